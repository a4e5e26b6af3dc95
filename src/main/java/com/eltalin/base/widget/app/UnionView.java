/*
 * Shows a union's name from a SocietyEntity beside an icon defined in the layout, or hides itself
 * when there is no union. setInfo changes only the text; the icon stays as inflated.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.network.entity.SocietyEntity;

public class UnionView extends LinearLayout {

    public Context context;
    public View rootView;
    public ImageView icon;
    public TextView nameText;

    public UnionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_union, this, true);
        icon = rootView.findViewById(R.id.iv_union_icon);
        nameText = rootView.findViewById(R.id.tv_union_name);
    }

    public void setInfo(SocietyEntity info){
        // The view is visible only for a non-null entity whose society ID is non-empty and not
        // "0"; an entity with ID "0" hides it.
        if (info != null && !TextUtils.isEmpty(info.getSocietyId()) && !TextUtils.equals("0", info.getSocietyId())) {
            this.setVisibility(VISIBLE);
            nameText.setText(info.getLabel());
        } else {
            this.setVisibility(GONE);
        }
    }
}
