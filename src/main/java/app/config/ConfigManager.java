package app.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sayu.ScreenEntity;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigHide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.CacheStore;
import app.util.DeviceInfo;
import app.util.PackageUtils;
import app.util4.MessageSettings;

/**
 * Holds the server configuration of the app (system config, app texts, hide rules and the app
 * system config object), the cached filter screens, and the online heartbeat that reports the
 * user's last active time. Each config is also kept in CacheStore, so a later launch has the last
 * one before the network answers.
 */
public class ConfigManager {

    /** Heartbeat period: the server is told the user is active this often. */
    private static final long HEARTBEAT_INTERVAL_MS = 60 * 1000L;

    private static final String KEY_SYSTEM_CONFIG = "SystemConfigEntity";
    private static final String KEY_APP_TEXT_MAP = "AppTextMapEntity";
    private static final String KEY_SYSTEM_HIDE = "SystemConfigHide";
    private static final String KEY_APP_SYS_CONFIG = "AppSysConfig";

    /**
     * Device id that replaces the generated one once the advertising id (OAID) is known.
     */
    public static String agentOverride;

    private static volatile ConfigManager instance;

    public Context context;

    /** The heartbeat is running. */
    public boolean running;
    /** All configs arrived since the last reset. */
    public boolean configLoaded;
    /** A refresh is in flight. */
    public boolean refreshing;
    /** A request of the refresh in flight failed. */
    private boolean refreshFailed;
    /** A login or account switch is in progress. */
    public boolean fetching;
    /** The app is logging out. */
    public boolean exiting;
    /** A reward float window was asked for. */
    public boolean showFloatWindow;

    public SystemConfigEntity systemConfig;
    public AppTextMapEntity appTextMap;
    public List<SystemConfigHide> systemHides;
    public JSONObject appSysConfig;

