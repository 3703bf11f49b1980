/*
 * A bare View with only the Context constructor; it draws nothing and holds no state.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * The refresh layout's own footer, left empty: the list's load-more row shows the loading state.
 */
public class VipgiftEmptyClassicsFoot extends View {

    public VipgiftEmptyClassicsFoot(Context context) {
        super(context);
    }
}
