/*
 * Shows a relationship card between two users, read from the "data" argument. It displays days
 * together, level progress, both avatars and nicknames, the relation start text and a help link.
 * bindView stops early when no card is present. initView and all listeners therefore run only when
 * a card exists.
 */
package app.room.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog5.BaseDialog;
import app.route.MainRouter;
import app.route.UserNavigator;

import com.eltalin.base.network.entity.chatroom.ChatRoomMemberDetailInfo;
import com.eltalin.base.widget.tui.TUILinearLayout;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.RelationshipLevelView;

public class RelationshipDialog extends BaseDialog {
    public ImageView ivBackground;
    public LinearLayout llLeftContainer;
    public TextView tvDays;
    public RelationshipLevelView relationshipLevelView;
    public ImageView ivLevelTag;
    public LinearLayout llRightContainer;
    public RoundImageView rivLeftAvatar;
    public RoundImageView rivRightAvatar;
    public TUILinearLayout tuiContainer;
    public TextView tvLeftNickname;
    public TextView tvRightNickname;
    public ImageView ivDecor;
    public TextView tvDate;
    public LinearLayout llHelp;
    public ImageView ivClose;
    public TextView tvHelp;
    /**
     * Taken from the serializable "data" argument. The left-hand views use its uid, avatar and
     * nickName; the right-hand views use the b-prefixed fields.
     */
    public ChatRoomMemberDetailInfo.RelationCard relationCard;

    /**
     * Looks up every view field; bindView calls it only after the card check.
     */
    public final void initView() {
        ivBackground = (ImageView) findViewById(R.id.iv_bg);
        llLeftContainer = (LinearLayout) findViewById(R.id.linearLayout8);
        tvDays = (TextView) findViewById(R.id.tvDay);
        relationshipLevelView = (RelationshipLevelView) findViewById(R.id.relationshipLevelView);
        ivLevelTag = (ImageView) findViewById(R.id.ivLevelTag);
        llRightContainer = (LinearLayout) findViewById(R.id.linearLayout9);
        rivLeftAvatar = (RoundImageView) findViewById(R.id.riv_left_avatar);
        rivRightAvatar = (RoundImageView) findViewById(R.id.riv_right_avatar);
        tuiContainer = (TUILinearLayout) findViewById(R.id.TUILinearLayout2);
        tvLeftNickname = (TextView) findViewById(R.id.tv_left_nickname);
        tvRightNickname = (TextView) findViewById(R.id.tv_right_nickname);
        ivDecor = (ImageView) findViewById(R.id.imageView3);
        tvDate = (TextView) findViewById(R.id.tv_date);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvHelp = (TextView) findViewById(R.id.tv_help);
    }

    @Override
    public void bindView(View view) {
        if (getArguments() != null) {
            relationCard = (ChatRoomMemberDetailInfo.RelationCard) getArguments().getSerializable("data");
        }
        // With no card, the view fields stay null and the layout shows as inflated, with no close
        // listener attached.
        if (relationCard == null) {
            return;
        }
        initView();

        ivClose.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });

        // For example, 30 total days shows "30天". showLevel receives both the level days and the
        // total days.
        tvDays.setText(relationCard.getTotalDays() + "天");
        relationshipLevelView.showLevel(relationCard.getLevelDays(), relationCard.getTotalDays());

        ImageLoadUtil.loadImageBasic(getContext(), relationCard.getAvatar(), rivLeftAvatar);
        ImageLoadUtil.loadImageBasic(getContext(), relationCard.getBavatar(), rivRightAvatar);

        tvLeftNickname.setText(relationCard.getNickName());
        tvRightNickname.setText(relationCard.getBnickName());
        // Joins the start time, "成为" and the relation name as they are, with no formatting of the
        // time.
        tvDate.setText(relationCard.getStartTime() + "成为" + relationCard.getRelationName());
        tvHelp.setText("如何成为" + relationCard.getRelationName());
        tvHelp.setOnClickListener(v -> {
            MainRouter.openWeb(relationCard.getUrl());
        });
        rivLeftAvatar.setOnClickListener(v -> {
            // The uid is turned into a string by concatenation before that user's profile opens.
            UserNavigator.openPersonalDetail(relationCard.getUid() + "");
        });
        rivRightAvatar.setOnClickListener(v -> {
            UserNavigator.openPersonalDetail(relationCard.getBuid() + "");
        });

        // The level tag icon is loaded the same way as the avatars, from the card's icon field.
        ImageLoadUtil.loadImageBasic(getContext(), relationCard.getIcon(), ivLevelTag);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_relationship;
    }
}
