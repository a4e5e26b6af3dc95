/*
 * Static helpers that open the mine, wallet, settings, family, union and skill screens through
 * ARouter. Each method builds a Postcard from a fixed route path, adds its arguments as Bundle
 * extras under fixed keys, and calls navigation(). Activity routes are started at once, while
 * fragment routes return a new instance that the caller must attach itself. No state is kept, but
 * ARouter must be initialised before any method runs, and every path and key has to match what the
 * target screen registers and reads.
 */
package app.route;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.base.network.entity.mine.union.UnionBean;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

@SuppressWarnings("unused")
public class MineNavigator {

    /**
     * A path that matches no registered route makes navigation() fail, so change these strings
     * only together with the target screen's registered route.
     */
    private static final String WALLET_ACTIVITY = "/mine/WalletActivity";
    private static final String WALLET_DETAIL_ACTIVITY = "/mine/WalletDetailActivity";
    private static final String WALLET_INCOME_ACTIVITY = "/mine/WalletIncomeActivity";

    private static final String ACCOUNT_SECURITY = "/settings/AccountSecurityActivity";
    private static final String CHAT_SETTING_ACTIVITY = "/setting/ChatSettingActivity";

    private static final String FAMILY_INFO_EDIT_ACTIVITY = "/family/FamilyInfoEditActivity";

    private static final String CREATE_FAMILY_ACTIVITY = "/family/CreateFamilyActivity";

    private static final String FAMILY_APPLY_LIST_ACTIVITY = "/family/FamilyApplyListActivity";

    private static final String FAMILY_SQUARE_ACTIVITY = "/family/FamilySquareActivity";

    private static final String FAMILY_SQUARE_SEARCH_ACTIVITY = "/family/FamilySquareSearchActivity";

    private static final String FAMILY_THRESHOLD_SETTING_ACTIVITY = "/family/FamilyThresholdSettingActivity";

    private static final String FAMILY_MEMBER_LIST_ACTIVITY = "/family/FamilyMemberListActivity";

    public static void openFamilySquareSearch() {
        ARouter.getInstance().build(FAMILY_SQUARE_SEARCH_ACTIVITY).navigation();
    }

    /**
     * On fragment routes, navigation() builds and returns the fragment instead of starting an
     * activity, which is why the getters below cast the result.
     */
    private static final String MINE_FRGMANET = "/mine/MineFragment";
    private static final String visitor_mine_frgment="/mine/VisitorMineFragment";

    private static final String VISIBLE_LIST_FRAGMENT = "/mine/VisibleListFragment";

    private static final String UNION_CREATE_UNION = "/union/CreateUnionActivity";

    private static final String MINE_UNION= "/union/MineUnionActivity";

    private static final String UNION_UNION_SEARCH= "/union/UnionSearchActivity";

    private static final String UNION_UNION_DETAILS= "/union/UnionDetailsActivity";


    private static final String SKILL_OPEN_ACTIVITY="/skill/SkillOpenActivity";

    private static final String CUSTOM_TEXT_EDIT_ACTIVITY="/skill/CustomTextEditActivity";

    private static final String VOICE_ACTIVITY="/mine/skill/VoiceRecordingActivity";

    private static final String WX_NOTICE_SERVICE_ACTIVITY="/setting/WXNoticeServiceActivity";

    /**
     * Same as openWalletDetail(1): the type extra is always 1 here.
     */
    public static void openWalletDetailDefault() {
        ARouter.getInstance().build(WALLET_DETAIL_ACTIVITY).withInt("type", 1).navigation();
    }

    public static void openWalletDetail(int type) {
        ARouter.getInstance().build(WALLET_DETAIL_ACTIVITY).withInt("type", type).navigation();
    }


    public static void openWalletIncome() {
        ARouter.getInstance().build(WALLET_INCOME_ACTIVITY).navigation();
    }

    public static void openWallet() {
        ARouter.getInstance().build(WALLET_ACTIVITY).navigation();
    }

    public static void openAccountSecurity() {
        ARouter.getInstance().build(ACCOUNT_SECURITY).navigation();
    }

    public static void openChatSetting() {
        ARouter.getInstance().build(CHAT_SETTING_ACTIVITY).navigation();
    }

    /**
     * Reuses the chat settings route but adds a type extra, while openChatSetting sends no type
     * key at all.
     */
    public static void openChatSettingType(int type) {
        ARouter.getInstance().build(CHAT_SETTING_ACTIVITY).withInt("type",type).navigation();
    }

    /**
     * The from argument is sent under the key type, not from, next to the familyId and content
     * strings.
     */
    public static void openFamilyInfoEdit(int from, String familyId, String content) {
        ARouter.getInstance().build(FAMILY_INFO_EDIT_ACTIVITY).withInt("type", from).withString("familyId", familyId).withString("content", content).navigation();
    }

