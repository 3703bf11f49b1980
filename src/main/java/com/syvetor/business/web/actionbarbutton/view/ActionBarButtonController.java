/*
 * Renders an ActionBarButtonList into a LinearLayout of action bar buttons and turns their clicks
 * into JavaScript run in a BaseWebView. bind either inflates one view per button or, for a list of
 * the "more" type, a single button that drops down an ActionBarButtonWindow built from the same
 * buttons, with this controller as its ButtonClickHandler. Both paths end in onButtonClick, which
 * looks up the bean by index in the stored list, so bind must run before any click. release drops
 * the web view, container and window, after which onButtonClick does nothing.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ButtonClickHandler {
    private BaseWebView webView;
    /**
     * Kept after bind so click handlers can look up the current bean by the index stored in each
     * view's tag.
     */
    public ActionBarButtonList buttonList;

    private LinearLayout container;

    /**
     * Created on the first "more" bind and reused on later binds, which re-initialise it with the
     * new buttons; release disposes of it.
     */
    private ActionBarButtonWindow moreWindow;

    public Context context;
    public ActionBarButtonController(Context context){
        this.context = context;
    }

    public void bind(ActionBarButtonList data, LinearLayout container, BaseWebView webView){
        buttonList = data;
        this.webView = webView;
        this.container = container;
        // Clearing first makes a repeated bind replace the old buttons instead of appending to
        // them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!data.isMoreType()){
            for (int index = 0; index < data.getButtons().size(); index++) {
                ActionBarButtonBean buttonBean = data.getButtons().get(index);
                // Inflated without a parent; the view gets its parent only through the addView
                // call below.
                RelativeLayout singleButtonView = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                container.addView(singleButtonView);
                // type 0: icon only, type 1: text only, any other type: icon with text
                if (buttonBean.getType() == 0) {
                    ImageView imageView = singleButtonView.findViewById(R.id.icon);
                    Glide.with(imageView.getContext()).load(buttonBean.getSrc()).into(imageView);

                    imageView.setVisibility(View.VISIBLE);
                } else if (buttonBean.getType() == 1) {
                    TextView textView = singleButtonView.findViewById(R.id.text);
                    textView.setText(buttonBean.getSrc());
                    textView.setVisibility(View.VISIBLE);
                } else {
                    ImageView imageView = singleButtonView.findViewById(R.id.icon);
                    Glide.with(imageView.getContext()).load(buttonBean.getSrc()).into(imageView);
                    TextView textView = singleButtonView.findViewById(R.id.text2);
                    textView.setText(buttonBean.getText());

                    imageView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                }
                // Only beans that report a red point get the dot made visible here.
                if (buttonBean.hasRedPoint()){
                    singleButtonView.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }
                // The tag carries the position, so the listener reads its own index back from the
                // clicked view rather than from the loop variable.
                singleButtonView.setTag(index);
                singleButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int)view.getTag();
                        // The script runs first; the red point is then cleared on both the bean
                        // and the view, using INVISIBLE so the button keeps its layout size.
                        onButtonClick(index);
                        ActionBarButtonBean buttonBean = buttonList.getButtons().get(index);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            View redPoint = view.findViewById(R.id.redpoint);
                            redPoint.setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }else {
            RelativeLayout moreButton = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);
            container.addView(moreButton);
            if (data.hasRedpoint()){
                moreButton.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            if (moreWindow == null){
                moreWindow = new ActionBarButtonWindow(context);
            }
            // Runs on every bind, even when the window is reused, so the window always holds the
            // buttons of the latest data.
            moreWindow.init(data.getButtons(), this);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The x offset moves the window left by its own width and back right by 30% of
                    // the button's width; with a window width of 300 and a button width of 100 the
                    // offset is -300 + 30 = -270.
                    moreWindow.showAsDropDown(moreButton, -moreWindow.getWidth() + (int)(moreButton.getWidth() * 0.3f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    @Override
    public void onButtonClick(int index) {
        // A null web view, as after release, turns the click into a no-op.
        if (webView != null){
            ActionBarButtonBean buttonBean = buttonList.getButtons().get(index);
            if (buttonBean != null) {
                // The evaluated script is a decoded prefix followed by the bean's own JavaScript
                // text.
                WebViewHelper.evaluateJs(webView, StringDecoder.decode(new byte[]{}, new byte[]{}) + buttonBean.getJavascript());
                // In the "more" layout the more button is the container's only child, so child 0
                // holds the dot, which is hidden once hasRedpoint on the list returns false.
                if (buttonList.isMoreType()) {
                    if (!buttonList.hasRedpoint()){
                        container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Nulling webView makes later onButtonClick calls do nothing; nulling moreWindow makes the
     * next "more" bind build a new window.
     */
    public void release(){
        webView = null;
        container = null;
        if (moreWindow != null){
            moreWindow.release();
            moreWindow = null;
        }
    }
}
