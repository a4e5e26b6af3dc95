/*
 * Keeps page-view tracking state in one shared instance. It holds a fixed table from page keys to
 * PageEntry records and an alias table from container pages to their shown child. It also holds
 * fields for the current page, the referrer, entry times and the paused page's copy. Page keys are
 * class names, with a numeric or title suffix where one class serves several pages. Lookups go
 * through getPageInfo, which resolves an alias first. recordAlias must be called when a child page
 * becomes visible, so that a later lookup of its container returns that child's entry. The
 * remaining fields are only stored and returned here; callers set and read them.
 */
package app.util4;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.analytics.PageEntry;

public class PageTracker {
    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    public static PageTracker instance;
    public PageEntry currentPage;// 当前页面
    public String currentPageName;// 当前页面名
    public int type;
    public String referrerPageName;// 上一个页面
    public long enterTime;// 进入时间
    public boolean tracking;
    public int count;

    /**
     * Filled once in the constructor. Keys are simple class names, or class name plus "_" and a
     * suffix when one class stands for several tracked pages.
     */
    public Map<String, PageEntry> pageInfos = new HashMap<>();// 页面名与埋点信息的映射
    /**
     * Maps a container page to one of its children, one hop only. The value is looked up directly
     * in pageInfos and is not resolved again as an alias.
     */
    public Map<String, String> pageAliases = new HashMap<>();

    /**
     * The lock is taken on every call, not only the first, so creation and return are both
     * serialized on the class object.
     */
    public static PageTracker getInstance() {
        synchronized (PageTracker.class) {
            if (instance == null) {
                instance = new PageTracker();
            }

            return instance;
        }
    }

