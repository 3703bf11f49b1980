/**
 * Stand-in for DSBridge's DWebView: a WebView whose page calls the methods of a Java object by name.
 * The object set with setJavascriptInterface is reached through window._dsbridge:
 *   var ret = window._dsbridge.call(methodName, JSON.stringify(args), callbackName);
 * runs the object's @JavascriptInterface method of that name. A method (JSONObject) answers
 * synchronously: its return value (as a string, "" for none) is ret. A method (JSONObject,
 * CompletionHandler) answers later: ret is "", and each setProgressData(v) / complete(v) of the
 * handler runs window[callbackName](v, false / true) in the page.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Object javascriptInterface;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    public void setJavascriptInterface(Object object) {
        this.javascriptInterface = object;
    }

    /** Runs the script in the page, from any thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script);
                }
            });
        }
    }

    private void answer(String callbackName, String value, boolean complete) {
        if (!TextUtils.isEmpty(callbackName)) {
            evaluateJavascript("window[" + JSONObject.quote(callbackName) + "]("
                    + (value == null ? "null" : JSONObject.quote(value)) + "," + complete + ")");
        }
    }

    private class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argsJson, final String callbackName) {
            Object target = javascriptInterface;
            if (target == null || TextUtils.isEmpty(methodName)) {
                return "";
            }
            try {
                JSONObject args = TextUtils.isEmpty(argsJson) ? new JSONObject() : new JSONObject(argsJson);
                Method async = find(target, methodName, JSONObject.class, CompletionHandler.class);
                if (async != null) {
                    async.invoke(target, args, new CompletionHandler() {
                        @Override
                        public void complete(String retValue) {
                            answer(callbackName, retValue, true);
                        }

                        @Override
                        public void complete() {
                            answer(callbackName, null, true);
                        }

                        @Override
                        public void setProgressData(String value) {
                            answer(callbackName, value, false);
                        }
                    });
                    return "";
                }
                Method sync = find(target, methodName, JSONObject.class);
                if (sync == null) {
                    Log.w(TAG, "no @JavascriptInterface method " + methodName);
                    return "";
                }
                Object ret = sync.invoke(target, args);
                return ret == null ? "" : String.valueOf(ret);
            } catch (Exception e) {
                Log.e(TAG, "call " + methodName + " failed", e);
                return "";
            }
        }

        private Method find(Object target, String name, Class<?>... parameterTypes) {
            try {
                Method method = target.getClass().getMethod(name, parameterTypes);
                return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }
}
