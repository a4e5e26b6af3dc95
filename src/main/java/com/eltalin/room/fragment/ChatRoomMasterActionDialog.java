/*
 * Builds a bottom-anchored menu of moderation and social actions for a chat room seat or member,
 * showing buttons according to the viewer's role and the target's seat state. Settings arrive as
 * fragment arguments, which readArguments copies into public fields. bindActionViews then reads
 * those fields to set each button's visibility and label, and registers this dialog as the click
 * listener. onClick turns a tap into a result string for the inherited resultListener, after an
 * optional check that blocks actions on seat 9, and then closes the dialog. Both onCreateView and
 * bindView run the same read-then-bind sequence.
 */
package com.eltalin.room.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import com.eltalin.base.base.BaseDialogFragment;

import java.util.ArrayList;

public class ChatRoomMasterActionDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Permission flags for the target, copied from arguments in readArguments; the update*Button
     * helpers pick labels from canSpeak, canSendMessage and canPlayMusic.
     */
    public boolean canSpeak;
    public boolean canSendMessage;
    public boolean canPlayMusic;
    public boolean isMySelf;
    public boolean isInSeat;
    public boolean isAnchor;
    public int roomType;
    public int seatType;
    /**
     * A value of 0 means no effect is active; a non-zero value is compared with the current
     * account id to decide whether the viewer may lift the effect.
     */
    public int magicChangeUid;
    public int hallucinationChangeUid;
    /**
     * Set only in bindActionViews when the matching button is shown, and sent as-is as the click
     * result, so a click must follow binding.
     */
    public String magicAction;
    public String hallucinationAction;

    /**
     * Role of the seated user: 2 or 3 gives the remove-manager label, 0 unlocks the anchor and
     * powerRole 2 actions, and 1 keeps them from the anchor.
     */
    public int seatUserType;


    /**
     * Viewer's role code: 1 and 2 both count as manage rights in hasManageRight, but only 1 gets
     * the full set of actions on an occupied seat.
     */
    public int powerRole;
    public String targetUid;
    public String seatUid;
    public boolean showSpecialPower;

    public Context context;
    public boolean isByPubScreen;
    public boolean userIsOnSeat;
    public ArrayList<String> privilegeList;

    /**
     * Seat index: 9 blocks restricted actions, 8 hides the music and shape-shifting buttons, and a
     * negative value hides several seat-bound buttons.
     */
    public int seatId;

    /**
     * canSendMessage true shows the lift-mute wording and false shows the mute wording; the button
     * is always made visible here.
     */
    public final void updateSpeakForbidButton(TextView speakForbid) {
        speakForbid.setVisibility(View.VISIBLE);
        if (canSendMessage) {
            speakForbid.setText("解除禁言");
        } else {
            speakForbid.setText("禁言");
        }

    }

    /**
     * The label and colour reflect the current music permission, and the colour is resolved
     * through context, so context must be set first.
     */
    public final void updateMusicPermissionButton(TextView openMusicPermission) {
        openMusicPermission.setVisibility(View.VISIBLE);
        if (canPlayMusic) {
            openMusicPermission.setText("关闭音乐权限");
            openMusicPermission.setTextColor(ContextCompat.getColor(context, R.color.color_2FC2FF));
        } else {
            openMusicPermission.setText("打开音乐权限");
            openMusicPermission.setTextColor(ContextCompat.getColor(context, R.color.color_global_2));
        }
    }

    /**
     * canSpeak true offers the mic-ban wording, false offers the lift wording.
     */
    public final void updateMicForbidButton(TextView micForbid) {
        micForbid.setVisibility(View.VISIBLE);
        if (canSpeak) {
            micForbid.setText("禁麦");

        } else {
            micForbid.setText("解除禁麦");
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch maps a button id to a result string. Ids without a branch, such as the
        // cancel button, fall through to dismiss without a result.
        if (v.getId() == R.id.tv_action_set_to_up_down_mai) {
            resultListener.onResult("result_set_to_up_down_mai");
        } else if (v.getId() == R.id.tv_action_set_to_leave_room) {
            // Super admins skip the seat-9 restriction for leave-room and observer; the other
            // guarded actions apply it to everyone.
            if (!UserCache.getLoginInfo().getUserInfo().isSuperAdmin() && checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("result_set_to_leave_room");
        } else if (v.getId() == R.id.tv_action_set_to_manager) {
            resultListener.onResult("result_set_to_manager");
        } else if (v.getId() == R.id.tv_im_chat) {
            resultListener.onResult("result_im_chat");
        } else if (v.getId() == R.id.tv_action_send_gift) {
            resultListener.onResult("result_send_gift");
        } else if (v.getId() == R.id.tv_action_look_info) {
            resultListener.onResult("result_look_info");
        } else if (v.getId() == R.id.tv_action_mute) {
            // A blocked action returns before dismiss, so the dialog stays open after the toast.
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("result_mute");
        } else if (v.getId() == R.id.tv_action_set_observer) {
            if (!UserCache.getLoginInfo().getUserInfo().isSuperAdmin() && checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("result_set_observer");
        } else if (v.getId() == R.id.tv_action_set_to_seat) {
            resultListener.onResult("result_set_to_seat");
        } else if (v.getId() == R.id.tv_action_disable_sit) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("result_disable_sit");
        } else if (v.getId() == R.id.tv_action_open_music_permission) {
            resultListener.onResult("result_open_music_permission");
        } else if (v.getId() == R.id.tv_action_speak_forbid) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("message_mute");

        } else if (v.getId() == R.id.tv_action_magic_change) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            // Passes the string chosen in bindActionViews, either applying or lifting the effect.
            resultListener.onResult(magicAction);

        } else if (v.getId() == R.id.tv_action_hallucination) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult(hallucinationAction);

        } else if (v.getId() == R.id.tv_action_parody_speech) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("parody_speech");

        } else if (v.getId() == R.id.tv_action_shape_shifting) {
            if (checkNobleSeatRestricted()) {
                return;
            }
            resultListener.onResult("shape_shifting");
        }
        // Reached for every tap that is not blocked, including the cancel button.
        dismiss();
    }

    // 9 号座位上的用户不可操作，弹出提示
    public final boolean checkNobleSeatRestricted() {
        // Returns true and shows a toast only for seat 9; callers return at once, skipping both
        // the result and dismiss.
        if (9 == seatId) {
            ToastUtil.showMessage("无法对专属王座贵宾设置");
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields must be filled before bindActionViews reads them for visibility rules.
        readArguments();

        // Stored before binding because the button helpers resolve colours through it.
        context = getActivity();
        View contentView = inflater.inflate(R.layout.dialog_chat_room_master_action, container, false);
        bindActionViews(contentView);


        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Gives the window a transparent background so the layout's own background shows, then
        // pins it to the bottom at full width and content height.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        dialog.setCanceledOnTouchOutside(true);
    }


    public final boolean hasManageRight() {
        // Role codes 1 and 2, super admins and anchors all qualify. Example: powerRole 0 with
        // isAnchor true returns true.
        return powerRole == 1 || powerRole == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin() || isAnchor;
    }

    public final void readArguments() {
        // Absent keys read as 0, false or null, so a missing seatId becomes 0 and escapes the
        // seat-9 check.
        Bundle arguments = getArguments();
        roomType = arguments.getInt("mRoomType");
        seatType = arguments.getInt("mSeatType");
        powerRole = arguments.getInt("mPowerRole");
        canPlayMusic = arguments.getBoolean("mCanPlayMusic");
        isInSeat = arguments.getBoolean("mIsInSeat");
        isAnchor = arguments.getBoolean("mIsAnchor");
        isMySelf = arguments.getBoolean("mIsMySelf");

        canSpeak = arguments.getBoolean("mCanSpeak");
        canSendMessage = arguments.getBoolean("mCanSendMessage");
        seatUserType = arguments.getInt("mSeatUserType");
        seatId = arguments.getInt("seatId");
        magicChangeUid = arguments.getInt("magicChangeUid");
        hallucinationChangeUid = arguments.getInt("hallucinationChangeUid");
        targetUid = arguments.getString("uid");
        seatUid = arguments.getString("seatUid");
        isByPubScreen = arguments.getBoolean("isByPubScreen");
        userIsOnSeat = arguments.getBoolean("userIsOnSear");
        privilegeList = arguments.getStringArrayList("mPrivilegeList");
        showSpecialPower = arguments.getBoolean("showSpecialPower");

    }

    /**
     * This method only changes visibility where its conditions hold, so any button not touched
     * keeps the visibility its layout gives it.
     */
    public final void bindActionViews(View contentView) {
        TextView magicChange = contentView.findViewById(R.id.tv_action_magic_change);
        TextView hallucination = contentView.findViewById(R.id.tv_action_hallucination);
        TextView setUpDownMai = contentView.findViewById(R.id.tv_action_set_to_up_down_mai);
        TextView setToLeaveRoom = contentView.findViewById(R.id.tv_action_set_to_leave_room);
        TextView setToManager = contentView.findViewById(R.id.tv_action_set_to_manager);
        TextView imChat = contentView.findViewById(R.id.tv_im_chat);
        TextView sendGift = contentView.findViewById(R.id.tv_action_send_gift);
        TextView lookInfo = contentView.findViewById(R.id.tv_action_look_info);
        TextView mute = contentView.findViewById(R.id.tv_action_mute);
        TextView speakForbid = contentView.findViewById(R.id.tv_action_speak_forbid);
        TextView parodySpeech = contentView.findViewById(R.id.tv_action_parody_speech);
        TextView shapeShifting = contentView.findViewById(R.id.tv_action_shape_shifting);
        TextView setObserver = contentView.findViewById(R.id.tv_action_set_observer);
        TextView setToSeat = contentView.findViewById(R.id.tv_action_set_to_seat);
        TextView disableSit = contentView.findViewById(R.id.tv_action_disable_sit);
        TextView openMusicPermission = contentView.findViewById(R.id.tv_action_open_music_permission);
        TextView cancel = contentView.findViewById(R.id.tv_action_cancel);


        // Shown only when special powers are on, a target uid exists, and either no magic is
        // active or the active one belongs to this account, compared after parsing the account id
        // as an int.
        if (showSpecialPower && !TextUtils.isEmpty(targetUid) && (magicChangeUid == 0 || magicChangeUid == Integer.parseInt(UserCache.getAccid()))) {
            magicChange.setVisibility(View.VISIBLE);
            // Example: magicChangeUid 0 offers "magic_change"; a value equal to the viewer's own
            // account id offers "relieve_magic".
            if (magicChangeUid == 0) {
                magicChange.setText("魔法变变变");
                magicAction = "magic_change";
            } else {
                magicChange.setText("解除魔法");
                magicAction = "relieve_magic";
            }
        } else {
            magicChange.setVisibility(View.GONE);
        }

        // Same rule as magic, but keyed on seatUid and hallucinationChangeUid.
        if (showSpecialPower && !TextUtils.isEmpty(seatUid) && (hallucinationChangeUid == 0 || hallucinationChangeUid == Integer.parseInt(UserCache.getAccid()))) {
            hallucination.setVisibility(View.VISIBLE);
            if (hallucinationChangeUid == 0) {
                hallucination.setText("幻影分身");
                hallucinationAction = "hallucination_change";
            } else {
                hallucination.setText("解除幻影分身");
                hallucinationAction = "relieve_hallucination";
            }
        } else {
            hallucination.setVisibility(View.GONE);
        }


        // The seat-type branches cover only 0, 1 and 2; any other value skips straight to listener
        // setup.
        if (seatType == 2) {
            if ((powerRole == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) && !isAnchor && !isInSeat)
                setUpDownMai.setVisibility(View.VISIBLE);

            if (hasManageRight()) {
                setToSeat.setVisibility(View.VISIBLE);
                disableSit.setVisibility(View.VISIBLE);
            }
            // The label is set even when the button stays hidden for viewers without manage
            // rights.
            disableSit.setText("打开此麦位");
        } else if (seatType == 0) {
            // Any viewer who is neither anchor nor already seated can take an open seat of this
            // type.
            if (!isAnchor && !isInSeat) setUpDownMai.setVisibility(View.VISIBLE);

            if (hasManageRight()) {
                setToSeat.setVisibility(View.VISIBLE);
                disableSit.setVisibility(View.VISIBLE);
            }
        } else if (seatType == 1) {
            // Viewing one's own seat offers only leaving the mic and looking at info, plus the
            // special powers checked further down.
            if (isMySelf) {
                setUpDownMai.setVisibility(View.VISIBLE);
                setUpDownMai.setText("下麦");
                lookInfo.setVisibility(View.VISIBLE);
            } else {
                // The first matching role wins, so a viewer with powerRole 1 or super-admin status
                // never reaches the anchor branch.
                if (powerRole == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    setToManager.setVisibility(View.VISIBLE);
                    setToLeaveRoom.setVisibility(View.VISIBLE);
                    setObserver.setVisibility(View.VISIBLE);
                    updateMicForbidButton(mute);
                    updateSpeakForbidButton(speakForbid);
                    if (seatUserType == 2 || seatUserType == 3) {
                        setToManager.setText("取消管理");
                        setToManager.setTextColor(ContextCompat.getColor(context, R.color.color_2FC2FF));

                    } else {
                        setToManager.setText("设为管理");
                        setToManager.setTextColor(ContextCompat.getColor(context, R.color.color_global_2));
                    }
                    updateMusicPermissionButton(openMusicPermission);

                } else if (isAnchor) {
                    if (seatUserType == 0) {
                        setToLeaveRoom.setVisibility(View.VISIBLE);
                    }
                    if (seatUserType != 1) {
                        updateMusicPermissionButton(openMusicPermission);
                        setObserver.setVisibility(View.VISIBLE);
                        updateMicForbidButton(mute);
                        updateSpeakForbidButton(speakForbid);
                    }
                } else if (powerRole == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    if (seatUserType == 0) {
                        setToLeaveRoom.setVisibility(View.VISIBLE);
                        updateMicForbidButton(mute);
                        updateSpeakForbidButton(speakForbid);
                        setObserver.setVisibility(View.VISIBLE);
                        updateMusicPermissionButton(openMusicPermission);
                    }
                }

                // Every viewer looking at another member sees info; chat and gifts need a non-zero
                // powerRole.
                lookInfo.setVisibility(View.VISIBLE);
                if (powerRole != 0) {
                    imChat.setVisibility(View.VISIBLE);
                    sendGift.setVisibility(View.VISIBLE);
                }

            }
            // These hide rules run after the role rules, so they override any visibility set
            // above. When opened from the public screen, seat moves never appear, and seat-bound
            // controls appear only if the user is actually seated.
            if (isByPubScreen) {
                setToSeat.setVisibility(View.GONE);
                setUpDownMai.setVisibility(View.GONE);
                if (!userIsOnSeat) {
                    openMusicPermission.setVisibility(View.GONE);
                    mute.setVisibility(View.GONE);
                    setObserver.setVisibility(View.GONE);
                    disableSit.setVisibility(View.GONE);
                }
            } else if (seatId < 0) {
                openMusicPermission.setVisibility(View.GONE);
                mute.setVisibility(View.GONE);
                setObserver.setVisibility(View.GONE);
                imChat.setVisibility(View.GONE);
            }

            // Applies even to one's own seat.
            if (8 == seatId) {
                openMusicPermission.setVisibility(View.GONE);
            }


            // Parody speech needs privilege "3" and a target other than oneself; shape shifting
            // needs privilege "2", a seated target, and a seat other than 8.
            if (showSpecialPower && ChatRoomDetailInfo.isPrivilege(privilegeList, "3") && !isMySelf) {
                parodySpeech.setVisibility(View.VISIBLE);
            } else {
                parodySpeech.setVisibility(View.GONE);
            }
            if (showSpecialPower && ChatRoomDetailInfo.isPrivilege(privilegeList, "2") && seatId != 8 && userIsOnSeat) {
                shapeShifting.setVisibility(View.VISIBLE);
            } else {
                shapeShifting.setVisibility(View.GONE);
            }
        }

        // Listeners are attached to every button whatever its visibility; hidden ones simply
        // cannot be tapped.
        setUpDownMai.setOnClickListener(this);
        setToLeaveRoom.setOnClickListener(this);
        setToManager.setOnClickListener(this);
        imChat.setOnClickListener(this);
        sendGift.setOnClickListener(this);
        lookInfo.setOnClickListener(this);
        mute.setOnClickListener(this);
        speakForbid.setOnClickListener(this);
        setObserver.setOnClickListener(this);
        setToSeat.setOnClickListener(this);
        disableSit.setOnClickListener(this);
        openMusicPermission.setOnClickListener(this);
        cancel.setOnClickListener(this);
        magicChange.setOnClickListener(this);
        hallucination.setOnClickListener(this);
        parodySpeech.setOnClickListener(this);
        shapeShifting.setOnClickListener(this);
        // Runs after all seat-type rules, so room type 5 hides these two buttons on every seat.
        if (roomType == 5) {
            openMusicPermission.setVisibility(View.GONE);
            setToManager.setVisibility(View.GONE);
        }
    }

    // BaseDialogFragment's hooks: this dialog inflates and binds in its own onCreateView; the base
    // onStart reads the gravity.
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_master_action;
    }

    @Override
    public void bindView(View v) {
        // Mirrors onCreateView: arguments and context must be in place before bindActionViews
        // reads the fields and resolves colours.
        readArguments();
        context = getActivity();
        bindActionViews(v);
    }
}
