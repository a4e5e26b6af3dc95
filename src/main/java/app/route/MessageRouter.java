/*
 * Opens messaging screens and returns message fragments through ARouter. openConversationWithMode
 * refuses to open when either account id is missing or the target is the current user. It also
 * asks for any open conversation activity to finish before starting a new one. openMessageList
 * posts an ImClosePageEvent on RxBus before navigating with the given activity, and
 * getMessageListName resolves the list route to its class name.
 */
package app.route;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.rxbus.im.ImClosePageEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.ActivityStack;

public class MessageRouter {
    public static void openConversation(String hisAccid, String hisNickname) {
        openConversationWithMode(hisAccid, hisNickname, 0);
    }

    public static void openConversationWithMode(String hisAccid, String hisNickname, int displayMode) {
        // A null target, or no cached account id for the current user, returns silently with no
        // toast.
        if (hisAccid == null || UserCache.getAccid() == null) {
            return;
        }
        // Messaging yourself shows a toast and stops; equals compares the two ids exactly, case
        // included.
        if (hisAccid.equals(UserCache.getAccid())) {
            ToastUtil.showMessage("不可以给自己发消息哦");
            return;
        }
        // ActivityStack is asked to finish the conversation activity by its class name before the
        // new one is routed, so the finish request always comes first.
        ActivityStack.getInstance().finishActivity("com.eltalin.message.activity.ConversationActivity");
        ARouter.getInstance().build("/message/ConversationActivity")
                .withString("mHisAccid", hisAccid)
                .withString("mHisNickname", hisNickname)
                .withInt("displayMode", displayMode)
                .navigation();
    }

    public static void openEmojiAction() {
        ARouter.getInstance().build("/sysmsg/EmojiActionActivity").navigation();
    }

    public static void openFindGoddess() {
        ARouter.getInstance().build("/message/FindGoddessActivity").navigation();
    }

    public static void openFindGoddessPage() {
        ARouter.getInstance().build("/message/FindGoddessActivity").navigation();
    }

    public static Fragment getGifItemFragment(int type, int column) {
        // Returns a fresh fragment whose arguments hold type and column.
        return (Fragment) ARouter.getInstance().build("/message/GifItemFragment")
                .withInt("type", type)
                .withInt("column", column)
                .navigation();
    }

    public static void openGoddessList() {
        ARouter.getInstance().build("/message/GoddessListActivity").navigation();
    }

    public static Fragment getMessageFragment() {
        return (Fragment) ARouter.getInstance().build("/message/MessageFatherFragment").navigation();
    }

    public static void openMessageList(int displayMode, Activity activity) {
        // Posted before navigation, so any page listening for ImClosePageEvent gets the signal
        // before the list route is requested.
        RxBus.getDefault().post(new ImClosePageEvent());
        // Navigates with the caller's activity as the context instead of the default context.
        ARouter.getInstance().build("/messageList/MessageListActivity")
                .withInt("displayMode", displayMode)
                .navigation(activity);
    }

    public static void openNotReplyMessage(String title) {
        ARouter.getInstance()
                .build("/message/NotReplyMessageActivity")
                .withString("title", title)
                .navigation();
    }

    public static void openRecentContacts(ChatRoomShareOption chatRoomShareOption) {
        // The share option is sent as a Serializable extra under mChatRoomShareOption.
        ARouter.getInstance()
                .build("/message/RecentContactsActivity")
                .withSerializable("mChatRoomShareOption", chatRoomShareOption)
                .navigation();
    }

    public static void openSystemMessage(String type, String titleName, int conversationType) {
        ARouter.getInstance()
                .build("/sysmsg/SystemMessageActivity")
                .withString("mType", type)
                .withInt("conversationType", conversationType)
                .withString("mTitleName", titleName)
                .navigation();
    }

    public static Fragment getVisitorMessageFragment() {
        return (Fragment) ARouter.getInstance().build("/message/VisitorMessageFatherFragment").navigation();
    }

    public static String getMessageListName() {
        Postcard postcard = ARouter.getInstance().build("/messageList/MessageListActivity");
        LogisticsCenter.completion(postcard);
        // Falls back to the bare class name when no destination is resolved.
        return postcard.getDestination() != null
                ? postcard.getDestination().getName()
                : "MessageListActivity";
    }
}
