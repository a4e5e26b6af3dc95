/*
 * Static entry point for inter-process messaging. init stores the application context and starts
 * IpcTransfer once. The other static methods drop null or empty arguments, then forward posting,
 * binder registration, subscription and removal to IpcTransfer or BinderRegistry. A lazily created
 * singleton holds one BinderDispatcher for locator lookups. appContext stays null until init runs,
 * and removeByName passes it on.
 */
package svg;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import app.ipc.binder.BinderDispatcher;
import app.ipc.binder.BinderLocator;
import app.ipc.binder.BinderRegistry;
import listener.ChatRoomListener;
import app.ipc.transfer.IpcTransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.qiyi.video.svg.event.Event;

/**
 * 底层通信单例
 */
public class SvgHelper {


    public static Context getAppContext() {
        return appContext;
    }


    public static Context appContext;
    public BinderDispatcher dispatcher = new BinderDispatcher();

    public static volatile SvgHelper instance;

    /**
     * Double-checked locking: the volatile field lets threads that see an instance skip the lock,
     * and the second check inside stops two threads from each creating one.
     */
    public static SvgHelper getInstance() {
        if(instance == null){
            synchronized(SvgHelper.class){
                if(instance == null){
                    instance = new SvgHelper();
                }
            }
        }
        return instance;
    }

    public static BinderDispatcher getSharedDispatcher() {
        return getInstance().getDispatcher();
    }

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        // Later calls are ignored once the flag is set, so the first non-null context is the one
        // kept.
        if(initialized.get()) return;
        if(context == null) return;
        appContext = context.getApplicationContext();

        IpcTransfer.init(context.getApplicationContext());
        initialized.set(true);
    }

    public static void post(Event event){
        if(event == null) return;
        IpcTransfer.getInstance().publish(event);
    }

    public static <T extends IBinder> void addBinder(Class clazz, T iBinder){
        if(clazz == null || iBinder == null) return;
        // Registers under the class's canonical name, which is the same key removeByClass builds,
        // so the two pair up.
        IpcTransfer.getInstance().registerStubBinder(clazz.getCanonicalName(), iBinder);
    }



    public static void subscribe(String action, ChatRoomListener listener){
        if(TextUtils.isEmpty(action)) return;
        IpcTransfer.getInstance().subscribe(action, listener);
    }

    public static void removeByClass(Class<?> clazz){
        removeByName(clazz.getCanonicalName());
    }

    @Deprecated
    public static void removeByName(String className){
        if(TextUtils.isEmpty(className)) return;
        // BinderRegistry takes a list, so the single name is wrapped in one.
        List<String> removeClazz = new ArrayList<>();
        removeClazz.add(className);
        BinderRegistry.getInstance().removeBinders(appContext, removeClazz);
    }

    public static void unsubscribe(ChatRoomListener listener){
        if(listener == null) return;
        IpcTransfer.getInstance().unsubscribe(listener);
    }

    public static DispatcherCommunicator getDispatcherCommunicator(Context context) {
        return SvgHelper.getSharedDispatcher().getLocator(context);
    }


    public BinderDispatcher getDispatcher(){
        return dispatcher;

    }
}
