/*
 * Route helpers for the ranking, nearby, find, confession and matching screens. Each one builds an
 * ARouter Postcard from a fixed path, adds extras and calls navigation(). Three forms appear here.
 * Plain navigation() starts an activity. On a fragment route, navigation() returns a new fragment
 * that the getter casts. navigation(activity, requestCode) starts an activity for a result that
 * comes back to that activity under the code. No state is kept, and ARouter must be initialised
 * first.
 */
package app.route;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.rongyun.custom.RxLoveBellContent;

@SuppressWarnings("unused")
public class SayuNavigator {

    private static final String CONFESSION_DETAILS_ACTIVITY = "/sayu/ConfessionDetailsActivity";
    private static final String FIND_MAIN_FRAGMENT = "/find/FindMainFragment";
    private static final String GIFT_RANK_DETAIL_ACTIVITY = "/sayu/GiftRankingDetailActivity";
    private static final String HALL_OF_FAME_ACTIVITY = "/sayu/HallOfFameActivity";
    private static final String NEARBY_FRAGMENT = "/near/NearByFragment";
    private static final String ROOMRANKING_ACTIVITY = "/sayu/RoomRankingActivity";
    /**
     * Several fragment routes sit under /make and /near rather than /sayu, so the path decides the
     * target, not the constant name.
     */
    private static final String SAYU_LIST_FRAGMENT2 = "/make/SayuListFragment2";
    private static final String SAYU_MAIN_FRAGMENT = "/sayu/SayuMainFragment";
    private static final String SAYU_NEAR_LIST_FRAGMENT = "/make/SayuNearListFragment";
    private static final String SAYU_TOP_LIST_ACTIVITY = "/sayu/SayuTopListActivity";
    private static final String SEARCH_SAYU_ACTIVITY = "/search/SearchSayuActivity";
    private static final String SQUARE_FRAGMENT = "/near/SquareFragment";
    private static final String CONFESSION_PUSH_ACTIVITY="/sayu/ConfessionPushActivity";
    private static final String CONFESSION_WALL_ACTIVITY="/sayu/ConfessionWallActivity";
    private static final String P2P_XYS_ACTIVITY="/sayu/P2pXysActivity";
    private static final String P2P_XYS_FRAGMENT="/make/P2pXysFragment";
    private static final String VISITOR_SAYU_MAIN_FRAGMENT="/sayu/VisitorSayuMainFragment";
    private static final String MAKE_SQUARE_FRAGMENT="/make/SayuQiyuListFragment";
    private static final String FP2P_RADAR_ACTIVITY="/radar/MatchRadarActivity";

    /**
     * gitfId is sent under giftId and mCurRankType under defaultType.
     */
    public static void openGiftRankingDetail(boolean isUBi,int gitfId,int mCurRankType) {
        ARouter.getInstance().build(GIFT_RANK_DETAIL_ACTIVITY)
                .withBoolean("isUBi",isUBi)
                .withInt("giftId",gitfId)
                .withInt("defaultType",mCurRankType).navigation();
    }

    public static Fragment getSayuMainFragment() {
        return (Fragment) ARouter.getInstance().build(SAYU_MAIN_FRAGMENT).navigation();
    }

    public static Fragment getSayuQiyuListFragment() {
        return (Fragment) ARouter.getInstance().build(MAKE_SQUARE_FRAGMENT).navigation();
    }

    public static void openP2pXys() {
        ARouter.getInstance().build(P2P_XYS_ACTIVITY).navigation();
    }

    /**
     * Both shortcuts pass type -1 and a false last flag into openSayuTopListFull, so
     * openSayuTopList() sends isUBi=false, type=-1 and isLast=false.
     */
    public static void openSayuTopList() {
        openSayuTopListFull(false,-1,false);
    }
    public static void openSayuTopListUbi(boolean isUBi) {
        openSayuTopListFull(isUBi,-1,false);
    }

    /**
     * Sends allType but no isLast flag, while openSayuTopListFull sends isLast but no allType.
     * Both use the isUBi and type keys of the same screen.
     */
    public static void openSayuTopListTyped(boolean isUBi,int type,int allType) {
        ARouter.getInstance().build(SAYU_TOP_LIST_ACTIVITY).withBoolean("isUBi", isUBi).withInt("type", type).withInt("allType", allType).navigation();
    }
    /**
     * The isHour argument is written under the key isLast. For example, openSayuTopListUbi(true)
     * sends isUBi=true, type=-1 and isLast=false.
     */
    public static void openSayuTopListFull(boolean isUBi,int type,boolean isHour) {
        ARouter.getInstance().build(SAYU_TOP_LIST_ACTIVITY).withBoolean("isUBi", isUBi).withInt("type", type).withBoolean("isLast", isHour).navigation();
    }

