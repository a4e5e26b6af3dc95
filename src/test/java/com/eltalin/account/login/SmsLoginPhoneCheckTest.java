/*
 * Checks the SMS and code screens, each launched straight from an Intent, against the backend's
 * record of sent codes. Phones that are too short must not start the code screen or reach the
 * backend, and the re-send row on the code screen only appears after the countdown, which is
 * driven by advancing the main looper's clock.
 */
package com.eltalin.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/** The SMS screen's own check: an empty or too short phone can't ask the backend for a code; a full one can. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginPhoneCheckTest {

    @Test
    public void onlyAFullPhoneNumberCanAskForACode() throws Exception {
        AppHost.pointAtBackend();
        // type, zone and isAgree are put in as extras instead of being reached through the login
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSLoginActivity.class)
                .putExtra("type", 1).putExtra("zone", "+86").putExtra("isAgree", true);
        Activity sms = AppHost.launch(intent);
        TextView phone = (TextView) AppHost.find(sms, "et_input_mobile_no");

        // Refused inputs: empty, and five digits.
        for (String refused : new String[] {"", "13800"}) {
            phone.setText(refused);
            // A real touch is used, because performClick would fire even on the disabled button.
            tap(AppHost.find(sms, "tv_sure"));
            assertNull("no screen follows for \"" + refused + "\"", AppHost.next(sms));
            // Asking the backend for each refused phone's code proves the request never went out,
            // not just that no screen opened.
            assertNull("no code asked for \"" + refused + "\"", AppHost.backend().smsCode(refused));
        }

        // Eleven digits enable the button.
        phone.setText("13800002222");
        tap(AppHost.find(sms, "tv_sure"));
        Activity code = AppHost.next(sms);
        assertNotNull("a full phone asks for a code", AppHost.backend().smsCode("13800002222"));
        assertEquals(VerifyCodeActivity.class, code.getClass());
    }

    @Test
    public void theCodeCanBeAskedForAgainOnceTheCountdownEnds() throws Exception {
        AppHost.pointAtBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class)
                .putExtra("type", 1).putExtra("zone", "+86").putExtra("mobile", "13800003333");
        Activity code = AppHost.launch(intent);
        // The countdown starts when the screen opens, so the re-send row is hidden at first.
        assertEquals("the re-send row waits for the countdown", View.GONE, AppHost.find(code, "ll_reget_code").getVisibility());

        // Moving the main looper 61 seconds forward runs the countdown's pending callbacks to
        // their end.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppHost.settle();
        assertEquals(View.VISIBLE, AppHost.find(code, "ll_reget_code").getVisibility());
        AppHost.tap(AppHost.find(code, "tv_reget_code"));
        assertNotNull("重新获取 asks for a new code", AppHost.backend().smsCode("13800003333"));
        // Tapping re-send starts a new countdown, which hides the row again.
        assertEquals("the row hides while the new countdown runs", View.GONE, AppHost.find(code, "ll_reget_code").getVisibility());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        AppHost.settle();
        assertEquals("the new countdown ends and the row returns", View.VISIBLE, AppHost.find(code, "ll_reget_code").getVisibility());
    }

    /** A finger's tap, which (unlike performClick) a disabled view ignores. */
    private static void tap(View view) {
        // A down and an up at the same point 50 ms apart make a click, which a disabled view
        // ignores.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        // Settling runs whatever the click queued, so callers can check screens and backend state
        // right away.
        AppHost.settle();
    }
}
