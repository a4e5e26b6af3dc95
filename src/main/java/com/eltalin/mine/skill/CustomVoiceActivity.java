/*
 * Lists the user's recorded voice greetings and lets the user play, rename and delete them. Each
 * resume fetches list type 1 together with the top tips that the add button passes on to
 * VoiceRecordingActivity. Playback goes through the shared VoicePlayerManager, using the item's
 * URL as the play id, and a VoiceEvent of type 1 carrying that id clears the item's playing flag.
 * Renames go through EditTitleDialog and RenameSubscriber. A long press opens a confirm dialog
 * whose DeleteConfirmListener deletes the item.
 */
package com.eltalin.mine.skill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.rxbus.voice.VoiceEvent;
import com.eltalin.mine.R;

import app.util.ClickUtils;
import app.audio2.VoicePlayerManager;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.EditTitleDialog;

import java.util.List;

import adapter.CustomVoiceAdapter;

@Route(path = "/skill/CustomVoiceActivity")
public class CustomVoiceActivity extends BaseActivity {

    public CustomVoiceAdapter adapter;
    /**
     * Set from the last successful list load, and null until the first one arrives.
     */
    public CustomizeGreetMsgList.TopTips topTips;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomVoiceActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_voice;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("自定义语音");
        adapter = new CustomVoiceAdapter();
        RecyclerView rlVoice = findViewById(R.id.rl_voice);
        rlVoice.setLayoutManager(new LinearLayoutManager(mActivity));
        rlVoice.setAdapter(adapter);
        findViewById(R.id.btn_add_voice).setOnClickListener(this);

        setupItemListeners();

        // 监听语音播放状态变化
        observerRxBus(VoiceEvent.class, event -> onVoiceEvent(event));
    }

    /**
     * 处理语音事件
     * 类型为 1 时，将列表中对应项置为未播放
     */
    private void onVoiceEvent(VoiceEvent event) {
        if (event.getType() == 1) {
            for (CustomizeGreetMsg msg : adapter.getData()) {
                // Items are matched by URL because play() below passes the URL as the play id;
                // only the first match is reset.
                if (TextUtils.equals(msg.getUrl(), event.getPlayId())) {
                    msg.setPlaying(false);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.btn_add_voice) {
            // The default title counts on from the list size; with 2 items it is "打招呼录音3".
            VoiceRecordingActivity.launch(mActivity, "打招呼录音" + (adapter.getData().size() + 1), topTips);
        }
    }

    /**
     * 设置 Item 事件监听
     * - 删除监听：长按触发删除对话框
     */
    public final void setupItemListeners() {
        // Both the edit icon and the voice area report through onItemChildClick, which tells them
        // apart by view id.
        adapter.addChildClickViewIds(R.id.iv_edit, R.id.layout_voice);
        adapter.setOnItemChildClickListener((baseAdapter, v, position) -> onItemChildClick(baseAdapter, v, position));
        adapter.setOnItemLongClickListener((baseAdapter, v, position) -> showDeleteDialog(baseAdapter, v, position));
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_edit) {
            CustomizeGreetMsg msg = this.adapter.getData().get(position);
            Bundle bundle = new Bundle();
            // The current title seeds the dialog, and the listener receives the new title once it
            // is entered.
            bundle.putString("title", msg.getTitle());
            EditTitleDialog mDialog = BaseDialogFragment.showDialog(mActivity, EditTitleDialog.class, bundle);
            mDialog.setListener(title -> {
                updateTitle(msg, title);
            });
        } else if (view.getId() == R.id.layout_voice) {
            CustomizeGreetMsg item = this.adapter.getItem(position);
            // Only one voice plays at a time: a running one is stopped and every playing flag
            // cleared before the new item starts, so tapping the item already playing restarts it.
            if (VoicePlayerManager.getInstance().isPlaying()) {
                VoicePlayerManager.getInstance().stop();
                for (CustomizeGreetMsg msg : this.adapter.getData()) {
                    msg.setPlaying(false);
                }
            }
            VoicePlayerManager.getInstance().play(mActivity, item.getUrl(), item.getUrl());
            item.setPlaying(true);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // Only a non-empty result replaces the adapter's items; an empty one just sets the empty
        // view.
        BizLayer.getInstance().getMineModule().getCustomizeGreetMsg(1, new AresSubscriber<CustomizeGreetMsgList>() {
            @Override
            public void onSuccess(CustomizeGreetMsgList data) {
                topTips = data.getTopTips();
                List<CustomizeGreetMsg> list = data.getList();
                if (list == null || list.size() == 0) {
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_friend, "您还没有录制语音打招呼哦"));
                } else {
                    adapter.setList(list);
                }
            }
        });
        super.onResume();
    }

    /**
     * 更新标题
     *
     * @param msg   消息
     * @param title 新标题
     */
    private void updateTitle(CustomizeGreetMsg msg, String title) {
        // The title is set on the item before the request is sent, so RenameSubscriber only needs
        // to redraw.
        msg.setTitle(title);
        BizLayer.getInstance().getMineModule().editCustomizeGreetMsg(msg, new RenameSubscriber(this));
    }

    // 长按删除 Item
    private boolean showDeleteDialog(BaseQuickAdapter adapter, View view, int position) {
        CustomizeGreetMsg item = this.adapter.getData().get(position);
        // Items with status 0 ignore the long press, and returning true still consumes it.
        if (item.getStatus() == 0) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确定");
        bundle.putString("intent_content", "确认删除，删除后不可恢复");
        CommonConfirmDialog mDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
        // Both buttons dismiss the dialog; confirm also marks the item isDel 1 before sending it.
        mDialog.setListener(new DeleteConfirmListener(CustomVoiceActivity.this, item, mDialog));
        return true;
    }
}
