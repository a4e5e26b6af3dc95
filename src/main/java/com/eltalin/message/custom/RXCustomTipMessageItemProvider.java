/*
 * Draws tip messages in the conversation list. The constructor makes each row centred, with no
 * portrait, bubble or read state. `bindMessageContentViewHolder` then picks one of two layouts. If
 * `extra` holds an "inviteObject", it shows a left or right invite card, chosen by message
 * direction. Otherwise it shows centred tip text, in which each "contentHighlights" entry becomes
 * an HTML link. For the card it briefly switches the shared `mConfig` to show portraits and drop
 * centring. It then calls the base provider's private `initUserInfo` and `initContent` by
 * reflection to lay out the parent row, and restores the centred flags afterwards.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.eltalin.base.network.entity.message.InviteTogetherPlayBean;
import com.eltalin.message.R;

import app.config.MainMenuUtils;
import app.util4.TextLinkUtils;
import app.util4.UrlRouter;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

@Keep
public class RXCustomTipMessageItemProvider extends MessageContentItemProvider<RXCustomTipMessageContent> {

    /**
     * These flags are the resting state; `bindMessageContentViewHolder` changes them only around
     * its `updateView` call and always puts these values back.
     */
    public RXCustomTipMessageItemProvider() {
        mConfig.showReadState = false;
        mConfig.showPortrait = false;
        mConfig.showContentBubble = false;
        mConfig.centerInHorizontal = true;
    }

    //反射的方法
    private void updateView(UiMessage data, int position, List<UiMessage> mData, IViewProviderListener<UiMessage> listener, ViewHolder viewHolder, boolean isMine) throws IllegalAccessException, InvocationTargetException {
        // Methods are matched by name only, so the arguments passed below must line up with the
        // base class's declared parameter lists; a mismatch makes `invoke` throw, which the
        // caller's catch absorbs. `getDeclaredMethods` returns methods in no fixed order, so the
        // two calls may run in either order.
        Method[] ms = BaseMessageItemProvider.class.getDeclaredMethods();
        int size = ms.length;
        for (int i = 0; i < size; i++) {
            Method method = ms[i];
            if (method.getName().equals("initUserInfo")) {
                method.setAccessible(true);
                method.invoke(this, viewHolder, data, position, listener, isMine);
            }
            if (method.getName().equals("initContent")) {
                method.setAccessible(true);
                method.invoke(this, viewHolder, isMine, data, position, listener, mData);
            }
        }
    }


    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Destruct (burn-after-reading) messages are refused here, which leaves them to a
        // different provider.
        return messageContent instanceof RXCustomTipMessageContent && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        // A single layout holds all three sections (tip, left card and right card), and bind
        // decides which one is visible.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gz_rc_item_custom_tip_text_message, viewGroup, false);
        return new CustomTipViewHolder(view.getContext(), view);
    }

    @Override
    public boolean onItemClick(ViewHolder viewHolder, RXCustomTipMessageContent rXCustomTipMessageContent, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RXCustomTipMessageContent content, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        try {
            CustomTipViewHolder viewHolder = (CustomTipViewHolder) holder;
            // Holders are recycled, so every section is hidden first and then at most one is shown
            // again.
            viewHolder.tipLayout.setVisibility(View.GONE);
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.GONE);
            viewHolder.tipBellView.setImageResource(R.mipmap.icon_message_tip_bell);
            String textContent = content.getContent();
            if (MainMenuUtils.isVersionLimited() && textContent.startsWith("为表诚意")) {
                textContent = "聊的开心就关注对方哟！";
            }
            // When the text is empty the row returns with every section hidden, and the parent row
            // is not updated.
            if (TextUtils.isEmpty(textContent)) {
                return;
            } else {
                if (MainMenuUtils.isVersionLimited() && textContent.startsWith("为表诚意")) {
                    textContent = "聊的开心就关注对方哟！";
                }
                viewHolder.contentView.setText(textContent);
            }

            // Sent messages use the right-hand card and received messages the left-hand one.
            boolean isSend = false;
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                isSend = true;
            }


            Map<String, Object> extra = content.getMyExtra();
            if (extra != null && extra.size() > 0) {
                Object inviteObject = extra.get("inviteObject");
                // The value is also checked against the literal text "null", because a JSON
                // payload can carry that string in place of an object.
                if (extra.containsKey("inviteObject") && null != inviteObject && !inviteObject.equals("null")) {
                    // The map is serialised back to JSON and parsed again so that fastjson can
                    // fill the bean's fields.
                    InviteTogetherPlayBean tipBean = JSON.parseObject(JSON.toJSONString(extra.get("inviteObject")), InviteTogetherPlayBean.class);
                    if (isSend) {
                        viewHolder.rightLayout.setVisibility(View.VISIBLE);
                        viewHolder.rightTitle.setText(tipBean.title);
                        viewHolder.rightSlogan.setText(tipBean.tipContent);
                        viewHolder.rightAction.setText(tipBean.clickContent);
                        viewHolder.rightLayout.setOnClickListener(v -> {
                            UrlRouter.handleLink(tipBean.jumpRoute.androidPath);
                        });
                    } else {
                        viewHolder.leftLayout.setVisibility(View.VISIBLE);
                        viewHolder.leftTitle.setText(tipBean.title);
                        viewHolder.leftSlogan.setText(tipBean.tipContent);
                        viewHolder.leftAction.setText(tipBean.clickContent);
                        viewHolder.leftLayout.setOnClickListener(v -> {
                            UrlRouter.handleLink(tipBean.jumpRoute.androidPath);
                        });
                    }
                    viewHolder.tipLayout.setVisibility(View.GONE);
                    // `mConfig` is shared by every row this provider draws. Leaving these flags
                    // flipped would give later plain tips portraits and side alignment, so they
                    // are restored right after `updateView`.
                    mConfig.showPortrait = true;
                    mConfig.centerInHorizontal = false;
                    updateView(uiMessage, position, list, listener, parentHolder, isSend);
                    mConfig.showPortrait = false;
                    mConfig.centerInHorizontal = true;
                    // Invite cards return here, so highlight links are applied only to plain tips.
                    return;
                } else {
                    viewHolder.leftLayout.setVisibility(View.GONE);
                    viewHolder.rightLayout.setVisibility(View.GONE);
                    viewHolder.tipLayout.setVisibility(View.VISIBLE);
                    mConfig.showPortrait = false;
                    mConfig.centerInHorizontal = true;
                    // Plain tips still go through `updateView`, but with the centred,
                    // portrait-less config.
                    updateView(uiMessage, position, list, listener, parentHolder, isSend);
                }

                Object highlightObject = extra.get("contentHighlights");
                // The raw highlight value is round-tripped through JSON text into
                // `ContentHighlight` beans; with no "contentHighlights" key, no links are added.
                List<ContentHighlight> highlightList = JSON.parseArray(JSON.toJSONString(highlightObject), ContentHighlight.class);
                if (highlightList != null && highlightList.size() > 0) {
                    // Newlines become <br/> because the result is rendered as HTML, where raw line
                    // breaks would collapse.
                    String contentStr = textContent.replaceAll("\\n", "<br/>");
                    for (ContentHighlight highlight : highlightList) {
                        String androidPath = highlight.getJumpAndroidPath();
                        if (androidPath == null) {
                            androidPath = "";
                        }
                        if (androidPath.startsWith("LP://message/inviteIdentification")) {
                            androidPath = androidPath + "?uid=" + uiMessage.getTargetId();
                        }
                        // `replace` wraps every occurrence of the highlight text. For example, the
                        // text "go" with path P becomes "<a href='P'>go</a>" wherever "go"
                        // appears.
                        contentStr = contentStr.replace(highlight.getHighlightContent(), "<a href='" + androidPath + "'>" + highlight.getHighlightContent() + "</a>");


                    }
                    // The anchored HTML string goes to `TextLinkUtils` with #FF6550 as the colour
                    // argument.
                    TextLinkUtils.setHtmlTextFull(viewHolder.contentView, contentStr, Color.parseColor("#FF6550"), false, true);


                }


            }


        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the shared flags return to their centred defaults and both cards are
            // hidden, so the error does not spill into other rows.
            mConfig.showPortrait = false;
            mConfig.centerInHorizontal = true;
            CustomTipViewHolder viewHolder = (CustomTipViewHolder) holder;
            viewHolder.leftLayout.setVisibility(View.GONE);
            viewHolder.rightLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXCustomTipMessageContent data) {
        if (data == null)
            return null;
        String text = data.getContent();
        if (text != null) {
            // The summary keeps at most the first 100 characters, so a 150-character tip shows
            // characters 0–99; a null tip gives a null summary.
            final int MT_TEXT_LEN = 100;
            if (text.length() > MT_TEXT_LEN)
                text = text.substring(0, MT_TEXT_LEN);

            return new SpannableString(text);
        }
        return null;
    }


    /**
     * Caches the views of the three sections from the inflated layout so that bind can switch
     * between them without further lookups.
     */
    public static class CustomTipViewHolder extends ViewHolder {

        public TextView contentView;
        public ImageView tipBellView;
        public LinearLayout tipLayout;
        public LinearLayout leftLayout;
        public TextView leftTitle;
        public TextView leftSlogan;
        public TextView leftAction;
        public LinearLayout rightLayout;
        public TextView rightTitle;
        public TextView rightSlogan;
        public TextView rightAction;

        public CustomTipViewHolder(Context context, View itemView) {
            super(context, itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            tipBellView = itemView.findViewById(R.id.iv_tip_bell);

            tipLayout = itemView.findViewById(R.id.ll_tip);
            leftLayout = itemView.findViewById(R.id.ll_main_left);
            leftTitle = itemView.findViewById(R.id.tv_title);
            leftSlogan = itemView.findViewById(R.id.tv_slogan_1);
            leftAction = itemView.findViewById(R.id.tv_action);

            rightLayout = itemView.findViewById(R.id.ll_main_right);
            rightTitle = itemView.findViewById(R.id.tv_title_right);
            rightSlogan = itemView.findViewById(R.id.tv_slogan_right);
            rightAction = itemView.findViewById(R.id.tv_action_right);

        }
    }

    @Keep
    public static class ContentHighlight {

        @JSONField(name = "HighlightContent")
        private String highlightContent;

        /**
         * Holds a JSON object as text, not as a parsed route.
         */
        private String jumpRoute;

        public String getHighlightContent() {
            return highlightContent;
        }

        /**
         * Parses `jumpRoute` as a JSON map and returns its "androidPath" entry. An empty route
         * gives "", and a missing key gives null, which the caller turns into "".
         */
        public String getJumpAndroidPath() {
            if (TextUtils.isEmpty(jumpRoute)) {
                return "";
            }
            Map map = JSON.parseObject(jumpRoute, Map.class);
            if (map != null) {
                return (String) map.get("androidPath");
            }
            return "";
        }

        public String getJumpRoute() {
            return jumpRoute;
        }

        public void setHighlightContent(String highlightContent) {
            this.highlightContent = highlightContent;
        }

        public void setJumpRoute(String jumpRoute) {
            this.jumpRoute = jumpRoute;
        }
    }

}
