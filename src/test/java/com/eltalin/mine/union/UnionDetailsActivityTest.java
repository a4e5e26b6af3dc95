/*
 * Tests the applicant's side of joining a union. Each test signs in an owner and a joiner, creates
 * the owner's union while the owner is cached, then switches to the joiner and opens the union's
 * details. The first test reaches the details through the all-unions list with openDetails. The
 * second launches the details with a bean fetched from the all-unions call. Both tap ll_state,
 * confirm with submint_tv and expect the status "申请中". The first reopens the details to see it,
 * while the second reads the same screen after its refresh and checks that join no longer has a
 * click listener.
 */
package com.eltalin.mine.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.route.MineNavigator;
import host.AppHost;
import union.AllUnionFragment;

/**
 * Another user opens a union from the all-unions list, taps join on its details and confirms: the
 * request is sent, and the details opened again show it pending ("申请中").
 */
@RunWith(RobolectricTestRunner.class)
public class UnionDetailsActivityTest {

    @Test
    public void joinFromDetailsIsPending() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Both users are signed in up front, and only the user saved to the cache acts, so each
        // save picks who performs the next step.
        UserLoginInfo owner = AppHost.signIn("13800000081");
        UserLoginInfo joiner = AppHost.signIn("13800000082");

        // The owner's union, made with the create screen's own call.
        UserCache.saveLoginInfo(owner);
        // The union is created while the owner is cached, making the owner its head.
        AppHost.createUnion("Join Union", "open to all singers");

        UserCache.saveLoginInfo(joiner);
        Activity details = openDetails(app);
        assertTrue(AppHost.describe(details), AppHost.describe(details).contains("open to all singers"));
        AppHost.find(details, "ll_state").performClick();
        AppHost.settle();
        AppHost.find(details, "submint_tv").performClick();
        AppHost.settle();
        // The toast is compared word for word, so any change in the confirmation wording fails
        // here.
        assertEquals("发送成功，等待会长确认", ShadowToast.getTextOfLatestToast());
        // The details screen is closed so that openDetails launches a fresh one that loads its
        // status from the backend.
        details.finish();

        Activity again = openDetails(app);
        assertEquals("申请中", AppHost.texts(AppHost.find(again, "tv_status_text")).get(0));
    }

    @Test
    public void detailsTakeNoSecondJoinRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        UserLoginInfo owner = AppHost.signIn("13800000083");
        UserLoginInfo joiner = AppHost.signIn("13800000084");
        UserCache.saveLoginInfo(owner);
        AppHost.createUnion("Dance Union", "open to all dancers");

        // the union as the all-unions list hands it to its details
        UserCache.saveLoginInfo(joiner);
        // Asks for the first page of twenty unions. union.get(0) takes the first entry as the new
        // union and throws if the list comes back empty.
        JSONObject page = new JSONObject();
        page.put("page", 1);
        page.put("size", 20);
        AtomicReference<UnionBean> union = new AtomicReference<>();
        BizLayer.getInstance().getUnionModule().getAllUnion(page, new AresSubscriber<List<UnionBean>>() {
            @Override
            public void onSuccess(List<UnionBean> unions) {
                union.set(unions.get(0));
            }
        });
        AppHost.settle();
        // The bean travels under "extra_data", the same way the list hands a union to its details.
        Activity details = AppHost.launch(new Intent(app, UnionDetailsActivity.class).putExtra("extra_data", union.get()));
        AppHost.find(details, "ll_state").performClick();
        AppHost.settle();
        AppHost.find(details, "submint_tv").performClick();
        AppHost.settle();
        // One more second of looper time and a settle let the screen's refresh after the request
        // finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // the screen refreshed after the request: it shows the request pending and offers no join
        assertEquals("申请中", AppHost.texts(AppHost.find(details, "tv_status_text")).get(0));
        assertFalse(AppHost.find(details, "ll_state").hasOnClickListeners());
    }

    /** My-union screen → the all-unions list → the row of "Join Union" → its details. */
    private static Activity openDetails(Application app) throws Exception {
        // Clearing the queue drops earlier started activities, so the next read returns the
        // my-union screen.
        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openMineUnion();
        Activity unions = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        RecyclerView list = null;
        // The list is taken from the AllUnionFragment the manager holds, and the loop below needs
        // one to be present.
        for (Fragment f : ((FragmentActivity) unions).getSupportFragmentManager().getFragments()) {
            if (f instanceof AllUnionFragment) {
                list = ((AllUnionFragment) f).recyclerView;
            }
        }
        // Only rows with a bound view holder are searched. An unbound row gives null and is
        // skipped, and if no row matches, next finds no details screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && AppHost.texts(row.itemView).contains("Join Union")) {
                row.itemView.performClick();
                break;
            }
        }
        Activity details = AppHost.next(unions);
        // The list screen's text is the message, so a failure shows what the list displayed.
        assertEquals(AppHost.describe(unions), UnionDetailsActivity.class, details.getClass());
        unions.finish();
        return details;
    }
}
