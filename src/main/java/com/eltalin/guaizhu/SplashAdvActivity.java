/*
 * Shows the start-page advert from the cached system config for five seconds, then routes on to
 * the main screen or to login. installViews decides whether an advert exists, and if none does it
 * routes at once and closes. Routing is reached three ways: the countdown finishing, a tap on the
 * close label, or a tap on the advert. Each of these cancels the countdown first, so routing
 * happens once. skipToNext picks the target from the login state, pageMode and closeClicked.
 */
package com.eltalin.guaizhu;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.main.AdvBannerList;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.imageloader.ImageLoadUtil;

import app.route.LoginRouter;
import app.route.MainRouter;

import app.config.ConfigManager;

public class SplashAdvActivity extends BaseActivity {

    /**
     * Null when no advert is shown; every use checks for null before cancelling.
     */
    public CountDownTimer countDownTimer = null;
    public TextView closeTextView = null;
    /**
     * Selects the login call in skipToNext and reportStartPage; installViews sets it to -1, which
     * picks the plain login call.
     */
    public int pageMode;
    public String advType,advId;
    public boolean closeClicked;

    public static void start(Activity activity) {
        Intent i = new Intent(activity, SplashAdvActivity.class);
        activity.startActivity(i);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_adv;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        pageMode = -1;
        closeTextView = (TextView) findViewById(R.id.close_page_tv);
        closeTextView.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.adv_iv);
        SystemConfigEntity systemConfigEntity = ConfigManager.getInstance().getSystemConfig();
        // An advert needs a config, a start-page entry and a non-empty picture URL; if any one is
        // missing, the screen skips straight to the next screen and closes.
        if(systemConfigEntity!=null && systemConfigEntity.getStartPageAdv()!=null && !TextUtils.isEmpty(systemConfigEntity.getStartPageAdv().getPic())){
            ImageLoadUtil.loadImageSimple(this, systemConfigEntity.getStartPageAdv().getPic(), imageView);
            imageView.setOnClickListener(this);

            // onTick shows the remaining whole seconds plus one, so 4999 ms left reads 5 and 999
            // ms left reads 1.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onFinish() {
                    countDownTimer.cancel();
                    skipToNext();
                    finish();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    closeTextView.setText(String.format(getString(R.string.start_page_close),millisUntilFinished/1000+1));
                }
            };

            countDownTimer.start();
        }else {
            skipToNext();
            finish();
        }
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if(viewId==R.id.adv_iv){
            if(countDownTimer!=null) countDownTimer.cancel();
            AdvBannerList startPageAdv = ConfigManager.getInstance().getSystemConfig().getStartPageAdv();
            // A logged-in user goes to the main screen first. If the advert's intent type matches
            // one of the two routes, the user then goes to that user page or room; if no intent
            // type is set, the user goes to the advert's web link instead. Anyone not logged in
            // goes to login.
            if(UserCache.isLoggedIn()){
                MainRouter.openMain();
                if (startPageAdv!=null && !TextUtils.isEmpty(startPageAdv.getIntentType())) {
                    switch (startPageAdv.getIntentType()) {
                        case "LP://person/LPPersonCenterViewController":
                            MainRouter.openMainWithUser(startPageAdv.getExtra().getString("userId"));
                            break;
                        case "LP://room/LPChatroomBaseViewController":
                            MainRouter.openMainWithRoom(startPageAdv.getExtra().getString("roomId"));
                            break;
                    }
                } else if(startPageAdv!=null && !TextUtils.isEmpty(startPageAdv.getLink())){
                    MainRouter.openWeb(startPageAdv.getLink());
                }
            }else {
                LoginRouter.openLogin();
            }
            finish();
        }else if(viewId==R.id.close_page_tv){
            if(countDownTimer!=null) countDownTimer.cancel();
            // Set before skipToNext, which reads it to choose the delayed path when pageMode is 0.
            closeClicked = true;
            skipToNext();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops a running countdown so its onFinish cannot route again after the screen is gone.
        if(countDownTimer!=null) countDownTimer.cancel();
        super.onDestroy();
    }

    public final void skipToNext() {
        if(UserCache.isLoggedIn()){
            MainRouter.openMain();
        }else {
            // With pageMode 0, a close tap waits two seconds before reportStartPage routes; every
            // other case routes at once.
            if(pageMode==0){
                if(closeClicked){
                    new Handler().postDelayed(() -> reportStartPage(),2000);
                }else {
                    LoginRouter.openLoginAuto(false, advType, advId,"");
                }
            }else if(pageMode==1){
                LoginRouter.openLoginAuto(false,advType, advId,"");
            }else {
                LoginRouter.openLoginAuto(false, "", "","");
            }
        }
    }

    private void reportStartPage(){
        if(pageMode==1){
            LoginRouter.openLoginAuto(false, advType, advId,"");
        }else {
            LoginRouter.openLoginAuto(false, "", "","");
        }
    }

}
