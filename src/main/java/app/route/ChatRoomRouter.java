/*
 * Opens chat-room, game-room, live-room and related screens through ARouter. Each method builds
 * one route path and attaches its arguments as named extras before navigating. Room detail objects
 * travel as Serializable extras, while openRedPackReceive passes its envelope through StaticStore
 * instead. Several openers are shorthands that fill defaults and delegate to a fuller variant.
 * Fragment getters return the instance ARouter creates, and the name getters resolve a route to
 * its destination class name without opening it.
 */
package app.route;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;

import app.util.StaticStore;

public class ChatRoomRouter {
    /**
     * completion resolves the route's destination class in place; when the postcard has no
     * destination, the bare activity name is returned, so callers always get a non-null string.
     */
    public static String getGameRoomName() {
        Postcard postcard = ARouter.getInstance().build("/room/GameRoomActivity");
        LogisticsCenter.completion(postcard);
        return postcard.getDestination() != null ? postcard.getDestination().getName() : "GameRoomActivity";
    }

    public static String getLiveChatRoomName() {
        Postcard postcard = ARouter.getInstance().build("/room/LiveChatRoomActivity");
        LogisticsCenter.completion(postcard);
        return postcard.getDestination() != null ? postcard.getDestination().getName() : "LiveChatRoomActivity";
    }

    public static void openAuthFace(String card, String name) {
        ARouter.getInstance().build("/room/AuthFaceActivity").withString("card", card).withString("name", name).navigation();
    }

    public static void openChatRoom(ChatRoomDetailInfo chatRoomDetailInfo) {
        // Sent as a Serializable extra under mChatRoomDetailInfo, the same key used by
        // openChatRoomInfo, openGameRoomCreate and openLiveChatRoom.
        ARouter.getInstance().build("/room/ChatRoomActivity").withSerializable("mChatRoomDetailInfo", chatRoomDetailInfo).navigation();
    }

    public static void openChatRoomEdit(String roomId) {
        ARouter.getInstance().build("/room/ChatRoomEditActivity").withSerializable("roomId", roomId).navigation();
    }

    public static Fragment getChatroomFragment() {
        // Routed under the meet group path rather than room, like getVisitorChatRoomFragment.
        return (Fragment) ARouter.getInstance().build("/meet/ChatroomFragment").navigation();
    }

    public static void openChatRoomInfo(ChatRoomDetailInfo chatRoomDetailInfo) {
        ARouter.getInstance().build("/activity/ChatRoomInfoActivity").withSerializable("mChatRoomDetailInfo", chatRoomDetailInfo).navigation();
    }

    public static void openChatRoomList() {
        ARouter.getInstance().build("/room/ChatRoomListActivity").navigation();
    }

    public static void openChatRoomLock(String roomId, String nobleUrl) {
        ARouter.getInstance().build("/activity/ChatRoomLockActivity").withString("roomId", roomId).withString("nobleUrl", nobleUrl).navigation();
    }

    /**
     * Shares ChatRoomLockActivity with openChatRoomLock and differs only by the added roomName
     * extra.
     */
    public static void openChatRoomLockWithName(String roomId, String roomName, String nobleUrl) {
        ARouter.getInstance().build("/activity/ChatRoomLockActivity").withString("roomId", roomId).withString("roomName", roomName).withString("nobleUrl", nobleUrl).navigation();
    }

    public static void openRedPackReceive(GrabRedEnvelope grabRedEnvelope) {
        // The envelope is placed in StaticStore under the key GrabRedEnvelope rather than sent as
        // an extra, and this happens before navigation starts; the route itself carries only a
        // type extra of 1.
        StaticStore.put("GrabRedEnvelope", grabRedEnvelope);
        ARouter.getInstance().build("/activity/ChatRoomRedPackReceiveActivity").withInt("type", 1).navigation();
    }

    public static void openRedPackRecord(int chatType) {
        ARouter.getInstance().build("/activity/ChatRoomRedPackRecordActivity").withInt("chatType", chatType).navigation();
    }

