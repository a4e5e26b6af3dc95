/*
 * Lets the user switch a room's theme from a panel that slides in from the top. installViews
 * builds two 3-column grids, one of classes and one of the types within the chosen class. initData
 * then fetches the class list for the room id passed to start, shows it and selects the first
 * class. Tapping a class refills the type grid through selectRoomClass. Tapping a type closes the
 * panel if it is already the selected one; otherwise it asks the server to change the room type
 * and closes on success.
 */
package com.eltalin.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.RoomTypeAdapter;
import app.chatroom.adapter.RoomTypeAdapter2;
import app.util.DisplayUtils;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.RoomTypeClassListData;
import com.eltalin.base.network.entity.chatroom.RoomTypeInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ChatRoomTypeChangeActivity extends BaseActivity {
    public String roomId;
    public RecyclerView typeRecyclerView;
    private int typeListHeight;
    public RoomTypeAdapter classAdapter;
    public RoomTypeAdapter2 typeAdapter;
    public RoomTypeClassListData classListData;

    /**
     * The room id travels in the "key_room_id" extra that installViews reads. The panel slides in
     * from the top, and both closing paths slide it back out.
     */
    public static void start(Activity context, String roomId) {
        Intent intent = new Intent(context, ChatRoomTypeChangeActivity.class);
        intent.putExtra("key_room_id", roomId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_from_top, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_room_type_change;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        roomId = getIntent().getStringExtra("key_room_id");
        TextView title = findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);

        RecyclerView classRecyclerView = findViewById(R.id.rv_room_class);
        classRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        classAdapter = new RoomTypeAdapter();
        classAdapter.setOnItemClickListener(this::onClassItemClick);
        classRecyclerView.setAdapter(classAdapter);

        typeRecyclerView = findViewById(R.id.rv_room_type);
        // The layout's own height is kept so that selectRoomClass can restore it after fixing the
        // list at 300dp.
        typeListHeight = typeRecyclerView.getLayoutParams().height;
        typeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        typeAdapter = new RoomTypeAdapter2();
        typeAdapter.setOnItemClickListener(this::onTypeItemClick);
        typeRecyclerView.setAdapter(typeAdapter);


        // Tapping mNormalLayout closes the panel with the slide-out animation.
        mNormalLayout.setOnClickListener(v -> closeActivity());

        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added to the window before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        View dim = (View) mNormalLayout.getParent();
        dim.setBackgroundResource(R.color.transparent);
    }

    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectRoomClass(position);
    }

    private void onTypeItemClick(BaseQuickAdapter adapter, View view, int position) {
        RoomTypeInfo type = typeAdapter.getData().get(position);
        // isSelect 1 marks the room's current type; choosing it just closes the panel without a
        // request.
        if (type.getIsSelect() == 1) {
            closeActivity();
            return;
        }
        changeRoomType(type.getId());
    }

    public final void changeRoomType(String id) {
        showMProgress("正在切换房间主题...");
        // The progress dialog is closed in onFinallyEnd; the success toast and the close happen in
        // onSuccess.
        BizLayer.getInstance().getChatRoomModule().changeRoomType(roomId, id, new AresSubscriber() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object object) {
                ToastUtil.showMessage("切换成功");
                closeActivity();
            }
        });
    }

    /**
     * Requires classListData to be set; this holds because it is only called after initData's
     * success handler has stored it, including through class taps on the list filled there. It
     * marks exactly the tapped class as selected and fills the type grid with that class's types.
     */
    public final void selectRoomClass(int index) {
        if (classListData.getRoomTypeVoList() == null || index >= classListData.getRoomTypeVoList().size()) {
            // 参数不合规
            return;
        }
        for (int i = 0; i < classListData.getRoomTypeVoList().size(); i++) {
            classListData.getRoomTypeVoList().get(i).setSelect(i == index);
        }
        classAdapter.notifyDataSetChanged();
        typeAdapter.setList(classListData.getRoomTypeVoList().get(index).getRoomTypeList());

        // More than 9 types means more than 3 rows in the 3-column grid. The list height is then
        // fixed at 300dp; otherwise it goes back to the layout's own height.
        if (typeAdapter.getData().size() > 9) {
            typeRecyclerView.getLayoutParams().height = DisplayUtils.dipToPx(300.0F);
        } else {
            typeRecyclerView.getLayoutParams().height = typeListHeight;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    public final void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_from_top);
    }

    public final void initData() {
        BizLayer.getInstance().getChatRoomModule().getRoomTypeListNew(roomId, new AresSubscriber<RoomTypeClassListData>() {
            @Override
            public void onSuccess(RoomTypeClassListData data) {
                // A null reply closes the panel, because there is nothing to choose from.
                if (data == null) {
                    closeActivity();
                    return;
                }
                classListData = data;

                classAdapter.setList(classListData.getRoomTypeVoList());
                // The first class is selected by default. If the list is null or empty,
                // selectRoomClass returns early and the type grid stays empty.
                selectRoomClass(0);
            }
        });
    }
}
