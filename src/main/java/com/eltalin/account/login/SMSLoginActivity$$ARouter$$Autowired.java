/*
 * Fills an SMSLoginActivity's fields from the extras of its launching intent when inject is called
 * with that activity; each field keeps its current value when its extra is absent.
 */
package com.eltalin.account.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SMSLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SMSLoginActivity substitute = (SMSLoginActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // String extras go through getExtras(), which is checked for null first; Bundle.getString with
    // a default also keeps the field when the extra is present but null.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.zone = substitute.getIntent().getExtras() == null ? substitute.zone : substitute.getIntent().getExtras().getString("zone", substitute.zone);
    substitute.isAgree = substitute.getIntent().getBooleanExtra("isAgree", substitute.isAgree);
  }
}
