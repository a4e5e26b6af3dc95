package com.eltalin.base.widget.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way message bridge between the page and the app.
 * <p>
 * The app object is added as the JavaScript interface {@link #NATIVE_NAME}; after each page load the view
 * puts {@code window.WebViewJavascriptBridge} into the page, with
 * {@code callHandler(name, data, callback)} (runs the handler registered here by {@link #registerHandler},
 * or the default handler when no name matches; the callback gets the handler's answer),
 * {@code send(data, callback)} (the default handler), and {@code registerHandler(name, fn(data, responseCallback))}
 * and {@code init(fn(data, responseCallback))} for the handlers the app calls with {@link #callHandler} and {@link #send}.
 * When the bridge is ready the page gets the document event {@code WebViewJavascriptBridgeReady}.
 * Messages sent before the page is loaded wait until it is.
 * A page client of one's own should extend {@link BridgeWebViewClient}, which puts the bridge in.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String JS_OBJECT = "WebViewJavascriptBridge";

    private static final String BRIDGE_JS = "(function(){"
            + "if(window." + JS_OBJECT + "&&window." + JS_OBJECT + ".__native){return;}"
            + "var handlers={},callbacks={},uid=0,defaultHandler=null,n=window." + NATIVE_NAME + ";"
            + "function post(name,data,cb){var id='';if(typeof cb==='function'){id='js_'+(++uid)+'_'+Date.now();callbacks[id]=cb;}"
            + "n.send(name==null?'':String(name),data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);}"
            + "var b={__native:true,"
            + "callHandler:function(name,data,cb){if(typeof data==='function'){cb=data;data=null;}post(name,data,cb);},"
            + "send:function(data,cb){post(null,data,cb);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){defaultHandler=fn;},"
            + "_dispatchResponse:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_handleMessageFromNative:function(m){var fn=m.handlerName?handlers[m.handlerName]:defaultHandler;"
            + "var reply=function(d){if(m.callbackId){n.response(m.callbackId,d==null?'':(typeof d==='string'?d:JSON.stringify(d)));}};"
            + "if(fn){try{fn(m.data,reply);}catch(e){console.log('bridge handler error: '+e);}}else{reply('');}}};"
            + "window." + JS_OBJECT + "=b;"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');ev.bridge=b;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /** Handler for the page's messages that name no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Registers a handler that the page calls with callHandler(handlerName, data, callback). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    /** Calls the page's handler registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /** Sends data to the page's default handler (set there with init). */
    public void send(String data) {
        send(data, null);
    }

    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private synchronized void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        try {
            JSONObject message = new JSONObject();
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data == null ? "" : data);
            if (responseCallback != null) {
                String callbackId = "java_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (startupMessages != null) {
                startupMessages.add(message);
            } else {
                dispatchMessage(message);
            }
        } catch (Exception e) {
            Log.e(TAG, "send failed", e);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String js = "javascript:window." + JS_OBJECT + "&&window." + JS_OBJECT + "._handleMessageFromNative(" + message + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(js, null));
        }
    }

    /** Puts the bridge script into the loaded page and hands over the messages that waited for it. */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        synchronized (this) {
            List<JSONObject> waiting = startupMessages;
            startupMessages = null;
            if (waiting != null) {
                for (JSONObject message : waiting) {
                    dispatchMessage(message);
                }
            }
        }
    }

    private synchronized void queueUntilLoaded() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /** A message of the page: runs the named (or default) handler; the answer goes back to the page's callback. */
    private void handleMessageFromPage(String handlerName, String data, final String callbackId) {
        CallBackFunction answer;
        if (callbackId != null && callbackId.length() > 0) {
            answer = result -> {
                String js = "javascript:window." + JS_OBJECT + "._dispatchResponse("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(result == null ? "" : result) + ");";
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    evaluateJavascript(js, null);
                } else {
                    mainHandler.post(() -> evaluateJavascript(js, null));
                }
            };
        } else {
            answer = result -> { };
        }
        BridgeHandler handler = handlerName == null || handlerName.length() == 0 ? defaultHandler : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, answer);
        }
    }

    private void handleResponseFromPage(String callbackId, String data) {
        CallBackFunction function;
        synchronized (this) {
            function = responseCallbacks.remove(callbackId);
        }
        if (function != null) {
            function.onCallBack(data);
        }
    }

    /** The object the page reaches as window.{@value #NATIVE_NAME}; its calls come on a binder thread and run on the main one. */
    private class NativeBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> handleMessageFromPage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(() -> handleResponseFromPage(callbackId, data));
        }
    }

    /** Page client that puts the bridge into each loaded page. */
    public static class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (view instanceof BridgeWebView) {
                ((BridgeWebView) view).queueUntilLoaded();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view instanceof BridgeWebView) {
                ((BridgeWebView) view).injectBridge();
            }
        }
    }
}
