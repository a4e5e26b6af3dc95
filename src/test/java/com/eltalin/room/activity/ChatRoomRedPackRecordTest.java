package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.room.fragment.RedPacketRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A guest grabs the whole of the host's 1-share red pack of 20 diamonds in the room and sends one of 30; from the
 * grab result's record entry, the received tab lists the host's pack with its total, 20, and the sent tab the
 * guest's own with its total, 30.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomRedPackRecordTest {

    @Test
    public void recordsShowAGrabbedAndASentPackWithTheirTotals() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13836000021");
        UserCache.saveLoginInfo(host);
        AppHost.backend().credit(host.getUserInfo().getAccid(), 100);
        String roomId = AppHost.createRoom("Envelope hall", "1").getRoomId();
        sendPack(1, 20, roomId);

        UserLoginInfo guest = AppHost.signIn("13836000022");
        UserCache.saveLoginInfo(guest);
        AppHost.backend().credit(guest.getUserInfo().getAccid(), 100);
        Activity room = AppHost.enterRoom(roomId);
        AppHost.find(room, "red_pack_iv").performClick(); // the host's open pack, grabbed whole
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the opening animation, then the result
        Activity result = AppHost.next(room);
        sendPack(1, 30, roomId);

        AppHost.find(result, "more_iv").performClick(); // the grab result's record entry
        Activity records = AppHost.next(result);
        List<View> tabs = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
            if (f instanceof RedPacketRecordFragment) {
                tabs.add(f.getView());
            }
        }
        assertEquals(2, tabs.size());
        assertEquals("20", ((TextView) tabs.get(0).findViewById(id(records, "tv_mine_total_umoney"))).getText().toString());
        assertTrue(rows(tabs.get(0)).toString(), rows(tabs.get(0)).contains(host.getUserInfo().getUserName()) && rows(tabs.get(0)).contains("20"));
        assertEquals("30", ((TextView) tabs.get(1).findViewById(id(records, "tv_mine_total_umoney"))).getText().toString());
        assertTrue(rows(tabs.get(1)).toString(), rows(tabs.get(1)).contains("30") && !rows(tabs.get(1)).contains("20"));
    }

    /** The signed-in user sends a pack in the room by the red pack screen's send call (shares, diamonds). */
    private static void sendPack(int shares, int diamonds, String roomId) {
        BizLayer.getInstance().getChatRoomModule().postSendChatRoomRedBag(shares, diamonds, 1, 0, null, roomId, 0, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    private static List<String> rows(View tab) {
        RecyclerView list = tab.findViewById(tab.getResources().getIdentifier("rv_red_packets_record", "id", tab.getContext().getPackageName()));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return AppHost.texts(list);
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
