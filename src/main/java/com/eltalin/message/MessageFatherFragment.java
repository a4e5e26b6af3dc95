/*
 * Builds the message page: three ViewPager tabs (message list, call records, visitors) plus
 * toolbar buttons. The clear button opens a settings menu, and each choice leads to a confirmation
 * that posts a MessageListAction of that type on RxBus. The shield button toggles a block state
 * held in screenAutoIm. That state is fetched by netWorkRequest and updated by the shield click,
 * its dialog and MessageScreenEvent.
 */
package com.eltalin.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.message.ScreenAutoImResponse;
import com.eltalin.base.rxbus.im.MessageScreenEvent;
import com.eltalin.base.rxbus.main.MessageListAction;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.message.fragment.MessageListSettingDialog;

import app.route.CallRouter;
import app.route.MineNavigator;
import app.route.UserNavigator;
import app.util.ClickUtils;
import app.util.DisplayUtils;
import app.pager2.TitledFragmentAdapter;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.MessageScreenDialog;


import java.util.ArrayList;
import java.util.List;

@Keep
@Route(path = "/message/MessageFatherFragment")
public class MessageFatherFragment extends BaseLazyFragment {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView ivClear;
    private ImageView ivFriends;
    private ImageView ivShield;

    private MessageListFragment messageListFragment;
    private CommonConfirmDialog confirmDialog;
    /**
     * Null until netWorkRequest gets a response; a blockTime above 0 is treated as blocked and
     * selects the shield icon.
     */
    private ScreenAutoImResponse screenAutoIm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_father;
    }

    @Override
    public int getPageBgColor() {
        return 0;
    }

    @Override
    public boolean asyncLoadView() {
        return true;
    }

    @Override
    public void installViews() {
        // Top padding equal to the status bar height keeps the content below it.
        findViewById(R.id.ll_root).setPadding(0, DisplayUtils.getStatusBarHeight(getContext()), 0, 0);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(v -> {
            // showDialog may return null, so the listener is attached only when a dialog
            // came back.
            MessageListSettingDialog dialog = BaseDialogFragment.showDialog(getActivity(), MessageListSettingDialog.class);
            if (dialog != null) {
                // Types 1, 2, 3 and 5 each open a confirmation with their own text; any other type
                // only closes the menu, which is dismissed after every choice.
                dialog.setActionListener(type -> {
                    switch (type) {
                        case 1:
                            showDialog("忽略未读", "消息气泡会清除，但消息不会丢失", type);
                            break;
                        case 2:
                            showDialog("删除陌生人消息", "删除后不可恢复，确定要删除陌生人的消息记录吗？", type);
                            break;
                        case 3:
                            showDialog("删除全部消息", "删除后不可恢复，确定要删除全部消息列表吗？", type);
                            break;
                        case 5:
                            showDialog("删除非关注人消息", "删除后不可恢复，确定要删除非关注人的消息记录吗？", type);
                            break;
                    }
                    dialog.dismiss();
                });
            }
        });
        ivFriends = (ImageView) findViewById(R.id.iv_friends);
        ivFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNavigator.openFriendListFollowOnly(false);
            }
        });
        ivShield = (ImageView) findViewById(R.id.iv_shield);
        ivShield.setOnClickListener(v -> {
            // Clicks before the state arrives are ignored.
            if (screenAutoIm == null) {
                return;
            }
            // Blocked: calls screenAutoIm with 2 and -1. Only on success does it show the
            // unblocked icon and set blockTime to 0, so a failed call leaves both unchanged.
            if (screenAutoIm.getBlockTime() > 0) {
                BizLayer.getInstance().getMessageModule().screenAutoIm(2, -1, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        ivShield.setImageResource(R.mipmap.icon_message_unblocked);
                        screenAutoIm.setBlockTime(0);
                    }
                });
            } else {
                // Not blocked: the screen dialog receives the current state, and its chosen value
                // t is sent with 1. On success the dialog closes, the shield icon shows and
                // blockTime becomes 1, so the next click takes the unblock path.
                Bundle bundle = new Bundle();
                bundle.putSerializable("screen", screenAutoIm);
                final MessageScreenDialog screenDialog = BaseDialogFragment.showDialog(mActivity, MessageScreenDialog.class);
                screenDialog.setArguments(bundle);
                screenDialog.setListener(t -> {
                    BizLayer.getInstance().getMessageModule().screenAutoIm(1, t, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            screenDialog.dismiss();
                            ivShield.setImageResource(R.mipmap.icon_message_shield);
                            screenAutoIm.setBlockTime(1);
                        }
                    });
                });
            }
        });
        observerRxBus(MessageScreenEvent.class, event -> {
            // Only events for the current user's account id reset the icon and the cached block
            // time.
            if (TextUtils.equals(event.getUid(), UserCache.getAccid())) {
                ivShield.setImageResource(R.mipmap.icon_message_unblocked);
                if (screenAutoIm != null) {
                    screenAutoIm.setBlockTime(0);
                }
            }
        });
        addFragment();
    }

    /**
     * The type is passed unchanged to the MessageListAction, so the handlers of that event decide
     * what is deleted or ignored.
     */
    private void showDialog(String title, String content, final int type) {
        // A rapid second tap returns before any dialog is built.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        Bundle bun = new Bundle();
        bun.putString("intent_cancel", "取消");
        bun.putString("intent_submit", "确认");
        bun.putString("intent_content", content);
        bun.putString("intent_title", title);

        confirmDialog = BaseDialogFragment.showDialog(getActivity(), CommonConfirmDialog.class);
        confirmDialog.setArguments(bun);
        // Cancel only dismisses; submit posts the action and then dismisses.
        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void selectSubmit() {
                RxBus.getDefault().post(new MessageListAction(type));
                confirmDialog.dismiss();
            }
        });
    }

    public void addFragment() {
        // Without an attached activity the pager is left empty, because the title strings and the
        // child fragment manager need it.
        if (getActivity() == null) {
            return;
        }
        // Fragments and titles match by index: tab i shows title i, so any addition must go into
        // both lists at the same position.
        List<Fragment> mFragmentList = new ArrayList<>();
        messageListFragment = new MessageListFragment();
        mFragmentList.add(messageListFragment);
        mFragmentList.add(CallRouter.getCallRecordFragment());
        mFragmentList.add(MineNavigator.getVisibleListFragment(0, UserCache.getAccid(), true));
        List<String> titles = new ArrayList<>();
        titles.add(mActivity.getString(R.string.message));
        titles.add(mActivity.getString(R.string.str_call_record));
        titles.add("访客");
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count (3) keeps every page alive while swiping.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void netWorkRequest() {
        // The response is cached in screenAutoIm for the shield click handler.
        BizLayer.getInstance().getMessageModule().screenAutoIm(0, -1, new AresSubscriber<ScreenAutoImResponse>() {

            @Override
            public void onSuccess(ScreenAutoImResponse response) {
                if (response == null) {
                    return;
                }
                screenAutoIm = response;
                // Without privilege the shield button is hidden, so its click handler cannot be
                // reached.
                if (response.isPrivilege()) {
                    ivShield.setVisibility(View.VISIBLE);

                    if (response.getBlockTime() > 0) {
                        ivShield.setImageResource(R.mipmap.icon_message_shield);
                    } else {
                        ivShield.setImageResource(R.mipmap.icon_message_unblocked);
                    }
                } else {
                    ivShield.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (messageListFragment != null) {
            messageListFragment.updateAnim(isVisibleToUser);
        }
    }
}
