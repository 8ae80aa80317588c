// Stand-in for DSBridge's DWebView (wendu.dsbridgex5, not served): the X5 WebView with DSBridge's
// JavaScript-object bridge. The page (dsbridge.js) calls window._dsbridge.call("namespace.method",
// '{"data":arg,"_dscbstub":"dscb0"}'); the object added under that namespace answers from its
// @JavascriptInterface method taking (arg) or (arg, CompletionHandler). A returned value goes back as
// {"code":0,"data":value}; an asynchronous answer calls the page's window.dscb0 with the same shape.
// evaluateJavascript(script) runs a script on the main thread, as DSBridge's does.
package wendu.dsbridgex5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Adds an object whose @JavascriptInterface methods the page calls as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) namespace = "";
        if (object != null) javaScriptNamespaceInterfaces.put(namespace, object);
    }

    /** Adds the object of the default (empty) namespace. */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    /** The object registered on the web view as window._dsbridge. */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName.trim();
            int pos = name.lastIndexOf('.');
            if (pos != -1) {
                namespace = name.substring(0, pos);
                name = name.substring(pos + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                return result(-1, "no JavaScript object under namespace \"" + namespace + "\"");
            }
            Object arg = null;
            String callback = null;
            try {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) callback = args.getString("_dscbstub");
                if (args.has("data")) arg = args.get("data");
            } catch (JSONException e) {
                return result(-1, "bad argument " + argStr);
            }
            if (arg == JSONObject.NULL) arg = null;

            Method sync = null;
            Method async = null;
            for (Method m : jsb.getClass().getMethods()) {
                if (!m.getName().equals(name) || m.getAnnotation(JavascriptInterface.class) == null) continue;
                Class<?>[] types = m.getParameterTypes();
                if (types.length == 2 && types[1].isAssignableFrom(CallbackHandler.class)) async = m;
                else if (types.length == 1) sync = m;
            }
            Method method = async != null ? async : sync;
            if (method == null) {
                return result(-1, "no @JavascriptInterface method " + methodName);
            }
            Object param = toParameter(arg, method.getParameterTypes()[0]);
            try {
                if (method == async) {
                    method.invoke(jsb, param, new CallbackHandler(callback));
                    return result(0, null);
                }
                return result(0, method.invoke(jsb, param));
            } catch (Exception e) {
                return result(-1, "call of " + methodName + " failed: " + e.getCause());
            }
        }
    }

    private static Object toParameter(Object arg, Class<?> type) {
        if (arg == null || type.isInstance(arg)) return arg;
        if (type == String.class) return arg.toString();
        if (type == JSONObject.class) {
            try {
                return new JSONObject(arg.toString());
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static String result(int code, Object data) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            if (data != null) ret.put("data", data);
        } catch (JSONException ignored) {
        }
        return ret.toString();
    }

    /** Answers one asynchronous call by calling the page's callback. */
    private class CallbackHandler implements CompletionHandler<Object> {
        private final String callbackId;

        CallbackHandler(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean done) {
            if (callbackId == null) return;
            String script = callbackId + "(" + result(0, value) + ".data);";
            if (done) script += "delete window." + callbackId + ";";
            evaluateJavascript(script);
        }
    }
}
