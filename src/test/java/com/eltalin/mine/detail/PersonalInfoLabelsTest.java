/*
 * A Robolectric test seeds one personality label and one interest label, signs in, and opens the
 * user's own detail. It goes through the interest row to the label screen started for a result.
 * There it picks only the interest label and submits. It then asserts that the detail's label list
 * is visible with a nonzero height and holds that label, even though no personality label was
 * picked.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.route.UserNavigator;
import host.AppHost;

/**
 * My detail's labels: a label picked only under interests (none under personality) shows on my
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoLabelsTest {

    @Test
    public void interestLabelShowsWithoutPersonalityLabels() throws Exception {
        AppHost.backend().addLabel("个性", "性格", 2, "开朗");
        AppHost.backend().addLabel("兴趣", "运动", 3, "游泳");
        AppHost.pointAtBackend();
        AppHost.online();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000032"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserNavigator.openPersonalDetail(UserCache.getAccid());
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // The interest row starts the label screen for a result, and the test launches the
        // recorded intent itself.
        AppHost.find(detail, "tv_interest").performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        Activity labels = AppHost.launch(asked.intent);
        RecyclerView groups = (RecyclerView) AppHost.find(labels, "rv_content_list");
        groups.measure(1080, 4000);
        groups.layout(0, 0, 1080, 4000);
        // The first row and its first chip are taken as the interest group and the swim label, and
        // the next lines check that by its text.
        ViewGroup chips = groups.getChildAt(0).findViewById(com.eltalin.mine.R.id.rbl_box);
        View swim = chips.getChildAt(0);
        assertEquals("游泳", AppHost.texts(swim).get(0));
        swim.performClick();
        AppHost.find(labels, "btn_submit").performClick();
        AppHost.settle();
        // Two settles run before the detail is read, as in the personality label test.
        AppHost.settle();

        View shown = AppHost.find(detail, "personal_label_rv");
        // Checking isShown together with a positive height ensures the list is actually visible on
        // the screen, not merely filled with data.
        assertTrue("the label list shows on my detail", shown.isShown() && shown.getHeight() > 0);
        assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("游泳"));
    }
}
