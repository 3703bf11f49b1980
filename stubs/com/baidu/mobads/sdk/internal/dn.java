/** Stand-in for the Baidu ad SDK's inner splash object type, which BaiduSplashAdWorker casts a reflected field to. */
package com.baidu.mobads.sdk.internal;

public class dn {
}
