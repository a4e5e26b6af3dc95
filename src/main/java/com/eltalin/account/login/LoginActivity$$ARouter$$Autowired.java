/*
 * Fills LoginActivity's @Autowired fields from the launching Intent when ARouter calls inject on
 * it. Each field keeps its current value when its extra is absent, or, for the strings, when the
 * Intent has no extras bundle at all.
 */
package com.eltalin.account.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // getExtras() is tested first because calling getString on a null bundle would throw. The
    // boolean on the next line needs no such test, since getBooleanExtra returns the given
    // default.
    substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
    substitute.isAutoGetPhone = substitute.getIntent().getBooleanExtra("isAutoGetPhone", substitute.isAutoGetPhone);
    substitute.phone = substitute.getIntent().getExtras() == null ? substitute.phone : substitute.getIntent().getExtras().getString("phone", substitute.phone);
    substitute.operator = substitute.getIntent().getExtras() == null ? substitute.operator : substitute.getIntent().getExtras().getString("operator", substitute.operator);
  }
}
