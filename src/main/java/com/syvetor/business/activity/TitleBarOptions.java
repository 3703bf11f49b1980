package com.syvetor.business.activity;

/**
 * The options of a titled screen's title bar. The app's titled screens give none (null), so it
 * holds nothing.
 */
public class TitleBarOptions {
}
