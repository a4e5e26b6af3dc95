/*
 * Sends a complaint after the base URL is switched to a port nothing listens on, and checks that
 * the failure closes the progress dialog while the complaint screen stays open.
 */
package com.eltalin.account.report;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.config.HttpUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

/**
 * A complaint that can't reach the server: the spinner shown while it is sent closes again.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void failedComplaintClosesTheSpinner() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // A signed-in user supplies the accid passed as mUserId.
        UserCache.saveLoginInfo(AppHost.signIn("13836000051"));
        Activity complaint = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("mUserId", UserCache.getAccid()));
        // The URL is switched only after the screen has opened, so only the commit request fails.
        HttpUrlManager.saveHttpUrl("http://127.0.0.1:1/"); // nothing listens there: the network fails
        ((EditText) AppHost.find(complaint, "report_et")).setText("He keeps sending me rude messages");
        AppHost.find(complaint, "commit_tv").performClick();
        AppHost.settle();
        // The latest dialog is the spinner shown for the send.
        assertFalse("the spinner closed", ShadowDialog.getLatestDialog().isShowing());
        // A failed send keeps the screen so the user can try again.
        assertFalse(complaint.isFinishing());
    }
}
