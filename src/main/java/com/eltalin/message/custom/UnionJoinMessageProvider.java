/*
 * Draws guild join-application messages with the guild avatar, title and applicant line, plus
 * either agree/refuse buttons or a status line. The handled state lives in the IM message's extra
 * field: "1", "2" and "3" show the expired, agreed and refused texts, while an empty, null or
 * unknown extra shows the buttons. The applicant always sees the status line instead of buttons. A
 * button tap sends the apply id and decision through BizLayer's union module.
 * DisposeJoinSubscriber then writes the result into the in-memory message and, through
 * RongIMClient.setMessageExtra, into the stored message. Its callbacks redraw the holder only if
 * boundMessageId still matches, because the holder may have been bound to another message in the
 * meantime.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class UnionJoinMessageProvider extends MessageContentItemProvider<RXUnionJoinMessageContent> {
    /**
     * Same set-up as the call provider: read state shown, framework bubble off, since the item
     * layout carries its own look.
     */
    public UnionJoinMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    /**
     * 布局初始化
     */
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rx_union_join_item_provider, parent, false);
        // The custom holder looks up its views once and carries boundMessageId for the async
        // checks.
        return new UnionJoinViewHolder(view.getContext(), view);
    }


    /**
     * 布局添加数据
     */
    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RXUnionJoinMessageContent content, UiMessage message, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        UnionJoinViewHolder unionJoinViewHolder = (UnionJoinViewHolder) holder;
        // Records which message this holder now shows; the request callbacks compare against it
        // before touching the views.
        unionJoinViewHolder.boundMessageId = message.getMessage().getMessageId();

        Glide.with(unionJoinViewHolder.itemView).load(content.getGuildAvatar()).into(unionJoinViewHolder.headerImage);
        unionJoinViewHolder.titleView.setText(content.getContent());
        unionJoinViewHolder.descView.setText(content.getUsername() + "申请加入公会");
        // Default text that stays when the extra is empty or unknown; the status view is visible
        // then only for the applicant.
        unionJoinViewHolder.statusView.setText("已发送，等待对方同意");


        /*
            1: 已失效
            2: 已同意
            3: 已拒绝
         */
        if (message.getExtra() != null && !message.getExtra().equals("")) {
            unionJoinViewHolder.controllerLayout.setVisibility(View.GONE);
            unionJoinViewHolder.statusView.setVisibility(View.VISIBLE);

            if (message.getExtra().equals("1")) {
                unionJoinViewHolder.statusView.setText("已失效");
            } else if (message.getExtra().equals("2")) {
                unionJoinViewHolder.statusView.setText("已同意");
            } else if (message.getExtra().equals("3")) {
                unionJoinViewHolder.statusView.setText("已拒绝");
            } else {
                // Unknown extra values are treated like an empty extra: buttons visible, status
                // hidden.
                unionJoinViewHolder.controllerLayout.setVisibility(View.VISIBLE);
                unionJoinViewHolder.statusView.setVisibility(View.GONE);
            }

        } else {
            unionJoinViewHolder.controllerLayout.setVisibility(View.VISIBLE);
            unionJoinViewHolder.statusView.setVisibility(View.GONE);
        }

        String uid = UserCache.getAccid();
        // This overrides the extra check above. When the cached account id equals the applicant's
        // user id, the buttons are hidden whatever the extra holds.
        if (uid.equals(content.getUserId())) {
            // 当前用户是申请人时隐藏操作按钮
            unionJoinViewHolder.controllerLayout.setVisibility(View.GONE);
            unionJoinViewHolder.statusView.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on each bind, so the captured content, message and holder always
        // belong to the item just bound.
        unionJoinViewHolder.refundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionJoinMessageProvider unionJoinMessageProvider = UnionJoinMessageProvider.this;
                unionJoinMessageProvider.disposeJoin(content.getApplyId(), false, unionJoinViewHolder, message);
            }
        });

        unionJoinViewHolder.agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnionJoinMessageProvider unionJoinMessageProvider = UnionJoinMessageProvider.this;
                unionJoinMessageProvider.disposeJoin(content.getApplyId(), true, unionJoinViewHolder, message);
            }
        });
    }


    /**
     * 处理加入申请的提交结果
     */
    private class DisposeJoinSubscriber extends AresSubscriber<Object> {
        private final UiMessage message;
        /**
         * True for agree and false for refuse; it picks both the stored extra ("2" or "3") and the
         * status text.
         */
        private final boolean flag;
        private final UnionJoinViewHolder holder;

        public DisposeJoinSubscriber(UiMessage message, boolean flag, UnionJoinViewHolder holder) {
            this.message = message;
            this.flag = flag;
            this.holder = holder;
        }

        @Override
        public void onSuccess(Object object) {
            // The in-memory extra is set before the stored write, so a rebind shows the result
            // even before the write finishes.
            this.message.getMessage().setExtra(this.flag ? "2" : "3");
            // JoinResultCallback updates the visible status only after the IM store accepts the
            // new extra.
            RongIMClient.getInstance().setMessageExtra(this.message.getMessage().getMessageId(), this.flag ? "2" : "3", new JoinResultCallback(this));
        }

        @Override
        public void onError(int code, String errorMessage) {
            StringBuilder sb = new StringBuilder();
            sb.append("JaneDoe code1: ");
            sb.append(code);
            // Only error code 107 is handled here. It marks the message expired ("1") in memory,
            // redraws the holder if it still shows this message, and then stores "1".
            if (code == 107) {
                this.message.getMessage().setExtra("1");
                if (this.holder.boundMessageId == this.message.getMessage().getMessageId()) {
                    this.holder.statusView.setText("已失效");
                    this.holder.controllerLayout.setVisibility(View.GONE);
                    this.holder.statusView.setVisibility(View.VISIBLE);
                }
                RongIMClient.getInstance().setMessageExtra(this.message.getMessage().getMessageId(), "1", new ExpireMarkCallback(this));
            }
        }

        @Override
        public boolean onErrorToast() {
            return true;
        }
    }

    private static class JoinResultCallback extends RongIMClient.ResultCallback<Boolean> {
        private final DisposeJoinSubscriber subscriber;

        public JoinResultCallback(DisposeJoinSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // A failed stored write only toasts the IM error text; the in-memory extra already
            // holds the new value.
            ToastUtil.showMessage(errorCode.getMessage());
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
            // Stale check: if the holder was rebound to another message, its views are left alone.
            if (this.subscriber.holder.boundMessageId != this.subscriber.message.getMessage().getMessageId()) {
                return;
            }
            this.subscriber.holder.controllerLayout.setVisibility(View.GONE);
            this.subscriber.holder.statusView.setVisibility(View.VISIBLE);
            this.subscriber.holder.statusView.setText(this.subscriber.flag ? "已同意" : "已拒绝");
        }
    }


    /**
     * Its success does nothing because the expired view was already drawn in onError; failures are
     * only toasted.
     */
    private static class ExpireMarkCallback extends RongIMClient.ResultCallback<Boolean> {
        private final DisposeJoinSubscriber subscriber;

        public ExpireMarkCallback(DisposeJoinSubscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            ToastUtil.showMessage(errorCode.getMessage());
        }

        @Override
        public void onSuccess(Boolean aBoolean) {
        }
    }

    /**
     * 提交加入申请的处理结果
     */
    public final void disposeJoin(String applyId, boolean agree, UnionJoinViewHolder unionJoinViewHolder, UiMessage uiMessage) {
        // For example, agreeing to application "A1" sends {"apply_id": "A1", "agree": true}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("apply_id", applyId);
        jsonObject.put("agree", agree);
        BizLayer.getInstance().getUnionModule().unionDisposeJoin(jsonObject, new DisposeJoinSubscriber(uiMessage, agree, unionJoinViewHolder));
    }


    /**
     * 消息预览描述
     */
    @Override
    public Spannable getSummarySpannable(Context context, RXUnionJoinMessageContent content) {
        Spannable spannable = null;
        if (content == null) {
            return null;
        }

        String spannableStr = content.getContent();
        if (spannableStr != null) {
            String sample = "";
            // Same 100-character preview cap: a 150-character title gives its first 100
            // characters, and a null title gives a null summary.
            if (spannableStr.length() > 100) {
                sample = spannableStr.substring(0, 100);
            } else {
                sample = spannableStr;
            }
            spannable = new SpannableString(sample);
        }
        return spannable;
    }

    /**
     * 点击消息
     */
    @Override
    public boolean onItemClick(ViewHolder view, RXUnionJoinMessageContent content, UiMessage message, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Tapping the item itself does nothing here; only the two buttons act.
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct RXUnionJoinMessageContent is claimed by this provider.
        if (messageContent instanceof RXUnionJoinMessageContent && !messageContent.isDestruct()) {
            return true;
        }

        return false;
    }

    /**
     * Exposes the views as public fields so the provider and the static callbacks can reach them
     * without lookups.
     */
    public static class UnionJoinViewHolder extends ViewHolder {
        public RoundImageView headerImage;
        public LinearLayout controllerLayout;
        public TextView titleView;
        public TextView descView;
        public TextView statusView;
        public TextView refundView;
        public TextView agreeView;
        /**
         * Set on each bind from the message id; async results compare against it so they do not
         * redraw a recycled holder.
         */
        public int boundMessageId;

        public UnionJoinViewHolder(Context context, View itemView) {
            super(context, itemView);
            headerImage = itemView.findViewById(R.id.img_header);
            controllerLayout = itemView.findViewById(R.id.ll_controller);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            statusView = itemView.findViewById(R.id.tv_status);
            refundView = itemView.findViewById(R.id.tv_refund);
            agreeView = itemView.findViewById(R.id.tv_agree);
        }
    }
}
