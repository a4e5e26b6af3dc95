/*
 * Each show method takes the same path: topActivity picks a host that can still take a fragment
 * transaction, the notice is copied into a Bundle of arguments, the dialog is added to that host's
 * fragment manager, and onDone is tied to the dialog's dismissal. Every early exit (null notice,
 * no usable host, no dialog created) calls done at once instead, so each path either hands onDone
 * to a dialog or runs it itself. Apart from the singleton the manager keeps no state, so calls do
 * not depend on one another.
 */
package app.notice;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.model.message.GlobalDanmuInfo;
import com.eltalin.base.model.message.NoticeNobleBuy;
import com.eltalin.base.model.message.RewardBean;
import com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice;

import app.dialog.DanmuNoticeDialog;
import app.dialog.GiftNoticeDialog;
import app.dialog.NobleBuyDialog;
import app.dialog.RewardDialog;
import app.util.ActivityStack;

/**
 * Shows the app-wide notices (big-horn danmu, noble purchase, gift broadcast, reward) over the
 * screen on top, each as its notice dialog. onDone runs once the notice is gone, or at once when
 * there is no screen to show it on, so the sender can pass on to the next notice.
 */
public class GlobalNoticeManager {

    /**
     * volatile lets the double-checked locking publish a fully built instance; without it another
     * thread could see the reference before construction finishes.
     */
    private static volatile GlobalNoticeManager instance;

    /**
     * Only the first caller, under the class lock, creates the instance; later calls return it
     * without taking the lock.
     */
    public static GlobalNoticeManager getInstance() {
        if (instance == null) {
            synchronized (GlobalNoticeManager.class) {
                if (instance == null) {
                    instance = new GlobalNoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an activity that is finishing, destroyed or past saving its state, since a
     * fragment transaction there could throw or be lost; callers treat null as nowhere to show.
     */
    private static FragmentActivity topActivity() {
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()
                || activity.getSupportFragmentManager().isStateSaved()) {
            return null;
        }
        return activity;
    }

    /**
     * A null onDone is allowed, for callers that do not chain notices.
     */
    private static void done(Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }

    public void showGlobalDanmu(GlobalDanmuInfo info, Runnable onDone) {
        FragmentActivity activity = topActivity();
        if (info == null || activity == null) {
            done(onDone);
            return;
        }
        // Danmu copies only its display fields into arguments, unlike the noble and reward
        // notices, which pass the whole object as one Serializable.
        Bundle args = new Bundle();
        args.putString("content", info.getContent());
        args.putString("avater", info.getAvater());
        args.putInt("floatingTime", info.getFloatingTime());
        args.putBoolean("specialEffect", info.isSpecialEffect());
        args.putString("roomId", info.getRoomId());
        args.putString("floatingBgImage", info.getFloatingBgImage());
        DanmuNoticeDialog dialog = new DanmuNoticeDialog();
        dialog.setArguments(args);
        // The dismiss listener is attached before the dialog is added, so onDone is wired before
        // the dialog can appear.
        dialog.setDismissListener(() -> done(onDone));
        // Added directly with commitAllowingStateLoss rather than through
        // BaseDialogFragment.showDialog, so this path has no null-dialog case.
        activity.getSupportFragmentManager().beginTransaction()
                .add(dialog, DanmuNoticeDialog.class.getName()).commitAllowingStateLoss();
    }

    public void showNobleBuy(NoticeNobleBuy nobleBuy, Runnable onDone) {
        FragmentActivity activity = topActivity();
        if (nobleBuy == null || activity == null) {
            done(onDone);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("key_noble_buy", nobleBuy);
        NobleBuyDialog dialog = BaseDialogFragment.showDialog(activity, NobleBuyDialog.class, args);
        // A null result from showDialog is taken as not shown, and onDone runs at once so the
        // sender does not wait for a dismissal that will not come.
        if (dialog == null) {
            done(onDone);
        } else {
            dialog.setDismissListener(() -> done(onDone));
        }
    }

    public void showGiftNotice(BroadCastGiftNotice notice, Runnable onDone) {
        FragmentActivity activity = topActivity();
        if (notice == null || activity == null) {
            done(onDone);
            return;
        }
        // Twenty fields of the notice are copied one by one; the key strings are the names under
        // which the dialog receives them.
        Bundle args = new Bundle();
        args.putString("content", notice.getContent());
        args.putString("fromName", notice.getFromName());
        args.putString("toName", notice.getToName());
        args.putString("giftImage", notice.getIcon());
        args.putString("floatingBgImage", notice.getFloatingBgImage());
        args.putString("uid", notice.getUid());
        args.putString("roomId", notice.getRoomId());
        args.putString("customRoomId", notice.getCustomRoomId());
        args.putInt("chatroomType", notice.getChatroomType());
        args.putString("sendNickName", notice.getSendNickName());
        args.putString("sendAvter", notice.getSendAvter());
        args.putString("roomTitle", notice.getRoomTitle());
        args.putString("receiveNickName", notice.getReceiveNickName());
        args.putString("sendHead", notice.getSendHead());
        args.putInt("giftNum", notice.getGiftNum());
        args.putInt("buidCounts", notice.getBuidCounts());
        args.putString("roomTypeName", notice.getRoomTypeName());
        args.putString("buid", notice.getBuid());
        args.putInt("floatingTime", notice.getFloatingTime());
        args.putBoolean("specialEffect", notice.isSpecialEffect());
        GiftNoticeDialog dialog = BaseDialogFragment.showDialog(activity, GiftNoticeDialog.class, args);
        if (dialog == null) {
            done(onDone);
        } else {
            dialog.setDismissListener(() -> done(onDone));
        }
    }

    public void showReward(RewardBean reward, Runnable onDone) {
        FragmentActivity activity = topActivity();
        if (reward == null || activity == null) {
            done(onDone);
            return;
        }
        Bundle args = new Bundle();
        // Same shape as showNobleBuy: the whole reward travels as one Serializable argument, and a
        // null dialog runs onDone at once.
        args.putSerializable("key_reward_dialog", reward);
        RewardDialog dialog = BaseDialogFragment.showDialog(activity, RewardDialog.class, args);
        if (dialog == null) {
            done(onDone);
        } else {
            dialog.setDismissListener(() -> done(onDone));
        }
    }
}
