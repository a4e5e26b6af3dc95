/*
 * Holds the relative request paths of the app's server API as string constants, sorted into nested
 * interfaces by feature area, along with one service version string. Nothing here runs or holds
 * state. Every value is a compile-time constant that callers read as ApiConstant.Group.NAME, and
 * the compiler copies the literal into each caller. The grouping does not follow the URL prefix,
 * so a group can hold paths from other prefixes. A few paths appear under more than one name.
 */
package com.eltalin.base.network.config;

/**
 * Serves only as a namespace. Nested interfaces in a class are implicitly static, so no instance
 * of ApiConstant is ever needed to reach them.
 */
public class ApiConstant {

     /**
      * Kept as a String rather than a number, so it is handled as text wherever it is used. A
      * public static final literal is inlined into the classes that read it, so any code that uses
      * it must be recompiled after a change.
      */
     public static final String SERVICE_API_VERSION = "417";

    /**
     * Fields declared in an interface are implicitly public static final, so each path below is a
     * shared constant that code elsewhere cannot reassign.
     */
    public interface SystemApi {
        String API_SYSTEM_HIDE = "api/app/hide";
        String API_SYSTEM_GETSYSCONFIG = "api/sys/getSysConfig";
        String API_GETAPPTEXTCONFIG = "api/app/getAppTextConfig";
        String API_GETGENERALSETTINGS = "api/set/getGeneralSettings";
        String API_MODIFYGENERALSETTINGS = "api/set/modifyGeneralSettings";
        String API_UPDATELASTTIME = "api/user/updateLastTime";
        String API_SYSTEM_GETQINIUTOKEN = "api/sys/getQiniuToken";
        /**
         * Named for the period before login, unlike the other config paths in this group, which
         * sit under api/sys without that qualifier.
         */
        String API_CONFIG_BEFORE = "api/sys/getLoginBeforeConfig";
        String API_UPLOAD_USER_ONLINE_STATUS= "api/sys/uploadUserOnlineStatus";
        /**
         * 负责 并 加载首页APP配置信息接口地址
         */
        String API_SYSTEM_LOADAPPSYSCONFIG = "api/sys/loadAppSysConfig";

        /**
         * These three paths all share the api/debug prefix and differ only in the last segment:
         * call log, fps and evil method.
         */
        String API_REPORT_CALL_LOG = "api/debug/callLogReporting";
        String API_REPORT_FPS = "api/debug/fps";
        String API_REPORT_EVIL_METHOD = "api/debug/evilMethod";
    }

    /**
     * Mixes paths from several prefixes, including adv, sayu, app, sys, user, activity and
     * dailyTask. A constant's group says nothing about which server module handles it.
     */
    public interface MainApi {
        /**
         * 获取首页Banner的接口地址
         */
        String API_ADV_BANNER = "api/adv/getAdvList";
        /**
         * 小助手引导首页广告位接口地址
         */
        String API_ADV_GUIDEADV = "api/sayu/guideAdv";
        /**
         * 我的页面的导航按钮
         */
        String API_NAVIGATION_ICON = "api/app/appNavigationIcon";

        /**
         * This path and the _NO_LOGIN one below point to different endpoints, pInfo and
         * pInfoActivity. They are not interchangeable, even though both names describe a device
         * identifier post.
         */
        String API_POST_DEVICE_IDENTIFIER = "/api/app/pInfo";
        String API_POST_DEVICE_IDENTIFIER_NO_LOGIN = "/api/app/pInfoActivity";
        /**
         * Two sibling config loaders under api/sys. One loads the personal center config and the
         * next one loads the beauty video set config.
         */
        String API_GET_LOAD_PERSONAL_CENTER_CONFIG = "api/sys/loadPersonalCenterConfig";
        String API_GET_BEAUTY_VIDEO_SET_CONFIG = "api/sys/getBeautyVideoSetConfig";
        String API_GET_WALLET_TIPS = "/api/sys/getRechargeEntryText";
        /**
         * 小助手引导跳转到群聊
         */
        String API_GUIDECHATROOM = "api/sayu/guideChatRoom";
        /**
         * 老用户弹窗
         */
        String API_OLD_USER_POP = "api/user/oldUserPop";

        /*----------------活动接口----------------*/

        /**
         * 获取活动引导入口
         */
        String API_GET_JUDGE_ACTIVITY_ENTRANCE = "api/activity/judgeActivityEntrance";

        /**
         * 领取老用户唤回奖励
         */
        String API_USER_OLD_USER_REWARD = "api/user/oldUserGetReward";

