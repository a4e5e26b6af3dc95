package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.chatroom3.ChatRoomUtil;

import backend.BackendServer;

/** The host's part for the start and the tests: the backend stand-in, launching screens, reading them. */
public final class AppHost {
    private static BackendServer backend;

    private AppHost() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start();
        }
        return backend;
    }

    /** Saves the stand-in's loopback address in the app's own backend setting. */
    public static void pointAtBackend() {
        HttpUrlManager.saveHttpUrl(backend().url());
    }

    /**
     * A first start: the launcher screen, its privacy consent agreed (the app then sets up its SDKs)
     * and the device-id question refused. Returns the splash.
     */
    public static Activity agreeOnFirstStart() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        find(splash, "submit_tv").performClick();
        settle();
        find(splash, "cancel_tv").performClick();
        settle();
        return splash;
    }

    /** Signs in with an SMS code through the app's account calls, as the code screen does. */
    public static UserLoginInfo signIn(String phone) {
        GetSMSCodeRequest code = new GetSMSCodeRequest();
        code.setRegionCode("86");
        code.setPhone(phone);
        code.setSmsType(1);
        code.setType(1);
        BizLayer.getInstance().getAccountModule().getVerifyCode(code, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
        LoginOrRegisterRequest login = new LoginOrRegisterRequest();
        login.setMobile(phone);
        login.setPassWord("");
        login.setNationCode(86);
        login.setVerifyCode(backend().smsCode(phone));
        UserLoginInfo[] result = new UserLoginInfo[1];
        BizLayer.getInstance().getAccountModule().postLogin(login, new AresSubscriber<UserLoginInfo>() {
            @Override
            public void onSuccess(UserLoginInfo info) {
                result[0] = info;
            }
        });
        settle();
        Assert.assertNotNull("signed in as " + phone, result[0]);
        return result[0];
    }

    /** The device's network reaches the internet (Robolectric's default network lacks that capability). */
    public static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Lets the main looper run, giving background work (the network calls) time to post back: half a
     * second, then on while the backend served a request in the last 200 ms (at most 5 s more).
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            sleep(25);
        }
        long end = System.currentTimeMillis() + 5000;
        while (backend != null && backend.quietMillis() < 200 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The signed-in user creates a room by the create screen's own call (its icon a served URL). */
    public static ChatRoomDetailInfo createRoom(String title, String type) {
        AtomicReference<ChatRoomDetailInfo> created = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().crateChatRoom(backend().url() + "media/r.png", title, type,
                new AresSubscriber<ChatRoomDetailInfo>() {
                    @Override
                    public void onSuccess(ChatRoomDetailInfo info) {
                        created.set(info);
                    }
                });
        settle();
        Assert.assertNotNull("the room was created", created.get());
        return created.get();
    }

    /**
     * Enters a room as the app does (ChatRoomUtil.postEnterChatRoom2): the enter call, then the screen
     * that the room's type picks (what openRoomPage does once the room process is ready), launched.
     */
    public static Activity enterRoom(String roomId) throws ClassNotFoundException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        settle();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertNotNull("a room screen was opened", intent);
        return launch(intent);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * The next activity the app started from the given one, launched; null when it started none
     * within a few seconds (its network answers come back on the main looper).
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return launch(intent);
            }
            sleep(50);
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The activity's name and the texts shown on it and its dialogs. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        out.append(activity.isFinishing() ? " (finishing)" : "").append('\n');
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : dialogs(activity)) {
            out.append("dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** The view with the given id name on the topmost shown dialog that has it, else on the activity. */
    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = null;
        for (Dialog dialog : dialogs(activity)) {
            View found = dialog.findViewById(id);
            view = found != null ? found : view;
        }
        return view != null ? view : activity.findViewById(id);
    }

    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    dialogs.add(dialog);
                }
            }
        }
        return dialogs;
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void texts(View root, StringBuilder out) {
        for (String text : texts(root)) {
            out.append("  ").append(text).append('\n');
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
