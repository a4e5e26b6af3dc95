/*
 * Signs two accounts in on the test backend, makes each follow the other, then types into the
 * friend search box twice. The first search uses the friend's user name, and that name must appear
 * in the list's texts. The second search matches nobody, so the adapter must hold no data and the
 * list must show the empty-friend text in place of the earlier row.
 */
package com.eltalin.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import host.AppHost;

/** The friend search lists a friend by name; a second search that matches nobody shows the empty page, none of the earlier rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    @Test
    public void searchWithNoMatchClearsTheEarlierRows() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Both accounts must exist before the follow calls, since each call takes the two login
        // records.
        UserLoginInfo friend = AppHost.signIn("13800000352");
        UserLoginInfo me = AppHost.signIn("13800000351");
        // each follows the other (the profile's follow call): friends
        AppHost.follow(friend, me);
        AppHost.follow(me, friend);

        Activity search = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class));
        // Views are looked up by their id name. The same two views are reused for both searches.
        EditText input = (EditText) AppHost.find(search, "search_ev");
        RecyclerView rows = (RecyclerView) AppHost.find(search, "list_rv");
        // Nothing is tapped after typing, so the text change alone has to start the search, and
        // settle must run before the result reaches the list.
        input.setText(friend.getUserInfo().getUserName());
        AppHost.settle();
        // The screen's description is the failure message, so a miss prints everything shown.
        assertTrue(AppHost.describe(search), AppHost.texts(rows).contains(friend.getUserInfo().getUserName()));

        input.setText("nobody");
        AppHost.settle();
        // Checking the adapter's data as well as the screen catches an empty page that is drawn
        // while the friend's earlier row is still held.
        assertEquals(AppHost.describe(search), 0, ((SearchFriendActivity) search).adapter.getData().size());
        // The empty page is drawn inside the same RecyclerView, so its text is read from the
        // list's texts.
        assertTrue(AppHost.describe(search), AppHost.texts(rows).contains(search.getString(com.eltalin.mine.R.string.empty_friend)));
    }

}
