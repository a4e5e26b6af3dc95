// Stand-in for Andromeda's per-process stub services (org.qiyi.video.svg): written from the app's calls.
package org.qiyi.video.svg.stub;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A service that another process binds to reach this one. Each process of the app has its own
 * subclass (CommuStubService0..4, matched by the app's StubServiceMatcher). It keeps the extras
 * last sent to it, and its binder hands back the service itself (all in one process here).
 */
public class CommuStubService extends Service {
    private Bundle lastExtras;

    public class LocalBinder extends Binder {
        public CommuStubService getService() {
            return CommuStubService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            lastExtras = intent.getExtras();
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            lastExtras = intent.getExtras();
        }
        return START_NOT_STICKY;
    }

    public Bundle getLastExtras() {
        return lastExtras;
    }

    public static class CommuStubService0 extends CommuStubService {
    }

    public static class CommuStubService1 extends CommuStubService {
    }

    public static class CommuStubService2 extends CommuStubService {
    }

    public static class CommuStubService3 extends CommuStubService {
    }

    public static class CommuStubService4 extends CommuStubService {
    }
}
