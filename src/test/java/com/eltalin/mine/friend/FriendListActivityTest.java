package com.eltalin.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.main.MainActivity;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.MainMenuUtils;
import app.friend.FriendListFragment;
import host.AppHost;

/**
 * A fan I don't follow: my fans tab, opened by taps on 我的, offers "关注" on their row; tapped, I follow them,
 * the first back key closes the list and the tab, opened again, reads "互相关注" and closes on the first back key.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

    @Test
    public void oneWayFanIsOfferedFollowAndFollowed() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo me = AppHost.signIn("13800043101");
        AppHost.follow(AppHost.signIn("13800043102"), me); // the fan follows me
        UserCache.saveLoginInfo(me);

        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the first tap closes the main screen's once-only guide (over the whole screen), the second is on 我的
        View mine = (View) main.tabLayout.getTitleView(MainMenuUtils.indexOfMenu("menuMine")).getParent();
        AppHost.tap(mine);
        AppHost.tap(mine);

        Activity friends = openFans(main);
        TextView follow = fanRowFollow(friends);
        assertEquals(follow.getContext().getString(R.string.str_follow), follow.getText().toString());
        AppHost.tap(follow);
        back(friends);
        friends = openFans(main);
        follow = fanRowFollow(friends);
        assertEquals(follow.getContext().getString(R.string.str_follow_each_other), follow.getText().toString());
        back(friends); // no tap on the list this time: the taps on 我的 put the phone in touch mode
    }

    /** My fans tab, opened by a tap on the mine tab's fans entry, once its list loaded. */
    private static Activity openFans(Activity main) throws Exception {
        Shadows.shadowOf(main).clearNextStartedActivities();
        AppHost.tap(AppHost.find(main, "fans_layout"));
        Activity friends = AppHost.next(main);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the list's pull-to-refresh runs to its load
        AppHost.settle();
        return friends;
    }

    /** The back key, which closes the list at once. */
    private static void back(Activity friends) {
        friends.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        friends.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("the first back key closes the list", friends.isFinishing());
        AppHost.settle();
    }

    /** The fans tab's one row's follow button. */
    private static TextView fanRowFollow(Activity friends) {
        for (Fragment f : ((FragmentActivity) friends).getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment && ((FriendListFragment) f).type == 1) {
                RecyclerView rows = f.requireView().findViewById(R.id.list_rv);
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 1920);
                assertTrue(AppHost.describe(friends), rows.getChildCount() > 0);
                return rows.getChildAt(0).findViewById(R.id.follow_tv);
            }
        }
        throw new AssertionError(AppHost.describe(friends));
    }
}