        /**
         * Lives under dailyTask like the task paths below, even though it is declared before the
         * daily task section.
         */
        String API_FREE_COIN_POPPROMPT = "/api/dailyTask/freeCoinPopupPrompt";


        /*----------每日任务----------*/
        String API_GET_USER_TASK = "api/dailyTask/getUserTask";
        /**
         * The daily task paths split into fetching tasks, new-user tasks, claiming a task reward
         * and claiming a reward tied to incentive video.
         */
        String API_NEW_USER_TASK = "api/dailyTask/newUserTask";
        String API_GET_TASK_REWARD = "api/dailyTask/getTaskReward";
        String API_GET_INCENTIVE_VIDEO_REWARDS = "api/dailyTask/incentiveVideoRewards";

        /*----------爱情铃铛----------*/
        String API_LOVE_BELL = "api/user/info/recommendConversionFlowPoolUser";
        /**
         * Pairs with API_LOVE_BELL above. That constant's path is recommendConversionFlowPoolUser
         * rather than a love-bell segment, while this one is receiveLoveBell.
         */
        String API_ACCEPT_LOVE_BELL = "api/user/info/receiveLoveBell";
        /*----------遛遛弹框----------*/
        String API_PILOT_WINDOW_CHAT_ROOM = "api/sayu/getPilotWindowChatRoom";
    }

    public interface AccountApi {

        /**
         * Account and profile paths. Some lie outside api/user, for example the skill price path
         * and the chatRoom relatives paths.
         */
        String API_MINE_GET_FULL_INFO_PARTS = "api/user/info/getFullInfoParts";
        String API_MINE_GET_ACHIEVE = "api/user/getAchievementList";
        /**
         * Sits under api/skill even though it is declared in AccountApi. It is also a different
         * path from SkillApi.API_SET_PRICE and API_SET_SKILL_PRICE.
         */
        String API_SKILL_SETPRICEBYTYPe = "/api/skill/setPriceByType";
        String API_GET_PERSON_DATA = "api/user/getPersonalData";
        String API_GET_SELECT_PARAMS_LIST = "api/user/info/selectParameterList";
        String API_EDIT_COVER_VIDEO = "api/user/info/videoShow/update";

        /**
         * Both this path and the bind handler below sit under api/chatRoom/relatives, the same
         * prefix as the invitation, unbind and rekindle paths further down.
         */
        String API_HANDLER_UN_BIND_INVITATION = "/api/chatRoom/relatives/handleNegotiateUnbindRelatives";

        String API_HANDLER_BIND_INVITATION  = "/api/chatRoom/relatives/handleBindRelatives";

        String API_POST_SAYU_REALAUTH = "api/sayu/realAuth";

        /**
         * This path checks the follow state and the next one toggles it. They share the api/user
         * prefix, but only the toggle path is under relation.
         */
        String POST_IS_FOLLOW = "api/user/isFollow";

        String POST_FOLLOW_OR_UNFOLLOW_USER = "api/user/relation/followuser";

        /**
         * 用户的相关关系人页面的足迹列表数据
         */
        String API_USER_VISITORLIST = "api/sayu/visitorlist";

        /**
         * 清空今日访客记录
         */
        String API_USER_CLEARTODAYVISITORS = "api/sayu/clearTodayVisitors";


        String API_PERSONAL_MYGIFT = "/api/user/gift/mygift";


        String API_USER_MOUNTS_LIST = "api/user/getMountsList";

        String API_USER_GAME_LIST = "api/user/getRecentlyGamePlayList";

        /**
         * Six relatives paths with one prefix. They cover records, the repeat-bind price, group
         * info, and applying for or handling a repeat bind.
         */
        String API_GET_INVITATION_RECORD = "/api/chatRoom/relatives/invitationRecord";
        String API_GET_UNBIND_RECORD = "/api/chatRoom/relatives/unbindRecord";
        String API_GET_REPEAT_BIND_PRICE = "/api/chatRoom/relatives/rekindlePastRomancePrice";
        String API_GET_RELATIONSHIP_GROUP_INFO = "/api/chatRoom/relatives/relationFriendsGroup";
        String API_APPLY_REPEAT_BIND_INVITATION = "/api/chatRoom/relatives/rekindlePastRomance";
        String API_HANDLER_REPEAT_BIND_INVITATION = "/api/chatRoom/relatives/handleRekindlePastRomance";

        /**
         * Three logOff paths: the action itself, its tip text and its reason list.
         */
        String API_USER_LOGOFF = "api/user/logOff";
        String API_USER_LOGOFF_TIP = "api/user/logOffTip";
        String API_USER_LOGOFFREASON = "/api/user/logOffReason";

