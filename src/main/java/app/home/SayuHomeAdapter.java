/*
 * Multi-type adapter over MakeFriendEntity: type 0 rows show a user card and type 1 rows show a
 * board with up to three ranking images. On a card, the left layout plays a scale animation each
 * time it attaches to the window. The listener that starts the animation is stored in the view's
 * tag, so a rebound view removes its previous listener before a new one is added. The card's greet
 * and chat controls, online dot, badges and in-room indicator are each reset on every bind. A
 * board's height is set from its measured width once layout has run.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.VoiceEntity;
import com.eltalin.base.network.entity.sayu.MakeFriendEntity;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.sayu.R;

import java.util.List;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.config.MainMenuUtils;

import app.util4.VipTextColors;

public class SayuHomeAdapter extends BaseMultiItemQuickAdapter<MakeFriendEntity, BaseViewHolder>
    implements LoadMoreModule {

    /**
     * Combines the class name with this instance's hashCode to give a string per adapter instance.
     */
    public String uniqueTag;

    public SayuHomeAdapter() {
        // The entity's getItemType selects the layout: 0 maps to the user card and 1 to the
        // ranking board.
        addItemType(0, R.layout.item_sayu_home_list);
        addItemType(1, R.layout.item_board);

        uniqueTag = getClass().getName() + "_" + hashCode();
    }

    @Override public void convert(BaseViewHolder holder, MakeFriendEntity item) {

        if (item.getItemType() == 0) {
            final int position = holder.getLayoutPosition();
            final View leftLayout = holder.getView(R.id.sayu_left_layout);
            // The animation is loaded fresh on every bind. The cast requires the anim resource to
            // define a scale animation, or it throws ClassCastException.
            final ScaleAnimation slideAnimation =
                    (ScaleAnimation) AnimationUtils.loadAnimation(getContext(),
                            R.anim.sayu_inroom_scale_anim);

            // The tag holds the listener added by the previous bind. Removing it first keeps
            // exactly one listener per view; without this step, each rebind would add another
            // listener that starts the animation again.
            if (leftLayout.getTag() != null) {
                leftLayout.removeOnAttachStateChangeListener(
                        (View.OnAttachStateChangeListener) leftLayout.getTag());
            }
            View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View view) {
                    leftLayout.startAnimation(slideAnimation);
                }

                @Override public void onViewDetachedFromWindow(View view) {
                    // Clearing the animation on detach lets it restart from the beginning on the
                    // next attach.
                    view.clearAnimation();
                }
            };
            leftLayout.addOnAttachStateChangeListener(attachListener);
            leftLayout.setTag(attachListener);

            final RoundImageView avater = holder.getView(R.id.riv_head);
            VoiceEntity voice = new VoiceEntity();
            voice.setPlay(item.isPlay());
            voice.setVoiceSeconds(item.getVoiceSeconds());
            voice.setVoiceURL(item.getVoiceURL());

            final TextView nickNameTv = holder.getView(R.id.nick_name_tv);
            nickNameTv.setText(item.getNickName());
            VipTextColors.applyIconColor(nickNameTv, item.getVipIcon());

            ImageView ivVip = holder.getView(R.id.vip_view);
            // The VIP image view is hidden when the VIP icon URL is null or empty.
            if (TextUtils.isEmpty(item.getVipIcon())) {
                ivVip.setVisibility(View.GONE);
            } else {
                ivVip.setVisibility(View.VISIBLE);
            }
            ImageLoadUtil.loadImageSimple(getContext(), item.getVipIcon(), ivVip);

            final View authStatusTv = holder.getView(R.id.auth_status_tv);
            if (item.isVerified()) {
                authStatusTv.setVisibility(View.VISIBLE);
            } else {
                authStatusTv.setVisibility(View.GONE);
            }

            holder.setText(R.id.sign_tv, item.getSlogan());

            ImageLoadUtil.loadImageAdjusted(getContext(), item.getAvatar(), avater);

            final TextView sayhiTip = holder.getView(R.id.sayhi_tip);

            final LinearLayout llSayhi = holder.getView(R.id.ll_sayhi);
            final LinearLayout llChat = holder.getView(R.id.ll_chat);
            // All three views are hidden first, then one is shown: chat if the user has already
            // been greeted, otherwise say-hi. The tip appears only alongside say-hi when the task
            // flag is set, e.g. sayHello false and showSayHiTask true shows say-hi and the tip.
            sayhiTip.setVisibility(View.GONE);
            llSayhi.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);

            if (item.isSayHello()) {
                llChat.setVisibility(View.VISIBLE);
            } else {
                llSayhi.setVisibility(View.VISIBLE);
                if (item.isShowSayHiTask()) {
                    sayhiTip.setVisibility(View.VISIBLE);
                }
            }
            // The tip text is set even when the tip is hidden.
            sayhiTip.setText(item.getTaskTip());

            final LinearLayout llInRoom = holder.getView(R.id.ll_in_room);
            final ImageView realPersonIcon = holder.getView(R.id.iv_zhenren);
            final View onlinePoint = holder.getView(R.id.vPoint);

            if (item.isOnline()) {
                onlinePoint.setVisibility(View.VISIBLE);
            } else {
                onlinePoint.setVisibility(View.GONE);
            }
            if (item.isRealPerson()) {
                realPersonIcon.setVisibility(View.VISIBLE);
            } else {
                realPersonIcon.setVisibility(View.GONE);
            }

            // A positive in-room ID shows the indicator with a looping GIF; the menu check below
            // can still hide it.
            if (item.getUserInRoomId() > 0) {
                ImageLoadUtil.loadResourceGifLoop(getContext(), R.mipmap.gif_room_ing,
                        (ImageView) holder.getView(R.id.room_ing_iv));
                llInRoom.setVisibility(View.VISIBLE);
            } else {
                llInRoom.setVisibility(View.GONE);
            }
            // When the chat room menu is absent, the in-room indicator is hidden even for a user
            // who is in a room.
            if (!MainMenuUtils.hasChatRoomMenu()) {
                llInRoom.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_user_info, item.getStrUserInfo());
        } else {
            // Board rows read the album as ranking images; it must not be null. The switch has
            // only three cases, so entries beyond the third are ignored.
            List<String> imgList = item.getAlbum();
            if (!imgList.isEmpty()) {
                for (int i = 0; i < imgList.size(); i++) {
                    switch (i) {
                        case 0:
                            ImageLoadUtil.loadImageAdjusted(getContext(), imgList.get(0),
                                    (ImageView) holder.getView(R.id.riv_rank_1));
                            break;
                        case 1:
                            ImageLoadUtil.loadImageAdjusted(getContext(), imgList.get(1),
                                    (ImageView) holder.getView(R.id.riv_rank_2));
                            break;
                        case 2:
                            ImageLoadUtil.loadImageAdjusted(getContext(), imgList.get(2),
                                    (ImageView) holder.getView(R.id.riv_rank_3));
                            break;
                    }
                }
            }
            // Slots past the image count are cleared so a recycled board doesn't show stale
            // images, e.g. one image clears slots 2 and 3. With three or more images this loop
            // does not run.
            int[] slotIds = {R.id.riv_rank_1, R.id.riv_rank_2, R.id.riv_rank_3};
            for (int i = imgList.size(); i < slotIds.length; i++) {
                ((ImageView) holder.getView(slotIds[i])).setImageDrawable(null);
            }
            final ConstraintLayout boardRoot = holder.getView(R.id.cl_board_root);
            // Posting defers the resize until after layout, when getWidth returns the measured
            // width. For example, a width of 1040 gives a height of 160; the cast to int drops any
            // fraction.
            boardRoot.post(new Runnable() {
                @Override public void run() {
                    ViewGroup.LayoutParams layoutParams = boardRoot.getLayoutParams();
                    layoutParams.height = (int) (boardRoot.getWidth() / 6.5);
                    boardRoot.setLayoutParams(layoutParams);
                }
            });
        }
    }
}
