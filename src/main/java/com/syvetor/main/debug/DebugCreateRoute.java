/*
 * Builds a debug model page with one edit item. The item passes the typed action string to
 * AdIntentHelper.dispatch, the same call MainActivity makes for a launch scheme. The title string
 * is used both as the page title and as the item's labels.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.polestar.core.debugtools.model.DebugModel;
import com.polestar.core.debugtools.model.subitem.DebugModelItem;
import com.polestar.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.syvetor.main.R;

import unnamed.AdIntentHelper;

/**
 * The route test of the debug menu: an action typed in is routed the way the main screen routes
 * the action a push or deep link brings.
 */
public class DebugCreateRoute {

    public DebugModel getDebugModel(Activity activity) {
        String title = activity.getString(R.string.debug_route_title);
        DebugModelItem routeItem = DebugModelItemEditFac.a(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit("",
                title, title, activity.getString(R.string.debug_route_go)) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // An empty entry dispatches nothing and returns false. A non-empty one is
                // dispatched and reported as taken by returning true.
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
                AdIntentHelper.dispatch(context, value);
                return true;
            }
        });
        return DebugModel.newDebugModel(activity, title).appendItem(routeItem);
    }
}
