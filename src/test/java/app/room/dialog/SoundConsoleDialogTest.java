/*
 * Checks that a voice picked in the room's sound console and the ear-return switch reach the call
 * engine, and that both are shown again when the console is reopened. openConsole opens the more
 * panel and clicks the action whose text matches the console's string resource. laidOut forces a
 * 1080x1920 layout so list children exist for lookups, and voice finds the item_btn TextView whose
 * text equals a voice title. Between the two openings the console is closed through its dialog's
 * back handling.
 */
package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.commonwidget.SwitchTextButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.call.CallManager;
import host.AppHost;

/**
 * In the host's room the sound console (more → 调音台) offers the voices; "大叔" changes the voice in the call
 * engine, the ear return is switched on; opened again, the console still shows "大叔" chosen and the ear return on.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundConsoleDialogTest {

    @Test
    public void hostChangesVoiceAndTurnsOnEarReturn() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000312"));
        String roomId = AppHost.createRoom("Voice lounge", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        openConsole(room);
        RecyclerView voices = laidOut((RecyclerView) AppHost.find(room, "voice_changer_rv"));
        assertEquals("[原声, 大叔, 正太, 猪八戒, 空灵, 浩克, 萝莉, 电台KTV, 演唱会, 录音棚]", AppHost.texts(voices).toString());
        voice(voices, "大叔").performClick();
        AppHost.settle();
        // The choice is checked on the engine itself rather than only in the list, so the click
        // must have reached CallManager.
        assertEquals(33685760, CallManager.engine.getAudioEffectPreset());
        ((SwitchTextButton) AppHost.find(room, "sb_ear_return")).performClick();
        AppHost.settle();
        assertTrue(CallManager.engine.isInEarMonitoringEnabled());
        // Each SoundConsoleDialog in the activity's fragment manager gets a back press, which
        // closes the console before it is opened again.
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (shown instanceof SoundConsoleDialog) {
                ((SoundConsoleDialog) shown).getDialog().onBackPressed(); // the back key on the console
            }
        }
        AppHost.settle();

        openConsole(room);
        voices = laidOut((RecyclerView) AppHost.find(room, "voice_changer_rv"));
        // The selection is recognised only by text colour: white marks the chosen voice, and any
        // other colour an unchosen one.
        assertEquals(Color.WHITE, voice(voices, "大叔").getCurrentTextColor());
        assertTrue(voice(voices, "原声").getCurrentTextColor() != Color.WHITE);
        assertTrue(((SwitchTextButton) AppHost.find(room, "sb_ear_return")).isChecked());
    }

    /** The more button, then the console's entry in its panel. */
    private static void openConsole(Activity room) throws InterruptedException {
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        // A second pause after the panel opens keeps the console click outside the same 500 ms
        // window as the more-button click.
        Thread.sleep(600);
        String label = room.getString(room.getResources().getIdentifier("tiao_yin_tai", "string", room.getPackageName()));
        RecyclerView actions = laidOut((RecyclerView) AppHost.find(room, "rv_action"));
        // Only laid-out children are searched, so the console entry must fall within the 1080x1920
        // area; otherwise the AssertionError lists the texts that were found.
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains(label)) {
                actions.getChildAt(i).performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError(label + " not in " + AppHost.texts(actions));
    }

    private static TextView voice(RecyclerView voices, String title) {
        for (int i = 0; i < voices.getChildCount(); i++) {
            TextView button = voices.getChildAt(i).findViewById(voices.getResources().getIdentifier("item_btn", "id",
                    voices.getContext().getPackageName()));
            // contentEquals compares against whatever CharSequence the button holds, so styled
            // text still matches its plain title.
            if (title.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError(title + " not in " + AppHost.texts(voices));
    }

    /**
     * Measures with exact 1080x1920 specs and lays out so the list attaches child views that
     * getChildAt can return.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
