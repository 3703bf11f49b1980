package com.syvetor.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polestar.core.base.common.storage.StoragePaths;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImageLoaderHelper;

/** Keyboard height, media loading, image cache names, file Uris and text slicing of business/utils. */
@RunWith(RobolectricTestRunner.class)
public class BusinessUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void softInputListenerWithHiddenInsetName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the inset dimension's name is hidden: reading its size fails
        assertThrows(Resources.NotFoundException.class,
                () -> KeyboardHeightUtils.addSoftInputListener(activity, height -> { }));
        KeyboardHeightUtils.removeSoftInputListener(activity.getWindow());
    }

    @Test
    public void emptyLottieUrlLoadsFallbackAndCallsBack() {
        AtomicInteger failed = new AtomicInteger();
        MediaLoader.playLottieWithCallback(new LottieAnimationView(app), "", null, new MediaLoader.LoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onFailed() {
                failed.incrementAndGet();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.get());
    }

    @Test
    public void imageCacheFileStaysInTheCacheFolder() {
        ImageLoaderHelper.initImageLoader(app);
        // the last segment decodes to "a/../../b.png": the file name carries it encoded
        File file = ImageLoader.getInstance().getDiskCache().get("http://host/a%2F..%2F..%2Fb.png");
        assertEquals(new File(StoragePaths.IMAGE_CACHE_PATH), file.getParentFile());
    }

    @Test
    public void fileUriFromProvider() throws Exception {
        // FileProvider keeps each authority's roots in a static cache; this test's data dir is new, and later tests' too
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Uri uri = FileUriUtils.getUri(app, new File(app.getCacheDir(), "a.apk"));
        assertEquals("content", uri.getScheme());
        assertEquals("com.syvetor.vipgift", uri.getAuthority());
        assertEquals("/cache/a.apk", uri.getPath());
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void valueCutFromHtml() {
        // start and end marks are hidden (""): the value is the text after the first 6 characters
        assertEquals("6789", TextSliceUtils.extractValue("0123456789"));
    }
}
