/*
 * Checks, under Robolectric, that the room's contribution ranking counts only gifts sent in that
 * room and orders givers by worth. Gifts are sent through the chat-room module by sendGift, which
 * waits on AppHost.settle and fails unless the send reported success. The room is then entered
 * with the last signed-in listener still cached, and the ranking is opened from the popularity
 * badge. The dialog window is laid out until its pages load, and its visible texts are read in
 * order. The dialog helper finds the shown RankingDialog among the activity's fragments.
 */
package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.SendChatRoomGiftRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.room.fragment.RankItemFragment;
import com.eltalin.room.fragment.RoomRankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.pager2.TitledFragmentAdapter;
import host.AppHost;

/**
 * The room's contribution board is built from the gifts sent in that room: two listeners send the
 * host gifts of different worth (and one also sends in another room, which must not count); in the
 * room, the popularity badge opens the ranking, whose contribution tab lists the bigger giver first;
 * its 周榜, tapped once, shows the week's list.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingDialogTest {

    @Test
    public void contributionBoardRanksTheRoomsGivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Each rose is worth 30. The big giver's 2 roses make 60 and the small giver's 1 rose in
        // this room makes 30. The 5 roses sent to the other room (150) would put the small giver
        // first if they counted.
        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);

        UserCache.saveLoginInfo(AppHost.signIn("13800000171"));
        // The host's account id is read while the host's login is cached, and each send below uses
        // it as the recipient.
        String hostUid = UserCache.getAccid();
        String roomId = AppHost.createRoom("Board lounge", "1").getRoomId();
        UserCache.saveLoginInfo(AppHost.signIn("13800000174"));
        String otherRoom = AppHost.createRoom("Other lounge", "1").getRoomId();

        UserLoginInfo big = AppHost.signIn("13800000172");
        UserCache.saveLoginInfo(big);
        // Each giver is credited before sending so the gifts can be paid for: 100 covers 2 x 30,
        // and 200 covers 30 + 150.
        AppHost.backend().credit(UserCache.getAccid(), 100);
        sendGift(rose, 2, hostUid, roomId);
        UserLoginInfo small = AppHost.signIn("13800000173");
        UserCache.saveLoginInfo(small);
        AppHost.backend().credit(UserCache.getAccid(), 200);
        sendGift(rose, 1, hostUid, roomId);
        sendGift(rose, 5, hostUid, otherRoom);

        Activity room = AppHost.enterRoom(roomId);

        AppHost.find(room, "ll_hot_human").performClick();
        AppHost.settle();
        RankingDialog dialog = dialog(room);
        assertNotNull(AppHost.describe(room), dialog);
        View board = dialog.getDialog().getWindow().getDecorView();
        // Each round advances the main looper by a second and lays the window out again at
        // 1080x1920, so requested pages can load and bind their rows before the texts are read.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the shown page asks for its list
            AppHost.settle();
            board.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            board.layout(0, 0, 1080, 1920);
        }
        List<String> texts = AppHost.texts(board);
        String bigName = big.getUserInfo().getUserName();
        String smallName = small.getUserInfo().getUserName();
        int bigAt = texts.indexOf(bigName);
        int smallAt = texts.indexOf(smallName);
        // The texts come in layout order, so a smaller index for the big giver means that row sits
        // higher on the board.
        assertTrue(texts.toString(), bigAt >= 0 && smallAt > bigAt);
        // The slice between the two names covers the big giver's row, where the worth must appear
        // as 60.
        assertTrue("the bigger giver's row shows 2 x 30: " + texts, texts.subList(bigAt, smallAt).contains("60"));

        // the board's 周榜, tapped once, shows the week's list
        RoomRankFragment contribution = null;
        // The last child fragment with rankType 2 is kept and used as the contribution tab.
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            contribution = f instanceof RoomRankFragment && ((RoomRankFragment) f).rankType == 2 ? (RoomRankFragment) f : contribution;
        }
        AppHost.tap(contribution.tabLayout.getChildAt(2));
        RankItemFragment shown = (RankItemFragment) ((TitledFragmentAdapter) contribution.viewPager.getAdapter()).getItem(contribution.viewPager.getCurrentItem());
        // After the tab at index 2 is tapped, the current pager page must be the list with
        // itemType 3.
        assertEquals("the pager shows the week's list", 3, shown.itemType);
        assertTrue(AppHost.texts(shown.getView()).toString(), AppHost.texts(shown.getView()).contains(bigName));
    }

    private static void sendGift(int giftId, int num, String to, String roomId) {
        SendChatRoomGiftRequest request = new SendChatRoomGiftRequest();
        request.setGiftId(giftId);
        request.setGiftNum(num);
        request.setUidList(to);
        request.setRoomId(roomId);
        AtomicReference<Object> sent = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().postSendMyChatRoomGift(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                sent.set(o);
            }
        });
        AppHost.settle();
        assertNotNull("the gift went out", sent.get());
    }

    /**
     * Returns null when no RankingDialog has a created dialog, and the caller then reports the
     * activity's description.
     */
    private static RankingDialog dialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof RankingDialog && ((DialogFragment) f).getDialog() != null) {
                return (RankingDialog) f;
            }
        }
        return null;
    }
}
