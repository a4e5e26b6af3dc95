/*
 * The same WebViewActivity, with nothing added, reachable under a second ARouter path.
 */
package com.eltalin.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/webs/AppWebViewOtherStackActivity")
public class AppWebViewOtherStackActivity extends WebViewActivity {
}
