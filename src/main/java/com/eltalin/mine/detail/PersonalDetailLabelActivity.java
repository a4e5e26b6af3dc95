/*
 * Lets the user review and edit the small labels of one big label group, then save them.
 * installViews wires the views and a custom layout manager, then requests the group's labels by
 * bigLabelGroupId. The reply fills the adapter, scrolls to the entry whose id is labelGroupId and
 * takes the title from the first entry. The adapter's callback enables the submit button, and
 * submitLabels sends the adapter's save list under the "changeLabels" key. finish is overridden so
 * that, while the adapter reports unsaved changes, a dialog offers to discard or save instead of
 * closing.
 */
package com.eltalin.mine.detail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.SaveLabelEntry;
import com.eltalin.base.network.entity.user.SmallLabelShellEntry;
import com.eltalin.mine.R;

import java.util.List;

import app.adapter2.PersonEditTagAdapter;

import guard.CommonUseDialog;

/**
 * 个人的标签展示(编辑)
 */
@Route(path = "/user/PersonalLabelActivity")
public class PersonalDetailLabelActivity extends BaseActivity {
  public RecyclerView mRv;
  public TextView mTitleTv;
  public Button mSubmitButton;
  public PersonEditTagAdapter mAdapter;
  public LabelSmoothScroller smoothScroller;
  @Autowired
  int bigLabelGroupId;//大标签组id
  /**
   * Id of the entry to scroll to once labels load; 0 means no scroll.
   */
  @Autowired
  int labelGroupId;//跳转到的标签id

  @Override public int getLayoutId() {
    return R.layout.activity_label_choose;
  }

  @Override public void installViews() {
    ImageView iv_back = findViewById(R.id.iv_back);
    mTitleTv = findViewById(R.id.tv_title);
    mSubmitButton = findViewById(R.id.btn_submit);
    mSubmitButton.setOnClickListener(this);
    iv_back.setOnClickListener(this);
    mRv = (RecyclerView) findViewById(R.id.rv_content_list);
    // layoutManager is set by a field initializer, so it already exists here and is the manager
    // that receives smoothScrollToPosition below.
    mRv.setLayoutManager(layoutManager);
    mAdapter = new PersonEditTagAdapter(true);
    mAdapter.setListener(this::enableSubmit);
    mRv.setAdapter(mAdapter);
    BizLayer.getInstance()
      .getAccountModule()
      .getSmallLabelByPid(bigLabelGroupId, new AresSubscriber<SmallLabelShellEntry>() {
        @Override public void onSuccess(SmallLabelShellEntry bigLabelShellEntry) {
          mAdapter.setList(bigLabelShellEntry.getList());
          mAdapter.notifyDataSetChanged();
          List<SmallLabelShellEntry.SmallLabelEntry> smallLabelEntryList = mAdapter.getData();
          // Finds the first entry with a matching id and scrolls it to the top; with no match the
          // list stays where it is.
          if (labelGroupId != 0) {
            for (int i = 0; i < smallLabelEntryList.size(); i++) {
              if (smallLabelEntryList.get(i).getId() == labelGroupId) {
                mRv.smoothScrollToPosition(i);
                break;
              }
            }
          }
          // An empty reply leaves the title unchanged; otherwise only the first entry's parent
          // name is used.
          if (!bigLabelShellEntry.getList().isEmpty()) {
            mTitleTv.setText(bigLabelShellEntry.getList().get(0).getPidName());
          }
        }
      });
  }

  /**
   * The LabelSmoothScroller is created once and reused, and starting it after the default scroll
   * makes it the active scroller with its snap-to-start preference.
   */
  public LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
    @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
      super.smoothScrollToPosition(recyclerView, state, position);
      if (smoothScroller == null) {
        smoothScroller = new LabelSmoothScroller(recyclerView.getContext());
      }
      smoothScroller.setTargetPosition(position);
      startSmoothScroll(smoothScroller);
    }
  };

  public static class LabelSmoothScroller extends LinearSmoothScroller {
    public LabelSmoothScroller(Context context) {
      super(context);
    }

    //决定滑动停止时，目标View是出现在屏幕的什么位置
    @Override public int getVerticalSnapPreference() {
      return SNAP_TO_START;
    }
  }

  /**
   * Runs through the adapter's listener; this class only ever enables the button and never
   * disables it again.
   */
  private void enableSubmit() {
    mSubmitButton.setEnabled(true);
  }

  @Override public void onClick(View v) {
    // Back goes through the overridden finish, so unsaved changes still raise the exit dialog.
    if (v.getId() == R.id.iv_back) {
      finish();
    } else if (v.getId() == R.id.btn_submit) {
      submitLabels();
    }
  }

  public final void submitLabels() {
    // Paired with closeProgress in onFinallyEnd below.
    showMProgress();
    //添加的标签
    List<SaveLabelEntry> addLabels = mAdapter.getSaveLabels();
    BizLayer.getInstance().getAccountModule().editUserInfo("changeLabels", addLabels, new AresSubscriber<Object>() {
          @Override public void onSuccess(Object response) {
            // Clearing the changed flag first lets the following finish close the screen instead
            // of reopening the exit dialog.
            mAdapter.setChanged(false);
            mActivity.setResult(RESULT_OK);
            finish();
          }

          @Override public void onError(int code, String msg) {
            super.onError(code, msg);
          }

          @Override public void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
          }
        }
    );
  }

  @Override public void finish() {
    // While the adapter reports changes, closing is handed to the exit dialog.
    if (mAdapter.isChanged()) {
      showExitDialog();
    } else {
      super.finish();
    }
  }

  public final void showExitDialog() {
    CommonUseDialog dialog = BaseDialogFragment.showDialog(this, CommonUseDialog.class);
    dialog.setClickListener(v -> onDialogClick(dialog, v));
  }

  private void onDialogClick(CommonUseDialog dialog, View v) {
    // Cancel discards edits by calling the base finish, which skips the change check. Save
    // resubmits, and the screen closes only when that request succeeds. Any other view just
    // dismisses.
    dialog.dismiss();
    if (v.getId() == R.id.tv_cancel) {
      super.finish();
    } else if (v.getId() == R.id.tv_save) {
      submitLabels();
    }
  }
}
