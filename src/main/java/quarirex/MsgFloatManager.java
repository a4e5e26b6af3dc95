/*
 * Turns incoming conversation updates into a single floating notice at the top of the screen.
 * start subscribes to main-tab switch events, which track whether the message tab is selected, and
 * loads the notice preference. onNewConversation passes each conversation through the display
 * setting, the started flag, shouldSkip and a set of already shown latest-message ids, then queues
 * it and calls buildAndShowNext. buildAndShowNext converts one queued conversation into a
 * QuariRexBean, with separate text rules for greeting gifts, assistant messages and ordinary
 * messages. The bean then goes either to the chatroom process's service or to showDialog, and stop
 * releases what start created.
 */
package quarirex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.CustomSpanBean;
import com.eltalin.base.model.message.QuariRexBean;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.AssistantMsgDetail;
import com.eltalin.base.network.entity.message.SystemMessageData;
import com.eltalin.base.network.entity.mine.setting.NoticePrivateInfo;
import com.eltalin.base.richtext.EmojiTextView;
import com.eltalin.base.rxbus.main.MainSwitchEvent;
import com.eltalin.message.R;
import com.eltalin.message.activity.ConversationActivity;
import com.eltalin.message.custom.RXAssistantMessageContent;
import com.eltalin.message.custom.RXGiftMessageContent;
import com.eltalin.message.msgdialog.MsgFloatView;

import app.route.MainRouter;
import app.route.MessageRouter;
import app.route.CallRouter;

import app.util.ActivityStack;
import app.util.AppContextHolder;
import app.util.AppInfo;
import app.util.LogUtils;
import app.util4.IdChangeChecker;
import app.util4.MessageSettings;
import app.util4.ProcessUtil;

import app.config.MainMenuUtils;
import app.chat2.MessageTypeChecker;
import app.chat2.ServiceHolder;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import rx.Subscription;

public class MsgFloatManager {
    public static MsgFloatManager instance;
    /**
     * Creates the shared instance when instance is null and returns that same object on later
     * calls.
     */
    public static MsgFloatManager getInstance() {
        if (instance == null) {
            synchronized (MsgFloatManager.class) {
                instance = new MsgFloatManager();
            }
        }
        return instance;
    }

    //消息通知会员是否在消息tab
    public boolean inMsgTab = false;
    /**
     * Kept so that stop can unsubscribe the tab-switch listener registered in start.
     */
    public Subscription eventSubscription;
    //是否已启动
    public boolean started;
    /**
     * Created in start with new Handler(), which binds to the calling thread's Looper, so start
     * must run on a thread that has one. stop clears its pending work and drops it.
     */
    public Handler handler;

    /**
     * 已弹出过的消息id，用于去重
     */
    public final Set<Integer> shownMessageIds = new HashSet<>();
    //多窗口, 生命周期统一管理
    public List<TopMsgDialog> dialogs = new ArrayList<>();
    /**
     * Conversations waiting to be shown, oldest first. The queue is null until the first enqueue,
     * and shouldSkip clears it in several cases.
     */
    public Queue<BaseUiConversation> pendingConversations;

