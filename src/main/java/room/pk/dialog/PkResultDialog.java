/*
 * Shows the outcome of an inner PK: a draw, win or loss background, the top contributor's avatar
 * and nickname, a PK number, and a horizontal contributor list. newInstance packs the result type
 * and info into arguments, and bindView unpacks them, picks the styling and then fills the views.
 * onStart sizes the window to full screen width with half dimming behind it. A dialog built
 * without newInstance has no arguments, so it falls back to type 0 with no info.
 */
package room.pk.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatroom.adapter.InnerPkContributorAdapter;
import app.dialog5.BaseDialog;
import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankContributor;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkStatusChangeBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

public class PkResultDialog extends BaseDialog {

    /**
     * A value of 0 selects the draw background, 1 the win background and rotating light, and any
     * other value the loss background.
     */
    public int resultType;

    public ChatRoomInnerPkStatusChangeBean.ResultInfo resultInfo;

    public RelativeLayout infoArea;

    public ImageView mvpAvatar;

    public ImageView mvpLight;

    public TextView mvpNickname;

    public TextView contributeNum;

    public RecyclerView contributorsRecycler;

    public static PkResultDialog newInstance(int resultType, ChatRoomInnerPkStatusChangeBean.ResultInfo resultInfo) {
        PkResultDialog pkResultDialog = new PkResultDialog();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in bindView.
        bundle.putInt("key_pk_result", resultType);
        // ResultInfo must implement Serializable for putSerializable to accept it, and bindView
        // casts it back to ResultInfo.
        bundle.putSerializable("key_pk_result_info", resultInfo);
        pkResultDialog.setArguments(bundle);
        return pkResultDialog;
    }


    @Override
    public void bindView(View rootView) {
        if (getArguments() != null) {
            // The default of 0 means missing arguments render with the draw styling.
            resultType = getArguments().getInt("key_pk_result", 0);
            resultInfo = (ChatRoomInnerPkStatusChangeBean.ResultInfo) getArguments().getSerializable("key_pk_result_info");
        }
        rootView.findViewById(R.id.iv_pk_result_close).setOnClickListener(v -> dismissAllowingStateLoss());
        infoArea = rootView.findViewById(R.id.rl_pk_result_info_area);
        mvpAvatar = rootView.findViewById(R.id.iv_pk_result_mvp_avatar);
        mvpLight = rootView.findViewById(R.id.iv_pk_result_mvp_light);
        mvpNickname = rootView.findViewById(R.id.tv_pk_result_mvp_nickname);
        contributeNum = rootView.findViewById(R.id.tv_pk_result_contribute_num);
        contributorsRecycler = rootView.findViewById(R.id.rv_pk_result_contributors);
        contributorsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<ChatRoomInnerPkRankContributor, BaseViewHolder> adapter = new InnerPkContributorAdapter();
        contributorsRecycler.setAdapter(adapter);
        if (resultType == 0) {
            infoArea.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_result_draw_bg);
            contributeNum.setBackgroundResource(R.drawable.shape_color_33ffffff);
        } else if (resultType == 1) {
            infoArea.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_result_win_bg);
            contributeNum.setBackgroundResource(R.drawable.shape_corner_20_color_ffc34d);
            mvpLight.setVisibility(View.VISIBLE);
            // Spins the light around its own center, with the pivot at half width and half height.
            // It makes one full turn every 6000 ms at constant speed and repeats forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(6000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mvpLight.startAnimation(rotateAnimation);
        } else {
            infoArea.setBackgroundResource(R.mipmap.icon_chat_room_inner_pk_result_loss_bg);
            contributeNum.setBackgroundResource(R.drawable.shape_color_33ffffff);
        }

        // With null info the texts and the list keep their layout values, while the styling above
        // still applies.
        if (resultInfo != null) {
            if (resultInfo.getTopPay() != null) {
                // The avatar thumbnail is requested at 70 dp converted to pixels.
                ImageLoadUtil.loadThumbnailUrl(getContext(), resultInfo.getTopPay().getAvatar(), mvpAvatar, DisplayUtils.dipIntToPx(70));
                mvpNickname.setText(resultInfo.getTopPay().getNickName());
            }
            // The PK number is inserted into a format string resource.
            contributeNum.setText(getString(R.string.chat_room_inner_pk_result_contribute, resultInfo.getPkNum()));
            adapter.setList(resultInfo.getRank());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_inner_pk_result;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            // Gravity comes from BaseDialog's getGravity. The window spans the screen width, wraps
            // its height, and dims the background by 0.5.
            params.gravity = getGravity();
            params.width = DisplayUtils.getScreenWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Touching outside the window dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
    }
}