        String API_USER_INFO_LOADRICHESCHARMHEARTBEATS = "/api/user/info/loadRichesCharmHeartbeats";
        /**
         * 用户点赞以及加点赞
         */
        String API_USER_INFO_THUMBUPCARD = "/api/user/info/thumbUpCard";

        String API_GET_LABEL_BY_PID = "api/user/info/getSubtagInfoById"; // 根据id获取二级标签数据
        /**
         * The segment getLabulByUid is spelled as written. It takes a user id where the path above
         * takes a tag id.
         */
        String API_GET_LABEL_INFO_BY_UID = "/api/user/info/getLabulByUid";
        String API_GET_CONTENT_BEFORELOGIN = "api/sys/getContentBeforeLogin";

        String API_COMPLAINT = "api/user/relation/complaint";

        String API_DYN_IMAGEDYNLIST = "/api/dyn/imageDynList";

        /**
         * 获取个人信息的接口地址
         */
        String API_MINE_GETFULLINFO = "api/user/info/getFullInfo";
        /**
         * Holds the same string as SkillApi.API_EDIT_USER_INFO. Because they are separate
         * constants, editing one value leaves the other unchanged.
         */
        String API_MINE_EDITUSERINFO = "api/user/info/editUserInfo";
        String API_QUERYCERTIFICATION = "api/user/queryCertification";
        /**
         * 获取编辑个人信息数据
         */
        String API_USER_INFO_FOR_EDIT_USER_INFO = "api/user/info/getUserInfoForEditUserInfo";


        /**
         * Three relation lists that differ only in the last segment: fans, following and good
         * friends.
         */
        String API_USER_FENSILIST = "api/user/relation/fensilist";
        String API_USER_FOLLOWLIST = "api/user/relation/followlist";
        String API_USER_GOODFRIENDLIST = "api/user/relation/goodFriendList";

        String API_HEADGETCONFIGURE = "api/sayu/headgetconfigure";

        /**
         * The path here is mychatRoom, not chatRoom, so it is a different prefix from the
         * relatives paths above.
         */
        String API_SEARCHROOM = "api/mychatRoom/searchRoom";

        String API_GET_AUDIO_TEMPLATE = "api/skill/getAudioTemplate";
        /**
         * The match and video online switches live under api/set, but the plain online switch two
         * lines down lives under api/skill.
         */
        String API_FANS_SET_AUTO_MATCH = "api/set/setCallMatch";
        String API_FANS_SETVIDEOONLINE = "api/set/setVideoOnline";
        /**
         * Holds the same string as SkillApi.API_SET_SET_ONLINE. Both names resolve to one
         * endpoint.
         */
        String API_FANS_SETONLINE = "api/skill/setOnline";

        String API_SEARCHUSER = "api/user/searchUser";
        /**
         * Sign-in constants split between reminders, which are set and read, and sign info. There
         * are two separate info paths, getSignInfoNew and getSignInfo.
         */
        String API_TASK_SETSIGNINREMIND="api/dailyTask/setSignInRemind";
        String API_TASK_SIGNIN="api/dailyTask/signIn";
        String API_GETSIGNINREMIND = "api/dailyTask/getSignInRemind";
        String API_NEWGETSIGNINFO = "api/dailyTask/getSignInfoNew";
        String API_GETSIGNINFO = "api/dailyTask/getSignInfo";
        /**
         * Three different sign-in actions appear here: signIn above, sign on this line, and the
         * status and info queries further down.
         */
        String API_USER_SIGN = "api/dailyTask/sign";

        String API_SET_SETADDRESS = "api/set/setAddress";
        /**
         * 获取我的个人信息的个人主页的头部封面信息
         */
        String API_MINE_GET_HEAD_INFO= "api/user/getPersonalHead";

        /**
         * The remaining user paths spread across api/user, api/set and api/sayu. Each constant
         * keeps its own prefix.
         */
        String API_USER_CALL_GUIDE = "api/user/getTheGuidanceVideoInformation";
        String API_USER_MODIFYTEL = "api/set/modifyTel";
        String API_USER_MODIFYPWD = "api/set/modifyPwd";
        String API_USER_DELALBUMPIC = "api/user/info/delAlbumPic";
        String API_USER_CANCELBLACK = "api/user/relation/cancelblack";
        String API_USER_BLACKLIST = "api/user/relation/blacklist";
        String API_USER_SETREMARK = "api/sayu/setRemark";
        String API_USER_VERIFYPASSWORD = "api/user/verifyPassword";
        /**
         * Holds the same string as MineApi.API_SETNOTICE. The two names reach one endpoint.
         */
        String API_LIVE_PROMOTION_VIDEO = "api/set/setNotice";

