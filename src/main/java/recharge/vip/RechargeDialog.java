/*
 * A dialog with a coin tab and an SVIP tab that tracks the option last picked and starts a payment
 * for it. It registers with RechargeBus in bindView and unregisters on dismiss. Through the
 * listener callbacks it keeps at most one of coinEntity and svipEntity set and clears the other
 * tab's selection. Tapping a payment layout sends a recharge request for that item, and on success
 * the subscriber opens the returned URL and closes the dialog.
 */
package recharge.vip;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.R;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.recharge.PayResponse;
import com.eltalin.base.network.entity.vip.VipRechargeEntity;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.MainRouter;

import app.util.CacheStore;

import t8.RechargeBus;

import app.pager2.TitledFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeDialog extends app.dialog5.BaseDialog implements RechargeBus.Listener {

    public SlidingTabLayout slidingTabLayout;
    public ViewPager        viewPager;
    /**
     * Pending purchase from each tab; the reset callbacks null one whenever they set the other.
     */
    public VipRechargeEntity coinEntity, svipEntity;
    public List<Fragment> fragments = new ArrayList<>();
    public TitledFragmentAdapter pagerAdapter;
    public CoinRechargeFragment coinFragment;
    public SvipRechargeFragment svipFragment;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_recharge;
    }

    @Override
    public void bindView(View view) {
        slidingTabLayout = view.findViewById(R.id.slidingtablayout);
        viewPager = view.findViewById(R.id.view_pager);
        List<String> tabList = new ArrayList<>();
        tabList.add("U币充值");
        tabList.add("SVIP充值");
        coinFragment = CoinRechargeFragment.newInstance();
        svipFragment = SvipRechargeFragment.newInstance();
        fragments.add(coinFragment);
        fragments.add(svipFragment);
        pagerAdapter = new TitledFragmentAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // A limit equal to the page count keeps both fragments alive, so resetSelection on the
        // hidden tab still reaches its loaded list.
        viewPager.setOffscreenPageLimit(fragments.size());
        view.findViewById(R.id.alipay_layout).setOnClickListener(this);
        view.findViewById(R.id.tencent_layout).setOnClickListener(this);
        view.findViewById(R.id.oppo_layout).setOnClickListener(this);
        view.findViewById(R.id.alipay_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tencent_layout).setVisibility(View.VISIBLE);
        // The channel-10 layout is hidden, so from this view only channels 7 and 6 can be started.
        view.findViewById(R.id.oppo_layout).setVisibility(View.GONE);
        RechargeBus.getInstance().register(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alipay_layout) {
            startPay(7);
        } else if (v.getId() == R.id.tencent_layout) {
            startPay(6);
        } else if (v.getId() == R.id.oppo_layout) {
            startPay(10);
        }
    }

    public void startPay(int payChannel) {
        VipRechargeEntity vipRechargeEntity = null;
        // coinEntity wins if both are set, though the reset callbacks leave only one set at a
        // time. With neither set, a toast asks for an amount and no request is sent.
        if (coinEntity != null) {
            vipRechargeEntity = coinEntity;
        } else if (svipEntity != null) {
            vipRechargeEntity = svipEntity;
        }
        if (vipRechargeEntity == null) {
            ToastUtil.showMessage("请选择充值的金额");
            return;
        }
        String itemId = vipRechargeEntity.getId();
        PayResultSubscriber resultSubscriber = new PayResultSubscriber(payChannel);
        BizLayer.getInstance().getMineModule().userRecharge(itemId, payChannel, 0, resultSubscriber);
    }


    public class PayResultSubscriber extends AresSubscriber<PayResponse> {

        /**
         * Kept so onSuccess knows how to open the payment result.
         */
        public int payChannel;

        public PayResultSubscriber(int payChannel) {
            this.payChannel = payChannel;
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            closeProgress();
        }

        @Override
        public void onSuccess(PayResponse payResponse) {
            // Channel 7 opens the returned URL directly. Channel 6 opens it in the app's web page
            // with a Referer header, as JSON built from the api_domain string. Any other channel,
            // such as 10, matches no case, so nothing opens and the dialog stays up.
            switch (payChannel) {
                case 7:
                    // 支付宝支付
                    MainRouter.openWeb(payResponse.getUrl());
                    dismiss();
                    break;
                case 6:
                    JSONObject referer = new JSONObject();
                    referer.put("Referer", "https://" + getString(R.string.api_domain));
                    MainRouter.openAppWeb(payResponse.getUrl(), referer.toJSONString());
                    dismiss();
                    break;
            }

        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RechargeBus.getInstance().unregister(this);
        // Records a true flag under "dialog_recharge" in CacheStore each time the dialog is
        // dismissed.
        CacheStore.getInstance().put("dialog_recharge", Boolean.TRUE);
    }

    @Override
    public void resetCoin(VipRechargeEntity entity) {
        // Clears the SVIP tab's highlight and its pending item, so the next payment uses this coin
        // item.
        svipFragment.resetSelection();
        coinEntity = entity;
        svipEntity = null;
    }

    @Override
    public void resetSvip(VipRechargeEntity entity) {
        coinFragment.resetSelection();
        svipEntity = entity;
        coinEntity = null;
    }
}
