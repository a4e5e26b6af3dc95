/*
 * Copies the "mType" integer from a GoodFriendFragment's arguments into its mType field when
 * ARouter injects it, keeping the field's current value if the key is absent.
 */
package com.eltalin.mine.friend.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodFriendFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodFriendFragment substitute = (GoodFriendFragment)target;
    // Needs a non-null arguments bundle; a missing key leaves mType as it was.
    substitute.mType = substitute.getArguments().getInt("mType", substitute.mType);
  }
}
