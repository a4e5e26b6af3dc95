/*
 * Shows the user's custom text greetings in a list and switches between a browse mode and a manage
 * mode, driven by the title bar's right button. Each resume fetches list type 3 from the mine
 * module. In browse mode the bottom button opens the editor to add a text; in manage mode it
 * deletes the checked items in one request. The adapter's edit-mode flag and each item's select
 * flag are the shared state: toggleEditMode clears the select flags on entry, the adapter's select
 * callback re-enables the button, and onClick reads both to build the delete request.
 */
package com.eltalin.mine.skill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.network.entity.mine.skill.UnqualifiedList;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import java.util.List;

import adapter.CustomTextAdapter;

@Route(path = "/skill/CustomTextActivity")
public class CustomTextActivity extends BaseActivity {

    /**
     * One button serves two roles, add in browse mode and delete in manage mode, so its text and
     * enabled state are rewritten every time the mode changes.
     */
    public Button addButton;
    public CustomTextAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_text;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("自定义打招呼");
        mTitleBar.setRightContent("管理");
        mTitleBar.setRightTextColor(Color.parseColor("#FF000000"));

        addButton = findViewById(R.id.btn_add_text);

        mTitleBar.setRightBtnListener(v -> toggleEditMode(v));

        RecyclerView rvText = findViewById(R.id.rv_text);

        adapter = new CustomTextAdapter();
        rvText.setLayoutManager(new LinearLayoutManager(mActivity));
        rvText.setAdapter(adapter);
        // Clicks go to onClick, which branches on the adapter's edit mode to decide between adding
        // and deleting.
        addButton.setOnClickListener(this);

        // 配置 item 编辑按钮点击
        adapter.addChildClickViewIds(R.id.iv_edit);
        adapter.setOnItemChildClickListener((baseAdapter, v, position) -> onEditClick(baseAdapter, v, position));

        // 监听子项选中状态变化
        adapter.setOnSelectChangedListener(() -> updateDeleteButton());
    }

    @Override
    public void onResume() {
        // Reloading on every resume is what brings back texts added or edited in
        // CustomTextEditActivity, since that screen only finishes on success.
        loadMessages();
        super.onResume();
    }

    private void toggleEditMode(View view) {
        // The flag is flipped first, so the check below reads the new mode.
        adapter.setEditMode(!adapter.isEditMode());
        if (adapter.isEditMode()) {
            mTitleBar.setRightContent("完成");
            mTitleBar.setRightTextColor(Color.parseColor("#FFFF3C00"));
            addButton.setText("删除");
            // Delete starts disabled and is re-enabled by updateDeleteButton once an item is
            // checked.
            addButton.setEnabled(false);

            // Selections are cleared on entering manage mode so checks left from an earlier round
            // are not deleted by accident.
            for (CustomizeGreetMsg msg : adapter.getData()) {
                msg.setSelect(false);
            }
        } else {
            mTitleBar.setRightContent("管理");
            mTitleBar.setRightTextColor(Color.parseColor("#FF000000"));
            addButton.setText("添加常用语");
            addButton.setEnabled(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * item 功能点击
     */
    private void onEditClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            // Passing the tapped item makes the editor update that item instead of creating a new
            // one.
            CustomTextEditActivity.start(mActivity, this.adapter.getData().get(position));
        }
    }

    public final void loadMessages() {
        BizLayer.getInstance().getMineModule().getCustomizeGreetMsg(3, new AresSubscriber<CustomizeGreetMsgList>() {
            @Override
            public void onSuccess(CustomizeGreetMsgList data) {
                List<CustomizeGreetMsg> list = data.getList();
                if (list == null || list.size() == 0) {
                    // Clearing the list lets the empty view show after the last text has been
                    // deleted.
                    adapter.setList(null);
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, "您还没有上传打招呼内容哦～"));
                } else {
                    adapter.setList(list);
                }
            }
        });
    }

    /**
     * 更新删除按钮状态：有选中项时可用
     */
    private void updateDeleteButton() {
        // The button starts disabled and turns on at the first checked item, so it ends up enabled
        // exactly when at least one item is selected.
        addButton.setEnabled(false);
        for (CustomizeGreetMsg msg : adapter.getData()) {
            if (msg.isSelect()) {
                addButton.setEnabled(true);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add_text) {
            if (!adapter.isEditMode()) {
                // At exactly 20 items the add is refused with a toast; below that, the editor
                // opens with no item, which means create.
                if (adapter.getData().size() == 20) {
                    ToastUtil.showMessage("最多上传20段打招呼文案哦～");
                    return;
                }
                CustomTextEditActivity.start(mActivity, null);
            } else {
                StringBuilder builder = new StringBuilder();
                List<CustomizeGreetMsg> list = adapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    CustomizeGreetMsg msg = list.get(i);
                    if (msg.isSelect()) {
                        // A comma goes before every id except the first; for example, selected ids
                        // 5 and 9 build "5,9".
                        if (!TextUtils.isEmpty(builder.toString())) {
                            builder.append(",");
                        }
                        builder.append(msg.getId());
                    }
                }
                // With nothing checked, no request is sent, but the screen still leaves manage
                // mode below.
                if (!TextUtils.isEmpty(builder.toString())) {
                    // The deletion is a single edit request that carries isDel 1, type 3, and the
                    // comma-joined ids in place of one id; on success the list reloads.
                    CustomizeGreetMsg msg = new CustomizeGreetMsg();
                    msg.setIsDel(1);
                    msg.setType(3);
                    msg.setId(builder.toString());
                    BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(msg, new AresSubscriber<UnqualifiedList>() {
                        @Override
                        public void onSuccess(UnqualifiedList data) {
                            ToastUtil.showMessage("删除成功");
                            loadMessages();
                        }
                    });
                }
                // Leaving manage mode here matches the else branch of toggleEditMode, but the
                // items' select flags are left as they are.
                mTitleBar.setRightContent("管理");
                mTitleBar.setRightTextColor(Color.parseColor("#FF000000"));
                addButton.setText("添加常用语");
                addButton.setEnabled(true);
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomTextActivity.class));
    }
}
