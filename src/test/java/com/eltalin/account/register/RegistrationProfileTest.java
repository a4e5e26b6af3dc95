/*
 * Drives registration with the profile steps turned on in the backend's config, stepping through
 * the SMS code, SetGenderActivity and SetUserBaseInfoActivity. The avatar is chosen by launching
 * the recorded picker intent and answering its gallery request with a PNG file, and a fresh
 * sign-in then shows what the backend stored.
 */
package com.eltalin.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.codeview.SecurityCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import host.AppHost;

/**
 * Registration with the profile steps (the operator's config selectGenderMode 2): a new user picks
 * female and a birthday, then an avatar from the gallery and a nickname; they are saved and the main
 * screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationProfileTest {

    @Test
    public void newUserFillsProfileStepsAndArrivesOnMain() throws Exception {
        String phone = "13900003333";
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // This must be set before the app starts so that the code screen leads to
        // SetGenderActivity.
        AppHost.backend().setSysConfig("backConfigParameters.selectGenderMode", 2);
        Activity login = AppHost.next(AppHost.agreeOnFirstStart());
        AppHost.find(login, "tv_other_login_method").performClick();
        Activity sms = AppHost.next(login);
        ((TextView) AppHost.find(sms, "et_input_mobile_no")).setText(phone);
        AppHost.find(sms, "tv_sure").performClick();
        AppHost.settle();
        AppHost.find(sms, "submint_tv").performClick();
        Activity code = AppHost.next(sms);
        ((SecurityCodeView) AppHost.find(code, "edit_security_code")).getEditText().setText(AppHost.backend().smsCode(phone));
        AppHost.settle();

        Activity gender = AppHost.next(code);
        assertNotNull(gender);
        assertEquals(SetGenderActivity.class, gender.getClass());
        AppHost.find(gender, "fl_female").performClick();
        // The birthday shown on the screen is read before confirming and its format is checked at
        // the end.
        String birthday = ((TextView) AppHost.find(gender, "tv_birthday")).getText().toString();
        AppHost.find(gender, "tv_confirm").performClick();
        Activity base = AppHost.next(gender);
        assertEquals(SetUserBaseInfoActivity.class, base.getClass());

        // A female profile needs an avatar: the picker asks the gallery, the user picks a picture.
        ((TextView) AppHost.find(base, "et_input_nickname")).setText("Lily");
        // A nickname alone is refused while no avatar is set.
        AppHost.find(base, "tv_confirm").performClick();
        AppHost.settle();
        // The toast must carry the screen's avatar-required text.
        assertEquals("\u8bf7\u4e0a\u4f20\u5934\u50cf", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppHost.find(base, "riv_avatar").performClick();
        // The picker is started for a result, and its start is also taken off the plain started
        // queue so a later AppHost.next on this screen doesn't return it.
        ShadowActivity.IntentForResult pickerCall = Shadows.shadowOf(base).getNextStartedActivityForResult();
        Shadows.shadowOf(base).getNextStartedActivity();
        Activity picker = AppHost.launch(pickerCall.intent);
        // The picker in turn asks for content, and that request is drained from both queues the
        // same way.
        ShadowActivity.IntentForResult galleryCall = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, galleryCall.intent.getAction());
        // A 40x40 ARGB_8888 bitmap is written as a PNG in the cache dir to act as the gallery
        // pick.
        File photo = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering RESULT_OK with the file URI makes the picker finish and hand the image back
        // to the profile screen.
        Shadows.shadowOf(picker).receiveResult(galleryCall.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        AppHost.settle();

        // With an avatar, nickname and gender in place, confirming moves on to the main screen.
        AppHost.find(base, "tv_confirm").performClick();
        Activity main = AppHost.next(base);
        assertNotNull("the profile opens the main screen:\n" + AppHost.describe(base), main);
        assertEquals("com.eltalin.main.MainActivity", main.getClass().getName());

        // What was saved comes back with the next sign-in.
        UserLoginInfo again = AppHost.signIn(phone);
        assertEquals(2, again.getUserInfo().getGender().intValue());
        assertEquals("Lily", again.getUserInfo().getUserName());
        // The uploaded avatar's URL contains the /upload/avatar/ path.
        assertTrue(again.getUserInfo().getAvatar(), again.getUserInfo().getAvatar().contains("/upload/avatar/"));
        // The birthday read earlier must look like yyyy-MM-dd.
        assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