    /**
     * Shows a fixed Chinese toast saying the family feature is not open yet, and goes nowhere.
     */
    public static void showFamilyNotOpen(String s) {
        ToastUtil.showMessage("家族暂未开放");
    }

    public static void openCreateFamily() {
        ARouter.getInstance().build(CREATE_FAMILY_ACTIVITY).navigation();
    }

    public static void openFamilyApplyList() {
        ARouter.getInstance().build(FAMILY_APPLY_LIST_ACTIVITY).navigation();
    }


    public static void openFamilySquare() {
        ARouter.getInstance().build(FAMILY_SQUARE_ACTIVITY).navigation();
    }

    /**
     * Keys differ from parameter names: hasAgreedPact goes out as isRealPerson, rich as richGrade
     * and charmValue as charmGrade.
     */
    public static void openFamilyThresholdSetting(boolean hasAgreedPact, int charmValue, int rich, String familyId) {
        ARouter.getInstance().build(FAMILY_THRESHOLD_SETTING_ACTIVITY)
                .withBoolean("isRealPerson", hasAgreedPact)
                .withInt("richGrade", rich)
                .withInt("charmGrade", charmValue)
                .withString("familyId", familyId)
                .navigation();
    }


    /**
     * Plain member list: delegates with both select mode and radio mode set to false.
     */
    public static void openFamilyMembers(String familyId) {
        openFamilyMembersFull(familyId, false,false);
    }

    public static void openFamilyMembersSelect(String familyId, boolean selectModel) {
        openFamilyMembersFull(familyId,selectModel,false);
    }

    /**
     * Every member-list entry point ends here, with selectModel sent as showSelect and radioModel
     * as radio. For example, openFamilyMembersSelect(id, true) sends showSelect=true and
     * radio=false.
     */
    public static void openFamilyMembersFull(String familyId, boolean selectModel, boolean radioModel) {
       ARouter.getInstance().build(FAMILY_MEMBER_LIST_ACTIVITY).withString("familyId",familyId)
               .withBoolean("showSelect",selectModel)
               .withBoolean("radio",radioModel)
               .navigation();
    }

    /**
     * Each call returns a new fragment, and ARouter returns null when no route is registered, so
     * callers should not assume the result is non-null.
     */
    public static Fragment getMineFragment(){
        return (Fragment) ARouter.getInstance().build(MINE_FRGMANET).navigation();
    }

    public static Fragment getVisitorMineFragment(){
        return (Fragment) ARouter.getInstance().build(visitor_mine_frgment).navigation();
    }

    /**
     * The union bean is sent as a Parcelable under extra_data and the URL under extra_host.
     */
    public static void openCreateUnion(UnionBean unionBean,String regUrl) {
        ARouter.getInstance().build(UNION_CREATE_UNION).withParcelable("extra_data", unionBean).withString("extra_host",regUrl).navigation();
    }

    public static void openUnionSearch() {
        ARouter.getInstance().build(UNION_UNION_SEARCH).navigation();
    }
    /**
     * Uses the same extra_data key as openCreateUnion for the union bean.
     */
    public static void openUnionDetails(UnionBean unionBean) {
        ARouter.getInstance().build(UNION_UNION_DETAILS).withParcelable("extra_data", unionBean).navigation();
    }

    public static void openMineUnion() {
        ARouter.getInstance().build(MINE_UNION).navigation();
    }

    public static void openSkillOpen() {
        ARouter.getInstance().build(SKILL_OPEN_ACTIVITY).navigation();
    }

    public static void openCustomTextEdit(){
        ARouter.getInstance().build(CUSTOM_TEXT_EDIT_ACTIVITY).navigation();
    }

    /**
     * The fragment is created with its arguments already in its bundle: mType is sent as type and
     * mUserId as mUserId.
     */
    public static Fragment getVisibleListFragment(int mType,String mUserId,boolean isMainComeIn) {
      return  (Fragment) ARouter.getInstance().build(VISIBLE_LIST_FRAGMENT)
                .withInt("type",mType)
                .withBoolean("isMainComeIn",isMainComeIn)
                .withString("mUserId",mUserId)
                .navigation();
    }

    /**
     * The type argument is sent as title, and topTips goes through withSerializable, so it must be
     * Serializable.
     */
    public static void openVoiceRecording(String type,CustomizeGreetMsgList.TopTips topTips){
        ARouter.getInstance().build(VOICE_ACTIVITY).withString("title",type).withSerializable("topTips",topTips).navigation();
    }
    /**
     * url is sent under mUrl and type under status.
     */
    public static void openWXNoticeService(String url,String type) {
       ARouter.getInstance().build(WX_NOTICE_SERVICE_ACTIVITY).withString("mUrl",url).withString("status",type).navigation();
    }
}
