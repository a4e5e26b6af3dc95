/*
 * Shows the user's star and heart income balances and lets the user open bill details, withdraw
 * pages and introduction dialogs, and toggle automatic exchange for each balance. installViews
 * binds the widgets and routes their clicks to onClick. onResume calls initData each time the
 * screen returns, which shows the loading view, requests the wallet and fills balances, switches
 * and section visibility from the response. The response also writes the seiyuu flag into the
 * cached login info and the two auto-exchange flags into MessageSettings. Switch taps send the new
 * state to the server and roll the switch back if the request fails.
 */
package com.eltalin.mine.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.mine.wallet.WalletEntry;
import com.eltalin.mine.R;
import com.eltalin.network.response.HttpResponse;

import app.route.MainRouter;
import app.route.MineNavigator;

import wallet.dialog.StarIntroduceDialog;
import wallet.dialog.WalletIntroduceDialog;

import app.util4.MessageSettings;

@Route(path = "/mine/WalletIncomeActivity")
@Deprecated
public class WalletIncomeActivity extends BaseActivity {

    /**
     * Container for both balance sections; made visible only in initData's success callback.
     */
    public ViewGroup moneyLayout;
    public TextView starBalanceView;
    public TextView starWithdrawView;
    public Switch starAutoSwitch;

    public TextView heartBalanceView;
    public TextView heartWithdrawView;
    public Switch heartAutoSwitch;

    public LinearLayout starBillLayout;
    public LinearLayout heartBillLayout;

    public LinearLayout starAutoBottomLayout;
    public LinearLayout heartAutoBottomLayout;

    public View loadingView;

