/*
 * Copies the launching intent's extras into a VerifyCodeActivity's fields on inject, keeping each
 * field's prior value for any extra that is missing; the fields are written directly, so none of
 * them can be private.
 */
package com.eltalin.account.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target other than a VerifyCodeActivity fails this cast with a ClassCastException.
    VerifyCodeActivity substitute = (VerifyCodeActivity)target;
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.zone = substitute.getIntent().getExtras() == null ? substitute.zone : substitute.getIntent().getExtras().getString("zone", substitute.zone);
    // getIntExtra needs no null check, because with no extras at all it returns the given default,
    // the field's current value.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.openId = substitute.getIntent().getExtras() == null ? substitute.openId : substitute.getIntent().getExtras().getString("openId", substitute.openId);
    substitute.accessToken = substitute.getIntent().getExtras() == null ? substitute.accessToken : substitute.getIntent().getExtras().getString("accessToken", substitute.accessToken);
  }
}
