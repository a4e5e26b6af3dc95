/*
 * Exposes TransWebViewActivity under an ARouter route without changing any of its behaviour.
 */
package com.eltalin.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/webs/TransWebViewActivity")
public class TransAppWebViewActivity extends TransWebViewActivity {
}