    /**
     * One handler per switch for its delayed post-success update; built when the activity is
     * constructed, so their runnables run on the main thread.
     */
    public final Handler starHandler = new Handler();
    public final Handler heartHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_income_page;
    }

    /**
     * Only onSuccess is overridden here, so what happens to the loading view on a failed request
     * depends on AresSubscriber.
     */
    public void initData() {
        loadingView.setVisibility(View.VISIBLE);
        BizLayer.getInstance().getMineModule().wallet("2", new AresSubscriber<WalletEntry>() {
            @Override
            public void onSuccess(WalletEntry t) {
                loadingView.setVisibility(View.GONE);
                moneyLayout.setVisibility(View.VISIBLE);
                UserLoginInfo info = UserCache.getLoginInfo();
                // Copies the seiyuu flag into the cached login info and saves it back, so the
                // cache holds the latest server value.
                info.getUserInfo().setSayu(t.isSeiyuu());
                UserCache.saveLoginInfo(info);
                // Both bill sections start out shown only for a seiyuu; the null checks below can
                // still hide either one, e.g. a seiyuu with no heart count ends with
                // heartBillLayout hidden.
                heartBillLayout.setVisibility(t.isSeiyuu() ? View.VISIBLE : View.GONE);
                starBillLayout.setVisibility(t.isSeiyuu() ? View.VISIBLE : View.GONE);

                // Any nonzero value counts as on, and these settings are written even when the
                // matching balance is null.
                MessageSettings.setHeartAutomaticallySwitch(t.getAutoExchangeHeartSwith() != 0);
                MessageSettings.setUCoinHeartAutomaticallySwitch(t.getAutoExchangeUCoinHeartSwith() != 0);

                // A missing star count hides the star section and leaves its balance text and
                // switch as they were before.
                if (t.getuCoinHeartNum() != null) {
                    starBalanceView.setText(String.valueOf(t.getuCoinHeartNum().balance));
                    starAutoSwitch.setChecked(t.getAutoExchangeUCoinHeartSwith() != 0);
                } else {
                    starBillLayout.setVisibility(View.GONE);
                }

                if (t.getHeartNum() != null) {
                    heartBalanceView.setText(String.valueOf(t.getHeartNum().balance));
                    heartAutoSwitch.setChecked(t.getAutoExchangeHeartSwith() != 0);
                } else {
                    heartBillLayout.setVisibility(View.GONE);
                }

                // The same two display flags drive both sections, so the star and heart rows show
                // or hide auto-exchange and withdraw together.
                starAutoBottomLayout.setVisibility(t.getDisplayAutoSwitch() ? View.VISIBLE : View.GONE);
                heartAutoBottomLayout.setVisibility(t.getDisplayAutoSwitch() ? View.VISIBLE : View.GONE);

                starWithdrawView.setVisibility(t.getDisplayManualExchangButton() ? View.VISIBLE : View.GONE);
                heartWithdrawView.setVisibility(t.getDisplayManualExchangButton() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The detail texts and intro icons are kept only as locals, because they are needed just to
     * register the click listener. With no cached login info the screen finishes straight away.
     */
    @Override
    public void installViews() {
        setFullScreen(true);
        loadingView = findViewById(R.id.layout_loading);
        moneyLayout = findViewById(R.id.linearLayout_money);
        starBalanceView = findViewById(R.id.star_number_balance_tv);
        TextView starBalanceDetailView = findViewById(R.id.star_number_balance_detail_tv);
        starWithdrawView = findViewById(R.id.star_number_withdraw_tv);
        ImageView introduceStarView = findViewById(R.id.introduce_star_number_balance_iv);
        starAutoSwitch = findViewById(R.id.star_number_automatically_switch);
        starBillLayout = findViewById(R.id.bill_star_number_layout);
        starAutoBottomLayout = findViewById(R.id.star_number_automatically_bottom_lilay);
        heartBalanceView = findViewById(R.id.heart_balance_tv);
        TextView heartBalanceDetailView = findViewById(R.id.heart_balance_detail_tv);
        heartWithdrawView = findViewById(R.id.heart_withdraw_tv);
        ImageView introduceHeartView = findViewById(R.id.introduce_heart_balance_iv);
        heartAutoSwitch = findViewById(R.id.heart_automatically_switch);
        heartBillLayout = findViewById(R.id.bill_heart_layout);
        heartAutoBottomLayout = findViewById(R.id.heart_automatically_bottom_lilay);

        findViewById(R.id.title_left_layout).setOnClickListener(this);
        starBalanceDetailView.setOnClickListener(this);
        starWithdrawView.setOnClickListener(this);
        introduceStarView.setOnClickListener(this);
        starAutoSwitch.setOnClickListener(this);
        heartBalanceDetailView.setOnClickListener(this);
        heartWithdrawView.setOnClickListener(this);
        introduceHeartView.setOnClickListener(this);
        heartAutoSwitch.setOnClickListener(this);
        if (UserCache.getLoginInfo() == null) {
            finish();
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onClick(int vId) {
        // The base class's click handling runs before this dispatch on the clicked view's id.
        super.onClick(vId);
        if (vId == R.id.title_left_layout) {
            finish();
        } else if (vId == R.id.star_number_withdraw_tv) {
            // The withdraw URL comes from formatting a string resource with the API domain string,
            // so the page follows the configured domain.
            MainRouter.openWeb(getString(R.string.wallet_withdraw_star, getString(R.string.api_domain)));
        } else if (vId == R.id.heart_withdraw_tv) {
            MainRouter.openWeb(getString(R.string.wallet_withdraw_heart, getString(R.string.api_domain)));
        } else if (vId == R.id.star_number_balance_detail_tv) {
            // The star and heart detail screens differ only in the number passed.
            MineNavigator.openWalletDetail(3);
        } else if (vId == R.id.heart_balance_detail_tv) {
            MineNavigator.openWalletDetail(4);
        } else if (vId == R.id.introduce_star_number_balance_iv) {
            BaseDialogFragment.showDialog(mActivity, StarIntroduceDialog.class);
        } else if (vId == R.id.introduce_heart_balance_iv) {
            BaseDialogFragment.showDialog(mActivity, WalletIntroduceDialog.class);
        } else if (vId == R.id.star_number_automatically_switch) {
            // The Switch has already toggled itself when the click arrives, so this captures the
            // new state to send; on error the switch is set to its opposite, which restores the
            // state from before the tap.
            final boolean starChecked = starAutoSwitch.isChecked();
            BizLayer.getInstance().getMineModule().setNotice("auto_exchange_u_heart_switch", starChecked ? 1 : 0, new AresSubscriber<HttpResponse>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    starAutoSwitch.setChecked(!starChecked);
                }

                @Override
                public void onSuccess(HttpResponse t) {
                    // Half a second after success, the switch is read again and that current state
                    // is saved to MessageSettings, rather than starChecked.
                    starHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            starAutoSwitch.setChecked(starAutoSwitch.isChecked());
                            MessageSettings.setUCoinHeartAutomaticallySwitch(starAutoSwitch.isChecked());
                        }
                    }, 500);
                }
            });
        } else if (vId == R.id.heart_automatically_switch) {
            // Same flow as the star switch, with the heart server key and the heart setting.
            final boolean heartChecked = heartAutoSwitch.isChecked();
            BizLayer.getInstance().getMineModule().setNotice("auto_exchange_heart_switch", heartChecked ? 1 : 0, new AresSubscriber<HttpResponse>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    heartAutoSwitch.setChecked(!heartChecked);
                }

                @Override
                public void onSuccess(HttpResponse t) {
                    heartHandler.postDelayed(() -> {
                        heartAutoSwitch.setChecked(heartAutoSwitch.isChecked());
                        MessageSettings.setHeartAutomaticallySwitch(heartAutoSwitch.isChecked());
                    }, 500);
                }
            });
        }
    }

    /**
     * Launches the screen with no extras, because it loads all of its data itself in onResume.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletIncomeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the wallet again on every resume, e.g. after coming back from a withdraw page
        // or a detail screen.
        initData();
    }
}