    /**
     * Polls exactly one conversation per call and builds its notice text. onNewConversation calls
     * this method once after each enqueue.
     */
    public final void buildAndShowNext() {
        if (pendingConversations == null) return;
        BaseUiConversation conversation = pendingConversations.poll();
        if (conversation == null) return;

        try {
            // The bean starts from the conversation's own sender, avatar, title and type. The
            // branches below may replace these or set content.
            QuariRexBean bean = new QuariRexBean();
            bean.isSysMsg = false;
            bean.senderId = conversation.mCore.getTargetId();
            bean.avatar = conversation.mCore.getPortraitUrl();
            bean.title = conversation.mCore.getConversationTitle();
            bean.conversationType = conversation.mCore.getConversationType().getValue();
            // 特殊消息处理
            if (conversation.mCore.getLatestMessage() instanceof RXGiftMessageContent) {
                // For greeting gifts, a fixed bracketed text replaces the conversation summary. It
                // defaults to the received-side text.
                RXGiftMessageContent rxGiftMessageContent = (RXGiftMessageContent) conversation.mCore.getLatestMessage();
                Map<String, Object> customExtra = rxGiftMessageContent.getMyExtra();
                //若是问候礼物应该用其他文案
                if (customExtra != null && customExtra.size() > 0 && customExtra.containsKey("isGreetGift")) {
                    //默认是对方发来的文案
                    String suffix = "[对方发来打招呼礼物]";
                    // The direction comes from the stored message whose id matches the
                    // conversation's latest id. If no match is found, the received-side text stays
                    // and no span is added.
                    Message latestMsg = findLatestMessage(conversation);
                    if (latestMsg != null) {
                        LogUtils.logWithObject("session_list_message", latestMsg.toString());
                        UiMessage uiMessage = new UiMessage(latestMsg);
                        // When this user sent the gift, the own-side text replaces the default,
                        // and it is never highlighted.
                        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                            suffix = "[打招呼礼物]";
                        } else {
                            // A received gift is highlighted only when the message extra is not
                            // exactly "1" and IdChangeChecker.isValidAndDifferent(0, 11) holds.
                            if (!TextUtils.equals(uiMessage.getExtra(), "1")) {
                                if (IdChangeChecker.isValidAndDifferent(0, 11)) {
                                    // The spans list is created on first use, so beans without
                                    // highlighting keep it null.
                                    if (bean.spans == null) {
                                        bean.spans = new ArrayList<>();
                                    }
                                    // The span runs from 0 to suffix.length(), which covers the
                                    // whole text, because bean.content is set to this same suffix
                                    // below.
                                    CustomSpanBean customSpanBean = new CustomSpanBean(new ForegroundColorSpan(Color.parseColor("#cb120f")), 0, suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    bean.spans.add(customSpanBean);
                                }
                            }
                        }
                    }

                    bean.content = suffix;
                }
            } else if (conversation.mCore.getLatestMessage() instanceof RXAssistantMessageContent) {
                // 系统通知
                try {
                    // Assistant messages are shown as a system notice, with sender id "2" and a
                    // fixed title in place of the conversation's values.
                    bean.isSysMsg = true;
                    RXAssistantMessageContent rxAssistantMessageContent = (RXAssistantMessageContent) conversation.mCore.getLatestMessage();
                    // The payload is JSON nested twice: the data string parses to
                    // SystemMessageData, whose message string parses again to AssistantMsgDetail.
                    // If a step fails, the catch below keeps isSysMsg true but leaves content
                    // unset and senderId and title as taken from the conversation.
                    SystemMessageData systemMessageData = JSON.parseObject(rxAssistantMessageContent.getData(), SystemMessageData.class);
                    AssistantMsgDetail msgDetail = JSON.parseObject(systemMessageData.getMessage(), AssistantMsgDetail.class);
                    bean.content = msgDetail.getContent();
                    bean.senderId = String.valueOf("2");
                    bean.title = "系统消息";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Ordinary messages reuse the summary text the conversation list has already
                // formatted.
                bean.content = conversation.mConversationContent.toString();
            }

            String process = AppInfo.getProcessName(AppContextHolder.getContext());
            // In the chatroom process with a bound service, the bean goes to that service.
            // Otherwise the dialog is shown in this process.
            if (ProcessUtil.isChatroomProcessName(process) && ServiceHolder.getInstance().getService() != null) {
                ServiceHolder.getInstance().getService().showQuariRex(bean);
            } else {
                showDialog(bean);
            }
    
        } catch (Exception e) {
            // Any other failure drops the polled conversation. Its latest-message id is already in
            // shownMessageIds, so the same message is not queued again.
            e.printStackTrace();
        }
    }

    /**
     * Requires a running top activity, and keeps one floating dialog visible by dismissing any
     * that are still showing.
     */
    public void showDialog(QuariRexBean bean) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null || topActivity.isFinishing() || topActivity.isDestroyed()) {
            return;
        }
        // 关闭已经打开过的
        for (TopMsgDialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // The content comes from buildSpanContent, and createDialog then shortens it to fit the
        // content view's width.
        TopMsgDialog dialog = createDialog(topActivity, bean.senderId, bean.avatar, bean.title, bean.buildSpanContent(), bean.isSysMsg, bean.conversationType);
        dialog.setOnDismissListener(dialogTemp -> removeDialog(dialog, dialogTemp));
        dialog.show();
        dialogs.add(dialog);
    }
    
    
    

