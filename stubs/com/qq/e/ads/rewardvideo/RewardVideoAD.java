/**
 * Stand-in for the GDT ad SDK's reward video ad: loading answers on the main looper; showAD opens a
 * plain Dialog whose tap is the click and whose dismissal completes the video, rewards and closes.
 */
package com.qq.e.ads.rewardvideo;

import standin.StandIn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * A tap-to-dismiss dialog stands in for the SDK's full-screen video, and dismissing it always
     * grants the reward, which the SDK grants only once enough of the video has played.
     */
    public void showAD() {
        shown = StandIn.showDialog(context, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
        if (shown) {
            listener.onADShow();
            listener.onADExpose();
        }
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "0";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
