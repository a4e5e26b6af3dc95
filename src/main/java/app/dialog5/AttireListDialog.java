/*
 * Shows a user's dress-up items in a three-column grid, with a title, inside a dialog. bindView
 * reads the "uid" argument, attaches an AttireAdapter to the RecyclerView, then requests that
 * user's dress-up data. When the response arrives it sets the title and either fills the adapter
 * or shows an empty-data placeholder. onStart sizes the window to full width and a fixed height
 * over a translucent dark backdrop.
 */
package app.dialog5;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.user.DressUpResponse;

import app.dialog5.BaseDialog;
import adapter.AttireAdapter;

public class AttireListDialog extends BaseDialog {


    public AttireAdapter adapter;
    public TextView titleView;

    @Override
    public void bindView(View v) {
        Bundle bundle = getArguments();
        // Without arguments the method returns before any view is found, so the title stays blank
        // and no request is made.
        if (bundle == null) return;
        // getInt returns 0 when "uid" is absent, so that id is what gets requested.
        int uid = bundle.getInt("uid");
        RecyclerView rvAttire = v.findViewById(R.id.rv_attire);
        titleView = v.findViewById(R.id.tv_title);
        rvAttire.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new AttireAdapter();
        rvAttire.setAdapter(adapter);
        // The request is asynchronous, so titleView and adapter must be assigned above before
        // onSuccess can touch them.
        BizLayer.getInstance().getMineModule().getDressUp(uid, new AresSubscriber<DressUpResponse>() {
            @Override
            public void onSuccess(DressUpResponse response) {
                if (response != null) {
                    titleView.setText(response.getTitle());
                    // A null list and an empty list both fall through to the same placeholder as a
                    // null response.
                    if (response.getList() != null && response.getList().size() > 0) {
                        adapter.setList(response.getList());
                    } else {
                        adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_data,"Ta暂时没有任何个性装扮"));
                    }
                } else {
                    adapter.setEmptyView(getEmptyView(R.mipmap.icon_empty_data,"Ta暂时没有任何个性装扮"));
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_attire_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // "#99000000" is black at alpha 0x99, about 60% opaque; the width fills the screen and
            // the height comes from the dp_395 dimension resource.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) getResources().getDimension(R.dimen.dp_395);
            window.setAttributes(lp);
        }
    }


}