        String API_GET_USER_TODAY_SIGN_STATUS = "api/dailyTask/getUserTodaySignStatus";
        String API_USER_GET_USER_SIGN_INFO = "api/dailyTask/getUserSignInfo";

        /**
         * The gift wall list path differs from API_PERSONAL_MYGIFT above, though both sit under
         * /api/user/gift.
         */
        String API_USER_GIFT_WALLLIST = "/api/user/gift/loadGiftWallList";

        String API_LISTALBUM = "api/user/info/listAlbum";
        String API_RELATION_INFORM = "api/user/relation/inform";
        String API_UPDATEPORTRAIT = "api/user/info/updatePortrait";

    }

    /**
     * 聊天和呼叫相关API
     */
    public interface CallApi {
        /**
         * Call paths are all under api/chat/call except the token path, which is under
         * api/netease. API_CALL_TIME_PRICE points at call/start rather than a price segment.
         */
        String API_CALL_SUBMITCALLHANGUP = "api/chat/call/hangup";
        String API_CALL_TIME_PRICE = "api/chat/call/start";
        String API_DELETE_CALL_RECORD = "api/chat/call/deleteCallRecord";
        String API_YX_LOGIN_TOKEN = "api/netease/token";
        /**
         * 获取呼叫前的价格以及开关
         */
        String API_CALL_PRICE_STATE = "api/chat/call/getHomeCallSwitch";

        /**
         * 开始拨打调用接口
         * 语音极速约会
         * 视频极速约会
         */
        String API_CALL_VOICESPEEDDATING = "api/chat/call/voiceSpeedDating";
        /**
         * The video variant of speed dating. Its path differs from the voice path above only in
         * the last segment.
         */
        String API_CALL_VIDEOSPEEDDATING = "/api/chat/call/videoSpeedDating";
        /**
         * 匹配语音约会
         * 匹配视频约会
         */
        String API_CALL_MATCHVOICESPEEDDATING = "api/chat/call/matchVoiceSpeedDating";
        /**
         * The video variant of match dating. It differs from the voice match path above only in
         * the last segment.
         */
        String API_CALL_MATCHVIDEOSPEEDDATING= "/api/chat/call/matchVideoSpeedDating";

        /**
         * The path segment voice2025 is a literal part of the endpoint and must be kept exactly as
         * written.
         */
        String API_FEMALE_CALL_IN_ANSWER = "api/chat/call/match/voice2025";
        /**
         * 提交第一印象评价
         */
        String API_CALL_FIRST_IMPRESSION_CHANGE = "api/chat/call/impression/hangup";
        /**
         * 获取通话记录列表
         */
        String GET_CALL_RECORD_LIST = "api/chat/call/getCallRecordList";

        /**
         * 拨打礼物补能量获取
         */
        String API_CALL_GET_REFUEL_BACK = "api/chat/call/getRefuelBack";

        /**
         * This path fetches the evaluation options and the next one posts the chosen reason.
         */
        String API_GET_EVALUATE_LIST = "api/chat/call/callEvaluationOptions";
        String API_POST_EVALUATE_REASON = "api/chat/call/callEvaluationReason";

        /**
         * 获取呼叫的普通与ios的价格
         */
        String API_CALL_PRICE_IOS = "api/chat/call/getPriceIos";


        //创建订单
        String API_CALL_ORDER_CREATE = "api/chat/call/create";

    }

    /**
     * 邂逅页面相关的API
     */
    public interface SayUApi {

        /**
         * 获取TabList的接口地址
         */
        String API_GET_HOME_TAB_LIST = "/api/sayu/listType";

        /**
         * A sys-prefixed path sitting inside the sayu-focused group.
         */
        String API_CHECK_SCROLL_CARD = "/api/sys/getLeftRightTurnStatus";

        /**
         * Feed and list paths for the sayu area. The nearby list and the hourly recommend list
         * come further down.
         */
        String API_RECSAYULIST = "api/sayu/recSayuList";
        /**
         * 首页推荐列表过滤项与客户端从本地读取的筛选项进行匹配
         * 然后返回需要的Sayu用户列表
         */
        String API_GETSAYULISTFILTERARG = "api/sayu/getSayuListFilterArg";
        /**
         * 返回一个查询筛选项
         */
        String API_GETFILTERPARAM = "api/skill/getFilterParam";
        /**
         * 返回一个可以进入的标签
         */
        String API_SAYU_INFIRST = "api/sayu/getInFirst";

