/*
 * Shows red packet records in two tabs, received and sent, each backed by a
 * RedPacketRecordFragment. installViews styles the title bar and status bar, then binds a
 * ViewPager to a RecordPagerAdapter and links the TabLayout to it, so the tab labels come from
 * getPageTitle and the pages come from getItem.
 */
package com.eltalin.message.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.message.R;
import com.eltalin.message.fragment.RedPacketRecordFragment;

@Route(path = "/msg/RedPacketsRecordActivity")
public class RedPacketsRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_packets_record;
    }

    @Override
    public void installViews() {

        mTitleBar.setTitle("红包记录");
        mTitleBar.setBackgroundColor(R.color.color_d84e43);
        mTitleBar.setTitleColor(R.color.white);
        setFullScreen(false, R.color.color_d84e43);
        setAndroidNativeLightStatusBar(false);


        TabLayout tabLayout = findViewById(R.id.tab_red_packets_record);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_red_packets_record);

        RecordPagerAdapter recordPagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(recordPagerAdapter);

        // With only two pages, a limit of 2 keeps the other page alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Opens this screen with an explicit intent from any Context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RedPacketsRecordActivity.class);
        context.startActivity(intent);
    }


    public class RecordPagerAdapter extends FragmentStatePagerAdapter {

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed straight through as the record type: 0 for received and 1 for
            // sent, matching the labels in getPageTitle.
            switch (position) {
                case 0:
                    return RedPacketRecordFragment.newInstance(0);
                case 1:
                    return RedPacketRecordFragment.newInstance(1);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String result = "";
            switch (position) {
                case 0:
                    result = "我收到的";
                    break;
                case 1:
                    result = "我发出的";
                    break;
            }
            return result;
        }
    }
}
