/*
 * Shows the result of grabbing a red envelope: the sender's avatar and nickname, the message, the
 * amount and the list of receivers. start stores the GrabRedEnvelope in SpHelper under
 * "GrabRedEnvelope" and launches the screen, and installViews reads it back. The Autowired type
 * picks the unit label, "钻" for 0 and "U币" otherwise, and is passed both to the adapter and to the
 * record screen. start puts no extra, so type keeps its default of 0 unless the route injection
 * sets it.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.RedEnvelopeReceiveAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.util.SpHelper;

@Route(path = "/activity/ChatRoomRedPackReceiveActivity")
public class ChatRoomRedPackReceiveActivity extends BaseActivity {

    public RoundImageView avatarView;
    public TextView nicknameView, contentView, unitView, moneyView, recordNumView;
    public RecyclerView recordList;
    public RedEnvelopeReceiveAdapter recordAdapter;
    @Autowired
    int type;
    public GrabRedEnvelope envelope;

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpack_receive;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        // With no stored envelope it returns before finding any view, which leaves only the bare
        // layout.
        envelope = (GrabRedEnvelope) SpHelper.get("GrabRedEnvelope");
        if(envelope == null){
            return;
        }
        avatarView = findViewById(R.id.avater_riv);
        nicknameView = findViewById(R.id.nickname_tv);
        contentView = findViewById(R.id.content_tv);
        unitView = findViewById(R.id.tv_unit);
        moneyView = findViewById(R.id.num_tv);
        recordNumView = findViewById(R.id.record_num_tv);
        recordList = findViewById(R.id.redpackrecord_rv);
        recordList.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new RedEnvelopeReceiveAdapter(mActivity, type);
        recordList.setAdapter(recordAdapter);

        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.more_iv).setOnClickListener(this);
        if(type == 0){
            unitView.setText("钻");
        }else{
            unitView.setText("U币");
        }
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.more_iv) {
            ChatRoomRedPackRecordActivity.start(mActivity, type);
        }
    }

    public static void start(Context context, GrabRedEnvelope grabRedEnvelope) {
        // Any exception thrown while storing the envelope or starting the activity is caught and
        // ignored.
        try {
            SpHelper.put("GrabRedEnvelope", grabRedEnvelope);
            Intent starter = new Intent(context, ChatRoomRedPackReceiveActivity.class);
            context.startActivity(starter);
        } catch (Exception e) {
        }
    }

    /**
     * The message is drawn in color_303030 when the amount parses above 0 and in color_global_3
     * otherwise; for example, "0.00" gets global_3. The amount is shown as the received string,
     * and the receiver list goes to the adapter.
     */
    public void initData() {
        GrabRedEnvelope.UserInfo createUser = envelope.getUser_info();
        if(createUser != null){
            ImageLoadUtil.loadImageSimple(avatarView.getContext(), createUser.getAvatar(), avatarView);
            nicknameView.setText(createUser.getNickname());
        }
        contentView.setText(envelope.getText());
        recordNumView.setText(envelope.getGet_num_detail());
        if(Double.parseDouble(envelope.getMoney()) > 0){
            contentView.setTextColor(ContextCompat.getColor(this.mActivity,R.color.color_303030));
        }else{
            contentView.setTextColor(ContextCompat.getColor(this.mActivity,R.color.color_global_3));
        }
        moneyView.setText(String.valueOf(envelope.getMoney()));
        recordAdapter.initData(envelope.getList());
    }
}
