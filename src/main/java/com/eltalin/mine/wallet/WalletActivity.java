/*
 * Wallet overview screen that shows the ubi, diamond and canned balances and a VIP card, and
 * routes taps to recharge, detail, link and help screens. installViews binds the views, wires
 * listeners and loads the tips text once. onResume calls initData on every resume, which fetches
 * the wallet and VIP info and fills the views from the two callbacks. The fetched WalletEntry is
 * kept in wallet, and the canned link and canned help taps do nothing until a fetch has stored it.
 */
package com.eltalin.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.WalletTipsEntity;
import com.eltalin.base.network.entity.mine.wallet.BlackGoldVipInfoEntry;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;
import com.eltalin.base.widget.tui.DinTextView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.route.MainRouter;
import app.route.MineNavigator;

import app.util.CacheStore;

import app.dialog5.CannedHelpDialog;

import app.util4.MessageSettings;
import app.util4.RechargeNavigator;
import app.util4.UrlRouter;

import app.config.ConfigManager;
import app.config.MainMenuUtils;

@Route(path = "/mine/WalletActivity")
public class WalletActivity extends BaseActivity {

    public ViewGroup moneyLayout;

    public DinTextView ubiBalanceView;
    public DinTextView diamondsBalanceView;
    public DinTextView cannedBalanceView;

    public TextView titleView;
    public TextView validityView;
    public Button openButton;
    public ImageView vipImage;
    public ImageView privilegeImage;
    public WalletEntry wallet;

    public TextView uTipsView;
    public TextView diamondTipsView;

