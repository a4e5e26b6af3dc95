/*
 * Binds voice greetings. A playing item marks the play button selected and shows the animated
 * voice resource; otherwise the default icon is shown. The duration is then set, and the shared
 * status and delete handling is applied.
 */
package app.greet;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * 语音问候语
 */
public class VoiceGreetAdapter extends GreetMsgAdapter<CustomizeGreetMsg> {

    public VoiceGreetAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CustomizeGreetMsg item) {
        ImageView ivPlay = holder.getView(R.id.iv_play);
        // Both branches reload iv_voice_anim, so a recycled row never keeps the previous item's
        // animation.
        if(item.isPlaying()){
            ivPlay.setSelected(true);
            //开始播放动画
            ImageLoadUtil.loadResourceSimple(getContext(), R.mipmap.icon_quick_msg_voice_anim, holder.getView(R.id.iv_voice_anim));
        }else {
            ivPlay.setSelected(false);
            ImageLoadUtil.loadResourceSimple(getContext(), R.mipmap.icon_voice_rong_default_left, holder.getView(R.id.iv_voice_anim));
        }
        // Shows the raw voice time followed by two closing quote marks, so 5 becomes 5’’.
        holder.setText(R.id.tv_duration,item.getVoiceTime()+"’’");
        bindStatus(holder,item,holder.getView(R.id.tv_send));
        bindDeleteButton(holder.getView(R.id.iv_del),item);

    }
}
