// Stand-in for the liveness check SDK's error monitor (not served; its report server is not reachable here), under the name the SDK's
// camera preview calls: keeps the reports in memory.
package com.netease.nis.alivedetected.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final List<String[]> reports = new ArrayList<>();

    public static d_2 a() {
        return INSTANCE;
    }

    /** Records one error report: type, token, code, message and extra. */
    public synchronized void a(String type, String token, String code, String message, String extra) {
        reports.add(new String[]{type, token, code, message, extra});
    }

    public synchronized List<String[]> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
