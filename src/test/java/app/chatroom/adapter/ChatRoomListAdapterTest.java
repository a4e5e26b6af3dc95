/*
 * Checks that merging a later page into the room list updates a room already on screen instead of
 * adding a second row for it. Room 7 first shows as "Star hall" with 3 people; a page holding room
 * 7 as "Star stage" with 5 and a new room 8 must leave two rows, the first showing the new name
 * and count. Rows are bound by a real measure and layout through GameRoomAdapterTest's helper
 * before their text is read.
 */
package app.chatroom.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The room list: a later page's copy of a shown room updates that room's row.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListAdapterTest {

    @Test
    public void laterPagesCopyOfAShownRoomShowsItsNewDetailsInItsRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatRoomListAdapter adapter = new ChatRoomListAdapter();
        list.setAdapter(adapter);
        // Collections.singletonList is immutable, so it is copied into an ArrayList; a singleton
        // list would throw on any later add.
        adapter.setList(new ArrayList<>(Collections.singletonList(room("7", "Star hall", 3))));
        // Without a measure and layout the RecyclerView has no children, and getChildAt(0) would
        // return null.
        GameRoomAdapterTest.layOut(list);
        assertEquals("Star hall", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name_tv)).getText().toString());

        // the next page lists the same room, renamed and fuller, and one new room
        adapter.upsertData(new ArrayList<>(Arrays.asList(room("7", "Star stage", 5), room("8", "Moon hall", 1))));
        GameRoomAdapterTest.layOut(list);
        // Two rows, not three: room 7 appears in both pages and must be merged, while room 8 is
        // new.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Star stage", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name_tv)).getText().toString());
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_number_tv)).getText().toString());
    }

    /**
     * The room id is text here, so the merge is keyed on that text.
     */
    private static ChatRoomBasicInfo room(String id, String title, int people) {
        ChatRoomBasicInfo room = new ChatRoomBasicInfo();
        room.setRoomid(id);
        room.setTitle(title);
        room.setNum(people);
        return room;
    }
}
