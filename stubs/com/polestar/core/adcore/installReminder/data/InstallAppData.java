package com.polestar.core.adcore.installReminder.data;

public class InstallAppData {
}
