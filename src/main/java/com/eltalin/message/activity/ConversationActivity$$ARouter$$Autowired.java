package com.eltalin.message.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;

/**
 * Fills ConversationActivity fields from ARouter services and the launch intent (MessageRouter's
 * mHisAccid, mHisNickname and displayMode extras); each extra falls back to the field's current value.
 */
public class ConversationActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ConversationActivity substitute = (ConversationActivity) target;
    substitute.callService = ARouter.getInstance().navigation(ICallService.class);
    substitute.mHisAccid = substitute.getIntent().getStringExtra("mHisAccid") == null ? substitute.mHisAccid : substitute.getIntent().getStringExtra("mHisAccid");
    substitute.mHisNickname = substitute.getIntent().getStringExtra("mHisNickname") == null ? substitute.mHisNickname : substitute.getIntent().getStringExtra("mHisNickname");
    substitute.displayMode = substitute.getIntent().getIntExtra("displayMode", substitute.displayMode);
  }
}
