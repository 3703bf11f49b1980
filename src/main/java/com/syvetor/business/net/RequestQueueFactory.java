/*
 * Creates and caches Volley request queues backed by OkHttp clients that carry a Stetho network
 * interceptor. Three lazily built queues share the class lock: a default one from
 * Volley.newRequestQueue, and pooled and limited ones from createRequestQueue with thread counts
 * derived from the processor count. Once a queue exists, later calls return it and ignore the
 * passed context.
 */
package com.syvetor.business.net;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppSupportUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.AdDebugConfig;
import unnamed.OkHttpStack;

public class RequestQueueFactory {

	private static RequestQueue defaultQueue;
	private static RequestQueue pooledQueue;
	private static RequestQueue limitedQueue;

	private RequestQueueFactory() {
	}

	public static synchronized RequestQueue getDefaultQueue(Context ctx) {
		if (defaultQueue == null) {
			OkHttpClient httpClient = new OkHttpClient.Builder()
					.addNetworkInterceptor(new StethoInterceptor())
					.build();
			defaultQueue = Volley.newRequestQueue(ctx, new OkHttpStack(httpClient));

		}
		return defaultQueue;
	}

	public static synchronized RequestQueue getPooledQueue(Context ctx){
		int processorCount = Runtime.getRuntime().availableProcessors();
		if(pooledQueue==null){

			// At least six network threads; for example 4 processors gives max(6, 3) = 6 and 12
			// processors gives 11.
			pooledQueue = createRequestQueue(ctx, Math.max(6, processorCount - 1));
		}
		return pooledQueue;
	}

	public static synchronized RequestQueue getLimitedQueue(){
		int processorCount = Runtime.getRuntime().availableProcessors();
		if(limitedQueue == null){
			Application app = AppSupportUtils.getApplication();
			// Thread count is processors minus one, clamped to 1..4; for example 1 processor gives
			// 1, 3 gives 2, and 8 gives 4.
			limitedQueue = createRequestQueue(app,Math.max(1, Math.min(4, processorCount - 1)));

		}
		return limitedQueue;
	}

	/**
	 * Creates a request queue with the given thread pool size and calls {@link RequestQueue#start()} on it.
	 */
	public static RequestQueue createRequestQueue(Context context, int threadPoolSize) {
		File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));

		OkHttpClient.Builder builder = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor());
		// Debug builds add an application-level interceptor on top of the Stetho network
		// interceptor.
		if (AdDebugConfig.isDebug()) {
			builder.addInterceptor(InterceptorProvider.getInstance(context.getApplicationContext()).getInterceptor());
		}


		OkHttpClient httpClient = builder.build();
		OkHttpStack okHttpStack=new OkHttpStack(httpClient);
		BasicNetwork basicNetwork = new BasicNetwork(okHttpStack);

		// Responses are delivered through AsyncTask.SERIAL_EXECUTOR, so listeners run one at a
		// time, in order, off the main thread.
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), basicNetwork, threadPoolSize,
				new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
		queue.start();
		return queue;
	}

}
