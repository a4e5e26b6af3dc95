/*
 * Bottom popup that lists four visibility options for a post, with a check mark on the current one
 * and a cancel button. The constructor maps the incoming mode string to a row index. A tap maps
 * the row back to a numeric mode before calling the listener, so the codes 1, 2, 3 and 5 travel in
 * both directions. While the popup is shown, the host window is dimmed to half opacity, and
 * onDismiss restores full opacity whatever closed it.
 */
package com.eltalin.moduledynamic.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.widget.BasePopupWindow;
import com.eltalin.moduledynamic.R;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 查看权限弹窗
 */
public class DynamicVisiblePermissionPopWindow extends BasePopupWindow implements View.OnClickListener {

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Row index of the checked option, from 0 to 3; this is not the mode code itself.
     */
    private int mSelectPosition = 0;

    private OnItemSelectListener mSelectListener;

    public DynamicVisiblePermissionPopWindow(Activity activity, String modeType) {
        super(activity);
        // Mode codes map to rows as 1 to 0, 2 to 1, 3 to 2 and 5 to 3. An empty or unknown code
        // selects the first row.
        if (StringUtils.isEmpty(modeType) || "1".equals(modeType)) {
            mSelectPosition = 0;
        } else if ("2".equals(modeType)) {
            mSelectPosition = 1;
        } else if ("3".equals(modeType)) {
            mSelectPosition = 2;
        } else if ("5".equals(modeType)) {
            mSelectPosition = 3;
        } else {
            mSelectPosition = 0;
        }
        initPopupWindow();
    }

    public interface OnItemSelectListener {
        void select(int modeType);
    }

    public void setOnSelectListener(DynamicVisiblePermissionPopWindow.OnItemSelectListener listener) {
        this.mSelectListener = listener;
    }


    private void initAdapter() {
        List<String> datas = new ArrayList<>();
        datas.add("所有人可见");
        datas.add("仅好友可见");
        datas.add("仅粉丝可见");
        datas.add("仅自己可见");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_permission_text, datas) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                // Only the row whose adapter position equals mSelectPosition shows the check mark.
                helper.setText(R.id.tv_dynamic_permission_text, item)
                        .setVisible(R.id.iv_right_select, helper.getAdapterPosition() == mSelectPosition);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                mSelectPosition = position;
                // Rebinding all rows moves the check mark before the popup closes.
                mAdapter.notifyDataSetChanged();
                dismiss();
                // Without a listener, the tap still updates the mark and closes the popup.
                if (mSelectListener != null) {
                    // Reverses the constructor mapping: rows 0 to 2 add one and row 3 becomes 5,
                    // so tapping the last row reports 5.
                    if (position == 3) {
                        position = 5;
                    } else {
                        position += 1;
                    }
                    mSelectListener.select(position);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initPopupWindow() {
        super.initPopupWindow();

        // An existing mView is reused; this layout is inflated only when mView is still null.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_dynamic_permission_pop, null, false);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This object is the dismiss listener, so every way of closing reaches onDismiss and
        // restores the window alpha.
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(mView);

        mRecyclerView = mView.findViewById(R.id.rv_dynamic_permission);

        TextView cancel = mView.findViewById(R.id.tv_cancel_pop);
        cancel.setOnClickListener(this);
        // initAdapter runs after mRecyclerView is found, because it sets that view's layout
        // manager and adapter.
        initAdapter();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_pop) {
            PopupWindow popupWindow = this.popupWindow;
            if (popupWindow != null)
                popupWindow.dismiss();
        }
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the host window before showing; onDismiss sets the alpha back to 1.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.5f;
        window.setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }
}
