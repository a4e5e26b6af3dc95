/*
 * A Robolectric test signs a user in, opens their own edit screen, saves a signature through the
 * text editor started for a result and a birthday through the date wheel dialog, then opens the
 * edit screen again and checks what its rows show. openEditScreen starts the screen, drains its
 * for-result start record and lays out the row list. The other helpers find things in the view
 * tree: row finds a row by title, lastWheel finds the wheel to turn, and textView finds the dialog
 * button to press. The age row text is captured before the reopen, so the reopened screen must
 * show exactly what the editor showed.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.commonwidget.pickerview.wheelview.WheelView;
import com.eltalin.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.route.UserNavigator;
import host.AppHost;

/**
 * My edit screen's signature row (through the text editor) and birthday row (through the date
 * wheels) are saved through the backend and shown again when the screen is opened anew, the birthday with its
 * age and sign (星座) as the editor showed them; with no birthday the row names none.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailEditRowsTest {

    @Test
    public void signatureAndBirthdayAreSavedAndShownAgain() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000032"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        Activity edit = openEditScreen(app);
        // no birthday yet: the age and sign row names none
        String unset = AppHost.texts(row(edit, edit.getString(R.string.str_age_star))).toString();
        // The unset row is checked for the literal text "null", so a missing birthday never
        // appears as a joined null value.
        assertFalse(unset, unset.contains("null"));
        row(edit, edit.getString(R.string.str_autograph)).performClick();
        // The signature row starts its editor for a result, and the test launches that recorded
        // intent itself.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        Activity editor = AppHost.launch(asked.intent);
        assertEquals(EditInfoActivity.class, editor.getClass());
        ((EditText) AppHost.find(editor, "edit_info_et")).setText("Under the moon");
        AppHost.find(editor, "rl_right").performClick();
        AppHost.settle();
        assertTrue("the editor closes once the backend took the signature", editor.isFinishing());

        row(edit, edit.getString(R.string.str_age_star)).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        assertNotNull("the birthday row opens the date wheels", wheels);
        // the day wheel turned to the month's last day: a birthday not reached yet this year
        WheelView day = lastWheel(wheels.getWindow().getDecorView(), null);
        // The last index is the month's last day; a wheel with 31 items is set to index 30.
        day.setCurrentItem(day.getItemsCount() - 1);
        textView(wheels.getWindow().getDecorView(), "确定").performClick();
        AppHost.settle();
        // This text is captured before the screen is reopened and is compared word for word with
        // the reopened row further down.
        String saved = AppHost.texts(row(edit, edit.getString(R.string.str_age_star))).toString(); // the editor's own age
        // Only the day wheel is turned, so the test expects the picker's preset year to be the
        // current year minus 25.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 25);

        Activity again = openEditScreen(app);
        String shown = AppHost.texts(again.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("Under the moon"));
        String ageStar = AppHost.texts(row(again, again.getString(R.string.str_age_star))).toString();
        // The year followed by "-" shows the date begins with the expected year, and "座" marks the
        // star sign.
        assertTrue(ageStar, ageStar.contains(year + "-") && ageStar.contains("座") && !ageStar.contains("null"));
        assertEquals(saved, ageStar);
    }

    /**
     * The screen is launched from the application's next started activity, so that record must be
     * cleared beforehand.
     */
    static Activity openEditScreen(Application app) throws Exception {
        UserNavigator.openPersonDetailEdit(UserCache.getAccid());
        Activity edit = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailEditActivity.class, edit.getClass());
        // The loop has an empty body because the condition itself consumes each recorded start,
        // leaving only starts made by later clicks.
        while (Shadows.shadowOf(edit).getNextStartedActivityForResult() != null) {
            // the screen's own start is on the same record as the starts for a result
        }
        RecyclerView rows = (RecyclerView) AppHost.find(edit, "item_layout_rv");
        // Raw ints used as MeasureSpecs carry the UNSPECIFIED mode, and the tall 6000 height lets
        // every row be bound as a child view.
        rows.measure(1080, 6000);
        rows.layout(0, 0, 1080, 6000);
        return edit;
    }

    /**
     * The list is measured and laid out again on each call, because clicks and saves may rebind
     * rows. Only attached children are searched, and a miss throws with a description of the whole
     * screen.
     */
    private static View row(Activity edit, String title) {
        RecyclerView rows = (RecyclerView) AppHost.find(edit, "item_layout_rv");
        rows.measure(1080, 6000);
        rows.layout(0, 0, 1080, 6000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(title)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + AppHost.describe(edit));
    }

    /**
     * If root is itself a WheelView it is returned without looking inside it. Otherwise each later
     * match among the children overwrites found, so the last wheel wins, or null is returned when
     * there is none.
     */
    private static WheelView lastWheel(View root, WheelView found) {
        if (root instanceof WheelView) {
            return (WheelView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = lastWheel(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    static View textView(View root, String text) {
        // contentEquals compares the view's CharSequence, styled text included, with the exact
        // string. The first match in depth-first order is returned, or null if nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
