/*
 * Shows GIF messages inside a custom outer item layout and hides the SDK progress views. Group
 * chats get a sender header built from the message's JSON extra. Tapping a GIF that is not yet
 * downloaded first checks for storage permission. onCreateViewHolder wraps the content holder from
 * onCreateMessageContentViewHolder in the SDK's MessageViewHolder. bindMessageContentViewHolder
 * lets the superclass bind first, then adjusts visibility, width and gravity. onItemClick consults
 * hasStoragePermission and requestStoragePermission before handing off to the superclass.
 */
package com.eltalin.message.custom;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.message.R;

import app.permission.PermissionRequester;
import app.util.ActivityStack;
import app.util.DisplayUtils;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.MessageItemProviderConfig;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

import java.util.List;

public class GifMessageProvider extends GIFMessageItemProvider {
    public GifMessageProvider(){
        // Turns off the SDK progress display and content bubble for every GIF item.
        MessageItemProviderConfig config = mConfig;
        config.showProgress = false;
        config.showContentBubble = false;
    }

    // 调用系统存储权限
    public final void requestStoragePermission(){
        // Requests write access to external storage from the topmost activity, labelled for image
        // download. Both callbacks are empty, so after the result the user has to tap the GIF
        // again.
        String[] permissionNames = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(),
                permissionNames,"图片下载",new PermissionRequester.PermissionCallback() {
                    @Override
                    public void notOpen(List<String> deniedPermission, String errorMessage) {

                    }
                    @Override
                    public void open(List<String> grantedPermission) {
                    }
                });
    }
    /**
     * Reports whether write access to external storage is already granted, using the SDK
     * permission check.
     */
    public final boolean hasStoragePermission(Context context) {
        String[] permissionNames = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE};
        return PermissionCheckUtil.checkPermissions(context,permissionNames);
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_item_gif_message, group, false);
        return new ViewHolder(view.getContext(), view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // Inflates the shared outer item layout and places the GIF content layout in its
        // rc_content frame. The frame is filled only when empty, so the content view is never
        // added twice.
        View convertView = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_message_item,group,false);
        ViewGroup rc_content = (FrameLayout) convertView.findViewById(R.id.rc_content);
        ViewHolder contentViewHolder = onCreateMessageContentViewHolder(rc_content, viewType);
        if (contentViewHolder != null && rc_content.getChildCount() == 0) {
            rc_content.addView(contentViewHolder.itemView);
        }
        // The SDK holder carries both the outer view and the content holder.
        return new BaseMessageItemProvider.MessageViewHolder(convertView.getContext(), convertView, contentViewHolder);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder childViewHolder, GIFMessage data, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        BenefitHelper.hideBenefitView(viewHolder.itemView);
        // The superclass binds first, and the progress views are hidden afterwards so its
        // visibility settings cannot override this.
        super.bindMessageContentViewHolder(viewHolder, childViewHolder, data, message, position, list, listener);
        viewHolder.setVisible(R.id.rc_pre_progress,false);
        viewHolder.setVisible(R.id.rc_gif_progress,false);

        LinearLayout layoutItem = viewHolder.getView(R.id.layout_item);
        ImageView rc_img = viewHolder.getView(R.id.rc_img);
        // The width is set in a posted Runnable so that rc_img has been laid out. The item is at
        // least 105dp wide, so an 80dp GIF still gets a 105dp item.
        if(message.getConversationType() == Conversation.ConversationType.GROUP) {
            rc_img.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = layoutItem.getLayoutParams();
                    lp.width = Math.max(rc_img.getWidth(), DisplayUtils.dipToPx(105.0F));
                    layoutItem.setLayoutParams(lp);
                }
            });
        }

        View layout_group = viewHolder.getView(R.id.layout_group);
        CharmLevelView view_level = viewHolder.getView(R.id.view_level);
        GenderAgeView view_gender = viewHolder.getView(R.id.view_gender);
        ImageView iv_position = viewHolder.getView(R.id.iv_position);

        // Hidden first so recycled rows drop a stale header. It reappears only after all five
        // fields are read.
        layout_group.setVisibility(View.GONE);
        if(message.getConversationType() == Conversation.ConversationType.GROUP){
            String extra = data.getExtra();
            JSONObject jsonObject = null;
            try{
                // A null or malformed extra leaves jsonObject null and the header hidden.
                jsonObject = JSON.parseObject(extra);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(jsonObject != null){
                try{
                    // A missing key unboxes null and throws, and the catch leaves the header
                    // hidden.
                    int age = jsonObject.getInteger("age");
                    int gender = jsonObject.getInteger("gender");
                    int charmGrade = jsonObject.getInteger("charmGrade");
                    int richGrade = jsonObject.getInteger("richGrade");
                    int competence = jsonObject.getInteger("competence");

                    // Gender 2 shows charmGrade as level type 1; other genders show richGrade as
                    // type 2.
                    view_level.setLevel(gender == 2? charmGrade : richGrade, gender == 2 ? 1 : 2);
                    view_gender.setGenderAndAge(gender, age);
                    // Competence 1 shows icon_zuzhang, values above 1 show icon_fuzuzhang and -1
                    // shows icon_tourist. Any other value hides the icon.
                    if(competence > 0){
                        iv_position.setImageResource(competence == 1 ? R.mipmap.icon_zuzhang  :R.mipmap.icon_fuzuzhang);
                        iv_position.setVisibility(View.VISIBLE);
                    }else if(competence == -1){
                        iv_position.setImageResource(R.mipmap.icon_tourist);
                        iv_position.setVisibility(View.VISIBLE);
                    }else{
                        iv_position.setVisibility(View.GONE);
                    }
                    layout_group.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // In groups, the header and image align to the end for sent messages and to the start
            // for received ones. The casts require a LinearLayout parent and a FrameLayout parent
            // respectively.
            LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams)layout_group.getLayoutParams();
            FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) rc_img.getLayoutParams();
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

        // Benefit views are hidden at the start of every bind and bound from the extra only for
        // received messages.
        if (message.getMessageDirection() != Message.MessageDirection.SEND){
            BenefitHelper.bindBenefitView(viewHolder.itemView,data.getExtra());
        }
    }

    @Override
    public boolean onItemClick(ViewHolder holder, GIFMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A visible download button marks a GIF that is not yet downloaded. Without storage
        // permission, the click asks for it and is consumed; otherwise the superclass handles it.
        if (((ImageView)holder.getView(R.id.rc_start_download)).getVisibility() == View.VISIBLE){
            if (!hasStoragePermission(holder.getContext())){
                requestStoragePermission();
                return true;
            }else {
                return super.onItemClick(holder, message, uiMessage, i, list, listener);
            }
        }else {
            return super.onItemClick(holder, message, uiMessage, i, list, listener);
        }
    }

    @Override
    public boolean onItemLongClick(ViewHolder holder, GIFMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return super.onItemLongClick(holder, message, uiMessage, i, list, listener);
    }
}
