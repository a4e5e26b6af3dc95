package app.chatroom.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.chatroom.GameRoomResponse;
import com.eltalin.room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The game room list: a tap on the first row's lower bar reaches the list's child-click listener, and
 * a refreshed page's copy of a shown room updates that room's row.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRoomAdapterTest {

    @Test
    public void firstRowsBarTapReachesTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GameRoomAdapter adapter = new GameRoomAdapter();
        int[] tapped = {-1};
        adapter.setOnItemChildClickListener((a, view, position) -> tapped[0] = position);
        list.setAdapter(adapter);
        adapter.setList(new ArrayList<>(Collections.singletonList(new GameRoomResponse())));
        layOut(list);
        list.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        assertEquals(0, tapped[0]);
    }

    @Test
    public void refreshedRoomShowsItsNewDetailsInItsRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GameRoomAdapter adapter = new GameRoomAdapter();
        list.setAdapter(adapter);
        adapter.setList(new ArrayList<>(Collections.singletonList(room(7, "Chess night", 3))));
        layOut(list);
        assertEquals("Chess night", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name_tv)).getText().toString());

        // the next page lists the same room, renamed and fuller, and one new room
        adapter.mergeRooms(new ArrayList<>(Arrays.asList(room(7, "Chess finals", 5), room(8, "Go club", 1))));
        layOut(list);
        assertEquals(2, adapter.getItemCount());
        assertEquals("Chess finals", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_name_tv)).getText().toString());
        assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.recommend_number_tv)).getText().toString());
    }

    private static GameRoomResponse room(int id, String name, int people) {
        GameRoomResponse room = new GameRoomResponse();
        room.setRoomId(id);
        room.setRoomName(name);
        room.setPersonNum(people);
        return room;
    }

    /** Measures and lays out the list on a phone-size screen, so that its rows are bound. */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
