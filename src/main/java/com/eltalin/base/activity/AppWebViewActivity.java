/*
 * Registers the plain WebViewActivity under an ARouter path and adds no behaviour of its own.
 */
package com.eltalin.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/webs/AppWebViewActivity")
public class AppWebViewActivity extends WebViewActivity {
}