    public List<ScreenEntity> subScreens = new ArrayList<>();
    public List<ScreenEntity> secondaryScreens = new ArrayList<>();
    public List<ScreenEntity> mainScreens = new ArrayList<>();
    public List<ScreenEntity> recentScreens = new ArrayList<>();
    public List<ScreenEntity> makeFriendScreens = new ArrayList<>();
    public List<ScreenEntity> sayuDynamicScreens = new ArrayList<>();
    public Map<Integer, List<ScreenEntity>> screensByType = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            BizLayer.getInstance().getSystemModule().updateLastTime(getLatitude(), getLongitude(), getDeviceId(),
                    getLatitude() != 0, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public boolean onErrorToast() {
                            return false;
                        }
                    });
            handler.postDelayed(this, HEARTBEAT_INTERVAL_MS);
        }
    };

    /**
     * Result of a config request: onSuccess with the value, onError with the failure.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The last system config, from memory or else from the cache; null before the first fetch.
     */
    public SystemConfigEntity getSystemConfig() {
        if (systemConfig == null) {
            String json = CacheStore.getInstance().getString(KEY_SYSTEM_CONFIG, "");
            if (!TextUtils.isEmpty(json)) {
                systemConfig = JSON.parseObject(json, SystemConfigEntity.class);
            }
        }
        return systemConfig;
    }

    public SystemConfigEntity getAppConfig() {
        return getSystemConfig();
    }

    /**
     * The app texts, from memory or the cache; an empty object before the first fetch, so callers
     * can read it without a null check.
     */
    public AppTextMapEntity getAppTextMap() {
        if (appTextMap == null) {
            String json = CacheStore.getInstance().getString(KEY_APP_TEXT_MAP, "");
            if (!TextUtils.isEmpty(json)) {
                appTextMap = JSON.parseObject(json, AppTextMapEntity.class);
            }
        }
        return appTextMap == null ? new AppTextMapEntity() : appTextMap;
    }

    public AppTextMapEntity getConfig() {
        return getAppTextMap();
    }

    /**
     * The app system config object (api/sys/loadAppSysConfig); null before the first fetch.
     */
    public JSONObject getAppSysConfig() {
        if (appSysConfig == null) {
            String json = CacheStore.getInstance().getString(KEY_APP_SYS_CONFIG, "");
            if (!TextUtils.isEmpty(json)) {
                appSysConfig = JSON.parseObject(json);
            }
        }
        return appSysConfig;
    }

    /**
     * A text value of the app system config, e.g. "me_list"; null when it is not set.
     */
    public String getLocalString(String key) {
        JSONObject config = getAppSysConfig();
        return config == null ? null : config.getString(key);
    }

    public List<SystemConfigHide> getSystemHides() {
        if (systemHides == null) {
            String json = CacheStore.getInstance().getString(KEY_SYSTEM_HIDE, "");
            if (!TextUtils.isEmpty(json)) {
                systemHides = JSON.parseArray(json, SystemConfigHide.class);
            }
        }
        return systemHides;
    }

    /**
     * The device id sent with logins: the advertising id once known, else the app's own id.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(agentOverride)) {
            return agentOverride;
        }
        return DeviceInfo.getDeviceId(context != null ? context : AppGlobals.context);
    }

    public String getPushToken() {
        return MessageSettings.getPushToken();
    }

    /**
     * True when the server's version code is newer than the installed one.
     */
    public boolean isUpdateRequired() {
        SystemConfigEntity config = getSystemConfig();
        if (config == null || TextUtils.isEmpty(config.getVersionCode())) {
            return false;
        }
        try {
            return Long.parseLong(config.getVersionCode().trim()) > PackageUtils.getVersionCode(appContext());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public double getLatitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        Location location = lastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        Context ctx = appContext();
        if (ctx == null || (ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private Context appContext() {
        return context != null ? context : AppGlobals.context;
    }

    /**
     * Fetches all four configs unless a refresh is already in flight.
     */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        refreshFailed = false;
        final int[] pending = {4};
        Runnable done = () -> {
            if (--pending[0] == 0) {
                refreshing = false;
                if (!refreshFailed) {
                    configLoaded = true;
                }
            }
        };
        fetchSystemConfig(null, done);
        fetchAppTextMap(done);
        fetchSystemHide(null, done);
        fetchAppSysConfig(done);
    }

    /**
     * Fetches the system config and the hide rules, each reported to its callback (either may be
     * null).
     */
    public void refreshAll(ResultCallback<SystemConfigEntity> entityCallback, ResultCallback<List<SystemConfigHide>> hideCallback) {
        fetchSystemConfig(entityCallback, null);
        fetchSystemHide(hideCallback, null);
        fetchAppTextMap(null);
        fetchAppSysConfig(null);
    }

    /**
     * Fetches the configs again and starts the heartbeat (main screen start).
     */
    public void refreshConfig() {
        refresh();
        running = true;
        handler.removeCallbacks(heartbeat);
        handler.post(heartbeat);
    }

    private void fetchSystemConfig(final ResultCallback<SystemConfigEntity> callback, final Runnable done) {
        BizLayer.getInstance().getSystemModule().getSysConfig(new AresSubscriber<SystemConfigEntity>() {
            @Override
            public void onSuccess(SystemConfigEntity entity) {
                systemConfig = entity;
                CacheStore.getInstance().put(KEY_SYSTEM_CONFIG, JSON.toJSONString(entity));
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (done != null) {
                    refreshFailed = true;
                }
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    private void fetchAppTextMap(final Runnable done) {
        BizLayer.getInstance().getSystemModule().getAppTextConfig(new AresSubscriber<AppTextMapEntity>() {
            @Override
            public void onSuccess(AppTextMapEntity entity) {
                appTextMap = entity;
                CacheStore.getInstance().put(KEY_APP_TEXT_MAP, JSON.toJSONString(entity));
            }

            @Override
            public void onError(Throwable e) {
                if (done != null) {
                    refreshFailed = true;
                }
                super.onError(e);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    private void fetchSystemHide(final ResultCallback<List<SystemConfigHide>> callback, final Runnable done) {
        BizLayer.getInstance().getSystemModule().getSystemHide(new AresSubscriber<List<SystemConfigHide>>() {
            @Override
            public void onSuccess(List<SystemConfigHide> hides) {
                systemHides = hides;
                CacheStore.getInstance().put(KEY_SYSTEM_HIDE, JSON.toJSONString(hides));
                if (callback != null) {
                    callback.onSuccess(hides);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (done != null) {
                    refreshFailed = true;
                }
                super.onError(e);
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    private void fetchAppSysConfig(final Runnable done) {
        BizLayer.getInstance().getSystemModule().loadAppSysConfig(new AresSubscriber<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                appSysConfig = object;
                CacheStore.getInstance().put(KEY_APP_SYS_CONFIG, object == null ? "" : object.toJSONString());
            }

            @Override
            public void onError(Throwable e) {
                if (done != null) {
                    refreshFailed = true;
                }
                super.onError(e);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    /**
     * Stops the heartbeat; it starts again with refreshConfig.
     */
    public void stopHeartbeat() {
        running = false;
        handler.removeCallbacks(heartbeat);
    }

    public void stopSync() {
        stopHeartbeat();
    }

    /**
     * Forgets the filter choices of the user.
     */
    public void clearScreens() {
        subScreens = new ArrayList<>();
        secondaryScreens = new ArrayList<>();
        mainScreens = new ArrayList<>();
        recentScreens = new ArrayList<>();
        makeFriendScreens = new ArrayList<>();
        sayuDynamicScreens = new ArrayList<>();
        screensByType = new HashMap<>();
    }

    /**
     * Drops what belongs to the logged-out user: the heartbeat and the filter choices.
     */
    public void clearUser() {
        stopHeartbeat();
        clearScreens();
        configLoaded = false;
    }
}