    /**
     * Three-argument entries pass two event strings plus a page label; the one-argument entries
     * further down pass only a label.
     */
    public PageTracker() {
        // 登录页
        pageInfos.put("LoginActivity", new PageEntry("loginViewScreen", "loginPageLeave", "登录页面"));

        // 主页交友
        pageInfos.put("SayuListFragment", new PageEntry("homeViewScreen", "homePageLeave", "交友在线页面"));
        pageInfos.put("SayuNearListFragment", new PageEntry("homenearViewScreen", "homenearPageLeave", "交友同城页面"));

        // 发现
        pageInfos.put("FindItemFragment", new PageEntry("findViewScreen", "findPageLeave", "社区发现页面"));

        // 动态
        pageInfos.put("DynamicListFragment", new PageEntry("dynamicViewScreen", "dynamicPageLeave", "社区动态页面"));
        // 名优
        pageInfos.put("FamousSayuListActivity", new PageEntry("famoussayuViewScreen", "famoussayuPageLeave", "名优页面"));

        // 语音速配
        pageInfos.put("MatchCallActivity", new PageEntry("callmatchViewScreen", "callmatchPageLeave", "语音匹配页面"));

        // 搜索
        pageInfos.put("SearchInputActivity", new PageEntry("searchViewScreen", "searchPageLeave", "搜索页面"));

        //房间热门 房间交友 房间直播
        pageInfos.put("RecommendRoomFragment",new PageEntry("chatroom_recommendViewScreen","chatroom_recommendPageLeave","房间热门页面"));
        pageInfos.put("StorageRoomFragment",new PageEntry("chatroom_mineViewScreen","chatroom_minePageLeave","我的房间页面"));
        // The "_2" and "_3" suffixes let one fragment class report as two different pages, room
        // list and live list.
        pageInfos.put("CommonRoomFragment_2",new PageEntry("chatroom_listViewScreen","chatroom_listPageLeave","房间交友页面"));
        pageInfos.put("CommonRoomFragment_3",new PageEntry("live_listViewScreen","live_listPageLeave","房间直播页面"));

        // 表白墙
        pageInfos.put("ConfessionWallActivity", new PageEntry("findlovewallViewScreen", "findlovewallPageLeave", "表白墙页面"));

        // 真人视频
        pageInfos.put("PlayListActivity", new PageEntry("findvideoskillViewScreen", "findvideoskillPageLeave", "真人视频页面"));

        // 消息
        pageInfos.put("MessageListFragment", new PageEntry("message_listViewScreen", "message_listPageLeave", "消息列表页面"));
        pageInfos.put("GoodFriendFragment", new PageEntry("friend_listViewScreen", "friend_listPageLeave", "好友列表页面"));

        // 聊天会话页面
        pageInfos.put("ConversationActivity", new PageEntry("message_chatViewScreen", "message_chatPageLeave", "聊天会话页面"));

        // 个人我的
        pageInfos.put("MineFragment", new PageEntry("personalcenterViewScreen", "personalcenterPageLeave", "个人中心页面"));

        // 个人主页
        pageInfos.put("PersonalDetailActivity", new PageEntry("userhomepageViewScreen", "userhomepagePageLeave", "个人主页页面"));

        // 个人资料编辑
        pageInfos.put("PersonalDetailEditActivity", new PageEntry("userprofileeditViewScreen", "userprofileeditPageLeave", "个人资料编辑页面"));

        // 任务页面
        pageInfos.put("AppWebViewActivity_任务页面", new PageEntry("missionViewScreen", "missionPageLeave", "任务页面"));

        // 认证中心
        pageInfos.put("SkillOpenActivity", new PageEntry("identificationcenterViewScreen", "identificationcenterPageLeave", "认证中心页面"));

        // 会员中心页面
        pageInfos.put("AppWebViewActivity_会员中心页面", new PageEntry("vipcenterViewScreen", "vipcenterPageLeave", "会员中心页面"));

        // 访客
        pageInfos.put("VisibleListActivity", new PageEntry("visitlistViewScreen", "visitlistPageLeave", "访客页面"));
        // Both visitor screens register identical strings, so they are reported as one page.
        pageInfos.put("VisibleOthersActivity", new PageEntry("visitlistViewScreen", "visitlistPageLeave", "访客页面"));

        // 充值中心页面
        pageInfos.put("WalletActivity", new PageEntry("rechargecenterViewScreen", "rechargecenterPageLeave", "充值中心页面"));

        // U币充值页面
        pageInfos.put("AppWebViewActivity_U币充值页面", new PageEntry("urechargeViewScreen", "urechargePageLeave", "U币充值页面"));

        // 钻石充值页面
        pageInfos.put("AppWebViewActivity_钻石充值页面", new PageEntry("diamondrechargeViewScreen", "diamondrechargePageLeave", "钻石充值页面"));


        // The same activity is told apart by a numeric suffix the caller appends, giving two
        // ranking pages.
        pageInfos.put("SayuRankingActivity_1", new PageEntry("U币排行榜页面"));
        pageInfos.put("SayuRankingActivity_2", new PageEntry("钻石排行榜页面"));

        pageInfos.put("ChatRoomSettingActivity", new PageEntry("聊天室设置页面"));


        pageInfos.put("DynamicPublishActivity", new PageEntry("动态发布页面"));
        pageInfos.put("DynamicDetailActivity", new PageEntry("动态详情页"));
        pageInfos.put("PersonaRealAvaterActivity", new PageEntry("真人认证页面"));
        pageInfos.put("AuthenticationVideoActivity", new PageEntry("视频主播认证页面"));

        // 贵族
        pageInfos.put("AppWebViewActivity_贵族开通页面", new PageEntry("贵族开通页面"));
        // 我的收益
        pageInfos.put("AppWebViewActivity_我的收益页面", new PageEntry("我的收益页面"));
        // 提现
        pageInfos.put("AppWebViewActivity_星光值提现页面", new PageEntry("星光值提现页面"));
        pageInfos.put("AppWebViewActivity_心动值提现页面",new PageEntry("心动值提现页面"));
        // 钱包明细
        pageInfos.put("WalletDetailActivity_1",new PageEntry("心动值星光值明细页面"));
        pageInfos.put("WalletDetailActivity_2",new PageEntry("u币钻石明细页面"));

        pageInfos.put("CreateRoomActivity",new PageEntry("创建房间页面"));
        pageInfos.put("RealNameActivity",new PageEntry("实名认证页"));
        pageInfos.put("PersonalDetailLabelActivity", new PageEntry("个性标签页面"));

        pageInfos.put("CallTransferSettingActivity",new PageEntry("转接通话设置页"));
        pageInfos.put("AppWebViewActivity_邀请好友页面",new PageEntry("邀请好友页面"));
        pageInfos.put("AppWebViewActivity_道具商城页面",new PageEntry("道具商城页面"));
        // 我的公会
        pageInfos.put("MineUnionActivity",new PageEntry("我的公会页面"));
        // 我的成就页面
        pageInfos.put("AppWebViewActivity_我的成就页面",new PageEntry("我的成就页面"));
        // 粉丝团
        pageInfos.put("FansGroupActivity",new PageEntry("粉丝团页面"));

        // 小游戏
        pageInfos.put("AppWebViewActivity_小游戏页面",new PageEntry("小游戏页面"));
        //客服帮助
        pageInfos.put("AppWebViewActivity_客服帮助页面",new PageEntry("客服帮助页面"));


        //父页面指向默认子页面的别名
        pageAliases.put("NearByFragment", "SayuListFragment");
        // Defaults until recordAlias runs: each container first resolves to its leftmost child.
        pageAliases.put("FindMainFragment", "FindItemFragment");
        pageAliases.put("ChatRoomFragment","RecommendRoomFragment");//房间
        pageAliases.put("MessageFatherFragment","MessageListFragment");//消息
    }

