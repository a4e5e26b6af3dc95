/*
 * Builds each page in code from a NearBySayu that newInstance stores as a JSON string in the
 * fragment arguments and onCreateView parses back, so the page can be rebuilt from its arguments
 * alone. onCreateView either returns a centred grey note, or stacks a full-size cropped photo
 * under a white caption pinned to the bottom.
 */
package com.eltalin.main.nearby;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.entity.sayu.NearBySayu;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.imageloader.ImageLoadUtil;

/**
 * One page of NearbyRegisterActivity: the user's first album photo (else the avatar) with the
 * name and age over it. The trailing placeholder page (type -2) shows only an end note.
 */
public class NearByItemFragment extends Fragment {

    /**
     * Shared by newInstance (writer) and onCreateView (reader); both must use this same key.
     */
    private static final String KEY_SAYU = "nearby_sayu";

    public static NearByItemFragment newInstance(NearBySayu sayu) {
        NearByItemFragment fragment = new NearByItemFragment();
        Bundle args = new Bundle();
        // The entity travels as a fastjson string, so the page sees only what fastjson writes and
        // parses back.
        args.putString(KEY_SAYU, JSON.toJSONString(sayu));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        NearBySayu sayu = null;
        // Missing arguments or a missing string leave sayu null, which leads to the end-note
        // branch instead of failing.
        if (getArguments() != null && getArguments().getString(KEY_SAYU) != null) {
            sayu = JSON.parseObject(getArguments().getString(KEY_SAYU), NearBySayu.class);
        }
        TextView info = new TextView(inflater.getContext());
        info.setTextColor(Color.WHITE);
        info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 16dp in pixels; at density 2.0 this is 32 px of padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(pad, pad, pad, pad);

        // A null basic is also treated as the end page, so the reads of basic below never see
        // null.
        if (sayu == null || sayu.getType() == -2 || sayu.getBasic() == null) {
            info.setText("附近的人已经看完了");
            // Overrides the white set above, because the note is not drawn over a photo.
            info.setTextColor(0xFF666666);
            root.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return root;
        }

        PersonalDetailBasic basic = sayu.getBasic();
        ImageView photo = new ImageView(inflater.getContext());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added before the caption, so the caption is drawn on top of the photo.
        root.addView(photo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The avatar is the fallback. An album whose first entry has an empty url still shows the
        // avatar, even if later entries have urls.
        String url = basic.getCurrentAvatar();
        if (sayu.getAlbum() != null && !sayu.getAlbum().isEmpty()
                && !TextUtils.isEmpty(sayu.getAlbum().get(0).getPicUrl())) {
            url = sayu.getAlbum().get(0).getPicUrl();
        }
        ImageLoadUtil.loadImageDefault(inflater.getContext(), url, photo);

        StringBuilder text = new StringBuilder();
        text.append(basic.getUserName() == null ? "" : basic.getUserName());
        // An age of 0 or less is left out, so the caption is the name alone.
        if (basic.getAge() > 0) {
            text.append("  ").append(basic.getAge()).append("岁");
        }
        info.setText(text);
        // The shadow keeps the white text readable over light photos.
        info.setShadowLayer(4, 0, 1, 0x99000000);
        root.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }
}
