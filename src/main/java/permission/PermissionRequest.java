/*
 * Splits the requested permissions into those already held and those missing. When any are
 * missing, it adds a headless fragment that asks the system for them. The fragment merges the
 * answer into the granted list and calls back once with granted and denied lists. permissions must
 * be called before request, because request reads the array that call set.
 */
package permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for runtime permissions from a screen and reports which were granted and which
 * were denied. Permissions already held are not asked again; with none missing the callback runs
 * at once.
 */
public class PermissionRequest {

    public interface Callback {
        void onResult(List<String> granted, List<String> denied);
    }

    private static final String TAG = "permission.PermissionRequest";

    private final FragmentActivity activity;
    private String[] permissions = new String[0];

    public PermissionRequest(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionRequest permissions(String... permissions) {
        // A null argument becomes an empty array, so request then calls back at once with two
        // empty lists.
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public void request(Callback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onResult(granted, new ArrayList<>());
            }
            return;
        }
        // The lists reach the fragment through fields set before the add.
        // commitNowAllowingStateLoss performs the add immediately and does not fail if the
        // screen's state has already been saved.
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.granted = granted;
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        List<String> granted = new ArrayList<>();
        String[] missing = new String[0];
        Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a fragment created without these fields set, such as one the framework rebuilds
            // from saved state, has an empty array here. It removes itself without asking or
            // calling back.
            if (missing.length == 0) {
                finish();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                // names and results are parallel arrays, and a name without a matching result
                // counts as denied. The granted list already holds the permissions held before
                // asking, so the callback sees all of them.
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(names[i]);
                } else {
                    denied.add(names[i]);
                }
            }
            // An empty answer means the request was interrupted, so every permission that was
            // asked for is reported denied.
            if (names.length == 0) {
                denied.addAll(Arrays.asList(missing));
            }
            if (callback != null) {
                callback.onResult(granted, denied);
            }
            finish();
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
