/*
 * Runs the room search entry screen: a text box with a search/cancel button, a four-column grid of
 * rooms and a list of rooms the user entered before. Both lists are loaded once, from installViews
 * through loadInitialData. Tapping a room in either list enters it through IChatRoomService. A
 * keyword leaves this screen only through search, which hides the keyboard and opens
 * ChatRoomSearchResultActivity; the button and the keyboard action both funnel into that one
 * method.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.HotRoomAdapter;
import app.chatroom.adapter.ChatRoomListAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.EnterRoomRecordBean;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.util.KeyboardUtils;
import app.util.StringUtils;
import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog5.CommonConfirmDialog;

import app.decoration.EvenGridSpacingDecoration;

import app.util4.ViewUtils;

@Route(path = "/room/ChatRoomSearchInputActivity")
public class ChatRoomSearchInputActivity extends BaseActivity implements TextView.OnEditorActionListener {


    /**
     * Search input. Its text drives the button label, and it is trimmed before any search.
     */
    public EditText inputEditText;
    /**
     * Shows cancel while the input is empty and search otherwise. onClick follows the same split,
     * but on the trimmed text.
     */
    public TextView searchTextView;
    /**
     * Grid adapter for the rooms returned by getRoomList. It is filled only in loadInitialData.
     */
    public HotRoomAdapter roomListAdapter;
    /**
     * Adapter for past room entries built by toRoomInfos. It is emptied when the history is
     * deleted.
     */
    public ChatRoomListAdapter recordAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_search_input;
    }

    @Override
    public void installViews() {
        inputEditText = (EditText) findViewById(R.id.input_data_et);
        searchTextView = (TextView) findViewById(R.id.search_tv);

        RecyclerView roomListRecyclerView = (RecyclerView) findViewById(R.id.room_list_rv);
        roomListRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        roomListAdapter = new HotRoomAdapter();
        // The decoration is given the same span count of 4 as the layout manager, with 16 dp
        // converted to pixels for the spacing.
        roomListRecyclerView.addItemDecoration(new EvenGridSpacingDecoration(4, DisplayUtils.dipToPx(16.0F), true));
        roomListRecyclerView.setAdapter(roomListAdapter);
        // Both click handlers are static and read the room from the adapter passed in, so they
        // hold no reference to this activity.
        roomListAdapter.setOnItemClickListener(ChatRoomSearchInputActivity::onRoomItemClick);

        RecyclerView recordRecyclerView = (RecyclerView) findViewById(R.id.rv_enter_room_record_list);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new ChatRoomListAdapter();
        recordAdapter.setOnItemClickListener(ChatRoomSearchInputActivity::onRecordItemClick);
        recordRecyclerView.setAdapter(recordAdapter);


        // Runs on every text change to flip the button label. Whitespace-only text still counts as
        // non-empty here, so the label reads search even though a tap then finishes the screen,
        // because onClick trims.
        ViewUtils.setTextChangeListener(inputEditText, text -> updateSearchButton(text));

        inputEditText.setOnEditorActionListener(this);

        // The search button and the delete icon both route to onClick, which tells them apart by
        // view id.
        searchTextView.setOnClickListener(this);

        // The keyboard opens at once so typing can start without tapping the field. onPause closes
        // it again when the screen finishes.
        KeyboardUtils.showKeyboard(inputEditText);

        findViewById(R.id.iv_chat_record_delete).setOnClickListener(this);  // 删除聊天记录

        loadInitialData();

    }

    /**
     * Record items were built by toRoomInfos, so their room id is the record's numeric id turned
     * into a string.
     */
    public static void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatRoomBasicInfo item = (ChatRoomBasicInfo) adapter.getItem(position);
        ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(item.getRoomid());
    }

    public static void onRoomItemClick(BaseQuickAdapter adapter,
                                       View view, int position) {
        ChatRoomBasicInfo item = (ChatRoomBasicInfo) adapter.getItem(position);
        ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(item.getRoomid());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // An empty trimmed keyword makes the button act as cancel and close the screen. Any other
        // text opens the results.
        if (v.getId() == R.id.search_tv) {
            String keyword = inputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                finish();
            } else {
                search(keyword);
            }
        } else if (v.getId() == R.id.iv_chat_record_delete) {  // 清空聊天记录
            showClearHistoryDialog();
        }
    }

    /**
     * The dialog is shown first and receives its texts as arguments afterwards. Cancel only
     * dismisses it, while submit dismisses it and then sends the request that deletes all records.
     */
    public void showClearHistoryDialog() {
        Bundle arguments = new Bundle();
        arguments.putString("intent_cancel", "取消");
        arguments.putString("intent_submit", "确定");
        arguments.putString("intent_content", "是否清除所有浏览记录？");
        CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(this, CommonConfirmDialog.class);
        confirmDialog.setArguments(arguments);
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void selectSubmit() {
                confirmDialog.dismiss();
                BizLayer.getInstance().getChatRoomModule().deleteChatRoomRecord(new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        // On success the record list is emptied locally, without reloading from
                        // the server. If the request fails, the records stay on screen.
                        recordAdapter.setList(null);
                        ToastUtil.showMessage("删除成功", true, Gravity.CENTER);
                    }
                });
            }


        });

    }


    private void updateSearchButton(String text) {
        if (TextUtils.isEmpty(text)) {
            searchTextView.setText(getString(R.string.cancel));
        } else {
            searchTextView.setText(getString(R.string.search));
        }
    }


    public final void search(String keyword) {
        // The empty check matters for the keyboard path, where an empty keyword arrives
        // unfiltered. It shows a prompt toast instead of opening the results.
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.showMessage(R.string.input_toast_label);
            return;
        }
        ViewUtils.hideKeyboard(this);
        ChatRoomSearchResultActivity.start(mActivity, keyword);

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any of these six actions, including IME_NULL sent for a hardware enter key, runs the
        // same search as the button. True is returned for every action id, so the event is always
        // consumed.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO) {
            search(inputEditText.getText().toString().trim());
        }
        return true;
    }

    public void loadInitialData() {
        // Both requests run independently and fill separate adapters, so either list may appear
        // first or stay empty if its request fails.
        BizLayer.getInstance().getChatRoomModule().getRoomList(-2, 1, 4, new AresSubscriber<List<ChatRoomBasicInfo>>() {
            @Override
            public void onSuccess(List<ChatRoomBasicInfo> chatRoomBasicInfos) {
                roomListAdapter.setList(chatRoomBasicInfos);
            }
        });
        BizLayer.getInstance().getChatRoomModule().getEnterRoomRecordList(new AresSubscriber<List<EnterRoomRecordBean>>() {
            @Override
            public void onSuccess(List<EnterRoomRecordBean> enterRoomRecords) {
                // A null reply leaves the record list as it was.
                if (enterRoomRecords == null) {
                    return;
                }
                List<ChatRoomBasicInfo> chatRoomRecordList = toRoomInfos(enterRoomRecords);
                // The record list is filled only here, from the converted copies.
                recordAdapter.upsertData(chatRoomRecordList);

            }

        });
    }

    /**
     * Copies each record into a ChatRoomBasicInfo so the room list adapter can show it. A record
     * with roomId 123 becomes roomid "123", and num is fixed at -1 for every copy. A null input
     * gives an empty list.
     */
    public final List<ChatRoomBasicInfo> toRoomInfos(List<EnterRoomRecordBean> enterRoomRecords) {
        List<ChatRoomBasicInfo> chatRoomRecordList = new ArrayList<>();
        if (enterRoomRecords != null) {
            for (EnterRoomRecordBean enterRoomRecordBean : enterRoomRecords) {
                ChatRoomBasicInfo chatRoomBasicInfo = new ChatRoomBasicInfo();
                chatRoomBasicInfo.setRoomid(String.valueOf(enterRoomRecordBean.getRoomId()));
                chatRoomBasicInfo.setNum(-1);
                chatRoomBasicInfo.setIcon(enterRoomRecordBean.getRoomIcon());
                chatRoomBasicInfo.setTitle(enterRoomRecordBean.getRoomTitle());
                chatRoomBasicInfo.setLabel(enterRoomRecordBean.getLabel());
                chatRoomBasicInfo.setRoomtype(enterRoomRecordBean.getType());
                chatRoomBasicInfo.setHomeownerAvatar(enterRoomRecordBean.getAccIcon());
                chatRoomBasicInfo.setHomeownerName(enterRoomRecordBean.getAccNick());
                chatRoomRecordList.add(chatRoomBasicInfo);
            }
        }
        return chatRoomRecordList;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden only when the screen is closing, so a pause that is not a finish
        // leaves it alone.
        if (isFinishing()) {
            KeyboardUtils.hideKeyboard(this);
        }
        super.onPause();
    }
}
