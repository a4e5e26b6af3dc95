package com.eltalin.main;

import android.app.Activity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTaskEvent;

import app.config.ConfigManager;
import app.dialog5.PrivacyAgreementDialog;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util.CacheStore;

/**
 * Handles the privacy agreement dialog's buttons for MainActivity. Agreeing stores the app
 * config's privacy version under private_code in CacheStore, then posts a MainTaskEvent to
 * continue the main-screen sequence. Refusing calls hangUp on the activity's callService, stops
 * the config heartbeat, finishes every stacked activity and then finishes this activity with
 * RESULT_OK. The link clicks format the policy or agreement URL resource with the API domain and
 * open it as a web page. Exit does nothing.
 */
public class PrivacyDialogListener implements PrivacyAgreementDialog.AgreementListener {
    public final MainActivity activity;

    public PrivacyDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        CacheStore.getInstance().put("private_code", ConfigManager.getInstance().getAppConfig().getPrivacyVersion());
        RxBus.getDefault().post(new MainTaskEvent());
    }

    @Override
    public void onRefuse() {
        activity.callService.hangUp();
        ConfigManager.getInstance().stopHeartbeat();
        ActivityStack.getInstance().finishAllActivities();
        MainActivity.finishActivity(activity, Activity.RESULT_OK);
    }

    @Override
    public void onExit() {

    }

    @Override
    public void onPrivacyPolicyClick() {
        String mUrl = String.format(activity.getString(R.string.user_privacy_url), activity.getString(R.string.api_domain));
        MainRouter.openWeb(mUrl);
    }

    @Override
    public void onUserAgreementClick() {
        String mUrl = String.format(activity.getString(R.string.user_protocol_url), activity.getString(R.string.api_domain));
        MainRouter.openWeb(mUrl);
    }
}
