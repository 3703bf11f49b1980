/*
 * Configures Glide through its annotated app module. Images are cached on disk in a named folder
 * under the app's internal cache. GlideUrl loads go through an OkHttp client with long timeouts,
 * and manifest module parsing is turned off.
 */
package com.syvetor.base.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.syvetor.vipgift.StringDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@com.bumptech.glide.annotation.GlideModule
public class GlideConfiguration extends AppGlideModule {
    public static final String GLIDE_CACHE_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Disk cache limit in bytes: 150000000 bytes is about 143 MiB (150000000 / 1048576).
     */
    public static final int GLIDE_CACHE_SIZE = 150000000;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,GLIDE_CACHE_DIR,GLIDE_CACHE_SIZE));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Connect and read each wait up to 600 seconds, which is ten minutes, before the request
        // fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .build();
        // A null registry skips the registration, so Glide's default loader for GlideUrl stays in
        // use.
        if (registry != null) {
            registry.append(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }
    }


    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
