package service.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import logging.Logger;

public class ServiceUtils {

    /**
     * Avoid crashing when startService fails
     *
     * @param context     context used to operator startService.
     * @param service     Identifies the service to be started. See {@code Context#startService(Intent)}
     */
    public static void startServiceSafely(final Context context, final Intent service) {
        if (context == null) {
            return;
        }

        // Only IllegalStateException is caught here, so any other exception from startService
        // still reaches the caller.
        try {
            context.startService(service);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if either argument is null. Any exception from unbindService is logged and
     * swallowed, so the caller never sees a failure.
     */
    public static void unbindServiceSafely(final Context context, final ServiceConnection conn) {
        if (context == null || conn == null) {
            return;
        }

        try {
            context.unbindService(conn);
        } catch (Exception e) {
            Logger.error("unbind service exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
