package com.polestar.core.debugtools.model.subitem;

import android.app.Activity;

/** Stand-in for the ad core's debug item: a list label and what picking it does. */
public abstract class DebugModelItem {

    public abstract String label();

    public abstract void select(Activity activity);
}