        /**
         * 小助手标签的最后配置
         */
        String API_DOINFIRST = "api/sayu/doInFirst";
        /**
         * The nearby list has its own filter args path below, separate from the recommend list's
         * filter args path above.
         */
        String API_LISTNEARBY = "api/sayu/listNearby";
        String API_SAYU_RECOMMENDHOURLIST = "api/sayu/recommendHourList";

        String API_FRIENDLIST = "api/sayu/friendList";

        /**
         * 获取邂逅二级筛选项目的
         */
        String API_GETNEARBYFILTERARG = "api/sayu/getNearbyFilterArg";

        /**
         * The confession wall paths share api/confessionWall. They cover the top info, the list,
         * likes, sets, posting, details, comments, the gift wall, reply add and delete, and
         * deleting a post.
         */
        String API_TOPINFO = "api/confessionWall/topInfo";

        String API_CONFESSIONLIST = "api/confessionWall/confessionList";

        String API_SETLIKESTATUS = "api/confessionWall/setLikeStatus";

        /**
         * The segment queryConfesssionSets is spelled as written, matching the constant's name.
         */
        String API_QUERY_CONFESSSION_SETS = "api/confessionWall/queryConfesssionSets";

        String API_PUSH_CONFESSION = "api/confessionWall/pushConfession";

        String API_CONFESSIONDETAIL = "api/confessionWall/confessionDetail";

        String API_CONFESSIONCOMMENTLIST = "api/confessionWall/confessionCommentList";

        String API_FINDGIFTWALLINFO = "api/confessionWall/findGiftWallInfo";

        String API_REPLYADD = "api/confessionWall/reply/add";

        String API_REPLYDELETE = "api/confessionWall/reply/delete";

        /**
         * Deletes a whole confession, unlike API_REPLYDELETE, which removes a reply.
         */
        String API_DELETE = "api/confessionWall/delete";

        /**
         * Billboard paths for the hall of fame list and two coin boards, one plain and one for
         * riches.
         */
        String API_LIST_HALL_FAME = "api/billboard/loadHallFameList";

        String API_LIST_LISTUCOINBOARD = "api/billboard/listUCoinBoard";

        String API_LIST_LISTRICHESUCOINBOARD = "api/billboard/listRichesUCoinBoard";
        //语音编辑约会模板接口
        String API_EDIT_GREETINGPANEL = "api/chat/support/editGreetingPanel";

        //语音视频约会
        String API_VIDEO_DATING_LIST = "api/skillOrder/videoDatingList";
        //约会记录
        String API_FIND_CALL_LIST = "api/skillOrder/callSkillList";

        /**
         * A leaderboard path under api/activity/cans, outside the billboard prefix used just
         * above.
         */
        String API_LIST_FENG_YUN_RANK = "/api/activity/cans/getLeaderboard";

        /**
         * This path fetches the gift rank list and the next one fetches the list for a single gift
         * id.
         */
        String API_LIST_RANK_GIFT = "api/gift/getGiftRankList";

        String API_LIST_RANK_GIFT_DETAIL = "api/gift/getGiftRankListByGiftId";

        /**
         * A get and set pair for the greet hide-pop flag under /api/greet.
         */
        String API_LOVE_GOD_DIALOG_SWITCH = "/api/greet/getGreetHidePop";

        String API_LOVE_GOD_DIALOG_RESPONSE = "/api/greet/setGreetHidePop";

        String API_GET_ENTERTAINMENT_FRIENDS = "api/sayu/getEntertainmentFriends";


        /**
         * Room rankings come from two prefixes: chatRoom/extension here and mychatRoom for the
         * next two paths.
         */
        String API_LIST_RANK_ROOM = "api/chatRoom/extension/chatRoomRankList";

        String API_LIST_RICHESCHARMRANKINGALL = "api/mychatRoom/richesCharmRankingAll";

        String API_LIST_BOARD = "api/mychatRoom/rankingChatRoomAll";

        /**
         * Two homepage paths, one for the show config and one for entertainment dating.
         */
        String API_SAYU_INDEX_CONFIG = "api/homepage/showConfig";

        String API_SAYU_INDEX_MAKE_FRIEND = "api/homepage/entertainmentDating";

        /*----------用户在线状态相关----------*/
        String API_SAYU_ONLINE_STATUS = "api/user/getUserOnlineStatus";

