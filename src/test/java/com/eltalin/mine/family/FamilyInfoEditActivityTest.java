/*
 * Checks that a family owner can rename the family and rewrite its notice from the main page's
 * menu. The test signs in a user, creates a family through AppHost, and opens the family main page
 * by its ARouter route. It then calls edit twice, once for the name and once for the notice. Each
 * call goes from the menu dialog to the editor, types the text and saves. Reloading the main page
 * must then show both the new name and the new notice.
 */
package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import familydialog.FamilyMoreMenuDialog;
import host.AppHost;

/** The owner renames the family and rewrites its notice from the main page's menu; the page shows both. */
@RunWith(RobolectricTestRunner.class)
public class FamilyInfoEditActivityTest {

    @Test
    public void editedNameAndNoticeShowOnMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The login is saved before createFamily, so the family is created while this user is the
        // current one.
        UserCache.saveLoginInfo(AppHost.signIn("13800000061"));
        FamilyDetailBean family = AppHost.createFamily("Old Clan");

        // getNextStartedActivity takes from Robolectric's queue of started intents, so clearing it
        // first makes the next line get the intent this navigation started.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", family.getFamilyId()).navigation();
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        // Rows index the menu dialog's root children, so 1 and 2 skip child 0.
        edit(main, 1, "et_name", "New Clan");
        edit(main, 2, "et_announcement", "Mic night every Friday");

        // Back on the main page: onResume reloads the family detail.
        ((FamilyMainActivity) main).onResume();
        // settle lets the reload started by onResume come back before the page is read.
        AppHost.settle();
        assertEquals("New Clan", AppHost.texts(AppHost.find(main, "tvFamilyName")).get(0));
        // The notice is found by searching the whole page's rendered text, and that same text is
        // the failure message.
        String shown = AppHost.describe(main);
        assertTrue(shown, shown.contains("Mic night every Friday"));
    }

    /** The menu's item (1 = name, 2 = notice as listed after the avatar), typed and saved. */
    private static void edit(Activity main, int row, String field, String text) throws Exception {
        AppHost.find(main, "iv_right_menu").performClick();
        AppHost.settle();
        // The loop keeps the last FamilyMoreMenuDialog among the fragments; if none was shown,
        // menu stays null and the click below fails with a NullPointerException.
        FamilyMoreMenuDialog menu = null;
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyMoreMenuDialog) {
                menu = (FamilyMoreMenuDialog) f;
            }
        }
        ((ViewGroup) menu.getView()).getChildAt(row).performClick();
        Activity editor = AppHost.next(main);
        assertEquals(FamilyInfoEditActivity.class, editor.getClass());
        ((EditText) AppHost.find(editor, field)).setText(text);
        // rl_right is clicked as the save, and settle lets the save request finish before the
        // editor's state is checked.
        AppHost.find(editor, "rl_right").performClick();
        AppHost.settle();
        assertTrue(editor.isFinishing());
    }
}
