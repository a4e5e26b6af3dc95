/*
 * Checks that the mine tab's menu follows the backend's app config. "me_list" is set to a single
 * entry before the first start and sign-in. MainActivity is then opened through ARouter, and the
 * tab titled with R.string.mine is clicked. The menu list must hold exactly one item, reading
 * 聊天设置. Clicking that item's item_layout must start ChatSettingActivity.
 */
package com.eltalin.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.main.MainActivity;
import com.eltalin.mine.setting.activity.ChatSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import host.AppHost;

/** The mine tab's menu lists the entries the operator's app config names ("me_list"); an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineMenuTest {

    @Test
    public void configuredEntryShowsAndOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // The config value is a JSON array string naming a single entry, so the adapter count
        // checked below is 1.
        AppHost.backend().setSysConfig("me_list", "[\"chatSetting\"]");
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000341"));
        // Activities queued during sign-in are cleared, so the next started intent is
        // MainActivity.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            // Tabs are matched by title text, and the click goes to the title view's parent rather
            // than the text itself.
            if (main.getString(R.string.mine).contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
            }
        }
        AppHost.settle();
        RecyclerView menu = (RecyclerView) AppHost.find(main, "mine_item_rv_more");
        // The height uses AT_MOST 2000 so the list sizes to its content, and layout then uses the
        // measured height.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        // getItemCount counts the adapter's items whether or not each one has been laid out.
        assertEquals(1, menu.getAdapter().getItemCount());
        View entry = menu.getChildAt(0);
        assertTrue(AppHost.texts(entry).toString(), AppHost.texts(entry).contains("聊天设置"));

        // Cleared again, so that the intent taken next is the one started by the entry click.
        Shadows.shadowOf(app).clearNextStartedActivities();
        entry.findViewById(main.getResources().getIdentifier("item_layout", "id", main.getPackageName())).performClick();
        Activity opened = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ChatSettingActivity.class, opened.getClass());
    }
}