        /**
         * 获取7天领礼包状态
         */
        String API_SEVEN_DAY_STATUS = "/api/user/info/newRegistrationPackage";

        /**
         * 用户点击七天礼包，上报新用户上传点击查看领礼包事件
         */
        String API_UPLOAD_SEVEN_DAY_GIFT_PACKAGE_LOOK = "/api/user/info/newRegistrationPackageLook";

        /**
         * 获取打招呼视频秀状态
         */
        String API_SAY_HI_VIDEO_SHOW = "/api/user/info/videoShow/greet";

        /**
         * 获取邀约视频数据
         */
        String API_GET_INVITATION_VIDEO_DATA = "/api/user/info/videoShow/get";

        /**
         * 判断用户是否有引导视频
         */
        String API_GET_GODDES_WELFARE_INFO = "api/user/info/femaleUserGuidanceCertification";

        /**
         * 上报女神引导视频的点击进入用户页面事件
         */
        String API_STATISTICS_GODDES_CLICK_INFO = "api/user/newVideoGoddess/jumpUserInfo";

        /**
         * This path fetches call settlement info and the next one submits the call evaluation.
         */
        String API_SAYU_CALL_EVALUATE_INFO = "api/chat/call/callSettlementInfo";
        String API_SAYU_CALL_EVALUATE = "api/chat/call/callEvaluation";
    }


    public interface MineApi {

        /**
         * Wallet, payment, notice, greet and album paths for the user's own pages, spread across
         * user, payment, set, chat, sayu, sms and greet prefixes.
         */
        String API_WALLET = "api/user/purse/assets";
        String API_WALLET_LIST = "api/user/purse/listFlowRecords";
        String API_USER_SUPPORT_TOPAGE = "api/user/support/toPage";
        String API_USER_INFO_DRESS_UP = "api/user/info/getDressUp";
        String API_USER_VIP_TOP_PRIVILEGE_USER_LIST = "api/user/vip/topPrivilegeUserList";

        /**
         * This path fetches the payment list and API_USERRECHARGE below creates an order through
         * payment/addOrder.
         */
        String API_PAYMENT_LIST = "api/payment/list";
        String API_DYNAMIC_NOTICE = "api/dyn/notice/set";
        String API_DYNAMIC_NOTICE_ALL = "api/dyn/notice/sets";
        String API_BLACK_VIP_INFO = "api/user/purse/blackVipInfo";
        String API_USERRECHARGE = "api/payment/addOrder";
        String API_GETNOTICEINFO = "api/set/getNoticeInfo";
        /**
         * Holds the same string as AccountApi.API_LIVE_PROMOTION_VIDEO.
         */
        String API_SETNOTICE = "api/set/setNotice";

        /**
         * A get path for the customized greet message. Its set path follows next and its edit path
         * comes a few lines down.
         */
        String API_GET_CUSTOMIZE_GREET_MSG = "api/chat/support/getCustomizeGreetMsg";

        String API_SET_CUSTOMIZE_GREET_MSG = "api/chat/support/setCustomizeGreetMsg";

        String API_UPDATEALBUM = "api/user/info/updateAlbum";

        String API_GETFILTERLIST = "api/user/purse/getFilterList";
        String API_MESSAGE_CONTENT = "api/user/relation/messageContent";
        String API_MATCH_VIDEO_POPUP = "api/chat/call/matchVideoPopup";
        String API_CHAT_CALL_MISSEDCALLPOPUPS = "api/chat/call/missedCallPopUps";
        /**
         * The edit counterpart of the get and set greet message paths above.
         */
        String API_EDIT_CUSTOMIZE_GREET_MSG = "api/chat/support/editCustomizeGreetMsg";

        String API_USER_RANDOM_NICKNAME = "api/user/info/randomNickname";

        String API_SAYU_MULTIPERSON_VOICELIST = "api/sayu/multiPersonVoiceList";

        String API_MINE_USERINFO = "api/user/info/getMySimple";

        /**
         * 获取转接设置相关接口
         */
        String API_GET_TRANSFER_SETTING = "api/set/getTransferSetting";
        /**
         * The set half of the transfer setting pair whose get path is just above.
         */
        String API_SET_TRANSFER_SETTING = "api/set/setTransferSetting";

        String API_SENDGUARD = "api/user/relation/sendGuard";

        /**
         * 获取主/子账号的信息
         */
        String API_GET_ALL_ACCOUNT = "api/user/info/getMainChildAccountList";

