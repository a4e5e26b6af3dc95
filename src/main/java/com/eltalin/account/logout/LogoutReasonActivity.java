/*
 * Lets the user pick one logout reason from a list fetched from the account module and saves the
 * pick for later screens. LogoutReasonAdapter keeps a single selected index that item-child clicks
 * update. Tapping the next view copies the string at that index into StaticStore under
 * "cache_logOff_reson", which DelayLogoutActivity and VerifyPhoneActivity read back, and then
 * opens the logout tip page.
 */
package com.eltalin.account.logout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.logout.LogOffReasonEntity;

import app.route.LoginRouter;
import app.util.StaticStore;

@Route(path = "/logout/LogoutReasonActivity")
public class LogoutReasonActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_logout_reason;
    }

    public static class LogoutReasonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Starts at 0, so the first reason is checked before any tap; it is a row index, not tied
         * to a reason's text.
         */
        public int selectedPosition = 0;

        public LogoutReasonAdapter() {
            super(R.layout.item_logout_reson);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Rebinds every row, so the previously checked row shows unchecked again; convert
            // matches a single position, so only one row shows the check.
            notifyDataSetChanged();
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_info);
            textView.setText(item);
            ImageView imageView = helper.getView(R.id.ivCheck);
            if (selectedPosition == helper.getAdapterPosition()) {
                imageView.setImageResource(R.mipmap.icon_logout_reason_check);
            } else {
                imageView.setImageResource(R.mipmap.icon_logout_reason_uncheck);
            }
        }
    }

    public LogoutReasonAdapter adapter;

    @Override
    public void installViews() {
        mTitleBar.setTitle("选择注销原因");
        View view = findViewById(R.id.tvNext);
        RecyclerView recyclerView = findViewById(R.id.rv_info);
        adapter = new LogoutReasonAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        BizLayer.getInstance().getAccountModule().logOffReason(new AresSubscriber<LogOffReasonEntity>() {
            @Override
            public void onSuccess(LogOffReasonEntity result) {
                // A null result leaves the list empty; tapping next still proceeds through the
                // catch below.
                if (result == null) return;
                LogOffReasonEntity logOffReasonEntity = result;
                adapter.setList(logOffReasonEntity.getReason());

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
        // Only taps on the llItem view inside a row change the selection, via the child-click
        // listener.
        adapter.addChildClickViewIds(R.id.llItem);
        adapter.setOnItemChildClickListener((adapter, view2, position) -> {
            this.adapter.setSelectedPosition(position);
        });
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tvNext) {
            // 选择原因
            try {
                // If no reasons loaded, get(0) throws, the catch swallows it and nothing is
                // written, so any earlier value under the key stays; the tip page opens either
                // way.
                StaticStore.put("cache_logOff_reson", adapter.getData().get(adapter.getSelectedPosition()));
            } catch (Exception e) {

            }
            LoginRouter.openLogoutTip();

        }
    }
}
