package app.fruit.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.play.BalanceEntity;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The room game of the lucky bag: the operator runs it (a bag whose draw costs 20 diamonds, the gift catalog
 * holding only 玫瑰) and lists it among the room's activities. A user with 100 diamonds opens it from the room's
 * more panel: the balance and the prices (20/200/1000) show; one draw (开1次 tapped) shows "玫瑰x1", the balance reads 80, and
 * the wallet answers 80; the more menu's records list the draw.
 */
@RunWith(RobolectricTestRunner.class)
public class BlessingBagDialogTest {

    @Test
    public void oneDrawPaysAndWinsAGift() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "玫瑰", 10);
        AppHost.backend().addLuckyBag(1, "幸运福袋", 20);
        AppHost.backend().addRoomActivity("福袋", "a20201023luckyBag");
        UserCache.saveLoginInfo(AppHost.signIn("13800000316"));
        AppHost.backend().credit(UserCache.getAccid(), 100);
        String roomId = AppHost.createRoom("Lucky hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView activities = laidOut((RecyclerView) AppHost.find(room, "rv_bottom"));
        assertEquals("[福袋]", AppHost.texts(activities).toString());
        activities.getChildAt(0).performClick();
        AppHost.settle();
        assertEquals("100", text(room, "diamond_tv"));
        assertEquals("20钻", text(room, "blessing_one_tv"));
        assertEquals("200钻", text(room, "blessing_ten_tv"));
        assertEquals("1000钻", text(room, "blessing_fifty_tv"));

        AppHost.tap(AppHost.find(room, "blessing_one_layout")); // 开1次, as a finger taps it in the 400 dp window
        for (int i = 0; i < 10 && AppHost.find(room, "gift_name_tv") == null; i++) {
            AppHost.settle();
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the result shows a second after the draw
        }
        assertEquals("玫瑰x1", text(room, "gift_name_tv"));
        assertEquals("80", text(room, "diamond_tv"));

        AtomicReference<BalanceEntity> balance = new AtomicReference<>();
        BizLayer.getInstance().getSkillModule().getUserBalance(new AresSubscriber<BalanceEntity>() {
            @Override
            public void onSuccess(BalanceEntity b) {
                balance.set(b);
            }
        });
        AppHost.settle();
        assertEquals(80, balance.get().getNum());

        // The records, from the more menu: the draw's row.
        AppHost.tap(AppHost.find(room, "more_dialog_iv"));
        PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.record_layout).performClick();
        AppHost.settle();
        RecyclerView records = laidOut((RecyclerView) AppHost.find(room, "list_rv"));
        assertEquals("[幸运福袋, 1, 玫瑰x1]", AppHost.texts(records.getChildAt(0)).subList(1, 4).toString());
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
