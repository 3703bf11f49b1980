/*
 * Routes calls from the Cocos game's script to methods on a bound bridge object by reflection.
 * bindBridge stores the target object and the GL surface view in static fields shared by every
 * caller, call looks up and invokes a method taking a JSONObject (optionally plus a
 * CompletionHandler) and returns its result as text, and recycle clears both fields. Results
 * reported through a CompletionHandler are URL-encoded, formatted into a script with the callback
 * id and queued on the GL thread for evaluation. call returns an empty string until bindBridge has
 * run and after recycle.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {
    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Target of the reflective lookups; while null, call returns an empty string without touching
     * the other arguments.
     */
    private static Object sCocosBridgeObj;
    /**
     * Surface view whose queueEvent runs callback scripts; while null, results sent through a
     * CompletionHandler are dropped.
     */
    private static GLSurfaceView sCocos2dxGLSurfaceView;
    
    /**
     * Must run before call; because both fields are static, a later bind replaces the target for
     * every caller.
     */
    public static void bindBridge(Object obj, GLSurfaceView cocos2dxGLSurfaceView) {
        sCocosBridgeObj = obj;
        sCocos2dxGLSurfaceView = cocos2dxGLSurfaceView;
    }
    
    // Invokes the named method on the bound bridge object by reflection; when a callback id is
    // given, results are handed back to the Cocos runtime on the GL thread.
    public static String call(String method, String jsonStr, final String callbackId) {
        if (sCocosBridgeObj == null || TextUtils.isEmpty(method)) {
            return "";
        }

        Class clazz = sCocosBridgeObj.getClass();
        try {
            boolean hasCallbackId = !TextUtils.isEmpty(callbackId);
            // jsonStr must parse as a JSON object; a null or malformed string throws, the outer
            // catch logs it and call returns "".
            JSONObject jsonObject = new JSONObject(jsonStr);
            Method m;
            if (hasCallbackId) {
                try {
                    m = clazz.getDeclaredMethod(method, JSONObject.class, CompletionHandler.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    hasCallbackId = false;
                    m = clazz.getDeclaredMethod(method, JSONObject.class);
                }
            } else {
                m = clazz.getDeclaredMethod(method, JSONObject.class);
            }
            // getDeclaredMethod finds only methods declared on the bound object's own class, not
            // inherited ones; setAccessible lets private ones be invoked too.
            m.setAccessible(true);
            Object returnData;
            if (hasCallbackId) {
                // invoke returns the method's direct return value at once, while the handler may
                // report later, repeatedly through setProgressData and finally through complete.
                returnData = m.invoke(sCocosBridgeObj, jsonObject, new CompletionHandler() {
                    @Override
                    public void complete(String s) {
                        sendResult(s, true);
                    }

                    @Override
                    public void complete() {
                        sendResult("", true);
                    }

                    @Override
                    public void setProgressData(String s) {
                        sendResult(s, false);
                    }

                    // A null result is sent as an empty string; any encoding or formatting failure
                    // is only logged, so the script receives nothing for that report.
                    private void sendResult(String result, boolean isCompleteDataValid) {
                        try {
                            String data = URLEncoder.encode(result == null ? "" : result,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            final String script = String.format(StringDecoder.decode(new byte[]{},
                                    new byte[]{}), callbackId, data);
                            if (sCocos2dxGLSurfaceView != null) {
                                // queueEvent runs the lambda on the GL rendering thread rather
                                // than the thread that produced the result.
                                sCocos2dxGLSurfaceView.queueEvent(() -> evaluateJs(script));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private static void evaluateJs(String script) {
                        ServiceRouter.getInstance().getCocosService().evaluateJs(script);
                    }
                });
            } else {
                returnData = m.invoke(sCocosBridgeObj, jsonObject);
            }
            // Non-string results go through toString, so a boolean true becomes "true"; void
            // methods return null and yield "".
            return returnData == null ? "" : returnData.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * After this, call returns "" and later callback reports find a null view and are not queued.
     */
    public static void recycle() {
        sCocos2dxGLSurfaceView = null;
        sCocosBridgeObj = null;
    }
}
