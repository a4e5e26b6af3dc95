/*
 * Gives a red packet in a private chat, then finds it in the red packet record. Two accounts sign
 * in, and the second is saved as the current user. The backend credits that user 200. The chat
 * with the first account opens through MessageRouter. The red packet panel from the more menu
 * shows an amount, and giving it must remove the give button. Then the record screen's second
 * pager page must list the receiver and the amount. The amount is read from the panel rather than
 * fixed, so the record is compared with what was actually offered.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import app.route.MessageRouter;
import host.AppHost;

/**
 * A private red packet: the sender, with diamonds, gives the offered packet from the chat's "more" menu; the red packet
 * record's "sent" tab then lists it, to the receiver, with its amount and the sum.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketsRecordActivityTest {

    @Test
    public void sentRedPacketIsListedInTheRecord() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo peer = AppHost.signIn("13800000032");
        UserLoginInfo me = AppHost.signIn("13800000031");
        // The second sign-in is saved as the current user, which makes "me" the sender in both the
        // chat and the record.
        UserCache.saveLoginInfo(me);
        // The credit is keyed by the numeric uid turned into a string, not by accid.
        AppHost.backend().credit(String.valueOf(me.getUserInfo().getUid()), 200);
        // Unread counts are cleared through the message service before the chat opens.
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        Application app = RuntimeEnvironment.getApplication();
        MessageRouter.openConversation(peer.getUserInfo().getAccid(), "peer");
        Activity chat = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(chat, "chat_page_more_menu1").performClick();
        AppHost.settle();
        // The offered amount must match "\\d+", so "200" passes, while "" or "20.5" fail.
        String money = ((TextView) AppHost.find(chat, "tv_red_packets_umoney")).getText().toString();
        assertTrue(AppHost.describe(chat), money.matches("\\d+"));
        AppHost.find(chat, "tv_red_packets_give").performClick();
        AppHost.settle();
        // find returns null once the give button is no longer among the chat's views, which shows
        // that the packet was given.
        assertEquals(AppHost.describe(chat), null, AppHost.find(chat, "tv_red_packets_give"));

        // Activities queued by the chat are cleared, so the next started intent taken is the
        // record screen's.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/msg/RedPacketsRecordActivity").navigation();
        Activity record = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ((ViewPager) AppHost.find(record, "vp_red_packets_record")).setCurrentItem(1);
        AppHost.settle();
        String shown = AppHost.describe(record);
        List<String> texts = AppHost.texts(record.getWindow().getDecorView());
        // The row must name the receiver by their user name, after the "发给 " prefix.
        assertTrue(shown, texts.contains("发给 " + peer.getUserInfo().getUserName()));
        // The amount must appear twice: once with "U币" appended and once bare.
        assertTrue(shown, texts.contains(money + "U币"));
        assertTrue(shown, texts.contains(money));
    }
}