    /**
     * Names and keys cross over: firstSelectType goes as coinsType, mSelectTime as periodsType and
     * coinType as rankType.
     */
    public static void openHallOfFame(int firstSelectType,  int mSelectTime, int coinType) {
        ARouter.getInstance().build(HALL_OF_FAME_ACTIVITY)
                .withInt("coinsType",firstSelectType)
                .withInt("periodsType",mSelectTime)
                .withInt("rankType",coinType)
                .navigation();
    }


    public static void openRoomRanking(boolean isLast) {
        ARouter.getInstance().build(ROOMRANKING_ACTIVITY).withBoolean("isLast",isLast).navigation();
    }

    public static Fragment getNearByFragment() {
        return (Fragment) ARouter.getInstance().build(NEARBY_FRAGMENT).navigation();
    }

    public static Fragment getFindMainFragment() {
        return (Fragment) ARouter.getInstance().build(FIND_MAIN_FRAGMENT).navigation();
    }

    public static Fragment getP2pXysFragment() {
        return (Fragment) ARouter.getInstance().build(P2P_XYS_FRAGMENT).navigation();
    }

    /**
     * mOutterId becomes mLableId and the condition string becomes mFilters, and the fragment
     * receives both as arguments when ARouter creates it.
     */
    public static Fragment getSayuNearListFragment(int mOutterId, String mCondtion,boolean isShowTask) {
      return (Fragment) ARouter.getInstance().build(SAYU_NEAR_LIST_FRAGMENT)
                .withInt("mLableId",mOutterId)
                .withString("mFilters",mCondtion)
                .withBoolean("isShowTask",isShowTask)
                .navigation();
    }

    /**
     * Shares mLableId and isShowTask with getSayuNearListFragment, but sends the selected index as
     * screenId instead of a filter string.
     */
    public static Fragment getSayuListFragment(int mOutterId, int mSelectedIndex,boolean isShowTask) {
       return (Fragment) ARouter.getInstance().build(SAYU_LIST_FRAGMENT2)
                .withInt("mLableId",mOutterId)
                .withInt("screenId",mSelectedIndex)
                .withBoolean("isShowTask",isShowTask)
                .navigation();
    }

    public static void openSearchSayu(int mType) {
        ARouter.getInstance().build(SEARCH_SAYU_ACTIVITY).withInt("from",mType).navigation();
    }

    public static Fragment getSquareFragment() {
        return (Fragment) ARouter.getInstance().build(SQUARE_FRAGMENT).navigation();
    }

    public static void openConfessionDetails(String intentData) {
        ARouter.getInstance().build(CONFESSION_DETAILS_ACTIVITY).withString("confessionId",intentData).navigation();
    }
    /**
     * Started for a result that returns to the given activity under requestCode, with the type
     * string sent as tipText.
     */
    public static void openConfessionPush(String type, Activity activity,int requestCode) {
        ARouter.getInstance().build(CONFESSION_PUSH_ACTIVITY).withString("tipText",type).navigation(activity,requestCode);
    }
    /**
     * Opens the same screen as openConfessionDetails, but for a result. userId is sent as
     * confessionId and pagerPosition as fromType.
     */
    public static void openConfessionDetailsForResult(Activity activity,int requestCode,String userId,int pagerPosition) {
                  ARouter.getInstance().build(CONFESSION_DETAILS_ACTIVITY)
                .withString("confessionId", userId)
                .withInt("fromType",pagerPosition)
                          .navigation(activity,requestCode);
    }

    public static void openConfessionWall() {
        ARouter.getInstance().build(CONFESSION_WALL_ACTIVITY).navigation();
    }

    public static Fragment getVisitorSayuMainFragment() {
        return (Fragment) ARouter.getInstance().build(VISITOR_SAYU_MAIN_FRAGMENT).navigation();
    }

    /**
     * The content object is sent as a Parcelable extra under loveBellContent.
     */
    public static void openMatchRadar(RxLoveBellContent loveBellContent) {
        ARouter.getInstance().build(FP2P_RADAR_ACTIVITY).withParcelable("loveBellContent",loveBellContent).navigation();
    }

    /**
     * The route path is written inline instead of as a constant, and roomCallType is sent as
     * callType.
     */
    public static void openCallEvaluate(String channelName, int roomCallType) {
        ARouter.getInstance().build("/sayu/CallEvaluateActivity").withString("channelName",channelName)
                .withInt("callType",roomCallType).navigation();
    }
}
