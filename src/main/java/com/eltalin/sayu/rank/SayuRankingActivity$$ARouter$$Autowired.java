/*
 * Fills four fields of SayuRankingActivity from its launching intent's extras, keyed by the field
 * names. Each field's current value is the fallback when its extra is absent, so missing extras
 * leave the fields unchanged.
 */
package com.eltalin.sayu.rank;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SayuRankingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SayuRankingActivity, or the cast throws.
    SayuRankingActivity substitute = (SayuRankingActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.isUBi = substitute.getIntent().getBooleanExtra("isUBi", substitute.isUBi);
    substitute.isLast = substitute.getIntent().getBooleanExtra("isLast", substitute.isLast);
    substitute.allType = substitute.getIntent().getIntExtra("allType", substitute.allType);
  }
}
