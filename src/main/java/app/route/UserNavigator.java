/*
 * Route helpers for user screens: search by id, friend lists in several modes, personal detail
 * pages, labels, registration steps and visibility lists. Most methods build an ARouter Postcard
 * from a fixed path, add extras and call navigation(). Some call it plainly, and others pass an
 * activity and request code so a result comes back. openVerifyCenter instead hands a JSON link
 * string to UrlRouter.handleLink. No state is kept, and ARouter must be initialised before any
 * ARouter-based method runs.
 */
package app.route;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;

import app.util4.UrlRouter;

@SuppressWarnings("unused")
public class UserNavigator {

    private static final String BLUE_ID_SEARCH_ACTIVITY = "/mine/BlueIDSearchActivity";
    private static final String FRIEND_LIST_ACTIVITY = "/mine/FriendListActivity";
    private static final String Skill_Auth_Step_Video_Activity = "/user/SkillAuthStepVideoActivity";

    public static void openBlueIdSearch(String blueId) {
        ARouter.getInstance().build(BLUE_ID_SEARCH_ACTIVITY).withString("blueId", blueId).navigation();
    }
    /**
     * The title is sent under mStrTitle, and the userId argument under categoryId.
     */
    public static void openSkillAuthStepVideo(String title, String userId) {
        ARouter.getInstance().build(Skill_Auth_Step_Video_Activity).withString("mStrTitle",title).withString("categoryId", userId).navigation();
    }
    /**
     * All five friend-list methods open the same route and differ only in the extras they set. For
     * example, openFriendListFollowOnly sends no mType key at all.
     */
    public static void openFriendList(int mType) {
        ARouter.getInstance().build(FRIEND_LIST_ACTIVITY).withInt("mType", mType).navigation();
    }

    public static void openFriendListShare(int type, ChatRoomShareOption intentData) {
        ARouter.getInstance().build(FRIEND_LIST_ACTIVITY).withInt("mType", type).withSerializable("mChatRoomShareOption", intentData).navigation();
    }

    public static void openFriendListAtPeople(int mType, boolean contains) {
        ARouter.getInstance().build(FRIEND_LIST_ACTIVITY).withInt("mType",mType).withBoolean("isAtPeople",contains).navigation();
    }

    /**
     * from is sent as friendActionType and strFamilyId as familyId, next to mType.
     */
    public static void openFriendListAction(int mType, int from, String strFamilyId) {

        ARouter.getInstance().build(FRIEND_LIST_ACTIVITY).withInt("mType",mType).withInt("friendActionType",from).withString("familyId",strFamilyId).navigation();
    }

    public static void openFriendListFollowOnly(boolean onlyFollow) {
        ARouter.getInstance().build(FRIEND_LIST_ACTIVITY).withBoolean("isOnlyShowFollow",onlyFollow).navigation();
    }


    private static final String PERSONAL_DETAIL_ACTIVITY = "/user/PersonalDetailActivity";
    private static final String PERSONAL_DETAIl_EDIT_ACTIVITY = "/user/PersonDetailEditActivity";
    private static final String PERSONAL_RECORD_ACTIVITY = "/user/PersonalRecordActivity";
    private static final String PERSONAL_DYNAMIC_ACTIVITY = "/user/PersonalDynamicActivity";
    private static final String PERSONAL_LABEL_ACTIVITY = "/user/PersonalLabelActivity";
    private static final String PERSONAL_LABEL_LIST_ACTIVITY = "/user/PersonalLabelListActivity";
    private static final String SET_GENDER_ACTIVITY = "/register/SetGenderActivity";
    private static final String SET_USER_BASEINFO_ACTIVITY = "/register/SetUserBaseInfoActivity";
    private static final String YOUNG_ACTIVITY = "/young/YoungActivity";
    private static final String VISIBLE_LIST_ACTIVITY = "/mine/VisibleListActivity";


