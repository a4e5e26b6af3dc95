package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.MessageRouter;
import host.AppHost;

/**
 * The first-recharge offer for a user who never recharged: the private chat shows its float, a tap
 * shows the offer, paying opens the offer's pay page (Alipay, the item's typeid). Nothing is paid
 * there (the payment stand-in never pays), so the next chat still offers it; after a recharge it is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRechargeOfferTest {

    @Test
    public void firstRechargeOfferOpensItsPayPageAndStaysUntilARecharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        String item = AppHost.backend().addRechargeItem(0, "1", 10);
        AppHost.backend().addFirstRechargeOffer(item, 1, "原价6元", "10U币", "新人头像框");
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000125").getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000126"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();

        Activity chat = openChat(app, peer);
        View offerFloat = AppHost.find(chat, "fl_one_yuan_recharge");
        assertEquals(View.VISIBLE, offerFloat.getVisibility());
        offerFloat.performClick();
        AppHost.settle();
        String offer = AppHost.describe(chat);
        View goods = AppHost.find(chat, "rv_content");
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 1920);
        String goodsShown = AppHost.texts(goods).toString();
        assertTrue(offer, offer.contains("原价6元") && goodsShown.contains("10U币") && goodsShown.contains("新人头像框"));

        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.find(chat, "fl_submit").performClick();
        AppHost.settle();
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        String url = page.getStringExtra("mUrl");
        assertTrue(url, url.startsWith(AppHost.backend().url()) && url.endsWith("?paytype=7&typeid=" + item));
        chat.finish();

        // Unpaid: the next chat still offers it.
        Activity again = openChat(app, peer);
        assertEquals(View.VISIBLE, AppHost.find(again, "fl_one_yuan_recharge").getVisibility());
        again.finish();

        // A recharge went through (only a test's own call makes one): no more offer.
        AppHost.backend().credit(UserCache.getAccid(), 10);
        Activity after = openChat(app, peer);
        assertEquals(View.GONE, AppHost.find(after, "fl_one_yuan_recharge").getVisibility());
    }

    private static Activity openChat(Application app, String peer) throws ClassNotFoundException {
        Shadows.shadowOf(app).clearNextStartedActivities();
        MessageRouter.openConversation(peer, "peer");
        Activity chat = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        return chat;
    }
}
