/*
 * As the sender, the test funds an account, makes a random red packet on the backend and sends it
 * to the receiver's account. Then, as the receiver with IM, it opens the chat, feeds in the
 * packet's IM message and binds the packet row by hand. The packet view is tapped with the HTTP
 * base URL pointed at a closed local port, and the stored message's extra must stay "0". The URL
 * is then restored and the same view tapped again, after which the row must read 已领取 and the extra
 * must be "1".
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.recharge.RedPacket;
import com.eltalin.base.network.entity.recharge.SendRedBagRequest;
import com.eltalin.base.network.entity.recharge.SendRedBagResponse;
import com.eltalin.message.custom.RXRedBagMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The receiver of a private red packet claims it from its row in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRedPacketClaimTest {

    @Test
    public void aClaimThatGotNoAnswerCanBeTappedAgain() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Signing in as the receiver here only yields its account id; the sign-in below replaces
        // the session with the sender's.
        String me = AppHost.signIn("13800000042").getUserInfo().getAccid();
        UserLoginInfo sender = AppHost.signIn("13800000041");
        // The sender's login is cached so that the packet calls below run under the sender's
        // account.
        UserCache.saveLoginInfo(sender);
        String peer = sender.getUserInfo().getAccid();
        // The credit of 1000 gives the sender a balance to pay for the packet.
        AppHost.backend().credit(peer, 1000);
        AtomicReference<RedPacket> made = new AtomicReference<>();
        // The packet arrives through the subscriber; made is read only after the settle below has
        // run the call.
        BizLayer.getInstance().getMessageModule().getRandomRedBag(new AresSubscriber<RedPacket>() {
            @Override
            public void onSuccess(RedPacket redPacket) {
                made.set(redPacket);
            }
        });
        AppHost.settle();
        SendRedBagRequest send = new SendRedBagRequest();
        // The receiver's account id goes in buid, and the packet's numeric id is sent as a string.
        send.setBuid(me);
        send.setId(String.valueOf(made.get().getId()));
        BizLayer.getInstance().getMessageModule().postSendRedBag(send, new AresSubscriber<SendRedBagResponse>() {
            @Override
            public void onSuccess(SendRedBagResponse response) {
            }
        });
        AppHost.settle();

        // From here on the session is the receiver's, signed in with IM.
        AppHost.signInWithIm("13800000042");
        Application app = RuntimeEnvironment.getApplication();
        Activity chat = AppHost.openConversation(peer);
        // The wire body carries the packet's id as orderid and its amount as umoney, so a claim
        // from this row refers to the packet made above.
        byte[] wire = ("{\"content\":\"[红包]\",\"extra\":{\"orderid\":\"" + made.get().getId() + "\",\"umoney\":\""
                + made.get().getMoney() + "\"}}").getBytes(StandardCharsets.UTF_8);
        // The content object is built from the bytes, not passed as a type name and raw payload.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, peer, peer, new RXRedBagMessageContent(wire));
        AppHost.settle();

        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        RecyclerView.Adapter<ViewHolder> adapter = (BaseAdapter<?>) list.getAdapter();
        // Row 0 is the peer's header card; the packet follows it.
        ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        int packet = app.getResources().getIdentifier("rl_main", "id", app.getPackageName());
        // Before any tap the row reads 未领取.
        assertTrue(AppHost.texts(row.itemView).toString(), AppHost.texts(row.itemView).contains("未领取"));

        // The first tap's claim gets no answer: the phone's network drops (nothing listens there).
        HttpUrlManager.saveHttpUrl("http://127.0.0.1:1/");
        // The claim request targets the closed port, so no answer comes back.
        row.itemView.findViewById(packet).performClick();
        AppHost.settle();
        // The packet is the only message in the history, so get(0) is it; its extra stays "0"
        // after the failed claim.
        assertEquals("0", AppHost.messagesWith(peer).get(0).getExtra());

        // Back online, the next tap claims the packet.
        AppHost.pointAtBackend();
        // The same bound holder is clicked again, now that the base URL points at the backend.
        row.itemView.findViewById(packet).performClick();
        AppHost.settle();
        List<String> texts = AppHost.texts(row.itemView);
        assertTrue(texts.toString(), texts.contains("已领取"));
        assertEquals("1", AppHost.messagesWith(peer).get(0).getExtra());
    }
}
