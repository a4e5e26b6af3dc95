package app.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.config.HttpUrlManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util.CacheStore;
import app.util.TaskDispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Spare API domains for when the current one fails. The spares are a JSON array kept in CacheStore
 * under "backup_domains"; refreshDomain probes them and getDomain gives the first that answered.
 * With no spares nothing is switched.
 */
public class DomainConfig {

    private static volatile DomainConfig instance;

    private volatile String domain = "";
    private volatile boolean probing;

    public static DomainConfig getInstance() {
        if (instance == null) {
            synchronized (DomainConfig.class) {
                if (instance == null) {
                    instance = new DomainConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The spare domain found by the last probe, "" when none answered (or none was probed).
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Probes the spare domains in the background; with force a domain found earlier is dropped
     * first.
     */
    public void refreshDomain(boolean force) {
        if (force) {
            domain = "";
        }
        if (probing || !TextUtils.isEmpty(domain)) {
            return;
        }
        final List<String> candidates;
        try {
            candidates = JSON.parseArray(CacheStore.getInstance().getString("backup_domains", "[]"), String.class);
        } catch (RuntimeException e) {
            return;
        }
        if (candidates == null || candidates.isEmpty()) {
            return;
        }
        probing = true;
        TaskDispatcher.postNormal(() -> {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();
            String current = HttpUrlManager.getAppHttpUrl();
            try {
                for (String candidate : candidates) {
                    if (TextUtils.isEmpty(candidate) || candidate.equals(current)) {
                        continue;
                    }
                    try (Response response = client.newCall(new Request.Builder().url(candidate).head().build()).execute()) {
                        domain = candidate;
                        return;
                    } catch (Exception ignored) {
                        // unreachable: try the next one
                    }
                }
            } finally {
                probing = false;
            }
        });
    }
}
