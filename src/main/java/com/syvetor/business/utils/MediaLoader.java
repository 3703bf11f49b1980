/*
 * Loads remote images and Lottie animations into views using Glide and Lottie. URL suffixes,
 * compared after lower-casing the URL, pick the path: one suffix switches Glide to DATA disk
 * caching, and two others send a URL to Lottie instead of Glide. The playLottie methods funnel
 * into playLottieFromUrl, which attaches optional listeners and loops the animation indefinitely.
 * playLottieWithCallback adapts either the Lottie listeners or a Glide request listener to the
 * simpler LoadCallback. preloadLottie warms Lottie's URL-keyed composition cache, which
 * playCachedLottie then reads synchronously. downloadLottie fetches a URL on a ThreadUtils2 worker
 * and chooses a Lottie loader by content type.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

import unnamed.ThreadUtils2;

public class MediaLoader {
    /**
     * Callers receive onLoaded or onFailed. Every call site checks for null first, so passing no
     * callback is allowed.
     */
    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    /**
     * The URL is lower-cased before endsWith is applied, so these suffixes only match if they are
     * lower case themselves.
     */
    private static final String dataCacheSuffix = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lottieSuffix = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String altLottieSuffix = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Width and height of 0 mean no size override.
        loadImageResized(context, imageView, url, 0, 0);
    }

    public static void loadImageResized(Context context, ImageView imageView, String url, int width, int height) {
        // With an empty URL or a null view nothing is requested, and the view keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(url) && imageView!=null) {
            if (url.toLowerCase().endsWith(dataCacheSuffix)) {
                // DATA caches the original downloaded bytes rather than the resized result.
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                // The override applies only when both sizes are positive. For example, 200 by 0
                // loads at natural size.
                if (width > 0 && height > 0) {
                    requestOptions = requestOptions.override(width, height);
                }
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                if (width > 0 && height > 0) {
                    requestOptions = requestOptions.override(width, height);
                }
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        }
    }

    public static void loadImageWithFallback(Context context, ImageView imageView, String url, int placeholderResId) {
        if (!TextUtils.isEmpty(url) && imageView!=null) {
            // This branch ignores placeholderResId, so URLs with the DATA suffix get no error
            // drawable.
            if (url.toLowerCase().endsWith(dataCacheSuffix)) {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            } else {
                // The error drawable is shown when the request fails.
                RequestOptions requestOptions = new RequestOptions().error(placeholderResId).fallback(placeholderResId);
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        }
    }

    public static void loadLottieOrImage(Context context, LottieAnimationView lottieView, String url) {
        if (!TextUtils.isEmpty(url) && lottieView!=null) {
            // Both Lottie suffixes are handled the same way. Any other URL goes to Glide through
            // loadImage with no size override, which works because LottieAnimationView is an
            // ImageView.
            if(url.toLowerCase().endsWith(lottieSuffix)){
                lottieView.setAnimationFromUrl(url);
                lottieView.setRepeatCount(LottieDrawable.INFINITE);
                lottieView.playAnimation();
            }else{
                if (url.toLowerCase().endsWith(altLottieSuffix)) {
                    lottieView.setAnimationFromUrl(url);
                    lottieView.setRepeatCount(LottieDrawable.INFINITE);
                    lottieView.playAnimation();
                } else {
                    loadImage(context,lottieView, url);
                }
            }
        }
    }

    public static void playLottie(LottieAnimationView animationView, String url) {
        playLottieFromUrl(animationView,url,null,null);
    }

    public static void playLottieWithFallback(LottieAnimationView animationView, String lottieUrl, String fallbackImageUrl) {
        playLottieWithCallback(animationView, lottieUrl, fallbackImageUrl, null);
    }

    /**
     * A non-empty lottieUrl is played as an animation with listeners forwarded to the callback.
     * Otherwise fallbackImageUrl is loaded by Glide at IMMEDIATE priority.
     */
    public static void playLottieWithCallback(LottieAnimationView animationView, String lottieUrl, String fallbackImageUrl, LoadCallback callback) {
        if (!TextUtils.isEmpty(lottieUrl)) {
            playLottieFromUrl(
                    animationView,
                    lottieUrl,
                    (LottieComposition composition) -> {
                        notifyLoaded(callback, composition);
                    },
                    (throwable) -> {
                        notifyFailed(callback, throwable);
                    }
            );
        } else {
            // 没有 Lottie 链接就直接加载图片
            Glide.with(animationView.getContext())
                    .load(fallbackImageUrl)
                    .priority(Priority.IMMEDIATE)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) callback.onLoaded();
                            // Returning false lets Glide still set the drawable into the view.
                            // True would mean the listener had handled it.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            if (callback != null) callback.onFailed();
                            return false;
                        }
                    })
                    .into(animationView);
        }
    }

    /**
     * The composition is ignored, and notifyFailed likewise drops the throwable, so callers learn
     * only success or failure.
     */
    private static void notifyLoaded(LoadCallback callback, @Nullable LottieComposition composition) {
        if (callback != null) callback.onLoaded();
    }

    private static void notifyFailed(LoadCallback callback, @Nullable Throwable throwable) {
        if (callback != null) callback.onFailed();
    }

    /*
    通用的动画加载方法
     */
    public static void playLottieFromUrl(
            LottieAnimationView animationView,
            @NonNull String lottieUrl,
            @Nullable LottieOnCompositionLoadedListener onCompositionLoaded,
            @Nullable LottieListener<Throwable> onFailureCallback
    ) {
        if (TextUtils.isEmpty(lottieUrl)||animationView==null)  return;

        animationView.setAnimationFromUrl(lottieUrl);
        if (onFailureCallback != null) {
            // setFailureListener replaces any earlier failure listener. When none is given, a
            // listener set by an earlier call stays on the view.
            animationView.setFailureListener(onFailureCallback);
        }
        if (onCompositionLoaded != null) {
            // These listeners are added rather than replaced, so repeated calls on the same view
            // accumulate them.
            animationView.addLottieOnCompositionLoadedListener(onCompositionLoaded);
        }
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();
    }

    public static void preloadLottie(String lottieUrl) {
        // The returned task is not kept. The call only starts a fetch into Lottie's cache keyed by
        // this URL.
        LottieCompositionFactory.fromUrl(AppSupportUtils.getApplication(), lottieUrl);
    }

    public static void playCachedLottie(LottieAnimationView lottieView, String lottieUrl) {
        try{
            // fromUrlSync blocks the calling thread until the fetch finishes unless the
            // composition is already cached. No repeat count is set, so the view's existing
            // setting applies.
            LottieComposition composition = LottieCompositionFactory.fromUrlSync(AppSupportUtils.getApplication(), lottieUrl).getValue();
            lottieView.setComposition(composition);
            lottieView.playAnimation();
        }catch (Exception e){
            // Any exception, including one from a failed fetch, is printed and swallowed, leaving
            // the view as it was.
            e.printStackTrace();
        }
    }

    //下载远程lottie并播放
    private static void downloadLottie(LottieAnimationView lottieAnimationView,String url){
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                    connection.connect();
                    // A non-null error stream means the server sent an error body, and the method
                    // stops without playing anything.
                    if (connection.getErrorStream() != null) {
                        return;
                    }

                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String contentType = connection.getContentType();
                        // A matching content type is read as a zip of animation files straight
                        // from the response stream.
                        if (contentType.contains(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            final InputStream inputStream = connection.getInputStream();
                            final ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                            // A null cache key means this composition is not stored in Lottie's
                            // cache. The streams and connection are closed in onResult, after
                            // playback starts.
                            LottieCompositionFactory.fromZipStream(zipInputStream, null).addListener(new LottieListener<LottieComposition>() {
                                @Override
                                public void onResult(LottieComposition lottieComposition) {
                                    lottieAnimationView.setComposition(lottieComposition);
                                    lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                                    lottieAnimationView.playAnimation();
                                    try {
                                        zipInputStream.close();
                                        inputStream.close();
                                        connection.disconnect();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (contentType.contains(com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // For the other content type, the open connection is only used to
                            // check the type. Lottie fetches the URL again itself, and this
                            // connection is disconnected. Content types matching neither branch
                            // play nothing.
                            lottieAnimationView.setAnimationFromUrl(url);
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                            lottieAnimationView.playAnimation();
                            connection.disconnect();
                        }
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