    /**
     * Clears only the entry; currentPageName, the referrer and the times stay as they were.
     */
    public void clearCurrentPage() {
        currentPage = null;
    }

    public PageEntry getCurrentPage() {
        return currentPage;
    }

    /**
     * Null or empty names return null. An alias is swapped for its target before the lookup. For
     * example, after recordAlias("DynamicListFragment"), getPageInfo("FindMainFragment") returns
     * the DynamicListFragment entry. A name in neither map returns null.
     */
    public PageEntry getPageInfo(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        } else {
            if (pageAliases.containsKey(pageName)) {// 处理别名，指向已注册的
                pageName = pageAliases.get(pageName);
            }
            if (!pageInfos.containsKey(pageName)) {
                return null;
            }
            return pageInfos.get(pageName);
        }
    }

    public String getReferrerPageName() {
        return referrerPageName;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setCurrentPage(PageEntry currentPage) {
        this.currentPage = currentPage;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void setReferrerPageName(String referrerPageName) {
        this.referrerPageName = referrerPageName;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    /**
     * 记录父页面当前显示的子页面，供别名映射使用
     */
    public void recordAlias(final String childPageName) {
        // Each branch points exactly one container at the given child. A child name not listed
        // here leaves every alias unchanged, and the four groups of names do not overlap.
        if (TextUtils.equals(childPageName, "SayuListFragment") || TextUtils.equals(childPageName, "SayuNearListFragment")) {
            pageAliases.put("NearByFragment", childPageName);
        } else if (TextUtils.equals(childPageName, "RecommendRoomFragment") || TextUtils.equals(childPageName, "StorageRoomFragment") || TextUtils.equals(childPageName, "CommonRoomFragment_2") || TextUtils.equals(childPageName, "CommonRoomFragment_3")) {
            pageAliases.put("ChatRoomFragment", childPageName);
        }else  if (TextUtils.equals(childPageName, "FindItemFragment") || TextUtils.equals(childPageName, "DynamicListFragment")) {
            pageAliases.put("FindMainFragment", childPageName);
        }
        else  if (TextUtils.equals(childPageName, "MessageListFragment") || TextUtils.equals(childPageName, "GoodFriendFragment")) {
            pageAliases.put("MessageFatherFragment", childPageName);
        }

    }

    /**
     * The paused page's copy (name, leave event, time spent), kept until the next page resumes.
     */
    public PageEntry lastEntry;
    public long mainEnterTime;// 主页进入时间

    public PageEntry getLastEntry() {
        return lastEntry;
    }

    public void setLastEntry(PageEntry lastEntry) {
        this.lastEntry = lastEntry;
    }

    public void clearLastEntry() {
        lastEntry = null;
    }

    public long getMainEnterTime() {
        return mainEnterTime;
    }

    public void setMainEnterTime(long mainEnterTime) {
        this.mainEnterTime = mainEnterTime;
    }

    /**
     * Same result as getPageInfo, including alias resolution and null for unknown names.
     */
    public PageEntry getEntry(String pageName) {
        return getPageInfo(pageName);
    }

    /**
     * Another name for getPageInfo, with identical behaviour.
     */
    public PageEntry getPageEntry(String pageName) {
        return getPageInfo(pageName);
    }

    /**
     * The tab shown in the main screen: the last child page that became visible there.
     */
    public String getCurrentTab() {
        // Reads the same field as getReferrerPageName, so setReferrerPageName changes what both
        // return.
        return referrerPageName;
    }

    /**
     * The web page about to open is named through setCurrentPageName before the web screen starts.
     */
    public String getWebPageKey() {
        // Returns the same field as getCurrentPageName.
        return currentPageName;
    }

    /**
     * Writes currentPageName, so naming the next page overwrites the current page name that
     * getCurrentPageName and getWebPageKey return.
     */
    public void setNextPageName(String pageName) {
        setCurrentPageName(pageName);
    }
}
