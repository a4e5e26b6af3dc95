package app.fruit.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.game.FruitNowGameInfo;
import com.eltalin.base.network.entity.chatroom.game.GameMagicAnimal;
import com.eltalin.base.network.entity.chatroom.game.GameTurnResult;
import com.eltalin.base.rxbus.chatroom.FruitGameRefreshEvent;
import com.eltalin.base.rxbus.chatroom.GameMagicAnimalEvent;
import com.eltalin.base.rxbus.chatroom.GameTurnEvent;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The room game of the fruit machine: the operator runs it (the catalog gift 魔法棒 serves as magic wand, at
 * most 50 a user on an animal, rounds of 10 minutes, eight animals) and lists it among the room's activities.
 * A user with 100 wands in the bag opens it from the room's more panel: its first-use guide's picture fills the
 * overlay, 100 wands and the animals show; the 10
 * coin, a tap on 兔子 and the first-bet confirmation bet 10: 90 wands left, 10 on 兔子 and in the round. Opened
 * again, with the round's turn event and a push of 兔子's total arriving before its game data, the round still
 * holds the bet. With 10 diamonds held, the wand exchange's 购买 (its first amount, 10) and
 * the confirmation buy 10 wands for the 10 diamonds: 100 wands in the game, 0 diamonds in the exchange. After
 * a refresh of the game data, the server's push of 兔子's round total (30) shows on its card. Two turn events of
 * one round each spin the wheel.
 * <p>
 * When the round with the bet is over, its turn event (it comes twice) spins the wheel and its result shows
 * once; closed, the next round loads. A bet of 1 in it (the 10 coin tapped before its answer): 1 in the round.
 * The game closed while that round's result shows: closing the result then starts no countdown in the closed
 * game. Opened again, the next round's turn event spins, but its result request fails (the backend is gone): no
 * result shows then, not the earlier one again.
 */
@RunWith(RobolectricTestRunner.class)
public class FruitGameDialogTest {

    @Test
    public void betPaysWandsAndTheExchangeBuysWandsWithDiamonds() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int wand = AppHost.backend().addGift("背包", "魔法棒", 1);
        AppHost.backend().openFruitGame(wand, 50, 600);
        String[] names = {"兔子", "猴子", "熊猫", "狮子", "老虎", "大象", "孔雀", "金龙"};
        for (int i = 0; i < names.length; i++) {
            AppHost.backend().addFruitAnimal(names[i], 5 * (i + 1));
        }
        AppHost.backend().addRoomActivity("水果", "a202008184mythicalAnimal");
        UserCache.saveLoginInfo(AppHost.signIn("13800000318"));
        AppHost.backend().giveBagGift(UserCache.getAccid(), wand, 100);
        Activity room = AppHost.enterRoom(AppHost.createRoom("Fruit hall", "1").getRoomId());

