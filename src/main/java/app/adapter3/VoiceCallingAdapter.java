/*
 * Fills each row of the voice calling list with the entity's avatar, nickname, gender, age and a
 * voice clip player. For each row, convert binds the row's VoiceView under a play id made from
 * instanceId and the row's layout position, and records the view in playingViews under that id.
 * The play callbacks write the playing state back into the entity, so a later rebind of the row
 * shows the same state. stopAllPlayers releases every view the map holds.
 */
package app.adapter3;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.call.VoiceCallingEntity;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.VoiceView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

public class VoiceCallingAdapter extends BaseQuickAdapter<VoiceCallingEntity, BaseViewHolder> {

    /**
     * Prefix of every play id: the hash code keeps ids from two adapter instances apart, so a row
     * at position 3 gets this value plus "_3".
     */
    public final String instanceId = getClass().getName() + "_" + hashCode();
    public final HashMap<String, VoiceView> playingViews = new HashMap<>();

    public VoiceCallingAdapter() {
        super(R.layout.item_voice_calling);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, VoiceCallingEntity item) {
        ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), (ImageView) viewHolder.getView(R.id.avatar_riv));
        viewHolder.setText(R.id.nickname_tv, item.getNickName());
        GenderAgeView genderAgeView = viewHolder.getView(R.id.gender_age_view);
        genderAgeView.setGenderAndAge(item.getGender(), item.getAge());

        VoiceView voiceView = viewHolder.getView(R.id.voice_view);
        voiceView.setPlay(item.isPlay());
        // A new VoiceEntity is built on each bind, so the view receives the entity's current
        // values rather than the entity itself.
        VoiceEntity voiceEntity = new VoiceEntity();
        voiceEntity.setPlay(item.isPlay());
        voiceEntity.setVoiceSeconds(item.getVoiceSeconds());
        voiceEntity.setVoiceURL(item.getVoiceURL());
        voiceView.bind(instanceId + "_" + viewHolder.getLayoutPosition(), voiceEntity, new VoiceView.VoicePlayListener() {
            @Override
            public void countDown(String s, int currentSecond, int totalSecond) {}

            @Override
            public void startPlay(String playId, int totalSecond) {
                // Acts only if the view still carries this callback's play id, because a recycled
                // view may have been rebound to another position since then.
                if(TextUtils.equals(voiceView.getPlayId(), playId)) {
                    item.setPlay(true);
                    voiceView.setPlay(true);
                }
            }

            @Override
            public void stopPlay(String playId, int totalSecond) {
                if(TextUtils.equals(voiceView.getPlayId(), playId)) {
                    item.setPlay(false);
                    voiceView.setPlay(false);
                }
            }
        });
        // Each row is stored under its own play id, so every bound view is kept.
        playingViews.put(instanceId + "_" + viewHolder.getLayoutPosition(), voiceView);
    }

    /**
     * Releases every view recorded in playingViews but leaves the map as it is, so a later call
     * reaches the same views again.
     */
    public void stopAllPlayers() {
        if (playingViews != null) {
            for (Map.Entry<String, VoiceView> entry : playingViews.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().release();
                }
            }
        }
    }
}
