/*
 * Turns attach messages into UI reactions on the top activity of ActivityStack.
 * handleAttachMessage logs each message, drops it when there is no top activity or no content,
 * then picks a handler by message type. The handlers show a gift animation dialog, an evaluation
 * result dialog or a complaint alert, post an exit request, or report a server-side hang-up over
 * RxBus. Unknown types are only logged.
 */
package app.util4;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.eventbus.gift.IxlaVexRefreshEvent;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.dialog5.EvaluateResultDialog;
import app.gift.dialog.SendGiftDialog;
import app.route.MessageRouter;
import app.util.ActivityStack;
import app.util.Analytics;
import app.util.LogUtils;
import alert.SystemAlertDialog;
import svg.SvgHelper;

import org.qiyi.video.svg.event.Event;

public class AttachEventHandler {

    public static void handleAttachMessage(int MsgTypeMsg, JSONObject content) {
        // Logging comes before the null checks, so dropped messages still appear in the log.
        LogUtils.logWithObject("LOG_TAG_ATTACH_EVENT", "messageType = " + MsgTypeMsg + ",  content = " + content);
        if( ActivityStack.getInstance().getTopActivity()==null){
            return;
        }
        // The top activity is read again here, and the check below also rejects a null content.
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || content == null) {
            return;
        }
        switch (MsgTypeMsg) {
            case 1:
                showGiftAnimation(activity, content);
                // The refresh event is posted even when showGiftAnimation returns early for lack
                // of media.
                RxBus.getDefault().post(new IxlaVexRefreshEvent());
                break;
            case 14://踢出提示
                // Only the "content" text is passed on; exitApp ignores it when it is null or
                // empty.
                exitApp(content.getString("content"));
                break;
            case 3:
                // The whole JSON object is forwarded and serialized into the dialog's bundle.
                showResultDialog(content);
                break;
            case 16://投诉人
                showComplaintDialog(activity, content);
                break;
            case 17:
                ToastUtil.showMessage("后台请求挂断");
                String errorMsg = content.getString("errorMsg");
                // errorMsg is null when the field is absent; it is passed on as is, and the toast
                // is shown either way.
                RxBus.getDefault().post(new CallVoiceEvent(1, errorMsg, 3));
                break;
        }
    }

    /**
     * The dialog argument is not used; the conversation opens with the oaccid and name captured
     * when the alert was built.
     */
    public static void submitComplaint(String oaccid, String name, SystemAlertDialog dialog) {
        MessageRouter.openConversation(oaccid, name);
    }

    public static void showResultDialog(JSONObject content) {
        // Public entry, so it repeats the top-activity check; content must be non-null because
        // toJSONString is called on it.
        if( ActivityStack.getInstance().getTopActivity()==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("result_message", content.toJSONString());
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity() , EvaluateResultDialog.class, bundle);
    }

    public static void showComplaintDialog(Activity activity, JSONObject content) {
        String oaccid = content.getString("oaccid");
        String name = content.getString("name");
        String contentExp = content.getString("content");
        SystemAlertDialog dialog = new SystemAlertDialog(activity , 0);
        // A missing name field makes the title start with the text "null", since getString returns
        // null and it is concatenated.
        dialog.setTitle(name + "的投诉");
        dialog.setMessage(contentExp);
        dialog.setNegativeButton("不予理会");
        dialog.setPositiveButton("点击前往");
        dialog.setPositiveClickListener(dialog1 -> submitComplaint(oaccid, name, dialog1));
        dialog.show();
    }

    public static void exitApp(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The RxBus event carries the text; the "exit_app" Event sent through SvgHelper afterwards
        // carries no data.
        RxBus.getDefault().post(new ExitAppEvent(content));
        SvgHelper.post(new Event("exit_app", null));
    }

    public static void showGiftAnimation(Activity activity, JSONObject content) {
        Analytics.logEvent("GIFT" ,content.toString());
        String gift = content.getString("gift");
        String gifUrl = content.getString("gifUrl");
        String svgaImage = content.getString("svgaImage");
        String mp4 = content.getString("mp4");
        String soundFile = content.getString("sound_file");
        String svgaConfig = content.getString("svgaConfig");
        // A sound file or svgaConfig alone is not enough: at least one of svgaImage, gifUrl or mp4
        // must be non-empty for the dialog to open.
        if (TextUtils.isEmpty(svgaImage) && TextUtils.isEmpty(gifUrl) && TextUtils.isEmpty(mp4)) {
            return;
        }
        // The cast holds for calls from handleAttachMessage, which passes a FragmentActivity; any
        // other Activity type would throw ClassCastException.
        SendGiftDialog giftDialog = BaseDialogFragment.showDialog((FragmentActivity) activity, SendGiftDialog.class);
        if (null == giftDialog) {
            return;
        }
        giftDialog.setCancelable(false);
        Bundle bundles = new Bundle();
        // Two keys are renamed on the way: gifUrl is stored as gifGiftUrl and mp4 as
        // alphaVideoUrl.
        bundles.putString("gifGiftUrl", gifUrl);
        bundles.putString("svgaImage", svgaImage);
        bundles.putString("giftName", gift);
        bundles.putString("alphaVideoUrl", mp4);
        bundles.putString("sound_file", soundFile);
        bundles.putString("svgaConfig", svgaConfig);
        giftDialog.setArguments(bundles);
    }
}
