package com.eltalin.base.widget.webview.jsbridge;

/**
 * Answer channel of one bridge call: the data given here goes back to the caller on the other side.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
