/*
 * Static facade over CacheStore for the signed-in user's data: login info, tokens, gender,
 * balances, room settings, emoji list and per-user song state. Objects are stored as fastjson text
 * and parsed again on every read; no decoded object is kept. Per-user keys are built from
 * getAccid, which re-reads the saved login. saveLoginInfo is the main write: it stores the
 * account, the API token, the messaging token and the gender. Passing null, or a login without
 * user info, clears the account and both tokens. The class also builds the signed URL for the
 * mini-game hall.
 */
package com.eltalin.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.network.entity.chatroom.GetRoomSettingResponse;
import com.eltalin.base.network.entity.chatroom.SongPlayedBean;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.login.country.GetZoneResponse;
import com.eltalin.base.network.entity.message.EmojiDataResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.imageloader.ImageLoadUtil;
import com.tencent.bugly.crashreport.CrashReport;

import app.route.MainRouter;

import app.util.AppContextHolder;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.Md5Utils;

import app.config.AppGlobals;

import keys.CacheKeys;

import app.util4.PageTracker;

import java.net.URLEncoder;
import java.util.ArrayList;

public class UserCache {
    public static String tempKey = "";
    public static String tempValue = "";


    public static boolean flag = false;

    public static void openHall() {
        openHallGame("");
    }

    /**
     * Builds the mini-game hall URL and opens it in the router's game web view. The sign is the
     * MD5 of the channel, time, uid and key pairs, and the URL carries the same channel and time
     * so they match the sign. Non-empty device text is appended after an added '&', so "a=1"
     * becomes "&a=1". Nothing opens when no personal detail or basic info is cached. Any exception
     * is only printed.
     */
    public static void openHallGame(String device) {
        try {
            PageTracker.getInstance().setCurrentPageName("小游戏页面");
            String channelid = "10001";
            Long timestamp = DateUtil.getTimestamp();

            String timestrs = timestamp.toString();

            String key = "YOUR_SIGN_KEY";
            // request signature: MD5 over channel, time, uid and the shared key
            String md5Content = "channel=" + channelid + "&time=" + timestrs + "&uid=" + getAccid() + "&key=" + key;
            String tokens = Md5Utils.md5(md5Content);
            PersonalDetail personalDetail = UserCache.getPersonalDetail();
            PersonalDetailBasic personalDetailBasic = personalDetail == null ? null : personalDetail.getBasic();
            if (personalDetailBasic == null) {
                return;
            }

            device = TextUtils.isEmpty(device) ? "" : "&" + device;
            // The name and avatar are URL-encoded as UTF-8, and a null avatar is sent as an empty
            // value.
            String url = "https://h5.lianhuigame.com/hall/?uid=" + getAccid() + "&nick=" + URLEncoder.encode(personalDetailBasic.getUserName(), "UTF-8") +
                    "&avatar=" + URLEncoder.encode(personalDetailBasic.getPortraitUrl() == null ? "" : personalDetailBasic.getPortraitUrl(), "UTF-8") + "&sex=" + personalDetailBasic.getGender() +
                    "&channel=10001&time=" + timestamp + "&sign=" + tokens + device;

            MainRouter.openSmallGameWeb(url);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Written asynchronously as JSON. getCountryAndZone returns null until something has been
     * stored.
     */
    public static void saveCountryZone(GetZoneResponse response) {
        CacheStore.getInstance().putAsync("COUNTRY_AND_ZONE", JSON.toJSONString(response));
    }

    public static GetZoneResponse getCountryAndZone() {
        String storageContent = CacheStore.getInstance().getObject("COUNTRY_AND_ZONE", "");
        if (TextUtils.isEmpty(storageContent)) {
            return null;
        }
        return JSON.parseObject(storageContent, GetZoneResponse.class);
    }

    public static void saveWangyiToken(String token) {
        CacheStore.getInstance().put("WANGYI_TOKEN", token);
    }

    /**
     * Always returns the fixed "86", whatever zone is cached.
     */
    public static String getCountryCode() {
        return "86";
    }

    /**
     * Returns an empty string when no login or user info is stored. Per-user keys then reduce to
     * their bare prefix, for example "songPlayMethod" alone.
     */
    public static String getAccid(){
        UserLoginInfo info=getLoginInfo();
        if (info==null)return "";
        UserLoginInfo.LoginInfo loginInfo = info.getUserInfo();
        if (loginInfo==null)return "";
        return loginInfo.getAccid();
    }

    /** The signed-in user's id (the accid); the live room reads it under this name. */
    public static String getUserId() {
        return getAccid();
    }

    /** The signed-in user's uid (the accid), as text. */
    public static String getUid() {
        return getAccid();
    }

    public static String getUidString() {
        return getAccid();
    }

    /** The saved sign-in; callers read the user from it as getInstance().getUserInfo(). */
    public static UserLoginInfo getInstance() {
        return getLoginInfo();
    }

    /**
     * When nothing is stored it returns a fresh empty UserLoginInfo rather than null. Otherwise it
     * parses the stored JSON, so every call yields a new object and edits to it are not saved.
     */
    public static UserLoginInfo getLoginInfo() {
        UserLoginInfo loginInfo = new UserLoginInfo();
        String account = CacheStore.getInstance().get("LOGIN_ACCOUNT", "");
        if (TextUtils.isEmpty(account)) {
            return loginInfo;
        }
        loginInfo = JSON.parseObject(account, UserLoginInfo.class);
        return loginInfo;
    }

    public static void saveRemainDiamond(float remainDiamond) {
        CacheStore.getInstance().put("remain_diamond", remainDiamond);
    }

    public static void saveLoginToken(String loginToken) {
        CacheStore.getInstance().put("LOGIN_TOKEN", loginToken);
    }

    public static String getLoginToken() {
        return CacheStore.getInstance().get("LOGIN_TOKEN", "");
    }

    /**
     * Logged in means only that a non-empty API token is stored; the account JSON is not checked.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getLoginToken());
    }

    /**
     * False when no room setting is cached.
     */
    public static boolean isCarShown() {
        GetRoomSettingResponse model = getRoomSetting();
        if (model == null) {
            return false;
        }
        return model.isShowCar();
    }

    public static GetRoomSettingResponse getRoomSetting() {
        String settingJson = CacheStore.getInstance().get("CHATROOM_SETTING", "");
        if (TextUtils.isEmpty(settingJson)) {
            return null;
        }
        return JSON.parseObject(settingJson, GetRoomSettingResponse.class);
    }

    public static void saveRoomSetting(GetRoomSettingResponse response) {
        CacheStore.getInstance().put("CHATROOM_SETTING", JSON.toJSONString(response));
    }

    /**
     * Returns 0 when no room setting is cached.
     */
    public static int getGiftEffectShow() {
        GetRoomSettingResponse whiteList = UserCache.getRoomSetting();
        if (whiteList == null) {
            return 0;
        }
        return whiteList.getGiftEffectShow();
    }

    public static boolean isNoChatroomFrame() {
        // Defaults to true when the key has never been written.
        return CacheStore.getInstance().get("NO_CHATROOM_FRAME", true);
    }

    /**
     * Gender 1 maps to one string resource; every other value, including 0, maps to the other.
     */
    public static String getGenderText(Context context, int gender) {
        return gender == 1 ? context.getString(R.string.str_fale) :
                context.getString(R.string.str_mefale);
    }

    public static float getRemainUmoney() {
        return CacheStore.getInstance().get("remain_umoney", 0f);
    }

    public static void saveRemainUmoney(float umoney) {
        CacheStore.getInstance().put("remain_umoney", umoney);
    }

    /**
     * The key is per user, for example "songPlayMethod" + "123" for accid 123. The play method
     * defaults to 0 and the volume below defaults to 100.
     */
    public static int getSongPlayMethod() {
        return (int) CacheStore.getInstance().getObject("songPlayMethod" + getAccid(), 0);
    }

    public static void saveSongPlayMethod(int songPlayMethod) {
        CacheStore.getInstance().putAsync("songPlayMethod" + getAccid(), songPlayMethod);
    }

    public static int getSongVolume() {
        return (int) CacheStore.getInstance().getObject("songPlayVoideVolume" + getAccid(), 100);
    }

    public static void saveSongVolume(int songPlayMethod) {
        CacheStore.getInstance().putAsync("songPlayVoideVolume" + getAccid(), songPlayMethod);
    }

    /**
     * Reads the path from the saved song state, which is a fresh bean when nothing is stored.
     */
    public static String getSongPath() {
        SongPlayedBean bean = getSongPlayed();
        return bean.getSelecedMusicPath();
    }

    /**
     * Rewrites the whole song state with only the selected path changed.
     */
    public static void saveSongPath(String songPath) {

        SongPlayedBean selectedSong = getSongPlayed();
        selectedSong.setSelecedMusicPath(songPath);

        saveSongPlayed(selectedSong);
    }

    public static void saveSongPlayed(SongPlayedBean songPlayed) {

        CacheStore.getInstance().putAsync("chatroom_song" + getAccid(), JSON.toJSONString(songPlayed));
    }

    public static SongPlayedBean getSongPlayed() {
        SongPlayedBean selectedSong = new SongPlayedBean();
        String songStr = CacheStore.getInstance().getObject("chatroom_song" + getAccid(), "");
        if (TextUtils.isEmpty(songStr)) {
            return selectedSong;
        }
        selectedSong = JSON.parseObject(songStr, SongPlayedBean.class);
        return selectedSong;
    }

    /**
     * Appends without checking for duplicates, so the same key can appear twice. removeSong
     * removes every copy.
     */
    public static void addSong(String key) {

        SongPlayedBean selectedSong = getSongPlayed();
        selectedSong.getmDatas().add(key);
        saveSongPlayed(selectedSong);
    }

    public static void removeSong(String key, boolean removeSongPath) {

        SongPlayedBean selectedSong = getSongPlayed();

        ArrayList<String> datas = selectedSong.getmDatas();
        // Decrementing i after a removal re-checks the element that shifted into that slot. For
        // example, removing a from [a, a, b] leaves [b].
        for (int i = 0; i < datas.size(); i++) {
            if (i < 0 || i >= datas.size()) break;
            String song = datas.get(i);
            if (key.equals(song)) {
                datas.remove(i);
                i--;
            }
        }
        // When removeSongPath is true the selected path is cleared as well.
        if (removeSongPath) {
            selectedSong.setSelecedMusicPath(null);
        }
        saveSongPlayed(selectedSong);
    }


    public static float getRemainDiamond() {
        return CacheStore.getInstance().get("remain_diamond", 0f);
    }

    public static void saveHeartNum(float uMoney) {
        CacheStore.getInstance().put("heart_num", uMoney);
    }

    public static void saveQiniuToken(String token) {
        CacheStore.getInstance().put("qiniu_token", token);
    }

    public static String getQiniuToken() {
        return CacheStore.getInstance().get("qiniu_token", "");
    }

    public static String getFamilyId() {
        return CacheStore.getInstance().get("familyId", "");
    }

    public static void saveFamilyId(String familyId) {
        CacheStore.getInstance().put("familyId", familyId);
    }

    public static void saveFamilyGroupId(String familyGroupId) {
        CacheStore.getInstance().put("familyGroupId", familyGroupId);
    }

    /**
     * When no id is saved, it returns the one DeviceInfo derives. That fallback is computed on
     * every call, even when a saved id exists.
     */
    public static String getDeviceId() {
        return CacheStore.getInstance().get("device_id", DeviceInfo.getDeviceId(AppGlobals.context));
    }

    public static void saveDeviceId(String deviceId) {
        CacheStore.getInstance().put("device_id", deviceId);
    }

    public static void saveFamilySignIn(boolean isSignIn) {
        CacheStore.getInstance().put("familySignIn", isSignIn);
    }

    /**
     * Returns -1 when no value has been saved.
     */
    public static int getFamilyCompetence() {
        return CacheStore.getInstance().get("familyCompetence", -1);
    }

    public static void saveFamilyCompetence(int competence) {
        CacheStore.getInstance().put("familyCompetence", competence);
    }

    public static int getGender2() {
        return CacheStore.getInstance().get("GENDER", 0);
    }

    /**
     * Returns null, not an empty object, when nothing is stored, unlike getLoginInfo.
     */
    public static PersonalDetail getPersonalDetail() {
        String account = CacheStore.getInstance().get("PERSONINFO_DETAIL", "");
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return JSON.parseObject(account, PersonalDetail.class);
    }

    /**
     * Stores the detail, or an empty string for null, which makes getPersonalDetail return null.
     * When basic info is present it also records a non-zero gender. It then sends the user id,
     * name, avatar URL built at size 150 and VIP JSON as a custom message through the message
     * service.
     */
    public static void savePersonalDetail(PersonalDetail detail) {


        CacheStore.getInstance().put("PERSONINFO_DETAIL", detail == null ? "" : JSON.toJSONString(detail));
        if (detail == null) {
            return;
        }
        PersonalDetailBasic basic = detail.getBasic();
        if (basic != null) {
            saveGender(basic.getGender());
            ARouter.getInstance().navigation(IMessageService.class).sendCustomMessage(basic.getUserId(), basic.getUserName(), ImageLoadUtil.buildResizedUrl(basic.getCurrentAvatar(), 150), detail.getVip() == null ? null : JSON.toJSONString(detail.getVip()));

        }
    }

    /**
     * Gender is written directly because saveGender skips 0. The account and tokens are then
     * cleared through saveLoginInfo(null).
     */
    public static void logout() {
        CacheStore.getInstance().put("GENDER", 0);
        saveLoginInfo(null);
        saveLoginToken("");
        saveWangyiToken("");
    }

    public static void saveGiftVersion(String giftVersion) {
        CacheStore.getInstance().putAsync("gift_version", giftVersion);
    }


    public static void saveNoWithdrawDiamond(float diamond) {
        CacheStore.getInstance().put("noWithdrawDiamond", diamond);
    }

    public static void saveNoWithdrawU(float u) {
        CacheStore.getInstance().put("noWithdrawU", u);
    }

    public static void saveLoginInfo(UserLoginInfo info) {
        // Either missing piece clears the stored account and both tokens. Other cached values,
        // such as gender, are left as they are.
        if (info == null || info.getUserInfo() == null) {
            CacheStore.getInstance().put("LOGIN_ACCOUNT", "");
            saveLoginToken("");
            saveWangyiToken("");
        } else {
            // The uid is registered with crash reporting and the push service before the account
            // is stored.
            CrashReport.setUserId(AppContextHolder.getApplication(), info.getUserInfo().getUid() + "");
            ARouter.getInstance().navigation(IPushService.class).isChannelEnabled(AppGlobals.context, info.getUserInfo().getUid() + "");

            CacheStore.getInstance().put("LOGIN_ACCOUNT", JSON.toJSONString(info));
            // Reads back the account just written to store its mobile number under the shared
            // mobile key.
            CacheStore.getInstance().put(CacheKeys.mobileKey, getLoginInfo().getUserInfo() == null ? null : getLoginInfo().getUserInfo().getMobile());
            saveGender(info.getUserInfo().getGender());
            saveLoginToken(info.getUserInfo().getApiToken());
            saveWangyiToken(info.getUserInfo().getNetToken());
            saveGender(info.getUserInfo().getGender());
        }

    }

    /**
     * A gender of 0 is ignored, so it never overwrites a stored gender; in this class only logout
     * writes 0.
     */
    public static void saveGender(int gender) {
        if (gender == 0) {
            return;
        }
        CacheStore.getInstance().put("GENDER", gender);
    }

    /**
     * The list is wrapped in an EmojiDataResponse so it is serialized as an object holding the
     * list.
     */
    public static void saveEmojiList(ArrayList<EmojiFatherBean> list) {
        EmojiDataResponse response = new EmojiDataResponse();
        response.setmDatas(list);
        CacheStore.getInstance().putAsync("EMOJI_LIST", JSON.toJSONString(response));
    }

    /**
     * Returns an empty list when nothing is stored; otherwise it returns the list parsed from the
     * response.
     */
    public static ArrayList<EmojiFatherBean> getEmojiList() {
        String emojiJson = CacheStore.getInstance().getObject("EMOJI_LIST", "");
        ArrayList<EmojiFatherBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(emojiJson)) {
            return list;
        }
        EmojiDataResponse response = JSON.parseObject(emojiJson, EmojiDataResponse.class);
        list = response.getmDatas();
        return list;
    }

    public static void saveShowPhoneCallSetting(boolean showPhoneCallSetting) {
        CacheStore.getInstance().put("show_chat_room_phone_call_setting", showPhoneCallSetting);
    }

    /** As {@link #savePersonalDetail}. */
    public static void setPersonalDetail(PersonalDetail detail) {
        savePersonalDetail(detail);
    }

    /** The signed-in user's gender, as {@link #getGender2()}. */
    public static int getGender() {
        return getGender2();
    }
}
