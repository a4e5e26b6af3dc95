/*
 * Hosts a list fragment of a user's dynamics for the user id injected through ARouter. When that
 * id is the logged-in account, the title bar gets a publish icon whose click runs publishDynamic.
 * That method refuses with a toast during an active call or while a room name is set, and
 * otherwise opens the publish screen.
 */
package com.eltalin.mine.detail;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.route.DynamicRouter;

@Deprecated
@Route(path = "/user/PersonalDynamicActivity")
public class PersonalDynamicActivity extends BaseActivity {
  @Autowired
  String mUserId = "";

  @Override public int getLayoutId() {
    return R.layout.activity_personal_dynamic;
  }

  @Override public void installViews() {
    if (isSelf()) {
      mTitleBar.setTitleWithRightIcon(R.string.dynamic_list, R.mipmap.icon_dynamic_publish);
      mTitleBar.setRightBtnListener(this::onPublishClick);
    } else {
      mTitleBar.setTitle(R.string.dynamic_list);
    }
    // commitAllowingStateLoss lets the fragment swap proceed even if the activity state has
    // already been saved.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, DynamicRouter.getDynamicListFragmentWithSource(mUserId, 1)).commitAllowingStateLoss();
  }

  public final boolean isSelf() {
    // A null id counts as not self.
    return mUserId != null && mUserId.equals(UserCache.getAccid());
  }

  private void onPublishClick(View v) {
    publishDynamic();
  }

  //发布动态点击
  public final void publishDynamic() {
    // The call check runs before the room check, so during a call only the call message is shown.
    if (ARouter.getInstance().navigation(ICallService.class).getCurrentCallState() > 0) {
      ToastUtil.showMessage("\u6b63\u5728\u901a\u8bdd\u4e2d,\u65e0\u6cd5\u53d1\u5e03\u52a8\u6001\u54e6\uff5e");
      return;
    }
    if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
      ToastUtil.showMessage("\u60a8\u6b63\u5728\u623f\u95f4\u4e2d\uff0c\u65e0\u6cd5\u53d1\u5e03\u52a8\u6001\u54e6\uff5e");
      return;
    }
    DynamicRouter.openDynamicPublish();
  }
}
