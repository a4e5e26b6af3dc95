/*
 * Copies launch arguments from a SayuListFragment2's argument Bundle into its four autowired
 * fields when inject is called. A field keeps its current value when its key is absent from the
 * Bundle.
 */
package com.eltalin.sayu.chat.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SayuListFragment2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SayuListFragment2 substitute = (SayuListFragment2)target;
    // Each line dereferences getArguments() directly, so the fragment must already carry an
    // arguments Bundle before inject runs.
    substitute.screenId = substitute.getArguments().getInt("screenId", substitute.screenId);
    substitute.mLableId = substitute.getArguments().getInt("mLableId", substitute.mLableId);
    substitute.mFilters = substitute.getArguments().getString("mFilters", substitute.mFilters);
    substitute.isShowTask = substitute.getArguments().getBoolean("isShowTask", substitute.isShowTask);
  }
}
