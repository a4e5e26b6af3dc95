/*
 * Shows the room ranking dialog with three tabs in a ViewPager. The first two tabs rank the room
 * id from arguments; the third is site-wide and gets an empty room id. bindView subscribes to
 * AltUserEvent on RxBus, and any such event closes the dialog. onDestroyView releases that
 * subscription. The left header closes the dialog and the right one shows a help toast.
 */
package app.room.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RoomRankFragment;

import java.util.ArrayList;
import java.util.List;

import app.pager2.TitledFragmentAdapter;
import app.dialog5.BaseDialog;
import rx.Subscription;

/**
 * @名称: RankingDialog
 * @描述: 直播间排行榜 弹框
 */
public class RankingDialog extends BaseDialog {

    public Subscription subscription;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_chat_room_dialog_ranking;
    }

    @Override
    public void bindView(View v) {
        String roomId = getArguments().getString("room_id");

        ViewPager viewPager = v.findViewById(R.id.viewPager);
        SlidingTabLayout mTabLayout = v.findViewById(R.id.tab_layout);
        v.findViewById(R.id.left_layout).setOnClickListener(this);
        v.findViewById(R.id.right_layout).setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        // RoomRankFragment types 2, 1 and 3 match the titles below by index; reordering one list
        // without the other mislabels the tabs.
        fragments.add(RoomRankFragment.newInstance(2, roomId));
        fragments.add(RoomRankFragment.newInstance(1, roomId));
        fragments.add(RoomRankFragment.newInstance(3, ""));

        List<String> titles = new ArrayList<>();
        titles.add("贡献榜");
        titles.add("魅力榜");
        titles.add("全站榜");

        viewPager.setAdapter(new TitledFragmentAdapter(getChildFragmentManager(), fragments, titles));
        // The limit equals the page count (3), so every rank page stays alive once created and
        // swiping never rebuilds them.
        viewPager.setOffscreenPageLimit(titles.size());
        mTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // The subscription is kept so onDestroyView can unsubscribe it. Otherwise the bus would
        // keep this dialog reachable after its view is gone.
        subscription = RxBus.getDefault().observerRxBus(AltUserEvent.class, this::onAltUserEvent);

    }

    private void onAltUserEvent(AltUserEvent event) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first, then the two header ids are checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.right_layout) {
            ToastUtil.showMessage("帮助");
        } else if (id == R.id.left_layout) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Cleared so a repeated onDestroyView is a no-op.
            subscription = null;
        }
    }
}