        FruitGameDialog game = open(room);
        ViewGroup guide = game.getView().findViewById(R.id.guide_view);
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1080, 1920);
        ImageView picture = (ImageView) guide.getChildAt(0);
        RectF drawn = new RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(drawn);
        assertEquals("the first guide picture fills the overlay", new RectF(0, 0, 1080, 1920), drawn);
        assertEquals("100", text(game.getView(), R.id.fruit_coin_tv));
        RecyclerView animals = laidOut((RecyclerView) AppHost.find(room, "fruit_rv"));
        assertEquals(8, animals.getChildCount());
        assertTrue(AppHost.texts(animals.getChildAt(0)).toString(), AppHost.texts(animals.getChildAt(0)).contains("兔子"));
        assertEquals("奖5倍", text(animals.getChildAt(0), R.id.ratio_tv));

        RecyclerView coins = laidOut((RecyclerView) AppHost.find(room, "coin_rv"));
        assertEquals("[1, 10, 100]", AppHost.texts(coins).toString());
        coins.getChildAt(1).performClick();
        AppHost.settle();
        laidOut(animals).getChildAt(0).findViewById(R.id.coin_bg_layout).performClick();
        AppHost.settle();
        String tip = ((TextView) AppHost.find(room, "content_tv")).getText().toString();
        assertTrue(tip, tip.startsWith("确定使用10魔法棒选择兔子吗"));
        AppHost.find(room, "submit_tv").performClick();
        AppHost.settle();
        assertEquals("90", text(game.getView(), R.id.fruit_coin_tv));
        assertEquals("10", text(game.getView(), R.id.coin_count_tv));
        assertEquals("10", text(laidOut(animals).getChildAt(0), R.id.coin_count_tv));

        game.dismissAllowingStateLoss();
        AppHost.settle();
        // the round's turn event and a push of 兔子's total come before the game data
        GameMagicAnimal early = new GameMagicAnimal();
        early.setAnimalId(((FruitGameDialog.AnimalAdapter) animals.getAdapter()).getItem(0).getId());
        early.setNum(10);
        game = open(room, turnEvent(round()), new GameMagicAnimalEvent().setGameMagicAnimal(early));
        assertEquals("90", text(game.getView(), R.id.fruit_coin_tv));
        assertEquals("10", text(game.getView(), R.id.coin_count_tv));
        animals = laidOut((RecyclerView) game.getView().findViewById(R.id.fruit_rv));
        assertEquals("10", text(animals.getChildAt(0), R.id.coin_count_tv));
        assertEquals("当前：10", text(animals.getChildAt(0), R.id.tvBetting));

        AppHost.backend().credit(UserCache.getAccid(), 10);
        AppHost.tap(game.getView().findViewById(R.id.fruit_coin_tv));
        AppHost.tap(AppHost.find(room, "recharge_layout"));
        String ask = ((TextView) AppHost.find(room, "content_tv")).getText().toString();
        assertTrue(ask, ask.startsWith("是否确定购买10钻石的魔棒"));
        AppHost.tap(AppHost.find(room, "submint_tv"));
        assertEquals("100", text(game.getView(), R.id.fruit_coin_tv));
        assertEquals("0", ((TextView) AppHost.find(room, "diamond_num_tv")).getText().toString());

        // the game data is refreshed, then the server pushes 兔子's new round total of 30
        RxBus.getDefault().post(new FruitGameRefreshEvent());
        AppHost.settle();
        GameMagicAnimal push = new GameMagicAnimal();
        push.setAnimalId(((FruitGameDialog.AnimalAdapter) animals.getAdapter()).getItem(0).getId());
        push.setNum(30);
        RxBus.getDefault().post(new GameMagicAnimalEvent().setGameMagicAnimal(push));
        AppHost.settle();
        assertEquals("当前：30", text(laidOut(animals).getChildAt(0), R.id.tvBetting));

        // a second turn event of the round spins again, though the first already ended the countdown
        game.startRotation(1, 0);
        game.startRotation(1, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.settle();

        int betRound = round();
        AppHost.backend().passTime(601_000);
        RxBus.getDefault().post(turnEvent(betRound)); // the round's turn event comes twice
        turn(betRound);
        GameResultDialog result = resultDialog(room);
        assertNotNull("the round with the bet shows its result", result);
        assertEquals("it shows once", 1, ((FragmentActivity) room).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameResultDialog).count());
        result.dismiss();
        AppHost.settle();

        // a bet of 1 in that round, the 10 coin tapped before its answer; the game is closed while the round's
        // result shows, then the result
        laidOut((RecyclerView) game.getView().findViewById(R.id.fruit_rv)).getChildAt(0).findViewById(R.id.coin_bg_layout).performClick();
        laidOut((RecyclerView) game.getView().findViewById(R.id.coin_rv)).getChildAt(1).performClick();
        AppHost.settle();
        assertEquals("1", text(game.getView(), R.id.coin_count_tv));
        int closedRound = round();
        AppHost.backend().passTime(601_000);
        turn(closedRound);
        result = resultDialog(room);
        TextView time = game.getView().findViewById(R.id.fruit_time_tv);
        game.dismissAllowingStateLoss();
        AppHost.settle();
        result.dismiss();
        AppHost.settle();
        String shown = time.getText().toString();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the closed game counts down no round", shown, time.getText().toString());
        game = open(room);

        int nextRound = round();
        AppHost.backend().stop();
        turn(nextRound);
        assertNull("no result shows for the round whose result failed", resultDialog(room));
    }

    /** The running round's id, as the game reads it. */
    private static int round() {
        AtomicReference<FruitNowGameInfo> info = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().getNowGameInfo(new AresSubscriber<FruitNowGameInfo>() {
            @Override
            public void onSuccess(FruitNowGameInfo o) {
                info.set(o);
            }
        });
        AppHost.settle();
        return info.get().getActivityId();
    }

    /** The round's turn event: the wheel spins a second and stops, and a result has its second to show. */
    private static void turn(int round) {
        RxBus.getDefault().post(turnEvent(round));
        AppHost.settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.settle();
    }

    private static GameTurnEvent turnEvent(int round) {
        GameTurnResult turn = new GameTurnResult();
        turn.setActivityId(round);
        turn.setRotateSeconds(1);
        return new GameTurnEvent().setGameTurnResult(turn);
    }

    private static GameResultDialog resultDialog(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof GameResultDialog && f.isAdded()) {
                return (GameResultDialog) f;
            }
        }
        return null;
    }

    /** The more panel's activity grid -> its only entry, the fruit game; the events come before its game data. */
    private static FruitGameDialog open(Activity room, Object... early) throws Exception {
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView activities = laidOut((RecyclerView) AppHost.find(room, "rv_bottom"));
        assertEquals("[水果]", AppHost.texts(activities).toString());
        FragmentManager.FragmentLifecycleCallbacks opened = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                // the game has asked for its data and listens; its data is still on the way
                for (Object event : f instanceof FruitGameDialog ? early : new Object[0]) {
                    RxBus.getDefault().post(event);
                }
            }
        };
        FragmentManager fragments = ((FragmentActivity) room).getSupportFragmentManager();
        fragments.registerFragmentLifecycleCallbacks(opened, false);
        activities.getChildAt(0).performClick();
        AppHost.settle();
        fragments.unregisterFragmentLifecycleCallbacks(opened);
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof FruitGameDialog && f.isAdded()) {
                return (FruitGameDialog) f;
            }
        }
        throw new AssertionError("no fruit game");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
