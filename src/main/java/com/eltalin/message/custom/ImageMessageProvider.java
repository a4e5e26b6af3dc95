/*
 * Shows image messages inside a custom outer item layout and hides the SDK's progress and overlay
 * views. Group chats get a sender header with nickname, built from the message's JSON extra.
 * onCreateViewHolder wraps the content from onCreateMessageContentViewHolder in the SDK's
 * MessageViewHolder, and bindMessageContentViewHolder adjusts the superclass's binding. A tap
 * opens MyPicturePagerActivity instead of the superclass's click handling.
 */
package com.eltalin.message.custom;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.message.R;
import com.eltalin.message.activity.MyPicturePagerActivity;

import app.util.DisplayUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class ImageMessageProvider extends ImageMessageItemProvider {
    public ImageMessageProvider() {

    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_image_message_item, group, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Inflates the shared outer item layout and adds the image content to its rc_content frame
        // only when that frame is still empty.
        View convertView = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_message_item,group,false);
        ViewGroup rc_content = (FrameLayout) convertView.findViewById(R.id.rc_content);
        ViewHolder contentViewHolder = onCreateMessageContentViewHolder(rc_content, viewType);
        if (contentViewHolder != null && rc_content.getChildCount() == 0) {
            rc_content.addView(contentViewHolder.itemView);
        }
        return new BaseMessageItemProvider.MessageViewHolder(convertView.getContext(), convertView, contentViewHolder);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder childViewHolder, ImageMessage data, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //隐藏所有付费信息查看View
        BenefitHelper.hideBenefitView(viewHolder.itemView);
        // The superclass binds first, so the views hidden next stay hidden.
        super.bindMessageContentViewHolder(viewHolder, childViewHolder, data, message, position, list, listener);
        /**
         * 隐藏进度条和取消
         */
        viewHolder.setVisible(R.id.rl_progress, false);
        viewHolder.setVisible(R.id.main_bg, false);

        LinearLayout layoutItem = viewHolder.getView(R.id.layout_item);
        ImageView rc_image = viewHolder.getView(R.id.rc_image);
        // Posted so that rc_image has its laid-out width. The item becomes the larger of the image
        // width and 105dp, so a 60dp image gives 105dp.
        if(message.getConversationType() == Conversation.ConversationType.GROUP) {
            rc_image.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = layoutItem.getLayoutParams();
                    lp.width = Math.max(rc_image.getWidth(), DisplayUtils.dipToPx(105.0F));
                    layoutItem.setLayoutParams(lp);
                }
            });
        }

        View layout_group = viewHolder.getView(R.id.layout_group);
        TextView tv_nickname = viewHolder.getView(R.id.tv_nickname);
        CharmLevelView view_level = viewHolder.getView(R.id.view_level);
        GenderAgeView view_gender = viewHolder.getView(R.id.view_gender);
        ImageView iv_position = viewHolder.getView(R.id.iv_position);
        View rl_content = viewHolder.getView(R.id.rl_content);

        // Cleared on every bind, and shown again only once the extra yields all five integers.
        layout_group.setVisibility(View.GONE);
        if(message.getConversationType() == Conversation.ConversationType.GROUP){
            String extra = data.getExtra();
            JSONObject jsonObject = null;
            try{
                // A null or malformed extra leaves jsonObject null, which keeps the header hidden.
                jsonObject = JSON.parseObject(extra);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(jsonObject != null){
                try{
                    // Each getInteger result is unboxed, so a missing key throws and the catch
                    // leaves the header hidden.
                    int age = jsonObject.getInteger("age");
                    int gender = jsonObject.getInteger("gender");
                    int charmGrade = jsonObject.getInteger("charmGrade");
                    int richGrade = jsonObject.getInteger("richGrade");
                    int competence = jsonObject.getInteger("competence");

                    // Gender 2 shows charmGrade at level type 1, and other genders show richGrade
                    // at type 2. The nickname comes from the attached user info, or is null when
                    // there is none.
                    view_level.setLevel(gender == 2? charmGrade : richGrade, gender == 2 ? 1 : 2);
                    view_gender.setGenderAndAge(gender, age);
                    tv_nickname.setText(message.getUserInfo() == null ? null : message.getUserInfo().getName());
                    // The position icon is null-checked, so a layout without it still gets the
                    // header. When present, competence 1 shows icon_zuzhang, values above 1 show
                    // icon_fuzuzhang, -1 shows icon_tourist, and other values hide it.
                    if(iv_position != null){
                        if(competence > 0){
                            iv_position.setImageResource(competence == 1 ? R.mipmap.icon_zuzhang  :R.mipmap.icon_fuzuzhang);
                            iv_position.setVisibility(View.VISIBLE);
                        }else if(competence == -1){
                            iv_position.setImageResource(R.mipmap.icon_tourist);
                            iv_position.setVisibility(View.VISIBLE);
                        }else{
                            iv_position.setVisibility(View.GONE);
                        }
                    }
                    layout_group.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // The header and image block align to the end for sent group messages and to the start
            // for received ones. Both parents must be LinearLayouts for these casts.
            LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams)layout_group.getLayoutParams();
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams)rl_content.getLayoutParams();
            if(message.getMessageDirection() == Message.MessageDirection.SEND){
                groupParams.gravity = Gravity.END;
                imgParams.gravity = Gravity.END;
            }else{
                groupParams.gravity = Gravity.START;
                imgParams.gravity = Gravity.START;
            }
        }else{
            layout_group.setVisibility(View.GONE);
        }

        // Benefit views are bound only for received messages, after being hidden at the start of
        // the bind.
        if (message.getMessageDirection() != Message.MessageDirection.SEND){
            BenefitHelper.bindBenefitView(viewHolder.itemView,data.getExtra());
        }
    }

    @Override
    public boolean onItemClick(ViewHolder holder, ImageMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
       // Opens the custom pager with the full Message in the "message" extra and returns true, so
       // the superclass's click handling never runs.
       Intent intent = new Intent(holder.getContext(),MyPicturePagerActivity.class);
       intent.putExtra("message",uiMessage.getMessage());
       holder.getContext().startActivity(intent);
       return true;
    }
}
