/*
 * Shows a pageable list of call records. Each row has a rounded avatar, a nickname, a result line
 * whose leading icon depends on call type and connect state, the end time, and a voice or video
 * action icon. Taps on the avatar and action icon are reported as child clicks.
 */
package com.eltalin.call.agore.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dp.call.R;
import com.eltalin.base.network.entity.call.CallRecord;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

public class CallRecordListAdapter extends BaseQuickAdapter<CallRecord, BaseViewHolder> implements LoadMoreModule {

    public CallRecordListAdapter() {
        super(R.layout.item_call_record);
        addChildClickViewIds(R.id.iv_record_avatar, R.id.iv_record_action);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CallRecord item) {
        ImageView ivAvatar = helper.getView(R.id.iv_record_avatar);
        ImageLoadUtil.loadRoundImage(ivAvatar.getContext(), item.getIcon(), ivAvatar, DisplayUtils.dpToPx(56.0F));
        ((TextView) helper.getView(R.id.tv_record_nickname)).setText(item.getNickName());

        int resId;
        // Type 1 with the reject flag or connect state 2 gets the reject icon, and other type 1
        // records get call-in. For any other type, connect state 2 gives call-out and anything
        // else call-in, so type 2 with connect 2 shows call-out.
        if (item.getCallType() == 1) {
            if (item.isReject() || item.getCallConnect() == 2) {
                resId = R.mipmap.icon_call_record_reject;
            } else {
                resId = R.mipmap.icon_record_call_in;
            }
        } else {
            if (item.getCallConnect() == 2) {
                resId = R.mipmap.icon_record_call_out;
            } else {
                resId = R.mipmap.icon_record_call_in;
            }
        }
        ((TextView) helper.getView(R.id.tv_record_call_result)).setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        helper.setText(R.id.tv_record_call_result, item.getCallResult());
        helper.setText(R.id.tv_record_time, item.getEndTime());
        // Type 3 maps to the video icon; every other type shows the voice icon.
        helper.setImageResource(R.id.iv_record_action, item.getType() == 3 ? R.mipmap.icon_record_video_call : R.mipmap.icon_record_voice_call);
    }
}
