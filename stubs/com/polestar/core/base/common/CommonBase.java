package com.polestar.core.base.common;

import android.app.Activity;

/** Stand-in for the ad core's base page. */
public class CommonBase extends Activity {
}