    /**
     * The three shortcuts fill in type 0 and an empty mUrl string where these are not given. For
     * example, openPersonalDetailType(id, 2) sends mUserId=id, type=2 and an empty mUrl.
     */
    public static void openPersonalDetail(String userId) {
        openPersonalDetailFull(userId,0,"");
    }

    public static void openPersonalDetailDefault(String userId,String mUrl) {
        openPersonalDetailFull(userId,0,mUrl);
    }

    public static void openPersonalDetailType(String userId,int type) {
        openPersonalDetailFull(userId,type,"");
    }

    /**
     * Every personal-detail entry point ends here, so an extra added here reaches all callers.
     */
    public static void openPersonalDetailFull(String userId, int type, String mUrl) {
        ARouter.getInstance().build(PERSONAL_DETAIL_ACTIVITY)
                .withString("mUserId", userId)
                .withInt("type",type)
                .withString("mUrl", mUrl)
                .navigation();
    }

    public static void openPersonDetailEdit(String userId) {
        ARouter.getInstance().build(PERSONAL_DETAIl_EDIT_ACTIVITY).withString("mUserId", userId).navigation();
    }

    /**
     * Started for a result, which comes back to the given activity under personalCode.
     */
    public static void openPersonalRecordForResult(Activity activity, String userId, int personalCode) {
        ARouter.getInstance().build(PERSONAL_RECORD_ACTIVITY).withString("mUserId", userId).navigation(activity,personalCode);
    }

    public static void openPersonalDynamic(String userId) {
        ARouter.getInstance().build(PERSONAL_DYNAMIC_ACTIVITY).withString("mUserId", userId).navigation();
    }


    /**
     * Started for a result, which is delivered to fragmentActivity under requestCode.
     */
    public static void openPersonalLabel(FragmentActivity fragmentActivity, int currentCatId, int selectLabelNums, int emotionid, int requestCode) {
        ARouter.getInstance().build(PERSONAL_LABEL_ACTIVITY)
                .withInt("bigLabelGroupId", currentCatId) //# 当前标签大类
                .withInt("maxNum", selectLabelNums)//maxNum:# 最大可选标签数
                .withInt("labelGroupId", emotionid)//labelGroupId :# 标签分组 Id
                .navigation(fragmentActivity,requestCode);
    }

    public static void openPersonalLabelList(String mUserId) {
        ARouter.getInstance().build(PERSONAL_LABEL_LIST_ACTIVITY)
                .withString("mUserId",mUserId)
                .navigation();
    }

    /**
     * Instead of calling ARouter directly, passes UrlRouter.handleLink a fixed JSON string that
     * names a web view route path and an mUrl parameter.
     */
    public static void openVerifyCenter() {
        UrlRouter.handleLink("{\"path\":\"/webs/AppWebViewActivity\",\"params\":{\"mUrl\":\"http://test.app.example/show/page/verify_center#/\"}}");
    }

    public static void openYoung() {
        ARouter.getInstance().build(YOUNG_ACTIVITY).navigation();
    }

    public static void openSetGender() {
        ARouter.getInstance().build(SET_GENDER_ACTIVITY).navigation();
    }

    /**
     * selectGender goes as an int and birthday as a string, in whatever form the caller passes.
     */
    public static void openSetUserBaseInfo(int selectGender, String birthday) {
        ARouter.getInstance().build(SET_USER_BASEINFO_ACTIVITY).withInt("selectGender",selectGender).withString("birthday",birthday).navigation();
    }

    public static void openVisibleList() {
        ARouter.getInstance().build(VISIBLE_LIST_ACTIVITY).navigation();
    }
    /**
     * Same route as openVisibleList plus a type extra, whereas the plain version sends no type
     * key.
     */
    public static void openVisibleListType(int mType) {
        ARouter.getInstance().build(VISIBLE_LIST_ACTIVITY)
                .withInt("type",mType)
                .navigation();
    }
}
