/*
 * Shows a union's logo and name from a SocietyEntity, or hides itself when there is no union.
 * setInfo decides visibility from the society ID, then loads the logo through ImageLoadUtil and
 * sets the label text.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.SocietyEntity;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

public class UnionSmallView extends LinearLayout {

    public Context context;
    public View rootView;
    public RoundImageView logo;
    public TextView nameText;

    public UnionSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_small_union, this, true);
        logo = rootView.findViewById(R.id.union_riv);
        nameText = rootView.findViewById(R.id.union_name_tv);
    }

    public void setInfo(SocietyEntity info){
        // A null entity, an empty ID or the ID "0" hides the view. For example, ID "0" hides it
        // and "12" shows it with that entity's logo and label.
        if (info != null && !TextUtils.isEmpty(info.getSocietyId()) && !TextUtils.equals("0", info.getSocietyId())) {
            this.setVisibility(VISIBLE);
            ImageLoadUtil.loadImageAdjusted(context, info.getLogo(), logo);
            nameText.setText(info.getLabel());
        } else {
            this.setVisibility(GONE);
        }
    }
}