    /**
     * Plain startActivity with no extras; the class is also reachable through its ARouter path.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_total_page;
    }

    @Override
    public void installViews() {
        // These two views use method references instead of the id-based onClick that handles the
        // rest.
        findViewById(R.id.tv_order_detail).setOnClickListener(WalletActivity::onOrderDetailClick);
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        moneyLayout = (ViewGroup) findViewById(R.id.linearLayout_money);
        ubiBalanceView = (DinTextView) findViewById(R.id.ubi_balance_tv);
        diamondsBalanceView = (DinTextView) findViewById(R.id.diamonds_balance_tv);
        cannedBalanceView = (DinTextView) findViewById(R.id.canned_balance_tv);

        titleView = (TextView) findViewById(R.id.tv_title);
        validityView = (TextView) findViewById(R.id.tv_validity_period);
        openButton = (Button) findViewById(R.id.btn_open);
        vipImage = (ImageView) findViewById(R.id.iv_vip);
        privilegeImage = (ImageView) findViewById(R.id.iv_privilege);

        findViewById(R.id.ubi_withdraw_tv).setOnClickListener(this);
        findViewById(R.id.diamonds_withdraw_tv).setOnClickListener(this);
        findViewById(R.id.canned_withdraw_tv).setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.tv_canned_help).setOnClickListener(this);
        // Without cached login info the screen closes at once, and the tip views below are then
        // never looked up.
        if (UserCache.getLoginInfo() == null) {
            finish();
            return;
        }

        // A version-limited build hides the VIP block entirely.
        if (MainMenuUtils.isVersionLimited()) {
            findViewById(R.id.black_gold_layout).setVisibility(View.GONE);
        }
        uTipsView = (TextView) findViewById(R.id.tv_u_tips);
        diamondTipsView = (TextView) findViewById(R.id.tv_diamond_tips);
        loadWalletTips();
    }

    public final void loadWalletTips() {

        // Tips are fetched once per screen creation, while balances are refetched on every resume.
        BizLayer.getInstance().getMainModule().getWalletTips(1, new AresSubscriber<WalletTipsEntity>() {
            @Override
            public void onSuccess(WalletTipsEntity entity) {
                uTipsView.setText(entity.textU);
                diamondTipsView.setText(entity.textD);
            }
        });
    }

    public static void onOrderDetailClick(View view) {
        MineNavigator.openWalletDetail(1);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);

        // Diamonds and ubi go to the recharge page with different arguments. The canned entry
        // follows the server-supplied jump route, and the help dialog needs wallet because it
        // reads the rule text from it.
        if (id == R.id.diamonds_withdraw_tv) {
            RechargeNavigator.showRechargePageForType(6, false);
        } else if (id == R.id.ubi_withdraw_tv) {
            RechargeNavigator.showRechargePage(0);
        } else if (R.id.canned_withdraw_tv == id) {
            if (wallet != null) {
                UrlRouter.handleLink(wallet.getJumpRoute());
            }
        } else if (R.id.btn_open == id) {
            // The open/renew button loads the recharge VIP URL from the system config in a web
            // page.
            MainRouter.openWeb(ConfigManager.getInstance().getSystemConfig().getBackConfigParameters().getRechangeVipUrl());
        } else if (R.id.tv_canned_help == id) {
            if (wallet != null) {
                showCannedHelpDialog();
            }
        }
    }

    /**
     * Both requests are sent again each time the screen resumes. Their responses arrive
     * independently, and each one fills only its own views.
     */
    public void initData() {
        BizLayer.getInstance().getMineModule().wallet("1", new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry entry) {
                // Stored for the canned link and help taps, which ignore clicks while this is
                // still null.
                wallet = entry;

                moneyLayout.setVisibility(View.VISIBLE);
                //save isSayu
                UserLoginInfo info = UserCache.getLoginInfo();
                // Copies the seiyuu flag and the two auto-exchange switches from the wallet
                // response into local storage so they hold the latest values; any non-zero switch
                // value counts as on.
                info.getUserInfo().setSayu(entry.isSeiyuu());
                UserCache.saveLoginInfo(info);

                //save heart switch
                MessageSettings.setHeartAutomaticallySwitch(entry.getAutoExchangeHeartSwith() != 0);
                MessageSettings.setUCoinHeartAutomaticallySwitch(entry.getAutoExchangeUCoinHeartSwith() != 0);
                // isLimited is read once, so both balance blocks below see the same value. While
                // the flag is unset, each load shows live balances, stores them as a snapshot and
                // sets the flag. After that, a version-limited build shows the snapshot instead.
                // Example: a load with ubi 120 stores "120", and a later load with balance 300 in
                // a limited build still shows 120. Outside a limited build the live value is shown
                // and the snapshot is not touched.
                boolean isLimited = CacheStore.getInstance().get("limitCache", Boolean.FALSE).booleanValue();
                if (entry.getAssetsCoinU() != null) {
                    if (isLimited && MainMenuUtils.isVersionLimited()) {
                        // The fallback string is used only when the flag is set but no ubi
                        // snapshot was stored.
                        String ubi = CacheStore.getInstance().get("limitUBi", "90");
                        ubiBalanceView.setText(ubi);
                    } else {
                        ubiBalanceView.setText(String.valueOf(entry.getAssetsCoinU().balance));
                    }
                    if (!isLimited) {
                        CacheStore.getInstance().put("limitCache", Boolean.TRUE);
                        CacheStore.getInstance().put("limitUBi", String.valueOf(entry.getAssetsCoinU().balance));
                    }
                }
                if (entry.getAssetsDiamond() != null) {
                    if (isLimited && MainMenuUtils.isVersionLimited()) {
                        String diamond = CacheStore.getInstance().get("limitDiamond", "0");
                        diamondsBalanceView.setText(diamond);
                    } else {
                        diamondsBalanceView.setText(String.valueOf(entry.getAssetsDiamond().balance));
                    }
                    if (!isLimited) {
                        CacheStore.getInstance().put("limitCache", Boolean.TRUE);
                        CacheStore.getInstance().put("limitDiamond", String.valueOf(entry.getAssetsDiamond().balance));
                    }
                }

                // Null or empty cans text is shown as 0.
                if (entry.getCans() != null && !"".equals(entry.getCans())) {
                    cannedBalanceView.setText(entry.getCans());
                } else {
                    cannedBalanceView.setText("0");
                }
            }
        });
        BizLayer.getInstance().getMineModule().getBlackVipInfo(new AresSubscriber<BlackGoldVipInfoEntry>() {
            @Override
            public void onSuccess(final BlackGoldVipInfoEntry entry) {
                // Members see the renew label and their expiry time. Everyone else sees the open
                // label and a not-opened note.
                ImageLoadUtil.loadImageBasic(mActivity, entry.getBackgroundImg(), vipImage);
                ImageLoadUtil.loadImageBasic(mActivity, entry.getIcon(), privilegeImage);
                openButton.setText(entry.isBlack() ? "续费" : "开通");
                validityView.setText(entry.isBlack() ? entry.getExpireTime() : "未开通");
                titleView.setText(entry.getTitle());
            }
        });
    }

    @Override
    public void onResume() {
        // Refreshing here rather than in installViews keeps balances current after returning from
        // recharge or other pages.
        super.onResume();
        initData();
    }

    /**
     * Reads wallet without a null check, so callers must first make sure a wallet has been
     * fetched; an empty rule is passed on as an empty content string.
     */
    public final void showCannedHelpDialog() {
        CannedHelpDialog cannedHelpDialog = new CannedHelpDialog();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(wallet.getCansRule())) {
            bundle.putString("content", wallet.getCansRule());
        } else {
            bundle.putString("content", "");
        }
        cannedHelpDialog.setArguments(bundle);
        cannedHelpDialog.show(getSupportFragmentManager(), "CannedHelpDialog");
    }
}