    /**
     * Each of the seven parameters maps to exactly one extra; note that host is stored under the
     * key isHost.
     */
    public static void openChatRoomRightMore(String roomHostUid, boolean host, boolean hasMagicAuthority, boolean hasHallucinationAuthority, int roomType, String roomId, int pkStatus) {
        ARouter.getInstance().build("/activity/ChatRoomRightMoreActivity")
                .withString("roomHostUid", roomHostUid)
                .withBoolean("isHost", host)
                .withBoolean("hasMagicAuthority", hasMagicAuthority)
                .withBoolean("hasHallucinationAuthority", hasHallucinationAuthority)
                .withInt("roomType", roomType)
                .withString("roomId", roomId)
                .withInt("pkStatus", pkStatus)
                .navigation();
    }

    public static void openCreateNewRoom() {
        ARouter.getInstance().build("/activity/CreateNewRoomActivity").navigation();
    }

    public static void openCreateRoom() {
        // Two separate creation routes exist: CreateNewRoomActivity under the activity group and
        // CreateRoomActivity under the create group.
        ARouter.getInstance().build("/create/CreateRoomActivity").navigation();
    }

    public static void openFeedback() {
        ARouter.getInstance().build("/room/FeedbackActivity").navigation();
    }

    public static void openGameRoom(ChatRoomDetailInfo chatRoomDetailInfo) {
        // Opening an existing room is the create variant called with isCreateRoom false.
        openGameRoomCreate(chatRoomDetailInfo, false);
    }

    public static void openGameRoomCreate(ChatRoomDetailInfo chatRoomDetailInfo, boolean createRoom) {
        ARouter.getInstance().build("/room/GameRoomActivity").withSerializable("mChatRoomDetailInfo", chatRoomDetailInfo).withBoolean("isCreateRoom", createRoom).navigation();
    }

    public static void openKtvSongList(Boolean chooseSong) {
        // Passes an empty roomId rather than null, so the roomId extra is always present as a
        // string.
        openKtvSongListChoose("", chooseSong);
    }

    public static void openKtvSongListForRoom(String roomId) {
        // Opening from a room always enables song choosing.
        openKtvSongListChoose(roomId, Boolean.valueOf(true));
    }

    public static void openKtvSongListChoose(String roomId, Boolean chooseSong) {
        // withBoolean takes a primitive, so chooseSong is unboxed here and a null Boolean throws
        // NullPointerException before navigation.
        ARouter.getInstance().build("/room/KtvSongListActivity").withString("roomId", roomId).withBoolean("isKtvChooseASong", chooseSong).navigation();
    }

    public static void openLiveBeautySetting() {
        ARouter.getInstance().build("/room/LiveBeautySettingActivity").navigation();
    }

    public static void openLiveChatRoom(ChatRoomDetailInfo chatRoomDetailInfo) {
        ARouter.getInstance().build("/room/LiveChatRoomActivity").withSerializable("mChatRoomDetailInfo", chatRoomDetailInfo).navigation();
    }

    public static void openMineChatRoom() {
        ARouter.getInstance().build("/mine/MineChatRoomActivity").navigation();
    }

    public static void openRealName(int pageType) {
        ARouter.getInstance().build("/create/RealNameActivity").withInt("pageType", pageType).navigation();
    }

    public static void openVideoVerify() {
        ARouter.getInstance().build("/room/VideoVerify2Activity").navigation();
    }

    public static Fragment getVisitorChatRoomFragment() {
        return (Fragment) ARouter.getInstance().build("/meet/VisitorChatRoomFragment").navigation();
    }

    public static String getChatRoomName() {
        // Uses the same resolution as getGameRoomName, falling back to ChatRoomActivity.
        Postcard postcard = ARouter.getInstance().build("/room/ChatRoomActivity");
        LogisticsCenter.completion(postcard);
        return postcard.getDestination() != null ? postcard.getDestination().getName() : "ChatRoomActivity";
    }
}