    /**
     * Shortens the text with a trailing ellipsis to the view width minus 60 pixels. For example, a
     * width of 400 leaves 340 pixels for the text. When the width is 60 or less, including 0
     * before layout, or the text is null, the input is returned unchanged.
     */
    public static CharSequence ellipsizeContent(CharSequence contentStr, EmojiTextView tvContent) {
        if (tvContent.getWidth() > 60 && contentStr != null) {
            return TextUtils.ellipsize(contentStr, tvContent.getPaint(), tvContent.getWidth() - 60, TextUtils.TruncateAt.END);
        } else if (tvContent.getWidth() > 60 && contentStr != null) {
            return TextUtils.ellipsize(contentStr, tvContent.getPaint(), tvContent.getWidth() - 60, TextUtils.TruncateAt.END);
        } else {
            return contentStr;
        }
    }
    
    /**
     * A second call while already started returns at once, so the subscription and handler are
     * created once per start/stop cycle.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        // Keeps inMsgTab in step with main-tab switches, which shouldSkip relies on.
        eventSubscription = RxBus.getDefault().observerRxBus(MainSwitchEvent.class, this::onMainSwitch);
        handler = new Handler();
        //会员消息设置
        BizLayer.getInstance().getMineModule().getNoticeInfo(new AresSubscriber<NoticePrivateInfo>() {
            @Override
            public void onSuccess(NoticePrivateInfo data) {
                // The notice8 preference is enabled only when the server value is exactly 1. Any
                // other value disables it. Only the success callback is handled here.
                boolean notice8 = data.getNotice8() == 1;
                MessageSettings.setNotice8Enabled(notice8);
            }
        });
    }

    /**
     * 从最近一条历史消息中查找会话的最新消息
     */
    public static Message findLatestMessage(BaseUiConversation uiConversation) {
        // Asks RongIM for one message counting back from the newest (-1 as the start id, count 1).
        // That message is returned only if its id equals the conversation's latest message id.
        // Otherwise, or when the list is empty, the method returns null.
        List<Message> items = RongIMClient.getInstance().getHistoryMessages(uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId(), -1, 1);
        for (int i = 0; i < items.size(); i++) {

            if (uiConversation.mCore.getLatestMessageId() == items.get(i).getMessageId()) {

                return items.get(i);

            }
        }
        return null;
    }

    public static void dismissDialog(TopMsgDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Inflates the float layout, wires a tap on the view to dismiss the dialog and fills
     * MsgFloatView with the message fields. The dialog is returned unshown.
     */
    public final TopMsgDialog createDialog(
            Context context,
            String senderId,
            String avatar,
            String title,
            CharSequence contentSpannable,
            boolean isSysMsg,
            int conversationType
    ) {
        TopMsgDialog dialog = new TopMsgDialog(context, R.style.TopMsgDialogCustomeStyle);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_msg_float, null, false);
        MsgFloatView msgFloatView = root.findViewById(R.id.mfv_msg_float);
        msgFloatView.setOnClickListener(v -> dismissDialog(dialog, v));
        // Ellipsizing uses the content view's current width, which is measured before the dialog
        // is shown.
        msgFloatView.setMessage(avatar, title, ellipsizeContent(contentSpannable, msgFloatView.getTvContent()), senderId, isSysMsg, conversationType);
        dialog.setContentView(root);
        return dialog;
    }

    private void removeDialog(TopMsgDialog dialog, DialogInterface dialogTemp) {
        dialogs.remove(dialog);
    }
    
