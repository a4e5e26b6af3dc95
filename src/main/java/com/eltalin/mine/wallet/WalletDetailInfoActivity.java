/*
 * Shows one wallet record as label/value rows and lets the user delete it. start passes the asset
 * type and the serializable record and launches for a result. installViews reads both back and
 * fills four rows. The title bar's delete icon opens a confirm dialog handled by
 * DeleteConfirmListener, whose DeleteSubscriber returns the result and closes this screen.
 */
package com.eltalin.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.mine.wallet.WalletDetialList;
import com.eltalin.mine.R;

import java.util.ArrayList;
import java.util.List;

import pair.StringPair;
import app.util4.DialogUtils;
import app.wallet.WalletDetailInfoAdapter;

public class WalletDetailInfoActivity extends BaseActivity {

    public List<StringPair> detailItems;
    public WalletDetailInfoAdapter detailAdapter;

    public int assetsType;
    public WalletDetialList detail;

    /**
     * Static accessors that DeleteConfirmListener and DeleteSubscriber use to read the record and
     * its asset type.
     */
    public static WalletDetialList getDetail(WalletDetailInfoActivity activity) {
        return activity.detail;
    }

    public static int getAssetsType(WalletDetailInfoActivity activity) {
        return activity.assetsType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail_info;
    }

    @Override
    public void installViews() {
        // The asset type travels under the intent_id key, as written by start, and is -1 if
        // missing.
        assetsType = getIntent().getIntExtra("intent_id", -1);
        detail = (WalletDetialList) getIntent().getSerializableExtra("wallet_detail");
        mTitleBar.setTitle(R.string.str_detail);
        mTitleBar.setRightDrawable(R.mipmap.icon_delete);
        mTitleBar.setRightBtnListener(this::onDeleteClick);
        detailItems = new ArrayList<>();

        RecyclerView detailListRV = (RecyclerView) findViewById(R.id.list_rv);
        detailAdapter = new WalletDetailInfoAdapter();
        detailListRV.setLayoutManager(new LinearLayoutManager(mActivity));
        detailListRV.setAdapter(detailAdapter);

        initData();
    }

    public void initData() {
        // Without a record no rows are added and the list stays empty.
        if (detail == null) return;
        // Any type other than income gets the expense labels, and the recipient label instead of
        // the consumer label.
        boolean isIncome = TextUtils.equals(detail.getType(), "income");
        detailItems.add(new StringPair(isIncome ? "收入时间" : "支出时间", detail.getRecordDay() + "  " + detail.getRecordTime()));
        detailItems.add(new StringPair(isIncome ? "收入项目" : "支出项目", detail.getItem()));
        detailItems.add(new StringPair(isIncome ? "消费者" : "获得者", detail.getTargetUsername()));
        detailItems.add(new StringPair(isIncome ? "收入金额" : "支出金额", detail.getAmount()));

        detailAdapter.addData(detailItems);
    }

    private void onDeleteClick(View view) {
        DialogUtils.showConfirmDialog(mActivity, mActivity.getString(R.string.dialog_delete_data),
                mActivity.getString(R.string.cancel), mActivity.getString(R.string.sure), new DeleteConfirmListener(this));
    }

    public static void start(Activity activity, int type, WalletDetialList detial, int requestCode) {
        Intent intent = new Intent(activity, WalletDetailInfoActivity.class);
        intent.putExtra("intent_id", type);
        intent.putExtra("wallet_detail", detial);
        // Started for a result so that DeleteSubscriber's RESULT_OK intent reaches the launching
        // activity's onActivityResult with this request code.
        activity.startActivityForResult(intent, requestCode);
    }
}
