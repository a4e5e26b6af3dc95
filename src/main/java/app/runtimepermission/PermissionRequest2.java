/*
 * request checks each permission with isGranted and, if any is missing, gets or creates the
 * RequestFragment, stores a fresh PublishSubject in its pending field and asks the system through
 * that fragment. The system's answer lands in onRequestPermissionsResult, which emits once on the
 * stored subject and clears it. Only one request per activity is pending at a time: a new request
 * answers false to the one before.
 */
package app.runtimepermission;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and answers once, as an Observable: true when every permission
 * asked for is granted, false otherwise. Permissions already held answer at once; the others go
 * through a headless fragment added to the activity, which receives the system's answer.
 */
public class PermissionRequest2 {
    private static final String TAG = "PermissionRequest2";
    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public PermissionRequest2(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Below Android M permissions are granted at install, so this returns true there for any
     * permission.
     */
    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.just(true);
        }
        boolean all = true;
        for (String p : permissions) {
            // &= checks every permission instead of stopping at the first missing one; the result
            // is the same.
            all &= isGranted(p);
        }
        if (all) {
            return Observable.just(true);
        }
        RequestFragment fragment = getFragment();
        PublishSubject<Boolean> subject = PublishSubject.create();
        // A request still waiting is finished with false before being replaced, so its subscriber
        // is not left hanging.
        if (fragment.pending != null) {
            fragment.pending.onNext(false);
            fragment.pending.onComplete();
        }
        fragment.pending = subject;
        fragment.requestPermissions(permissions, REQUEST_CODE);
        // A PublishSubject gives later subscribers only later values, so the caller must subscribe
        // before the system's answer arrives, which comes after this call returns.
        return subject;
    }

    private RequestFragment getFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        // commitNow attaches the fragment before returning, which requestPermissions on a fragment
        // needs.
        fm.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    /**
     * Headless fragment that relays the permission answer.
     */
    public static class RequestFragment extends Fragment {
        PublishSubject<Boolean> pending;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // Starting from length > 0 makes an empty result count as denied; for results GRANTED
            // and DENIED the loop ends with false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // pending is cleared before emitting, so a request made from inside a subscriber gets
            // its own subject instead of cancelling this one mid-emission.
            PublishSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
