/*
 * Binder-side ChatRoomSubMessageService stub that moves each incoming float or notice request onto
 * the main thread through TaskDispatcher.postMain, so every Binder method returns before the UI
 * work runs. The two float requests go to MsgFloatManager or DynamicFloatManager dialogs and send
 * no reply. The four notice requests go to GlobalNoticeManager together with a runnable, and that
 * runnable answers the caller with IPCCallback.onBundle(null). Each public static helper is the
 * body that its matching Binder method posts.
 */
package app.ipc;

import android.os.RemoteException;

import com.eltalin.base.model.message.DynamicQuariRexBean;
import com.eltalin.base.model.message.QuariRexBean;
import com.eltalin.base.model.message.GlobalDanmuInfo;
import com.eltalin.base.model.message.NoticeNobleBuy;
import com.eltalin.base.model.message.RewardBean;
import com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice;

import app.util.TaskDispatcher;

import svg.IPCCallback;

import quarirex.DynamicFloatManager;
import quarirex.MsgFloatManager;

import app.notice.GlobalNoticeManager;

import app.config.ChatRoomSubMessageService;

public class FloatMessageService extends ChatRoomSubMessageService.Stub {

    public static volatile FloatMessageService instance;

    /**
     * Lazily creates the singleton with a double check under the class lock; the volatile field
     * publishes it to all threads.
     */
    public static FloatMessageService getInstance() {
        if (instance == null) {
            synchronized (FloatMessageService.class) {
                if (instance == null) {
                    instance = new FloatMessageService();
                }
            }
        }

        return instance;
    }

    /**
     * Schedules the dialog and returns; the caller receives no callback for this kind of request.
     */
    @Override
    public void showQuariRex(final QuariRexBean msgBean) throws RemoteException {
        TaskDispatcher.postMain(() -> postQuariRex(msgBean));
    }

    public static void postQuariRex(QuariRexBean msgBean) {
        MsgFloatManager.getInstance().showDialog(msgBean);
    }

    @Override
    public void showDynamicQuariRex(final DynamicQuariRexBean msgBean) throws RemoteException {
        TaskDispatcher.postMain(() -> postDynamicFloat(msgBean));
    }

    public static void postDynamicFloat(DynamicQuariRexBean msgBean) {
        DynamicFloatManager.getInstance().showDialog(msgBean);
    }

    /**
     * The caller hears back only when GlobalNoticeManager runs the passed runnable, not when
     * posting completes.
     */
    @Override
    public void sendGlobalDanmu(final GlobalDanmuInfo danmuInfo, final IPCCallback callback) throws RemoteException {
        TaskDispatcher.postMain(() -> showGlobalDanmu(danmuInfo, callback));
    }

    public static void showGlobalDanmu(GlobalDanmuInfo danmuInfo, IPCCallback callback) {
        GlobalNoticeManager.getInstance().showGlobalDanmu(danmuInfo, () -> notifyFloatDone(callback));
    }

    /**
     * A null callback is skipped, and a RemoteException from the remote side is printed; the other
     * three notify methods follow the same pattern.
     */
    public static void notifyFloatDone(IPCCallback callback) {
        if (callback != null) {
            try {
                callback.onBundle(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as sendGlobalDanmu, but for a noble purchase notice through showNobleBuy.
     */
    @Override
    public void sendNobleBuyNotice(final NoticeNobleBuy noticeNobleBuy, final IPCCallback callback) throws RemoteException {
        TaskDispatcher.postMain(() -> showNobleBuy(noticeNobleBuy, callback));
    }

    public static void showNobleBuy(NoticeNobleBuy noticeNobleBuy, IPCCallback callback) {
        GlobalNoticeManager.getInstance().showNobleBuy(noticeNobleBuy, () -> notifyNobleDone(callback));
    }

    public static void notifyNobleDone(IPCCallback callback) {
        if (callback != null) {
            try {
                callback.onBundle(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow for a gift broadcast, answered once showGiftNotice runs its completion runnable.
     */
    @Override
    public void sendBroadcastGift(final BroadCastGiftNotice broadCastGiftNotice, final IPCCallback callback) throws RemoteException {
        TaskDispatcher.postMain(() -> showGiftBroadcast(broadCastGiftNotice, callback));
    }

    public static void showGiftBroadcast(BroadCastGiftNotice broadCastGiftNotice, IPCCallback callback) {
        GlobalNoticeManager.getInstance().showGiftNotice(broadCastGiftNotice, () -> notifyGiftDone(callback));
    }

    public static void notifyGiftDone(IPCCallback callback) {
        if (callback != null) {
            try {
                callback.onBundle(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow for a reward notice, answered once showReward runs its completion runnable.
     */
    @Override
    public void showReward(final RewardBean rewardBean, final IPCCallback callback) throws RemoteException {
        TaskDispatcher.postMain(() -> showRewardNotice(rewardBean, callback));
    }

    public static void showRewardNotice(RewardBean rewardBean, IPCCallback callback) {
        GlobalNoticeManager.getInstance().showReward(rewardBean, () -> notifyRewardDone(callback));
    }

    public static void notifyRewardDone(IPCCallback callback) {
        if (callback != null) {
            try {
                callback.onBundle(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
