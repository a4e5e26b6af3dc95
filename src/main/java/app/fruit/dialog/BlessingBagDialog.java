/*
 * Runs a bottom-sheet lucky-bag game: the user picks one of three bet tiers with tabs and places a
 * bet of 1, 10 or 50 from three buttons. bindView wires the views, fetches the server config
 * asynchronously, decodes two SVGA animations and starts a slow idle shake of the bag image. When
 * the config arrives, updateTabs highlights the selected tier and fills the button prices through
 * updateBetTexts. placeBet sets the shared busy flag, switches to a fast shake and sends the
 * request. After a reply it shows the result dialog, then clears busy and restores the idle shake.
 */
package app.fruit.dialog;


import app.blessing.BlessingMorePopup;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.dialog.BaseBottomDialog;
import app.dialog3.BlessingResultDialog;
import app.util.DisplayUtils;
import app.util.StaticStore;
import app.util4.RechargeNavigator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugBet;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfig;
import com.eltalin.base.network.entity.chatroom.game.LuckyBugConfigInfo;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.room.R;

import gift.GiftManager2;

import java.util.List;

@SuppressLint("SetTextI18n")
public class BlessingBagDialog extends BaseBottomDialog implements View.OnTouchListener {
    public TextView tabOneTv, tabTenTv, tabFiftyTv;
    public SVGAImageView bgSvga, svgaView;
    public ImageView bagIv, moreIv;
    public TextView diamondTv, oneTv, tenTv, fiftyTv;

    /**
     * Stays null until loadConfigInfo succeeds, so updateBetTexts and the rules entry in the popup
     * check for null before reading it.
     */
    public LuckyBugConfigInfo configInfo;
    /**
     * Holds the inverse of the server's isSendBoardMsg flag, is passed to the more-popup and is
     * overwritten by that popup's checkbox callback.
     */
    public boolean canSendBoardMsg;
    /**
     * Selected tier, one of 1, 2 or 3; updateTabs switches on it and placeBet sends it as the tier
     * argument.
     */
    public int betTab = 1;
    /**
     * True from the moment a bet starts until resetShake runs; while it is set, bet taps and tab
     * changes are ignored.
     */
    public boolean busy;
    /**
     * Replaced on every shakeBag call; only the newest animation is kept here.
     */
    public Animation shakeAnim;

    public BlessingBagDialog() {

    }

