package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * Joining a family: two other users apply on the family's main page, the owner accepts one and
 * rejects the other in the apply list, and the member list then shows only the accepted one.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen: on the 470dp default the member list has room for one row only
@Config(qualifiers = "w360dp-h800dp")
public class FamilyApplyListActivityTest {

    @Test
    public void appliedUserAcceptedByOwnerShowsInMemberList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo owner = AppHost.signIn("13800000051");
        UserLoginInfo joiner = AppHost.signIn("13800000052");
        String joinerName = joiner.getUserInfo().getUserName();
        UserLoginInfo turnedAway = AppHost.signIn("13800000053");
        String turnedAwayName = turnedAway.getUserInfo().getUserName();

        // The owner's family, made with the create screen's own call.
        UserCache.saveLoginInfo(owner);
        FamilyDetailBean family = AppHost.createFamily("Apply Clan");
        String familyId = family.getFamilyId();

        // The other user applies on the family's main page.
        UserCache.saveLoginInfo(joiner);
        Activity visit = openMain(app, familyId);
        assertEquals("申请加入", AppHost.texts(AppHost.find(visit, "tv_family_action")).get(0));
        AppHost.find(visit, "llApplyJoin").performClick();
        AppHost.settle();
        visit.finish();
        UserCache.saveLoginInfo(turnedAway);
        visit = openMain(app, familyId);
        AppHost.find(visit, "llApplyJoin").performClick();
        AppHost.settle();
        visit.finish();

        // The owner reviews: main page, the audit entry, the apply list.
        UserCache.saveLoginInfo(owner);
        Activity main = openMain(app, familyId);
        AppHost.find(main, "item_setting_audit_member").performClick();
        Activity applies = AppHost.next(main);
        assertEquals(FamilyApplyListActivity.class, applies.getClass());
        RecyclerView list = (RecyclerView) AppHost.find(applies, "list_rv");
        assertTrue(AppHost.describe(applies), AppHost.texts(list).contains(joinerName));
        assertTrue(AppHost.texts(list).contains(turnedAwayName));
        row(list, joinerName).findViewById(com.eltalin.mine.R.id.tv_agree).performClick();
        AppHost.settle();
        assertFalse(AppHost.texts(list).contains(joinerName));
        row(list, turnedAwayName).findViewById(com.eltalin.mine.R.id.tv_reject).performClick();
        AppHost.settle();
        assertFalse(AppHost.texts(list).contains(turnedAwayName));

        AppHost.find(main, "tvFamilyMemberList").performClick();
        Activity members = AppHost.next(main);
        assertEquals(FamilyMemberListActivity.class, members.getClass());
        // The shown tab asks for its page 100 ms after it becomes visible.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        String shown = AppHost.describe(members);
        assertTrue(shown, shown.contains(joinerName));
        assertFalse(shown, shown.contains(turnedAwayName));
    }

    private static android.view.View row(RecyclerView list, String name) {
        // a frame, so the list has laid out the rows left after a removal
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.texts(holder.itemView).contains(name)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static Activity openMain(Application app, String familyId) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertNotNull(main);
        return main;
    }
}
