package com.eltalin.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.route.SayuNavigator;
import host.AppHost;

/**
 * The square page: one card per other user, with the user's name and the level badge.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void cardShowsNoMadeUpLevel() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800003811");
        UserCache.saveLoginInfo(AppHost.signIn("13800003812"));

        // the square page, by its route
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment square = SayuNavigator.getSquareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        // shown as the main screen's tab pager shows it
        square.setUserVisibleHint(true);
        AppHost.settle();
        View card = square.getView();
        List<String> shown = AppHost.texts(card);
        assertTrue(shown.toString(), shown.contains(other.getUserInfo().getUserName()));
        // the reply carries no level for the user: the badge shows the no-level icon, not a number
        View level = card.findViewById(R.id.levelView);
        assertEquals(View.VISIBLE, level.findViewById(R.id.default_level_iv).getVisibility());
        assertEquals(View.GONE, level.findViewById(R.id.item_layout).getVisibility());
    }
}