    @Override
    public void bindView(View view) {
        tabOneTv = view.findViewById(R.id.blessing_tab_one_tv);
        tabTenTv = view.findViewById(R.id.blessing_tab_ten_tv);
        tabFiftyTv = view.findViewById(R.id.blessing_tab_fifty_tv);
        tabOneTv.setOnClickListener(this);
        tabTenTv.setOnClickListener(this);
        tabFiftyTv.setOnClickListener(this);

        bgSvga = view.findViewById(R.id.svga_view_bg);
        svgaView = view.findViewById(R.id.svga_view);
        bagIv = view.findViewById(R.id.blessing_bag_iv);
        diamondTv = view.findViewById(R.id.diamond_tv);

        oneTv = view.findViewById(R.id.blessing_one_tv);
        tenTv = view.findViewById(R.id.blessing_ten_tv);
        fiftyTv = view.findViewById(R.id.blessing_fifty_tv);

        view.findViewById(R.id.close_dialog_iv).setOnClickListener(this);
        moreIv = view.findViewById(R.id.more_dialog_iv);
        moreIv.setOnClickListener(this);
        view.findViewById(R.id.recharge_diamond_layout).setOnClickListener(this);

        // Each bet layout gets a click listener, which places the bet, and a touch listener, which
        // only scales the view for press feedback.
        view.findViewById(R.id.blessing_one_layout).setOnClickListener(this);
        view.findViewById(R.id.blessing_ten_layout).setOnClickListener(this);
        view.findViewById(R.id.blessing_fifty_layout).setOnClickListener(this);

        view.findViewById(R.id.blessing_one_layout).setOnTouchListener(this);
        view.findViewById(R.id.blessing_ten_layout).setOnTouchListener(this);
        view.findViewById(R.id.blessing_fifty_layout).setOnTouchListener(this);

        // The config request is asynchronous, so prices stay unfilled until onSuccess runs
        // updateTabs; the idle shake starts right away and needs no config.
        loadConfigInfo();
        loadSvgas();
        startShake(false, 10, 500);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dialog_blessing_bag;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_dialog_iv) {
            dismiss();
        } else if (view.getId() == R.id.more_dialog_iv) {
            showMorePopup();
        } else if (view.getId() == R.id.recharge_diamond_layout) {
            RechargeNavigator.showRechargePage(6);
        } else if (view.getId() == R.id.blessing_tab_one_tv) {
            // Tab changes are blocked during a bet so the highlighted tier matches the tier
            // already sent to the server.
            if (busy) {
                return;
            }
            betTab = 1;
            updateTabs();
        } else if (view.getId() == R.id.blessing_tab_ten_tv) {
            if (busy) {
                return;
            }
            betTab = 2;
            updateTabs();
        } else if (view.getId() == R.id.blessing_tab_fifty_tv) {
            if (busy) {
                return;
            }
            betTab = 3;
            updateTabs();
        } else if (view.getId() == R.id.blessing_one_layout) {
            // The tier comes from betTab and the count from the button, e.g. tab 2 and the middle
            // button sends (2, 10).
            placeBet(1);
        } else if (view.getId() == R.id.blessing_ten_layout) {
            placeBet(10);
        } else if (view.getId() == R.id.blessing_fifty_layout) {
            placeBet(50);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent background, anchored to the bottom, full width and a fixed height of 400
            // dp converted to pixels.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtils.dipToPx(400);
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public void loadConfigInfo() {
        BizLayer.getInstance().getChatRoomModule().getLuckyBugConfigInfo(new AresSubscriber<LuckyBugConfigInfo>() {
            @Override
            public void onSuccess(LuckyBugConfigInfo luckyBugConfigInfo) {
                // Stored inverted; e.g. a server value of true leaves canSendBoardMsg false.
                canSendBoardMsg = !luckyBugConfigInfo.isSendBoardMsg();
                diamondTv.setText(String.valueOf(luckyBugConfigInfo.getBalance().getNum()));
                // Assigned before updateTabs, because updateBetTexts reads configInfo and does
                // nothing while it is null.
                configInfo = luckyBugConfigInfo;
                updateTabs();
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public void loadSvgas() {
        // Two independent asset decodes; each callback checks its target view for null before
        // using it.
        new SVGAParser(activity).decodeFromAssets("blessing_bag_open.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaView != null) {
                    svgaView.setVideoItem(videoItem);
                    // Moves to frame 1 with the play flag set; the view only appears when placeBet
                    // makes it visible, and resetShake hides it again.
                    svgaView.stepToFrame(1, true);
                }
            }

            @Override
            public void onError() {

            }
        }, null);
        new SVGAParser(activity).decodeFromAssets("blessing_bag_lizi.svga", new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (bgSvga != null) {
                    bgSvga.setVideoItem(videoItem);
                    bgSvga.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, null);
    }

    public void startShake(final boolean isHorizontal, final int shakePx, final int shakeTime) {
        // Posting to bagIv queues the animation on the view's message queue instead of starting it
        // inside bindView or the network callback.
        bagIv.post(() -> shakeBag(isHorizontal, shakePx, shakeTime));
    }

    private void shakeBag(final boolean isHorizontal, final int shakePx, final int shakeTime) {
        if (isHorizontal) {
            // Translates from -shakePx to +shakePx on one axis; e.g. the idle call (false, 10,
            // 500) moves the bag vertically between -10 and +10 px, 500 ms per pass.
            shakeAnim = new TranslateAnimation(-shakePx, shakePx, 0, 0);
        } else {
            shakeAnim = new TranslateAnimation(0, 0, -shakePx, shakePx);
        }
        shakeAnim.setDuration(shakeTime);
        // Infinite repeats in REVERSE mode make the bag swing back and forth until another shake
        // or clearAnimation replaces it.
        shakeAnim.setRepeatCount(Animation.INFINITE);
        shakeAnim.setFillAfter(false);
        shakeAnim.setRepeatMode(Animation.REVERSE);
        bagIv.startAnimation(shakeAnim);
        // The listener clears the view's animation when this animation ends.
        shakeAnim.setAnimationListener(new ShakeListener(this));
    }

    public void placeBet(int betNum) {
        // Ignores taps while an earlier bet is unfinished; busy is cleared only in resetShake.
        if (busy) {
            return;
        }
        busy = true;
        svgaView.setVisibility(View.VISIBLE);
        // Swaps the idle shake for a fast horizontal one: 6 px, 50 ms per pass.
        startShake(true, 6, 50);
        BizLayer.getInstance().getChatRoomModule().luckyBugBet(betTab, betNum, new AresSubscriber<LuckyBugBet>() {
            @Override
            public void onSuccess(LuckyBugBet luckyBugBet) {
                // The result is held back 1 second so the betting animation plays first.
                handler.postDelayed(() -> showResult(luckyBugBet), 1000);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Only this error code posts the recharge event; other errors are handled by the
                // base subscriber alone.
                if (errorCode == 934) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(6));
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // The reset runs 1.5 seconds later, after the 1-second result delay, so on success
                // the result dialog opens before the bag goes back to idle.
                handler.postDelayed(() -> resetShake(), 1500);
            }

            private void showResult(LuckyBugBet luckyBugBet) {
                diamondTv.setText(String.valueOf(luckyBugBet.getDiamondNum()));
                // The reward list goes into StaticStore under "cache_list_details" before the
                // result dialog is opened.
                StaticStore.put("cache_list_details", luckyBugBet.getRewardList());
                show(activity, BlessingResultDialog.class);
                GiftManager2.getInstance().reloadWarehouse();
            }

            private void resetShake() {
                // This is the only place that re-enables betting and tab changes.
                busy = false;
                svgaView.setVisibility(View.GONE);
                startShake(false, 10, 500);
            }
        });
    }

    public void showMorePopup() {
        final BlessingMorePopup blessingMorePopup = new BlessingMorePopup(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, canSendBoardMsg);
        // Measuring with UNSPECIFIED specs gives the popup view its natural size before it is
        // shown under moreIv.
        blessingMorePopup.getPopupView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        blessingMorePopup.showAsDropDown(moreIv, 0, 0, 0);
        blessingMorePopup.setListener(new BlessingMorePopup.Listener() {
            @Override
            public void onHideLuckyChanged(boolean isChecked) {
                // The checkbox value is stored directly, replacing the inverted server value set
                // in loadConfigInfo.
                canSendBoardMsg = isChecked;
            }

            @Override
            public void onRuleClick() {
                // The rules dialog reads the config from StaticStore, so nothing opens until the
                // config has loaded.
                if (configInfo == null) {
                    return;
                }
                StaticStore.put("cache_object_details", configInfo);
                show(activity, BlessingRulesDialog.class);
            }

            @Override
            public void onRecordClick() {
                show(activity, BlessingRecordDialog.class);
            }
        });
    }

    public void updateTabs() {
        // Exactly one tab gets the highlight background and the full colour; the other two lose
        // their background and use the same colour with a 0x7F alpha.
        switch (betTab) {
            case 1:
                tabOneTv.setBackgroundResource(R.mipmap.icon_blessing_tab_bg);
                tabOneTv.setTextColor(Color.parseColor("#10F4FF"));
                // Background resource 0 removes the tab's background.
                tabTenTv.setBackgroundResource(0);
                tabTenTv.setTextColor(Color.parseColor("#7F10F4FF"));
                tabFiftyTv.setBackgroundResource(0);
                tabFiftyTv.setTextColor(Color.parseColor("#7F10F4FF"));

                bagIv.setImageResource(R.mipmap.icon_blessing_bag_one);
                break;
            case 2:
                tabOneTv.setBackgroundResource(0);
                tabOneTv.setTextColor(Color.parseColor("#7F10F4FF"));
                tabTenTv.setBackgroundResource(R.mipmap.icon_blessing_tab_bg);
                tabTenTv.setTextColor(Color.parseColor("#10F4FF"));
                tabFiftyTv.setBackgroundResource(0);
                tabFiftyTv.setTextColor(Color.parseColor("#7F10F4FF"));

                bagIv.setImageResource(R.mipmap.icon_blessing_bag_ten);
                break;
            case 3:
                tabOneTv.setBackgroundResource(0);
                tabOneTv.setTextColor(Color.parseColor("#7F10F4FF"));
                tabTenTv.setBackgroundResource(0);
                tabTenTv.setTextColor(Color.parseColor("#7F10F4FF"));
                tabFiftyTv.setBackgroundResource(R.mipmap.icon_blessing_tab_bg);
                tabFiftyTv.setTextColor(Color.parseColor("#10F4FF"));

                bagIv.setImageResource(R.mipmap.icon_blessing_bag_fifty);
                break;
        }
        // Runs for any betTab value; a value outside 1 to 3 changes no tab styling, and
        // updateBetTexts finds no matching index.
        updateBetTexts(betTab);
    }

    // Shows the prices of the three bet options for the selected tab
    public void updateBetTexts(int tab) {
        // Nothing is shown until the config has loaded.
        if (configInfo != null) {
            List<LuckyBugConfig> configList = configInfo.getConfig();
            for (int i = 0; i < configList.size(); i++) {
                // Only the entry at index tab - 1 is used; e.g. tab 3 reads configList[2], and a
                // list shorter than tab leaves the texts unchanged.
                if (i == tab - 1) {
                    LuckyBugConfig config = configList.get(i);
                    // That entry's bet list needs at least three items; items 0, 1 and 2 fill the
                    // 1, 10 and 50 buttons in that order.
                    oneTv.setText(config.getBet().get(0).getPrice() + "钻");
                    tenTv.setText(config.getBet().get(1).getPrice() + "钻");
                    fiftyTv.setText(config.getBet().get(2).getPrice() + "钻");
                }
            }
        }
    }

    public final void scaleViews(boolean isScale, float scale, View... views) {
        for (View v : views) {
            // With isScale false, scale is ignored and the views return to 1.
            if (isScale) {
                v.setScaleX(scale);
                v.setScaleY(scale);
            } else {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
        }
    }

    // Press feedback: shrink the bet button while it is held down
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP change the scale; other actions leave it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaleViews(true, 0.9f, v);
                break;
            case MotionEvent.ACTION_UP:
                scaleViews(false, 1f, v);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and
        // places the bet.
        return false;
    }
}
