package app.ipc.transfer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.qiyi.video.svg.event.Event;

import app.binder.BinderServiceImpl;
import app.ipc.binder.BinderRegistry;
import app.util.AppInfo;
import dispatch.EventDispatcher;
import listener.ChatRoomListener;
import logging.Logger;
import svg.ICommu;

/**
 * This process's end of the app's event bus and binder registry. init registers its ICommu binder
 * with the dispatcher; publish hands an event to the dispatcher, which sends it to every process's
 * transfer (this one included); a received event goes to the listeners subscribed to its name, on
 * the main thread. All of the app runs in one process here, so the dispatcher is the local
 * BinderServiceImpl.
 */
public class IpcTransfer extends ICommu.ICommuStub {

    private static volatile IpcTransfer instance;

    private final ConcurrentHashMap<String, List<ChatRoomListener>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String processName;

    public static IpcTransfer getInstance() {
        if (instance == null) {
            synchronized (IpcTransfer.class) {
                if (instance == null) {
                    instance = new IpcTransfer();
                }
            }
        }
        return instance;
    }

    /** Keeps the application context and registers this transfer with the dispatcher. */
    public static void init(Context context) {
        IpcTransfer transfer = getInstance();
        transfer.context = context;
        transfer.processName = AppInfo.getProcessName(context);
        BinderServiceImpl.getInstance().registerBinder(Process.myPid(), transfer);
    }

    public Context getContext() {
        return context;
    }

    /** Registers a service binder of this process under serviceName. */
    public void registerStubBinder(String serviceName, IBinder binder) {
        BinderRegistry.getInstance().addBinder(processName, serviceName, binder);
    }

    /** Sends event to the listeners of its name in every process. */
    public void publish(Event event) {
        if (event == null) {
            return;
        }
        try {
            BinderServiceImpl.getInstance().dispatchEvent(event);
        } catch (RemoteException e) {
            Logger.error("IpcTransfer-->publish(): " + e);
        }
    }

    /** Adds listener for events named action (once per action). */
    public void subscribe(String action, ChatRoomListener listener) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        List<ChatRoomListener> list = listeners.get(action);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<ChatRoomListener> old = listeners.putIfAbsent(action, list);
            if (old != null) {
                list = old;
            }
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Removes listener from every action it subscribed to. */
    public void unsubscribe(ChatRoomListener listener) {
        if (listener == null) {
            return;
        }
        for (List<ChatRoomListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    @Override
    public void dispatchBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(Event.class.getClassLoader());
        final Event event = bundle.getParcelable(EventDispatcher.KEY_EVENT);
        if (event == null || event.getName() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyListeners(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(event);
                }
            });
        }
    }

    private void notifyListeners(Event event) {
        List<ChatRoomListener> list = listeners.get(event.getName());
        if (list == null) {
            return;
        }
        for (ChatRoomListener listener : new ArrayList<>(list)) {
            listener.onEvent(event);
        }
    }
}
