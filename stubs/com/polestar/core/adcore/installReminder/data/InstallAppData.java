package com.polestar.core.adcore.installReminder.data;

/** Stand-in for the ad core's record of an app installed from an ad (kept by the app's install cache). */
public class InstallAppData {
}