        /**
         * A videoShow path under user info, like the delete path further down in this group and
         * the AccountApi update path.
         */
        String API_CHECK_INCOME = "/api/user/info/videoShow/income";

        String API_SAYU_GREET = "api/sayu/greet";

        /**
         * Uses the api/sms prefix, which no other constant in this file shares.
         */
        String API_UPLOAD_VOICE_VERIFY_CODE_TO_SHUMEI = "api/sms/uploadVoiceVerifyCodeToShuMei";

        /**
         * 获取内容审核数据
         */
        String API_GET_MATERIALS_REVIEW_DATA = "/api/user/info/getMaterialsReviewData";

        /**
         * 获取语音视频切换开关信息
         */
        String API_GET_VIDEO_VOICE_SWITCH_INFO = "/api/user/info/getCallSwitchStatus";

        /**
         * Deletes a video show. It pairs with AccountApi.API_EDIT_COVER_VIDEO, which updates one.
         */
        String API_DEL_PERSONAL_VIDEO = "/api/user/info/videoShow/delete";

        /**
         * Sits under firstAndRechargeGuidance, a prefix of its own. The next path deletes flow
         * records listed by API_WALLET_LIST.
         */
        String API_CHECK_ONE_YUAN_RECHARGE = "/api/user/firstAndRechargeGuidance/info";
        String API_DELETEFLOWRECORDS = "api/user/purse/deleteFlowRecords";

        /**
         * Two get and send pairs under api/greet, one for city match and one for today fate.
         */
        String API_GREET_GETCITYMATCHPOP = "api/greet/getCityMatchPop";
        String API_GREET_GETTODAYFATEPOP = "api/greet/getTodayFatePop";
        String API_GREET_SENDCITYMATCH = "api/greet/sendCityMatch";
        String API_GREET_SENDTODAYFATE = "api/greet/sendTodayFate";

        String API_MINE_ACCOUNTINFO = "api/user/info/getUserAccountInfo";
    }

    /**
     * Paths mostly under api/dyn. The video list and IP city paths use other prefixes.
     */
    public interface DynamicApi {

        String API_DYNAMIC_MAIN_HOME = "api/dyn/home";
        String API_ADD_LIKE = "api/dyn/like/add";
        /**
         * A separate endpoint from the like path above, dyn/notLike rather than dyn/like.
         */
        String API_ADD_NOT_LIKE = "/api/dyn/notLike/add";
        String API_SET_DYNAMIC_TOP = "api/dyn/top";
        String API_DELETE_DYNAMIC = "api/dyn/delete";
        String API_SET_VISIBLE_TYPE = "api/dyn/upVisibleType";
        /**
         * The reply paths are add here, list and detail below, and delete further down.
         */
        String API_REPLY_DYNAMIC = "api/dyn/reply/add";
        String API_ALL_NOTIFICATION_LIST = "api/dyn/notices/list";
        String API_GET_LIKE_LIST = "api/dyn/like/list";
        String API_GET_REPLY_LIST = "api/dyn/reply";
        String API_GET_REPLY_DETAIL = "api/dyn/reply/detail";
        String API_USERINFO_RMATION = "api/dyn/guideUserInformation";
        String API_SAY_HELLO = "api/dyn/sayHello";
        /**
         * Under api/video rather than api/dyn, even though it is grouped here.
         */
        String API_DYN_GET_VIDEO_LIST = "api/video/list";
        /**
         * Under api/sys rather than api/dyn, even though it is grouped here.
         */
        String API_IP_CITY = "api/sys/ip";
        String API_GET_DYNAMIC_DETAIL = "api/dyn/details";
        String API_GET_DYNAMIC_INDEX_TOPIC = "api/dyn/getDynamicTopicList";
        String API_DELETE_DYNAMIC_COMMENT = "api/dyn/reply/delete";
        /**
         * Topic square classify paths. One fetches the classes, one fetches the list for a class,
         * and one fetches a topic's details.
         */
        String API_DYN_TOPIC_TYPE = "api/dyn/getDynamicSquareTopicClassify";
        String API_DYN_TOPIC_TYPE_CHILD = "api/dyn/getDynamicTopicSquareClassifyList";
        String API_DYN_TOPIC_DETAIL = "api/dyn/getDynamicTopicDetails";
        String API_DYN_PUBLISH = "api/dyn/publish";
        /**
         * The name says guess, but the path segment is searchDynamicTopicList.
         */
        String API_DYN_GUESS_TOPIC = "api/dyn/searchDynamicTopicList";

        String API_DYN_HIDEDYN =  "api/dyn/hideDyn";
    }


