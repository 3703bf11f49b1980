/*
 * Single-method callback that carries an ad result as a JSON string.
 */
package com.syvetor.business.cocos.feed_display_support;

/**
 * Hands an ad's result (a JSON string) back to the page or the game that asked for the ad.
 */
public interface JsCallback {

    void call(String json);
}
