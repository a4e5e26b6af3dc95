/*
 * A Robolectric test signs in two users and opens the second user's detail as the first user. It
 * goes from there to the "more" screen started for a result. It turns on the block switch,
 * confirms, and checks that the black list screen names the blocked user. Then it opens the report
 * row and sends a report, expecting the success toast and the report screen to close. Rows are
 * picked by fixed positions in the more list, and laidOut measures the list before each lookup.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.account.report.ReportActivity;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.R;
import com.eltalin.mine.setting.activity.BlackListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Another user's "more" screen: the block switch, once confirmed, puts them on my black list; the
 * report row opens the report screen, whose report is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailMoreActivityTest {

    @Test
    public void blockedUserIsOnMyBlackListAndReportIsSent() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The peer signs in first only to obtain its id and name; the viewer signs in last and is
        // the one saved as current.
        UserLoginInfo other = AppHost.signIn("13800000052");
        String peer = other.getUserInfo().getAccid();
        String peerName = other.getUserInfo().getUserName();
        UserCache.saveLoginInfo(AppHost.signIn("13800000051"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserNavigator.openPersonalDetail(peer);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(detail, "title_more_iv").performClick();
        Activity more = AppHost.launch(Shadows.shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals(PersonalDetailMoreActivity.class, more.getClass());

        RecyclerView rows = laidOut(more);
        // Position 2 is taken as the block row, and the next line checks that by its text.
        View blockRow = rows.getChildAt(2);
        assertTrue(AppHost.texts(blockRow).contains(more.getString(R.string.black_list_add)));
        blockRow.findViewById(R.id.switch_check).performClick();
        // The main looper clock is advanced one second so delayed posts run before the confirm
        // control is pressed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        AppHost.find(more, "submint_tv").performClick();
        AppHost.settle();

        // The black list is started directly from the more screen, and AppHost.next takes the
        // activity it starts.
        BlackListActivity.start(more);
        Activity black = AppHost.next(more);
        assertEquals(BlackListActivity.class, black.getClass());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(AppHost.describe(black), AppHost.describe(black).contains(peerName));

        // The list is laid out again because the screen may have rebound its rows since the block.
        rows = laidOut(more);
        // Position 3 is taken as the report row.
        rows.getChildAt(3).performClick();
        Activity report = AppHost.next(more);
        assertEquals(ReportActivity.class, report.getClass());
        ((EditText) AppHost.find(report, "report_et")).setText("sends spam");
        AppHost.find(report, "commit_tv").performClick();
        AppHost.settle();
        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    private static RecyclerView laidOut(Activity more) {
        RecyclerView rows = (RecyclerView) AppHost.find(more, "more_layout_rv");
        rows.measure(1080, 4000);
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }
}
