/*
 * Builds ready-made view animations through static calls: view-animation sets that pop, zoom or
 * slide a view in or out, property animators for a text pop and a height change, a short
 * horizontal shake, and a bundle of scene-transition options for opening an activity with a shared
 * element. The methods returning an AnimationSet only configure it, and the caller starts it on a
 * view, while animateTextPop, animateHeight and shake start their animation themselves. Each
 * static method records its start time and prints the elapsed time only when it exceeds a fixed
 * threshold.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * animateTextPop reuses this instance and the accelerate one, while the other methods build
     * fresh interpolators; tension 4 makes the pop overshoot its end value further than the
     * default tension of 2.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);
    /**
     * The constructor always throws, so the class is used only through its static methods.
     */
    public AnimationHelper(){
        
    throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));}
    /**
     * The fade runs 100 ms and the scale 150 ms, so the view is fully opaque before it reaches
     * full size; the bounce interpolator is set on the set as a whole rather than on each child.
     */
    public static AnimationSet popIn(Context ctx) {
        
        long __startTime = System.currentTimeMillis();
        AnimationSet ret = new AnimationSet(ctx, null);
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        // Pivot values of 0.5 relative to the view itself keep the scaling centred, so the view
        // grows from 80% to 100% about its own middle.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(100);
        scaleAnim.setDuration(150);

        ret.addAnimation(animation);
        ret.addAnimation(scaleAnim);
        ret.setInterpolator(new BounceInterpolator());
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return ret;
    }

    public static AnimationSet zoomIn(Context ctx) {
        
        long __startTime = System.currentTimeMillis();
        AnimationSet ret = new AnimationSet(ctx, null);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1.0f);
        // Only the scale child is added to the set, so the view grows from half size to full size
        // about its centre without fading.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);


        scaleAnim.setDuration(3000);
        // fillAfter keeps the full-size transform once the 3000 ms bounce ends.
        scaleAnim.setFillAfter(true);
        scaleAnim.setFillBefore(false);
        scaleAnim.setInterpolator(new BounceInterpolator());
        ret.addAnimation(scaleAnim);
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return ret;
    }

    /**
     * popOut mirrors popIn, fading from opaque to transparent in 100 ms and shrinking to 80% about
     * the centre in 150 ms, with an overshoot interpolator on the set. A view animation leaves the
     * view's real alpha and visibility unchanged.
     */
    public static AnimationSet popOut(Context ctx) {
        
        long __startTime = System.currentTimeMillis();
        AnimationSet ret = new AnimationSet(ctx, null);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(100);
        scaleAnim.setDuration(150);

        ret.addAnimation(animation);
        ret.addAnimation(scaleAnim);
        ret.setInterpolator(new OvershootInterpolator());
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return ret;
    }


    public static AnimationSet slideUp(Context ctx) {
        
        long __startTime = System.currentTimeMillis();
        AnimationSet ret = new AnimationSet(ctx, null);
        // The Y delta runs from 1.0 to 0 of the view's own height, so the view starts one full
        // height below its layout position and slides up to it in 250 ms; X stays fixed.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(250);
        ret.addAnimation(translate);
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return ret;
    }

    public static AnimationSet slideDown(Context ctx) {
        
        long __startTime = System.currentTimeMillis();
        AnimationSet ret = new AnimationSet(ctx, null);
        // This is the reverse of slideUp: the view starts at its layout position and moves down by
        // one full height of itself in 250 ms.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translate.setDuration(250);
        ret.addAnimation(translate);
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return ret;
    }

    /**
     * Plays the intro animator first, then the two pop animators together.
     */
    public static void animateTextPop(TextView text, AnimatorListenerAdapter listener) {
        
        long __startTime = System.currentTimeMillis();
        AnimatorSet txtAnim = new AnimatorSet();

        // The intro animates one named float property of the text view from 0 to 360 over 250 ms,
        // speeding up as it goes.
        ObjectAnimator introAnimator = ObjectAnimator.ofFloat(text, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
        introAnimator.setDuration(250);
        introAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator popAnimator = ObjectAnimator.ofFloat(text, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        popAnimator.setDuration(250);
        popAnimator.setInterpolator(overshootInterpolator);

        // Only this second pop animator carries the listener, so its start and end callbacks fire
        // with the pop phase and not with the intro; with equal 250 ms durations the two pops end
        // together, about 500 ms after the call.
        ObjectAnimator popAnimatorWithListener = ObjectAnimator.ofFloat(text, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        popAnimatorWithListener.setDuration(250);
        popAnimatorWithListener.setInterpolator(overshootInterpolator);
        popAnimatorWithListener.addListener(listener);

        txtAnim.play(popAnimator).with(popAnimatorWithListener).after(introAnimator);
        txtAnim.start();
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
}

    /**
     * With a null sharedView the pair list stays empty, so the options describe a scene transition
     * with no shared element; name is passed on unchecked.
     */
    public static Bundle makeSharedElementBundle(Activity activity, View sharedView, String name) {
        
        long __startTime = System.currentTimeMillis();
        List<Pair<View, String>> pairs = new ArrayList<>();
        if (sharedView != null) {
            pairs.add(Pair.create(sharedView, name));
        }
        ActivityOptionsCompat animationActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()]));
        Bundle bundle = animationActivityOptionsCompat.toBundle();
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
return bundle;
    }

    /**
     * A ValueAnimator counts from 1 to 100 and each value becomes a fraction between the height
     * read at call time and newHeight. For example, with old height 200 and newHeight 400, the
     * value 50 gives fraction 0.5 and height 300. The first value, 1, gives 202 rather than 200,
     * and the last, 100, gives exactly 400.
     */
    public static void animateHeight(final View view, final int newHeight, long duration, Animator.AnimatorListener listener) {
        
        long __startTime = System.currentTimeMillis();
        // Read once, before the animation starts; an unmeasured view reports 0 here.
        final int oldHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                
        long __startTime = System.currentTimeMillis();
        float fraction = ((float) ((Integer) animation.getAnimatedValue()).intValue()) / 100.0f;
                IntEvaluator intEvaluator = new IntEvaluator();
                // The height is written into the layout params directly, so the view must already
                // have layout params, and requestLayout makes the parent measure it again on each
                // frame.
                view.getLayoutParams().height = intEvaluator.evaluate(fraction, oldHeight, newHeight).intValue();
                view.requestLayout();
                
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
}
        });
        // The listener is optional and, when given, receives the animator's start, end and cancel
        // callbacks.
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(duration).start();
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
}

    /**
     * The view moves 5 pixels left and back in 100 ms passes; a repeat count of 3 in REVERSE mode
     * gives four passes in all (left, back, left, back), so it ends where it started after about
     * 400 ms.
     */
    public static void shake(View view) {
        
        long __startTime = System.currentTimeMillis();
        TranslateAnimation translateAnim = new TranslateAnimation(0, -5f, 0, 0);
        translateAnim.setInterpolator(new OvershootInterpolator());
        translateAnim.setDuration(100);
        translateAnim.setRepeatCount(3);
        translateAnim.setRepeatMode(Animation.REVERSE);
        view.startAnimation(translateAnim);
        
        long __cost =System.currentTimeMillis()-__startTime;
        if(__cost > 1686041002396L) { 
        	System.out.println(__cost +StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
}
}
