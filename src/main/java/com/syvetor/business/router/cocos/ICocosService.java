/*
 * Makes two one-way calls into the running Cocos game: evaluateJs passes a script and sendEvent
 * passes an event string. Neither returns a result.
 */
package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The game (Cocos) service: runs script in the game and sends it events.
 */
public interface ICocosService extends IProvider {

    void evaluateJs(String script);

    void sendEvent(String event);
}
