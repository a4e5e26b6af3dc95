/*
 * Binds broadcaster entries to invite rows showing avatar, nickname, gender and age, and a PK
 * button. The button's text and enabled state come from the entry's status. The pkMode flag, fixed
 * at construction, decides whether the level badge is shown and also how status numbers are read,
 * because the two modes use different codes.
 */
package app.chatroom.adapter;

import android.annotation.SuppressLint;
import android.widget.Button;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.LiveBroadcast;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * Implementing LoadMoreModule lets the quick-adapter library attach its load-more support to this
 * list. The lint suppression covers the literal button texts set in convert.
 */
@SuppressLint("SetTextI18n")
public class InvitePkAdapter extends BaseQuickAdapter<LiveBroadcast,BaseViewHolder> implements LoadMoreModule {

    public boolean pkMode;

    public InvitePkAdapter(boolean pkMode) {
        super(R.layout.item_invite_pk);
        this.pkMode = pkMode;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveBroadcast item) {
        RoundImageView headview = helper.getView(R.id.riv_head);
        ImageLoadUtil.loadImageWithCrossFade(getContext(), item.getAvatar(), headview);
        helper.setText(R.id.tv_name,item.getNickname());
        GenderAgeView genderAgeView = helper.getView(R.id.genderAgeView);
        genderAgeView.setGenderAndAge(item.getGender(),item.getAge());
        Button button = helper.getView(R.id.btn_pk);
        // The level badge is visible only in pkMode.
        helper.setGone(R.id.charmLevelView, !pkMode);
        CharmLevelView charmLevelView = helper.getView(R.id.charmLevelView);
        if (pkMode){
            // Gender 1 shows the badge with type 2 and the rich level; any other gender uses type
            // 1 and the charm level.
            charmLevelView.setLevel(item.getGender()==1?2:1,item.getGender()==1?item.getRichLevel():item.getCharmLevel());
            // In pkMode, status 1 is the only enabled case; statuses 2, 3 and 4 disable the
            // button, each with its own label.
            if (item.getStatus()==1){
                button.setEnabled(true);
                button.setText("邀请PK");
            }else if (item.getStatus()==3){
                button.setEnabled(false);
                button.setText("PK中");
            }else if (item.getStatus()==2){
                button.setEnabled(false);
                button.setText("邀请中");
            }else if (item.getStatus()==4){
                button.setEnabled(false);
                button.setText("不接受邀请");
            }
        }else {
            // Outside pkMode the codes shift: status 0 enables the button, while 1 and 2 disable
            // it. So status 1 enables the button in pkMode but disables it here.
            if (item.getStatus()==0){
                button.setEnabled(true);
                button.setText("邀请PK");
            }else if (item.getStatus()==1){
                button.setEnabled(false);
                button.setText("PK中");
            }else if (item.getStatus()==2){
                button.setEnabled(false);
                button.setText("邀请中");
            }
        }
    }

}
