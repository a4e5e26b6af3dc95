package host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;
import com.eltalin.call.agore.dialog.CallNoTimeRechargeDialog;
import com.eltalin.main.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.chatroom3.ChatRoomUtil;
import app.route.MessageRouter;

import backend.BackendServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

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

    /** Saves the stand-in's loopback address in the app's own backend setting; gives the host the phone's contacts. */
    public static void pointAtBackend() {
        HttpUrlManager.saveHttpUrl(backend().url());
        Robolectric.setupContentProvider(contacts.ContactsProvider.class, android.provider.ContactsContract.AUTHORITY);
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

    /** who follows whom (signed in as who: the profile's follow call). */
    public static void follow(UserLoginInfo who, UserLoginInfo whom) {
        UserCache.saveLoginInfo(who);
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        request.setUidRels(Collections.singletonList(whom.getUserInfo().getAccid()));
        request.setStatus(1);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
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

    /** Signs in and sets the user's gender (1 man, 2 woman) as the profile edit does; the user stays signed in. */
    public static UserLoginInfo signInAs(String phone, String gender) {
        UserLoginInfo info = signIn(phone);
        UserCache.saveLoginInfo(info);
        BizLayer.getInstance().getAccountModule().editUserInfo("gender", gender, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
        info.getUserInfo().setGender(Integer.valueOf(gender));
        UserCache.saveLoginInfo(info);
        return info;
    }

    /** The device's network reaches the internet (Robolectric's default network lacks that capability). */
    public static void online() {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The longest a step may take on a loaded machine before the test fails with what it waited for. */
    private static final long BOUND_MILLIS = 60_000;

    /** Work the app hands to RxJava's schedulers (its network calls run there), from hand-over to its end. */
    private static final AtomicInteger backgroundWork = new AtomicInteger();

    /** The services the app started and that run, created once each as the system does. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Set<Intent> started = Collections.newSetFromMap(new IdentityHashMap<>());

    static {
        ThreadPoolExecutor counted = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 30, TimeUnit.SECONDS,
                new SynchronousQueue<>(), task -> {
                    Thread thread = new Thread(task, "app-background");
                    thread.setDaemon(true);
                    return thread;
                }) {
            @Override
            public void execute(Runnable task) {
                backgroundWork.incrementAndGet();
                try {
                    super.execute(() -> {
                        try {
                            task.run();
                        } finally {
                            backgroundWork.decrementAndGet();
                        }
                    });
                } catch (RuntimeException e) {
                    backgroundWork.decrementAndGet();
                    throw e;
                }
            }
        };
        rx.Scheduler rx1 = rx.schedulers.Schedulers.from(counted);
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> rx1);
        rx.plugins.RxJavaHooks.setOnComputationScheduler(scheduler -> rx1);
        rx.plugins.RxJavaHooks.setOnNewThreadScheduler(scheduler -> rx1);
        io.reactivex.Scheduler rx2 = io.reactivex.schedulers.Schedulers.from(counted);
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(scheduler -> rx2);
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rx2);
        io.reactivex.plugins.RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> rx2);
        // a service the app binds is created and bound as the system would (Robolectric's own switch)
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Lets the main looper run until the app is quiet: 600 ms at least (the app ignores taps
     * within 500 ms), then until no background work is pending, the backend answered every request
     * and served none in the last 200 ms, and the main looper has nothing due. Each service the app
     * started meanwhile is created and given its start command. Fails after BOUND_MILLIS.
     */
    public static void settle() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 600 || !quiet()) {
            if (System.currentTimeMillis() - start > BOUND_MILLIS) {
                Assert.fail("the app did not settle in " + BOUND_MILLIS / 1000 + " s: " + backgroundWork.get()
                        + " background tasks pending, backend quiet for " + (backend == null ? -1 : backend.quietMillis()) + " ms");
            }
            ShadowLooper.idleMainLooper();
            startServices();
            endFinishedScreens();
            sleep(25);
        }
    }

    /**
     * Waits, without running the main looper, until the app's background work is done and the backend
     * answered: what they hand to the main thread runs at the next settle (another user's device acting
     * while this one's screen waits). Fails after BOUND_MILLIS.
     */
    public static void awaitBackground() {
        long start = System.currentTimeMillis();
        while (backgroundWork.get() > 0 || backend().quietMillis() < 200) {
            Assert.assertTrue("background work pending after " + BOUND_MILLIS / 1000 + " s", System.currentTimeMillis() - start < BOUND_MILLIS);
            sleep(25);
        }
    }

    private static boolean quiet() {
        ShadowLooper.idleMainLooper();
        return backgroundWork.get() == 0 && (backend == null || backend.quietMillis() >= 200)
                && Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle()
                && unstartedServices().isEmpty() && screens().keySet().stream().noneMatch(screen -> screen.get().isFinishing() && !waits(screen));
    }

    /**
     * Destroys and drops each service that stopped itself, then creates each service the app started
     * that does not run (once) and gives it the start command, as the system would.
     */
    @SuppressWarnings("unchecked")
    private static void startServices() {
        for (String name : new ArrayList<>(services.keySet())) {
            if (Shadows.shadowOf(services.get(name).get()).isStoppedBySelf()) {
                services.remove(name).destroy();
            }
        }
        for (Intent intent : unstartedServices()) {
            started.add(intent);
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, started.size());
        }
    }

    /** The services the app started that the host has not yet started (Robolectric only records them). */
    private static List<Intent> unstartedServices() {
        List<Intent> intents = new ArrayList<>(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices());
        intents.removeIf(started::contains);
        return intents;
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
     * Enters a room as the app does (ChatRoomUtil.postEnterChatRoom): the enter call, then openRoomPage,
     * which opens the screen that the room's type picks once the room process is ready; that screen, launched.
     */
    public static Activity enterRoom(String roomId) throws ClassNotFoundException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                ChatRoomUtil.openRoomPage(info);
            }
        });
        settle();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertNotNull("a room screen was opened", intent);
        return launch(intent);
    }

    /** Another user enters a room from their own device (the enter call, no screen; its answer returned); they stay signed in. */
    public static ChatRoomDetailInfo enterAs(UserLoginInfo who, String roomId) {
        UserCache.saveLoginInfo(who);
        AtomicReference<ChatRoomDetailInfo> entered = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                entered.set(info);
            }
        });
        settle();
        return entered.get();
    }

    /** The signed-in user takes a seat of a room (seat 8 is the host's, as the room screens read the seat list) by the seat call. */
    public static void takeSeat(String roomId, int seatNo) {
        UserGetOnSeatRequest seat = new UserGetOnSeatRequest();
        seat.setRoomId(roomId);
        seat.setSeatNo(seatNo);
        seat.setTargetUid(UserCache.getAccid());
        seat.setType(1);
        BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(seat, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
    }

    /** The signed-in user sends a gift to a user (uid) by the room gift panel's send call (roomId may be null). */
    public static void sendGift(int giftId, int num, String to, String roomId) {
        SendChatRoomGiftRequest request = new SendChatRoomGiftRequest();
        request.setGiftId(giftId);
        request.setGiftNum(num);
        request.setUidList(to);
        request.setRoomId(roomId);
        BizLayer.getInstance().getChatRoomModule().postSendMyChatRoomGift(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
    }

    /** Opens the ranking boards as the rooms hall's rank entry does (the charm board first); the screen, launched. */
    public static Activity openRankingBoards() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/sayu/SayuTopListActivity").withInt("type", -1).withInt("allType", 1).navigation(app);
        return launch(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** The main screen with its party tab (the rooms hall) shown, once the hall's hot list has loaded. */
    public static MainActivity openRoomsHall() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) launch(Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if ("派对".contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
            }
        }
        // the hot list loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        settle();
        return main;
    }

    /** The signed-in user creates a family by the create screen's own call (its avatar a served URL). */
    public static FamilyDetailBean createFamily(String name) {
        AtomicReference<FamilyDetailBean> family = new AtomicReference<>();
        JSONObject create = new JSONObject();
        create.put("nickname", name);
        create.put("avatar", backend().url() + "media/f.png");
        BizLayer.getInstance().getUnionModule().createFamily(create, new AresSubscriber<FamilyDetailBean>() {
            @Override
            public void onSuccess(FamilyDetailBean bean) {
                family.set(bean);
            }
        });
        settle();
        return family.get();
    }

    /** The signed-in user creates a union (type 1) by the create screen's own call (its logo a served URL). */
    public static void createUnion(String name, String notice) {
        JSONObject create = new JSONObject();
        create.put("action_type", 1);
        create.put("type_id", 1);
        create.put("label", name);
        create.put("notice", notice);
        create.put("logo", backend().url() + "media/u.png");
        BizLayer.getInstance().getUnionModule().createUnion(create, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        settle();
    }

    /** Signs in (as signIn) and keeps the sign-in as the app does, then the main screen's IM connect after sign-in. */
    public static UserLoginInfo signInWithIm(String phone) {
        UserLoginInfo info = signIn(phone);
        UserCache.saveLoginInfo(info);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        settle();
        return info;
    }

    /** Opens the private chat with another user (IM id) by the app's message router; the chat screen, launched. */
    public static Activity openConversation(String peer) throws ClassNotFoundException {
        MessageRouter.openConversation(peer, "peer");
        return launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the message list by its route; the screen, launched. */
    public static Activity openMessageList() throws ClassNotFoundException {
        ARouter.getInstance().build("/messageList/MessageListActivity").navigation();
        return launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The message list's row (laid out on a phone-size screen) that shows the given text, else null. */
    public static View conversationRow(Activity list, String text) {
        RecyclerView rows = (RecyclerView) find(list, "rc_conversation_list");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rowWith(rows, text);
    }

    /** The list's last row that shows the given text, else null. */
    public static View rowWith(ViewGroup rows, String text) {
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = texts(rows.getChildAt(i)).contains(text) ? rows.getChildAt(i) : row;
        }
        return row;
    }

    /** Another user's text arrives over the IM; lists reload half a second after the store changes. */
    public static void receiveText(String peer, String text) {
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, TextMessage.obtain(text));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        settle();
    }

    /** The messages the IM keeps in the private chat with another user (newest first). */
    public static List<Message> messagesWith(String peer) {
        List<Message> history = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, peer, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        return history;
    }

    /**
     * Calls another user from the private chat: the chat opened, its call item (menu item id name) tapped.
     * Returns the chat; the call screen, if any, is the app's next started activity.
     */
    public static Activity callFromChat(String peer, String callItem) throws ClassNotFoundException {
        Activity chat = openConversation(peer);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(chat, callItem).performClick();
        settle();
        return chat;
    }

    /** The recharge dialog that a call screen opens when the balance runs short, over the given screen. */
    public static void openCallRecharge(Activity screen) {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putInt("remainderSeconds", 60);
        args.putString("offerReminderMessage", "");
        BaseDialogFragment.showDialog((FragmentActivity) screen, CallNoTimeRechargeDialog.class, args);
        settle();
    }

    /**
     * The screens the host launched in this run's application, in launch order, each with the screen it
     * covers (the system's back stack; a screen another user's phone opened covers that phone's screen),
     * and those stopped.
     */
    private static final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> screens = new LinkedHashMap<>();
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Screens the app started that were left unlaunched when the host launched another (a test's choice). */
    private static final Set<Intent> skipped = Collections.newSetFromMap(new IdentityHashMap<>());
    private static android.app.Application screensOf;

    private static Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> screens() {
        if (screensOf != RuntimeEnvironment.getApplication()) {
            screensOf = RuntimeEnvironment.getApplication();
            screens.clear();
            stopped.clear();
            skipped.clear();
        }
        return screens;
    }

    /** Creates, starts and resumes the activity an intent names over the screen launched last, as the system would. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> top = null;
        for (ActivityController<? extends Activity> screen : screens().keySet()) {
            top = screen;
        }
        return launch(intent, top);
    }

    /**
     * Creates, starts and resumes the activity an intent names over the given screen, as the system
     * would: that screen, if shown, is paused first and stopped once the new one shows.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent, ActivityController<? extends Activity> below) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        skipped.addAll(startedActivities());
        boolean cover = below != null && stopped.add(below);
        if (cover) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens().put(controller, below);
        if (cover) {
            below.stop();
        }
        settle();
        return controller.get();
    }

    /**
     * Ends each screen that finished, oldest first, as the system would: a shown one is paused, the
     * screen it covered restarted and resumed once nothing else covers it, then the finished one is
     * stopped; each is destroyed, and a screen that covered it covers the one below it instead. A shown
     * one stays while a screen the app started is not yet launched (see waits).
     */
    private static void endFinishedScreens() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>(screens().keySet());
        finished.removeIf(screen -> !screen.get().isFinishing() || waits(screen));
        for (ActivityController<? extends Activity> screen : finished) {
            ActivityController<? extends Activity> below = screens.remove(screen);
            screens.replaceAll((over, covered) -> covered == screen ? below : covered);
            if (!stopped.remove(screen)) {
                screen.pause();
                if (below != null && !below.get().isFinishing() && !screens.containsValue(below)) {
                    stopped.remove(below);
                    below.restart();
                    deliverResult(screen.get(), below.get());
                    below.resume();
                }
                screen.stop();
            }
            screen.destroy();
        }
    }

    /**
     * A shown screen that finished while a screen of the app's own that it started is not yet launched: as
     * the system does, it is paused and stopped only once that screen is launched over it (created, started,
     * resumed). Another app's screen (a system picker) the host never launches, and holds none.
     */
    private static boolean waits(ActivityController<? extends Activity> screen) {
        android.content.pm.PackageManager apps = RuntimeEnvironment.getApplication().getPackageManager();
        return !stopped.contains(screen) && startedActivities().stream().anyMatch(started -> !skipped.contains(started) && started.resolveActivity(apps) != null);
    }

    /** The screens the app started that the host has not yet launched (Robolectric only records them). */
    private static List<Intent> startedActivities() {
        return ReflectionHelpers.getField(Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation()), "startedActivities");
    }

    /** Hands a finished screen's result to the screen below when that one started it for a result, as the system does before it resumes. */
    private static void deliverResult(Activity finished, Activity below) {
        Object instrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Map<Intent.FilterComparison, ?> started = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
        Object request = started.get(new Intent.FilterComparison(finished.getIntent()));
        if (request != null && ReflectionHelpers.<Integer>getField(request, "requestCode") >= 0) {
            Shadows.shadowOf(below).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(), Shadows.shadowOf(finished).getResultIntent());
        }
    }

    /**
     * The next activity the app started from the given one, launched; null when it started none once
     * the app is quiet (see settle) and three seconds have passed.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < BOUND_MILLIS) {
            ShadowLooper.idleMainLooper();
            startServices();
            Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return launch(intent, screenOf(from));
            }
            endFinishedScreens();
            if (System.currentTimeMillis() - start >= 3000 && quiet()) {
                intent = Shadows.shadowOf(from).getNextStartedActivity();
                return intent == null ? null : launch(intent, screenOf(from));
            }
            sleep(25);
        }
        return null;
    }

    /** The launched screen of the activity, else the one launched last. */
    private static ActivityController<? extends Activity> screenOf(Activity activity) {
        ActivityController<? extends Activity> found = null;
        for (ActivityController<? extends Activity> screen : screens().keySet()) {
            found = found != null && found.get() == activity ? found : screen;
        }
        return found;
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

    /** The screen's fragment of the given kind (the room screens hold the room kind's fragment), else null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        T found = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            found = type.isInstance(f) ? type.cast(f) : found;
        }
        return found;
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

    /** When the last tap's click ran. */
    private static long lastTapMillis;

    /**
     * A finger's tap at the view's middle, sent to its window, which enters touch mode as at a phone's
     * touch, and so do the windows opened after it: the point must lie on the view's window and the phone's screen.
     * A tap comes over 600 ms after the click of the one before, as a finger's do (the app ignores a click within 600 ms).
     */
    public static void tap(View view) {
        sleep(Math.max(0, lastTapMillis + 650 - System.currentTimeMillis()));
        View root = view.getRootView();
        int[] inWindow = new int[2];
        int[] onScreen = new int[2];
        view.getLocationInWindow(inWindow);
        view.getLocationOnScreen(onScreen);
        float x = inWindow[0] + view.getWidth() / 2f;
        float y = inWindow[1] + view.getHeight() / 2f;
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        float sx = onScreen[0] + view.getWidth() / 2f;
        float sy = onScreen[1] + view.getHeight() / 2f;
        Assert.assertTrue(view + " " + view.getWidth() + "x" + view.getHeight() + " at " + onScreen[0] + "," + onScreen[1]
                + " is not on the screen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && x < root.getWidth() && y < root.getHeight() && sx >= 0 && sy >= 0
                && sx < screen.widthPixels && sy < screen.heightPixels);
        long t = SystemClock.uptimeMillis();
        ReflectionHelpers.callInstanceMethod(view.getViewRootImpl(), "ensureTouchMode", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        lastTapMillis = System.currentTimeMillis();
        settle();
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
