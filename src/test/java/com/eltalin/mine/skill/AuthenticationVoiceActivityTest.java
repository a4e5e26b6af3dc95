/*
 * Applies for a voice skill seeded in the test backend. The category is picked on
 * MoreSkillActivity; on AuthenticationVoiceActivity the voice take and the picture come back as
 * delivered activity results, while the label screen is launched by hand. Submit stays disabled
 * until voice, label and picture are all set. After submitting, a new step screen for the same
 * category and the SkillOpenActivity list are launched to check the review state, so that state
 * must come from the backend rather than from the first screen. layout and findText let views be
 * found by their text.
 */
package com.eltalin.mine.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import host.AppHost;

/**
 * A voice skill applied for from the more-skills page: its steps (voice take, labels, picture) enable the
 * submit; the submission waits for review, which the step screen shows when opened again and the skill
 * page lists as 审核中.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationVoiceActivityTest {

    @Test
    public void submittedVoiceSkillWaitsForReview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // Seeds the category with its group, title and three labels; the label picked later must
        // be one of these.
        AppHost.backend().addSkillCategory("语音技能", "声音恋人", 1, "温柔", "御姐", "萌妹");
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000124"));

        Activity more = AppHost.launch(new Intent(app, MoreSkillActivity.class));
        // The skill layout is measured and laid out first so its texts are bound to views.
        clickText(layout(AppHost.find(more, "layout_skill")), "声音恋人");
        Activity step = AppHost.next(more);
        assertEquals(AuthenticationVoiceActivity.class, step.getClass());
        View confirm = AppHost.find(step, "tvConfirm");
        assertFalse(confirm.isEnabled());

        ShadowActivity shadow = Shadows.shadowOf(step);
        // The voice take, as the recorder step hands it back (its upload tested in AuthenticationStepVoiceActivityTest).
        AppHost.find(step, "tvRecordVoice").performClick();
        Intent record = shadow.getNextStartedActivityForResult().intent;
        assertEquals(AuthenticationStepVoiceActivity.class.getName(), record.getComponent().getClassName());
        // receiveResult delivers the result as if the recorder step had finished; eight seconds is
        // above the five-second minimum.
        shadow.receiveResult(record, Activity.RESULT_OK, new Intent()
                .putExtra("voiceUrl", AppHost.backend().url() + "media/company_play_voice/take.mp3").putExtra("voice_second", 8));
        AppHost.settle();

        AppHost.find(step, "rlSkillChoose").performClick();
        Intent choose = shadow.getNextStartedActivityForResult().intent;
        // The chooser's intent is only recorded, so it is launched here.
        Activity labels = AppHost.launch(choose);
        assertEquals(SkillLabelChooseActivity.class, labels.getClass());
        clickText(AppHost.find(labels, "skillLabelChoose"), "御姐");
        AppHost.find(labels, "tvLabelConfirm").performClick();
        // Checked right after the confirm tap; settle follows before the step screen's label is
        // read.
        assertTrue(labels.isFinishing());
        AppHost.settle();
        assertEquals("御姐", ((TextView) AppHost.find(step, "tvLabelOne")).getText().toString());

        AppHost.find(step, "tvUplodaImage").performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("skill", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture comes back as a PictureBean under the picture_result extra, built from a
        // temporary three-byte file.
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("picture_result", new PictureBean(picture.getPath(), Uri.fromFile(picture), false)));
        AppHost.settle();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        AppHost.settle();
        assertEquals("提交成功，等待审核人员审核", ShadowToast.getTextOfLatestToast());

        // String.valueOf turns a missing category_id into the text null rather than throwing.
        Activity again = AppHost.launch(new Intent(app, AuthenticationVoiceActivity.class)
                .putExtra("category_id", String.valueOf(step.getIntent().getStringExtra("category_id"))).putExtra("title", "声音恋人"));
        // The frame's visibility and the confirm text come from the state the backend returns for
        // the new instance.
        assertEquals(View.VISIBLE, AppHost.find(again, "flSkillVerifying").getVisibility());
        assertEquals(again.getString(com.eltalin.mine.R.string.str_skill_confirm_inverifying),
                ((TextView) AppHost.find(again, "tvConfirm")).getText().toString());
        assertEquals("御姐", ((TextView) AppHost.find(again, "tvLabelOne")).getText().toString());

        Activity skills = AppHost.launch(new Intent(app, SkillOpenActivity.class));
        String shown = AppHost.texts(layout(AppHost.find(skills, "recyclerView"))).toString();
        // Both the title and the in-review label must appear somewhere in the laid-out list.
        assertTrue(shown, shown.contains("声音恋人") && shown.contains("审核中"));
    }

    /**
     * EXACTLY specs of 1080 by 4000, so the view lays out at that size whatever its layout params.
     */
    private static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    /** Clicks the first shown view under root that is a text with this content (or the row holding it). */
    private static void clickText(View root, String text) {
        View target = findText(root, text);
        // A missing text fails as an assertion naming the text, rather than as a
        // NullPointerException below.
        assertTrue(text + " shown", target != null);
        // Climbs to the nearest ancestor with a click listener; if none has one, the topmost view
        // reached is clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        AppHost.settle();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given one, or null if there is none.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
