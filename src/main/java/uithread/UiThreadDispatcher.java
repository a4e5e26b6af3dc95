package uithread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main (UI) thread: at once when already on it, else posted.
 */
public class UiThreadDispatcher {
    private static final UiThreadDispatcher INSTANCE = new UiThreadDispatcher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Executor executor = command -> {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    };

    public static UiThreadDispatcher getInstance() {
        return INSTANCE;
    }

    public Executor getExecutor() {
        return executor;
    }
}
