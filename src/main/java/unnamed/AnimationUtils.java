/*
 * Builds ready-made view animations. The create methods each return a new AnimationSet of fade,
 * scale or slide tweens for the caller to start. playTextAnimation, animateHeight and shake start
 * their animation on the given view at once. makeSharedElementBundle packs an optional shared
 * element into activity-transition options. The only state kept across calls is the static
 * interpolators.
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

public class AnimationUtils {
    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public AnimationUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4.0 gives a stronger overshoot past the end value than the default of 2.0.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4.0f);


    /**
     * Fades in over 100 ms while growing from 80% to full size about the view's centre (0.5 of its
     * own width and height) over 150 ms. The set lasts as long as its longer child, 150 ms.
     */
    public static AnimationSet createFadeScaleIn(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new BounceInterpolator());
        return animationSet;
    }

    /**
     * Grows the view from half to full size about its centre over 3 s with bounce easing.
     * Fill-after keeps the final scale once the animation ends.
     */
    public static AnimationSet createScaleFillAfter(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setFillBefore(false);
        scaleAnimation.setInterpolator(new BounceInterpolator());
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    /**
     * Mirror of createFadeScaleIn: fades out over 100 ms while shrinking from full size to 80%
     * about the centre over 150 ms, with overshoot rather than bounce.
     */
    public static AnimationSet createFadeScaleOut(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(100);
        scaleAnimation.setDuration(150);

        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new OvershootInterpolator());
        return set;
    }

    /**
     * Y offsets are fractions of the view's own height, so 1.0 on a 300 px view starts it 300 px
     * below its layout position and slides it up over 250 ms.
     */
    public static AnimationSet createSlideUp(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }

    /**
     * Reverse of createSlideUp. Without fill-after, the view is drawn back at its layout position
     * when the animation ends.
     */
    public static AnimationSet createSlideDown(Context context) {
        AnimationSet set = new AnimationSet(context, null);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(250);
        set.addAnimation(animation);
        return set;
    }


    /**
     * Runs in two 250 ms phases, 500 ms in all. First the intro animator takes its property from 0
     * to 360 with acceleration. Then the other two take theirs from 0.2 to 1.0 with the strong
     * overshoot. Property names come from StringDecoder. The listener sits on scaleY, which ends
     * with the sequence, so its end callback marks the whole run.
     */
    public static void playTextAnimation(TextView textView, AnimatorListenerAdapter adapter) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator introAnimator =
                ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 360f);
        introAnimator.setDuration(250);
        introAnimator.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleX.setDuration(250);
        scaleX.setInterpolator(overshootInterpolator);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(textView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
        scaleY.setDuration(250);
        scaleY.setInterpolator(overshootInterpolator);
        scaleY.addListener(adapter);

        // with() starts both second-phase animators together, and after() holds them until the
        // intro has ended.
        animatorSet.play(scaleX).with(scaleY).after(introAnimator);
        animatorSet.start();
    }

    /**
     * A null sharedElement gives an empty pair array, so the transition runs with no shared
     * element.
     */
    public static Bundle makeSharedElementBundle(Activity activity, View sharedElement, String name) {
        List<Pair> list = new ArrayList<>();
        if (sharedElement != null) {
            list.add(Pair.create(sharedElement, name));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, (Pair<View, String>[]) list.toArray(new Pair[list.size()]));
        return options.toBundle();
    }

    /**
     * The view must already have layout params, since each frame writes into them. Example: going
     * from 200 to 400 px, an animated value of 50 gives fraction 0.5 and height 200 + 0.5 × 200 =
     * 300.
     */
    public static void animateHeight(final View view, final int endValue, long duration, Animator.AnimatorListener listener) {
        final int startValue = view.getHeight();
        // Dividing 1..100 by 100 gives fractions from 0.01 to 1.0, so the last frame lands exactly
        // on endValue.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) (Integer) animation.getAnimatedValue() / 100;
                IntEvaluator evaluator = new IntEvaluator();
                view.getLayoutParams().height = evaluator.evaluate(fraction, startValue, endValue);
                // Changing the layout params alone does not re-measure the view; requestLayout
                // applies the new height on the next layout pass.
                view.requestLayout();
            }
        });
        if (listener != null) {
            valueAnimator.addListener(listener);
        }
        valueAnimator.setDuration(duration).start();
    }

    /**
     * With three repeats in reverse mode, this plays four 100 ms legs (left 5 px, back, left,
     * back) and ends at the view's own position.
     */
    public static void shake(View view) {
        final TranslateAnimation animation = new TranslateAnimation(0, -5f, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
