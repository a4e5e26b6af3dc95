/*
 * Lists a user's big label groups. It asks the server for the logged-in account's labels when the
 * injected id is its own, and for mUserId otherwise. isSelf also picks the adapter's mode and
 * which branch of the reply handling runs.
 */
package com.eltalin.mine.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.BigLabelShellEntry;
import com.eltalin.mine.R;

import java.util.List;

import app.adapter2.PersonalBigLabelAdapter;

@Route(path = "/user/PersonalLabelListActivity")
public class PersonalLabelListActivity extends BaseActivity {
  @Autowired
  String mUserId = "";
  public PersonalBigLabelAdapter adapter;
  public RecyclerView recyclerView;

  @Override public int getLayoutId() {
    return R.layout.activity_personal_label_list;
  }

  @Override public void installViews() {
    mTitleBar.setTitle(R.string.label);
    recyclerView = (RecyclerView) findViewById(R.id.personal_label_rv);
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    adapter = new PersonalBigLabelAdapter(isSelf());
    recyclerView.setAdapter(adapter);
    loadLabels();
  }

  //调用接口获取标签信息列表
  public void loadLabels() {
    BizLayer.getInstance().getAccountModule().getLabelInfoByUid(isSelf() ? UserCache.getAccid() : mUserId, new AresSubscriber<BigLabelShellEntry>() {
      @Override public void onSuccess(BigLabelShellEntry bigLabelShellEntry) {
        List<BigLabelShellEntry.BigLabelEntry> labelEntries = bigLabelShellEntry.getList();
        // On one's own profile with at least two groups, my-label mode is set only when group 0
        // has id 1, group 1 has id 2, and both hold no labels.
        if (labelEntries.size() > 1 && isSelf()) {
          BigLabelShellEntry.BigLabelEntry myLabel = labelEntries.get(0);
          boolean myLabelEmpty = myLabel.getId() == 1 && myLabel.getLabels().isEmpty();
          BigLabelShellEntry.BigLabelEntry awaitLabel = labelEntries.get(1);
          boolean awaitLabelEmpty = awaitLabel.getId() == 2 && awaitLabel.getLabels().isEmpty();
          adapter.setMyLabelMode(myLabelEmpty & awaitLabelEmpty);
        } else {
          //大标签控制
          boolean visible = true;
          for (int i = 0; i < labelEntries.size(); i++) {
            if (!labelEntries.get(i).getLabels().isEmpty()) {
              visible = false;
              break;
            }
          }
          if (visible) {
            recyclerView.setVisibility(View.GONE);
          } else {
            recyclerView.setVisibility(View.VISIBLE);
          }
        }
        // The list is handed to the adapter in every branch, even when it is hidden.
        adapter
          .setList(labelEntries);
        adapter.notifyDataSetChanged();
      }
    });
  }

  public boolean isSelf() {
    // Null-safe: a null mUserId is never self.
    return mUserId != null && mUserId.equals(UserCache.getAccid());
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
