package turntable;

import static org.junit.Assert.assertEquals;
import static turntable.TurnTableDialogTest.shown;
import static turntable.TurnTableDialogTest.text;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.turntable.GemInfoResponse;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A turntable game of three at 10 gems, the owner playing along: a second player's join, from their own device,
 * shows on the owner's open turntable (2/3); the third's fills it and it plays: two spins put players out, then the
 * owner's screen shows the winner with the pot (+30), by which the winner's gems rose (the others' stay spent).
 */
@RunWith(RobolectricTestRunner.class)
public class TurnTableGameTest {

    @Test
    public void anotherPlayersJoinShowsAndAFullGameShowsItsWinnerPaidThePot() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo[] players = {AppHost.signInWithIm("13800000320"), AppHost.signIn("13800000321"), AppHost.signIn("13800000322")};
        for (UserLoginInfo p : players) {
            AppHost.backend().credit(p.getUserInfo().getAccid(), 10);
            UserCache.saveLoginInfo(p);
            BizLayer.getInstance().getChatRoomModule().requestPostBuyGem(10, new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                }
            });
            AppHost.settle();
        }
        UserCache.saveLoginInfo(players[0]);
        String roomId = AppHost.createRoom("Wheel game", "1").getRoomId();
        AppHost.online();
        AppHost.backend().openTurntable(roomId, new int[]{3}, new int[]{10});
        AppHost.enterRoom(roomId);
        AppHost.settle();
        TurnTableDialog wheel = shown(TurnTableDialog.class);
        AppHost.tap(wheel.findViewById(R.id.tv_start_game)); // the owner plays along
        AppHost.settle();
        assertEquals("1/3", text(wheel, R.id.tv_people_num));

        join(players[1], roomId, players[0]);
        assertEquals("2/3", text(wheel, R.id.tv_people_num));
        join(players[2], roomId, players[0]);
        String winner = text(shown(TurnTableWinnerDialog.class), R.id.tv_name);
        int winners = 0;
        for (UserLoginInfo p : players) {
            boolean won = winner.equals(p.getUserInfo().getUserName() + "\n+30");
            winners += won ? 1 : 0;
            assertEquals(won ? "30" : "0", gems(p));
        }
        assertEquals(winner, 1, winners);
    }

    /** Another user joins the game from their device (the join call); the device's own user signs in again. */
    private static void join(UserLoginInfo who, String roomId, UserLoginInfo device) {
        UserCache.saveLoginInfo(who);
        BizLayer.getInstance().getChatRoomModule().requestJoinTurnGame(roomId, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.awaitBackground();
        UserCache.saveLoginInfo(device);
        AppHost.settle();
    }

    private static String gems(UserLoginInfo who) {
        UserCache.saveLoginInfo(who);
        AtomicReference<String> gems = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().requestGetRussianWheelGemInfo(new AresSubscriber<GemInfoResponse>() {
            @Override
            public void onSuccess(GemInfoResponse info) {
                gems.set(info.getExchange().getGem());
            }
        });
        AppHost.settle();
        return gems.get();
    }
}
