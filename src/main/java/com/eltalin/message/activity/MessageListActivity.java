/*
 * Shows the message list fragment in a screen that slides in and out from the bottom. displayMode
 * is marked for ARouter injection and is passed on to the fragment. When it is 1, onCreate makes
 * the top band of the layout transparent; for any positive value, a press in that band closes the
 * page. The clear-unread button opens a confirm dialog whose submit posts MessageListAction with
 * type 1 on the RxBus, and starting a call also closes the page.
 */
package com.eltalin.message.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.main.MessageListAction;
import com.eltalin.message.MessageListFragment;
import com.eltalin.message.R;

import app.dialog5.CommonConfirmDialog;

import app.util.ClickUtils;
import app.util.DisplayUtils;

import app.util4.MessageTabIconManager;

/**
 * 消息列表
 */
@Route(path = "/messageList/MessageListActivity")
public class MessageListActivity extends BaseActivity {

    @Autowired
    int displayMode;
    public MessageListFragment listFragment;

    //透明部分高度为屏幕高度的0.36
    public final int transparentHeight = (int) (DisplayUtils.getScreenHeight() * (0.36));

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void installViews() {
        //进入消息列表清除角标
        MessageTabIconManager.getInstance().resetIcon();

        //确认框选择的type值，1 是清空消息未读
        findViewById(R.id.iv_clear_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialogFor(MessageListActivity.this, "忽略未读", "消息气泡会清除，但消息不会丢失", 1);
            }
        });
        // The fragment receives displayMode at construction, and its arguments carry
        // fromActivity=true.
        listFragment = new MessageListFragment(displayMode);
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromActivity", true);
        listFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.layout_fragment, listFragment);
        beginTransaction.commitAllowingStateLoss();
        observerRxBus(StartCallingEvent.class, startCallingEvent -> {
            //发起通话时关闭消息页面
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_bottom);
    }

    /**
     * Static forwarder to the instance's showConfirmDialog.
     */
    public static void showConfirmDialogFor(MessageListActivity activity, String intentTitle, String intentContent, int type) {
        activity.showConfirmDialog(intentTitle, intentContent, type);
    }

    public final void showConfirmDialog(String intentTitle, String intentContent, int type) {
        // Repeated quick taps are dropped by ClickUtils.isDoubleClick, so one tap opens one
        // dialog.
        if (ClickUtils.isDoubleClick())
            return;
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确认");
        bundle.putString("intent_content", intentContent);
        bundle.putString("intent_title", intentTitle);
        // The arguments and listener are set on the dialog after showDialog has returned it.
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectSubmit() {
                // The chosen type travels in MessageListAction to its RxBus subscribers; this
                // screen's button passes 1.
                RxBus.getDefault().post(new MessageListAction(type));
                dialog.dismiss();
            }

            @Override
            public void selectCancel() {
                dialog.dismiss();
            }
        });
    }

    //displayMode 大于0时，按下顶部透明区域关闭页面
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is intercepted. On a 2000-pixel screen transparentHeight is 720, so a
        // press at y 500 finishes the page and consumes the event, while one at y 900 is
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                displayMode > 0 &&
                ev.getY() < transparentHeight) {
            finish();
            return true;
        }

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the bottom slide-in animation for this screen's entry.
        overridePendingTransition(R.anim.activity_in_from_bottom, R.anim.activity_out_from_bottom);
        // displayMode 为1时顶部区域透明
        if (displayMode == 1) {
            // The normal layout's parent gets a transparent background, and the spacer view is
            // resized to transparentHeight, so the top band has no opaque background from this
            // layout.
            View layout = (View) mNormalLayout.getParent();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTransparent.getLayoutParams();
            params.height = transparentHeight;
            layout.setBackgroundResource(com.eltalin.base.R.color.transparent);
            viewTransparent.setLayoutParams(params);
        }
    }
}
