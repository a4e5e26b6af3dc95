/*
 * A Robolectric test seeds the backend with label groups, signs in, and opens the user's own
 * detail screen. From there it follows the personality row to the label screen started for a
 * result. It picks one chip, forces the list to rebind to check that the pick survives, and
 * submits. It then asserts that only the picked label appears in the detail's label list. The
 * order of the addLabel calls decides which chip sits at which position.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.mine.widget.PersonalLabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.route.UserNavigator;
import host.AppHost;

/**
 * My labels: from my detail the personality row opens the label screen with the operator's labels;
 * the ones I pick (kept when the list binds its rows again) are saved and my detail then shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailLabelActivityTest {

    @Test
    public void pickedLabelsAreSavedAndShownOnMyDetail() throws Exception {
        // Labels are added before pointAtBackend, so the backend already holds them when the app
        // first asks for them.
        AppHost.backend().addLabel("个性", "性格", 2, "开朗");
        AppHost.backend().addLabel("个性", "性格", 2, "安静");
        AppHost.backend().addLabel("兴趣", "运动", 3, "游泳");
        AppHost.pointAtBackend();
        AppHost.online();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserNavigator.openPersonalDetail(UserCache.getAccid());
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // The detail must not show the label before it is picked; otherwise the final assertion
        // would prove nothing.
        assertFalse(AppHost.describe(detail), AppHost.describe(detail).contains("安静"));
        AppHost.find(detail, "tv_personality").performClick();
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        Activity labels = AppHost.launch(asked.intent);
        assertEquals(PersonalDetailLabelActivity.class, labels.getClass());
        RecyclerView groups = (RecyclerView) AppHost.find(labels, "rv_content_list");
        groups.measure(1080, 4000);
        groups.layout(0, 0, 1080, 4000);
        // The first row is the first group, and rbl_box holds that group's chips.
        ViewGroup chips = groups.getChildAt(0).findViewById(com.eltalin.mine.R.id.rbl_box);
        // Index 1 is the second label added to that group, which the next line checks by its text.
        PersonalLabelView quiet = (PersonalLabelView) chips.getChildAt(1);
        assertEquals("安静", quiet.getText().toString());
        quiet.performClick();
        assertTrue(quiet.isChecked());
        // the list refreshed: its rows are bound again, and my pick stays (it is what gets saved)
        groups.getAdapter().notifyDataSetChanged();
        groups.measure(1080, 4000);
        groups.layout(0, 0, 1080, 4000);
        AppHost.find(labels, "btn_submit").performClick();
        AppHost.settle();
        assertTrue("the label screen closes once the backend kept the labels", labels.isFinishing());
        // The detail is read only after a second settle once the label screen has finished.
        AppHost.settle();

        View shown = AppHost.find(detail, "personal_label_rv");
        assertTrue("the label list shows on my detail", shown.isShown() && shown.getHeight() > 0);
        assertTrue(AppHost.texts(shown).toString(), AppHost.texts(shown).contains("安静"));
        // The unpicked label from the same group must stay off the detail.
        assertFalse(AppHost.texts(shown).contains("开朗"));
    }
}
