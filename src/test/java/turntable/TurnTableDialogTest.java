package turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * The room turntable: the operator opens it in a user's room (games of 2 or 6 players, 10 or 50 gems a stake).
 * Entering the room, the owner sees the create panel with the first choices (2 players, 10 gems) and a gem
 * balance of 0; without playing along the owner creates the game: "游戏准备中", 0/2 players, 10 gems a stake.
 * Joining, confirmed, is refused for want of gems: the gem exchange opens and the game still counts 0/2. With 15
 * diamonds held, 10 gems bought there cost 10 diamonds and the join then goes through (1/2, 0 gems left); a second
 * exchange of 10 is refused (余额不足) and leaves the gems as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnTableDialogTest {

    @Test
    public void aJoinWithoutGemsOffersTheExchangeWhichBuysGemsWithDiamonds() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000319"));
        String roomId = AppHost.createRoom("Wheel hall", "1").getRoomId();
        AppHost.backend().credit(UserCache.getAccid(), 15);
        AppHost.online();
        AppHost.backend().openTurntable(roomId, new int[]{2, 6}, new int[]{10, 50});
        Activity room = AppHost.enterRoom(roomId);
        AppHost.settle();

        TurnTableDialog wheel = shown(TurnTableDialog.class);
        assertEquals(View.VISIBLE, wheel.findViewById(R.id.rl_create_game).getVisibility());
        assertEquals("2", text(wheel, R.id.tv_people));
        assertEquals("10", text(wheel, R.id.tv_money));
        assertEquals("宝石余额：0", text(wheel, R.id.tv_baoshi_left));

        wheel.findViewById(R.id.ll_selected_status).performClick(); // the owner does not play along
        wheel.findViewById(R.id.tv_start_game).performClick();
        AppHost.settle();
        assertEquals(View.GONE, wheel.findViewById(R.id.rl_create_game).getVisibility());
        assertEquals("游戏准备中", text(wheel, R.id.tv_game_status));
        assertEquals("0/2", text(wheel, R.id.tv_people_num));
        assertEquals("10", text(wheel, R.id.tv_diamond_num));

        wheel.findViewById(R.id.iv_join).performClick();
        MessageDialog ask = shown(MessageDialog.class);
        click(ask.getWindow().getDecorView(), room.getString(R.string.sure));
        for (int i = 0; i < 5 && !(ShadowDialog.getLatestDialog() instanceof TurnTableRechargeDialog); i++) {
            AppHost.settle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof TurnTableRechargeDialog);
        assertEquals("0/2", text(wheel, R.id.tv_people_num));
        assertEquals("宝石余额：0", text(wheel, R.id.tv_baoshi_left));

        TurnTableRechargeDialog exchange = shown(TurnTableRechargeDialog.class);
        assertEquals("余额:15", text(exchange, R.id.tv_diamond_left));
        ((TextView) exchange.findViewById(R.id.et_num)).setText("10");
        assertEquals("10", text(exchange, R.id.tv_diamond_total));
        AppHost.tap(exchange.findViewById(R.id.ll_recharge));
        assertFalse(exchange.isShowing());
        assertEquals("宝石余额：10", text(wheel, R.id.tv_baoshi_left));
        AppHost.tap(wheel.findViewById(R.id.iv_join));
        click(shown(MessageDialog.class).getWindow().getDecorView(), room.getString(R.string.sure));
        AppHost.settle();
        assertEquals("1/2", text(wheel, R.id.tv_people_num));
        assertEquals("宝石余额：0", text(wheel, R.id.tv_baoshi_left));

        AppHost.tap(wheel.findViewById(R.id.ll_get_baoshi));
        exchange = shown(TurnTableRechargeDialog.class);
        assertEquals("余额:5", text(exchange, R.id.tv_diamond_left));
        ((TextView) exchange.findViewById(R.id.et_num)).setText("10");
        AppHost.tap(exchange.findViewById(R.id.ll_recharge));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(exchange.isShowing());
        assertEquals("宝石余额：0", text(wheel, R.id.tv_baoshi_left));
    }

    static <T extends Dialog> T shown(Class<T> kind) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), kind.isInstance(d) && d.isShowing());
        return kind.cast(d);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text under root. */
    private static void click(View root, String text) {
        View v = withText(root, text);
        assertTrue(text, v != null);
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
