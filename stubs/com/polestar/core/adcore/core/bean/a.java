package com.polestar.core.adcore.core.bean;

public class a {
}
