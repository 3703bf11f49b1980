/*
 * Receives ad lifecycle callbacks for IAdListener2, and each of its thirteen overrides runs the
 * same body. That body reads the clock twice, subtracts the readings, and prints the difference
 * joined with a decoded string only when it is above a fixed threshold. The class has no fields,
 * so the callbacks share no state and may arrive in any order without changing later calls.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;

public class AdEventLogListener implements IAdListener2 {
    @Override
    public void onAdLoaded() {
        // The start time comes from the clock read just before the difference is taken, so it
        // marks almost the same instant as the second read.
        long startTime = System.currentTimeMillis();
        // elapsed is the gap between two back-to-back clock reads, usually 0 or a few
        // milliseconds; if the wall clock moves back between the reads, it can be negative.
        long elapsed = System.currentTimeMillis() - startTime;
        // Output happens only when elapsed is above the threshold; with a typical elapsed of 0 or
        // 1 the test is false and nothing is written.
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdFailed(String reason) {
        // The reason string plays no part in the body, so every failure reason takes the same path
        // as onAdLoaded.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdShowed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdShowFailed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onVideoFinish() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStimulateSuccess() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onRewardFinish() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAdExtraReward(com.polestar.core.adcore.core.bean.a rewardData) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002002L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