    /**
     * Skill settings and review paths. Several of them also appear under other names in
     * AccountApi.
     */
    public interface SkillApi {


        String API_SKILL_REVIEW_DETAILS = "api/skill/reviewDetails";

        /**
         * This path is setPrice and the next one is editSkillPrice. They are two distinct
         * endpoints.
         */
        String API_SET_PRICE = "api/skill/setPrice";
        String API_SET_SKILL_PRICE = "api/skill/editSkillPrice";

        /**
         * Holds the same string as AccountApi.API_FANS_SETONLINE.
         */
        String API_SET_SET_ONLINE = "api/skill/setOnline";
        String API_TODAY_STATISTICS = "api/skill/todayStatistics";
        String API_GET_USER_BALANCE = "api/skillOrder/getUserBalance";
        String API_GET_CERTIFYLIST = "api/skill/getCertifyList";
        /**
         * A sayu-prefixed path grouped with the skill paths.
         */
        String API_APPLY_SAYU = "api/sayu/applySayu";
        String API_REVIEW_SKILL = "api/skill/reviewSkill";
        /**
         * Holds the same string as AccountApi.API_MINE_EDITUSERINFO.
         */
        String API_EDIT_USER_INFO = "api/user/info/editUserInfo";
        String API_GET_USER_INFO_APPROVE = "api/user/info/getUserInfoApprove";
        String API_EDIT_SKILL_SHOW_STATUS = "api/skill/editSkillShowStatus";
        /**
         * The name reads GETKILL, while the path is skill/getReview.
         */
        String API_COMPANY_GETKILL = "api/skill/getReview";


    }

    /**
     * 家族与公会相关API
     */
    public interface UnionApi {

        /*----------家族----------*/
        String API_FAMILY_APPLY_JOIN = "api/family/applyJoinFamily";
        /**
         * Family paths share api/family. They cover joining, listing, editing, checking in,
         * permissions and quitting, with separate join and quit paths for visitors.
         */
        String API_FAMILY_APPLY_TO_JOIN_LIST = "api/family/applyToJoinTheList";
        String API_FAMILY_CREATE = "api/family/create";
        String API_FAMILY_DAILY_CHECKIN = "api/family/dailyCheckIn";
        String API_FAMILY_DETAIL = "api/family/familyDetails";
        String API_FAMILY_EDIT_INTO = "api/family/editFamilyInfo";
        String API_FAMILY_EDIT_USER_INTO = "api/family/editFamilyUserInfo";
        String API_FAMILY_INVITE_JOIN = "api/family/inviteToJoinTheFamily";
        String API_FAMILY_LIST = "api/family/familyList";
        String API_FAMILY_MEMBER_LIST = "api/family/familyMemberList";
        /**
         * Quitting as a member uses quitTheFamily. A visitor leaving uses the separate
         * touristQuitTheFamily path below.
         */
        String API_FAMILY_QUIT = "api/family/quitTheFamily";
        String API_FAMILY_REVIEW_JOIN = "api/family/reviewApplicationJoinFamily";
        String API_FAMILY_SET_MEMBER_PERMISS = "api/family/setMemberPermissions";
        String API_FAMILY_SIMPLE_INFO = "api/family/getMySimpleFamilyInfo";
        String API_FAMILY_TAB_CONFIG = "api/family/familyListSortType";
        /**
         * This path lets a visitor join and the next one lets a visitor leave. Both are separate
         * from the member join and quit paths.
         */
        String API_FAMILY_VISITOR_JOIN = "api/family/visitorsJoin";
        String API_FAMILY_VISITOR_QUIT = "api/family/touristQuitTheFamily";

        /*----------公会----------*/
        String API_UNION_ALL_UNION = "api/society/list";
        /**
         * Union paths all use api/society. Their segments, such as apply, exit and user, do not
         * mirror the constant names.
         */
        String API_UNION_APPLY_DETAIL = "api/society/applyDetail";
        String API_UNION_BASE_INFO = "api/society/info";
        String API_UNION_CREATE = "api/society/apply";
        String API_UNION_DISPOSE_JOIN = "api/society/disposeJoin";
        String API_UNION_MIEN_UNION = "api/society/user";
        String API_UNION_MIEN_UNION_MEMBER = "api/society/userList";
        String API_UNION_QUIT = "api/society/exit";
        String API_UNION_SEARCH = "api/society/search";
        /**
         * Sets a member's role inside a society and pairs with the join handling path above.
         */
        String API_UNION_SET_ROLE = "api/society/setRole";
    }
}
