/*
 * Lists custom voice quick messages in a vertical RecyclerView, as message type 1 of
 * BaseQuickMessageFragment. Each row has a send button and a play area. Send passes the message id
 * and userId to BizLayer's message module, with double clicks filtered out. Play toggles
 * VoicePlayerManager playback and the row's playing flag. A type 1 VoiceEvent, subscribed in
 * initView, clears the playing flag on the row whose URL matches the event's play id.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.audio2.VoicePlayerManager;
import app.greet.GreetMsgAdapter;
import app.greet.VoiceGreetAdapter;
import app.util.ClickUtils;

import com.eltalin.base.R;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.rxbus.voice.VoiceEvent;

public class QuickMessageVoiceFragment extends BaseQuickMessageFragment {

    @Override
    public GreetMsgAdapter<CustomizeGreetMsg> createAdapter(){
        VoiceGreetAdapter adapter = new VoiceGreetAdapter(R.layout.item_new_custom_quick_message_voice);
        adapter.addChildClickViewIds(com.eltalin.base.R.id.tv_send,com.eltalin.base.R.id.ll_play);
        // Only the two ids registered above reach this listener.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == com.eltalin.base.R.id.tv_send){
                //发消息
                if (ClickUtils.isDoubleClick()){
                    return;
                }
                CustomizeGreetMsg customizeGreetMsg = adapter.getData().get(position);
                BizLayer.getInstance().getMessageModule().sendCustomQuickMessage(customizeGreetMsg.getId(), userId, new QuickMessageSendCallback(this));
            } else if (view.getId() == com.eltalin.base.R.id.ll_play){
                //播放
                CustomizeGreetMsg entity = adapter.getItem(position);
                // If any clip is playing, whichever row started it, the tap stops it and marks
                // only this row as not playing.
                if (VoicePlayerManager.getInstance().isPlaying()) {
                    VoicePlayerManager.getInstance().stop();
                    entity.setPlaying(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // The URL is passed for both arguments. onVoiceEvent relies on this, matching
                    // rows by comparing their URL with the event's play id.
                    VoicePlayerManager.getInstance().play(mActivity, entity.getUrl(), entity.getUrl());
                    entity.setPlaying(true);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        return adapter;
    }


    @Override
    public void setupLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public int getMessageType() {
        return 1;
    }

    public String getCountText() {
        // Returns the number of loaded messages as a decimal string.
        return "" + adapter.getData().size();
    }

    private void onVoiceEvent(VoiceEvent voiceEvent) {
        if (voiceEvent.getType() == 1) {
            for (CustomizeGreetMsg customizeGreet : adapter.getData()) {
                // Stops at the first row with a matching URL and refreshes the whole list.
                if (TextUtils.equals(customizeGreet.getUrl(), voiceEvent.getPlayId())) {
                    customizeGreet.setPlaying(false);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }

    public CustomizeGreetMsgList.TopTips getTopTips() {
        return topTips;
    }

    public void setTopTips(CustomizeGreetMsgList.TopTips topTips) {
        this.topTips = topTips;
    }


    @Override
    public void initView() {
        super.initView();
        // The VoiceEvent subscription is registered after the base view setup has run.
        observerRxBus(VoiceEvent.class, this::onVoiceEvent);
    }
}
