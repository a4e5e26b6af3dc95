/*
 * Base handler for a named JS bridge call. registerJsBridgeApi stores the event name and registers
 * this object with the BridgeWebView under it. When page script calls that name, handler keeps the
 * latest CallBackFunction in mFunction and passes the data to doJsEvent, which subclasses override
 * to act and reply.
 */
package com.eltalin.base.widget.webview;

import com.eltalin.base.widget.webview.jsbridge.BridgeHandler;
import com.eltalin.base.widget.webview.jsbridge.BridgeWebView;
import com.eltalin.base.widget.webview.jsbridge.CallBackFunction;

public class BaseJsBridgeInterface implements BridgeHandler {

    public BridgeWebView mWebview;
    public String mEventTag;
    public CallBackFunction mFunction;

    public BaseJsBridgeInterface(BridgeWebView mWebview) {
        this.mWebview = mWebview;
    }


    public BridgeWebView getWebview() {
        return mWebview;
    }

    public String getEventTag() {
        return mEventTag;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The latest callback is kept so later asynchronous work can still reply to the page.
        this.mFunction = function;
        new StringBuilder().append("jsbridge eventTag ==").append(mEventTag);
        doJsEvent(data,function);
    }

    /**
     * Does nothing in the base class, so a handler that is not overridden ignores calls.
     */
    public void doJsEvent(String data, CallBackFunction function) {

    }

    /**
     * register web callback
     */
    public void registerJsBridgeApi(String eventTag) {
        mEventTag = eventTag;
        mWebview.registerHandler(eventTag, this);
    }


}