    /**
     * Resets started so that onNewConversation ignores updates until start runs again. Each
     * resource is null-checked, so stop can run even when start never did.
     */
    public void stop() {
        started = false;
        if (eventSubscription != null) {
            if (!eventSubscription.isUnsubscribed()) {
                eventSubscription.unsubscribe();
            }
            eventSubscription = null;
        }
    
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
    
    public void onNewConversation(Context context, BaseUiConversation conversation) {
        // 消息展示开关
        if (!MessageSettings.isNoticeMsgShowDialog()) {
            return;
        }
        // 管理器已经停止
        if (!started) {
            return;
        }
        
        // 检测是否满足显示条件
        if (shouldSkip(conversation)) {
            return;
        }
        // 去重
        if (shownMessageIds.contains(conversation.mCore.getLatestMessageId())) {
            return;
        }
        // The id is recorded before queuing, so a later update that carries the same latest
        // message id does not pop the notice again.
        shownMessageIds.add(conversation.mCore.getLatestMessageId());
        // 入队
        enqueueConversation(conversation);
        buildAndShowNext();
    }
    
    /**
     * Returns true to suppress the popup. It also clears the pending queue when popups are
     * disabled, when a conversation screen is on top, or when the main screen shows the message
     * tab, so stale items are not shown later.
     */
    public final boolean shouldSkip(BaseUiConversation conversation) {
        if (!MessageSettings.isMsgNoticePopFlutter()) {
            if (pendingConversations != null) {
                pendingConversations.clear();
            }
            return true;
        }

        // 检测当前正在显示的界面是否可以显示弹窗
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
            return true;
        }

        // Call screens and the message-list screen are matched by simple class name against names
        // supplied by the routers. These cases skip the popup without clearing the queue.
        if (CallRouter.getCallChatName().contains(topActivity.getClass().getSimpleName())) {
            return true;
        }

        if (MessageRouter.getMessageListName().contains(topActivity.getClass().getSimpleName())) {
            return true;
        }

        if (topActivity instanceof ConversationActivity) {
            if (pendingConversations != null) {
                pendingConversations.clear();
            }
            return true;
        }
        // On the main screen, the popup is suppressed only while the message tab is selected.
        // Other tabs fall through to the checks below.
        if (MainRouter.getMainName().contains(topActivity.getClass().getSimpleName())) {
            if (inMsgTab) {
                if (pendingConversations != null) {
                    pendingConversations.clear();
                }
                return true;
            }
        }
        // 小助手消息，仅在popNoticeStation为1时弹出
        if (conversation.mCore.getLatestMessage() instanceof RXAssistantMessageContent) {
            // Assistant messages pop only when popNoticeStation is exactly "1". A null detail, an
            // empty field or any parse exception (including null intermediate data) suppresses
            // them.
            try {
                RXAssistantMessageContent rxAssistantMessageContent = (RXAssistantMessageContent) conversation.mCore.getLatestMessage();
                SystemMessageData systemMessageData = JSON.parseObject(rxAssistantMessageContent.getData(), SystemMessageData.class);
                AssistantMsgDetail detail = JSON.parseObject(systemMessageData.getMessage(), AssistantMsgDetail.class);
                return detail == null || TextUtils.isEmpty(detail.getPopNoticeStation()) ||
                        !detail.getPopNoticeStation().equals("1");
            } catch (Exception e) {
                // 解析失败则不弹窗
            }
            return true;
        }

        // Every remaining message is shown unless MessageTypeChecker flags the sender id as
        // special or the content as a custom type.
        return MessageTypeChecker.isSpecialId(conversation.mCore.getSenderUserId())
                || MessageTypeChecker.isCustomContent(conversation.mCore.getLatestMessage());
    }

    /**
     * Creates the queue on first use. offer appends to the tail, so conversations are handled in
     * arrival order.
     */
    public final void enqueueConversation(BaseUiConversation conversation) {
        if (pendingConversations == null) {
            pendingConversations = new LinkedList<>();
        }
        pendingConversations.offer(conversation);
    }


    private void onMainSwitch(MainSwitchEvent event) {
        // inMsgTab becomes true only when the selected index equals the index reported for the
        // "menuMsg" menu.
        inMsgTab = event.getIndex() == MainMenuUtils.indexOfMenu("menuMsg");
    }

}
