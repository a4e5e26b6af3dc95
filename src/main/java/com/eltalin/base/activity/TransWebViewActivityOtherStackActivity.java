/*
 * Another ARouter route onto TransWebViewActivity, which keeps its transparent full-screen setup
 * unchanged.
 */
package com.eltalin.base.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/webs/TransWebViewActivityOtherStackActivity")
public class TransWebViewActivityOtherStackActivity extends TransWebViewActivity {
}
