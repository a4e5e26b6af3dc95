package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * New-message settings: one tap on the quiet-hours switch shows its one time row, a second tap
 * takes it away. A start equal to the end is refused and leaves the row's times as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class QuietHoursSwitchTest {

    @Test
    public void eachTapAddsOrRemovesOneTimeRow() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000035"));
        Application app = RuntimeEnvironment.getApplication();

        Activity settings = AppHost.launch(new Intent(app, NewMsgNotifySetActivity.class));
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "notice_rv");
        tapQuietHours(rows);
        assertEquals(1, timeRows(rows));
        // equal start and end are refused: the row keeps its times
        AppHost.rowWith(laidOut(rows), "从 22:00 至 08:00 免打扰").performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((TimePicker) pick.findViewById(com.eltalin.mine.R.id.tv_pick_end)).setHour(22);
        ((TimePicker) pick.findViewById(com.eltalin.mine.R.id.tv_pick_end)).setMinute(0);
        pick.findViewById(com.eltalin.mine.R.id.tv_confirm).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(laidOut(rows)).toString(), AppHost.texts(rows).contains("从 22:00 至 08:00 免打扰"));
        tapQuietHours(rows);
        assertEquals(0, timeRows(rows));
    }

    private static void tapQuietHours(RecyclerView rows) {
        laidOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (AppHost.texts(row).contains("免打扰时段")) {
                row.findViewById(com.eltalin.base.R.id.switch_check).performClick();
            }
        }
        // the thumb's slide
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
    }

    private static int timeRows(RecyclerView rows) {
        int n = 0;
        for (String text : AppHost.texts(laidOut(rows))) {
            n += text.startsWith("从 ") && text.endsWith(" 免打扰") ? 1 : 0;
        }
        return n;
    }

    /** The whole list laid out: the default screen shows only its first rows. */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(1080, 4000);
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }
}
