package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * A visitor in someone's room taps "收藏" (it turns to "已收藏"); the rooms tab's collected list
 * (type -3) then lists that room.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRoomFragmentTest {

    @Test
    public void collectedRoomIsListed() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000042"));
        ChatRoomDetailInfo created = AppHost.createRoom("Star hall", "1");

        AppHost.signInWithIm("13800000043");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StorageRoomFragment collected = StorageRoomFragment.getInstance();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, collected).commitNow();
        AppHost.settle();
        assertFalse(listed(host).contains("Star hall"));

        Activity room = AppHost.enterRoom(created.getRoomId());
        TextView collect = (TextView) AppHost.find(room, "tv_collect_room");
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        AppHost.settle();
        assertEquals("已收藏", collect.getText().toString());

        collected.onRefresh(null); // pulled down to refresh
        AppHost.settle();
        assertTrue(listed(host), listed(host).contains("Star hall"));
    }

    private static String listed(Activity host) {
        View list = AppHost.find(host, "list_rv");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return String.join("\n", AppHost.texts(list));
    }
}
