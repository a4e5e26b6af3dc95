/*
 * Shows invitation records as three swipeable pages, each an InvitationRecordFragment built with
 * index 0, 1 or 2, under three tab labels. A tab click moves the ViewPager and highlights that
 * tab, and swiping highlights the tab through the page listener, so both paths end in the same
 * highlight methods. Each highlight method marks one tab selected and the other two unselected.
 */
package com.eltalin.mine.detail;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.mine.R;

import app.pager2.TitledFragmentAdapter;

import invitation.InvitationRecordFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/skill/InvitationRecordActivity")
public class InvitationRecordActivity extends BaseActivity {

    public TUITextView sendTab;
    public TUITextView receiveTab;
    public TUITextView unbindTab;
    public ViewPager viewPager;
    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_record;
    }

    public final void initView(){
        // initView has to run before any listener is attached, because installViews uses these
        // fields right after calling it.
        sendTab = (TUITextView) findViewById(R.id.tv_me_send);
        receiveTab = (TUITextView) findViewById(R.id.tv_me_receive);
        unbindTab = (TUITextView) findViewById(R.id.tv_lift);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }


    @Override
    public void installViews() {
        mTitleBar.setTitle("邀约记录");

        initView();

        sendTab.setOnClickListener(this::onSendClick);
        receiveTab.setOnClickListener(this::onReceiveClick);
        unbindTab.setOnClickListener(v -> {
            // The unbind tab opens page 2, matching the fragment built with index 2.
            viewPager.setCurrentItem(2);
            highlightUnbindTab();
        });

        List<Fragment> fragments = new ArrayList<>();
        // Each fragment's index equals its page position, which is also the position the tab
        // handlers and onPageSelected use.
        fragments.add(InvitationRecordFragment.newInstance(0));
        fragments.add(InvitationRecordFragment.newInstance(1));
        fragments.add(InvitationRecordFragment.newInstance(2));
        List<String> titles = new ArrayList<>();
        titles.add("我发出的");
        titles.add("我收到的");
        titles.add("已解绑的");
        viewPager.setAdapter(new TitledFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // The simulated click opens page 0 and highlights the send tab. It runs before the page
        // listener is attached, so the initial highlight comes from the click handler.
        sendTab.performClick();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    highlightSendTab();
                } else if (position == 1) {
                    highlightReceiveTab();
                } else {
                    // Any position other than 0 or 1 highlights the unbind tab.
                    highlightUnbindTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit of 3, which is at least the two neighbours the three pages can have, all
        // pages stay alive while switching.
        viewPager.setOffscreenPageLimit(3);
    }

    private void onSendClick(View v) {
        viewPager.setCurrentItem(0);
        highlightSendTab();
    }

    private void onReceiveClick(View v) {
        viewPager.setCurrentItem(1);
        highlightReceiveTab();
    }

    /**
     * The chosen tab gets opaque white text and the other two get one shared fixed colour, so each
     * highlight method must set all three tabs.
     */
    public final void highlightSendTab() {
        sendTab.setSelected(true);
        receiveTab.setSelected(false);
        unbindTab.setSelected(false);
        sendTab.setTextColor(0xFFFFFFFF);
        receiveTab.setTextColor(0xFF6D7278);
        unbindTab.setTextColor(0xFF6D7278);
    }

    public final void highlightReceiveTab() {
        sendTab.setSelected(false);
        receiveTab.setSelected(true);
        unbindTab.setSelected(false);
        sendTab.setTextColor(0xFF6D7278);
        receiveTab.setTextColor(0xFFFFFFFF);
        unbindTab.setTextColor(0xFF6D7278);
    }

    public final void highlightUnbindTab() {
        sendTab.setSelected(false);
        receiveTab.setSelected(false);
        unbindTab.setSelected(true);
        sendTab.setTextColor(0xFF6D7278);
        receiveTab.setTextColor(0xFF6D7278);
        unbindTab.setTextColor(0xFFFFFFFF);
    }
}
