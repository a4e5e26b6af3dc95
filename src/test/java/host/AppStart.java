package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start (see README): boots the real application under Robolectric, points it at the backend
 * stand-in, lets other users open the rooms named in -Drooms, launches the launcher activity, or the
 * route or activity given in -Dstart with the extras in -Dextras (key=value,...), runs the -Dsteps
 * (type:viewId=text; click:viewId, or click:a shown text; wait:seconds; a text of "sms:PHONE" types
 * the code the stand-in sent to PHONE),
 * following each screen the app opens (and starting the services it starts, see AppHost.settle),
 * and prints the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.online();
        openRooms();
        String start = System.getProperty("start", "");
        Activity activity;
        if (start.isEmpty()) {
            activity = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        } else if (start.startsWith("/")) {
            ARouter.getInstance().build(start).with(extras()).navigation(app);
            activity = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        } else {
            activity = AppHost.launch(new Intent(app, Class.forName(start)).putExtras(extras()));
        }
        activity = follow(activity);
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                step(activity, step.trim());
                activity = follow(activity);
            }
        }
    }

    /** -Drooms=Name,...: rooms that other users opened before the start, each by the create screen's call. */
    private static void openRooms() {
        String[] rooms = System.getProperty("rooms", "").split(",");
        for (int i = 0; i < rooms.length; i++) {
            if (!rooms[i].trim().isEmpty()) {
                UserCache.saveLoginInfo(AppHost.signIn("1390000000" + i));
                AppHost.createRoom(rooms[i].trim(), "1");
                UserCache.logout();
            }
        }
    }

    private static Activity follow(Activity activity) throws ClassNotFoundException {
        System.out.println("== " + AppHost.describe(activity));
        Activity next = AppHost.next(activity);
        return next == null ? activity : follow(next);
    }

    private static void step(Activity activity, String step) {
        String[] kind = step.split(":", 2);
        if ("wait".equals(kind[0])) {
            ShadowLooper.idleMainLooper(Long.parseLong(kind[1]), TimeUnit.SECONDS);
            AppHost.settle();
            return;
        }
        String[] target = kind[1].split("=", 2);
        View view = AppHost.find(activity, target[0]);
        view = view != null ? view : tappable(activity.getWindow().getDecorView(), target[0]);
        if (view == null) {
            throw new IllegalArgumentException("no view " + target[0] + " on " + activity.getClass().getName());
        }
        if ("type".equals(kind[0])) {
            String text = target[1].startsWith("sms:") ? AppHost.backend().smsCode(target[1].substring(4)) : target[1];
            textField(view).setText(text);
        } else {
            view.performClick();
        }
        AppHost.settle();
    }

    /** The view that a tap on the shown text reaches (the text's nearest ancestor that acts on a tap), or null. */
    private static View tappable(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself when it is a text field, else the first text field inside it (a code entry view). */
    private static TextView textField(View view) {
        if (!(view instanceof ViewGroup)) {
            return (TextView) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            TextView field = child instanceof EditText ? (EditText) child : child instanceof ViewGroup ? textField(child) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private static Bundle extras() {
        Bundle bundle = new Bundle();
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].matches("-?\\d{1,9}")) {
                bundle.putInt(kv[0], Integer.parseInt(kv[1]));
            } else if (kv[1].equals("true") || kv[1].equals("false")) {
                bundle.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                bundle.putString(kv[0], kv[1]);
            }
        }
        return bundle;
    }
}
