/*
 * Queues dynamic message beans and shows them one at a time as a floating dialog at the top of the
 * screen. addMessage checks the notice-dialog setting, appends the bean to a FIFO queue through
 * enqueueMsg, and then calls showNextMsg, which polls one bean. In the chatroom process with a
 * bound service, the bean goes to that service. Otherwise showDialog builds a TopMsgDialog over
 * the current top activity. The dialogs list holds the dialogs this manager has shown, and each
 * dialog removes itself from the list when it is dismissed.
 */
package quarirex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.eltalin.base.model.message.DynamicQuariRexBean;
import com.eltalin.message.R;
import com.eltalin.message.msgdialog.DynamicMsgFloatView;

import app.chat2.ServiceHolder;
import app.util4.MessageSettings;
import app.util4.ProcessUtil;
import app.util.ActivityStack;
import app.util.AppContextHolder;
import app.util.AppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DynamicFloatManager {
    public static DynamicFloatManager instance;
    /**
     * Creates the shared instance when instance is null and returns that same object on later
     * calls.
     */
    public static DynamicFloatManager getInstance() {
        if (instance == null) {
            synchronized (DynamicFloatManager.class) {
                instance = new DynamicFloatManager();
            }
        }
        return instance;
    }

    public List<TopMsgDialog> dialogs = new ArrayList<>();
    /**
     * Holds the beans that have not been shown yet, oldest first. It stays null until the first
     * enqueueMsg call, which is why showNextMsg checks for null.
     */
    public Queue<DynamicQuariRexBean> pendingMsgs;

    /**
     * Takes exactly one bean per call. A bean polled while showDialog finds no live activity is
     * not put back in the queue.
     */
    public final void showNextMsg() {
        if (pendingMsgs == null) return;
        DynamicQuariRexBean msgBean = pendingMsgs.poll();
        if (msgBean == null) return;

        try {
            // Routing depends on the process this code runs in. The chatroom process hands the
            // bean to its bound service when one exists.
            String process = AppInfo.getProcessName(AppContextHolder.getContext());
            if (ProcessUtil.isChatroomProcessName(process) && ServiceHolder.getInstance().getService() != null) {
                ServiceHolder.getInstance().getService().showDynamicQuariRex(msgBean);
            } else {
                showDialog(msgBean);
            }
        } catch (Exception e) {
            // Any failure while resolving the process or showing the dialog is logged, and the
            // polled bean is discarded.
            e.printStackTrace();
        }
    }


    public void addMessage(Context context, DynamicQuariRexBean msgFloatBean) {
        //判断是否显示
        if (!MessageSettings.isNoticeMsgShowDialog()) return;

        enqueueMsg(msgFloatBean);
        showNextMsg();
    }

    public void showDialog(DynamicQuariRexBean msgBean) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // Returns without showing anything when there is no running top activity, because the
        // dialog needs that activity as its context.
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }

        // Keeps a single floating dialog visible: any older dialog that is still showing is
        // dismissed first.
        for (TopMsgDialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        TopMsgDialog topMsgDialog = createDialog(topActivity, msgBean);
        topMsgDialog.setOnDismissListener(dialog -> removeDialog(topMsgDialog, dialog));
        topMsgDialog.show();
        // The dialog is added to the list after show(). The dismiss listener set above removes it
        // again through removeDialog.
        dialogs.add(topMsgDialog);
    }


    private void removeDialog(TopMsgDialog topMsgDialog, DialogInterface dialog) {
        dialogs.remove(topMsgDialog);
    }

    public static void dismissDialog(TopMsgDialog topMsgDialog, View v) {
        topMsgDialog.dismiss();
    }

    /**
     * Inflates the dynamic-message layout, fills its float view from the bean and makes a tap on
     * that view dismiss the dialog. The dialog is returned unshown.
     */
    public final TopMsgDialog createDialog(Context context, DynamicQuariRexBean msgBean) {
        TopMsgDialog topMsgDialog = new TopMsgDialog(context, R.style.TopMsgDialogCustomeStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_dynamic_msg_float, null, false);
        DynamicMsgFloatView msgFloatView = root.findViewById(R.id.mfv_msg_float);
        msgFloatView.setData(msgBean);
        msgFloatView.setOnClickListener(v -> dismissDialog(topMsgDialog, v));
        topMsgDialog.setContentView(root);
        return topMsgDialog;
    }


    /**
     * Creates the queue on first use. offer appends to the tail, so beans leave the queue in
     * arrival order.
     */
    public final void enqueueMsg(DynamicQuariRexBean msgFloatBean) {
        if (pendingMsgs == null) {
            pendingMsgs = new LinkedList<>();
        }
        pendingMsgs.offer(msgFloatBean);
    }
}
