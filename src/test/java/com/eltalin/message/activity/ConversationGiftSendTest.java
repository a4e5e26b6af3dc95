package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.play.BalanceEntity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.config.ConfigManager;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import gift.GiftManager;
import gift.GiftManager2;

import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * A gift sent from the private chat's gift panel (its first opening shows the balance held): the chat
 * shows its row with the gift's name and count. The combo countdown that a send starts stops as the panel closes.
 */
// The cases share the app's statics (one JVM per class): the first-start case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ConversationGiftSendTest {

    @Test
    public void sentGiftRowNamesTheGift() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.backend().addGift("热门", "玫瑰", 10);
        String peer = AppHost.signIn("13800000382").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000381");
        AppHost.backend().credit(UserCache.getAccid(), 100);
        Activity chat = AppHost.openConversation(peer);
        assertEquals("its first opening shows the balance held", "100.0", sendFirstGift(chat, "玫瑰"));

        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            texts.addAll(AppHost.texts(row.itemView));
        }
        assertTrue(texts.toString(), texts.toString().contains("玫瑰x1"));
    }

    @Test
    public void sentGiftWhenTheChatIsOpenedAgainIsChargedOnce() throws Exception {
        Intent open = chatWithRose("13800000384", "13800000383");
        ConversationActivity chat = (ConversationActivity) AppHost.launch(open);
        // costs are compared, not balances: the first case's chat screen is still up in this JVM
        sendFirstGift(chat, "玫瑰");
        int before = balance();
        // the same chat opened again (as from its notification) comes in as a new intent
        chat.onNewIntent(open);
        AppHost.settle();
        sendFirstGift(chat, "玫瑰");

        assertEquals("the gift costs as much as before the chat was opened again", 100 - before, before - balance());
    }

    @Test
    public void sentGiftsComboCountsItsSecondsWhenThePanelOpensAgain() throws Exception {
        Activity chat = AppHost.launch(chatWithRose("13800000386", "13800000385")); // a combo window of 3 s
        sendFirstGift(chat, "玫瑰");
        // the gift picked last keeps a send's combo counter (as within 3 s of it), and the panel opens again
        int picked = GiftManager2.getInstance().getPositionsTab2()[3];
        GiftManager.getInstance().recordGiftBatter(new GiftBatterInfo(picked, 1, 3000), null, null);
        AppHost.find(chat, "aurora_framelayout_menuitem_gift").performClick();
        ShadowLooper.idleMainLooper();
        String label = ((TextView) AppHost.find(chat, "gift_footer_send")).getText().toString();
        assertTrue("the 3 s window counts down from 3 s: " + label, label.matches("连击[1-3]s"));
    }

    @Test
    public void sentGiftsComboCountdownStopsWithThePanel() throws Exception {
        Activity chat = AppHost.launch(chatWithRose("13800004320", "13800004321")); // a combo window of 3 s
        sendFirstGift(chat, "玫瑰");
        // sent again: the panel closes as its send label starts counting down the combo window
        AppHost.find(chat, "aurora_framelayout_menuitem_gift").performClick();
        AppHost.settle();
        View decor = laidOut(panel(chat));
        ((RecyclerView) decor.findViewById(id(chat, "rv_gift_list"))).getChildAt(0).findViewById(id(chat, "gift_item")).performClick();
        TextView send = decor.findViewById(id(chat, "gift_footer_send"));
        send.performClick();
        AppHost.settle(); // the panel closes, and the chat's combo burst runs out its 3 s meanwhile
        String label = send.getText().toString();
        assertTrue("the closed panel's countdown stopped with it, not ran on to its end: " + label, label.startsWith("连击"));
    }

    /**
     * The private chat of a user (myPhone, signed in with IM, 100 diamonds held) with peerPhone, as its
     * intent opens it, with a rose (10 diamonds, a combo window of 3 s) in the gift catalog.
     */
    private static Intent chatWithRose(String peerPhone, String myPhone) {
        AppHost.pointAtBackend();
        ConfigManager.getInstance().refresh();
        AppHost.settle();
        AppHost.backend().addGift("热门", "玫瑰", 10);
        String peer = AppHost.signIn(peerPhone).getUserInfo().getAccid();
        AppHost.signInWithIm(myPhone);
        AppHost.backend().credit(UserCache.getAccid(), 100);
        return new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("mHisAccid", peer).putExtra("mHisNickname", "peer").putExtra("displayMode", 0);
    }

    private static int balance() {
        AtomicReference<BalanceEntity> balance = new AtomicReference<>();
        BizLayer.getInstance().getSkillModule().getUserBalance(new AresSubscriber<BalanceEntity>() {
            @Override
            public void onSuccess(BalanceEntity b) {
                balance.set(b);
            }
        });
        AppHost.settle();
        return balance.get().getNum();
    }

    /**
     * The chat's gift panel: the catalog's first gift (named gift) picked and sent; the combo burst run out.
     * Returns the balance that the panel's first opening showed.
     */
    static String sendFirstGift(Activity chat, String gift) {
        // the panel loads the catalog as it first opens and lists it from the next opening on
        AppHost.find(chat, "aurora_framelayout_menuitem_gift").performClick();
        AppHost.settle();
        String balance = ((TextView) AppHost.find(chat, "gift_footer_umoney")).getText().toString();
        panel(chat).dismiss();
        AppHost.settle();
        AppHost.find(chat, "aurora_framelayout_menuitem_gift").performClick();
        AppHost.settle();
        View decor = laidOut(panel(chat));
        // the catalog's one gift, the gift tab's first
        View item = ((RecyclerView) decor.findViewById(id(chat, "rv_gift_list"))).getChildAt(0);
        assertTrue(AppHost.texts(item).toString(), AppHost.texts(item).contains(gift));
        item.findViewById(id(chat, "gift_item")).performClick();
        AppHost.find(chat, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();
        return balance;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static DialogFragment panel(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no gift panel shown");
    }

    /** The panel's window, after a layout pass (its pages and grids fill while laid out). */
    private static View laidOut(DialogFragment panel) {
        View decor = panel.getDialog().getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            AppHost.settle();
        }
        return decor;
    }
}
