/*
 * On create it attaches the game fragment, adds the debug entry in debug builds, registers on the
 * EventBus and dispatches any scheme that LaunchActivity put in the intent. Every subscriber runs
 * on the main thread. The sticky page-ready event hides the loading bar, and reward events set
 * launchRewarded, which launch-status requests read back as text. Registration lasts until
 * onDestroy, and the back key goes to the game fragment first.
 */
package com.syvetor.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.fragment.CocosGameFragment;
import com.syvetor.business.view.GameLoadingProgressBar;
import com.syvetor.vipgift.LaunchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdDebugConfig;
import unnamed.AdIntentHelper;
import unnamed.HomeRefreshEvent;
import unnamed.LaunchStatusEvent;
import unnamed.RewardEvent;
import unnamed.ServiceRouter;
import unnamed.StickyRefreshEvent;
import unnamed.UserInfoEvent;

/**
 * The main screen: hosts the game page, opens the action a push or deep link brought in, and
 * answers the app's events.
 */
public class MainActivity extends BaseActivity {

    private GameLoadingProgressBar loadingBar;
    /**
     * Holds the success flag of the latest RewardEvent and is false until one arrives.
     * onLaunchStatus reports it as a string.
     */
    private boolean launchRewarded;
    private CocosGameFragment gameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        gameFragment = new CocosGameFragment();
        // The fragment is created and attached before registration, so event handlers and the back
        // key find it set.
        gameFragment.attach(this, findViewById(R.id.main_game_container));
        loadingBar = findViewById(R.id.main_loading_bar);
        if (AdDebugConfig.isDebug()) {
            addContentView(ServiceRouter.getInstance().getMainService().createDebugItem(this),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Registration comes after loadingBar is found. EventBus can deliver a pending sticky
        // StickyRefreshEvent during register, and that handler uses loadingBar.
        EventBus.getDefault().register(this);

        String scheme = getIntent().getStringExtra(LaunchActivity.KEY_SCHEME);
        // A missing or empty scheme is skipped. Only a non-empty value is dispatched.
        if (!TextUtils.isEmpty(scheme)) {
            AdIntentHelper.dispatch(this, scheme);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchStatus(LaunchStatusEvent event) {
        // String.valueOf gives "true" or "false", and the answer is "false" before any
        // RewardEvent.
        event.getHandler().complete(String.valueOf(launchRewarded));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGamePageReady(StickyRefreshEvent event) {
        // Removing the sticky event keeps it from being handed again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        loadingBar.stopLoading();
        loadingBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoEvent event) {
        ServiceRouter.getInstance().getMainService().refreshVipInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefresh(HomeRefreshEvent event) {
        ServiceRouter.getInstance().getMainService().checkLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReward(RewardEvent event) {
        // Every RewardEvent overwrites the flag, so a later failure turns an earlier true back to
        // false.
        launchRewarded = event.isSuccess();
    }

    @Override
    public void onBackPressed() {
        // The activity handles the back key only when there is no fragment or the fragment returns
        // false.
        if (gameFragment == null || !gameFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super, so no subscriber is called on the activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
