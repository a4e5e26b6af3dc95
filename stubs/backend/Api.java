// Stand-in for the app's backend: what each path does with what requests send. Writes go into the
// Store and later reads are built from it (sign-in, profile, follows, rooms, gifts, red packets,
// posts and comments, families, unions, wallet); any other write is kept per user under a topic
// that the matching read returns. No canned data; payments never succeed.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {

    /** An answer in the error envelope: the status and the content the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        /** With a body the app reads from the error envelope's data. */
        Fail(int status, String message, Object data) {
            this(status, message);
            this.data = data;
        }

        Object data;
    }

    static final int WRONG_CODE = 313;
    static final int NOT_LOGGED_IN = 401;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int UNPAID = 600;
    /** The app's own code for a balance too low to pay for a gift (SendGiftAnimView reads it). */
    static final int LOW_BALANCE = 934;
    /** The app's own code for a balance too low to start a call (VoipCallManager reads it). */
    static final int NO_MONEY = 336;

    final Store store = new Store();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> cookies = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    String baseUrl = "";

    // per-request state (handle() is synchronized)
    private JSONObject in;
    private JSONObject me;
    private Catalog.Endpoint ep;

    synchronized Object handle(Catalog.Endpoint endpoint, String path, JSONObject input, String token) {
        ep = endpoint;
        in = input;
        String uid = token == null ? null : tokens.get(token);
        me = uid == null ? null : store.get("user", uid);
        endDuePks(); // what the server's timers would have done by now
        Object special = special(path);
        if (special != NONE) {
            countTasks(path);
            return special;
        }
        Object out = generic(path);
        countTasks(path);
        return out;
    }

    private static final Object NONE = new Object();

    // ---------------------------------------------------------------- dispatch by path

    private Object special(String path) {
        switch (path) {
            // sign-in
            case "api/sms/getVerifyCode": return sendCode();
            case "api/sms/checkVerifyCode": return checkCode();
            case "api/user/logOrReg": return login();
            case "api/user/otherLogin":
                if (!blank(str("mobile")) && !blank(str("verifyCode", "verifCode", "code"))) {
                    return login();
                }
                throw new Fail(BAD_REQUEST, "第三方登录暂不可用，请使用手机号登录");
            case "api/user/otherRegister": return bindPhoneLogin();
            case "api/user/freeLogin":
            case "api/user/otherBin":
                throw new Fail(BAD_REQUEST, "该登录方式暂不可用，请使用手机号验证码登录");
            case "api/user/mainChildAccountExchange": return exchangeAccount();
            case "api/set/modifyPwd": return modifyPassword();
            case "api/set/modifyTel": return modifyPhone();
            case "api/user/verifyPassword": return verifyPassword();
            case "api/user/logOff": return logOff();
            // account deletion's reasons: the operator's list (setSysConfig("logOffReason", [...]))
            case "api/user/logOffReason": {
                JSONObject o = new JSONObject(true);
                JSONArray reasons = store.settings("operator", "sysconfig").getJSONArray("logOffReason");
                o.put("reason", reasons == null ? new JSONArray() : reasons);
                return o;
            }
            // account deletion's tips: the operator's notes (setSysConfig("logOffDescribeText", [...])), the user's
            // balances that the deletion loses with the operator's tip ("logOffReminderTip"), the wait it applies
            case "api/user/logOffTip": return logOffTip();
            case "api/user/getRongAppid": return imToken();
            case "api/app/areacode": return areaCodes();
            // the app system config (MineFragment's "me_list" and other texts) is the same operator config
            case "api/sys/loadAppSysConfig":
            case "api/sys/getSysConfig": return withRelease(generic(path));
            // profile
            case "api/user/info/editUserInfo": return editUser(in);
            case "api/user/info/updatePortrait": {
                JSONObject edit = new JSONObject();
                edit.put("avatar", need("picId", "avatar", "url"));
                return editUser(edit);
            }
            // labels: the operator's catalog (addLabel), each user's picks kept per group
            case "api/user/info/getUserInfoForEditUserInfo": return labelCategories(me());
            case "api/user/info/getLabulByUid": return labelCategories(target());
            case "api/user/info/getSubtagInfoById": return labelGroups(in.getIntValue("id"));
            case "api/user/info/randomNickname": {
                JSONObject o = new JSONObject();
                o.put("nickname", "用户" + (1000 + random.nextInt(9000)) + (char) ('a' + random.nextInt(26)));
                return o;
            }
            case "api/user/info/updateAlbum": return updateAlbum();
            case "api/user/info/delAlbumPic": return deleteAlbumPic();
            case "api/user/info/listAlbum": return listOrObject(album(target()));
            case "api/user/loadUserProfileList": { // the IM's user info: each one's nickname and portrait (icon)
                List<JSONObject> rows = userList(ids(in.get("idsList")));
                for (JSONObject v : rows) {
                    v.put("icon", v.get("avatar"));
                }
                return listOrObject(rows);
            }
            case "api/user/searchUser": return searchUsers();
            // the mine tab's own detail, its vip part always there (MineFragment reads it before the menu): no user is a VIP here
            case "api/user/info/getMySimple": return ((JSONObject) generic(path)).fluentPut("vip", new JSONObject(true).fluentPut("isVip", 0));
            // a profile's grades (the charm and wealth grades the family threshold reads; none earned here yet) and heartbeats
            case "api/user/info/loadRichesCharmHeartbeats": {
                JSONObject u = target();
                JSONObject o = new JSONObject(true);
                o.put("uid", uidOf(u));
                o.put("charmGrade", String.valueOf(u.getIntValue("charmGrade")));
                o.put("richesGrade", String.valueOf(u.getIntValue("richGrade")));
                o.put("heartbeats", u.getIntValue("heartbeats"));
                return o;
            }
            // the account list of account security: the signed-in user, its main account, logged in (no child accounts here)
            case "api/user/info/getMainChildAccountList": return listOrObject(Collections.singletonList(view(me()).fluentPut("mainAccount", true).fluentPut("loginStatus", true)));
            // relations
            case "api/user/relation/followuser": return follow();
            // say hi: kept as a greeting from me to the user named (once); the detail then reads sayHello
            case "api/sayu/greet": {
                JSONObject to = named();
                if (to == null || uidOf(to).equals(uidOf(me()))) {
                    throw new Fail(NOT_FOUND, "用户不存在");
                }
                set("greet", uidOf(me()), uidOf(to), true);
                JSONObject o = new JSONObject(true);
                o.put("msg", "已向" + to.getString("nickname") + "打招呼");
                o.put("targetUid", uidOf(to));
                o.put("giftIcon", baseUrl + "media/gift-greet.png");
                // the server's greeting card (a greeting gift) goes to the greeted user over the IM
                JSONObject card = new JSONObject(true);
                card.put("giftIcon", o.get("giftIcon"));
                card.put("isGreetGift", true);
                pushIm(uidOf(me()), uidOf(to), "RX:GiftMsg", new JSONObject(true).fluentPut("content", "[打招呼礼物]").fluentPut("extra", card));
                return o;
            }
            case "api/user/isFollow": {
                JSONObject o = new JSONObject();
                boolean f = follows(uidOf(me()), str("targetUid", "uid", "buid"));
                o.put("follow", f);
                o.put("isFollow", f);
                o.put("status", f ? 1 : 0);
                return o;
            }
            // a private chat's header card: the other user's card and posts strip (as imageDynList answers it), the love-thunder card once a love bell joined the two
            case "api/user/getUserChatCard": {
                JSONObject other = found(named(), "用户不存在");
                JSONObject o = new JSONObject(true);
                o.put("cardType", has("loveBell", uidOf(me()), uidOf(other)) || has("loveBell", uidOf(other), uidOf(me())) ? 2 : 1);
                o.put("thisSideUid", uidOf(me()));
                o.put("thisSideAvatar", me().get("avatar"));
                o.put("otherSideUid", uidOf(other));
                o.put("otherSideAvatar", other.get("avatar"));
                o.put("otherSideNickName", other.get("nickname"));
                o.put("otherSideGender", other.getString("gender"));
                o.put("otherSideAge", view(other).get("age"));
                o.put("otherSideBio", other.get("bio"));
                o.put("follow", follows(uidOf(me()), uidOf(other)));
                in.put("uid", uidOf(other));
                o.put("dynamicVoList", special("api/user/imageDynList"));
                return o;
            }
            // another user's profile opened is a visit (one per visitor and user, at its latest time)
            case "api/user/info/getFullInfo": {
                JSONObject seen = named();
                if (me != null && seen != null && !uidOf(seen).equals(uidOf(me))) {
                    JSONObject visit = store.first("visit", "visitor", uidOf(me), "visited", uidOf(seen));
                    visit = visit != null ? visit : store.add("visit", new JSONObject(true).fluentPut("visitor", uidOf(me)).fluentPut("visited", uidOf(seen)));
                    visit.put("time", now());
                }
                return generic(path);
            }
            // a user's visitors (visitType 0) or the users they visited (1), the latest first
            case "api/sayu/visitorlist": {
                boolean visited = in.getIntValue("visitType") == 1;
                List<JSONObject> visits = store.where("visit", visited ? "visitor" : "visited", uidOf(target()));
                visits.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject visit : visits) {
                    JSONObject v = view(store.get("user", visit.get(visited ? "visited" : "visitor")));
                    v.put("visitTime", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(visit.getLongValue("time"))));
                    v.put("lastTime", v.get("visitTime"));
                    out.add(v);
                }
                JSONObject o = new JSONObject(true);
                o.put("num", out.size());
                o.put("list", page(out));
                return o;
            }
            case "api/user/relation/followlist": return page(userList(keyword(followingOf(uidOf(me())))));
            case "api/user/relation/fensilist": return page(userList(keyword(fansOf(uidOf(me())))));
            case "api/user/relation/goodFriendList":
            case "api/user/relation/intimateFriendList": return page(userList(keyword(friendsOf(uidOf(me())))));
            case "api/user/relation/blacklist": return page(userList(relationTargets("black", uidOf(me()))));
            case "api/user/relation/cancelblack": return block();
            case "api/user/relation/getNotFocusList": return notIn(followingOf(uidOf(me())));
            case "api/user/relation/strangerList": return notIn(friendsOf(uidOf(me())));
            // rooms
            case "api/mychatRoom/create":
            case "api/gameRoom/create": return createRoom(path);
            case "api/mychatRoom/getMyRoom": {
                JSONObject o = new JSONObject();
                JSONObject room = store.first("room", "creator", uidOf(me()));
                if (room != null) {
                    o.put("myRoom", roomView(room));
                }
                o.put("ifCertified", true);
                return o;
            }
            // the room types the app tells apart (ChatRoomUtil.openRoomByType): 3 live, 5 game, others chat
            case "api/chatRoom/listType": return roomTypes();
            case "api/mychatRoom/getRoomList": return page(roomsOfType(in.getIntValue("type")));
            case "api/gameRoom/list": return page(rooms(null));
            case "api/mychatRoom/searchRoom": return page(rooms(str("keyword", "keyWord", "name", "searchKey")));
            case "api/sayu/listNearby": return page(nearby());
            // the quality video goddesses: the other women (gender 2), each with her video call price per minute
            case "api/sayu/qualityVideoGoddessList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject v : nearby()) {
                    JSONObject o = store.get("user", v.get("userId"));
                    if (o != null && o.getIntValue("gender") == 2) {
                        v.put("uid", uidOf(o));
                        v.put("nickName", o.get("nickname"));
                        v.put("voiceTariff", String.valueOf(callPrice(o, 0)));
                        out.add(v);
                    }
                }
                return out;
            }
            // the make-friends cards and the video dating page: the other users, each with the room they host
            case "api/sayu/friendList":
            case "api/skillOrder/videoDatingList": return page(people());
            // daily tasks (addTask): today's progress of each, the finished ones not yet claimed; a claim pays the reward once
            case "api/dailyTask/getUserTask": return userTasks();
            case "api/dailyTask/getTaskReward": return claimTask(need("taskId"));
            // the daily sign-in lucky draw (addSignPrize, addSignRule): GET = today's state, POST = sign and draw once a day
            case "api/dailyTask/sign2024": return "POST".equals(ep == null ? null : ep.httpMethod) ? signDraw() : signState();
            case "api/dailyTask/sign2024/notify": { JSONObject st = signRecord(); st.put("notify", !st.getBooleanValue("notify")); return null; }
            // the love bell (match radar): the system's pick for me, then my claim on that user (once claimed by another: 390)
            case "api/user/info/recommendConversionFlowPoolUser": return loveBell();
            case "api/user/info/receiveLoveBell": {
                JSONObject to = found(named(), "用户不存在");
                JSONObject taken = store.first("relation", "kind", "loveBell", "target", uidOf(to));
                if (taken != null && !uidOf(me()).equals(taken.getString("owner"))) {
                    throw new Fail(390, "该用户已被别人领走");
                }
                set("loveBell", uidOf(me()), uidOf(to), true);
                return new JSONObject();
            }
            // what the operator placed (addBanner): the banner slots by origin, the adverts by place ("12" or "a,b")
            case "api/adv/getBannerList": {
                JSONObject o = new JSONObject(true);
                o.put("bannerLists", banners(Collections.singletonList(str("origin"))));
                return o;
            }
            // the main screen's top entries (video, voice, multiplayer, family, liveStreaming) as the operator set them (addNavIcon)
            case "api/sayu/multiPersonVoiceList": {
                JSONObject o = new JSONObject(true);
                for (String slot : new String[]{"video", "voice", "multiplayer", "family", "liveStreaming"}) {
                    o.put(slot, new JSONObject(true)); // every slot answers; one the operator hasn't set has no icon or route
                }
                for (JSONObject icon : store.all("navIcon")) {
                    JSONObject v = new JSONObject(true);
                    v.put("img", icon.get("img"));
                    v.put("routerName", icon.get("routerName"));
                    o.put(icon.getString("slot"), v);
                }
                return o;
            }
            case "api/adv/getAdvList": {
                List<JSONObject> ads = banners(java.util.Arrays.asList(String.valueOf(str("type")).split(",")));
                JSONObject o = new JSONObject(true);
                o.put("advLists", in.getIntValue("onlyOneForType") == 1 && ads.size() > 1 ? ads.subList(0, 1) : ads);
                return o;
            }
            case "api/mychatRoom/richesCharmRankingAll":
            case "api/mychatRoom/rankingChatRoomAll":
            case "api/billboard/listUCoinBoard":
            case "api/billboard/listRichesUCoinBoard": return userBoard(in.getIntValue("type"), in.getIntValue("rtype"), in.getBooleanValue("isLastRound"));
            // the rooms' board (type 2 day, 3 week, 4 month) by the worth of the gifts sent in each room
            case "api/chatRoom/extension/chatRoomRankList": return roomBoard(in.getIntValue("type") == 4 ? 5 : in.getIntValue("type"), in.getBooleanValue("isLastRound"));
            // the hall of fame: the first of each past round of a board (periodsType 0 hour, 1 day, 2 week, 3 month)
            case "api/billboard/loadHallFameList": return page(hallOfFame(new int[]{1, 2, 3, 5}[Math.max(0, Math.min(3, in.getIntValue("periodsType")))], in.getIntValue("rankType")));
            // the 风云榜: users by their luck (the worth won in lucky bag draws) in the period (type 0 hour, 1 day, 2 week, 3 month)
            case "api/activity/cans/getLeaderboard": {
                long[] window = boardWindow(new int[]{1, 2, 3, 5}[Math.max(0, Math.min(3, in.getIntValue("type")))], false);
                Map<String, Long> luck = new java.util.LinkedHashMap<>();
                for (JSONObject d : store.all("luckyDraw")) {
                    if (d.getLongValue("time") >= window[0]) {
                        luck.merge(d.getString("uid"), d.getLongValue("worth"), Long::sum);
                    }
                }
                List<String> order = new ArrayList<>(luck.keySet());
                order.sort((a, b) -> Long.compare(luck.get(b), luck.get(a)));
                List<JSONObject> list = new ArrayList<>();
                for (String uid : order) {
                    JSONObject v = view(store.get("user", uid));
                    v.put("score", luck.get(uid));
                    v.put("rank", list.size() + 1);
                    list.add(v);
                }
                JSONObject o = new JSONObject(true);
                o.put("list", list);
                if (me != null) {
                    o.put("selfInfo", view(me).fluentPut("score", luck.getOrDefault(uidOf(me), 0L)).fluentPut("rank", order.indexOf(uidOf(me)) + 1));
                }
                return o;
            }
            // gift boards from the gifts sent: type 1 the gift's king (who sent the most of it), 2 its star (who received the most)
            case "api/gift/getGiftRankList": return giftBoard(in.getIntValue("type"), 0);
            case "api/gift/getGiftRankListByGiftId": return giftBoard(in.getIntValue("type"), in.getIntValue("giftId"));
            // a room's own board (rtype 2 contribution, 1 charm): only the gifts sent in that room
            case "api/mychatRoom/rankingList": return userBoard(in.getIntValue("type"), in.getIntValue("rtype"), false);
            case "api/chatRoom/extension/enterRoom":
            case "api/sayu/enterPilotWindowChatRoom": return enterRoom(room(true));
            case "api/homepage/matchAndEnterChatRoom":
            case "api/gameRoom/match": {
                List<JSONObject> all = store.all("room");
                if (all.isEmpty()) {
                    throw new Fail(NOT_FOUND, "暂无可进入的房间");
                }
                return enterRoom(all.get(random.nextInt(all.size())));
            }
            case "api/mychatRoom/leaveRoom":
            case "api/gameRoom/leave": return leaveRoom(room(true));
            case "api/chat/support/getRoomTypeListNew": return roomThemes(room(true));
            // the rooms' quick replies: the operator's phrases (BackendServer.addQuickPhrase)
            case "api/chatRoom/extension/getChatRoomQuickMessage": {
                List<String> phrases = new ArrayList<>();
                for (JSONObject k : store.all("quickPhrase")) {
                    phrases.add(k.getString("text"));
                }
                JSONObject o = new JSONObject(true);
                o.put("list", phrases);
                return o;
            }
            case "api/mychatRoom/getMembersByPageNew": {
                List<JSONObject> rows = userList(members(room(true)));
                for (JSONObject v : rows) {
                    v.put("userType", roomGrade(room(true), v.getString("userId"))); // each one's role in the room
                }
                return page(rows);
            }
            case "api/mychatRoom/getChatRoomPeopleNum": {
                JSONObject o = new JSONObject();
                int n = members(room(true)).size();
                o.put("num", n);
                o.put("onlineNum", n);
                o.put("count", n);
                // ChatRoomMemberOnlineNumber: the count and the members in the room (uid, avatar)
                o.put("totalNum", n);
                List<JSONObject> users = new ArrayList<>();
                for (String uid : members(room(true))) {
                    JSONObject u = new JSONObject(true);
                    u.put("uid", uid);
                    u.put("avatar", store.get("user", uid) == null ? null : store.get("user", uid).get("avatar"));
                    users.add(u);
                }
                o.put("userList", users);
                return o;
            }
            case "api/mychatRoom/getSeatInfoList": return seats(room(true));
            // notify fans (FansInformDialog): the operator's daily allowance (sys config noticeFans.timesPerDay) less the
            // notices the user sent today; each notice uses one, none left refuses
            case "api/mychatRoom/getNoticeTimes": {
                JSONObject o = new JSONObject(true);
                o.put("remainTimes", noticesLeft());
                return o;
            }
            case "api/mychatRoom/noticeFansNew": {
                JSONObject r = room(true);
                if (roomGrade(r, uidOf(me())) == 0) {
                    throw new Fail(BAD_REQUEST, "只有房主或管理员可以通知粉丝");
                }
                if (noticesLeft() <= 0) {
                    throw new Fail(BAD_REQUEST, "今天的通知次数已用完");
                }
                JSONObject n = new JSONObject(true);
                n.put("uid", uidOf(me()));
                n.put("roomId", r.getString("id"));
                n.put("time", now());
                store.add("fansNotice", n);
                return null;
            }
            // a team PK only once the host turned the mode on; none answers no data
            case "api/chatRoom/extension/enableChatRoomTeamPkMode": room(true).put("teamPk", new JSONObject(in)); return null;
            case "api/chatRoom/extension/endChatRoomTeamPkMode": room(true).remove("teamPk"); return null;
            case "api/chatRoom/extension/getTeamPkInfo": return room(true).get("teamPk");
            // room-to-room PK: open to invites, its length, invites and their answers
            case "api/broadcast/getOpenStatus": {
                JSONObject o = new JSONObject(true);
                o.put("pkSwitch", room(true).getIntValue("pkSwitch"));
                return o;
            }
            case "api/broadcast/setOpenStatus": room(true).put("pkSwitch", in.getIntValue("pkSwitch")); return null;
            case "api/broadcast/getPkTimeConfig": {
                JSONObject o = new JSONObject(true);
                o.put("pkTime", room(true).getIntValue("pkTimes") > 0 ? room(true).getIntValue("pkTimes") : PK_TIMES.get(0));
                o.put("pkTimeConfigList", PK_TIMES);
                return o;
            }
            case "api/broadcast/setPkTimes":
                if (!PK_TIMES.contains(in.getIntValue("pkTimes"))) {
                    throw new Fail(BAD_REQUEST, "PK时长不可选");
                }
                room(true).put("pkTimes", in.getIntValue("pkTimes"));
                return null;
            case "api/broadcast/randomMatchInfo": return pkMatchInfo(store.first("room", "creator", uidOf(me())));
            case "api/broadcast/getInvitePkRoomList": {
                JSONObject mine = room(true);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject r : store.all("room")) {
                    JSONObject host = store.get("user", r.get("creator"));
                    if (r == mine || host == null) {
                        continue;
                    }
                    JSONObject v = view(host);
                    v.put("roomId", r.getString("id"));
                    // 1 may be invited, 2 invite pending, 3 in a PK, 4 not taking invites
                    JSONObject pk = roomPk(r.getString("id"));
                    v.put("status", pk != null ? (pk.getIntValue("pkStatus") >= 2 ? 3 : 2) : r.getIntValue("pkSwitch") == 1 ? 1 : 4);
                    list.add(v);
                }
                JSONObject o = new JSONObject(true);
                o.put("inviteList", page(list));
                return o;
            }
            // votes on seated users (VoteListDialog): the list is the room's seated users; the owner or a manager opens
            // or closes a seat's vote (the seat then carries startVoteFlag and voteNum)
            case "api/mychatRoom/getVoteUserList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject seat : seats(room(true))) {
                    if (seat.get("uid") != null) {
                        JSONObject v = new JSONObject(true);
                        v.put("seatId", seat.get("seatId"));
                        v.put("targetUid", seat.get("uid"));
                        v.put("nickName", seat.get("username"));
                        v.put("avatar", seat.get("avatar"));
                        v.put("voteNum", seat.getIntValue("voteNum"));
                        v.put("startVoteFlag", seat.getBooleanValue("startVoteFlag"));
                        out.add(v);
                    }
                }
                return out;
            }
            case "api/mychatRoom/voteStart":
            case "api/mychatRoom/voteEnd": {
                JSONObject r = room(true);
                if (roomGrade(r, uidOf(me())) == 0) {
                    throw new Fail(BAD_REQUEST, "只有房主或管理员可以操作");
                }
                JSONArray targets = in.getJSONArray("targetUserInfos");
                for (int i = 0; targets != null && i < targets.size(); i++) {
                    JSONObject t = targets.getJSONObject(i);
                    JSONObject seats = r.getJSONObject("seats");
                    if (seats == null || !t.getString("targetUid").equals(seats.getString(t.getString("seatId")))) {
                        throw new Fail(BAD_REQUEST, "麦上用户已变化");
                    }
                    JSONObject limit = limits(r, t.getIntValue("seatId"));
                    limit.put("startVoteFlag", path.endsWith("voteStart"));
                    if (path.endsWith("voteStart")) {
                        limit.put("voteNum", 0);
                    }
                }
                return null;
            }
            // the room turntable (russian wheel), where the operator opened it: the owner creates a game of one of
            // the operator's player counts and gem prices; players join paying the price in gems (124 when short)
            case "api/chatroom/wheel/russianWheelStatus": {
                JSONObject r = room(true);
                return wheelState(r, wheel(r), uidOf(me()));
            }
            case "api/chatroom/wheel/russianWheelStart": {
                JSONObject r = room(true);
                JSONObject w = wheel(r);
                String uid = uidOf(me());
                if (!String.valueOf(r.get("creator")).equals(uid)) {
                    throw new Fail(BAD_REQUEST, "只有房主可以创建游戏");
                }
                if (w.getIntValue("status") != 0) {
                    throw new Fail(BAD_REQUEST, "游戏已创建");
                }
                int pk = in.getIntValue("priceKey");
                int nk = in.getIntValue("peopleKey");
                if (pk < 0 || pk >= w.getJSONArray("prices").size() || nk < 0 || nk >= w.getJSONArray("people").size()) {
                    throw new Fail(BAD_REQUEST, "参数错误");
                }
                w.put("price", w.getJSONArray("prices").getIntValue(pk));
                w.put("max", w.getJSONArray("people").getIntValue(nk));
                if (in.getIntValue("isOnSeat") == 1) {
                    payGems(me(), w.getIntValue("price"));
                    w.getJSONArray("players").add(uid);
                }
                w.put("status", 1);
                return null;
            }
            case "api/chatroom/wheel/russianWheelJoin": {
                JSONObject r = room(true);
                JSONObject w = wheel(r);
                String uid = uidOf(me());
                if (w.getIntValue("status") != 1) {
                    throw new Fail(BAD_REQUEST, "游戏未在准备中");
                }
                if (w.getJSONArray("players").contains(uid)) {
                    throw new Fail(BAD_REQUEST, "你已加入游戏");
                }
                payGems(me(), w.getIntValue("price"));
                w.getJSONArray("players").add(uid);
                pushWheel(r, wheelState(r, w, null), null);
                if (w.getJSONArray("players").size() >= w.getIntValue("max")) {
                    playWheel(r, w);
                }
                return null;
            }
            case "api/chatroom/wheel/russianWheelClose": {
                JSONObject r = room(true);
                JSONObject w = wheel(r);
                if (!String.valueOf(r.get("creator")).equals(uidOf(me()))) {
                    throw new Fail(BAD_REQUEST, "只有房主可以关闭游戏");
                }
                for (Object p : w.getJSONArray("players")) { // not played: the gems go back
                    JSONObject u = store.get("user", p);
                    if (u != null) {
                        walletRecord(u).put("gem", walletRecord(u).getIntValue("gem") + w.getIntValue("price"));
                    }
                }
                w.getJSONArray("players").clear();
                w.put("status", 0);
                pushWheel(r, wheelState(r, w, null), "close");
                return null;
            }
            case "api/chatroom/wheel/russianWheelGemInfo": {
                JSONObject w = walletRecord(me());
                JSONObject ex = new JSONObject(true);
                ex.put("gem", String.valueOf(w.getIntValue("gem")));
                ex.put("diamond", String.valueOf(w.getIntValue("diamond")));
                ex.put("num", w.getIntValue("gem"));
                ex.put("max_num", GEM_DAY_CAP - gemsBoughtToday().getIntValue("num"));
                JSONObject o = new JSONObject(true);
                o.put("exchange", ex);
                return o;
            }
            // the fruit game: rounds of the operator's length; a bet is paid in magic wands (the operator's wand gift in
            // the player's bag); a round that ran out is drawn (a random animal) and pays its bets x bonusTimes in wands
            case "api/animal/getNowGameInfo": {
                JSONObject game = fruitGame();
                JSONObject round = fruitRound();
                String uid = uidOf(me());
                JSONObject o = new JSONObject(true);
                o.put("activityId", round.getIntValue("id"));
                o.put("countdownSeconds", (int) Math.max(1, (round.getLongValue("endsAt") - now() + 999) / 1000));
                o.put("magicStickNum", wands(uid));
                o.put("maxAmountPerAnimal", game.getIntValue("maxAmountPerAnimal"));
                List<JSONObject> animals = new ArrayList<>();
                int used = 0;
                for (JSONObject a : store.all("fruitAnimal")) {
                    JSONObject x = new JSONObject(true);
                    x.put("id", a.getIntValue("id"));
                    x.put("name", a.get("name"));
                    x.put("icon", a.get("icon"));
                    x.put("bonusTimes", String.valueOf(a.getIntValue("bonusTimes")));
                    x.put("betAmount", fruitBets(round, a, uid));
                    x.put("betAmountCount", fruitBets(round, a, null));
                    used += x.getIntValue("betAmount");
                    animals.add(x);
                }
                o.put("usedStickNumThisRound", used);
                o.put("animalList", animals);
                o.put("betNumList", java.util.Arrays.asList(1, 10, 100));
                List<JSONObject> last = new ArrayList<>();
                for (JSONObject r : store.all("fruitRound")) {
                    if (r.get("winner") != null) {
                        JSONObject a = store.get("fruitAnimal", r.get("winner"));
                        JSONObject x = new JSONObject(true);
                        x.put("name", a.get("name"));
                        x.put("icon", a.get("icon"));
                        last.add(0, x);
                    }
                }
                o.put("lastRoundRecord", last);
                List<JSONObject> gifts = new ArrayList<>();
                for (JSONObject kind : store.all("giftKind")) {
                    JSONObject g = new JSONObject(true);
                    g.put("name", kind.get("name"));
                    g.put("icon", kind.get("icon"));
                    g.put("worth", String.valueOf(kind.getIntValue("worth")));
                    gifts.add(g);
                }
                o.put("rewardGiftList", gifts);
                return o;
            }
            case "api/animal/bet": {
                JSONObject game = fruitGame();
                JSONObject round = fruitRound();
                String uid = uidOf(me());
                JSONObject animal = store.get("fruitAnimal", in.get("animalId"));
                int amount = in.getIntValue("betAmount");
                if (in.getIntValue("activityId") != round.getIntValue("id")) {
                    throw new Fail(BAD_REQUEST, "本轮已结束");
                }
                if (animal == null || amount < 1) {
                    throw new Fail(BAD_REQUEST, "参数错误");
                }
                if (fruitBets(round, animal, uid) + amount > game.getIntValue("maxAmountPerAnimal")) {
                    throw new Fail(BAD_REQUEST, "单个动物最大投入金额为" + game.getIntValue("maxAmountPerAnimal"));
                }
                JSONObject bag = store.first("bag", "uid", uid, "gift", game.get("wandGift"));
                if (bag == null || bag.getIntValue("counts") < amount) {
                    throw new Fail(LOW_BALANCE, "您的魔法棒不够哦");
                }
                bag.put("counts", bag.getIntValue("counts") - amount);
                JSONObject bet = new JSONObject(true);
                bet.put("round", round.get("id"));
                bet.put("uid", uid);
                bet.put("animal", animal.get("id"));
                bet.put("amount", amount);
                store.add("fruitBet", bet);
                JSONObject o = new JSONObject(true);
                o.put("stickNum", wands(uid));
                int cycle = 0;
                for (JSONObject b : store.where("fruitBet", "round", round.get("id"), "uid", uid)) {
                    cycle += b.getIntValue("amount");
                }
                o.put("stickNumThisCycle", cycle);
                return o;
            }
            case "api/animal/getLastRoundPrizeRecord": {
                fruitRound();
                JSONObject round = store.get("fruitRound", in.get("activityId"));
                List<JSONObject> mine = round == null ? new ArrayList<>() : store.where("fruitBet", "round", round.get("id"), "uid", uidOf(me()));
                JSONObject o = new JSONObject(true);
                o.put("betFlag", round != null && round.get("winner") != null && !mine.isEmpty());
                int won = 0;
                for (JSONObject b : mine) {
                    won += b.getIntValue("won");
                }
                o.put("winFlag", won > 0);
                JSONObject wand = store.get("giftKind", fruitGame().get("wandGift"));
                o.put("prizeText", won > 0 ? "恭喜获得" + wand.getString("name") + "x" + won : "很遗憾，未中奖");
                List<JSONObject> gifts = new ArrayList<>();
                if (won > 0) {
                    JSONObject g = new JSONObject(true);
                    g.put("giftIcon", wand.get("icon"));
                    g.put("num", won);
                    gifts.add(g);
                }
                o.put("giftInfos", gifts);
                return o;
            }
            case "api/animal/getMagicGift": {
                JSONObject wand = store.get("giftKind", fruitGame().get("wandGift"));
                JSONObject o = new JSONObject(true);
                o.put("giftId", wand.getIntValue("id"));
                o.put("giftName", wand.get("name"));
                o.put("giftIcon", wand.get("icon"));
                o.put("giftWorth", wand.getIntValue("worth"));
                o.put("diamondNum", walletRecord(me()).getIntValue("diamond"));
                return o;
            }
            // the room games' server (GameServer stand-in): its socket url and a token naming me there
            case "api/game/doyep/login": return gameLogin();
            // the operator's room robot (the card of the daily reward activity, which the user may @); none set up: 404
            case "api/user/getPiggyRobotInformation": {
                List<JSONObject> robots = store.all("roomRobot");
                if (robots.isEmpty()) {
                    throw new Fail(NOT_FOUND, "机器人不存在");
                }
                return robots.get(robots.size() - 1);
            }
            // the room's activities (the more panel's bottom grid), as the operator set them up
            case "api/chatRoom/extension/getChatRoomActivity": {
                JSONObject o = new JSONObject(true);
                o.put("moreActivityList", store.all("roomActivity"));
                o.put("luckyBagOpenFlag", !store.all("luckyBag").isEmpty());
                return o;
            }
            // the lucky bag game: each of the operator's bags (tab) sells 1, 10 or 50 draws at its unit price; a draw
            // is a gift of the catalog picked at random, into the player's bag
            case "api/activity/luckyBug/getLuckyBugConfigInfo": {
                JSONObject o = new JSONObject(true);
                JSONObject balance = new JSONObject(true);
                balance.put("num", walletRecord(me()).getIntValue("diamond"));
                o.put("balance", balance);
                List<JSONObject> config = new ArrayList<>();
                List<JSONObject> ruleList = new ArrayList<>();
                for (JSONObject bag : luckyBags()) {
                    JSONObject c = new JSONObject(true);
                    c.put("type", bag.getIntValue("type"));
                    List<JSONObject> bets = new ArrayList<>();
                    for (int times : new int[]{1, 10, 50}) {
                        JSONObject bet = new JSONObject(true);
                        bet.put("num", times);
                        bet.put("price", times * bag.getIntValue("unitPrice"));
                        bets.add(bet);
                    }
                    c.put("bet", bets);
                    config.add(c);
                    JSONObject rule = new JSONObject(true);
                    rule.put("bagName", bag.getString("name"));
                    List<JSONObject> gifts = new ArrayList<>();
                    for (JSONObject kind : store.all("giftKind")) {
                        JSONObject g = new JSONObject(true);
                        g.put("giftName", kind.get("name"));
                        g.put("giftIcon", kind.get("icon"));
                        g.put("price", kind.getIntValue("worth"));
                        gifts.add(g);
                    }
                    rule.put("giftList", gifts);
                    ruleList.add(rule);
                }
                o.put("config", config);
                JSONObject rule = new JSONObject(true);
                rule.put("ruleList", ruleList);
                rule.put("ruleText", new ArrayList<>());
                o.put("rule", rule);
                o.put("isSendBoardMsg", false);
                return o;
            }
            case "api/activity/luckyBug/bet": {
                JSONObject bag = store.first("luckyBag", "type", in.getIntValue("type"));
                int times = in.getIntValue("times");
                List<JSONObject> kinds = store.all("giftKind");
                if (bag == null || times < 1 || kinds.isEmpty()) {
                    throw new Fail(BAD_REQUEST, "福袋未开放");
                }
                JSONObject w = spendDiamonds("福袋", times * bag.getIntValue("unitPrice"));
                Map<Integer, JSONObject> won = new java.util.LinkedHashMap<>();
                for (int i = 0; i < times; i++) {
                    JSONObject kind = kinds.get(random.nextInt(kinds.size()));
                    giveBagGift(uidOf(me()), kind.getIntValue("id"), 1);
                    JSONObject r = won.computeIfAbsent(kind.getIntValue("id"), k -> new JSONObject(true));
                    r.put("giftName", kind.get("name"));
                    r.put("giftIcon", kind.get("icon"));
                    r.put("diamondNum", kind.getIntValue("worth"));
                    r.put("rewardNum", r.getIntValue("rewardNum") + 1);
                    // the draw's luck: the worth won, which the 风云榜 adds up
                    store.add("luckyDraw", new JSONObject(true).fluentPut("uid", uidOf(me())).fluentPut("worth", kind.getIntValue("worth")).fluentPut("time", now()));
                }
                // the player's record of the draw: the bag, the number of draws, each gift won with its count
                List<String> result = new ArrayList<>();
                for (JSONObject r : won.values()) {
                    result.add(r.getString("giftName") + "x" + r.getIntValue("rewardNum"));
                }
                store.add("luckyBugRecord", new JSONObject(true).fluentPut("uid", uidOf(me())).fluentPut("bugName", bag.get("name"))
                        .fluentPut("betNum", String.valueOf(times)).fluentPut("betResult", result)
                        .fluentPut("time", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(now()))));
                JSONObject o = new JSONObject(true);
                o.put("diamondNum", w.getIntValue("diamond"));
                o.put("rewardList", new ArrayList<>(won.values()));
                return o;
            }
            case "api/activity/luckyBug/getRecordList":
                return page(reversed(store.where("luckyBugRecord", "uid", uidOf(me()))));
            case "api/broadcast/invitePk": {
                JSONObject mine = room(true);
                JSONObject target = null;
                for (JSONObject r : store.all("room")) {
                    boolean wanted = blank(str("inviteUid")) ? r != mine : String.valueOf(r.get("creator")).equals(str("inviteUid"));
                    if (wanted && r.getIntValue("pkSwitch") == 1 && roomPk(r.getString("id")) == null) {
                        target = r;
                        break;
                    }
                }
                if (target == null) {
                    throw new Fail(BAD_REQUEST, "对方暂不接受PK邀请");
                }
                if (roomPk(mine.getString("id")) != null) {
                    throw new Fail(BAD_REQUEST, "正在进行pk,无法继续邀请");
                }
                JSONObject pk = new JSONObject(true);
                pk.put("roomId", mine.getString("id"));
                pk.put("otherRoomId", target.getString("id"));
                pk.put("pkTime", mine.getIntValue("pkTimes") > 0 ? mine.getIntValue("pkTimes") : PK_TIMES.get(0));
                pk.put("pkStatus", 1);
                pk = store.add("pk", pk);
                pk.put("pkOid", pk.getString("id"));
                // the invite reaches the other host in their room (room message 35, type 1)
                JSONObject invite = view(me());
                invite.put("type", 1);
                invite.put("uid", String.valueOf(target.get("creator")));
                invite.put("pkOid", pk.getString("id"));
                invite.put("roomId", mine.getString("id"));
                invite.put("sendUid", uidOf(me()));
                invite.put("sendNickName", me().get("nickname"));
                invite.put("sendAvatar", me().get("avatar"));
                invite.put("times", 30);
                pushRoom(target.getString("id"), 35, invite);
                return pk;
            }
            case "api/broadcast/agreeRejectInvitePk": {
                JSONObject pk = store.get("pk", need("pkOid"));
                if (pk == null || pk.getIntValue("pkStatus") != 1) {
                    throw new Fail(NOT_FOUND, "邀请已失效");
                }
                pk.put("pkStatus", in.getIntValue("status") == 0 ? 2 : 0);
                pk.put("startTime", now()); // on the server's clock, which ends the PK (endDuePks)
                if (pk.getIntValue("pkStatus") == 2) {
                    // the PK starts in both rooms (room message 36, type 1, naming the other room)
                    pushRoom(pk.getString("roomId"), 36, pkNotice(1, pk.getString("otherRoomId")));
                    pushRoom(pk.getString("otherRoomId"), 36, pkNotice(1, pk.getString("roomId")));
                } else {
                    // refused: the inviter hears of it (room message 35, type 3)
                    JSONObject refused = pkNotice(3, pk.getString("otherRoomId"));
                    refused.put("uid", String.valueOf(store.get("room", pk.get("roomId")).get("creator")));
                    pushRoom(pk.getString("roomId"), 35, refused);
                }
                return null;
            }
            case "api/broadcast/endPk": {
                // a host leaves a running PK: the other room wins (result 1 for the winner's room, 2
                // for the loser's, as the rooms read it); the loser's penalty follows
                JSONObject mine = room(true);
                JSONObject pk = roomPk(mine.getString("id"));
                if (pk == null || pk.getIntValue("pkStatus") == 1) {
                    throw new Fail(NOT_FOUND, "当前没有进行中的PK");
                }
                String other = pk.getString("roomId").equals(mine.getString("id")) ? pk.getString("otherRoomId") : pk.getString("roomId");
                if (pk.getIntValue("pkStatus") == 3) {
                    // after the result (penalty or chat phase) a host ends the rooms' link: no new result,
                    // both rooms leave the PK (room message 36, type 3, naming the other room)
                    pk.put("unlinked", true);
                    pushRoom(mine.getString("id"), 36, pkNotice(3, other));
                    pushRoom(other, 36, pkNotice(3, mine.getString("id")));
                    return null;
                }
                pk.put("pkStatus", 3);
                pk.put("resultTime", now());
                pk.put("loseRoomId", mine.getString("id"));
                for (String roomId : new String[]{mine.getString("id"), other}) {
                    JSONObject result = pkNotice(2, roomId.equals(other) ? mine.getString("id") : other);
                    result.put("result", roomId.equals(other) ? 1 : 2);
                    result.put("penaltyTime", PK_PENALTY_SECONDS);
                    result.put("loseRoomId", mine.getString("id"));
                    pushRoom(roomId, 36, result);
                }
                return null;
            }
            case "api/broadcast/getPkInfo": {
                JSONObject pk = roomPk(room(true).getString("id"));
                JSONObject o = new JSONObject(true);
                o.put("pkStatus", pk == null ? 0 : pk.getIntValue("pkStatus"));
                if (pk != null) {
                    boolean inviter = pk.getString("roomId").equals(room(true).getString("id"));
                    o.put("hostInfo", pkHost(store.get("room", pk.get(inviter ? "roomId" : "otherRoomId")), pk.getLongValue("startTime")));
                    o.put("otherHostInfo", pkHost(store.get("room", pk.get(inviter ? "otherRoomId" : "roomId")), pk.getLongValue("startTime")));
                    o.put("pkDealTimes", Math.max(0L, pk.getIntValue("pkTime") * 60L - (now() - pk.getLongValue("startTime")) / 1000L));
                }
                if (pk != null && pk.getIntValue("pkStatus") == 3) {
                    // after the result: the loser's penalty (3), then the chat phase (4), until a host ends the link
                    String loser = pk.getString("loseRoomId");
                    long left = PK_PENALTY_SECONDS - (now() - pk.getLongValue("resultTime")) / 1000L;
                    o.put("pkStatus", loser != null && left > 0 ? 3 : 4);
                    o.put("pkDealTimes", Math.max(0L, left));
                    o.put("pkResult", loser == null ? 0 : loser.equals(room(true).getString("id")) ? 2 : 1);
                    o.put("loseRoomId", loser);
                }
                return o;
            }
            case "api/mychatRoom/userGetOnSeat":
            case "api/gameRoom/userGetOnSeat":
                if (in.getIntValue("type") == 2) {
                    return leaveSeat(room(true)); // type 2: down from the seat (ChatRoomManager2)
                }
            case "api/mychatRoom/changeSeat": return takeSeat(room(true));
            case "api/mychatRoom/lineUpOnSeat": return lineUp(room(true));
            case "api/mychatRoom/getQueueList": return queue(room(true));
            case "api/mychatRoom/submitChatRoomEditInfo":
            case "api/mychatRoom/setRoomConfig":
            case "api/mychatRoom/setMyRoomConfig":
            case "api/chat/support/changeRoomType":
            case "api/mychatRoom/uploadBackground": return editRoom(room(true));
            // room backgrounds: the operator's catalog (BackendServer.addRoomBackground), the room's choice marked
            // currentSet; no user is a VIP here (isVip 0: the upload entry leads to the member page)
            case "api/mychatRoom/getBackgroundList": {
                JSONObject r = room(true);
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject k : store.all("roomBgKind")) {
                    JSONObject b = new JSONObject(true);
                    b.put("imgId", k.getIntValue("id"));
                    b.put("imgPath", k.getString("imgPath"));
                    b.put("currentSet", k.getString("id").equals(String.valueOf(r.get("bgImgId"))));
                    list.add(b);
                }
                JSONObject out = new JSONObject(true);
                out.put("isVip", 0);
                out.put("list", list);
                return out;
            }
            case "api/mychatRoom/setBackground": {
                JSONObject r = room(true);
                JSONObject k = store.get("roomBgKind", need("imgId"));
                if (k == null) {
                    throw new Fail(NOT_FOUND, "背景不存在");
                }
                JSONObject sent = in;
                in = new JSONObject(true);
                in.put("imgUrl", k.get("imgPath"));
                in.put("bgImgId", k.getIntValue("id"));
                try {
                    editRoom(r); // owner or manager only; the room takes the image as its background
                } finally {
                    in = sent;
                }
                JSONObject out = new JSONObject(true);
                out.put("bkgUrl", k.get("imgPath"));
                return out;
            }
            case "api/mychatRoom/setRoomTopInfo": return pinRoom(room(true));
            // the queue manager's switch: status 1 seats whoever lines up at once, 0 keeps them in the queue
            case "api/mychatRoom/setAutoConnectSeat":
                if (roomGrade(room(true), uidOf(me())) == 0) {
                    throw new Fail(BAD_REQUEST, "只有房主或管理员可以修改");
                }
                room(true).put("autoConnectSeat", in.getIntValue("status"));
                return null;
            case "api/mychatRoom/setSeatLimits": return seatLimit(room(true));
            case "api/mychatRoom/getChatRoomEditInfo": { // nothing here reviews the texts: what was saved is approved (status 1)
                JSONObject v = roomView(room(true));
                v.put("announcementStatus", 1);
                v.put("titleStatus", 1);
                v.put("iconStatus", 1);
                return v;
            }
            case "api/mychatRoom/getMyRoomSetting": return roomView(room(true));
            case "api/mychatRoom/getRoomTopInfo": return roomTop(room(true));
            case "api/mychatRoom/roomCollection": return toggle("favorite", uidOf(me()), room(true).getString("id"));
            case "api/mychatRoom/getRoomBrowsingHistoryList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject v : reversed(store.where("visit", "uid", uidOf(me())))) {
                    JSONObject r = store.get("room", v.get("target"));
                    if (r != null) { // the record's own fields (EnterRoomRecordBean) from the room's
                        JSONObject x = roomView(r);
                        for (String[] k : new String[][]{{"roomTitle", "title"}, {"roomIcon", "iconUrl"}, {"accId", "uid"},
                                {"accIcon", "homeownerAvatar"}, {"accNick", "homeownerName"}}) {
                            x.put(k[0], x.get(k[1]));
                        }
                        out.add(x);
                    }
                }
                return listOrObject(out);
            }
            case "api/user/delEnterChatRoomRecord":
                for (JSONObject v : store.where("visit", "uid", uidOf(me()))) {
                    store.remove("visit", v.get("id"));
                }
                return null;
            case "api/mychatRoom/setAdmin": return roomRole("manager");
            case "api/mychatRoom/getManagerList": return userList(relationTargets("manager", room(true).getString("id")));
            case "api/mychatRoom/kickUser": return roomRole("roomBlack");
            case "api/mychatRoom/getBlackList": return userList(relationTargets("roomBlack", expireKicks(room(true)).getString("id")));
            case "api/mychatRoom/businessCard":
            case "api/mychatRoom/getInfoByPubScreen":
            case "api/mychatRoom/getFrontInfo": return view(target()).fluentPut("relationCard", relationCard(uidOf(target())))
                    .fluentPut("followFlag", follows(uidOf(me), uidOf(target()))); // the card's 关注 reads followFlag
            // the room's daily wish: the owner picks gifts of the catalog and their targets; the list, kept per room,
            // is read back with each gift's catalog fields and the count the owner received in the room since it was set
            case "api/chat/call/everydayWishConfigurableGiftList":
            case "api/mychatRoom/everydayWishConfigurableGiftList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject k : store.all("giftKind")) {
                    out.add(wishGift(k));
                }
                return out;
            }
            case "api/mychatRoom/everydayIxlaVexConfig": {
                JSONObject r = room(true);
                if ("POST".equals(ep == null ? null : ep.httpMethod)) {
                    if (roomGrade(r, uidOf(me())) != 1) {
                        throw new Fail(BAD_REQUEST, "只有房主可以设置心愿");
                    }
                    store.remove("roomWish", r.get("id")); // a new list replaces the room's, its count from now
                    store.add("roomWish", new JSONObject(true).fluentPut("id", r.get("id")).fluentPut("list", in.getJSONArray("wishConfigList")));
                    pushRoom(r.getString("id"), 34, wishList(r)); // the room hears the new list (room message 34)
                    return null;
                }
                return wishList(r);
            }
            // songs
            case "api/chatRoom/ktv/spotSong": {
                JSONObject r = new JSONObject(true);
                r.putAll(in);
                r.put("uid", uidOf(me()));
                // the ordered song: the catalog's song (name, singer) and who ordered it
                JSONObject kind = found(store.get("songKind", need("songCode", "songId", "code")), "歌曲不存在");
                r.put("name", kind.get("name"));
                r.put("singer", kind.get("singer"));
                r.put("userId", uidOf(me()));
                r.put("userName", me().get("nickname"));
                r.put("userIcon", me().get("avatar"));
                return store.add("song", r);
            }
            // the operator's song catalog: tabs by type, a type's songs, a search by name, one song's details
            case "api/chatRoom/ktv/songClassificationMenuList": {
                List<JSONObject> tabs = new ArrayList<>();
                for (JSONObject k : store.all("songKind")) {
                    boolean known = false;
                    for (JSONObject t : tabs) {
                        known |= t.getIntValue("type") == k.getIntValue("type");
                    }
                    if (!known) {
                        JSONObject t = new JSONObject(true);
                        t.put("type", k.getIntValue("type"));
                        t.put("title", k.getString("typeTitle"));
                        tabs.add(t);
                    }
                }
                return tabs;
            }
            case "api/chatRoom/ktv/getHotSongsList": return store.all("songKind");
            case "api/chatRoom/ktv/getSongListByType": return page(store.where("songKind", "type", in.getIntValue("type")));
            case "api/chatRoom/ktv/getAllSongsList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject k : store.all("songKind")) {
                    if (blank(str("name")) || k.getString("name").contains(str("name")) || k.getString("singer").contains(str("name"))) {
                        out.add(k);
                    }
                }
                return page(out);
            }
            case "api/chatRoom/ktv/getSongDetails": {
                return found(store.get("songKind", need("songCode")), "歌曲不存在");
            }
            case "api/chatRoom/ktv/roomSportedSongList": return store.where("song", "roomId", str("roomId"));
            case "api/chatRoom/ktv/mySportedSongList": return page(store.where("song", "uid", uidOf(me())));
            // gifts
            case "api/user/gift/sendgift":
            case "api/mychatRoom/sendGift":
            case "api/mychatRoom/sendGiftNew":
            case "api/family/gift/sendMultiple": return sendGift();
            case "api/user/gift/mygift": return giftWall(in.containsKey("lzuid") ? str("lzuid") : uidOf(target()));
            case "api/user/gift/loadGiftWallList": return giftWallList(in.containsKey("tagUid") ? str("tagUid") : uidOf(target()));
            case "api/user/gift/getGiftList": return giftTabs(store.all("giftKind"));
            case "api/mychatRoom/warehouseToTab": return giftTabs(store.where("bag", "uid", uidOf(me())));
            case "api/user/gift/giftdetails": return giftDetails(me());
            // red packets
            case "api/chat/redbagMake": {
                JSONObject r = new JSONObject(true);
                r.put("uid", uidOf(me()));
                r.put("money", 1 + random.nextInt(100));
                r.put("status", 0);
                r.put("scope", "chat");
                r.put("content", "恭喜发财，大吉大利");
                return redBagView(store.add("redbag", r));
            }
            case "api/chat/redbagSend": {
                JSONObject r = ownRedBag(need("id", "orderid", "orderId"));
                JSONObject to = store.get("user", need("buid", "targetUid"));
                if (to == null || uidOf(to).equals(r.getString("uid"))) {
                    throw new Fail(NOT_FOUND, "用户不存在");
                }
                if (r.getIntValue("status") > 0) {
                    throw new Fail(BAD_REQUEST, "红包已发出");
                }
                // a private packet is paid in diamonds from the sender's wallet (the app reads 753 as too little)
                JSONObject w = walletRecord(me());
                if (w.getIntValue("diamond") < r.getIntValue("money")) {
                    throw new Fail(753, "余额不足");
                }
                w.put("diamond", w.getIntValue("diamond") - r.getIntValue("money"));
                flow(me(), "发出红包", -r.getIntValue("money"), r);
                r.put("buid", uidOf(to));
                r.put("status", 1);
                r.put("sendTime", now());
                return redBagView(r);
            }
            case "api/chat/redbagGet": return grabRedBag(need("orderid", "orderId", "id", "redBagId"));
            case "api/chat/redbagLogHead": {
                JSONObject o = view(me());
                int sum = 0;
                for (JSONObject r : privateRedBags(in.getIntValue("type"))) {
                    sum += r.getIntValue("money");
                }
                o.put("sumMoney", String.valueOf(sum));
                return o;
            }
            case "api/chat/redbagLogList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : privateRedBags(in.getIntValue("type"))) {
                    JSONObject v = redBagView(r);
                    boolean sent = in.getIntValue("type") == 1;
                    JSONObject other = store.get("user", sent ? r.get("buid") : r.get("uid"));
                    v.put("uid", other == null ? 0 : other.getIntValue("uid"));
                    v.put("username", other == null ? "" : other.getString("nickname"));
                    // the record's status: 1 claimed, 0 not yet (2 would read as expired)
                    v.put("status", r.getIntValue("status") == 2 ? 1 : 0);
                    out.add(v);
                }
                return page(out);
            }
            case "api/chatRoom/support/createRedBag":
            case "api/family/redBag/send": return createGroupRedBag(path.startsWith("api/family") ? "family" : "room");
            case "api/chatRoom/support/grabRedBagStatus":
            case "api/family/redBag/receiveStatus": return redBagStatus(need("redBagId", "orderId", "id"));
            case "api/chatRoom/support/grabRedBag":
            case "api/family/redBag/receive": return grabRedBag(need("redBagId", "orderId", "id"));
            case "api/chatRoom/support/grabRedBagInfo":
            case "api/family/redBag/recordByAction": {
                List<JSONObject> records = groupRedBagRecords(path.startsWith("api/family") ? "family" : "room");
                Object out = listOrObject(page(records));
                if (out instanceof JSONObject) { // the record screen's head: the user and the total received / sent
                    long total = 0;
                    for (JSONObject v : records) {
                        total += Long.parseLong(v.getString("money"));
                    }
                    JSONObject top = new JSONObject(true);
                    top.put("avatar", me().get("avatar"));
                    top.put("nickname", me().get("nickname"));
                    top.put("total", String.valueOf(total));
                    ((JSONObject) out).put("top", top);
                }
                return out;
            }
            case "api/chatRoom/extension/getChatRoomOpenRedBag": {
                for (JSONObject r : reversed(store.where("redbag", "scope", "room", "roomId", str("roomId")))) {
                    if (r.getIntValue("remainNum") > 0) {
                        return redBagView(r);
                    }
                }
                return new JSONObject();
            }
            // posts
            case "api/dyn/publish": return publish("dynamic");
            case "api/dyn/getDynamicTopicList":
            case "api/dyn/getDynamicTopicSquareClassifyList":
            case "api/dyn/searchDynamicTopicList": return page(topics(str("topicName")));
            case "api/dyn/getDynamicTopicDetails": {
                JSONObject t = found(store.get("topic", need("topicId")), "话题不存在");
                JSONObject o = topicView(t);
                o.put("dynList", page(postsInTopic(t.getString("id"))));
                return o;
            }
            case "api/confessionWall/pushConfession": return pushConfession();
            // the push screen's gifts: the operator's gift catalog, as one tab
            case "api/confessionWall/queryConfessionGiftList": {
                JSONObject tab = new JSONObject(true);
                tab.put("comboTime", 3);
                tab.put("list", store.all("giftKind"));
                return tab;
            }
            // who may set off each kind of post notice (contenttype 1-4): one setting per kind
            case "api/dyn/notice/set": {
                JSONObject s = store.settings(uidOf(me()), "dyn:notice");
                s.put(need("contenttype"), need("settype"));
                return null;
            }
            case "api/dyn/notice/sets": {
                List<JSONObject> sets = new ArrayList<>();
                for (Map.Entry<String, Object> e : store.settings(uidOf(me()), "dyn:notice").entrySet()) {
                    if (!e.getKey().equals("id")) {
                        JSONObject o = new JSONObject(true);
                        o.put("contenttype", e.getKey());
                        o.put("settype", String.valueOf(e.getValue()));
                        sets.add(o);
                    }
                }
                return sets;
            }
            // the notice settings; the blue bar's user (set as blueBarUid) named as they are now
            case "api/set/getNoticeInfo": {
                Object o = generic(path);
                JSONObject blue = o instanceof JSONObject ? store.get("user", ((JSONObject) o).get("blueBarUid")) : null;
                if (blue != null) {
                    ((JSONObject) o).put("blueBarNickName", blue.getString("nickname"));
                }
                // a switch never set is off (the app reads this one boxed: it must be sent)
                if (o instanceof JSONObject) {
                    ((JSONObject) o).putIfAbsent("hideOnlineTime", 0);
                }
                return o;
            }
            case "api/dyn/home": return page(feed("dynamic"));
            case "api/user/getMountsList": return page(store.where("mount", "uid", need("uid"))); // the user's mounts (giveMount)
            // the detail page's post strip: the user's shown posts with a video (type 2) or pictures (1), newest first
            case "api/user/imageDynList": {
                List<JSONObject> strip = new ArrayList<>();
                for (JSONObject p : reversed(store.where("dynamic", "uid", need("uid")))) {
                    JSONObject media = new JSONObject();
                    media.put("video", p.get("video"));
                    List<Object> video = urls(media);
                    List<Object> pictures = p.get("images") instanceof List ? p.getJSONArray("images") : new ArrayList<>();
                    if (!p.getBooleanValue("hide") && (!video.isEmpty() || !pictures.isEmpty())) {
                        JSONObject e = new JSONObject(true);
                        e.put("type", video.isEmpty() ? 1 : 2);
                        e.put("image", video.isEmpty() ? pictures.get(0) : video.get(0));
                        strip.add(e);
                    }
                }
                return strip;
            }
            case "api/confessionWall/confessionList": return listOrObject(page(confessionTimes(feed("confession"))));
            case "api/dyn/details": return postView(post("dynamic"));
            case "api/confessionWall/confessionDetail": return confessionTimes(Collections.singletonList(postView(post("confession")))).get(0);
            case "api/dyn/like/add":
                if (!blank(str("replyId"))) {
                    return like("reply", need("replyId"));
                }
                return like("dynamic", post("dynamic").getString("id"));
            case "api/confessionWall/setLikeStatus": return like("confession", post("confession").getString("id"));
            case "api/dyn/notLike/add": return toggle("notLike", uidOf(me()), post("dynamic").getString("id"));
            case "api/dyn/like/list": return userList(relationOwners("like", post("dynamic").getString("id")));
            case "api/dyn/delete": return deletePost("dynamic");
            case "api/confessionWall/delete": return deletePost("confession");
            case "api/dyn/top":
            case "api/dyn/upVisibleType":
            case "api/dyn/hideDyn": {
                JSONObject p = post("dynamic");
                for (String k : in.keySet()) {
                    if (!k.equals("id") && !k.equals("dynamicId")) {
                        p.put(k, in.get(k));
                    }
                }
                if (path.endsWith("top")) {
                    p.put("top", !p.getBooleanValue("top"));
                }
                return null;
            }
            case "api/dyn/reply/add": return reply("dynamic");
            case "api/video/list": return page(videoList());
            case "api/dyn/notices/list": {
                JSONObject o = new JSONObject(true);
                o.put("list", page(notices(uidOf(me()), in.getIntValue("type"))));
                return o;
            }
            case "api/confessionWall/reply/add": return reply("confession");
            case "api/dyn/reply": return page(replies(post("dynamic").getString("id"), null));
            case "api/confessionWall/confessionCommentList": return listOrObject(page(replies(post("confession").getString("id"), null)));
            case "api/dyn/reply/detail": {
                JSONObject r = found(store.get("reply", need("replyId")), "评论不存在");
                JSONObject o = replyView(r);
                // the thread as the all-comments screen draws it: the comment first, then its replies
                List<JSONObject> thread = new ArrayList<>();
                thread.add(replyView(r));
                thread.addAll(replies(r.getString("postId"), r.getString("id")));
                o.put("list", page(thread));
                return o;
            }
            case "api/dyn/reply/delete":
            case "api/confessionWall/reply/delete": {
                JSONObject r = store.get("reply", need("replyId", "id"));
                if (r != null && r.getString("uid").equals(uidOf(me()))) {
                    store.remove("reply", r.get("id"));
                    JSONObject p = store.get(r.getString("kind"), r.get("postId"));
                    if (p != null) {
                        p.put("commentCount", Math.max(0, p.getIntValue("commentCount") - 1));
                    }
                }
                return null;
            }
            // families
            case "api/family/create": return createFamily();
            case "api/family/familyList": {
                String kw = str("keyword");
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject f : store.all("family")) {
                    if (blank(kw) || f.getString("nickname").contains(kw) || kw.equals(f.getString("id"))) {
                        out.add(familyView(f));
                    }
                }
                return listOrObject(page(out));
            }
            case "api/family/familyDetails": return familyView(family(need("familyId")));
            case "api/family/getMySimpleFamilyInfo": {
                JSONObject m = store.first("familyMember", "uid", uidOf(target()), "state", 1); // a member, not a visitor
                return m == null ? new JSONObject() : familyView(store.get("family", m.get("groupId")));
            }
            case "api/family/applyJoinFamily":
            case "api/family/visitorsJoin": return joinFamily(family(need("familyId")), path.endsWith("visitorsJoin"));
            case "api/family/applyToJoinTheList": {
                JSONObject mine = membership("familyMember", uidOf(me()));
                List<JSONObject> out = new ArrayList<>();
                if (mine != null) {
                    for (JSONObject a : store.where("familyMember", "groupId", mine.get("groupId"), "state", 0)) {
                        out.add(memberView(a));
                    }
                }
                return listOrObject(page(out));
            }
            case "api/family/reviewApplicationJoinFamily": return reviewFamily();
            case "api/family/familyMemberList": {
                List<JSONObject> out = new ArrayList<>();
                int type = in.getIntValue("type");
                for (JSONObject m : store.where("familyMember", "groupId", family(need("familyId")).get("id"))) {
                    // type 1 men, 2 women (members whose gender is unset show in both), 3 visitors, 0 all
                    int gender = store.get("user", m.get("uid")).getIntValue("gender");
                    boolean shown = type == 0 || (type == 3 ? m.getIntValue("state") == 2
                            : m.getIntValue("state") == 1 && (gender == 0 || gender == type));
                    if (m.getIntValue("state") > 0 && shown) {
                        out.add(memberView(m));
                    }
                }
                return page(out);
            }
            case "api/family/quitTheFamily":
            case "api/family/touristQuitTheFamily": return quitFamily();
            case "api/family/editFamilyInfo": {
                JSONObject f = ownFamily();
                for (String k : in.keySet()) {
                    if (!k.equals("familyId") && !k.equals("id")) {
                        f.put(k, in.get(k));
                    }
                }
                return null;
            }
            case "api/family/editFamilyUserInfo": {
                JSONObject m = membership("familyMember", uidOf(me()));
                if (m == null) {
                    throw new Fail(BAD_REQUEST, "您还没有加入家族");
                }
                m.putAll(in);
                return null;
            }
            case "api/family/setMemberPermissions": {
                JSONObject f = ownFamily();
                JSONObject m = store.first("familyMember", "groupId", f.get("id"), "uid", need("targerUid", "targetUid"));
                if (m == null) {
                    throw new Fail(NOT_FOUND, "该用户不是家族成员");
                }
                m.put("competence", in.getIntValue("competence"));
                return null;
            }
            // unions
            case "api/society/apply": return societyApply();
            case "api/society/list": return page(societies(null));
            case "api/society/search": {
                List<JSONObject> found = page(societies(str("searchKey", "keyword", "name", "label")));
                JSONObject o = new JSONObject(true);
                o.put("societyList", found);
                o.put("list", found);
                return o;
            }
            case "api/society/info": return societyView(society(need("society_id", "societyId", "id")));
            case "api/society/userList": {
                String sid = str("society_id", "societyId", "id");
                if (blank(sid)) {
                    JSONObject m = membership("societyMember", uidOf(me()));
                    sid = m == null ? null : m.getString("groupId");
                }
                List<JSONObject> out = new ArrayList<>();
                // members only: a pending request (state 0) waits for the owner on the join card
                for (JSONObject m : store.where("societyMember", "groupId", sid, "state", 1)) {
                    JSONObject v = view(store.get("user", m.get("uid")));
                    v.put("role", m.getIntValue("role"));
                    v.put("audit_status", m.getIntValue("state"));
                    v.put("society_id", sid);
                    out.add(v);
                }
                return page(out);
            }
            case "api/society/user":
            case "api/society/applyDetail": {
                JSONObject m = membership("societyMember", uidOf(me()));
                JSONObject o = m == null ? new JSONObject() : societyView(store.get("society", m.get("groupId")));
                if (m != null) {
                    o.put("role", m.getIntValue("role"));
                    o.put("audit_status", m.getIntValue("state"));
                }
                // the status screen's shape: page 0 none, 1 applied, 2 member; the union under
                // "society" (member) or "apply" (applied); creating is allowed outside a union
                o.put("page", m == null ? 0 : m.getIntValue("state") == 1 ? 2 : 1);
                if (m != null) {
                    o.put(m.getIntValue("state") == 1 ? "society" : "apply", o.clone());
                }
                o.put("allow_create", m == null);
                o.put("is_allow", m == null || m.getIntValue("role") >= 1);
                o.put("host", "");
                return o;
            }
            case "api/society/exit": {
                JSONObject m = membership("societyMember", uidOf(me()));
                if (m == null) {
                    throw new Fail(BAD_REQUEST, "您还没有加入联盟");
                }
                store.remove("societyMember", m.get("id"));
                return null;
            }
            case "api/society/disposeJoin":
            case "api/society/setRole": return societyMember(path.endsWith("setRole"));
            // wallet and payments
            case "api/user/purse/assets":
            case "api/skillOrder/getUserBalance": {
                JSONObject o = wallet(me());
                o.put("num", o.get("remainDiamond"));
                return o;
            }
            case "api/user/purse/listFlowRecords": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject f : reversed(store.where("flow", "uid", uidOf(me())))) {
                    if (in.getIntValue("assetsType") == 0 || in.getIntValue("assetsType") == f.getIntValue("assetsType")) {
                        out.add(f);
                    }
                }
                return page(out);
            }
            case "api/payment/list": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject r : store.where("rechargeItem", "type", in.getIntValue("type"))) {
                    out.add(r);
                }
                return out;
            }
            case "api/user/purse/deleteFlowRecords":
                for (Object id : ids(in.get("ids") != null ? in.get("ids") : in.get("id"))) {
                    JSONObject f = store.get("flow", id);
                    if (f != null && f.getString("uid").equals(uidOf(me()))) {
                        store.remove("flow", id);
                    }
                }
                return null;
            case "api/payment/addOrder":
            case "api/my/userRecharge":
            case "api/recharge/wxRecharge":
            case "api/chat/ai/aiFuelPackRecharge":
                me();
                throw new Fail(UNPAID, "支付未完成，余额不足");
            // gems (one diamond each, up to the day's cap) and magic wands (num / the wand's worth diamonds, as the
            // exchange dialog shows) are bought with the diamonds held
            case "api/chatroom/gem/buy": {
                int num = in.getIntValue("num");
                JSONObject today = gemsBoughtToday();
                if (num < 1 || today.getIntValue("num") + num > GEM_DAY_CAP) {
                    throw new Fail(BAD_REQUEST, "当天剩余可兑换上限为" + (GEM_DAY_CAP - today.getIntValue("num")) + "个");
                }
                JSONObject w = spendDiamonds("兑换宝石", num);
                w.put("gem", w.getIntValue("gem") + num);
                today.put("num", today.getIntValue("num") + num);
                return null;
            }
            case "api/animal/buyMagicGift": {
                JSONObject wand = store.get("giftKind", fruitGame().get("wandGift"));
                int num = in.getIntValue("num");
                if (in.getIntValue("giftId") != wand.getIntValue("id") || num < 1) {
                    throw new Fail(BAD_REQUEST, "参数错误");
                }
                spendDiamonds("购买" + wand.getString("name"), num / Math.max(1, wand.getIntValue("worth")));
                giveBagGift(uidOf(me()), wand.getIntValue("id"), num);
                return null;
            }
            // customised greetings: kept per user and type; a new or edited one waits for review (status 0)
            case "api/chat/support/setCustomizeGreetMsg": {
                JSONObject g = new JSONObject(true);
                g.put("uid", uidOf(me()));
                g.put("type", in.getIntValue("type"));
                // a text greeting sends content; a photo (type 2) or a voice sends its uploaded url
                if (blank(str("url"))) {
                    g.put("content", need("content"));
                } else {
                    g.put("content", str("content"));
                    g.put("url", str("url"));
                    g.put("voiceTime", in.getLongValue("voiceTime"));
                    g.put("title", str("title"));
                }
                g.put("status", 0);
                return store.add("greetMsg", g);
            }
            case "api/chat/support/editCustomizeGreetMsg":
                for (Object id : ids(need("id"))) {
                    JSONObject g = store.get("greetMsg", id);
                    if (g == null || !g.getString("uid").equals(uidOf(me()))) {
                        throw new Fail(NOT_FOUND, "打招呼内容不存在");
                    }
                    if (in.getIntValue("isDel") == 1) {
                        store.remove("greetMsg", id);
                    } else {
                        g.put("content", need("content"));
                        g.put("status", 0);
                    }
                }
                return new JSONObject();
            // greeting reasons: kept per user; a new or edited one waits for the operator's adoption (isAdopt 0);
            // type 2 with an id deletes
            case "api/chat/support/editGreetingPanel": {
                if (!blank(str("id"))) {
                    JSONObject g = store.get("greetReason", str("id"));
                    if (g == null || !g.getString("uid").equals(uidOf(me()))) {
                        throw new Fail(NOT_FOUND, "打招呼理由不存在");
                    }
                    if ("2".equals(str("type"))) {
                        store.remove("greetReason", str("id"));
                        return new JSONObject();
                    }
                    g.put("content", need("content"));
                    g.put("isAdopt", 0);
                    return g;
                }
                JSONObject g = new JSONObject(true);
                g.put("uid", uidOf(me()));
                g.put("content", need("content"));
                g.put("isAdopt", 0);
                return store.add("greetReason", g);
            }
            case "api/chat/support/myQuickMessage": {
                List<JSONObject> mine = reversed(store.where("greetReason", "uid", uidOf(me())));
                JSONObject out = new JSONObject(true);
                out.put("list", page(mine));
                out.put("total", mine.size());
                return out;
            }
            case "api/chat/support/getCustomizeGreetMsg": {
                JSONObject out = new JSONObject(true);
                out.put("list", reversed(store.where("greetMsg", "uid", uidOf(me()), "type", in.getIntValue("type"))));
                return out;
            }
            // the chats' emoji panel: the operator's emoji packages and GIF albums (addEmojiPackage, addGifAlbum)
            case "api/chat/support/expressionlist": return store.all("emojiPackage");
            case "api/chat/support/shanMengEmoji": return gifService(need("url"));
            // private chat backgrounds: the operator's catalog (BackendServer.addChatBackground); each user's choice
            // is kept and marked isset 1 in the list; a user without VIP (none is modelled here) gets isVip 0
            case "api/chat/support/getBackground": {
                Object chosen = store.settings(uidOf(me()), "chatBackground").get("imgId");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject k : store.all("chatBgKind")) {
                    JSONObject b = new JSONObject(true);
                    b.put("imgId", k.getIntValue("id"));
                    b.put("imgPath", k.getString("imgPath"));
                    b.put("isset", k.getString("id").equals(String.valueOf(chosen)) ? 1 : 0);
                    list.add(b);
                }
                JSONObject out = new JSONObject(true);
                out.put("isVip", 0);
                out.put("list", list);
                return out;
            }
            case "api/chat/support/setBackground": {
                if (store.get("chatBgKind", need("imgId")) == null) {
                    throw new Fail(NOT_FOUND, "背景不存在");
                }
                store.settings(uidOf(me()), "chatBackground").put("imgId", in.getIntValue("imgId"));
                return null;
            }
            // call transfer: the number calls go to while the user is away (set with an SMS code sent to
            // that number) and the two switches; read back as the transfer settings
            case "api/set/setTransferSetting": {
                JSONObject t = store.settings(uidOf(me()), "callTransfer");
                if (in.containsKey("transferNumber")) {
                    String number = need("transferNumber");
                    checkCode(number, str("verifCode", "verifyCode", "code"));
                    smsCodes.remove(number);
                    t.put("transferNumber", number);
                }
                for (String key : new String[]{"openSwitch", "allCallTransferSwitch"}) {
                    if (in.containsKey(key)) {
                        t.put(key, in.getBooleanValue(key));
                    }
                }
                return null;
            }
            case "api/set/getTransferSetting": {
                JSONObject t = store.settings(uidOf(me()), "callTransfer");
                JSONObject o = new JSONObject(true);
                o.put("openSwitch", t.getBooleanValue("openSwitch"));
                o.put("allCallTransferSwitch", t.getBooleanValue("allCallTransferSwitch"));
                o.put("showAllCallTransferSwitch", t.containsKey("transferNumber"));
                o.put("transferNumber", t.getString("transferNumber"));
                // the platform's numbers transferred calls come from, as the operator lists them
                // (setSysConfig("transferPlatform", {poinName, numbers})), else none
                JSONObject sys = store.settings("operator", "sysconfig");
                JSONObject numbers = sys.getJSONObject("transferPlatform");
                o.put("poinInfo", numbers != null ? numbers : new JSONObject(true).fluentPut("numbers", new JSONArray()));
                // the page's rule line, as the operator sets it (setSysConfig("transferRuleReminder", text))
                o.put("ruleReminder", sys.getString("transferRuleReminder"));
                // the platform's service agreement, shown as the page's agreement link
                o.put("agreementContent", "《呼叫转移服务协议》");
                o.put("agreementUrl", "https://h5.example.com/call-transfer-agreement");
                return o;
            }
            // one-to-one calls: the callee's per-minute price (call settings, type 1 voice, 0 video), the order
            // a caller creates when their diamonds cover one minute of it, else the app's not-enough-money 336
            case "api/skill/setPrice": {
                int price = Integer.parseInt(need("price"));
                if (price < 0) {
                    throw new Fail(BAD_REQUEST, "价格错误");
                }
                store.settings(uidOf(me()), "callPrice").put("type" + in.getIntValue("type"), price);
                return null;
            }
            // the call choice: both kinds shown and open, each labelled (a voice, c video) with the callee's price per minute as create charges it
            case "api/chat/call/getPriceIos": {
                JSONObject callee = named();
                if (callee == null) {
                    throw new Fail(NOT_FOUND, "用户不存在");
                }
                JSONObject o = new JSONObject(true);
                o.put("voiceText", "语音通话");
                o.put("videoText", "视频通话");
                o.put("priceDesc", "语音通话" + callPrice(callee, 1) + "钻石/分钟");
                o.put("priceNote", "视频通话" + callPrice(callee, 0) + "钻石/分钟");
                o.put("a", o.get("priceDesc"));
                o.put("c", o.get("priceNote"));
                o.put("showVoice", true);
                o.put("showVideo", true);
                o.put("voiceUnLock", true);
                o.put("videoUnLock", true);
                return o;
            }
            case "api/chat/call/create": {
                JSONObject callee = named();
                if (callee == null || uidOf(callee).equals(uidOf(me()))) {
                    throw new Fail(NOT_FOUND, "用户不存在");
                }
                int perMinute = callPrice(callee, in.getIntValue("type") == 3 ? 0 : 1);
                JSONObject order = new JSONObject(true);
                order.put("type", 2);
                order.put("price", perMinute);
                if (walletRecord(me()).getIntValue("diamond") < perMinute) {
                    order.put("noMoney", 1);
                    throw new Fail(NO_MONEY, "余额不足，请充值", order);
                }
                order.put("uid", uidOf(me()));
                order.put("initiateUid", uidOf(me()));
                order.put("receiveUid", callee.getIntValue("id"));
                order.put("callType", in.getIntValue("type") == 3 ? 1 : 0);
                order.put("channelName", "call" + hex(8));
                order.put("isAgora", 1);
                order.put("openCamera", in.getIntValue("type") == 3);
                order.put("waitingTime", 60);
                order.put("time", now());
                store.add("callOrder", order);
                order.put("orderId", order.getString("id"));
                CallBroadcast.send(order.getString("receiveUid"), callMsg(order, 1, order.getString("receiveUid")));
                return order;
            }
            // voice / video speed dating: the match page's copy and the avatars of those waiting; a match
            // request pairs me with the first other user waiting for the same kind (of the other gender when
            // both are known) into a call order rung on both phones, else I wait; type 1 leaves the queue
            case "api/chat/call/voiceSpeedDating":
            case "api/chat/call/videoSpeedDating":
                return speedDating(path.contains("video"));
            case "api/chat/call/matchVoiceSpeedDating":
            case "api/chat/call/matchVideoSpeedDating":
                matchSpeedDating(path.contains("Video"), need("type"));
                return null;
            // the call's bill (asked for by channel name or order id): the one taken when it ended
            case "api/chat/call/callSettlementInfo": {
                JSONObject order = callOrder(need("oid", "orderId"));
                boolean caller = order.getString("uid").equals(uidOf(me()));
                billCall(order);
                JSONObject other = store.get("user", caller ? order.getString("receiveUid") : order.getString("uid"));
                long sec = order.getLongValue("seconds");
                JSONObject bill = new JSONObject(true);
                bill.put("oid", order.getString("channelName"));
                bill.put("uid", uidOf(other));
                bill.put("duration", String.format(Locale.ROOT, "%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
                bill.put("expend", order.getIntValue("expend") + "钻石");
                bill.put("intimate", "0");
                JSONObject out = new JSONObject(true);
                out.put("userId", uidOf(other));
                out.put("receiveUid", order.getString("receiveUid"));
                out.put("nickName", other.getString("nickname"));
                out.put("avatar", other.getString("avatar"));
                out.put("callData", bill);
                return out;
            }
            // a call put down: billed if it was answered, else missed for the callee
            case "api/chat/call/hangup": {
                String key = str("channelName") != null ? str("channelName") : str("orderId");
                JSONObject order = key == null ? null : store.first("callOrder", "channelName", key);
                order = order != null || key == null ? order : store.get("callOrder", key);
                if (order != null) {
                    endCall(order, uidOf(me()));
                }
                return null;
            }
            // the media service's notice (stubs/io/agora's leaveChannel) that a user left a channel: a call on it
            // ends as when that party puts it down (one left before an answer: not connected)
            case "rtc/channel/leave": {
                JSONObject order = store.first("callOrder", "channelName", str("channelName"));
                if (order != null) {
                    endCall(order, str("uid"));
                }
                return null;
            }
            // the media service's notice (stubs/io/agora's joinChannel) that a user joined a channel: a call on it
            // is answered once both its parties are in
            case "rtc/channel/join": {
                JSONObject order = store.first("callOrder", "channelName", str("channelName"));
                if (order != null && !order.containsKey("endTime")) {
                    order.put(order.getString("uid").equals(str("uid")) ? "callerIn" : order.getString("receiveUid").equals(str("uid")) ? "calleeIn" : "otherIn", true);
                    if (order.containsKey("callerIn") && order.containsKey("calleeIn")) {
                        order.putIfAbsent("answerTime", now());
                    }
                }
                return null;
            }
            // the call record: the calls the user made (callType 2) or took (1), the latest first, with the other
            // party, voice (type 0) or video (3), answered (callConnect 1) with its length or not (2)
            case "api/chat/call/getCallRecordList": {
                List<JSONObject> out = new ArrayList<>();
                for (JSONObject order : reversed(store.all("callOrder"))) {
                    boolean caller = order.getString("uid").equals(uidOf(me()));
                    if (!caller && !order.getString("receiveUid").equals(uidOf(me()))) {
                        continue;
                    }
                    JSONObject other = store.get("user", caller ? order.getString("receiveUid") : order.getString("uid"));
                    boolean answered = order.containsKey("answerTime");
                    long sec = order.containsKey("seconds") ? order.getLongValue("seconds")
                            : answered ? ((order.containsKey("endTime") ? order.getLongValue("endTime") : now()) - order.getLongValue("answerTime")) / 1000 : 0;
                    JSONObject r = new JSONObject(true);
                    r.put("oid", order.getIntValue("id"));
                    r.put("targetUid", other.getIntValue("id"));
                    r.put("nickName", other.get("nickname"));
                    r.put("icon", other.get("avatar"));
                    r.put("type", order.getIntValue("callType") == 1 ? 3 : 0);
                    r.put("callType", caller ? 2 : 1);
                    r.put("callConnect", answered ? 1 : 2);
                    r.put("callResult", answered ? String.format(Locale.ROOT, "通话时长 %02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60) : caller ? "未接通" : "未接听");
                    r.put("endTime", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(order.getLongValue("time"))));
                    out.add(r);
                }
                return page(out);
            }
            // the callee's notice of calls they missed (put down, or rung out unanswered) since last asked
            case "api/chat/call/missedCallPopUps": {
                boolean missed = false;
                for (JSONObject order : store.where("callOrder", "receiveUid", me().getIntValue("id"))) {
                    boolean over = order.containsKey("endTime") || now() - order.getLongValue("time") > order.getIntValue("waitingTime") * 1000L;
                    if (over && !order.containsKey("answerTime") && !order.containsKey("missNoticed")) {
                        order.put("missNoticed", true);
                        missed = true;
                    }
                }
                JSONObject out = new JSONObject(true);
                out.put("isHaveMissCall", missed);
                return out;
            }
            // the caller's score for a call (1 good, 2 fair, 3 bad)
            case "api/chat/call/callEvaluation": {
                JSONObject order = callOrder(need("orderId", "oid"));
                if (!order.getString("uid").equals(uidOf(me()))) {
                    throw new Fail(NOT_FOUND, "通话不存在");
                }
                order.put("score", Integer.parseInt(need("score")));
                return null;
            }
            // the callee's figures from the calls made to them: voice, video; today and in all
            case "api/skill/todayStatistics": {
                JSONObject out = new JSONObject(true);
                out.put("voiceStatistics", callFigures(0, "callConnectedRate", "callHighPraiseRate", "totalCallTime", "todayCallTime"));
                out.put("videoStatistics", callFigures(1, "videoConnectedRate", "videoHighPraiseRate", "totalVideoTime", "todayVideoTime"));
                return out;
            }
            // real-avatar check: type 1 opens a face verify order for the user's scan; a later call names the
            // order (or a photo) and passes only when the face verify service reported that order passed
            case "api/sayu/realAuth": {
                if ("1".equals(str("authType")) && blank(str("orderNo"))) {
                    JSONObject order = new JSONObject(true);
                    order.put("uid", uidOf(me()));
                    order.put("orderNo", "face" + hex(8));
                    order.put("time", now());
                    store.add("faceOrder", order);
                    JSONObject config = new JSONObject(true);
                    config.put("wbappId", "face-app");
                    config.put("orderNo", order.getString("orderNo"));
                    config.put("version", "1.0.0");
                    config.put("sign", hex(16));
                    config.put("nonce", hex(8));
                    JSONObject out = new JSONObject(true);
                    out.put("faceidConfig", config);
                    return out;
                }
                JSONObject order = store.first("faceOrder", "uid", uidOf(me()), "orderNo", str("orderNo"));
                if (order == null || !order.getBooleanValue("passed")) {
                    throw new Fail(BAD_REQUEST, "人脸认证未通过");
                }
                me().put("realAuth", 1);
                return null;
            }
            // relatives (kin binding): invitations made on the relation page, their answers, unbinds, rekindling
            case "api/chatRoom/relatives/invitationRecord":
            case "api/chatRoom/relatives/unbindRecord":
            case "api/chatRoom/relatives/handleBindRelatives":
            case "api/chatRoom/relatives/handleNegotiateUnbindRelatives":
            case "api/chatRoom/relatives/rekindlePastRomance":
            case "api/chatRoom/relatives/handleRekindlePastRomance":
            case "api/chatRoom/relatives/rekindlePastRomancePrice":
                return relatives(path);
            // skills: the operator's categories (BackendServer.addSkillCategory); a user's submission per category
            // waits for review (status 1); its details come back to the step screens
            case "api/skill/getAdmitSkillCategory": {
                Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
                for (JSONObject c : store.all("skillKind")) {
                    JSONObject g = groups.computeIfAbsent(c.getString("group"), k -> {
                        JSONObject o = new JSONObject(true);
                        o.put("label", k);
                        o.put("childrenList", new ArrayList<JSONObject>());
                        return o;
                    });
                    JSONObject child = new JSONObject(true);
                    child.put("id", c.getString("id"));
                    child.put("label", c.getString("label"));
                    child.put("types", c.getIntValue("types"));
                    ((List<JSONObject>) g.get("childrenList")).add(child);
                }
                return new ArrayList<>(groups.values());
            }
            case "api/skill/reviewDetails":
                return skillDetails(need("categoryId"));
            case "api/skill/reviewSkill": {
                JSONObject kind = store.get("skillKind", need("categoryId"));
                if (kind == null) {
                    throw new Fail(NOT_FOUND, "技能不存在");
                }
                if (blank(str("voiceUrl")) && blank(str("videoUrl")) && blank(str("imageUrl"))) {
                    throw new Fail(BAD_REQUEST, "请上传认证资料");
                }
                JSONObject r = store.first("skillReview", "uid", uidOf(me()), "categoryId", kind.getString("id"));
                if (r != null && r.getIntValue("status") == 1) {
                    throw new Fail(BAD_REQUEST, "正在审核中，无法修改");
                }
                if (r == null) {
                    r = new JSONObject(true);
                    r.put("uid", uidOf(me()));
                    r.put("categoryId", kind.getString("id"));
                    store.add("skillReview", r);
                }
                for (String k : new String[]{"voiceUrl", "videoUrl", "imageUrl", "regionName"}) {
                    r.put(k, str(k));
                }
                r.put("gradeId", in.getIntValue("gradeId"));
                Object tag = in.get("tag");
                r.put("tag", tag instanceof Collection ? String.join(",", ((Collection<?>) tag).stream().map(String::valueOf).toArray(String[]::new)) : tag == null ? "" : String.valueOf(tag));
                r.put("status", 1);
                r.put("time", now());
                return null;
            }
            // the first-recharge offer (BackendServer.addFirstRechargeOffer): type 1 while the user has made no recharge,
            // counting down 24 h from the first time it was shown to them; paying happens on its web page
            case "api/user/firstAndRechargeGuidance/info": {
                JSONObject offer = store.first("firstRechargeOffer");
                JSONObject out = new JSONObject(true);
                boolean recharged = !store.where("flow", "uid", uidOf(me()), "title", "充值").isEmpty();
                if (offer == null || recharged) {
                    out.put("type", 0);
                    return out;
                }
                JSONObject seen = store.settings(uidOf(me()), "firstRecharge");
                seen.putIfAbsent("since", now());
                long left = 24 * 3600 - (now() - seen.getLongValue("since")) / 1000;
                out.putAll(offer);
                out.remove("id");
                out.put("type", left > 0 ? 1 : 0);
                out.put("countdown", Math.max(left, 0));
                out.put("rechargeUrl", baseUrl + "page/firstRecharge");
                java.util.Set<String> buyers = new java.util.HashSet<>();
                for (JSONObject f : store.where("flow", "title", "充值")) {
                    buyers.add(f.getString("uid"));
                }
                out.put("buyNum", buyers.size());
                return out;
            }
            // skill review state (skill page, chat settings): built from what the skill steps and settings sent
            case "api/skill/getReview":
                return skillReview();
            // a price row's gear (chat settings): the gear key is the per-minute price; 1 voice, 2 video
            case "api/skill/setPriceByType": {
                int price = Integer.parseInt(need("price"));
                if (!java.util.Arrays.asList(PRICE_GEARS).contains(price)) {
                    throw new Fail(BAD_REQUEST, "价格错误");
                }
                store.settings(uidOf(me()), "callPrice").put("2".equals(str("type")) ? "type0" : "type1", price);
                return null;
            }
            case "api/sys/getQiniuToken":
                return hex(16);
            default:
                return NONE;
        }
    }

    // ---------------------------------------------------------------- generic

    private static final String[] WRITE_VERBS = {"set", "edit", "modify", "update", "submit", "save", "add", "post",
            "upload", "push", "change", "report", "apply", "send", "do", "del", "delete", "cancel", "clear", "complete",
            "receive", "store", "create", "join", "bet", "start", "end", "stop", "invite", "agree", "refuse", "accept",
            "cut", "ready", "spot", "top", "kick", "enable", "feed", "sign", "thumb", "greet", "dispose", "grab", "vote",
            "handle", "bind", "recall", "hangup", "evaluate", "statistics", "magic", "lucky", "buy", "notice", "dail"};

    private Object generic(String path) {
        String topic = topic(path);
        String last = path.substring(path.lastIndexOf('/') + 1);
        boolean write = "POST".equals(ep == null ? null : ep.httpMethod) && startsWithVerb(last);
        if (ep == null) {
            write = startsWithVerb(last);
        }
        String owner = me == null ? "0" : uidOf(me);
        if (write) {
            JSONObject s = store.settings(owner, topic);
            for (String k : in.keySet()) {
                s.put(k, in.get(k));
            }
            // {"field": "someSwitch", "isType": "1"}: the named setting takes the value
            String field = str("field", "filed");
            if (field != null) {
                for (String k : in.keySet()) {
                    if (!k.equals("field") && !k.equals("filed")) {
                        s.put(field, in.get(k));
                    }
                }
            }
            return record(s);
        }
        if (isList(ep)) {
            return new ArrayList<>();
        }
        // a user's card or profile: the user named by the request, else the signed-in user
        JSONObject user = named();
        JSONObject out = new JSONObject(true);
        if (user != null || (path.startsWith("api/user/") && me != null)) {
            out.putAll(view(user != null ? user : me));
        }
        out.putAll(record(store.settings(owner, topic)));
        if (path.startsWith("api/user/") || path.contains("purse") || path.contains("gift")) {
            JSONObject w = wallet(user != null ? user : me);
            for (String k : w.keySet()) {
                out.putIfAbsent(k, w.get(k));
            }
        }
        return out;
    }

    private static boolean startsWithVerb(String last) {
        for (String v : WRITE_VERBS) {
            if (last.startsWith(v) && (last.length() == v.length() || !Character.isLowerCase(last.charAt(v.length())))) {
                return true;
            }
        }
        return false;
    }

    /** "api/set/setNotice" and "api/set/getNoticeInfo" both give "set:notice". */
    static String topic(String path) {
        int slash = path.lastIndexOf('/');
        String dir = slash < 0 ? "" : path.substring(0, slash);
        String stem = path.substring(slash + 1);
        for (String v : new String[]{"get", "set", "modify", "edit", "update", "submit", "save", "load", "query", "my", "post", "put"}) {
            if (stem.startsWith(v) && stem.length() > v.length() && Character.isUpperCase(stem.charAt(v.length()))) {
                stem = stem.substring(v.length());
                break;
            }
        }
        stem = stem.replaceAll("(Info|Settings|Setting|Config|New|List|Detail|s)+$", "");
        if (stem.equals("set") || stem.equals("get")) {
            stem = "";
        }
        return dir + ":" + stem.toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- sign-in

    private Object sendCode() {
        String phone = need("phone", "mobile");
        if (!phone.matches("[0-9]{5,15}")) {
            throw new Fail(BAD_REQUEST, "请填写正确的手机号码");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(phone, code);
        return null;
    }

    private void checkCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Fail(WRONG_CODE, "验证码错误");
        }
    }

    private Object checkCode() {
        String phone = need("phone", "mobile");
        checkCode(phone, need("verifyCode", "code", "verifCode"));
        String cookie = hex(16);
        cookies.put(cookie, phone);
        JSONObject o = new JSONObject();
        o.put("cookie", cookie);
        return o;
    }

    private Object login() {
        String phone = need("mobile", "phone");
        String password = str("passWord", "password");
        String code = str("verifyCode", "verifCode", "code");
        JSONObject user = store.first("user", "mobile", phone);
        if (blank(code) && !blank(password)) {
            if (user == null || !password.equals(user.getString("password"))) {
                throw new Fail(BAD_REQUEST, "账号或密码错误");
            }
            return loginResult(user, "login");
        }
        if (blank(code)) {
            throw new Fail(BAD_REQUEST, "请输入验证码");
        }
        checkCode(phone, code);
        smsCodes.remove(phone);
        String event = "login";
        if (user == null) {
            user = newUser(phone);
            user.put("nationCode", str("nationCode"));
            event = "register";
        }
        return loginResult(user, event);
    }

    /** A third-party sign-in binds a phone: the SMS code signs in (or registers) that phone, which keeps the openId. */
    private Object bindPhoneLogin() {
        String openId = need("openId");
        JSONObject bound = store.first("user", "openId", openId);
        if (bound != null && !String.valueOf(str("mobile")).equals(bound.getString("mobile"))) {
            throw new Fail(BAD_REQUEST, "该第三方账号已绑定其他手机号");
        }
        Object result = login();
        store.first("user", "mobile", str("mobile")).put("openId", openId);
        return result;
    }

    /**
     * A message the server sends from one user to another over the IM: delivered (on the main
     * thread, as the IM client's socket hands it on) when the receiver is the user signed in to
     * the IM client, which stands for the receiver's device.
     */
    void pushIm(String from, String to, String objectName, JSONObject body) {
        if (!to.equals(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId())) {
            return;
        }
        byte[] wire = body.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> io.rong.imlib.RongIMClient.getInstance()
                .receiveMessage(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, from, from, objectName, wire));
    }

    private JSONObject newUser(String phone) {
        JSONObject u = new JSONObject(true);
        String uid = store.newId();
        u.put("id", uid);
        u.put("uid", Integer.parseInt(uid));
        u.put("mobile", phone);
        u.put("nickname", "用户" + uid.substring(uid.length() - 4));
        u.put("avatar", baseUrl + "media/avatar/" + uid + ".png");
        u.put("gender", 0);
        return store.add("user", u);
    }

    private JSONObject loginResult(JSONObject user, String event) {
        String token = hex(16);
        tokens.put(token, user.getString("id"));
        JSONObject info = view(user);
        info.put("apiToken", token);
        user.remove("logOffAt");
        // the signed-in user's own number (view() hides it from a caller not yet signed in)
        info.put("mobile", user.getString("mobile"));
        // the sign-in's cookie, which the set-password call (api/set/modifyPwd) shows back with the phone
        String cookie = hex(8);
        cookies.put(cookie, user.getString("mobile"));
        info.put("cookie", cookie);
        info.put("accid", user.getString("id"));
        // the IM stand-in takes the part before '@' as the IM user id: the user's accid
        info.put("netToken", user.getString("id") + "@" + hex(8));
        info.put("rongappid", "local");
        info.put("completion", user.containsKey("birthyear") ? 100 : 0);
        JSONObject o = new JSONObject(true);
        o.put("event", event);
        o.put("userInfo", info);
        return o;
    }

    private Object exchangeAccount() {
        JSONObject other = store.get("user", need("exchangeUid"));
        if (other == null || !String.valueOf(other.get("mobile")).equals(String.valueOf(me().get("mobile")))) {
            throw new Fail(NOT_FOUND, "账号不存在");
        }
        return loginResult(other, "login");
    }

    private Object modifyPassword() {
        String phone = need("phone");
        String cookie = need("cookie");
        if (!phone.equals(cookies.get(cookie))) {
            throw new Fail(WRONG_CODE, "验证已失效，请重新获取验证码");
        }
        JSONObject user = store.first("user", "mobile", phone);
        if (user == null) {
            throw new Fail(NOT_FOUND, "该手机号未注册");
        }
        user.put("password", need("passWord"));
        cookies.remove(cookie);
        return null;
    }

    private Object modifyPhone() {
        JSONObject u = me();
        String phone = need("mobile", "phone");
        checkCode(phone, need("verifCode", "verifyCode"));
        if (store.first("user", "mobile", phone) != null) {
            throw new Fail(BAD_REQUEST, "该手机号已绑定其他账号");
        }
        u.put("mobile", phone);
        smsCodes.remove(phone);
        return null;
    }

    private Object verifyPassword() {
        // the log-off screen reads data.status: "0" right, "1" no password set yet, "2" wrong
        String stored = me().getString("password");
        JSONObject o = new JSONObject();
        o.put("status", blank(stored) ? "1" : need("passWord", "password").equals(stored) ? "0" : "2");
        return o;
    }

    /** Days between a deletion application and the deletion; signing in meanwhile cancels it. */
    static final int LOG_OFF_DAYS = 7;

    /** The notes, the balances lost (by name, only those held) with the tip, and LOG_OFF_DAYS as days. */
    private Object logOffTip() {
        JSONObject config = store.settings("operator", "sysconfig");
        JSONObject w = walletRecord(me());
        JSONObject assets = new JSONObject(true);
        String[][] names = {{"diamond", "钻石"}, {"coin", "U币"}, {"heart", "心动值"}};
        for (String[] name : names) {
            if (w.getIntValue(name[0]) > 0) {
                assets.put(name[1], String.valueOf(w.getIntValue(name[0])));
            }
        }
        JSONObject reminder = new JSONObject(true);
        reminder.put("assets", assets);
        reminder.put("tip", config.getString("logOffReminderTip"));
        JSONArray notes = config.getJSONArray("logOffDescribeText");
        JSONObject o = new JSONObject(true);
        o.put("describeText", notes == null ? new JSONArray() : notes);
        o.put("reminderTips", reminder);
        o.put("days", String.valueOf(LOG_OFF_DAYS));
        return o;
    }

    /** type 3 cancels an application, 1 deletes now, any other applies (kept LOG_OFF_DAYS). */
    private Object logOff() {
        JSONObject u = me();
        int type = in.getIntValue("type");
        if (type == 3) {
            u.remove("logOffAt");
            return view(u);
        }
        String code = str("verifyCode");
        if (!blank(code)) {
            checkCode(u.getString("mobile"), code);
        } else if (!blank(str("mobile")) && !(type == 1 && u.containsKey("logOffAt"))) {
            throw new Fail(BAD_REQUEST, "请输入验证码");
        }
        if (type != 1) {
            long at = System.currentTimeMillis() + LOG_OFF_DAYS * 86400000L;
            u.put("logOffAt", at);
            u.put("logOffReason", str("reason"));
            JSONObject v = view(u);
            v.put("applyTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(at)));
            return v;
        }
        store.remove("user", u.get("id"));
        tokens.values().removeIf(v -> v.equals(u.getString("id")));
        return null;
    }

    private Object imToken() {
        JSONObject u = me();
        JSONObject o = new JSONObject();
        o.put("appid", "local");
        o.put("rongappid", "local");
        o.put("token", "im-" + u.getString("id") + "-" + hex(8));
        o.put("userId", u.getString("id"));
        return o;
    }

    // ---------------------------------------------------------------- users

    private JSONObject me() {
        if (me == null) {
            throw new Fail(NOT_LOGGED_IN, "请先登录");
        }
        return me;
    }

    private static String uidOf(JSONObject user) {
        return user == null ? "0" : user.getString("id");
    }

    /** The user a request names (targetUid and its spellings), or null. */
    private JSONObject named() {
        for (String k : new String[]{"targetUid", "tagetUid", "targerUid", "uid", "userId", "buid", "toUid", "targetId"}) {
            Object v = in.get(k);
            if (v != null && store.get("user", v) != null) {
                return store.get("user", v);
            }
        }
        return null;
    }

    /** The user a request names, else the signed-in one. */
    private JSONObject target() {
        JSONObject u = named();
        return u != null ? u : me();
    }

    private Object editUser(JSONObject edit) {
        JSONObject u = me();
        for (String k : new String[]{"nickname", "nickName"}) {
            if (edit.containsKey(k) && blank(edit.getString(k))) {
                throw new Fail(BAD_REQUEST, "昵称不能为空");
            }
        }
        for (Map.Entry<String, Object> e : edit.entrySet()) {
            String k = e.getKey();
            if (k.equals("id") || k.equals("uid") || k.equals("mobile") || k.equals("password")) {
                continue;
            }
            if (k.equalsIgnoreCase("nickname") || k.equalsIgnoreCase("userName")) {
                k = "nickname";
            }
            if (k.equals("changeLabels")) {
                saveLabels(u, e.getValue());
                continue;
            }
            u.put(k, e.getValue());
        }
        return view(u);
    }

    private Object updateAlbum() {
        JSONObject u = me();
        JSONArray album = u.getJSONArray("album") == null ? new JSONArray() : u.getJSONArray("album");
        for (Object url : urls(in)) {
            JSONObject pic = new JSONObject(true);
            pic.put("picId", store.newId());
            pic.put("url", url);
            pic.put("picUrl", url);
            pic.put("imgUrl", url);
            album.add(pic);
        }
        u.put("album", album);
        return album;
    }

    private Object deleteAlbumPic() {
        JSONObject u = me();
        JSONArray album = u.getJSONArray("album");
        List<String> del = new ArrayList<>();
        for (Object o : ids(in.get("picIdList") != null ? in.get("picIdList") : in.get("picId") != null ? in.get("picId") : in.get("id"))) {
            del.add(String.valueOf(o));
        }
        if (album != null) {
            album.removeIf(p -> del.contains(((JSONObject) p).getString("picId")) || del.contains(((JSONObject) p).getString("url")));
        }
        return null;
    }

    private List<Object> album(JSONObject u) {
        JSONArray a = u.getJSONArray("album");
        return a == null ? new ArrayList<>() : a;
    }

    private static List<Object> urls(JSONObject o) {
        List<Object> out = new ArrayList<>();
        for (Object v : o.values()) {
            if (v instanceof String && ((String) v).startsWith("http")) {
                out.add(v);
            } else if (v instanceof List) {
                for (Object x : (List<?>) v) {
                    if (x instanceof String) {
                        out.add(x);
                    } else if (x instanceof JSONObject) {
                        out.addAll(urls((JSONObject) x));
                    }
                }
            }
        }
        return out;
    }

    private Object searchUsers() {
        String kw = need("keyword", "keyWord", "content", "searchKey");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.all("user")) {
            if (u.getString("id").equals(kw) || String.valueOf(u.get("nickname")).contains(kw)) {
                out.add(view(u));
            }
        }
        return listOrObject(out);
    }

    /** The sign (星座) of a birthday in the app's words, each starting on its day of its month (as TimeUtils.signNames). */
    private static String sign(int month, int day) {
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[(month + (day < starts[month - 1] ? 10 : 11)) % 12];
    }

    /** A user as the app's entities read one: the stored fields under the names they use. */
    JSONObject view(JSONObject u) {
        JSONObject v = new JSONObject(true);
        if (u == null) {
            return v;
        }
        v.putAll(u);
        v.remove("password");
        v.remove("id");
        if (me == null || !uidOf(me).equals(u.getString("id"))) {
            v.remove("mobile");
        }
        v.remove("createTime");
        // the account's age in days, its first day being day 1 (PrivacyActivity and the profile read it as days)
        v.put("registerTime", (int) ((now() - u.getLongValue("createTime")) / 86_400_000L) + 1);
        String uid = u.getString("id");
        v.put("userId", uid);
        v.put("uidRel", uid);
        v.put("accid", uid);
        String nick = u.getString("nickname");
        v.put("userName", nick);
        v.put("currentNickName", nick);
        String avatar = u.getString("avatar");
        v.put("portraitUrl", avatar);
        v.put("currentAvatar", avatar);
        v.put("headImg", avatar);
        // the pin-to-top privilege (a purchase): held only once bought
        JSONObject top = new JSONObject(true);
        top.put("topPrivilege", u.getBooleanValue("topPrivilege"));
        v.putIfAbsent("topPrivilegeInfo", top);
        if (u.containsKey("bio")) {
            v.put("slogan", u.get("bio"));
        }
        if (u.containsKey("residecity")) {
            v.put("city", u.get("residecity"));
        }
        v.put("address", u.containsKey("residecity") ? u.getString("residecity") : ""); // the residence as edited ("province city")
        // bust/waist/hip as the edit screen sends them ("msn"); unset reads as an empty text
        v.put("bwh", u.containsKey("msn") ? u.getString("msn") : "");
        // the birthday, its age and its sign (星座); with none set, empty texts
        v.put("birthDay", "");
        v.put("horoscope", "");
        if (u.containsKey("birthyear")) {
            int year = u.getIntValue("birthyear");
            v.put("birthDay", year + "-" + u.getString("birthmonth") + "-" + u.getString("birthday"));
            Calendar now = Calendar.getInstance(); // the age on the day: one less before this year's birthday
            int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            v.put("age", now.get(Calendar.YEAR) - year - (today < u.getIntValue("birthmonth") * 100 + u.getIntValue("birthday") ? 1 : 0));
            v.put("horoscope", sign(u.getIntValue("birthmonth"), u.getIntValue("birthday")));
        }
        JSONObject counts = new JSONObject(true);
        counts.put("fansNum", fansOf(uid).size());
        counts.put("followsNum", followingOf(uid).size());
        counts.put("friendsNum", friendsOf(uid).size());
        counts.put("visitorNum", store.where("visit", "visited", uid).size());
        v.putAll(counts);
        v.put("relationCount", counts);
        if (me != null && !uid.equals(uidOf(me))) {
            v.put("follow", follows(uidOf(me), uid));
            v.put("isFollow", follows(uidOf(me), uid));
            v.put("isFans", follows(uidOf(me), uid) ? 1 : 0); // the friend lists read it as "I follow them"
            v.put("black", relationTargets("black", uidOf(me)).contains(uid));
            v.put("sayHello", has("greet", uidOf(me), uid));
        }
        JSONObject room = store.first("room", "creator", uid);
        if (room != null) {
            JSONObject r = new JSONObject(true);
            r.put("id", room.getString("id"));
            r.put("iconUrl", room.getString("iconUrl"));
            r.put("roomAccid", room.getString("id"));
            v.put("chatRoom", r);
        }
        v.put("gifts", giftsOf(uid));
        return v;
    }

    private List<JSONObject> userList(Collection<?> uids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : uids) {
            JSONObject u = store.get("user", id);
            if (u != null) {
                out.add(view(u));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- relations

    /** Relation records {kind, owner, target}; "follow" owner follows target. */
    private List<String> relationTargets(String kind, String owner) {
        List<String> out = new ArrayList<>();
        for (JSONObject r : store.where("relation", "kind", kind, "owner", owner)) {
            out.add(r.getString("target"));
        }
        return out;
    }

    private List<String> relationOwners(String kind, String target) {
        List<String> out = new ArrayList<>();
        for (JSONObject r : store.where("relation", "kind", kind, "target", target)) {
            out.add(r.getString("owner"));
        }
        return out;
    }

    private boolean has(String kind, String owner, String target) {
        return store.first("relation", "kind", kind, "owner", owner, "target", target) != null;
    }

    private void set(String kind, String owner, String target, boolean on) {
        JSONObject r = store.first("relation", "kind", kind, "owner", owner, "target", target);
        if (on && r == null) {
            r = new JSONObject(true);
            r.put("kind", kind);
            r.put("owner", owner);
            r.put("target", target);
            store.add("relation", r);
        } else if (!on && r != null) {
            store.remove("relation", r.get("id"));
        }
    }

    private JSONObject toggle(String kind, String owner, String target) {
        boolean on = !has(kind, owner, target);
        set(kind, owner, target, on);
        JSONObject o = new JSONObject();
        o.put("status", on ? 1 : 0);
        o.put(kind, on);
        return o;
    }

    private boolean follows(String a, String b) {
        return has("follow", a, b);
    }

    private List<String> followingOf(String uid) {
        return relationTargets("follow", uid);
    }

    private List<String> fansOf(String uid) {
        return relationOwners("follow", uid);
    }

    /** The users among uids whose id or nickname holds the request's keyWord (all when it is blank). */
    private List<String> keyword(List<String> uids) {
        String kw = str("keyWord", "keyword");
        List<String> out = new ArrayList<>();
        for (String id : uids) {
            JSONObject u = store.get("user", id);
            if (blank(kw) || id.equals(kw) || (u != null && String.valueOf(u.get("nickname")).contains(kw))) {
                out.add(id);
            }
        }
        return out;
    }

    private List<String> friendsOf(String uid) {
        List<String> out = new ArrayList<>();
        for (String t : followingOf(uid)) {
            if (follows(t, uid)) {
                out.add(t);
            }
        }
        return out;
    }

    private Object follow() {
        String meId = uidOf(me());
        List<Object> targets = ids(in.get("uidRels") != null ? in.get("uidRels") : in.get("targetUid"));
        if (targets.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择要关注的用户");
        }
        boolean on = in.getIntValue("status") == 1;
        for (Object t : targets) {
            if (store.get("user", t) == null) {
                throw new Fail(NOT_FOUND, "用户不存在");
            }
            if (String.valueOf(t).equals(meId)) {
                throw new Fail(BAD_REQUEST, "不能关注自己");
            }
            set("follow", meId, String.valueOf(t), on);
        }
        JSONObject o = new JSONObject();
        o.put("status", on ? 1 : 0);
        o.put("follow", on);
        return o;
    }

    private Object block() {
        String t = need("buid", "targetUid");
        set("black", uidOf(me()), t, in.getIntValue("status") == 1);
        return null;
    }

    private List<String> notIn(List<String> have) {
        List<String> out = new ArrayList<>();
        for (Object id : ids(in.get("targetUids"))) {
            if (!have.contains(String.valueOf(id))) {
                out.add(String.valueOf(id));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- rooms

    private JSONObject room(boolean required) {
        String id = str("roomId", "roomid", "id");
        JSONObject r = id == null ? null : store.get("room", id);
        if (r == null && required) {
            throw new Fail(blank(id) ? BAD_REQUEST : NOT_FOUND, blank(id) ? "缺少房间号" : "房间不存在");
        }
        return r;
    }

    private static List<JSONObject> roomTypes() {
        List<JSONObject> out = new ArrayList<>();
        String[][] types = {{"1", "聊天"}, {"3", "直播"}, {"5", "游戏"}};
        for (String[] t : types) {
            JSONObject o = new JSONObject(true);
            o.put("id", Integer.parseInt(t[0]));
            o.put("label", t[1]);
            out.add(o);
        }
        return out;
    }

    private Object createRoom(String path) {
        JSONObject u = me();
        String title = str("title", "name", "roomName");
        if (blank(title) && !path.startsWith("api/gameRoom")) {
            throw new Fail(BAD_REQUEST, "请输入房间名称");
        }
        JSONObject r = store.first("room", "creator", uidOf(u));
        if (r == null) {
            r = new JSONObject(true);
            r.put("creator", u.getIntValue("uid"));
            store.add("room", r);
        }
        r.putAll(in);
        r.put("id", r.getString("id"));
        JSONObject theme = store.get("roomTheme", in.get("typeId"));
        if (theme != null && theme.getIntValue("seatNum") > 0) {
            r.put("seatNum", theme.getIntValue("seatNum")); // the theme picked on the create screen sets the room's seats
        }
        if (blank(r.getString("title"))) {
            r.put("title", u.getString("nickname") + "的房间");
        }
        if (blank(r.getString("iconUrl"))) {
            r.put("iconUrl", u.getString("avatar"));
        }
        return enterRoom(r);
    }

    private Object editRoom(JSONObject r) {
        if (roomGrade(r, uidOf(me())) == 0) {
            throw new Fail(BAD_REQUEST, "只有房主或管理员可以修改");
        }
        if (in.containsKey("configId")) { // changeRoomType: a theme of the operator's catalog gives the room its background
            JSONObject theme = store.get("roomTheme", in.get("configId"));
            if (theme == null) {
                throw new Fail(NOT_FOUND, "房间主题不存在");
            }
            r.put("background", theme.get("roomUrl"));
            r.put("seatNum", theme.getIntValue("seatNum")); // and its seat count (none set: 9 seats)
            if (r.getJSONObject("seats") != null) { // the screens keep seated only the user on seat 9 (the king seat), none in a room of type 7
                r.getJSONObject("seats").keySet().retainAll(r.getIntValue("type") == 7 ? Collections.emptySet() : Collections.singleton("9"));
            }
        }
        for (String k : in.keySet()) {
            if (!k.equals("roomId") && !k.equals("id")) {
                r.put(k, in.get(k));
            }
        }
        if (in.containsKey("imgUrl")) {
            r.put("background", in.get("imgUrl"));
        }
        if (in.containsKey("configId")) { // the open room screens take the theme (room message 24, ChatRoomChangeData)
            JSONObject change = new JSONObject(true);
            change.put("uid", uidOf(me()));
            change.put("seatNum", seatCount(r));
            change.put("roomType", r.getIntValue("type"));
            change.put("gameType", r.getIntValue("gameType"));
            change.put("playModeType", r.getIntValue("playModeType"));
            change.put("backgroundUrl", r.get("background"));
            pushRoom(r.getString("id"), 24, change);
        }
        return roomView(r);
    }

    private List<JSONObject> rooms(String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reversed(store.all("room"))) {
            if (blank(keyword) || r.getString("id").equals(keyword) || String.valueOf(r.get("title")).contains(keyword)) {
                out.add(roomView(r));
            }
        }
        return out;
    }

    /**
     * The rooms hall's lists by the type asked: -3 the rooms the user collected, 2 and 3 the rooms
     * of that room type (make friends, live), any other the hot list: every room, the fullest first.
     */
    private List<JSONObject> roomsOfType(int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rooms(null)) {
            boolean take = type == -3 ? has("favorite", uidOf(me()), r.getString("roomId"))
                    : type == 2 || type == 3 ? String.valueOf(type).equals(String.valueOf(r.get("type"))) : true;
            if (take) {
                out.add(r);
            }
        }
        if (type != -3 && type != 2 && type != 3) {
            out.sort((a, b) -> Integer.compare(b.getIntValue("num"), a.getIntValue("num")));
            out.sort((a, b) -> Boolean.compare(b.getLongValue("topUntil") > now(), a.getLongValue("topUntil") > now())); // pinned rooms first
        }
        return out;
    }

    private List<String> members(JSONObject room) {
        return relationOwners("inRoom", room.getString("id"));
    }

    private Object enterRoom(JSONObject r) {
        String uid = uidOf(me());
        String pwd = roomPassword(r);
        String given = str("passWord", "password", "pwd");
        if (!blank(pwd) && !String.valueOf(r.get("creator")).equals(uid) && !pwd.equals(given)) {
            // the app's codes: 947 asks for the password, 913 says it was wrong (ChatRoomUtil)
            throw new Fail(blank(given) ? 947 : 913, blank(given) ? "请输入房间密码" : "房间密码错误");
        }
        if (has("roomBlack", expireKicks(r).getString("id"), uid)) {
            throw new Fail(BAD_REQUEST, "你已被移出该房间");
        }
        for (JSONObject o : store.where("relation", "kind", "inRoom", "owner", uid)) {
            store.remove("relation", o.get("id"));
        }
        boolean first = store.first("visit", "uid", uid, "target", r.getString("id")) == null;
        set("inRoom", uid, r.getString("id"), true);
        JSONObject visit = store.first("visit", "uid", uid, "target", r.getString("id"));
        if (visit != null) {
            store.remove("visit", visit.get("id"));
        }
        JSONObject v = new JSONObject();
        v.put("uid", uid);
        v.put("target", r.getString("id"));
        store.add("visit", v);
        JSONObject view = roomView(r);
        view.put("firstEnter", first);
        view.put("seatInfos", seats(r));
        view.putIfAbsent("systempMsg", "欢迎来到" + r.get("title"));
        // the mount ridden (giveMount): the entering app plays its movie to the room (RX:ChatRoomMounts), its text drawn in
        JSONObject ride = store.first("mount", "uid", uid, "status", 1);
        if (ride != null) {
            String words = me().getString("nickname") + " 驾着 " + ride.getString("propName") + " 进场";
            JSONObject text = new JSONObject(true).fluentPut("type", 1).fluentPut("key", "text").fluentPut("value", words);
            view.put("mounts", new JSONObject(true).fluentPut("type", "svga").fluentPut("url", ride.get("dynamicImage"))
                    .fluentPut("message", words).fluentPut("svgaConfig", new JSONArray().fluentAdd(text).toJSONString()));
        }
        JSONObject sys = store.settings("operator", "sysconfig"); // the more panel's pages, at the operator's addresses
        for (String k : new String[]{"nobleAdvUrl", "propMallUrl", "auctionAdvUrl", "turnUrl"}) {
            view.put(k, sys.get(k));
        }
        return view;
    }

    private Object leaveRoom(JSONObject r) {
        String uid = uidOf(me());
        set("inRoom", uid, r.getString("id"), false);
        for (JSONObject q : store.where("lineUp", "room", r.getString("id"), "uid", uid)) {
            store.remove("lineUp", q.get("id")); // gone from the room: out of its mic queue
            pushQueue(r, uid, 0, q.getIntValue("seatType"));
        }
        vacateSeats(r, uid);
        return null;
    }

    private Object takeSeat(JSONObject r) {
        // targetUid: the owner or a manager may seat another user of the room (a queued one, ChatRoomQueueAdapter's agree)
        String uid = blank(str("targetUid")) ? uidOf(me()) : str("targetUid");
        if (!uid.equals(uidOf(me())) && roomGrade(r, uidOf(me())) == 0) {
            throw new Fail(BAD_REQUEST, "只有房主或管理员可以操作");
        }
        if (!has("inRoom", uid, r.getString("id"))) {
            throw new Fail(BAD_REQUEST, "请先进入房间");
        }
        JSONObject seats = r.getJSONObject("seats");
        if (seats == null) {
            seats = new JSONObject(true);
            r.put("seats", seats);
        }
        String seat = str("seatId", "seatNo", "index", "seat");
        if (blank(seat) || seat.startsWith("-")) { // -1: any free seat; of the line-up's seatType (2 boss: seat 7, as the rooms type it; 1 goddess: the others)
            seat = null;
            int type = in.getIntValue("seatType");
            for (int i = 1; i < seatCount(r); i++) {
                if (!seats.containsKey(String.valueOf(i)) && (type == 0 || (i == 7) == (type == 2))) {
                    seat = String.valueOf(i);
                    break;
                }
            }
        }
        if (blank(seat)) {
            throw new Fail(BAD_REQUEST, "麦位已满");
        }
        String holder = seats.getString(seat);
        if (holder != null && !holder.equals(uid)) {
            throw new Fail(BAD_REQUEST, "该麦位已有人");
        }
        if (!uid.equals(holder)) {
            vacateSeats(r, uid); // a change of seat: the old one is left
        }
        seats.put(seat, uid);
        for (JSONObject q : store.where("lineUp", "room", r.getString("id"), "uid", uid)) {
            store.remove("lineUp", q.get("id")); // seated: out of the mic queue
            pushQueue(r, uid, 0, q.getIntValue("seatType"));
        }
        pushSeatTaken(r, seat); // the room's devices see the seat taken (room message 2)
        return seat;
    }

    /**
     * The mic queue (lineUpOnSeat, LineUpOnSeatRequest): type 1 lines the caller up for a seat type (2 boss, 1 goddess),
     * or seats them at once when the room auto-connects; 942 when already queued. Type 2 takes targetUid off the queue
     * (the user's own cancel, or the host's refusal); type 3 clears the seat type's queue (owner or manager).
     */
    private Object lineUp(JSONObject r) {
        String id = r.getString("id");
        String self = uidOf(me());
        String target = blank(str("targetUid")) ? self : str("targetUid");
        int type = in.getIntValue("type");
        if (type == 1) {
            if (!has("inRoom", self, id)) {
                throw new Fail(BAD_REQUEST, "请先进入房间");
            }
            if (r.getIntValue("autoConnectSeat") == 1) {
                return takeSeat(r);
            }
            if (store.first("lineUp", "room", id, "uid", self) != null) {
                throw new Fail(942, "已在排队中");
            }
            JSONObject q = new JSONObject(true);
            q.put("room", id);
            q.put("uid", self);
            q.put("seatType", in.getIntValue("seatType"));
            store.add("lineUp", q);
            pushQueue(r, self, 1, q.getIntValue("seatType"));
            return null;
        }
        if ((type == 3 || !target.equals(self)) && roomGrade(r, self) == 0) {
            throw new Fail(BAD_REQUEST, "只有房主或管理员可以操作");
        }
        for (JSONObject q : type == 3 ? store.where("lineUp", "room", id, "seatType", in.getIntValue("seatType"))
                : store.where("lineUp", "room", id, "uid", target)) {
            store.remove("lineUp", q.get("id"));
            pushQueue(r, q.getString("uid"), 0, q.getIntValue("seatType"));
        }
        return null;
    }

    /** A seat type's mic queue (getQueueList), first come first. */
    private List<JSONObject> queue(JSONObject r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : store.where("lineUp", "room", r.getString("id"), "seatType", in.getIntValue("seatType"))) {
            JSONObject u = store.get("user", q.get("uid"));
            JSONObject v = view(u);
            v.put("uid", q.getString("uid"));
            v.put("nickName", u.get("nickname"));
            v.put("userType", roomGrade(r, q.getString("uid")));
            out.add(v);
        }
        return out;
    }

    /** The lock: setMyRoomConfig sends roomPwd with status 2 (0 hidden, 1 public, 2 password). */
    private static String roomPassword(JSONObject r) {
        return r.containsKey("roomPwd") ? (r.getIntValue("status") == 2 ? r.getString("roomPwd") : null) : r.getString("password");
    }

    private Object leaveSeat(JSONObject r) {
        JSONObject seats = r.getJSONObject("seats");
        String target = blank(str("targetUid")) ? uidOf(me()) : str("targetUid");
        if (seats != null) {
            vacateSeats(r, target); // the room's devices see the seat left (room message 3)
        }
        return null;
    }

    private int seatCount(JSONObject r) {
        int n = r.getIntValue("seatNum");
        return n > 0 ? n : 9;
    }

    private List<JSONObject> seats(JSONObject r) {
        JSONObject seats = r.getJSONObject("seats") == null ? new JSONObject() : r.getJSONObject("seats");
        List<JSONObject> out = new ArrayList<>();
        for (int n = 0; n < seatCount(r); n++) {
            int i = n == seatCount(r) - 1 && n < 8 ? 8 : n; // under 9 seats the last is the host's, seat 8 (refreshSeats)
            JSONObject s = new JSONObject(true);
            s.put("seatId", i);
            if (r.getJSONObject("seatLimits") != null && r.getJSONObject("seatLimits").getJSONObject(String.valueOf(i)) != null) {
                s.putAll(r.getJSONObject("seatLimits").getJSONObject(String.valueOf(i)));
            }
            JSONObject u = store.get("user", seats.get(String.valueOf(i)));
            if (u != null) {
                s.putAll(view(u));
                s.put("uid", u.getString("id"));
                s.put("username", u.getString("nickname"));
                s.put("grade", roomGrade(r, u.getString("id"))); // the seated user's role in the room
            }
            out.add(s);
        }
        return out;
    }

    /**
     * A seat's limits (ChatRoomManager2.setSeatLimit): type 1 speaking closed, 2 the seat blocked, 3 music allowed,
     * status 1 on / 0 off; the owner or a manager sets them. doType 1 is the seated user's own mic report (kept apart).
     */
    private Object seatLimit(JSONObject r) {
        if (in.getIntValue("doType") == 1) {
            limits(r, in.getIntValue("seatNo")).put("micClosed", in.getIntValue("status") == 1);
            return null;
        }
        if (roomGrade(r, uidOf(me())) == 0) {
            throw new Fail(BAD_REQUEST, "只有房主或管理员可以操作");
        }
        String[] names = {null, "closeSpeak", "seatBlocked", "music"};
        int type = in.getIntValue("type");
        if (type < 1 || type > 3) {
            throw new Fail(BAD_REQUEST, "未知的麦位设置");
        }
        limits(r, in.getIntValue("seatNo")).put(names[type], in.getIntValue("status") == 1);
        if (type < 3) { // room message 4 (the seat's mic closed / opened) or 5 (the seat blocked / free): ChatRoomSpeakInfo
            JSONObject o = new JSONObject(true);
            o.put("seatId", in.getIntValue("seatNo"));
            o.put("status", in.getIntValue("status") == 1);
            pushRoom(r.getString("id"), type == 1 ? 4 : 5, o);
        }
        return null;
    }

    private JSONObject limits(JSONObject r, int seatNo) {
        JSONObject all = r.getJSONObject("seatLimits");
        if (all == null) {
            all = new JSONObject();
            r.put("seatLimits", all);
        }
        JSONObject one = all.getJSONObject(String.valueOf(seatNo));
        if (one == null) {
            one = new JSONObject();
            all.put(String.valueOf(seatNo), one);
        }
        return one;
    }

    /** A user's role in a room as the app reads it (userType / grade): 1 the owner, 2 a manager, 0 others. */
    private int roomGrade(JSONObject r, String uid) {
        return String.valueOf(r.get("creator")).equals(uid) ? 1 : has("manager", r.getString("id"), uid) ? 2 : 0;
    }

    private Object roomRole(String kind) {
        JSONObject r = room(true);
        if (!String.valueOf(r.get("creator")).equals(uidOf(me()))) {
            throw new Fail(BAD_REQUEST, "只有房主可以操作");
        }
        String t = need("targetUid", "uid", "tagetUid");
        // setAdmin: status 1 sets, 0 cancels; kickUser: type 0 kicks out (room black list), 1 takes off the list
        boolean on = kind.equals("roomBlack") ? in.getIntValue("type") != 1 : !in.containsKey("status") || in.getIntValue("status") == 1;
        set(kind, r.getString("id"), t, on);
        if (kind.equals("roomBlack") && on) {
            // the kick's length (KickUserDialog's kickTimeType: 0 one hour, 1 24 hours, 2 for good) on the server's clock
            int length = in.getIntValue("kickTimeType");
            store.first("relation", "kind", kind, "owner", r.getString("id"), "target", t)
                    .put("until", length == 2 ? 0L : now() + (length == 1 ? 24 : 1) * 3600_000L);
            set("inRoom", t, r.getString("id"), false);
            vacateSeats(r, t);
            JSONObject out = new JSONObject(true); // the kicked user's room screen closes (room message 14, KickOutRoomData)
            out.put("targetUserId", t);
            out.put("status", true);
            pushRoom(r.getString("id"), 14, out);
        }
        if (kind.equals("manager")) { // the room hears of the role (room message 10, ChatRoomManagerInfo), its line in the chat
            JSONObject out = new JSONObject(true);
            out.put("uid", t);
            out.put("status", on);
            JSONObject who = store.get("user", t);
            out.put("content", (who == null ? t : who.getString("nickname")) + (on ? "被设为管理员" : "被取消管理员"));
            pushRoom(r.getString("id"), 10, out);
        }
        return null;
    }

    /** The room with its kicks whose length has passed on the server's clock taken off its black list (until 0: for good). */
    private JSONObject expireKicks(JSONObject r) {
        for (JSONObject k : store.where("relation", "kind", "roomBlack", "owner", r.getString("id"))) {
            if (k.getLongValue("until") > 0 && k.getLongValue("until") <= now()) {
                store.remove("relation", k.get("id"));
            }
        }
        return r;
    }

    JSONObject roomView(JSONObject r) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        v.remove("password");
        v.remove("seats");
        v.remove("seatLimits");
        String id = r.getString("id");
        v.put("roomId", id);
        v.put("roomAccid", id);
        v.put("roomName", r.get("title"));
        v.put("icon", r.get("iconUrl"));
        v.put("roomIcon", r.get("iconUrl"));
        v.put("roomtype", r.get("type"));
        v.put("roomType", r.get("type"));
        v.put("typeId", r.get("typeId") != null ? r.get("typeId") : r.get("type")); // the edit screen's room label type
        v.put("needPwd", !blank(roomPassword(r)));
        int n = members(r).size();
        v.put("num", n);
        v.put("peopleNum", n);
        v.put("numberOfPeople", n);
        v.put("onlineNum", n);
        JSONObject owner = store.get("user", r.get("creator"));
        if (owner != null) {
            v.put("uid", owner.getIntValue("uid"));
            v.put("homeownerName", owner.get("nickname"));
            v.put("homeownerAvatar", owner.get("avatar"));
            v.put("homeownerGender", owner.get("gender"));
            v.put("compereUserName", owner.get("nickname"));
            v.put("userName", owner.get("nickname"));
            v.put("avatar", owner.get("avatar"));
            v.put("roomHostUid", owner.getString("id"));
            v.put("roomHostAvatar", owner.get("avatar"));
        }
        v.put("seatNum", seatCount(r));
        long popularity = 0; // the room's popularity: the worth of every gift sent in it
        for (JSONObject g : store.where("gift", "roomId", id)) {
            popularity += g.getLongValue("worth");
        }
        v.put("popularity", String.valueOf(popularity));
        v.put("theHeat", String.valueOf(popularity)); // the room cards' heat
        v.put("heatPower", String.valueOf(popularity)); // the own room's card on 我的 (getMyRoom)
        if (me != null) {
            v.put("isFavorited", has("favorite", uidOf(me), id));
            v.put("is_room_master", String.valueOf(r.get("creator")).equals(uidOf(me)));
            v.put("userType", roomGrade(r, uidOf(me)));
        }
        return v;
    }

    // ---------------------------------------------------------------- gifts and wallet

    /**
     * Nearby people: the other users, nearest first by the "lon,lat" each one last sent as their
     * location (its distance in km); users with no known location come after.
     */
    private List<JSONObject> nearby() {
        JSONObject u = me();
        if (!blank(str("location"))) {
            u.put("location", str("location"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : reversed(store.all("user"))) {
            if (!uidOf(o).equals(uidOf(u)) && !has("black", uidOf(u), uidOf(o))) {
                JSONObject v = view(o);
                // the line under the name: age, occupation and residence, those the user gave
                List<String> line = new ArrayList<>();
                if (v.getIntValue("age") > 0) {
                    line.add(v.getIntValue("age") + "岁");
                }
                for (String k : new String[]{"occupation", "address"}) {
                    if (!blank(v.getString(k))) {
                        line.add(v.getString(k));
                    }
                }
                v.put("strUserInfo", String.join(" | ", line));
                double km = km(u.getString("location"), o.getString("location"));
                v.put("distance", km < 0 ? Double.MAX_VALUE : km);
                out.add(v);
            }
        }
        out.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
        for (JSONObject v : out) {
            if (v.getDoubleValue("distance") == Double.MAX_VALUE) {
                v.remove("distance");
            }
        }
        return out;
    }

    /** The operator's daily task: done by making the request of path times a day; pays diamonds once claimed. */
    void addTask(int id, String name, String path, int times, int diamonds, String image) {
        JSONObject t = new JSONObject(true);
        t.put("id", String.valueOf(id));
        t.put("taskName", name);
        t.put("description", name);
        t.put("path", path);
        t.put("needCompleteTimes", times);
        t.put("rewardDiamondNum", diamonds);
        t.put("rewardUnit", "钻石");
        // what the finished task's red bag shows (RedBagConfig), and the tip the screens show beside the task
        JSONObject config = new JSONObject(true);
        config.put("tip", name);
        config.put("beforeReceiveImg", image);
        config.put("beforeReceiveTitle", name);
        config.put("afterReceiveImg", image);
        config.put("afterReceiveMoneyNum", String.valueOf(diamonds));
        config.put("afterReceiveMoneyUnit", "钻石");
        config.put("afterReceiveText", "完成任务：" + name);
        t.put("config", config);
        store.add("task", t);
    }

    /** The signed-in user's progress of a task today (a settings record per user, task and day). */
    private JSONObject taskDay(JSONObject task) {
        JSONObject d = store.settings(uidOf(me()), "task:" + task.getString("id") + ":" + day(now()));
        d.putIfAbsent("done", 0);
        return d;
    }

    /** A request that went through counts toward the signed-in user's tasks named by its path. */
    private void countTasks(String path) {
        if (me != null) {
            for (JSONObject t : store.where("task", "path", path)) {
                JSONObject d = taskDay(t);
                d.put("done", Math.min(d.getIntValue("done") + 1, t.getIntValue("needCompleteTimes")));
            }
        }
    }

    /** taskList by id (status 0 under way, 1 finished, 2 reward claimed), notReviceTaskList = the finished ones. */
    private JSONObject userTasks() {
        JSONObject list = new JSONObject(true);
        List<String> unclaimed = new ArrayList<>();
        int reward = 0;
        for (JSONObject t : store.all("task")) {
            JSONObject d = taskDay(t);
            JSONObject v = new JSONObject(true);
            v.putAll(t);
            v.remove("path");
            v.put("alreadyCompleteTimes", d.getIntValue("done"));
            int status = d.getBooleanValue("claimed") ? 2 : d.getIntValue("done") >= t.getIntValue("needCompleteTimes") ? 1 : 0;
            v.put("status", status);
            list.put(t.getString("id"), v);
            if (status == 1) {
                unclaimed.add(t.getString("id"));
                reward += t.getIntValue("rewardDiamondNum");
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("taskList", list);
        o.put("notReviceTaskList", unclaimed);
        JSONObject wait = new JSONObject(true);
        wait.put("taskNum", String.valueOf(unclaimed.size()));
        wait.put("rewardNum", String.valueOf(reward));
        o.put("waitReceiveTask", wait);
        return o;
    }

    private JSONObject claimTask(String taskId) {
        JSONObject t = found(store.get("task", taskId), "任务不存在");
        JSONObject d = taskDay(t);
        if (d.getBooleanValue("claimed")) {
            throw new Fail(BAD_REQUEST, "奖励已领取");
        }
        if (d.getIntValue("done") < t.getIntValue("needCompleteTimes")) {
            throw new Fail(BAD_REQUEST, "任务还未完成");
        }
        d.put("claimed", true);
        JSONObject w = walletRecord(me());
        w.put("diamond", w.getIntValue("diamond") + t.getIntValue("rewardDiamondNum"));
        return new JSONObject();
    }

    /** The operator's sign-in prize: counts of a catalog gift into the bag, or diamonds when giftId is 0; weight = its chance. */
    int addSignPrize(int giftId, int num, int weight) {
        JSONObject kind = giftId == 0 ? null : found(store.get("giftKind", giftId), "礼物不存在");
        JSONObject p = new JSONObject(true);
        p.put("gift", giftId);
        p.put("name", kind == null ? "钻石" : kind.getString("name"));
        p.put("url", kind == null ? baseUrl + "media/diamond.png" : kind.getString("icon"));
        p.put("num", num);
        p.put("weight", weight);
        return store.add("signPrize", p).getIntValue("id");
    }

    /** A line of the sign-in rules the draw shows (its remarks). */
    void addSignRule(String text) {
        JSONObject r = new JSONObject(true);
        r.put("text", text);
        store.add("signRule", r);
    }

    private JSONObject signRecord() {
        return store.settings(uidOf(me()), "sign2024");
    }

    /** The start of today on the server's clock (now()). */
    private static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(millis));
    }

    /** Days signed in a row up to today or yesterday (a missed day starts the round again). */
    private int signedDays(JSONObject st) {
        String last = st.getString("lastDay");
        return day(now()).equals(last) || day(now() - 86400000L).equals(last) ? st.getIntValue("continuous") : 0;
    }

    /** UserSignInfoEntity2024: days signed, whether today's draw is done, the prizes, the rules as a JSON array string. */
    private JSONObject signState() {
        JSONObject st = signRecord();
        JSONObject o = new JSONObject(true);
        int days = signedDays(st);
        o.put("continuous", days);
        o.put("draw", day(now()).equals(st.getString("lastDay")));
        o.put("notify", st.getBooleanValue("notify"));
        JSONArray rules = new JSONArray();
        for (JSONObject r : store.all("signRule")) {
            rules.add(r.getString("text"));
        }
        o.put("remarks", rules.toJSONString());
        o.put("title", "已连续签到" + days + "天");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : store.all("signPrize")) {
            list.add(signPrize(p));
        }
        o.put("list", list);
        return o;
    }

    private static JSONObject signPrize(JSONObject p) {
        JSONObject v = new JSONObject(true);
        v.put("id", p.getString("id"));
        v.put("name", p.get("name"));
        v.put("url", p.get("url"));
        v.put("num", p.getIntValue("num"));
        return v;
    }

    /** Signs today (refused once signed) and draws a prize by weight, paid into the wallet or the bag. */
    private JSONObject signDraw() {
        JSONObject st = signRecord();
        if (day(now()).equals(st.getString("lastDay"))) {
            throw new Fail(BAD_REQUEST, "今日已签到");
        }
        int total = 0;
        for (JSONObject p : store.all("signPrize")) {
            total += p.getIntValue("weight");
        }
        if (total <= 0) {
            throw new Fail(NOT_FOUND, "暂无奖品");
        }
        int pick = random.nextInt(total);
        JSONObject won = null;
        for (JSONObject p : store.all("signPrize")) {
            pick -= p.getIntValue("weight");
            if (won == null && pick < 0) {
                won = p;
            }
        }
        st.put("continuous", signedDays(st) + 1);
        st.put("lastDay", day(now()));
        if (won.getIntValue("gift") == 0) {
            JSONObject w = walletRecord(me());
            w.put("diamond", w.getIntValue("diamond") + won.getIntValue("num"));
        } else {
            giveBagGift(uidOf(me()), won.getIntValue("gift"), won.getIntValue("num"));
        }
        return signPrize(won);
    }

    /**
     * The love bell's pick: the first of people() that no one has claimed yet, of the other gender when
     * both genders are known; an empty record when there is none (the app then shows nothing).
     */
    private JSONObject loveBell() {
        JSONObject u = me();
        JSONObject o = new JSONObject(true);
        for (JSONObject v : people()) {
            int g = u.getIntValue("gender"), h = v.getIntValue("gender");
            if (store.first("relation", "kind", "loveBell", "target", v.getString("userId")) == null && (g == 0 || h == 0 || g != h)) {
                o.put("uid", uidOf(u));
                o.put("receiverUid", v.getIntValue("userId"));
                o.put("gender", String.valueOf(h));
                o.put("nickName", v.get("nickname"));
                o.put("avatar", v.get("avatar"));
                o.put("age", v.getIntValue("age"));
                break;
            }
        }
        return o;
    }

    /** The other users (nearest first, as nearby()) as make-friends entries: nickName, and chatRoom = the room each hosts. */
    private List<JSONObject> people() {
        List<JSONObject> out = nearby();
        for (JSONObject v : out) {
            v.put("nickName", v.get("nickname"));
            v.put("uid", v.get("userId"));
            JSONObject room = store.first("room", "creator", v.getString("userId"));
            if (room != null) {
                JSONObject r = roomView(room);
                r.put("id", room.getIntValue("id"));
                v.put("chatRoom", r);
            }
        }
        return out;
    }

    /** The great-circle distance in km between two "lon,lat" places, -1 when one is unknown. */
    private static double km(String a, String b) {
        try {
            String[] p = a.split(","), q = b.split(",");
            double la1 = Math.toRadians(Double.parseDouble(p[1])), la2 = Math.toRadians(Double.parseDouble(q[1]));
            double dLo = Math.toRadians(Double.parseDouble(q[0]) - Double.parseDouble(p[0]));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * A users' board from the gifts sent: rtype 1 (charm) and 3 (newcomers, signed up within a week)
     * by the worth received, 2 (wealth) and 4 by the worth sent; over the period type 1 (this hour),
     * 2 (today), 3 (this week), 5 (this month). The last round is the period before the current one.
     */
    private JSONObject userBoard(int period, int rtype, boolean lastRound) {
        long[] window = boardWindow(period, lastRound);
        long from = window[0];
        long to = window[1];
        boolean bySender = rtype == 2 || rtype == 4;
        Map<String, Long> score = new java.util.LinkedHashMap<>();
        for (JSONObject g : store.all("gift")) {
            long t = g.getLongValue("time");
            if (t >= from && t < to && (!in.containsKey("roomId") || in.getString("roomId").equals(g.getString("roomId")))) {
                score.merge(g.getString(bySender ? "uid" : "tuid"), g.getLongValue("worth"), Long::sum);
            }
        }
        if (rtype == 3) {
            score.keySet().removeIf(uid -> store.get("user", uid) == null
                    || store.get("user", uid).getLongValue("createTime") < now() - 7L * 24 * 3600 * 1000);
        }
        List<String> order = new ArrayList<>(score.keySet());
        order.sort((a, b) -> Long.compare(score.get(b), score.get(a)));
        List<JSONObject> list = new ArrayList<>();
        for (String uid : order) {
            JSONObject v = view(store.get("user", uid));
            v.put("nickName", v.get("nickname"));
            v.put("charmNum", score.get(uid));
            v.put("onRank", list.size() + 1);
            list.add(v);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", page(list));
        if (!list.isEmpty()) {
            o.put("rankFirst", list.get(0));
        }
        if (me != null) {
            JSONObject mine = view(me);
            int at = order.indexOf(uidOf(me));
            mine.put("onRank", at + 1);
            mine.put("charmNum", at < 0 ? 0 : score.get(uidOf(me)));
            long last = list.isEmpty() ? 0 : list.get(list.size() - 1).getLongValue("charmNum");
            mine.put("difference", at < 0 ? last + 1 : 0);
            o.put("userInfo", mine);
        }
        return o;
    }

    /** [from, to) of a board's period (type 1 hour, 2 day, 3 week, 5 month; the last round is the one before). */
    private long[] boardWindow(int period, boolean lastRound) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        int field = period == 1 ? Calendar.HOUR_OF_DAY : period == 2 ? Calendar.DAY_OF_MONTH : period == 3 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period != 1) {
            c.set(Calendar.HOUR_OF_DAY, 0);
        }
        if (period == 3) {
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        } else if (period != 1 && period != 2) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        long to = Long.MAX_VALUE;
        if (lastRound) {
            to = c.getTimeInMillis();
            c.add(field, -1);
        }
        return new long[]{c.getTimeInMillis(), to};
    }

    /**
     * The rooms' board: rooms by the worth of the gifts sent in them over the period, each with its
     * top three givers; userRoom = the signed-in user's own room, its place (0 off the board) and the
     * heat it lacks to the room above (or to get on the board).
     */
    private JSONObject roomBoard(int period, boolean lastRound) {
        long[] window = boardWindow(period, lastRound);
        Map<String, Long> heat = new java.util.LinkedHashMap<>();
        Map<String, Map<String, Long>> givers = new HashMap<>();
        for (JSONObject g : store.all("gift")) {
            long t = g.getLongValue("time");
            String roomId = g.getString("roomId");
            if (t >= window[0] && t < window[1] && !blank(roomId) && store.get("room", roomId) != null) {
                heat.merge(roomId, g.getLongValue("worth"), Long::sum);
                givers.computeIfAbsent(roomId, k -> new java.util.LinkedHashMap<>()).merge(g.getString("uid"), g.getLongValue("worth"), Long::sum);
            }
        }
        List<String> order = new ArrayList<>(heat.keySet());
        order.sort((a, b) -> Long.compare(heat.get(b), heat.get(a)));
        List<JSONObject> rooms = new ArrayList<>();
        for (String roomId : order) {
            JSONObject v = roomView(store.get("room", roomId));
            v.put("heatNum", String.valueOf(heat.get(roomId)));
            v.put("heatNumInt", heat.get(roomId));
            Map<String, Long> by = givers.get(roomId);
            List<String> top = new ArrayList<>(by.keySet());
            top.sort((a, b) -> Long.compare(by.get(b), by.get(a)));
            List<JSONObject> tops = new ArrayList<>();
            for (String uid : top.subList(0, Math.min(3, top.size()))) {
                JSONObject u = view(store.get("user", uid));
                u.put("nickName", u.get("nickname"));
                u.put("contributionHeatNum", by.get(uid));
                tops.add(u);
            }
            v.put("userInfoList", tops);
            rooms.add(v);
        }
        JSONObject o = new JSONObject(true);
        o.put("roomList", rooms);
        JSONObject own = me == null ? null : store.first("room", "creator", uidOf(me));
        if (own != null) {
            JSONObject mine = roomView(own);
            int at = order.indexOf(own.getString("id"));
            mine.put("rankNo", at + 1);
            mine.put("heatNum", String.valueOf(at < 0 ? 0 : heat.get(own.getString("id"))));
            long lack = at < 0 ? (order.isEmpty() ? 1 : heat.get(order.get(order.size() - 1)) + 1)
                    : at == 0 ? 0 : heat.get(order.get(at - 1)) - heat.get(own.getString("id"));
            mine.put("diffHeatNum", String.valueOf(lack));
            o.put("userRoom", mine);
        }
        return o;
    }

    /** For the last 30 rounds before the current one (newest first), the user first on the board (rtype as userBoard) then. */
    private List<JSONObject> hallOfFame(int period, int rtype) {
        int field = period == 1 ? Calendar.HOUR_OF_DAY : period == 2 ? Calendar.DAY_OF_MONTH : period == 3 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        SimpleDateFormat label = new SimpleDateFormat(period == 1 ? "yyyy-MM-dd HH:00" : period == 5 ? "yyyy-MM" : "yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(boardWindow(period, false)[0]);
        boolean bySender = rtype == 2 || rtype == 4;
        List<JSONObject> out = new ArrayList<>();
        for (int round = 0; round < 30; round++) {
            long to = c.getTimeInMillis();
            c.add(field, -1);
            long from = c.getTimeInMillis();
            Map<String, Long> score = new java.util.LinkedHashMap<>();
            for (JSONObject g : store.all("gift")) {
                long t = g.getLongValue("time");
                if (t >= from && t < to) {
                    score.merge(g.getString(bySender ? "uid" : "tuid"), g.getLongValue("worth"), Long::sum);
                }
            }
            String first = null;
            for (String uid : score.keySet()) {
                first = first == null || score.get(uid) > score.get(first) ? uid : first;
            }
            if (first != null && store.get("user", first) != null) {
                JSONObject v = view(store.get("user", first));
                v.put("uid", first);
                v.put("period", label.format(new Date(from)));
                v.put("rank", 1);
                out.add(v);
            }
        }
        return out;
    }

    /**
     * The gift boards: for each catalog gift sent, its first user (type 1 by the number sent, 2 by the
     * number received), most given gifts first; with a giftId, every user of that gift in order.
     */
    private JSONObject giftBoard(int type, int giftId) {
        Map<Integer, Map<String, Integer>> counts = new java.util.LinkedHashMap<>();
        for (JSONObject g : store.all("gift")) {
            if (g.containsKey("giftId") && (giftId == 0 || g.getIntValue("giftId") == giftId)) {
                counts.computeIfAbsent(g.getIntValue("giftId"), k -> new java.util.LinkedHashMap<>())
                        .merge(g.getString(type == 1 ? "uid" : "tuid"), g.getIntValue("num"), Integer::sum);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Integer>> e : counts.entrySet()) {
            JSONObject kind = store.get("giftKind", e.getKey());
            List<String> users = new ArrayList<>(e.getValue().keySet());
            users.sort((a, b) -> e.getValue().get(b) - e.getValue().get(a));
            for (String uid : giftId == 0 ? users.subList(0, 1) : users) {
                JSONObject v = view(store.get("user", uid));
                v.put("uid", uid);
                v.put("nickName", v.get("nickname"));
                v.put("giftId", e.getKey());
                v.put("giftName", kind == null ? null : kind.get("name"));
                v.put("giftIcon", kind == null ? null : kind.get("icon"));
                v.put("giftPrice", kind == null ? 0 : kind.getIntValue("worth"));
                v.put("giftNum", e.getValue().get(uid));
                rows.add(v);
            }
        }
        if (giftId == 0) {
            rows.sort((a, b) -> b.getIntValue("giftNum") - a.getIntValue("giftNum"));
        }
        JSONObject o = new JSONObject(true);
        o.put("voList", page(rows));
        return o;
    }

    private Object sendGift() {
        JSONObject u = me();
        List<Object> targets = new ArrayList<>();
        for (String k : new String[]{"incomeUid", "targetUid", "tuid", "receiveUid", "targetUids", "uids", "toUid", "uidList"}) {
            targets.addAll(ids(in.get(k)));
        }
        if (targets.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择收礼人");
        }
        int num = Math.max(1, in.getIntValue(in.containsKey("giftNum") ? "giftNum" : "num"));
        // the gift of the catalog (the private send names it as "amount"); its worth is paid in diamonds
        JSONObject kind = store.get("giftKind", in.containsKey("giftId") ? in.get("giftId") : in.get("amount"));
        int cost = kind == null ? 0 : kind.getIntValue("worth") * num * targets.size();
        JSONObject fromWallet = walletRecord(u);
        if (in.getIntValue("isWareHouse") == 0 && fromWallet.getIntValue("diamond") < cost) {
            throw new Fail(LOW_BALANCE, "余额不足");
        }
        if (in.getIntValue("isWareHouse") == 1) {
            // a gift from the bag: taken from the sender's own bag record, not paid
            JSONObject bag = store.get("bag", in.get("wareHouseId"));
            if (bag == null || !uidOf(u).equals(bag.getString("uid")) || bag.getIntValue("counts") < num * targets.size()) {
                throw new Fail(BAD_REQUEST, "您的礼物数量不足");
            }
            bag.put("counts", bag.getIntValue("counts") - num * targets.size());
            if (bag.getIntValue("counts") == 0) {
                store.remove("bag", bag.get("id"));
            }
        }
        fromWallet.put("diamond", fromWallet.getIntValue("diamond") - (in.getIntValue("isWareHouse") == 0 ? cost : 0));
        JSONObject last = null;
        JSONObject giftRoom = blank(str("roomId")) ? null : store.get("room", str("roomId"));
        for (Object t : targets) {
            JSONObject to = found(store.get("user", t), "收礼人不存在");
            JSONObject g = new JSONObject(true);
            g.putAll(in);
            g.put("uid", uidOf(u));
            g.put("tuid", uidOf(to));
            g.put("num", num);
            g.put("time", now());
            if (kind != null) {
                g.put("giftId", kind.get("id"));
                g.put("giftName", kind.get("name"));
                // the send answer's data as the app reads it (SendGiftResult.FlowerInfo): the gift's name and icon
                g.put("gift", kind.get("name"));
                g.put("icon", kind.get("icon"));
                g.put("worth", kind.getIntValue("worth") * num);
            }
            last = store.add("gift", g);
            // the giver's diamonds spent (none for a gift from the bag), the receiver's hearts (the gift's worth); each names the other
            if (in.getIntValue("isWareHouse") == 0) {
                flow(u, "送出礼物", -g.getIntValue("worth"), g).put("targetUsername", to.get("nickname"));
            }
            earnHearts(to, "收到礼物", g.getIntValue("worth"), g, u);
            if (giftRoom != null && kind != null) {
                // the room hears of each gift sent in it: its line (room message 140, ChatRoomGiftDetail), the
                // sender as the line's extra (ChatRoomChatMessage)
                JSONObject line = new JSONObject(true);
                line.put("giftId", kind.get("id"));
                line.put("gift", kind.get("name"));
                line.put("giftIcon", kind.get("icon"));
                line.put("unit", kind.get("unit"));
                line.put("num", num);
                line.put("worth", g.get("worth"));
                line.put("fromNick", u.get("nickname"));
                line.put("avatar", u.get("avatar"));
                line.put("toNick", to.get("nickname"));
                JSONObject sender = new JSONObject(true);
                sender.put("uid", uidOf(u));
                sender.put("name", u.get("nickname"));
                sender.put("avatar", u.get("avatar"));
                sender.put("gender", u.getIntValue("gender"));
                sender.put("role", roomGrade(giftRoom, uidOf(u)));
                pushRoom(giftRoom.getString("id"), 140, line, sender);
                // a wished gift to the owner moves the room's wish count: the room hears the list (room message 34)
                JSONArray wishes = wishList(giftRoom);
                if (uidOf(to).equals(giftRoom.getString("creator")) && wishes.stream().anyMatch(v -> kind.get("id").equals(((JSONObject) v).get("giftId")))) {
                    pushRoom(giftRoom.getString("id"), 34, wishes);
                }
            }
        }
        JSONObject pk = blank(str("roomId")) ? null : roomPk(str("roomId"));
        if (pk != null && pk.getIntValue("pkStatus") == 2) {
            // a gift in a running PK: both rooms hear the new scores and contributors (room message 37)
            for (String[] sides : new String[][]{{"roomId", "otherRoomId"}, {"otherRoomId", "roomId"}}) {
                JSONObject change = new JSONObject(true);
                change.put("hostInfo", pkHost(store.get("room", pk.get(sides[0])), pk.getLongValue("startTime")));
                change.put("otherHostInfo", pkHost(store.get("room", pk.get(sides[1])), pk.getLongValue("startTime")));
                pushRoom(pk.getString(sides[0]), 37, change);
            }
        }
        if (giftRoom != null && kind != null) {
            // a gift to a seated user whose vote is open adds its worth to the seat's count; the room hears the open
            // votes' counts (room message 11, VoteStartBean: status 0 shown)
            JSONArray votes = new JSONArray();
            for (JSONObject seat : seats(giftRoom)) {
                if (seat.getBooleanValue("startVoteFlag") && seat.get("uid") != null) {
                    JSONObject limit = limits(giftRoom, seat.getIntValue("seatId"));
                    if (targets.stream().anyMatch(t -> String.valueOf(t).equals(seat.getString("uid")))) {
                        limit.put("voteNum", limit.getIntValue("voteNum") + kind.getIntValue("worth") * num);
                    }
                    JSONObject vote = new JSONObject(true);
                    vote.put("uid", seat.getString("uid"));
                    vote.put("voteNum", limit.getIntValue("voteNum"));
                    votes.add(vote);
                }
            }
            if (!votes.isEmpty()) {
                JSONObject counts = new JSONObject(true);
                counts.put("status", 0);
                counts.put("voteInfos", votes);
                counts.put("seats", new JSONArray());
                pushRoom(giftRoom.getString("id"), 11, counts);
            }
        }
        JSONObject o = wallet(u);
        o.put("heartNum", String.valueOf(fromWallet.getIntValue("heart")));
        o.put("noWithdrawDiamond", "0");
        o.put("data", last);
        if (kind != null) {
            o.put("airDropGifts", airDrop(u, kind, num * targets.size()));
        }
        return o;
    }

    /**
     * An air-drop gift (the operator's "airDrop" config for a catalog gift) drops its reward gifts into the
     * sender's bag for each one sent; the send answer lists them as the room's air-drop queue reads them.
     */
    private JSONArray airDrop(JSONObject sender, JSONObject kind, int sent) {
        JSONArray out = new JSONArray();
        for (JSONObject drop : store.where("airDrop", "gift", kind.get("id"))) {
            JSONObject reward = store.get("giftKind", drop.get("reward"));
            int counts = drop.getIntValue("rewardNum") * sent;
            giveBagGift(uidOf(sender), reward.getIntValue("id"), counts);
            JSONObject v = new JSONObject(true);
            v.put("giftIcon", reward.get("icon"));
            v.put("giftName", reward.get("name"));
            v.put("worth", String.valueOf(reward.get("worth")));
            v.put("rewardNum", String.valueOf(counts));
            v.put("expireTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .format(new Date(now() + drop.getIntValue("days") * 86_400_000L)));
            out.add(v);
        }
        return out;
    }

    /** The operator's air-drop config: each giftId sent drops rewardNum of rewardGiftId into the sender's bag. */
    void addAirDrop(int giftId, int rewardGiftId, int rewardNum, int days) {
        found(store.get("giftKind", giftId), "礼物不存在");
        found(store.get("giftKind", rewardGiftId), "礼物不存在");
        JSONObject d = new JSONObject(true);
        d.put("gift", giftId);
        d.put("reward", rewardGiftId);
        d.put("rewardNum", rewardNum);
        d.put("days", days);
        store.add("airDrop", d);
    }

    /** Gifts grouped into the panel's tabs by their "tab" name: {list: [{id, name, list: [gift...]}]}. */
    private JSONObject giftTabs(List<JSONObject> gifts) {
        Map<String, JSONObject> tabs = new java.util.LinkedHashMap<>();
        for (JSONObject g : gifts) {
            JSONObject tab = tabs.computeIfAbsent(g.getString("tab"), name -> {
                JSONObject t = new JSONObject(true);
                t.put("id", tabs.size() + 1);
                t.put("name", name);
                t.put("comboTime", 3);
                t.put("list", new JSONArray());
                return t;
            });
            JSONObject v = new JSONObject(true);
            v.putAll(g);
            v.put("tabId", tab.get("id"));
            tab.getJSONArray("list").add(v);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", new ArrayList<>(tabs.values()));
        o.put("version", String.valueOf(store.all("giftKind").size()));
        return o;
    }

    /** A room's wish list: each wished gift of the catalog, its target and the count the owner received in the room since it was set. */
    private JSONArray wishList(JSONObject r) {
        JSONObject wish = store.get("roomWish", r.get("id"));
        JSONArray out = new JSONArray();
        for (Object o : wish == null ? new JSONArray() : wish.getJSONArray("list")) {
            JSONObject k = store.get("giftKind", ((JSONObject) o).get("giftId"));
            if (k != null) {
                JSONObject v = wishGift(k).fluentPut("targetNum", ((JSONObject) o).getIntValue("targetNum"));
                for (JSONObject g : store.where("gift", "roomId", r.get("id"), "giftId", k.get("id"), "tuid", r.get("creator"))) {
                    v.put("currentNum", v.getIntValue("currentNum") + (g.getLongValue("createTime") >= wish.getLongValue("createTime") ? g.getIntValue("num") : 0));
                }
                out.add(v);
            }
        }
        return out;
    }

    /** A catalog gift as a wish (IxlaVexData): its id, name, picture and worth, none received yet. */
    private static JSONObject wishGift(JSONObject kind) {
        JSONObject v = new JSONObject(true);
        for (String[] k : new String[][]{{"giftId", "id"}, {"giftName", "name"}, {"giftIcon", "icon"}, {"giftWorth", "worth"}, {"giftWorthUnit", "worthUnit"}}) {
            v.put(k[0], kind.get(k[1]));
        }
        return v;
    }

    /** The gifts a user received, one entry per gift of the catalog with the count received. */
    private List<JSONObject> giftWall(String uid) {
        Map<String, JSONObject> byGift = new java.util.LinkedHashMap<>();
        for (JSONObject g : store.where("gift", "tuid", uid)) {
            JSONObject kind = store.get("giftKind", g.get("giftId"));
            if (kind != null) {
                JSONObject e = byGift.computeIfAbsent(kind.getString("id"), k -> {
                    JSONObject v = new JSONObject(true);
                    v.put("giftId", kind.get("id"));
                    v.put("name", kind.get("name"));
                    v.put("icon", kind.get("icon"));
                    return v;
                });
                e.put("num", e.getIntValue("num") + g.getIntValue("num"));
            }
        }
        return new ArrayList<>(byGift.values());
    }

    /** The profile's gift wall: every catalog gift, lit (have, num) when the user received it; lit ones first. */
    private JSONObject giftWallList(String uid) {
        Map<String, Integer> received = new java.util.HashMap<>();
        for (JSONObject g : giftWall(uid)) {
            received.put(g.getString("giftId"), g.getIntValue("num"));
        }
        List<JSONObject> lit = new ArrayList<>();
        List<JSONObject> dark = new ArrayList<>();
        for (JSONObject kind : store.all("giftKind")) {
            JSONObject v = new JSONObject(true);
            v.putAll(kind);
            v.put("num", received.getOrDefault(kind.getString("id"), 0));
            v.put("have", received.containsKey(kind.getString("id")));
            (v.getBooleanValue("have") ? lit : dark).add(v);
        }
        JSONObject o = new JSONObject(true);
        o.put("lightNum", lit.size());
        o.put("allGiftNum", lit.size() + dark.size());
        lit.addAll(dark);
        o.put("giftList", page(lit));
        return o;
    }

    private JSONObject giftDetails(JSONObject user) {
        JSONObject w = walletRecord(user);
        JSONObject o = new JSONObject(true);
        o.put("remainDiamond", w.getIntValue("diamond"));
        o.put("remainUmoney", w.getIntValue("diamond"));
        o.put("heartNum", String.valueOf(w.getIntValue("heart")));
        o.put("noWithdrawDiamond", String.valueOf(w.getIntValue("diamond"))); // held, bought: not withdrawable
        o.put("noWithdrawU", String.valueOf(w.getIntValue("coin")));
        o.put("version", String.valueOf(store.all("giftKind").size()));
        return o;
    }

    private List<JSONObject> giftsOf(String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : store.where("gift", "tuid", uid)) {
            JSONObject v = new JSONObject(true);
            v.putAll(g);
            out.add(v);
        }
        return out;
    }

    private JSONObject flow(JSONObject user, String title, int amount, JSONObject about) {
        JSONObject f = new JSONObject(true);
        f.put("uid", uidOf(user));
        f.put("title", title);
        f.put("content", title);
        f.put("amount", amount);
        f.put("num", amount);
        f.put("time", now());
        f.put("refId", about.get("id"));
        // the detail list's row: what, when, in or out, and which asset (3 hearts, 2 diamonds)
        f.put("item", title);
        f.put("message", title);
        f.put("recordDay", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(f.getLongValue("time"))));
        f.put("recordTime", new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(f.getLongValue("time"))));
        f.put("type", amount >= 0 ? "income" : "expend");
        f.put("assetsType", 2); // hearts' rows are marked by earnHearts
        return store.add("flow", f);
    }

    /** Hearts a user earns (a gift received, a call answered), with the income row in hearts naming who gave them. */
    private void earnHearts(JSONObject user, String title, int hearts, JSONObject about, JSONObject from) {
        JSONObject w = walletRecord(user);
        w.put("heart", w.getIntValue("heart") + hearts);
        flow(user, title, hearts, about).fluentPut("assetsType", 3).put("targetUsername", from.get("nickname"));
    }

    /** The operator's banner or advert at a place (a banner origin or an advert type): picture and the page a tap opens. */
    void addBanner(String place, String pic, String link) {
        JSONObject b = new JSONObject(true);
        b.put("place", place);
        b.put("pic", pic);
        b.put("icon", pic);
        b.put("link", link);
        store.add("banner", b);
    }

    /** The operator's top entry of the main screen in a slot (video, voice, multiplayer...): its icon and the route a tap takes. */
    void addNavIcon(String slot, String img, String routerName) {
        JSONObject icon = store.first("navIcon", "slot", slot);
        if (icon == null) {
            icon = new JSONObject(true);
            icon.put("slot", slot);
            icon = store.add("navIcon", icon);
        }
        icon.put("img", img);
        icon.put("routerName", routerName);
    }

    private List<JSONObject> banners(List<String> places) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.all("banner")) {
            if (places.contains(b.getString("place"))) {
                out.add(b);
            }
        }
        return out;
    }

    /** The operator's gift catalog: a gift of the panel's tab, its worth in diamonds. */
    int addGiftKind(String tab, String name, int worth) {
        JSONObject g = new JSONObject(true);
        g.put("tab", tab);
        g.put("name", name);
        g.put("worth", worth);
        g.put("worth_show", worth);
        g.put("worthUnit", 2); // paid in diamonds (the app's unit: 0 coins, 2 diamonds)
        g.put("unit", "个");
        g.put("icon", baseUrl + "media/gift-" + store.all("giftKind").size() + ".png");
        g.put("comboTime", 3);
        g.put("canSendSelf", true);
        return store.add("giftKind", g).getIntValue("id");
    }

    /** The operator's reward: counts of a catalog gift in the user's bag, one record per user and gift. */
    int giveBagGift(String uid, int giftId, int counts) {
        JSONObject kind = found(store.get("giftKind", giftId), "礼物不存在");
        JSONObject b = store.first("bag", "uid", uid, "gift", giftId);
        if (b == null) {
            b = new JSONObject(true);
            b.putAll(kind);
            b.remove("id");
            b.put("uid", uid);
            b.put("gift", giftId);
            b = store.add("bag", b);
        }
        b.put("counts", b.getIntValue("counts") + counts);
        return b.getIntValue("id");
    }

    /** The operator gives a user a mount (as the shop sells one): the one they ride, their earlier ones put away. */
    int giveMount(String uid, String name, String movieUrl) {
        for (JSONObject earlier : store.where("mount", "uid", uid)) {
            earlier.put("status", 0);
        }
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        m.put("propName", name);
        m.put("coverImage", baseUrl + "media/mount-" + store.all("mount").size() + ".png");
        m.put("dynamicImage", movieUrl);
        m.put("status", 1); // 座驾状态 1: equipped
        m = store.add("mount", m);
        m.put("propId", m.get("id"));
        return m.getIntValue("id");
    }

    // ---------------------------------------------------------------- relatives (kin binding)

    /** Diamonds it takes to restore an unbound relation (rekindlePastRomance). */
    static final int REKINDLE_PRICE = 520;
    /** A request nobody answered for a day reads as timed out. */
    static final long RELATIVE_ANSWER_TIME = 24 * 3600 * 1000L;

    /**
     * A request between two users about a relation ("relativeAsk"): kind 0 bind, 4 unbind, 9 rekindle; its status
     * is kind + 0 pending, +1 timed out, +2 refused, +3 done (bound, unbound, restored), as the record list reads it.
     */
    JSONObject askRelative(String fromUid, String toUid, JSONObject relation, int kind) {
        JSONObject a = new JSONObject(true);
        a.put("from", fromUid);
        a.put("to", toUid);
        a.put("relation", relation.getString("id"));
        a.put("kind", kind);
        a.put("status", kind);
        a.put("time", now());
        return store.add("relativeAsk", a);
    }

    /** The relation page's invite (a web page; the app has no call for it): fromUid asks toUid to become relationName. */
    int inviteRelative(String fromUid, String toUid, String relationName) {
        found(store.get("user", fromUid), "用户不存在");
        found(store.get("user", toUid), "用户不存在");
        JSONObject r = new JSONObject(true);
        r.put("uid", fromUid);
        r.put("buid", toUid);
        r.put("relationName", relationName);
        r.put("bound", false);
        store.add("relative", r);
        return askRelative(fromUid, toUid, r, 0).getIntValue("id");
    }

    /** The relation page's unbind request: fromUid asks the other side of a bound relation to part. */
    int askUnbindRelative(String fromUid, String toUid) {
        for (JSONObject r : store.all("relative")) {
            boolean pair = fromUid.equals(r.getString("uid")) && toUid.equals(r.getString("buid"))
                    || toUid.equals(r.getString("uid")) && fromUid.equals(r.getString("buid"));
            if (pair && r.getBooleanValue("bound")) {
                return askRelative(fromUid, toUid, r, 4).getIntValue("id");
            }
        }
        throw new Fail(NOT_FOUND, "关系不存在");
    }

    private int askStatus(JSONObject a) {
        int kind = a.getIntValue("kind");
        if (a.getIntValue("status") == kind && now() - a.getLongValue("time") > RELATIVE_ANSWER_TIME) {
            a.put("status", kind + 1);
        }
        return a.getIntValue("status");
    }

    private static String otherOf(JSONObject relation, String uid) {
        return uid.equals(relation.getString("uid")) ? relation.getString("buid") : relation.getString("uid");
    }

    /** A record row: the other user (nickName, uid, avatar), title, applyTime and status. */
    private JSONObject relativeRow(Object id, String otherUid, String title, long time, int status) {
        JSONObject other = store.get("user", otherUid);
        JSONObject v = new JSONObject(true);
        v.put("id", Integer.parseInt(String.valueOf(id)));
        v.put("uid", otherUid);
        v.put("nickName", other == null ? "" : other.getString("nickname"));
        v.put("avatar", other == null ? "" : other.getString("avatar"));
        v.put("title", title);
        v.put("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(time)));
        v.put("status", status);
        return v;
    }

    private Object relatives(String path) {
        String uid = uidOf(me());
        JSONObject out = new JSONObject(true);
        List<JSONObject> rows = new ArrayList<>();
        switch (path) {
            case "api/chatRoom/relatives/invitationRecord": {
                // type 1: the requests I made; 2: those made to me. Newest first.
                boolean sent = in.getIntValue("type") == 1;
                if (!sent && in.getIntValue("type") != 2) {
                    throw new Fail(BAD_REQUEST, "参数错误：type");
                }
                for (JSONObject a : reversed(store.where("relativeAsk", sent ? "from" : "to", uid))) {
                    JSONObject r = store.get("relative", a.get("relation"));
                    String other = sent ? a.getString("to") : a.getString("from");
                    JSONObject o = store.get("user", other);
                    String name = o == null ? "" : o.getString("nickname");
                    String rel = r.getString("relationName");
                    int kind = a.getIntValue("kind");
                    String title = kind == 0 ? (sent ? "你邀请" + name + "成为" + rel : name + "邀请你成为" + rel)
                            : kind == 4 ? (sent ? "你申请与" + name + "解除" + rel + "关系" : name + "申请与你解除" + rel + "关系")
                            : (sent ? "你想与" + name + "再续前缘，恢复" + rel + "关系" : name + "想与你再续前缘，恢复" + rel + "关系");
                    rows.add(relativeRow(a.get("id"), other, title, a.getLongValue("time"), askStatus(a)));
                }
                out.put("list", page(rows));
                return out;
            }
            case "api/chatRoom/relatives/unbindRecord": {
                // relations of mine that were unbound (and not restored), the latest unbind first
                List<JSONObject> gone = new ArrayList<>();
                for (JSONObject r : store.all("relative")) {
                    if ((uid.equals(r.getString("uid")) || uid.equals(r.getString("buid"))) && r.containsKey("unbindTime")
                            && !r.getBooleanValue("bound")) {
                        gone.add(r);
                    }
                }
                gone.sort((a, b) -> Long.compare(b.getLongValue("unbindTime"), a.getLongValue("unbindTime")));
                for (JSONObject r : gone) {
                    String other = otherOf(r, uid);
                    JSONObject o = store.get("user", other);
                    rows.add(relativeRow(r.get("id"), other, "与" + (o == null ? "" : o.getString("nickname")) + "的"
                            + r.getString("relationName") + "关系已解除", r.getLongValue("unbindTime"), 7));
                }
                out.put("list", page(rows));
                return out;
            }
            case "api/chatRoom/relatives/rekindlePastRomancePrice": {
                JSONObject r = unboundOf(uid, str("relationship"));
                JSONObject o = store.get("user", otherOf(r, uid));
                JSONObject p = new JSONObject(true);
                p.put("desc", "恢复与" + (o == null ? "" : o.getString("nickname")) + "的" + r.getString("relationName")
                        + "关系需要" + REKINDLE_PRICE + "钻石，对方同意后生效");
                return p;
            }
            case "api/chatRoom/relatives/rekindlePastRomance": {
                JSONObject r = unboundOf(uid, need("id"));
                for (JSONObject a : store.where("relativeAsk", "relation", r.getString("id"), "kind", 9)) {
                    if (askStatus(a) == 9) {
                        throw new Fail(BAD_REQUEST, "已申请，等待对方回应");
                    }
                }
                JSONObject w = walletRecord(me());
                if (w.getIntValue("diamond") < REKINDLE_PRICE) {
                    throw new Fail(LOW_BALANCE, "余额不足");
                }
                w.put("diamond", w.getIntValue("diamond") - REKINDLE_PRICE);
                flow(me(), "再续前缘", -REKINDLE_PRICE, r);
                askRelative(uid, otherOf(r, uid), r, 9);
                return null;
            }
            default: {
                // the answer to a request made to me: type 1 accept, 0 refuse
                int kind = path.endsWith("handleBindRelatives") ? 0 : path.endsWith("handleNegotiateUnbindRelatives") ? 4 : 9;
                JSONObject a = store.get("relativeAsk", need("id"));
                if (a == null || !uid.equals(a.getString("to")) || a.getIntValue("kind") != kind) {
                    throw new Fail(NOT_FOUND, "邀请不存在");
                }
                if (askStatus(a) != kind) {
                    throw new Fail(BAD_REQUEST, askStatus(a) == kind + 1 ? "邀请已超时" : "邀请已处理");
                }
                boolean accept = in.getIntValue("type") == 1;
                a.put("status", kind + (accept ? 3 : 2));
                a.put("answerTime", now());
                JSONObject r = store.get("relative", a.get("relation"));
                if (accept) {
                    r.put("bound", kind != 4);
                    if (kind == 4) {
                        r.put("unbindTime", now());
                    } else {
                        r.put("startTime", now());
                    }
                } else if (kind == 9) {
                    // a refused rekindle gives the diamonds back
                    JSONObject w = walletRecord(store.get("user", a.get("from")));
                    w.put("diamond", w.getIntValue("diamond") + REKINDLE_PRICE);
                }
                return null;
            }
        }
    }

    /** A user's relation card (the room card's relation row): their latest bound relation; null (no row) when none. */
    private JSONObject relationCard(String uid) {
        JSONObject bound = null;
        for (JSONObject r : store.all("relative")) {
            bound = r.getBooleanValue("bound") && (uid.equals(r.getString("uid")) || uid.equals(r.getString("buid"))) ? r : bound;
        }
        if (bound == null) {
            return null;
        }
        JSONObject a = store.get("user", bound.get("uid"));
        JSONObject b = store.get("user", bound.get("buid"));
        JSONObject c = new JSONObject(true);
        c.put("relationName", bound.get("relationName"));
        c.put("level", 1); // a bond's first level: nothing here raises it
        c.put("uid", a.getIntValue("uid"));
        c.put("nickName", a.get("nickname"));
        c.put("avatar", a.get("avatar"));
        c.put("buid", b.getIntValue("uid"));
        c.put("bnickName", b.get("nickname"));
        c.put("bavatar", b.get("avatar"));
        c.put("startTime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(bound.getLongValue("startTime"))));
        int days = (int) ((now() - bound.getLongValue("startTime")) / 86_400_000L) + 1; // its first day is day 1
        c.put("totalDays", days);
        c.put("levelDays", days);
        return c;
    }

    /** An unbound relation of the user by its id (the unbind record's row id). */
    private JSONObject unboundOf(String uid, String id) {
        JSONObject r = store.get("relative", id);
        if (r == null || r.getBooleanValue("bound") || !r.containsKey("unbindTime")
                || !uid.equals(r.getString("uid")) && !uid.equals(r.getString("buid"))) {
            throw new Fail(NOT_FOUND, "关系不存在");
        }
        return r;
    }

    /** The operator's room activity (the more panel's bottom grid): its name and key (activityAk). */
    void addRoomActivity(String name, String activityAk) {
        JSONObject a = new JSONObject(true);
        a.put("activityName", name);
        a.put("activityAk", activityAk);
        a.put("activitySwitch", true);
        a.put("imgUrl", baseUrl + "media/activity-" + store.all("roomActivity").size() + ".png");
        store.add("roomActivity", a);
    }

    /** The operator's lucky bag of a tab (type 1 to 3): one draw costs unitPrice diamonds. */
    void addLuckyBag(int type, String name, int unitPrice) {
        JSONObject b = new JSONObject(true);
        b.put("type", type);
        b.put("name", name);
        b.put("unitPrice", unitPrice);
        store.add("luckyBag", b);
    }

    /** The room games' server (stubs/backend/GameServer), started on the first game login. */
    GameServer games;

    /** The game login's data as the app parses it: a JSON text whose "data" holds imUrl and accountSecToken. */
    private String gameLogin() {
        JSONObject u = me();
        if (games == null) {
            games = GameServer.launch();
        }
        String token = hex(16);
        games.admit(token, uidOf(u), u.getString("nickname"), u.getString("avatar"));
        JSONObject data = new JSONObject(true);
        data.put("imUrl", games.url());
        data.put("accountSecToken", token);
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        return o.toJSONString();
    }

    /** The operator makes a room a game room (room type 7) of a game: 1 chess, 3 guess-and-draw. */
    void openRoomGame(String roomId, int gameType) {
        JSONObject r = found(store.get("room", roomId), "房间不存在");
        r.put("type", 7);
        r.put("gameType", gameType);
    }

    /** The operator opens the turntable in a room: the player counts and gem prices its games may have. */
    void openTurntable(String roomId, int[] people, int[] prices) {
        JSONObject r = found(store.get("room", roomId), "房间不存在");
        r.put("russianWheel", true);
        JSONObject w = new JSONObject(true);
        w.put("id", roomId);
        w.put("people", java.util.Arrays.stream(people).boxed().collect(java.util.stream.Collectors.toList()));
        w.put("prices", java.util.Arrays.stream(prices).boxed().collect(java.util.stream.Collectors.toList()));
        w.put("players", new com.alibaba.fastjson.JSONArray());
        w.put("status", 0);
        store.add("wheel", w);
    }

    private JSONObject wheel(JSONObject r) {
        JSONObject w = store.get("wheel", r.getString("id"));
        if (w == null) {
            throw new Fail(BAD_REQUEST, "游戏未开放");
        }
        return w;
    }

    /**
     * The turntable's state as russianWheelStatus answers it to a viewer (null: the room's devices): its status,
     * choices, game and players, and the last result (now_info), a win shown while its show time lasts.
     */
    private JSONObject wheelState(JSONObject r, JSONObject w, String uid) {
        JSONObject o = new JSONObject(true);
        o.put("status", w.getIntValue("status"));
        o.put("is_room_master", String.valueOf(r.get("creator")).equals(uid));
        o.put("is_join", w.getJSONArray("players").contains(uid));
        JSONObject prepare = new JSONObject(true);
        List<JSONObject> people = new ArrayList<>();
        for (Object n : w.getJSONArray("people")) {
            JSONObject x = new JSONObject(true);
            x.put("value", String.valueOf(n));
            people.add(x);
        }
        List<JSONObject> prices = new ArrayList<>();
        for (Object n : w.getJSONArray("prices")) {
            JSONObject x = new JSONObject(true);
            x.put("value", String.valueOf(n));
            x.put("type", "gem");
            prices.add(x);
        }
        prepare.put("people_list", people);
        prepare.put("price_list", prices);
        o.put("prepare_list", prepare);
        JSONObject game = new JSONObject(true);
        int joined = w.getJSONArray("players").size();
        game.put("price", String.valueOf(w.getIntValue("price")));
        game.put("max_count", String.valueOf(w.getIntValue("max")));
        game.put("now_count", String.valueOf(joined));
        game.put("total", joined * w.getIntValue("price"));
        game.put("end_second", -1); // a game starts when full: no countdown while it waits
        game.put("user_list", wheelUsers(w.getJSONArray("players")));
        o.put("game_info", game);
        JSONObject now = new JSONObject(true);
        if (w.get("result") != null) {
            now.putAll(w.getJSONObject("result"));
        }
        now.put("is_winner", w.get("result") != null && now() < w.getLongValue("resultAt") + WHEEL_SHOW_SECONDS * 1000L);
        o.put("now_info", now);
        return o;
    }

    /** The players as the wheel's slices: uid and avatar. */
    private List<JSONObject> wheelUsers(List<Object> players) {
        List<JSONObject> users = new ArrayList<>();
        for (Object p : players) {
            JSONObject u = store.get("user", p);
            JSONObject x = new JSONObject(true);
            x.put("uid", String.valueOf(p));
            x.put("avatar", u == null ? null : u.get("avatar"));
            users.add(x);
        }
        return users;
    }

    /** Seconds a spin lasts on the devices (end_second) and a spin's or game's result shows (show_second). */
    static final int WHEEL_SPIN_SECONDS = 5;
    static final int WHEEL_SHOW_SECONDS = 3;

    /**
     * A full game plays (status 2): each spin stops on a player drawn at random, who is out (the room is told: the
     * players left as the slices, now_uid_key where it stops, now_info who is out), until one is left, who wins
     * the pot in gems (a ledger row); the room is told the result (status 0 again, now_info the winner).
     */
    private void playWheel(JSONObject r, JSONObject w) {
        w.put("status", 2);
        List<Object> left = new ArrayList<>(w.getJSONArray("players"));
        int pot = left.size() * w.getIntValue("price");
        while (left.size() > 1) {
            int out = random.nextInt(left.size());
            JSONObject spin = wheelState(r, w, null);
            JSONObject game = spin.getJSONObject("game_info");
            game.put("user_list", wheelUsers(left));
            game.put("end_second", WHEEL_SPIN_SECONDS);
            game.put("now_uid_key", out);
            spin.put("now_info", wheelResult(left.remove(out), null));
            pushWheel(r, spin, null);
        }
        JSONObject winner = store.get("user", left.get(0));
        JSONObject wallet = walletRecord(winner);
        wallet.put("gem", wallet.getIntValue("gem") + pot);
        flow(winner, "转盘获胜", pot, w);
        w.put("result", wheelResult(left.get(0), pot));
        w.put("resultAt", now());
        w.getJSONArray("players").clear();
        w.put("status", 0);
        pushWheel(r, wheelState(r, w, null), null);
    }

    /** A result as now_info: the player the wheel stopped on (out) or the winner with the pot won (win_total). */
    private JSONObject wheelResult(Object uid, Integer won) {
        JSONObject u = store.get("user", uid);
        JSONObject x = new JSONObject(true);
        x.put("is_winner", won != null);
        x.put("uid", String.valueOf(uid));
        x.put("nickname", u.get("nickname"));
        x.put("avatar", u.get("avatar"));
        if (won != null) {
            x.put("win_total", String.valueOf(won));
            x.put("show_content", u.get("nickname") + "赢得" + won + "宝石");
        }
        x.put("show_second", WHEEL_SHOW_SECONDS);
        return x;
    }

    /** Tells the room's devices the turntable's state (RX:ChatRoomFateWheel, the app's FateWheelMessageContent). */
    private void pushWheel(JSONObject r, JSONObject state, String extra) {
        JSONObject body = new JSONObject(true);
        body.put("content", state.toJSONString());
        body.put("extra", extra);
        pushRoom(r.getString("id"), "RX:ChatRoomFateWheel", body);
    }

    /** A turntable stake, paid from the user's gems (124: the app offers the gem exchange). */
    private void payGems(JSONObject user, int price) {
        JSONObject w = walletRecord(user);
        if (w.getIntValue("gem") < price) {
            throw new Fail(124, "宝石不足");
        }
        w.put("gem", w.getIntValue("gem") - price);
    }

    /** The most gems one user may buy a day (the exchange dialog's max_num: what is left of it today). */
    static final int GEM_DAY_CAP = 10000;

    /** The signed-in user's gem buys of today on the server's clock (num: the gems bought). */
    private JSONObject gemsBoughtToday() {
        return store.settings(uidOf(me()), "gemBuy:" + day(now()));
    }

    /** Diamonds the signed-in user spends (余额不足 when short), with the ledger row; returns the wallet. */
    private JSONObject spendDiamonds(String title, int cost) {
        JSONObject w = walletRecord(me());
        if (w.getIntValue("diamond") < cost) {
            throw new Fail(LOW_BALANCE, "余额不足");
        }
        w.put("diamond", w.getIntValue("diamond") - cost);
        flow(me(), title, -cost, w);
        return w;
    }

    /** The operator's fruit game: the gift that serves as magic wand, the most one user may bet on an animal, the round's length. */
    void openFruitGame(int wandGift, int maxAmountPerAnimal, int roundSeconds) {
        found(store.get("giftKind", wandGift), "礼物不存在");
        JSONObject g = new JSONObject(true);
        g.put("id", "fruit");
        g.put("wandGift", wandGift);
        g.put("maxAmountPerAnimal", maxAmountPerAnimal);
        g.put("roundSeconds", roundSeconds);
        store.add("fruitGame", g);
    }

    /** An animal of the operator's fruit game, paying bonusTimes its bets when drawn; returns its id. */
    int addFruitAnimal(String name, int bonusTimes) {
        JSONObject a = new JSONObject(true);
        a.put("name", name);
        a.put("bonusTimes", bonusTimes);
        a.put("icon", baseUrl + "media/animal-" + store.all("fruitAnimal").size() + ".png");
        return store.add("fruitAnimal", a).getIntValue("id");
    }

    private JSONObject fruitGame() {
        JSONObject g = store.get("fruitGame", "fruit");
        if (g == null || store.all("fruitAnimal").isEmpty()) {
            throw new Fail(BAD_REQUEST, "游戏未开放");
        }
        return g;
    }

    /** The running round; one that ran out is drawn first (its winners get their bet x bonusTimes in wands). */
    private JSONObject fruitRound() {
        List<JSONObject> rounds = store.all("fruitRound");
        JSONObject round = rounds.isEmpty() ? null : rounds.get(rounds.size() - 1);
        if (round != null && round.getLongValue("endsAt") > now()) {
            return round;
        }
        if (round != null) {
            List<JSONObject> animals = store.all("fruitAnimal");
            JSONObject winner = animals.get(random.nextInt(animals.size()));
            round.put("winner", winner.get("id"));
            for (JSONObject b : store.where("fruitBet", "round", round.get("id"), "animal", winner.get("id"))) {
                b.put("won", b.getIntValue("amount") * winner.getIntValue("bonusTimes"));
                giveBagGift(b.getString("uid"), fruitGame().getIntValue("wandGift"), b.getIntValue("won"));
            }
        }
        JSONObject next = new JSONObject(true);
        next.put("endsAt", now() + fruitGame().getIntValue("roundSeconds") * 1000L);
        return store.add("fruitRound", next);
    }

    /** What was bet on an animal in a round: by one user, or by all when uid is null. */
    private int fruitBets(JSONObject round, JSONObject animal, String uid) {
        int sum = 0;
        for (JSONObject b : store.where("fruitBet", "round", round.get("id"), "animal", animal.get("id"))) {
            if (uid == null || uid.equals(b.getString("uid"))) {
                sum += b.getIntValue("amount");
            }
        }
        return sum;
    }

    /** The magic wands in a user's bag. */
    private int wands(String uid) {
        JSONObject bag = store.first("bag", "uid", uid, "gift", fruitGame().get("wandGift"));
        return bag == null ? 0 : bag.getIntValue("counts");
    }

    private List<JSONObject> luckyBags() {
        List<JSONObject> bags = store.all("luckyBag");
        bags.sort((a, b) -> Integer.compare(a.getIntValue("type"), b.getIntValue("type")));
        return bags;
    }

    /** The operator's label catalog: a label under a group (at most maxNum picked) of a category; returns its id. */
    int addLabelKind(String category, String group, int maxNum, String name) {
        JSONObject cat = store.first("labelCategory", "labelName", category);
        if (cat == null) {
            cat = new JSONObject(true);
            cat.put("labelName", category);
            store.add("labelCategory", cat);
        }
        JSONObject grp = store.first("labelGroup", "labelName", group, "pid", cat.getString("id"));
        if (grp == null) {
            grp = new JSONObject(true);
            grp.put("labelName", group);
            grp.put("pid", cat.getString("id"));
            grp.put("maxNum", maxNum);
            store.add("labelGroup", grp);
        }
        JSONObject label = new JSONObject(true);
        label.put("labelName", name);
        label.put("pid", grp.getString("id"));
        return store.add("labelKind", label).getIntValue("id");
    }

    /** changeLabels: [{pid: group id, labels: [label ids]}], each group's picks replaced. */
    private void saveLabels(JSONObject u, Object value) {
        JSONObject picks = u.getJSONObject("labelPicks") == null ? new JSONObject(true) : u.getJSONObject("labelPicks");
        JSONArray groups = value instanceof JSONArray ? (JSONArray) value : JSONArray.parseArray(String.valueOf(value));
        for (int i = 0; i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            if (store.get("labelGroup", g.get("pid")) == null) {
                throw new Fail(BAD_REQUEST, "标签分组不存在");
            }
            JSONArray ids = g.getJSONArray("labels") == null ? new JSONArray() : g.getJSONArray("labels");
            JSONObject grp = store.get("labelGroup", g.get("pid"));
            if (ids.size() > grp.getIntValue("maxNum")) {
                throw new Fail(BAD_REQUEST, "最多选择" + grp.getIntValue("maxNum") + "个");
            }
            JSONArray kept = new JSONArray();
            for (Object id : ids) {
                JSONObject label = store.get("labelKind", id);
                if (label != null && label.getString("pid").equals(g.getString("pid"))) {
                    kept.add(label.getString("id"));
                }
            }
            picks.put(g.getString("pid"), kept);
        }
        u.put("labelPicks", picks);
    }

    private boolean picked(JSONObject u, JSONObject label) {
        JSONObject picks = u == null ? null : u.getJSONObject("labelPicks");
        JSONArray ids = picks == null ? null : picks.getJSONArray(label.getString("pid"));
        return ids != null && ids.contains(label.getString("id"));
    }

    /** {list: the categories, each with the labels the user picked in it}. */
    private Object labelCategories(JSONObject u) {
        JSONArray list = new JSONArray();
        for (JSONObject cat : store.all("labelCategory")) {
            JSONObject o = new JSONObject(true);
            o.put("id", cat.getIntValue("id"));
            o.put("pid", cat.getIntValue("id"));
            o.put("labelName", cat.getString("labelName"));
            int max = 0;
            JSONArray labels = new JSONArray();
            for (JSONObject grp : store.where("labelGroup", "pid", cat.getString("id"))) {
                max += grp.getIntValue("maxNum");
                for (JSONObject label : store.where("labelKind", "pid", grp.getString("id"))) {
                    if (picked(u, label)) {
                        JSONObject l = new JSONObject(true);
                        l.put("id", label.getIntValue("id"));
                        l.put("labelName", label.getString("labelName"));
                        l.put("pid", grp.getIntValue("id"));
                        l.put("pidName", grp.getString("labelName"));
                        l.put("same", me != null && picked(me, label));
                        labels.add(l);
                    }
                }
            }
            o.put("maxNum", max);
            o.put("labels", labels);
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /** {list: the category's groups, each with its labels (same = picked by me)}. */
    private Object labelGroups(int categoryId) {
        JSONObject cat = found(store.get("labelCategory", categoryId), "标签不存在");
        JSONArray list = new JSONArray();
        for (JSONObject grp : store.where("labelGroup", "pid", cat.getString("id"))) {
            JSONObject o = new JSONObject(true);
            o.put("id", grp.getIntValue("id"));
            o.put("labelName", grp.getString("labelName"));
            o.put("pid", cat.getIntValue("id"));
            o.put("pidName", cat.getString("labelName"));
            o.put("maxNum", grp.getIntValue("maxNum"));
            JSONArray subtags = new JSONArray();
            for (JSONObject label : store.where("labelKind", "pid", grp.getString("id"))) {
                JSONObject l = new JSONObject(true);
                l.put("id", label.getIntValue("id"));
                l.put("labelName", label.getString("labelName"));
                l.put("pid", grp.getIntValue("id"));
                l.put("same", picked(me(), label));
                subtags.add(l);
            }
            o.put("subtags", subtags);
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /**
     * A room's pin chances (置顶): the operator's quota, sys config roomTop.timesPerDay / roomTop.timesPerMonth,
     * less the room's pins today / this month.
     */
    private JSONObject roomTop(JSONObject r) {
        JSONObject quota = store.settings("operator", "sysconfig").getJSONObject("roomTop");
        int perDay = quota == null ? 0 : quota.getIntValue("timesPerDay");
        int perMonth = quota == null ? 0 : quota.getIntValue("timesPerMonth");
        long dayStart = todayStart();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart);
        day.set(Calendar.DAY_OF_MONTH, 1);
        int today = 0;
        int month = 0;
        for (JSONObject p : store.where("roomTop", "roomId", r.getString("id"))) {
            today += p.getLongValue("time") >= dayStart ? 1 : 0;
            month += p.getLongValue("time") >= day.getTimeInMillis() ? 1 : 0;
        }
        JSONObject o = new JSONObject(true);
        o.put("totalTimePerDay", perDay);
        o.put("availabelTimesToday", Math.max(0, Math.min(perDay - today, perMonth - month)));
        o.put("availabelTimesOfMonth", Math.max(0, perMonth - month));
        return o;
    }

    /** The fan notices the signed-in user may still send today (notify fans). */
    private int noticesLeft() {
        JSONObject quota = store.settings("operator", "sysconfig").getJSONObject("noticeFans");
        int sent = 0;
        for (JSONObject n : store.where("fansNotice", "uid", uidOf(me()))) {
            sent += n.getLongValue("time") >= todayStart() ? 1 : 0;
        }
        return Math.max(0, (quota == null ? 0 : quota.getIntValue("timesPerDay")) - sent);
    }

    /** The owner or a manager pins the room: one chance used, the room first in the hot list for an hour. */
    private Object pinRoom(JSONObject r) {
        if (roomGrade(r, uidOf(me())) == 0) {
            throw new Fail(BAD_REQUEST, "只有房主或管理员可以置顶");
        }
        if (roomTop(r).getIntValue("availabelTimesToday") <= 0) {
            throw new Fail(BAD_REQUEST, "今天没有置顶机会了");
        }
        JSONObject p = new JSONObject(true);
        p.put("roomId", r.getString("id"));
        p.put("uid", uidOf(me()));
        p.put("time", now());
        store.add("roomTop", p);
        r.put("topUntil", now() + 3600_000L);
        return null;
    }

    /** The operator's room themes (the type change screen's grid), grouped by class; returns the theme's id. */
    int addRoomTheme(String className, String typeName, String image) {
        return addRoomTheme(className, typeName, image, 0);
    }

    /** A theme that also sets the seat count of a room created with it or switched to it (0: 9 seats). */
    int addRoomTheme(String className, String typeName, String image, int seatNum) {
        JSONObject k = new JSONObject(true);
        k.put("seatNum", seatNum);
        k.put("className", className);
        k.put("typeName", typeName);
        k.put("roomUrl", image);
        k.put("smallRoomUrl", image);
        return store.add("roomTheme", k).getIntValue("id");
    }

    /** The type change screen's list: the themes by class, the room's own (configId) marked selected. */
    private JSONObject roomThemes(JSONObject r) {
        Map<String, JSONObject> classes = new java.util.LinkedHashMap<>();
        JSONObject out = new JSONObject(true);
        for (JSONObject k : store.all("roomTheme")) {
            JSONObject c = classes.computeIfAbsent(k.getString("className"), name -> {
                JSONObject o = new JSONObject(true);
                o.put("roomTypeName", name);
                o.put("roomTypeList", new JSONArray());
                return o;
            });
            JSONObject t = new JSONObject(true);
            t.putAll(k);
            t.put("id", k.getString("id"));
            boolean chosen = k.getString("id").equals(r.getString("configId"));
            t.put("isSelect", chosen ? 1 : 0);
            t.put("isBuy", 1);
            c.getJSONArray("roomTypeList").add(t);
            if (chosen) {
                out.put("selectRoomTypeInfo", t);
            }
        }
        out.put("roomTypeVoList", new ArrayList<>(classes.values()));
        return out;
    }

    /** The operator's quick replies for the rooms (the phrases row above a room's input), in the order added. */
    void addQuickPhrase(String text) {
        JSONObject k = new JSONObject(true);
        k.put("text", text);
        store.add("quickPhrase", k);
    }

    /** The operator's room background catalog: an image; returns its id. */
    int addRoomBgKind(String imgPath) {
        JSONObject k = new JSONObject(true);
        k.put("imgPath", imgPath);
        return store.add("roomBgKind", k).getIntValue("id");
    }

    /** The operator's room robot: its name and introduction (the later one replaces the earlier). */
    void addRoomRobot(String name, String introduce) {
        JSONObject k = new JSONObject(true);
        k.put("name", name);
        k.put("introduce", introduce);
        k.put("avatar", baseUrl + "media/robot.png");
        store.add("roomRobot", k);
    }

    /** The operator's chat background catalog: an image; returns its id. */
    int addChatBgKind(String imgPath) {
        JSONObject k = new JSONObject(true);
        k.put("imgPath", imgPath);
        return store.add("chatBgKind", k).getIntValue("id");
    }

    /** An answer sent as it is, not shaped by the service's declared type. */
    static final class Raw {
        final Object data;

        Raw(Object data) {
            this.data = data;
        }
    }

    /**
     * The operator's emoji package (type 1 small emojis typed into the text, 3 big ones sent as
     * pictures): each emoji's picture served under media/expression/, the package's zip of them at
     * its zipPath (BackendServer serves it). Returns the record.
     */
    JSONObject addEmojiPackage(String name, int type, String[] emojis) {
        JSONObject p = new JSONObject(true);
        String id = store.newId();
        JSONArray list = new JSONArray();
        for (int i = 0; i < emojis.length; i++) {
            String file = "e" + id + "_" + i + ".png";
            list.add(new JSONObject(true).fluentPut("name", emojis[i]).fluentPut("fileName", file)
                    .fluentPut("type", type).fluentPut("icon", baseUrl + "media/expression/" + file));
        }
        p.put("id", id);
        p.put("eid", id);
        p.put("name", name);
        p.put("type", type);
        p.put("icon", list.isEmpty() ? "" : list.getJSONObject(0).getString("icon"));
        p.put("zipPath", baseUrl + "files/expression-" + id + ".zip");
        p.put("expressionList", list);
        return store.add("emojiPackage", p);
    }

    /** The operator's GIF album: its cover served under media/, each GIF at files/gif-ID.gif (BackendServer serves them). */
    JSONObject addGifAlbum(String title, int gifs) {
        JSONObject a = new JSONObject(true);
        String id = store.newId();
        JSONArray list = new JSONArray();
        for (int i = 0; i < gifs; i++) {
            JSONObject file = new JSONObject(true).fluentPut("gif", baseUrl + "files/gif-" + id + "_" + i + ".gif")
                    .fluentPut("w", 1).fluentPut("h", 1);
            list.add(new JSONObject(true).fluentPut("id", id + "_" + i).fluentPut("md5", "gif" + id + "_" + i)
                    .fluentPut("is_vip", 0).fluentPut("origin", file).fluentPut("thumb", file));
        }
        a.put("id", id);
        a.put("aid", id);
        a.put("title", title);
        a.put("desc", "");
        a.put("is_vip", 0);
        a.put("coverpic", baseUrl + "media/gif-album-" + id + ".png");
        a.put("gifs", list);
        return store.add("gifAlbum", a);
    }

    /**
     * The GIF service the app reaches through this path, its own url in the body: the albums
     * (trending/albums), one album's GIFs (album/gifs, id) or the GIFs of the albums whose title
     * has the keyword (search), from offset up to limit, in that service's envelope. The app's
     * three calls share the path and the body, so the answer is sent as built.
     */
    private Object gifService(String url) {
        Map<String, String> q = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            q.put(pair.substring(0, Math.max(0, pair.indexOf('='))), pair.substring(pair.indexOf('=') + 1));
        }
        String what = url.replaceAll("\\?.*", "");
        List<Object> found = new ArrayList<>();
        for (JSONObject album : store.all("gifAlbum")) {
            if (what.endsWith("/trending/albums")) {
                JSONObject view = new JSONObject(true);
                view.putAll(album);
                view.remove("gifs");
                found.add(view);
            } else if (what.endsWith("/album/gifs") ? album.getString("aid").equals(q.get("id"))
                    : what.endsWith("/search") && album.getString("title").contains(String.valueOf(q.get("keyword")))) {
                found.addAll(album.getJSONArray("gifs"));
            }
        }
        int from = Math.min(found.size(), Math.max(0, Integer.parseInt(q.getOrDefault("offset", "0"))));
        int to = Math.min(found.size(), from + Integer.parseInt(q.getOrDefault("limit", String.valueOf(found.size()))));
        JSONObject out = new JSONObject(true);
        out.put("meta", new JSONObject(true).fluentPut("status", 200).fluentPut("msg", ""));
        out.put("data", new ArrayList<>(found.subList(from, to)));
        return new Raw(out);
    }

    /** The operator's song catalog: a song of a type (its tab title), served from playUrl; returns its code. */
    String addSongKind(String name, String singer, int type, String typeTitle, String playUrl) {
        JSONObject k = new JSONObject(true);
        k.put("name", name);
        k.put("singer", singer);
        k.put("type", type);
        k.put("typeTitle", typeTitle);
        k.put("playUrl", playUrl);
        k.put("lyric", "");
        k = store.add("songKind", k);
        k.put("songCode", k.getString("id"));
        return k.getString("id");
    }

    /** The operator publishes a version of the app: its code, name, notes and the URL and MD5 of its apk. */
    void release(int versionCode, String versionName, String notes, String apkUrl, String md5) {
        JSONObject r = new JSONObject(true);
        r.put("versionCode", String.valueOf(versionCode));
        r.put("versionName", versionName);
        r.put("versionContent", notes);
        r.put("apkDownLoadUrl", apkUrl);
        r.put("versionMd5", md5);
        store.add("release", r);
    }

    /** The system config with the newest published version (highest code) in its version fields. */
    private Object withRelease(Object config) {
        if (config instanceof JSONObject) {
            JSONObject set = store.settings("operator", "sysconfig").clone();
            set.remove("id");
            merge((JSONObject) config, set);
        }
        JSONObject newest = null;
        for (JSONObject r : store.all("release")) {
            if (newest == null || r.getLongValue("versionCode") > newest.getLongValue("versionCode")) {
                newest = r;
            }
        }
        if (newest != null && config instanceof JSONObject) {
            for (String k : new String[]{"versionCode", "versionName", "versionContent", "apkDownLoadUrl", "versionMd5"}) {
                ((JSONObject) config).put(k, newest.get(k));
            }
        }
        return config;
    }

    /**
     * The operator sets a field of the system config (a dotted name reaches into a nested part, e.g.
     * "backConfigParameters.selectGenderMode"); kept in the store and served with every config.
     */
    void setSysConfig(String name, Object value) {
        JSONObject at = store.settings("operator", "sysconfig");
        String[] parts = name.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            JSONObject sub = at.getJSONObject(parts[i]);
            if (sub == null) {
                sub = new JSONObject(true);
                at.put(parts[i], sub);
            }
            at = sub;
        }
        at.put(parts[parts.length - 1], value);
    }

    /** Puts the operator's fields into the config, part by part. */
    private static void merge(JSONObject into, JSONObject from) {
        for (String k : from.keySet()) {
            Object v = from.get(k);
            if (v instanceof JSONObject && into.get(k) instanceof JSONObject) {
                merge(into.getJSONObject(k), (JSONObject) v);
            } else {
                into.put(k, v instanceof JSONObject ? ((JSONObject) v).clone() : v);
            }
        }
    }

    /** The operator's list of countries and regions that sign-in takes phones from: a name and its dialling code. */
    void addArea(String name, int sid) {
        JSONObject a = new JSONObject(true);
        a.put("names", name);
        a.put("sid", sid);
        store.add("area", a);
    }

    /** The areas the operator listed, grouped by the first character of their names. */
    private Object areaCodes() {
        JSONObject groups = new JSONObject(true);
        for (JSONObject a : store.all("area")) {
            String key = a.getString("names").substring(0, 1);
            JSONArray group = groups.getJSONArray(key) == null ? new JSONArray() : groups.getJSONArray(key);
            group.add(a);
            groups.put(key, group);
        }
        JSONObject o = new JSONObject();
        o.put("areaList", groups);
        return o;
    }

    /** The operator's recharge price list: an item of a list type (0 U coins, 6 diamonds), its price and amount. */
    String addRechargeItem(int type, String price, int num) {
        JSONObject r = new JSONObject(true);
        r.put("type", type);
        r.put("price", price);
        r.put("num", String.valueOf(num));
        r.put("content", num + (type == 6 ? "钻石" : "U币"));
        return store.add("rechargeItem", r).getString("id");
    }

    /** A recharge that went through (only a test's own call makes one): diamonds into the user's wallet. */
    /** The operator adopts the greeting reasons with this text (they can then be sent). */
    void adoptGreetingReason(String content) {
        for (JSONObject g : store.where("greetReason", "content", content)) {
            g.put("isAdopt", 1);
        }
    }

    void credit(String uid, int diamonds) {
        JSONObject user = store.get("user", uid);
        if (user == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        JSONObject w = walletRecord(user);
        w.put("diamond", w.getIntValue("diamond") + diamonds);
        flow(user, "充值", diamonds, w);
    }

    /** A call order named by its channel or id, one the signed-in user is a party to. */
    private JSONObject callOrder(String key) {
        JSONObject order = store.first("callOrder", "channelName", key);
        if (order == null) {
            order = store.get("callOrder", key);
        }
        if (order == null || !(order.getString("uid").equals(uidOf(me())) || order.getString("receiveUid").equals(uidOf(me())))) {
            throw new Fail(NOT_FOUND, "通话不存在");
        }
        return order;
    }

    /**
     * The call broadcast's message about an order (AgoraCallMsg): status 1 ringing, 2 put down; isVideo
     * is the call's type as the app keeps it (1 voice, 3 video); match orders carry their order type
     * (15 voice, 11 video) and call type (6 voice, 7 video), one-to-one calls order type 3. The payer (the
     * caller) receiving it (to) is shown his seconds left at the call's price (isShow), the other party 0; the
     * low-balance hint shows below the operator's systemSpecifiedRechargeTime (sys config).
     */
    private JSONObject callMsg(JSONObject order, int status, String to) {
        boolean video = order.getIntValue("callType") == 1;
        JSONObject m = new JSONObject(true);
        m.put("uid", order.getString("uid"));
        m.put("channelName", order.getString("channelName"));
        m.put("status", status);
        m.put("isVideo", video ? 3 : 1);
        m.put("openCamera", video);
        m.put("initiateUid", order.getString("uid"));
        m.put("receiveUid", order.getString("receiveUid"));
        m.put("price", order.getIntValue("price"));
        m.put("orderType", order.containsKey("orderType") ? order.getIntValue("orderType") : 3);
        m.put("callType", order.getIntValue("matchCallType"));
        boolean payer = order.getString("uid").equals(to);
        m.put("remainingCallsSeconds", payer ? walletRecord(store.get("user", to)).getIntValue("diamond") / Math.max(1, order.getIntValue("price")) * 60 : 0);
        m.put("isShow", payer);
        m.put("systemSpecifiedRechargeTime", store.settings("operator", "sysconfig").getIntValue("systemSpecifiedRechargeTime"));
        return m;
    }

    /** The speed dating page: its copy with the number waiting, and the avatars of those waiting. */
    private JSONObject speedDating(boolean video) {
        List<JSONObject> waiting = store.where("matchQueue", "video", video);
        JSONArray avatars = new JSONArray();
        for (JSONObject w : waiting) {
            avatars.add(store.get("user", w.getString("user")).getString("avatar"));
        }
        JSONObject info = new JSONObject(true);
        info.put("button", "后台匹配");
        info.put("content", "正在为你寻找有缘人，" + waiting.size() + "人正在等待");
        info.put("highlights", new JSONArray().fluentAdd(waiting.size() + "人"));
        JSONObject out = new JSONObject(true);
        out.put("info", info);
        out.put("avatars", avatars);
        out.put("records", new JSONArray());
        return out;
    }

    /**
     * A match request (type 0) or its cancel (1): paired with the first one waiting who is not of my
     * own (known) gender. The man (else the one who waited) is the caller and pays the other's per-minute price; the order rings on both phones.
     */
    private void matchSpeedDating(boolean video, String type) {
        String mine = uidOf(me());
        for (JSONObject w : store.where("matchQueue", "user", mine, "video", video)) {
            store.remove("matchQueue", w.getString("id"));
        }
        if (!"0".equals(type)) {
            return;
        }
        JSONObject partner = null;
        int g = me().getIntValue("gender");
        for (JSONObject w : store.where("matchQueue", "video", video)) {
            if (g == 0 || store.get("user", w.getString("user")).getIntValue("gender") != g) {
                partner = w;
                break;
            }
        }
        if (partner == null) {
            JSONObject w = new JSONObject(true);
            w.put("user", mine);
            w.put("video", video);
            store.add("matchQueue", w);
            return;
        }
        store.remove("matchQueue", partner.getString("id"));
        JSONObject other = store.get("user", partner.getString("user"));
        boolean iPay = g == 1 && other.getIntValue("gender") != 1;
        JSONObject caller = iPay ? me() : other;
        JSONObject callee = iPay ? other : me();
        JSONObject order = new JSONObject(true);
        order.put("type", 2);
        order.put("price", callPrice(callee, video ? 0 : 1));
        order.put("uid", uidOf(caller));
        order.put("initiateUid", uidOf(caller));
        order.put("receiveUid", callee.getIntValue("id"));
        order.put("callType", video ? 1 : 0);
        order.put("orderType", video ? 11 : 15);
        order.put("matchCallType", video ? 7 : 6);
        order.put("channelName", "call" + hex(8));
        order.put("isAgora", 1);
        order.put("openCamera", video);
        order.put("waitingTime", 60);
        order.put("time", now());
        store.add("callOrder", order);
        order.put("orderId", order.getString("id"));
        CallBroadcast.send(uidOf(caller), callMsg(order, 1, uidOf(caller)));
        CallBroadcast.send(uidOf(callee), callMsg(order, 1, uidOf(callee)));
    }

    /** The media server's word that the callee joined the call's channel (a test's own call, as the callee's app). */
    void callAnswered(String channel) {
        JSONObject order = store.first("callOrder", "channelName", channel);
        if (order == null) {
            throw new IllegalArgumentException("no call " + channel);
        }
        order.put("answerTime", now());
    }

    /** The media server's word that the call on this channel ended (a test's own call): the call is billed. */
    void callEnded(String channel) {
        JSONObject order = store.first("callOrder", "channelName", channel);
        if (order == null) {
            throw new IllegalArgumentException("no call " + channel);
        }
        order.putIfAbsent("endTime", now());
        billCall(order);
    }

    /** A call put down or left by one of its parties (once): billed, and the other party told it is put down. */
    private void endCall(JSONObject order, String by) {
        boolean caller = order.getString("uid").equals(by);
        if ((caller || order.getString("receiveUid").equals(by)) && order.putIfAbsent("endTime", now()) == null) {
            billCall(order);
            String other = caller ? order.getString("receiveUid") : order.getString("uid");
            CallBroadcast.send(other, callMsg(order, 2, other).fluentPut("closeUid", by));
        }
    }

    /**
     * A call's bill, taken once (when it ends, or when its settlement is asked for first): the connected time the
     * media server reported, charged per started minute at the order's price from the caller's diamonds and credited
     * to the callee's hearts, as a gift's receiver is.
     */
    private void billCall(JSONObject order) {
        if (order.containsKey("expend")) {
            return;
        }
        long end = order.containsKey("endTime") ? order.getLongValue("endTime") : now();
        long seconds = order.containsKey("answerTime") ? (end - order.getLongValue("answerTime")) / 1000 : 0;
        int cost = order.containsKey("answerTime") ? (int) (seconds / 60 + 1) * order.getIntValue("price") : 0;
        JSONObject payer = store.get("user", order.getString("uid"));
        JSONObject w = walletRecord(payer);
        cost = Math.min(cost, w.getIntValue("diamond"));
        w.put("diamond", w.getIntValue("diamond") - cost);
        if (cost > 0) {
            String title = order.getIntValue("callType") == 1 ? "视频通话" : "语音通话";
            flow(payer, title, -cost, order);
            earnHearts(store.get("user", order.getString("receiveUid")), title, cost, order, payer);
        }
        order.put("seconds", seconds);
        order.put("expend", cost);
    }

    /**
     * Figures of the calls of one type (0 voice, 1 video) made to the signed-in user: incoming, unanswered,
     * answered share and good-score share (percent), talk minutes (per started minute), in all and today.
     */
    private JSONObject callFigures(int callType, String connectedRate, String praiseRate, String totalTime, String todayTime) {
        long midnight = todayStart();
        int[] all = new int[5];
        int[] today = new int[5];
        for (JSONObject order : store.where("callOrder", "receiveUid", uidOf(me()), "callType", callType)) {
            boolean answered = order.containsKey("answerTime");
            long seconds = order.containsKey("seconds") ? order.getLongValue("seconds")
                    : answered ? (order.containsKey("endTime") ? order.getLongValue("endTime") : now()) / 1000 - order.getLongValue("answerTime") / 1000 : 0;
            int[][] sums = order.getLongValue("time") >= midnight ? new int[][]{all, today} : new int[][]{all};
            for (int[] s : sums) {
                s[0]++;
                s[1] += answered ? 1 : 0;
                s[2] += answered ? (int) ((seconds + 59) / 60) : 0;
                s[3] += order.containsKey("score") ? 1 : 0;
                s[4] += order.getIntValue("score") == 1 ? 1 : 0;
            }
        }
        JSONObject f = new JSONObject(true);
        f.put("totalInCount", all[0]);
        f.put("totalUnConnectedCount", all[0] - all[1]);
        f.put(connectedRate, all[0] == 0 ? 0 : all[1] * 100 / all[0]);
        f.put(praiseRate, all[3] == 0 ? 0 : all[4] * 100 / all[3]);
        f.put(totalTime, all[2]);
        f.put(todayTime, today[2]);
        f.put("totalFinishCount", all[1]);
        f.put("todayFinishCount", today[1]);
        f.put("todayHighPraiseRate", today[3] == 0 ? 0 : today[4] * 100 / today[3]);
        return f;
    }

    /** The callee's per-minute call price in diamonds (call settings; type 1 voice, 0 video), else the default. */
    private int callPrice(JSONObject callee, int type) {
        Integer set = store.settings(uidOf(callee), "callPrice").getInteger("type" + type);
        return set != null ? set : (type == 0 ? 20 : 10);
    }

    /** The operator's first-recharge offer: its recharge item (typeId), price shown, original cost and goods. */
    void addFirstRechargeOffer(String typeId, int amount, String originalCost, String... goods) {
        JSONObject o = new JSONObject(true);
        o.put("typeId", Integer.parseInt(typeId));
        o.put("amount", amount);
        o.put("originalCost", originalCost);
        o.put("num", goods.length);
        o.put("titleIcon", baseUrl + "media/first-recharge.png");
        o.put("floatWindowBgIcon", baseUrl + "media/first-recharge-float.png");
        List<JSONObject> list = new ArrayList<>();
        for (String g : goods) {
            JSONObject item = new JSONObject(true);
            item.put("valueText", g);
            item.put("icon", baseUrl + "media/first-recharge-goods.png");
            list.add(item);
        }
        o.put("list", list);
        store.add("firstRechargeOffer", o);
    }

    /** The operator adds a skill category (group shown on the more-skills page; types 1 voice, 2 game, 3 video). */
    int addSkillCategory(String group, String label, int types, String... tags) {
        JSONObject c = new JSONObject(true);
        c.put("group", group);
        c.put("label", label);
        c.put("types", types);
        c.put("tags", new ArrayList<>(java.util.Arrays.asList(tags)));
        return store.add("skillKind", c).getIntValue("id");
    }

    /** A category's details for the signed-in user: its tags, and what they submitted (status 0 when nothing). */
    private Object skillDetails(String categoryId) {
        JSONObject kind = store.get("skillKind", categoryId);
        if (kind == null) {
            throw new Fail(NOT_FOUND, "技能不存在");
        }
        JSONObject r = store.first("skillReview", "uid", uidOf(me()), "categoryId", kind.getString("id"));
        JSONObject info = new JSONObject(true);
        info.put("id", kind.getIntValue("id"));
        info.put("categoryId", kind.getIntValue("id"));
        info.put("label", kind.getString("label"));
        info.put("types", kind.getString("types"));
        info.put("domain", baseUrl);
        info.put("status", r == null ? 0 : r.getIntValue("status"));
        if (r != null) {
            info.put("voiceUrl", r.getString("voiceUrl"));
            info.put("video_url", r.getString("videoUrl"));
            info.put("imageUrl", r.getString("imageUrl"));
            info.put("regionName", r.getString("regionName"));
            info.put("gradeId", r.getIntValue("gradeId"));
            info.put("tag", r.getString("tag"));
        }
        List<JSONObject> tags = new ArrayList<>();
        List<String> names = kind.getJSONArray("tags").toJavaList(String.class);
        for (int i = 0; i < names.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("id", i + 1);
            t.put("category_id", kind.getIntValue("id"));
            t.put("label", names.get(i));
            t.put("sort", i);
            tags.add(t);
        }
        JSONObject out = new JSONObject(true);
        out.put("info", info);
        out.put("tag", tags);
        out.put("grade", new ArrayList<>());
        out.put("regionList", new ArrayList<>());
        return out;
    }

    /** The per-minute price gears a user may pick for calls (the operator's table). */
    private static final Integer[] PRICE_GEARS = {10, 20, 30, 50, 80};

    /**
     * The user's skill review page: data (real-person check from the real-avatar check), then the
     * settings groups: -3 call prices (callPrice), -4 own greetings (voice 1, photo 2, text 3 kept by
     * setCustomizeGreetMsg), -5 switches (setOnline, setVideoOnline, setCallMatch as sent).
     */
    private Object skillReview() {
        JSONObject u = me();
        String uid = uidOf(u);
        boolean real = u.getIntValue("realAuth") == 1;
        JSONObject data = new JSONObject(true);
        data.put("realPerson", real);
        data.put("verified", real);
        data.put("status", real ? 1 : -1);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : store.where("skillReview", "uid", uid)) {
            JSONObject kind = store.get("skillKind", r.getString("categoryId"));
            JSONObject skill = new JSONObject(true);
            skill.put("types", kind.getIntValue("types"));
            skill.put("categoryId", kind.getIntValue("id"));
            skill.put("label", kind.getString("label"));
            skill.put("status", r.getIntValue("status"));
            skill.put("price", callPrice(u, kind.getIntValue("types") == 3 ? 0 : 1));
            skill.put("unit", "分钟");
            list.add(skill);
        }
        List<JSONObject> prices = new ArrayList<>();
        String[][] priceRows = {{"1", "语音价格", "1"}, {"2", "视频价格", "0"}};
        for (String[] r : priceRows) {
            JSONObject p = settingRow(r[0], r[1], null);
            p.put("price", String.valueOf(callPrice(u, Integer.parseInt(r[2]))));
            p.put("priceUnit", "币");
            p.put("unit", "分钟");
            JSONObject gears = new JSONObject(true);
            List<String> labels = new ArrayList<>();
            for (int g : PRICE_GEARS) {
                gears.put(String.valueOf(g), g + "币/分钟");
                labels.add(g + "币/分钟");
            }
            p.put("setGears", gears);
            p.put("list", labels);
            prices.add(p);
        }
        list.add(settingGroup(-3, "通话价格", "价格", prices));
        List<JSONObject> own = new ArrayList<>();
        String[][] ownRows = {{"1", "自定义语音"}, {"2", "自定义相册"}, {"3", "自定义文字"}};
        for (String[] r : ownRows) {
            JSONObject p = settingRow(r[0], r[1], null);
            boolean up = !store.where("greetMsg", "uid", uid, "type", Integer.parseInt(r[0])).isEmpty();
            p.put("isUpload", up);
            p.put("upload", up);
            own.add(p);
        }
        list.add(settingGroup(-4, "自定义打招呼", "", own));
        List<JSONObject> switches = new ArrayList<>();
        switches.add(settingRow("1", "语音通话", store.settings(uid, "api/skill:online").getIntValue("type") == 1));
        switches.add(settingRow("2", "视频通话", store.settings(uid, "api/set:videoonline").getIntValue("type") == 1));
        switches.add(settingRow("6", "自动接单", store.settings(uid, "api/set:callmatch").getIntValue("type") == 1));
        switches.add(settingRow("4", "呼叫转移", store.settings(uid, "callTransfer").getBooleanValue("openSwitch")));
        list.add(settingGroup(-5, "接听设置", "", switches));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        out.put("list", list);
        return out;
    }

    private static JSONObject settingRow(String type, String name, Boolean state) {
        JSONObject p = new JSONObject(true);
        p.put("type", type);
        p.put("name", name);
        if (state != null) {
            p.put("state", state);
        }
        return p;
    }

    private static JSONObject settingGroup(int types, String label, String tip, List<JSONObject> rows) {
        JSONObject extra = new JSONObject(true);
        extra.put("tip", tip);
        extra.put("priceInfos", rows);
        JSONObject g = new JSONObject(true);
        g.put("types", types);
        g.put("label", label);
        g.put("extra", extra);
        return g;
    }

    private JSONObject walletRecord(JSONObject user) {
        JSONObject w = store.settings(uidOf(user), "wallet");
        w.putIfAbsent("diamond", 0);
        w.putIfAbsent("coin", 0);
        w.putIfAbsent("heart", 0);
        return w;
    }

    private JSONObject wallet(JSONObject user) {
        JSONObject w = user == null ? new JSONObject() : walletRecord(user);
        JSONObject o = new JSONObject(true);
        o.put("assetsDiamond", balance(w.getIntValue("diamond")));
        o.put("assetsCoinU", balance(w.getIntValue("coin")));
        o.put("heartNum", balance(w.getIntValue("heart")));
        o.put("uCoinHeartNum", balance(0));
        o.put("remainDiamond", w.getIntValue("diamond"));
        o.put("remainUmony", w.getIntValue("coin"));
        o.put("balance", w.getIntValue("diamond"));
        o.put("balanceU", w.getIntValue("diamond"));
        o.put("balanceD", w.getIntValue("diamond"));
        o.put("firstRecharge", true);
        return o;
    }

    private static JSONObject balance(int value) {
        JSONObject b = new JSONObject(true);
        b.put("balance", value);
        b.put("frozenAmount", 0);
        b.put("withdrawalAmount", 0);
        b.put("withdrawalMoney", 0);
        return b;
    }

    /** The PK lengths (minutes) a host may choose from. */
    private static final List<Integer> PK_TIMES = java.util.Arrays.asList(5, 10, 15);

    /**
     * The room's PK: an invite it sent or got that is pending (1), one running (2), or one whose result is out (3)
     * while the two rooms stay linked, until a host ends the link (endPk).
     */
    private JSONObject roomPk(String roomId) {
        for (JSONObject pk : store.all("pk")) {
            boolean live = pk.getIntValue("pkStatus") == 1 || (pk.getIntValue("pkStatus") == 2
                    && now() - pk.getLongValue("startTime") < pk.getIntValue("pkTime") * 60_000L)
                    || (pk.getIntValue("pkStatus") == 3 && !pk.getBooleanValue("unlinked"));
            if (live && (roomId.equals(pk.getString("roomId")) || roomId.equals(pk.getString("otherRoomId")))) {
                return pk;
            }
        }
        return null;
    }

    static final int PK_PENALTY_SECONDS = 120;

    /** The PK levels of the rooms and the firepower each one starts at. */
    private static final String[] PK_LEVELS = {"青铜", "白银", "黄金", "铂金", "钻石", "王者"};
    private static final long[] PK_LEVEL_FIRE = {0, 1000, 5000, 20000, 50000, 100000};

    /**
     * The random match's card (MatchInfoEntity) for the user's own room: its level by its firepower (the worth of
     * the gifts sent in it during its PKs), the firepower the next level takes, and whether its own invite waits.
     */
    private JSONObject pkMatchInfo(JSONObject mine) {
        long fire = 0;
        boolean waiting = false;
        for (JSONObject pk : mine == null ? new ArrayList<JSONObject>() : store.all("pk")) {
            String id = mine.getString("id");
            waiting |= pk.getIntValue("pkStatus") == 1 && id.equals(pk.getString("roomId"));
            long start = pk.getLongValue("startTime");
            long end = start + pk.getIntValue("pkTime") * 60_000L;
            for (JSONObject g : store.where("gift", "roomId", id)) {
                boolean during = pk.getIntValue("pkStatus") >= 2 && g.getLongValue("time") >= start && g.getLongValue("time") < end;
                fire += during && (id.equals(pk.getString("roomId")) || id.equals(pk.getString("otherRoomId"))) ? g.getLongValue("worth") : 0;
            }
        }
        int level = 0;
        while (level + 1 < PK_LEVELS.length && fire >= PK_LEVEL_FIRE[level + 1]) {
            level++;
        }
        int next = Math.min(level + 1, PK_LEVELS.length - 1);
        JSONObject o = new JSONObject(true);
        o.put("levelName", PK_LEVELS[level]);
        o.put("lastLevelName", PK_LEVELS[next]);
        o.put("points", Math.max(0, PK_LEVEL_FIRE[next] - fire));
        o.put("match", waiting);
        return o;
    }

    /**
     * The running PKs whose time (the invite's pkTime) has passed on the server's clock end: each room hears its
     * result (room message 36, type 2: 1 won, 2 lost, 0 a draw, by the worth of the gifts sent in each room since
     * the start); the loser's penalty follows, as when a host leaves (endPk).
     */
    void endDuePks() {
        for (JSONObject pk : store.where("pk", "pkStatus", 2)) {
            if (now() - pk.getLongValue("startTime") < pk.getIntValue("pkTime") * 60_000L) {
                continue;
            }
            pk.put("pkStatus", 3);
            pk.put("resultTime", now());
            String[] rooms = {pk.getString("roomId"), pk.getString("otherRoomId")};
            long[] scores = new long[2];
            for (int i = 0; i < 2; i++) {
                scores[i] = pkHost(store.get("room", rooms[i]), pk.getLongValue("startTime")).getLongValue("pkNum");
            }
            String loser = scores[0] == scores[1] ? null : rooms[scores[0] < scores[1] ? 0 : 1];
            pk.put("loseRoomId", loser);
            for (int i = 0; i < 2; i++) {
                JSONObject result = pkNotice(2, rooms[1 - i]);
                result.put("result", loser == null ? 0 : loser.equals(rooms[i]) ? 2 : 1);
                result.put("penaltyTime", loser == null ? 0 : PK_PENALTY_SECONDS);
                result.put("loseRoomId", loser);
                pushRoom(rooms[i], 36, result);
            }
        }
    }

    private static JSONObject pkNotice(int type, String roomId) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("roomId", roomId);
        return o;
    }

    /**
     * A message the server sends into a room over the IM (a room message of the given type, its data
     * as JSON): delivered on the main thread when the IM client, standing for the device, is in that room.
     */
    void pushRoom(String roomId, int type, JSON data) {
        pushRoom(roomId, type, data, null);
    }

    /** A room message with its sender's info as extra (a gift's line) goes as the notice message, which carries one. */
    void pushRoom(String roomId, int type, JSON data, JSONObject extra) {
        JSONObject body = new JSONObject(true);
        body.put("type", type);
        body.put("data", data.toJSONString());
        if (extra != null) {
            body.put("extra", extra.toJSONString());
        }
        pushRoom(roomId, extra == null ? "RC:ChatRoomMsg" : "RX:ChatRoomNoticeMsg", body);
    }

    /** A message of the given kind (its content's encoded JSON) that the server sends into a room. */
    private void pushRoom(String roomId, String kind, JSONObject body) {
        if (!io.rong.imlib.RongIMClient.getInstance().isInChatRoom(roomId)) {
            return;
        }
        byte[] wire = body.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Runnable send = () -> new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> io.rong.imlib.RongIMClient.getInstance()
                .receiveMessage(io.rong.imlib.model.Conversation.ConversationType.CHATROOM, roomId, "system", kind, wire));
        if (roomMessages.get() != null) {
            roomMessages.get().add(send); // a request's room messages go out after its answer (BackendServer)
        } else {
            send.run();
        }
    }

    /** The room messages the request being served causes, sent once its answer is out, as a server does. */
    final ThreadLocal<List<Runnable>> roomMessages = new ThreadLocal<>();

    /**
     * Room message 2 (a seat taken): the seat as the seat list shows it (ChatRoomSeatInfo), upStyle telling the
     * seated device to open its mic unless its last report on that seat closed it.
     */
    private void pushSeatTaken(JSONObject r, String seat) {
        for (JSONObject s : seats(r)) {
            if (seat.equals(s.getString("seatId"))) {
                s.put("upStyle", !s.getBooleanValue("micClosed"));
                pushRoom(r.getString("id"), 2, s);
            }
        }
    }

    /** Takes the user off the room's seats; room message 3 (a seat left: its seatId) for each seat they held. */
    private void vacateSeats(JSONObject r, String uid) {
        JSONObject seats = r.getJSONObject("seats");
        if (seats == null) {
            return;
        }
        for (String seat : new ArrayList<>(seats.keySet())) {
            if (uid.equals(seats.getString(seat))) {
                seats.remove(seat);
                JSONObject left = new JSONObject(true);
                left.put("seatId", Integer.parseInt(seat));
                pushRoom(r.getString("id"), 3, left);
            }
        }
    }

    /**
     * Room message 7 (the mic queue changed, LineUpOnSeatInfo): whose entry (status 1 queued, 0 out of the queue),
     * its seat type and the room's queue length (the host's "申请队列(n)").
     */
    private void pushQueue(JSONObject r, String uid, int status, int seatType) {
        JSONObject o = new JSONObject(true);
        o.put("uid", uid);
        o.put("status", status);
        o.put("seatType", seatType);
        o.put("peopleNumOnQueue", store.where("lineUp", "room", r.getString("id")).size());
        pushRoom(r.getString("id"), 7, o);
    }

    /** A side of a PK: its host and the worth of the gifts sent in its room since the PK began. */
    private JSONObject pkHost(JSONObject room, long since) {
        JSONObject v = view(store.get("user", room.get("creator")));
        v.put("nickName", v.get("nickname"));
        v.put("roomId", room.getString("id"));
        long num = 0;
        Map<String, Long> bySender = new java.util.LinkedHashMap<>();
        for (JSONObject g : store.where("gift", "roomId", room.getString("id"))) {
            num += g.getLongValue("time") >= since ? g.getLongValue("worth") : 0;
            if (g.getLongValue("time") >= since) {
                bySender.merge(g.getString("uid"), g.getLongValue("worth"), Long::sum);
            }
        }
        v.put("pkNum", num);
        // the contributors: the room's biggest givers since the start, at most 3
        List<String> givers = new ArrayList<>(bySender.keySet());
        givers.sort((a, b) -> Long.compare(bySender.get(b), bySender.get(a)));
        List<JSONObject> ranks = new ArrayList<>();
        for (String uid : givers.subList(0, Math.min(3, givers.size()))) {
            JSONObject r = view(store.get("user", uid));
            r.put("uid", uid);
            r.put("nickName", r.get("nickname"));
            ranks.add(r);
        }
        v.put("rankList", ranks);
        return v;
    }

    // ---------------------------------------------------------------- red packets

    private JSONObject ownRedBag(String id) {
        JSONObject r = store.get("redbag", id);
        if (r == null || !r.getString("uid").equals(uidOf(me()))) {
            throw new Fail(NOT_FOUND, "红包不存在");
        }
        return r;
    }

    private List<JSONObject> privateRedBags(int type) {
        String uid = uidOf(me());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reversed(store.where("redbag", "scope", "chat"))) {
            if (r.getIntValue("status") > 0 && (type == 1 ? uid.equals(r.getString("uid")) : uid.equals(r.getString("buid")))) {
                out.add(r);
            }
        }
        return out;
    }

    private Object createGroupRedBag(String scope) {
        JSONObject u = me();
        int amount = in.getIntValue("amount") > 0 ? in.getIntValue("amount") : in.getIntValue("money");
        int num = in.getIntValue("num") > 0 ? in.getIntValue("num") : in.getIntValue("count");
        if (amount <= 0 || num <= 0) {
            throw new Fail(BAD_REQUEST, "请输入红包金额和个数");
        }
        if (num > amount) {
            throw new Fail(BAD_REQUEST, "红包个数不能大于金额");
        }
        String group = scope.equals("family") ? need("familyId") : room(true).getString("id");
        JSONObject r = new JSONObject(true);
        r.putAll(in);
        r.put("scope", scope);
        r.put(scope.equals("family") ? "familyId" : "roomId", group);
        r.put("uid", uidOf(u));
        r.put("money", amount);
        r.put("remainMoney", amount);
        r.put("remainNum", num);
        r.put("status", 1);
        r.put("grabs", new JSONArray());
        // the pack is paid in diamonds from the sender's wallet; a timed pack (grabType 1) opens later
        JSONObject w = walletRecord(u);
        if (w.getIntValue("diamond") < amount) {
            throw new Fail(LOW_BALANCE, "余额不足");
        }
        w.put("diamond", w.getIntValue("diamond") - amount);
        r.put("openTime", System.currentTimeMillis() + (in.getIntValue("grabType") == 1 ? 180_000L : 0L));
        store.add("redbag", r);
        flow(u, "发出红包", -amount, r);
        if (scope.equals("room")) {
            // the room's public screen gets the pack's line (room message 8): who sent it and its id
            JSONObject notice = new JSONObject(true);
            notice.put("senderId", uidOf(u));
            notice.put("nickName", u.getString("nickname"));
            notice.put("type", String.valueOf(in.getIntValue("type")));
            notice.put("redBagId", r.getString("id"));
            notice.put("redBagType", in.getIntValue("grabType"));
            pushRoom(group, 8, notice);
        }
        return redBagView(r);
    }

    private Object grabRedBag(String id) {
        JSONObject u = me();
        JSONObject r = store.get("redbag", id);
        if (r == null || r.getIntValue("status") == 0) {
            throw new Fail(NOT_FOUND, "红包不存在");
        }
        String uid = uidOf(u);
        if ("chat".equals(r.getString("scope"))) {
            if (!uid.equals(r.getString("buid"))) {
                throw new Fail(BAD_REQUEST, "这不是发给你的红包");
            }
            if (r.getIntValue("status") == 2) {
                throw new Fail(341, "红包已领取");
            }
            r.put("status", 2);
            r.put("receiveTime", now());
            JSONObject got = walletRecord(u);
            got.put("diamond", got.getIntValue("diamond") + r.getIntValue("money"));
            flow(u, "领取红包", r.getIntValue("money"), r);
            return redBagView(r);
        }
        JSONArray grabs = r.getJSONArray("grabs");
        if (!blank(r.getString("receiveUid")) && !uid.equals(r.getString("receiveUid"))) {
            throw new Fail(BAD_REQUEST, "这是专属红包");
        }
        for (Object g : grabs) {
            if (uid.equals(((JSONObject) g).getString("uid"))) {
                throw new Fail(BAD_REQUEST, "你已经领过这个红包了");
            }
        }
        if (r.getLongValue("openTime") > System.currentTimeMillis()) {
            throw new Fail(BAD_REQUEST, "红包还未开抢"); // a timed pack (grabType 1) is grabbed once its openTime has come
        }
        int left = r.getIntValue("remainNum");
        if (left <= 0) {
            throw new Fail(BAD_REQUEST, "红包已被领完");
        }
        int money = r.getIntValue("remainMoney");
        int share = left == 1 ? money : 1 + random.nextInt(Math.max(1, money - left + 1) * 2 / left + 1);
        share = Math.min(share, money - (left - 1));
        JSONObject g = view(u);
        g.put("uid", uid);
        g.put("money", share);
        g.put("amount", share);
        g.put("time", now());
        g.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        grabs.add(g);
        r.put("remainNum", left - 1);
        r.put("remainMoney", money - share);
        JSONObject w = walletRecord(u);
        w.put("diamond", w.getIntValue("diamond") + share);
        flow(u, "领取红包", share, r);
        JSONObject v = redBagView(r);
        v.put("money", String.valueOf(share));
        v.put("amount", share);
        v.put("grabMoney", share);
        return v;
    }

    private Object redBagStatus(String id) {
        JSONObject r = found(store.get("redbag", id), "红包不存在");
        JSONObject v = redBagView(r);
        boolean grabbed = false;
        JSONObject info = redBagView(r);
        for (Object g : r.getJSONArray("grabs") == null ? new JSONArray() : r.getJSONArray("grabs")) {
            if (uidOf(me()).equals(((JSONObject) g).getString("uid"))) {
                grabbed = true;
                info.put("money", String.valueOf(((JSONObject) g).get("money")));
            }
        }
        v.put("isGrab", grabbed);
        v.put("is_grabbed", grabbed);
        v.put("info", info);
        v.put("grabbed", grabbed);
        v.put("canGrab", !grabbed && r.getIntValue("remainNum") > 0);
        return v;
    }

    private List<JSONObject> groupRedBagRecords(String scope) {
        String uid = uidOf(me());
        boolean sent = in.getIntValue("action") == 2; // the record screen's tabs: 1 received, 2 sent
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reversed(store.where("redbag", "scope", scope))) {
            if (sent && uid.equals(r.getString("uid"))) {
                JSONObject v = redBagView(r);
                v.put("create_time", v.get("dotime"));
                out.add(v);
            } else if (!sent) {
                for (Object g : r.getJSONArray("grabs")) {
                    if (uid.equals(((JSONObject) g).getString("uid"))) {
                        JSONObject v = redBagView(r);
                        v.put("money", String.valueOf(((JSONObject) g).get("money")));
                        v.put("amount", ((JSONObject) g).get("money"));
                        v.put("create_time", ((JSONObject) g).get("create_time"));
                        out.add(v);
                    }
                }
            }
        }
        return out;
    }

    private JSONObject redBagView(JSONObject r) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        String id = r.getString("id");
        v.put("orderId", id);
        v.put("orderid", id);
        v.put("redBagId", id);
        v.put("amount", r.get("money"));
        v.put("dotime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(r.getLongValue("createTime"))));
        v.put("money", String.valueOf(r.get("money")));
        JSONObject sender = store.get("user", r.get("uid"));
        if (sender != null) {
            v.put("avatar", sender.get("avatar"));
            v.put("nickname", sender.get("nickname"));
            v.put("username", sender.get("nickname"));
        }
        v.put("list", r.getJSONArray("grabs") == null ? new JSONArray() : r.getJSONArray("grabs"));
        // the grab result screen's shape: the sender, the text, "grabbed n/m" and the shares
        JSONObject creator = new JSONObject(true);
        creator.put("nickname", v.get("nickname"));
        creator.put("avatar", v.get("avatar"));
        v.put("user_info", creator);
        v.putIfAbsent("text", "恭喜发财，大吉大利");
        v.put("get_num_detail", "已领取" + v.getJSONArray("list").size() + "/" + (v.getJSONArray("list").size() + r.getIntValue("remainNum")));
        v.put("openTimeSurplusSecond", Math.max(0L, (r.getLongValue("openTime") - System.currentTimeMillis()) / 1000L));
        return v;
    }

    // ---------------------------------------------------------------- posts and comments

    private Object publish(String kind) {
        JSONObject u = me();
        String text = str("text", "content");
        List<Object> media = urls(in);
        if (blank(text) && media.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入内容");
        }
        // a video's own URL (an uploaded file, as a picture's is) is no picture of the post
        media.removeAll(urls(new JSONObject(true).fluentPut("video", in.get("video"))));
        JSONObject p = new JSONObject(true);
        p.putAll(in);
        p.remove("id");
        p.put("uid", uidOf(u));
        p.put("content", text);
        p.put("time", now());
        p.put("likeCount", 0);
        p.put("commentCount", 0);
        if (!media.isEmpty()) {
            p.putIfAbsent("image", String.valueOf(media.get(0)));
            p.put("images", media);
        }
        if (in.containsKey("city")) {
            p.put("area", in.get("city"));
        }
        placeInTopic(p);
        store.add(kind, p);
        return postView(p);
    }

    /** A post naming a topic by name only (a new topic typed by the user) opens that topic, or joins the one of that name. */
    private void placeInTopic(JSONObject p) {
        String name = p.getString("topicName");
        if (blank(name) || !blank(p.getString("topicId"))) {
            return;
        }
        JSONObject t = store.first("topic", "topicName", name);
        if (t == null) {
            t = new JSONObject(true);
            t.put("topicName", name);
            t.put("uid", p.get("uid"));
            store.add("topic", t);
        }
        p.put("topicId", t.getString("id"));
    }

    /** The topics the posts opened, the busiest first; with a query, those whose name holds it. */
    private List<JSONObject> topics(String query) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.all("topic")) {
            if (blank(query) || t.getString("topicName").contains(query)) {
                out.add(topicView(t));
            }
        }
        out.sort((a, b) -> Integer.compare(b.getIntValue("dnyNum"), a.getIntValue("dnyNum")));
        return out;
    }

    private JSONObject topicView(JSONObject t) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        v.put("topicId", t.getString("id"));
        v.put("dnyNum", store.where("dynamic", "topicId", t.getString("id")).size());
        return v;
    }

    private List<JSONObject> postsInTopic(String topicId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : reversed(store.where("dynamic", "topicId", topicId))) {
            out.add(postView(p));
        }
        return out;
    }

    /**
     * A confession: the gift (its catalog id sent as "amount") goes to the one confessed to as any
     * gift does, and the wall keeps the text with who sent what to whom.
     */
    private Object pushConfession() {
        if (blank(str("content"))) {
            throw new Fail(BAD_REQUEST, "请输入表白内容");
        }
        JSONObject paid = (JSONObject) sendGift();
        JSONObject gift = paid.getJSONObject("data");
        JSONObject from = me(), to = store.get("user", gift.get("tuid"));
        JSONObject kind = store.get("giftKind", gift.get("giftId"));
        in.put("sendUid", from.getIntValue("uid"));
        in.put("sendName", from.get("nickname"));
        in.put("sendAvatar", from.get("avatar"));
        in.put("receiveUid", to.getIntValue("uid"));
        in.put("receiveName", to.get("nickname"));
        in.put("receiveAvatar", to.get("avatar"));
        in.put("giftNum", gift.getIntValue("num"));
        in.put("worth", String.valueOf(gift.getIntValue("worth")));
        in.put("unit", 2);
        if (kind != null) {
            in.put("giftId", kind.getIntValue("id"));
            in.put("gfitName", kind.get("name"));
            in.put("giftIcon", kind.get("icon"));
        }
        paid.put("data", confessionTimes(Collections.singletonList((JSONObject) publish("confession"))).get(0));
        paid.put("canSendWall", true);
        return paid;
    }

    /** Confessions show their time as a date ("time") beside the instant ("timeStamp"). */
    private static List<JSONObject> confessionTimes(List<JSONObject> views) {
        for (JSONObject v : views) {
            v.put("timeStamp", v.getLongValue("time"));
            v.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(v.getLongValue("time"))));
        }
        return views;
    }

    private List<JSONObject> feed(String kind) {
        String who = str("keyword", "targetUid", "uid");
        boolean byUser = who != null && store.get("user", who) != null;
        List<JSONObject> out = new ArrayList<>();
        List<String> hidden = relationTargets("notLike", uidOf(me));
        for (JSONObject p : reversed(store.all(kind))) {
            if ((byUser && !who.equals(p.getString("uid"))) || hidden.contains(p.getString("id")) || p.getBooleanValue("hide")) {
                continue;
            }
            out.add(postView(p));
        }
        out.sort((a, b) -> Boolean.compare(b.getBooleanValue("top"), a.getBooleanValue("top")));
        return out;
    }

    private JSONObject post(String kind) {
        return found(store.get(kind, need("id", "dynamicId", "confessionId", "dynId")), "内容不存在或已删除");
    }

    /** The record, or the not-found error with the message. */
    private static JSONObject found(JSONObject record, String message) {
        if (record == null) {
            throw new Fail(NOT_FOUND, message);
        }
        return record;
    }

    private JSONObject postView(JSONObject p) {
        JSONObject v = view(store.get("user", p.get("uid")));
        v.remove("gifts");
        v.remove("chatRoom");
        v.putAll(p);
        v.put("dynamicId", p.get("id"));
        v.put("confessionId", p.get("id"));
        v.put("text", p.get("content"));
        v.put("timeDesc", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(p.getLongValue("time"))));
        boolean liked = me != null && has("like", uidOf(me), p.getString("id"));
        v.put("isLike", liked);
        v.put("like", liked);
        v.put("likeStatus", liked ? 1 : 0);
        v.put("isNotLike", me != null && has("notLike", uidOf(me), p.getString("id")));
        v.put("comments", replies(p.getString("id"), null));
        return v;
    }

    private Object like(String kind, String id) {
        JSONObject p = found(store.get(kind, id), "内容不存在或已删除");
        JSONObject o = toggle("like", uidOf(me()), id);
        boolean on = o.getIntValue("status") == 1;
        p.put("likeCount", Math.max(0, p.getIntValue("likeCount") + (on ? 1 : -1)));
        o.put("isLike", on);
        o.put("likeCount", p.getIntValue("likeCount"));
        return o;
    }

    private Object deletePost(String kind) {
        JSONObject p = post(kind);
        if (!p.getString("uid").equals(uidOf(me()))) {
            throw new Fail(BAD_REQUEST, "只能删除自己的内容");
        }
        store.remove(kind, p.get("id"));
        return null;
    }

    private Object reply(String kind) {
        JSONObject u = me();
        JSONObject p = post(kind);
        String content = need("content", "text");
        JSONObject r = new JSONObject(true);
        r.putAll(in);
        r.remove("id");
        r.put("kind", kind);
        r.put("postId", p.getString("id"));
        r.put("uid", uidOf(u));
        r.put("content", content);
        r.put("time", now());
        store.add("reply", r);
        p.put("commentCount", p.getIntValue("commentCount") + 1);
        return replyView(r);
    }

    private List<JSONObject> replies(String postId, String parent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.where("reply", "postId", postId)) {
            String pr = r.getString("parentReplyId");
            boolean top = blank(pr) || "0".equals(pr);
            if (parent == null ? top : parent.equals(pr)) {
                JSONObject v = replyView(r);
                if (parent == null) {
                    // a comment carries its replies (the first ones shown under it) and their count
                    List<JSONObject> sub = replies(postId, r.getString("id"));
                    v.put("subReply", sub);
                    v.put("commentCount", sub.size());
                }
                out.add(v);
            }
        }
        return out;
    }

    /** The video page: each post with a video, newest first, with its poster's card and video-call price. */
    private List<JSONObject> videoList() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : reversed(store.all("dynamic"))) {
            JSONArray videos = p.getJSONArray("video");
            JSONObject u = store.get("user", p.get("uid"));
            if (videos == null || videos.isEmpty() || u == null || p.getBooleanValue("hide")) {
                continue;
            }
            JSONObject card = view(u);
            JSONObject v = new JSONObject(true);
            v.put("url", videos.getJSONObject(0).getString("url"));
            v.put("uid", u.getIntValue("id"));
            v.put("nickname", u.getString("nickname"));
            v.put("gender", u.getIntValue("gender"));
            v.put("age", card.getIntValue("age"));
            v.put("real", card.getBooleanValue("real"));
            v.put("videoP", String.valueOf(callPrice(u, 0)));
            out.add(v);
        }
        return out;
    }

    /**
     * A user's notices about posts, newest first, built from what others did: likes of the user's
     * posts and comments (type 1), comments on the user's posts or replies to the user (2),
     * comments that @-mention the user (3); type 0 gives all.
     */
    private List<JSONObject> notices(String uid, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : store.where("relation", "kind", "like")) {
            JSONObject likedReply = store.get("reply", l.get("target"));
            JSONObject post = store.get("dynamic", likedReply == null ? l.get("target") : likedReply.get("postId"));
            JSONObject liked = likedReply != null ? likedReply : post;
            if (post != null && uid.equals(liked.getString("uid")) && !uid.equals(l.getString("owner"))) {
                out.add(notice(1, l, l.getString("owner"), post, likedReply,
                        likedReply == null ? "赞了你的动态" : "赞了你的评论"));
            }
        }
        for (JSONObject r : store.where("reply", "kind", "dynamic")) {
            JSONObject post = store.get("dynamic", r.get("postId"));
            if (post == null || uid.equals(r.getString("uid"))) {
                continue;
            }
            if (ids(r.get("atUids")).stream().anyMatch(id -> uid.equals(String.valueOf(id)))) {
                out.add(notice(3, r, r.getString("uid"), post, r, "在评论中@了你"));
            } else if (uid.equals(post.getString("uid")) || uid.equals(r.getString("replyUid"))) {
                out.add(notice(2, r, r.getString("uid"), post, r,
                        uid.equals(r.getString("replyUid")) ? "回复了你" : "评论了你的动态"));
            }
        }
        out.removeIf(n -> type != 0 && n.getIntValue("type") != type);
        out.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return out;
    }

    private JSONObject notice(int type, JSONObject cause, String fromUid, JSONObject post, JSONObject reply, String message) {
        JSONObject from = store.get("user", fromUid);
        JSONObject n = new JSONObject(true);
        n.put("noticeId", type + "-" + cause.getString("id"));
        n.put("type", type);
        n.put("uid", from == null ? 0 : from.getIntValue("id"));
        n.put("nickName", from == null ? "" : from.getString("nickname"));
        n.put("avatar", from == null ? "" : from.getString("avatar"));
        n.put("sex", from == null ? 0 : from.getIntValue("gender"));
        n.put("age", from == null ? 0 : view(from).getIntValue("age"));
        n.put("dynamicId", post.getString("id"));
        n.put("dynamic", postView(post));
        if (reply != null) {
            n.put("replyId", reply.getString("id"));
            n.put("parentReplyId", reply.getString("parentReplyId"));
            n.put("content", type == 1 ? "" : reply.getString("content"));
            JSONArray at = new JSONArray();
            for (Object id : ids(reply.get("atUids"))) {
                JSONObject u = store.get("user", id), bean = new JSONObject(true);
                bean.put("uid", Integer.parseInt(String.valueOf(id)));
                bean.put("nickName", u == null ? "" : u.getString("nickname"));
                at.add(bean);
            }
            n.put("atUids", at);
            n.put("isLike", me != null && has("like", uidOf(me), reply.getString("id")));
        }
        long time = cause.getLongValue("createTime");
        n.put("time", time);
        n.put("timeDesc", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(time)));
        n.put("operandMessage", message);
        return n;
    }

    private JSONObject replyView(JSONObject r) {
        JSONObject v = view(store.get("user", r.get("uid")));
        v.remove("gifts");
        v.putAll(r);
        v.put("replyId", r.get("id"));
        v.put("dynamicId", r.get("postId"));
        v.put("likeCount", relationOwners("like", r.getString("id")).size());
        v.put("isLike", me != null && has("like", uidOf(me), r.getString("id")));
        // the confession wall's names for the same comment
        v.put("commentName", v.get("nickname"));
        v.put("commentAvatar", v.get("avatar"));
        v.put("commentUserId", r.get("uid"));
        v.put("commentContent", r.get("content"));
        v.put("showTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(r.getLongValue("time"))));
        v.put("time", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(r.getLongValue("time")))); // shown as sent, as a post's timeDesc
        v.put("timeDesc", v.get("time"));
        JSONObject to = store.get("user", r.get("replyUid"));
        if (to != null) {
            v.put("replyNickName", to.get("nickname"));
            v.put("replyUserName", to.get("nickname"));
            v.put("beCommentName", to.get("nickname"));
        }
        return v;
    }

    // ---------------------------------------------------------------- families

    private JSONObject family(String id) {
        return found(store.get("family", id), "家族不存在");
    }

    /** The membership (state 1 member, 2 visitor; 0 is a pending application) of a user. */
    private JSONObject membership(String kind, String uid) {
        for (JSONObject m : store.where(kind, "uid", uid)) {
            if (m.getIntValue("state") > 0) {
                return m;
            }
        }
        return null;
    }

    private JSONObject addMember(String kind, String group, String uid, int state, int role) {
        JSONObject m = store.first(kind, "groupId", group, "uid", uid);
        if (m == null) {
            m = new JSONObject(true);
            m.put("groupId", group);
            m.put("uid", uid);
            store.add(kind, m);
        }
        m.put("state", state);
        m.put(kind.equals("familyMember") ? "competence" : "role", role);
        return m;
    }

    private Object createFamily() {
        JSONObject u = me();
        String name = need("nickname", "name", "familyName");
        if (membership("familyMember", uidOf(u)) != null) {
            throw new Fail(BAD_REQUEST, "你已经加入了家族");
        }
        JSONObject f = new JSONObject(true);
        f.putAll(in);
        f.put("nickname", name);
        f.put("creator", u.getIntValue("uid"));
        f.put("creationTime", (int) (System.currentTimeMillis() / 1000));
        if (blank(f.getString("avatar"))) {
            f.put("avatar", baseUrl + "media/family/" + store.newId() + ".png");
        }
        store.add("family", f);
        addMember("familyMember", f.getString("id"), uidOf(u), 1, 1);
        return familyView(f);
    }

    private JSONObject familyView(JSONObject f) {
        JSONObject v = new JSONObject(true);
        if (f == null) {
            return v;
        }
        v.putAll(f);
        String id = f.getString("id");
        v.put("familyId", id);
        v.put("groupId", id);
        int n = 0;
        for (JSONObject m : store.where("familyMember", "groupId", id)) {
            n += m.getIntValue("state") == 1 ? 1 : 0;
        }
        v.put("membersNum", n);
        v.put("memberNum", n);
        JSONObject rank = new JSONObject();
        rank.put("memberNum", n);
        rank.put("totalMemberNum", n);
        v.put("familyRank", rank);
        JSONObject mine = me == null ? null : store.first("familyMember", "groupId", id, "uid", uidOf(me));
        v.put("competence", mine == null || mine.getIntValue("state") == 0 ? 0 : mine.getIntValue("competence"));
        v.put("status", mine == null ? 0 : mine.getIntValue("state") == 0 ? 2 : 1);
        v.put("touristMode", f.getBooleanValue("touristMode")); // the family's own setting (editFamilyInfo)
        v.put("notDisturb", mine != null && mine.getBooleanValue("notDisturb")); // the member's own (editFamilyUserInfo)
        return v;
    }

    private JSONObject memberView(JSONObject m) {
        JSONObject v = view(store.get("user", m.get("uid")));
        v.remove("gifts");
        v.put("uid", m.getString("uid"));
        v.put("competence", m.getIntValue("competence"));
        return v;
    }

    private Object joinFamily(JSONObject f, boolean visitor) {
        String uid = uidOf(me());
        JSONObject current = membership("familyMember", uid);
        if (current != null && current.getIntValue("state") == 1) {
            throw new Fail(BAD_REQUEST, "你已经加入了家族");
        }
        if (visitor) {
            addMember("familyMember", f.getString("id"), uid, 2, 0);
        } else {
            // the owner's join threshold: men's wealth grade (richGrade), women's charm grade
            // (charmGrade); a user of unset gender must meet both
            int gender = me.getIntValue("gender");
            if ((gender != 2 && me.getIntValue("richGrade") < f.getIntValue("richGrade"))
                    || (gender != 1 && me.getIntValue("charmGrade") < f.getIntValue("charmGrade"))) {
                throw new Fail(BAD_REQUEST, "您的等级未达到该家族的加入要求");
            }
            addMember("familyMember", f.getString("id"), uid, f.getBooleanValue("notAuditJoin") ? 1 : 0, 0);
        }
        return familyView(f);
    }

    private JSONObject ownFamily() {
        JSONObject m = membership("familyMember", uidOf(me()));
        if (m == null || m.getIntValue("state") != 1 || m.getIntValue("competence") < 1) {
            throw new Fail(BAD_REQUEST, "没有家族管理权限");
        }
        return store.get("family", m.get("groupId"));
    }

    private Object reviewFamily() {
        JSONObject f = ownFamily();
        JSONObject a = store.first("familyMember", "groupId", f.get("id"), "uid", need("targetUid", "targerUid"), "state", 0);
        if (a == null) {
            throw new Fail(NOT_FOUND, "申请不存在");
        }
        if (in.getIntValue("audit") == 1) {
            a.put("state", 1);
        } else {
            store.remove("familyMember", a.get("id"));
        }
        return null;
    }

    private Object quitFamily() {
        String uid = uidOf(me());
        String who = str("targerUid", "targetUid");
        JSONObject f = family(need("familyId"));
        if (!blank(who) && !who.equals(uid)) {
            ownFamily();
        } else {
            who = uid;
        }
        JSONObject m = store.first("familyMember", "groupId", f.get("id"), "uid", who);
        if (m == null) {
            throw new Fail(NOT_FOUND, "不是家族成员");
        }
        store.remove("familyMember", m.get("id"));
        return null;
    }

    // ---------------------------------------------------------------- unions

    private JSONObject society(String id) {
        return found(store.get("society", id), "联盟不存在");
    }

    private Object societyApply() {
        JSONObject u = me();
        int action = in.getIntValue("action_type");
        if (action == 7) {
            JSONObject s = society(need("society_id", "societyId"));
            if (membership("societyMember", uidOf(u)) != null) {
                throw new Fail(BAD_REQUEST, "你已经加入了联盟");
            }
            JSONObject applied = addMember("societyMember", s.getString("id"), uidOf(u), 0, 0);
            // the union's join card goes to its owner over the IM, from the applicant
            JSONObject card = new JSONObject(true);
            card.put("applyId", applied.getString("id"));
            card.put("userId", uidOf(u));
            card.put("username", u.getString("nickname"));
            card.put("guildAvatar", s.get("logo"));
            pushIm(uidOf(u), s.getString("owner"), "RX:GuildNoticeMsg", new JSONObject(true).fluentPut("content", s.getString("label")).fluentPut("extra", card));
            return null;
        }
        if (action == 2 || action == 3) {
            JSONObject s = society(need("society_id", "societyId"));
            JSONObject m = store.first("societyMember", "groupId", s.get("id"), "uid", uidOf(u), "state", 1);
            if (m == null || m.getIntValue("role") < 1) {
                throw new Fail(BAD_REQUEST, "没有联盟管理权限");
            }
            s.putAll(in);
            s.put("id", s.getString("society_id"));
            return null;
        }
        String name = need("label", "name");
        if (membership("societyMember", uidOf(u)) != null) {
            throw new Fail(BAD_REQUEST, "你已经加入了联盟");
        }
        JSONObject s = new JSONObject(true);
        s.putAll(in);
        s.put("label", name);
        s.put("name", name);
        s.put("owner", uidOf(u));
        s.put("audit_status", 1);
        store.add("society", s);
        s.put("society_id", s.getString("id"));
        addMember("societyMember", s.getString("id"), uidOf(u), 1, 2);
        return null;
    }

    private List<JSONObject> societies(String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : reversed(store.all("society"))) {
            if (blank(keyword) || s.getString("label").contains(keyword) || s.getString("id").equals(keyword)) {
                out.add(societyView(s));
            }
        }
        return out;
    }

    private JSONObject societyView(JSONObject s) {
        JSONObject v = new JSONObject(true);
        v.putAll(s);
        String id = s.getString("id");
        v.put("societyId", id);
        v.put("society_id", id);
        v.put("number", id);
        v.put("logoUrl", s.get("logo"));
        int n = 0;
        for (JSONObject m : store.where("societyMember", "groupId", id)) {
            n += m.getIntValue("state") == 1 ? 1 : 0;
        }
        v.put("people_count", String.valueOf(n));
        v.put("memberNum", String.valueOf(n));
        JSONObject owner = store.get("user", s.get("owner"));
        if (owner != null) {
            v.put("nickname", owner.get("nickname"));
            v.put("avatar", owner.get("avatar"));
            v.put("uid", owner.getString("id"));
        }
        JSONObject mine = me == null ? null : store.first("societyMember", "groupId", id, "uid", uidOf(me));
        v.put("is_my", mine != null && mine.getIntValue("state") == 1);
        v.put("role", mine == null ? -1 : mine.getIntValue("role"));
        // the viewer's standing: -1 not joined, 0 applied, 1 member
        v.put("audit_status", mine == null ? -1 : mine.getIntValue("state"));
        v.put("is_allow_apply", mine == null && (me == null || membership("societyMember", uidOf(me)) == null));
        return v;
    }

    private Object societyMember(boolean setRole) {
        JSONObject u = me();
        JSONObject mine = membership("societyMember", uidOf(u));
        if (mine == null || mine.getIntValue("role") < 1) {
            throw new Fail(BAD_REQUEST, "没有联盟管理权限");
        }
        // the join card answers by the request's id (apply_id) and agree
        JSONObject byApply = blank(str("apply_id")) ? null : store.get("societyMember", str("apply_id"));
        String who = byApply != null ? byApply.getString("uid") : need("uid", "targetUid", "user_id", "apply_uid");
        JSONObject m = store.first("societyMember", "groupId", mine.get("groupId"), "uid", who);
        if (m == null) {
            throw new Fail(NOT_FOUND, "申请不存在");
        }
        if (setRole) {
            m.put("role", in.getIntValue("role"));
        } else if (in.getIntValue("status") == 2 || in.getIntValue("type") == 2 || in.getIntValue("action_type") == 2
                || (byApply != null && !in.getBooleanValue("agree"))) {
            store.remove("societyMember", m.get("id"));
        } else {
            m.put("state", 1);
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private boolean isList(Catalog.Endpoint e) {
        if (e == null) {
            return false;
        }
        Type t = e.dataType;
        Class<?> raw = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType()
                : t instanceof Class ? (Class<?>) t : null;
        return raw != null && (raw.isArray() || Collection.class.isAssignableFrom(raw));
    }

    /** A list where the endpoint's data is a list; else an object holding it under the usual keys. */
    private Object listOrObject(List<?> list) {
        if (isList(ep) || ep == null) {
            return list;
        }
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"list", "data", "records", "rows", "gifts", "dataList", "items"}) {
            o.put(k, list);
        }
        o.put("total", list.size());
        o.put("count", list.size());
        return o;
    }

    /** One page of a list, by page (from 1) and size. */
    private <T> List<T> page(List<T> all) {
        int size = in.getIntValue("size") > 0 ? in.getIntValue("size") : in.getIntValue("pageSize");
        if (size <= 0) {
            return all;
        }
        int page = Math.max(1, in.getIntValue("page") > 0 ? in.getIntValue("page") : in.getIntValue("pageNum"));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    /** Ids from a list, an array, a comma-separated string or a single value. */
    private static List<Object> ids(Object v) {
        List<Object> out = new ArrayList<>();
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) {
                out.addAll(ids(o));
            }
        } else if (v != null && !String.valueOf(v).trim().isEmpty()) {
            for (String s : String.valueOf(v).split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    private String str(String... keys) {
        for (String k : keys) {
            Object v = in.get(k);
            if (v != null && !String.valueOf(v).trim().isEmpty()) {
                return String.valueOf(v).trim();
            }
        }
        return null;
    }

    /** The first present value of the keys, or the error envelope naming what is missing. */
    private String need(String... keys) {
        String v = str(keys);
        if (v == null) {
            throw new Fail(BAD_REQUEST, "缺少参数：" + keys[0]);
        }
        return v;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject record(JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.putAll(s);
        o.remove("id");
        return o;
    }

    private static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** How far the server's clock has been moved on (passTime, test-only): records and boards read now(). */
    static long clockOffset;

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

}
