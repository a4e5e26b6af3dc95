/*
 * Shows CallMatchSelectDialog on a themed FragmentActivity with match info holding one tier,
 * clicks tv_start_match and checks that the action listener receives that tier's typeId.
 */
package com.eltalin.call.agore.dialog;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.network.entity.call.CallMatchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Match info with a single tier: the dialog still starts a match on that tier. */
@RunWith(RobolectricTestRunner.class)
public class CallMatchSelectDialogTest {

    @Test
    public void singleTierStartsAMatch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        CallMatchEntity.JGItem tier = new CallMatchEntity.JGItem();
        tier.setMinjg("10");
        tier.setTypeId("7");
        CallMatchEntity.JGInfo info = new CallMatchEntity.JGInfo();
        info.setBalance("50");
        info.setJgList(Collections.singletonList(tier));
        CallMatchSelectDialog dialog = CallMatchSelectDialog.newInstance(info, 1);
        // A one-element array lets the lambda record the style, since a captured local must be
        // effectively final.
        String[] style = new String[1];
        dialog.setOnActionListener((s, camera) -> style[0] = s);
        dialog.show(activity.getSupportFragmentManager(), "select");
        // show() commits its fragment transaction later, so the looper is idled before getDialog()
        // is asked for views.
        ShadowLooper.idleMainLooper();
        dialog.getDialog().findViewById(com.dp.call.R.id.tv_start_match).performClick();
        assertEquals("7", style[0]);
    }
}
