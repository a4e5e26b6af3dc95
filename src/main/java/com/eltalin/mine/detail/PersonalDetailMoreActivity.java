/*
 * Builds the options list shown for another user's profile and runs the action each row triggers.
 * start passes the target user id and follow flag as extras. installViews reads them, sets up the
 * list and click dispatch, then initData fetches the user's settings and appends rows identified
 * by code. Taps dispatch on the row code, the blacklist switch reports through the adapter
 * listener to onBlackToggle, and the remark editor's reply comes back through onActivityResult.
 * Unfollowing reports RESULT_OK to the caller and closes the screen.
 */
package com.eltalin.mine.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.user.PersonalMoreEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.adapter2.PersonalMoreAdapter;

import app.model2.ItemInfo;

import app.route.LoginRouter;
import app.route.MainRouter;

import app.util4.DialogUtils;
import app.util4.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailMoreActivity extends BaseActivity {
  public PersonalMoreAdapter adapter;
  public String userId;
  public List<ItemInfo> items;
  public boolean isFollowing;
  /**
   * Must stay a final int with a constant initializer to be usable as a case label in
   * onActivityResult.
   */
  public final int editRequestCode = 100;

  @Override public int getLayoutId() {
    return R.layout.activity_personal_detail_more;
  }

  public void initData() {
    BizLayer.getInstance().getAccountModule().headgetconfigure(userId, new AresSubscriber<PersonalMoreEntity>() {
      @Override public void onSuccess(PersonalMoreEntity moreEntity) {
        // The first four rows are always added in this order, so the remark row sits at position 0
        // and the blacklist row at position 2. onBlackToggle and onActivityResult overwrite those
        // positions directly.
        items = new ArrayList<>();
        //备注0，今日访客1，拉黑2，举报3
        items.add(new ItemInfo(0, getString(R.string.str_remarks), moreEntity.getRemarkname()));
        items.add(new ItemInfo(1, getString(R.string.clear_visible_today), ""));
        // The switch starts checked when the server reports isblack as 1.
        items.add(new ItemInfo(2, getString(R.string.black_list_add), moreEntity.getIsblack() == 1));
        items.add(new ItemInfo(3, getString(R.string.str_report), ""));
        // The ban row is added only when the logged-in user's banRights is 1 or 2.
        if (UserCache.getLoginInfo().getUserInfo().getBanRights() == 1
          || UserCache.getLoginInfo().getUserInfo().getBanRights() == 2) {
          items.add(new ItemInfo(5, getString(R.string.str_close_num), ""));
        }
        //已关注时显示取消关注
        if (isFollowing) {
          items.add(new ItemInfo(6, getString(R.string.str_cancel_follow), "").setSelected(true));
        }
        // Rows are appended to whatever the adapter already holds.
        adapter.addData(items);
      }
    });
  }

  @Override public void installViews() {
    mTitleBar.setTitle(R.string.str_more);
    userId = getIntent().getStringExtra("intent_id");
    // Extras are read before initData runs, because its request uses userId.
    isFollowing = getIntent().getBooleanExtra("intent_follow", false);
    RecyclerView recyclerviewer = findViewById(R.id.more_layout_rv);
    adapter = new PersonalMoreAdapter();
    recyclerviewer.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerviewer.setAdapter(adapter);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
        // Taps the utility reports as rapid are ignored, so one tap opens one screen or dialog.
        if (ViewUtils.isRapidClick()) return;
        ItemInfo item = (ItemInfo) adapter.getItem(position);
        switch (item.getCode()) {
          case 0://备注
            // The edited remark comes back through onActivityResult under editRequestCode.
            EditInfoActivity.startWithId(mActivity, 3, userId, item.getSummary(), editRequestCode);
            break;
          case 1://今日访客
            // Today's visitors are cleared only after the user confirms; cancelling does nothing.
            DialogUtils.showSimpleDialog(mActivity, "\u662f\u5426\u62b9\u9664\u5f53\u5929\u8bbf\u5ba2\u8bb0\u5f55\uff1f", new DialogUtils.DialogCallback() {
              @Override public void onCancelClick() {
              }

              @Override public void onSureClick() {
                showMProgress();
                BizLayer.getInstance().getAccountModule().clearTodayVisitors(userId, new AresSubscriber<HttpResponse>() {
                  @Override public void onSuccess(HttpResponse response) {
                    ToastUtil.showMessage("\u62b9\u9664\u6210\u529f");
                  }

                  @Override public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                  }
                });
              }
            });
            break;
          case 3://举报
            LoginRouter.openReport(userId);
            break;
          case 4://投诉
            LoginRouter.openComplaint(userId);
            break;
          case 5://封号
            // The web address is formatted from a string resource with the target id and the
            // logged-in account id.
            MainRouter.openWeb(getString(R.string.chat_manager_ban, userId, UserCache.getAccid()));
            break;
          case 6://取消关注
            unfollowUser();
            break;
        }
      }
    });
    // Blacklist switch changes arrive here rather than through the item click listener.
    adapter.setListener(this::onBlackToggle);
    //获取用户属性
    initData();
  }

  private void onBlackToggle(int position, boolean isChecked) {
    // Turning the switch on needs confirmation: cancelling rebuilds row 2 as unchecked, and
    // confirming sends cancelBlack with 1. Turning it off sends cancelBlack with 0 at once.
    if (isChecked) {
      DialogUtils.showConfirmDialog(mActivity, "\u662f\u5426\u62c9\u9ed1\u8be5\u7528\u6237\uff1f", "\u53d6\u6d88", "\u62c9\u9ed1", new DialogUtils.DialogCallback() {
        @Override public void onCancelClick() {
          adapter.setData(2, new ItemInfo(2, getString(R.string.black_list_add), false));
        }

        @Override public void onSureClick() {
          BizLayer.getInstance().getAccountModule().cancelBlack(userId, 1, new AresSubscriber<HttpResponse>() {
            @Override public void onSuccess(HttpResponse response) {
            }
          });
        }
      });
    } else {
      BizLayer.getInstance().getAccountModule().cancelBlack(userId, 0, new AresSubscriber<HttpResponse>() {
        @Override public void onSuccess(HttpResponse response) {
        }
      });
    }
  }

  public static void start(Activity activity, String userId, boolean isFollow, int requestCode) {
    Intent starter = new Intent(activity, PersonalDetailMoreActivity.class);
    starter.putExtra("intent_id", userId);
    starter.putExtra("intent_follow", isFollow);
    activity.startActivityForResult(starter, requestCode);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are handled; the returned content replaces the remark row at
    // position 0.
    if (resultCode == RESULT_OK) {
      String content = data.getStringExtra("intent_content");
      switch (requestCode) {
        case editRequestCode:
          adapter.setData(0, new ItemInfo(0, getString(R.string.str_remarks), content));
          break;
      }
    }
  }

  /**
   * 取消关注
   */
  public final void unfollowUser() {
    showMProgress();
    // The request carries a single-user list and status 0 for this unfollow.
    FollowUserStatusRequest request = new FollowUserStatusRequest();
    List<String> uidRels = new ArrayList<>();
    uidRels.add(userId);
    request.setUidRels(uidRels);
    request.setStatus(0);
    BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<HttpResponse>() {
      @Override public void onSuccess(HttpResponse response) {
        ToastUtil.showMessage("\u53d6\u6d88\u5173\u6ce8\u6210\u529f");
        // RESULT_OK tells the activity that called start, under its requestCode, that the follow
        // state changed.
        setResult(RESULT_OK);
        finish();
      }

      @Override public void onFinallyEnd() {
        super.onFinallyEnd();
        closeProgress();
      }
    });
  }
}
