/*
 * Bottom sheet that shows a room's seat-request queues as tabs. bindView builds one
 * QueueListFragment per queue type, each given the room id and a queue type of 2 or 1. When the
 * room has exactly one seat, only the type-2 tab is shown. The autoConnect value passed to the
 * auto-connect dialog starts from the arguments and is kept current by the AutoConnectEvent
 * subscription.
 */
package app.room.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.room.R;
import com.eltalin.room.fragment.QueueListFragment;

import java.util.ArrayList;
import java.util.List;

import app.chatroom3.ChatRoomDialogs;
import app.dialog.BaseBottomDialog;
import app.pager2.TitledFragmentAdapter;

public class MicQueueListDialog extends BaseBottomDialog {


    public String roomId;
    /**
     * Read as a byte from "autoConnectSeat" and overwritten on each AutoConnectEvent, so the next
     * tap on the entry passes the latest value.
     */
    public byte autoConnect;

    /**
     * Left empty; clicks are handled by the listeners set in bindView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindView(View view) {
        Bundle bundle = getArguments();
        roomId = bundle.getString("room_id");
        autoConnect = bundle.getByte("autoConnectSeat");
        // Bundle.getInt returns 0 when the key is missing, and 0 takes the two-tab branch below.
        int roomSeatNumber = bundle.getInt("room_seat_number");

        ViewPager mViewPager = view.findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = view.findViewById(R.id.tablayout);
        //自动连麦入口
        TextView tvQueueManager = view.findViewById(R.id.tv_queue_manager);
        // The lambda reads the autoConnect field at click time, not the value it had at bind time.
        tvQueueManager.setOnClickListener(v -> ChatRoomDialogs.getInstance().showAutoConnectRoomDialog(activity, roomId, autoConnect));

        Fragment bossFragment = new QueueListFragment();
        Bundle bundleBoss = new Bundle();
        bundleBoss.putString("room_id", roomId);
        bundleBoss.putInt("QUEUE_LIST_TYPE", 2);
        bossFragment.setArguments(bundleBoss);

        Fragment goddessFragment = new QueueListFragment();
        Bundle bundleGoddess = new Bundle();
        bundleGoddess.putString("room_id", roomId);
        bundleGoddess.putInt("QUEUE_LIST_TYPE", 1);
        goddessFragment.setArguments(bundleGoddess);

        List<String> mTabTitles = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(bossFragment);
        // Any seat count other than 1, including a missing one read as 0, gives two tabs and shows
        // the auto-connect entry. Exactly 1 gives a single tab holding only the type-2 fragment
        // and hides the entry.
        if (roomSeatNumber != 1) {
            mFragmentList.add(goddessFragment);
            mTabTitles.add("老板位申请");
            mTabTitles.add( "女神位申请");
            tvQueueManager.setVisibility(View.VISIBLE);
        } else {
            mTabTitles.add("连麦申请");
            tvQueueManager.setVisibility(View.GONE);
        }
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getChildFragmentManager(), mFragmentList, mTabTitles);
        mViewPager.setAdapter(adapter);
        // The limit equals the tab count, 1 or 2, so the fragment pages are kept alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mTabTitles.size());
        tabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        observerRxBus(AutoConnectEvent.class, event -> onAutoConnectEvent(event));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_mic_queue_list;
    }

    private void onAutoConnectEvent(AutoConnectEvent event) {
        autoConnect = event.getAutoConnect();
    }

}
