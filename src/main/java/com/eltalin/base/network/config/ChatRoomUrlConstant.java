/*
 * Holds the relative request paths for chat-room, animal-game, PK, KTV, red-bag, wheel, task and
 * other calls as string constants of an interface, so every field is implicitly public, static and
 * final and is read as ChatRoomUrlConstant.NAME. Each value is only a path such as
 * "api/mychatRoom/changeSeat". The base addresses are kept apart, in HttpUrlConfig and
 * HttpUrlManager. Most paths have no leading slash, but some begin with "/", and several names
 * share one value, so a search by path can turn up more than one constant. The GET_, POST_ and
 * API_ prefixes are naming only, because a constant carries no HTTP method.
 */
package com.eltalin.base.network.config;

/**
 * 聊天室业务接口
 */

public interface ChatRoomUrlConstant {

	/**
	 * 玩家换座时调用
	 */
	 public static final String API_MYCHATROOM_CHANGESEAT = "api/mychatRoom/changeSeat";

	 /**
	  * 获取房间前排玩家信息
	  */
	 public static final String API_MYCHATROO_GETFRONTINFO = "api/mychatRoom/getFrontInfo";
	 
	 /**
	  * 获取当前游戏基础信息
	  */
	 public static final String API_GETNOWGAMEINFO = "api/animal/getNowGameInfo";
	 /**
	  * 购买魔法礼物
	  */
	 public static final String API_BUYMAGICGIFT = "api/animal/buyMagicGift";
	 /**
	  * 获取魔法礼物
	  */
	 public static final String API_GETMAGICGIFT= "api/animal/getMagicGift";
	 /**
	  * This path and API_GAME_GETRULE share the api/animal/ prefix with the game-info and
	  * magic-gift paths above, so all of these calls go to one path group.
	  */
	 public static final String API_GAME_GETMYRECORD = "api/animal/getMyRecord";
	 public static final String API_GAME_GETRULE ="api/animal/getRule";
	 
	 
	 /**
	  * Bet placement also lives under api/animal/. The round result is fetched by API_GAME_RESULT
	  * on the next line.
	  */
	 public static final String API_GAME_BET ="api/animal/bet";
	 /**
	  * The name says result, but the path asks for the last round's prize record
	  * (getLastRoundPrizeRecord), so what comes back is the previous round.
	  */
	 public static final String API_GAME_RESULT ="api/animal/getLastRoundPrizeRecord";
	 /**
	  * 首次进房领取奖励
	  */
	 public static final String API_GETFIRSTENTERROOMREWARD = "api/mychatRoom/getFirstEnterRoomReward";// 首次进房领取奖励
	 /**
	  * 获取幸运星配置信息
	  */
	 public static final String API_GETLUCKYBUGCONFIGINFO = "api/activity/luckyBug/getLuckyBugConfigInfo";
	 /**
	  * 获取房间列表
	  */
	 public static final String API_GETROOMLIST = "api/mychatRoom/getRoomList";
//	 获取通知次数
	 public static final String GET_NOTICE_TIMES = "api/mychatRoom/getNoticeTimes";


	// 完成发送消息任务
	 public static final String GET_COMPLETE_SEND_MSG = "api/mychatRoom/completeSendMsgTask";
	// 输入框发言是否禁言
	public static final String POST_CHAT_ROOM_MESSAGE_STATUS = "api/mychatRoom/userSendMessageStatus";

	/**
	 * This path sits under api/mychatRoom/ like the message-status path above. The constant alone
	 * shows nothing about how it is called.
	 */
	public static final String GET_INFO_BY_PUB_SCREEN = "api/mychatRoom/getInfoByPubScreen";
	// 获取活动状态
	public static final String GET_GET_CHAT_ROOM_ACTIVITY = "api/chatRoom/extension/getChatRoomActivity";
	// 获取红包状态
	public static final String GET_CHAT_ROOM_RED_BAG_STATUS = "api/chatRoom/support/grabRedBagStatus";

	// 抢头条
	public static final String API_POST_HEADLINE = "/api/chatRoom/extension/grabHeadlines";
	/**
	 * Like API_POST_HEADLINE above, this path starts with a slash while most entries do not. How a
	 * leading slash joins the base address is up to the request layer, so keep the slash as it is
	 * when editing.
	 */
	public static final String API_GET_HEADLINE = "/api/chatRoom/extension/getHeadlineInfo";

	// 用户控制本人上麦下麦
	 public static final String POST_CHAT_ROOM_USER_GET_ON_SEAT = "api/mychatRoom/userGetOnSeat";

	 /**
	  * This value is identical to API_POST_PUSH_WISH_GIFT. Changing one string without the other
	  * would send the two names to different endpoints.
	  */
	 public static final String API_POST_WISH_GIFT_LIST = "/api/mychatRoom/everydayIxlaVexConfig";

	/**
	 * This is the kick-user path. The GET_ prefix does not fix the request method, because the
	 * constant holds only the path.
	 */
	public static final String GET_CHAT_ROOM_KICK_USER = "api/mychatRoom/kickUser";// 踢人
	/**
	 * Granting admin rights uses api/mychatRoom/, the same prefix as the kick path above.
	 */
	public static final String POST_SET_CHAT_ROOM_ADMIN = "api/mychatRoom/setAdmin";// 设置管理员

	 /**
	  * This starts the api/gameRoom/ group: list, game types, seat, create, leave, match and
	  * room-type update. These paths are kept apart from the api/mychatRoom/ paths for similar
	  * actions.
	  */
	 public static final String API_GET_GAME_ROOM_LIST = "api/gameRoom/list";
	 public static final String API_GET_GAME_TYPE_LIST = "api/gameRoom/loadGameList";
	 /**
	  * The last segment, userGetOnSeat, matches POST_CHAT_ROOM_USER_GET_ON_SEAT, but this path is
	  * under api/gameRoom/, so the two are not interchangeable.
	  */
	 public static final String API_POST_GAME_ROOM_USER_GET_ON_SEAT = "api/gameRoom/userGetOnSeat";
	 public static final String API_POST_GAME_ROOM_CREATE = "api/gameRoom/create";
	 public static final String API_POST_GAME_ROOM_LEAVE = "api/gameRoom/leave";
	public static final String API_POST_GAME_ROOM_MATCH = "api/gameRoom/match";
	 public static final String API_POST_GAME_ROOM_UPDATE_ROOM_TYPE = "api/gameRoom/updateRoomType";

	 /**
	  * This is `everydayWishConfigurableGiftList`, a different path from the
	  * `everydayIxlaVexConfig` held by the two wish constants.
	  */
	 public static final String API_POST_SET_WISH_GIFT_LIST = "api/mychatRoom/everydayWishConfigurableGiftList";
	 public static final String API_POST_PUSH_WISH_GIFT = "/api/mychatRoom/everydayIxlaVexConfig";

	/**
	 * Team PK inside a room uses api/chatRoom/extension/, while the broadcast PK paths below use
	 * api/broadcast/ and api/liveBroadcast/. The INNER_ names mark the in-room set.
	 */
	public static final String API_GET_INNER_PK_TIME_LIST = "api/chatRoom/extension/getChatRoomTeamPkTimes";
	/**
	 * This path reads one team PK's info. API_GET_INNER_PK_TIME_LIST above reads the available PK
	 * times from the same prefix.
	 */
	public static final String API_GET_INNER_PK_INFO = "api/chatRoom/extension/getTeamPkInfo";

	/**
	 * This starts the api/broadcast/ group. The PK time config and open status are read here, and
	 * the matching setters, invite, agree/reject and random match follow further down.
	 */
	public static final String API_GET_PK_TIME_CONFIG = "api/broadcast/getPkTimeConfig";
	public static final String API_GET_OPEN_STATUS = "api/broadcast/getOpenStatus";

	/**
	 * This path starts with a slash and uses api/chat/support/, a different segment from the
	 * api/chatRoom/ paths. POST_CHANGE_ROOM_TYPE shares that segment.
	 */
	public static final String GET_CHAT_ROOM_TYPE_NEW = "/api/chat/support/getRoomTypeListNew";
	/**
	 * The name speaks of a luck-star challenge while the path is pageSimpleData, so go by the path
	 * when tracing the server call.
	 */
	public static final String API_GET_LUCK_STAR_CHALLENGE = "/api/mychatRoom/pageSimpleData";
	/**
	 * The video chat room config lives under api/app/, outside the chat-room prefixes, like the
	 * feedback path further down.
	 */
	public static final String API_GET_VIDEO_CHAT_ROOM_CONFIG = "api/app/getVideoChatRoomConfig";


	//挂机原因
	public static final String API_SUBMIT_HANG_UP_REASON = "";

	public static final String API_GET_HANG_UP_REASON = "";

	/**
	 * This writes the open status that API_GET_OPEN_STATUS reads, and setPkTimes on the next line
	 * pairs with API_GET_PK_TIME_CONFIG. All of these are under api/broadcast/.
	 */
	public static final String API_POST_SET_OPEN_STATUS = "api/broadcast/setOpenStatus";
	public static final String API_POST_SET_PK_TIMES = "api/broadcast/setPkTimes";
	/**
	 * endPk here is under api/broadcast/, while API_LIVE_ENDPK is api/liveBroadcast/endPK with a
	 * different case, so the two are separate paths.
	 */
	public static final String API_POST_END_PK = "api/broadcast/endPk";
	/**
	 * Likewise, invitePk here and invitePK in API_LIVE_INVITEPK differ in both prefix and case.
	 */
	public static final String API_POST_INVITE_PK = "api/broadcast/invitePk";
	/**
	 * This fetches the rooms that can be invited. The invited side answers through
	 * API_POST_AGREE_REJECT_INVITE_PK on the next line.
	 */
	public static final String API_GET_INVITE_PK_ROOM_LIST = "api/broadcast/getInvitePkRoomList";
	/**
	 * One path carries both agreeing and rejecting. The path itself does not say which, so the
	 * choice has to travel in the request.
	 */
	public static final String API_POST_AGREE_REJECT_INVITE_PK = "api/broadcast/agreeRejectInvitePk";
	public static final String API_GET_MATCH_INFO = "api/broadcast/randomMatchInfo";

	 /**
	  * These KTV song paths all sit under api/chatRoom/ktv/. Only API_POST_READY_CUT_SONG starts
	  * with a slash.
	  */
	 public static final String API_GET_SONG_LIST_BY_TYPE = "api/chatRoom/ktv/getSongListByType";
	 public static final String API_GET_HOT_SONGS_LIST = "api/chatRoom/ktv/getHotSongsList";
	 public static final String API_GET_ALL_SONGS_LIST = "api/chatRoom/ktv/getAllSongsList";
	 public static final String API_POST_SPOT_SONG = "api/chatRoom/ktv/spotSong";
	 public static final String API_POST_READY_CUT_SONG = "/api/chatRoom/ktv/readyCutSong";
	 public static final String API_GET_ROOM_SPORTED_SONG_LIST = "api/chatRoom/ktv/roomSportedSongList";
	 public static final String API_GET_MY_SPORTED_SONG_LIST = "api/chatRoom/ktv/mySportedSongList";
	 /**
	  * One path serves both pinning and deleting a queued song, and the path does not carry which
	  * of the two is meant.
	  */
	 public static final String API_POST_TOP_OR_DELETE_SPORTED_SONG = "api/chatRoom/ktv/topOrDeleteSportedSong";
	 public static final String API_GET_SONG_DETAILS = "api/chatRoom/ktv/getSongDetails";
	 /**
	  * cutSong here and readyCutSong above are two distinct paths, and only the second begins with
	  * a slash.
	  */
	 public static final String API_POST_CUT_SONG = "api/chatRoom/ktv/cutSong";
	 public static final String API_GET_KTV_SONG_TABS = "api/chatRoom/ktv/songClassificationMenuList";
	 public static final String API_GET_SONG_FEEDBACK_TYPE_LIST = "api/chatRoom/ktv/songFeedbackTypeList";
	 public static final String API_POST_SONG_FEEDBACK_REPORT = "api/chatRoom/ktv/songFeedbackReport";

	 /**
	  * Entering a room on a seat goes to api/sayu/, a prefix that no other constant here uses.
	  */
	 public static final String POST_ENTER_ROOM_ON_WHEAT = "api/sayu/enterPilotWindowChatRoom";

	/**
	 * This starts the api/liveBroadcast/ group: rank list, kick rule, PK list, end, accept,
	 * refuse, start, stop, invite and PK info.
	 */
	public static final String API_PK_RANK_LIST = "api/liveBroadcast/rankList";
	 public static final String API_PK_KICKING_RULE = "api/liveBroadcast/pkKickingRule";
	 public static final String API_LIVE_BROADCAST_PK_LIST = "api/liveBroadcast/pkList";
	 /**
	  * This sits in the live-broadcast group, but its path is under api/user/.
	  */
	 public static final String API_GET_LUXURY_DESC = "api/user/getLuxuryDescription";
	 public static final String API_LIVE_ENDPK = "api/liveBroadcast/endPK";
	 public static final String API_LIVE_ACCEPTPKINVITATION = "api/liveBroadcast/acceptPKInvitation";
	 public static final String API_LIVE_REFUSEPKINVITATION = "api/liveBroadcast/refusePKInvitation";
	 public static final String API_LIVE_STARTLIVE = "api/liveBroadcast/startLive";
	 public static final String API_LIVE_STOPLIVE = "api/liveBroadcast/stopLive";
	 public static final String API_LIVE_INVITEPK = "api/liveBroadcast/invitePK";
	 /**
	  * Compare API_GET_CHAT_ROOM_PK_INFO further down, which reads PK info from
	  * api/broadcast/getPkInfo instead.
	  */
	 public static final String API_LIVE_PK_INFO = "api/liveBroadcast/pkInfo";


	 /**
	  * Records of entered rooms are deleted through api/user/, while API_ENTER_ROOM_RECORD_LIST
	  * lists them from api/mychatRoom/. The two halves of this history use different prefixes.
	  */
	 public static final String API_CHAT_ROOM_RECORD_DELETE ="api/user/delEnterChatRoomRecord";
	 public static final String API_ENTER_ROOM_RECORD_LIST ="api/mychatRoom/getRoomBrowsingHistoryList";
	 /**
	  * This saves one in-room game result, and API_UPLOAD_GROUP_PLAY_GAME_RESULT saves the
	  * group-play result. Both are under api/chatRoom/extension/.
	  */
	 public static final String API_POST_SAVE_CHAT_ROOM_GAME_RESULT = "api/chatRoom/extension/saveChatRoomGameResult";
	 public static final String API_UPLOAD_GROUP_PLAY_GAME_RESULT = "api/chatRoom/extension/saveChatRoomGroupPlayGameResult";
	 public static final String API_GET_CHAT_ROOM_GAME_BANK = "api/chatRoom/extension/getChatRoomGameBank";
	 public static final String API_GET_CHAT_ROOM_GAME_USER_INFO = "api/chatRoom/extension/getChatRoomGameUserInfo";
	 /**
	  * This kick is for the in-room game and uses api/chatRoom/extension/. It is separate from
	  * GET_CHAT_ROOM_KICK_USER under api/mychatRoom/.
	  */
	 public static final String API_POST_SEND_CHAT_ROOM_GAME_KICK = "api/chatRoom/extension/sendChatRoomGameKick";


	public static final String API_GET_QUICK_REPLY_LIST = "api/chatRoom/extension/getChatRoomQuickMessage";// 获取快捷回复列表

	//获取内pk公告信息
	public static final String API_INNER_PK_RANK = "api/chatRoom/extension/getTeamPkProclamationInfo";
	//开始内pk
	public static final String API_START_INNER_PK = "api/chatRoom/extension/startChatRoomTeamPk";
	//结束内pk模式
	public static final String API_END_INNER_PK_MODE= "api/chatRoom/extension/endChatRoomTeamPkMode";
	//开启内pk模式
	public static final String API_START_INNER_PK_MODE = "api/chatRoom/extension/enableChatRoomTeamPkMode";
	//玩家上下座位
	 public static final String API_GAME_SIT_DOWN_OR_STAND_UP = "api/chatRoom/extension/playerOnOrOutGameSeat";
	 /**
	  * The real-name check is under api/gameRoom/, even though it sits next to the in-room game
	  * seat path.
	  */
	 public static final String API_POST_CHECK_USER_REAL_NAME = "api/gameRoom/checkUserRealName";
	 /**
	  * This reads PK info from api/broadcast/getPkInfo, not from api/liveBroadcast/pkInfo, which
	  * API_LIVE_PK_INFO holds.
	  */
	 public static final String API_GET_CHAT_ROOM_PK_INFO = "api/broadcast/getPkInfo";

	//获取座位信息列表
	public static final String GET_SEAT_INFO_LIST = "api/mychatRoom/getSeatInfoList";
	//麦位活动确认检查
	public static final String API_CHECK_ACTIVE_CONFIRM = "api/mychatRoom/micActivityCheckConfirm";

	 public static final String API_GET_CHATROOM_ACHIEVEMENT_DESC = "api/chatRoom/extension/getChatRoomAchievementMedal";

	 /**
	  * This path starts with a slash and uses api/dailyTask/, the prefix of the daily task paths
	  * in the room section below.
	  */
	 public static final String API_CHAT_ROOM_TASK_REWARD = "/api/dailyTask/receiveDailyTaskRewards";

	 /*****doyep游戏登录***********/
	 public static final String API_POST_GAME_DOYEP_LOGIN = "api/game/doyep/login";

	 /*****幸运星***********/
	 public static final String API_LUCKYBUG_BET = "api/activity/luckyBug/bet";
	 /**
	  * The lucky bug record list is under api/activity/luckyBug/, next to the bet path above and
	  * API_GETLUCKYBUGCONFIGINFO near the top.
	  */
	 public static final String API_LUCKYBUG_GETRECORDLIST = "api/activity/luckyBug/getRecordList";
	 public static final String API_SUBMIT_U_BI_RECHARGE = "api/recharge/wxRecharge";//u币充值
	 /**
	  * This path and API_CHAT_ROOM_ROBOT_INFO both start with a slash. The robot path lives under
	  * api/user/.
	  */
	 public static final String API_CHAT_ROOM_FIRST_RECHARGE = "/api/chatRoom/extension/getChatRoomRechargeReward";
	 public static final String API_CHAT_ROOM_ROBOT_INFO = "/api/user/getPiggyRobotInformation";

	// 房间排行榜
	public static final String GET_CHAT_ROOM_RANK_LIST = "api/mychatRoom/rankingList";
	// 全服排行榜单
	public static final String GET_ALL_RANK_PHOTO_LIST = "api/mychatRoom/getAllRankPhotoList";


	/**------------------------------基础接口--------------------------------------*/
	// 获取banner
	public static final String GET_BANNER_LIST = "api/adv/getBannerList";



	/**------------------------------房间接口--------------------------------------*/
	// 聊天室分享
	public static final String GET_CHATROOMSHARE = "api/mychatRoom/chatRoomShare";
	//获取聊天室编辑信息
	public static final String GET_CHAT_ROOM_EDIT_INFO = "api/mychatRoom/getChatRoomEditInfo";
	//提交聊天室编辑信息
	public static final String POST_UPDATE_SUBMIT_CHATROOM_INFO = "api/mychatRoom/submitChatRoomEditInfo";
	//获取在线时长任务进度
	public static final String GET_ONLINE_DURATION_TASK_PROGRESS = "api/dailyTask/getOnlineDurationTaskProgress";
	//获取本人房间设置
	public static final String GET_GET_MY_ROOM_SETTING = "api/mychatRoom/getMyRoomSetting";
	//支持 - 获取抢红包信息
	public static final String GET_CHAT_ROOM_RED_BAG_HISTORY = "api/chatRoom/support/grabRedBagInfo";
	//支持 - 创建红包
	public static final String POST_CHAT_ROOM_CREATE_RED_BAG = "api/chatRoom/support/createRedBag";
	//支持 - 抢取红包
	public static final String POST_CHAT_ROOM_GRAB_RED_BAG = "api/chatRoom/support/grabRedBag";
	//获取聊天室开启的红包
	public static final String GET_CHAT_ROOM_OPEN_RED_BAG = "api/chatRoom/extension/getChatRoomOpenRedBag";
	//更新房间类型
	public static final String POST_CHANGE_ROOM_TYPE = "api/chat/support/changeRoomType";

	// 每日任务 - 更新任务进度
	public static final String GET_UPDATE_CHAT_ROOM_DAILY_TASK_PROGRESS = "api/dailyTask/updateChatRoomDailyTaskProgress";
	// 每日任务 - 获取房间内任务列表
	public static final String GET_DAILY_CHAT_ROOM_TASK_LIST = "api/dailyTask/getDailyChatRoomTaskList";


	/**
	 * 根据Id获取排麦队列
	 */
	public static final String GET_QUEUE_LIST = "api/mychatRoom/getQueueList";

	/**
	 *  最热点歌列表   /api/mychatRoom/hotSong
	 */
	public static final String GET_CHAT_ROOM_HOT_SONG = "api/mychatRoom/hotSong";

	// 用户进入房间  POST
	public static final String POST_ENTER_ROOM = "api/chatRoom/extension/enterRoom";

	// 匹配并进入房间
	public static final String POST_MATCH_AND_ENTER_ROOM = "api/homepage/matchAndEnterChatRoom";

	// 关注房间
	public static final String POST_COLLECT_MY_ROOM = "api/mychatRoom/roomCollection";

	// 离开房间
	public static final String POST_LEAVE_ROOM = "api/mychatRoom/leaveRoom";

	// 通知粉丝
	public static final String POST_NOTICE_FANS = "api/mychatRoom/noticeFansNew";

	// 获取黑名单
	public static final String GET_CHAT_ROOM_BLACK_LIST = "api/mychatRoom/getBlackList";

	/**
	 * This reads room settings. The writers come in two forms: setMyRoomConfig on the next line,
	 * and setRoomConfig in POST_SET_CHATROOM.
	 */
	public static final String GET_CHAT_ROOM_SETTING = "api/mychatRoom/getRoomSetting";
	// 设置房间信息 /POST
	public static final String POST_MY_CHAT_ROOM_SETTING = "api/mychatRoom/setMyRoomConfig";
	public static final String POST_SET_CHATROOM = "api/mychatRoom/setRoomConfig";

	// 房间Id自动上麦 /api/mychatRoom/setAutoConnectSeat
	public static final String POST_AUTO_CONNECT_SEAT = "api/mychatRoom/setAutoConnectSeat";
	// 房主设置麦位限制
	public static final String POST_SET_SEAT_LIMITS = "api/mychatRoom/setSeatLimits";

	// 房主上传房间背景图片   /api/mychatRoom/uploadBackground
	public static final String POST_UPLOAD_CHAT_ROOM_BACKGROUND = "api/mychatRoom/uploadBackground";

	// 设置房间背景图片  /api/mychatRoom/setBackground
	public static final String POST_SET_CHAT_ROOM_BACKGROUND = "api/mychatRoom/setBackground";
	// 获取房间背景图片  /api/mychatRoom/getBackgroundList
	public static final String GET_CHAT_ROOM_BACKGROUND_LIST = "api/mychatRoom/getBackgroundList";
	// 删除房间背景图片  /api/mychatRoom/deleteBackground
	public static final String DEL_CHAT_ROOM_BACKGROUND = "api/mychatRoom/deleteBackground";

	//房间置顶信息
	public static final String POST_SET_ROOM_TOP_INFO = "api/mychatRoom/setRoomTopInfo";
	/**
	 * This reads the top info that POST_SET_ROOM_TOP_INFO writes.
	 */
	public static final String GET_ROOM_TOP_INFO = "api/mychatRoom/getRoomTopInfo";

	// 开始投票  /api/mychatRoom/voteStart
	public static final String POST_CHAT_ROOM_VOTE_START = "api/mychatRoom/voteStart";
	/**
	 * This pairs with POST_CHAT_ROOM_VOTE_START above, and the voters are read through
	 * GET_VOTE_USER_LIST below.
	 */
	public static final String POST_CHAR_ROOM_VOTE_END = "api/mychatRoom/voteEnd";

	//获取投票用户列表
	public static final String GET_VOTE_USER_LIST = "api/mychatRoom/getVoteUserList";

	// 获取本人房间信息
	public static final String GET_GET_MY_ROOM = "api/mychatRoom/getMyRoom";
	// 获取房间名片信息
	public static final String GET_MY_CHAT_ROOM_INFO = "api/mychatRoom/businessCard";

	// /api/mychatRoom/getManagerList
	public static final String GET_CHAT_ROOM_MANAGER_LIST = "api/mychatRoom/getManagerList";

	// 获取房间人数
	public static final String GET_CHATROOM_PEOPLE_NUM = "api/mychatRoom/getChatRoomPeopleNum";

	// 房间列表
	public static final String GET_CHATROOM_ROOM_LIST = "api/mychatRoom/getRoomList";
	// 聊天室列表 房间类型
	public static final String GET_CHATROOM_LIST_TYPE = "api/chatRoom/listType";

	// 创建房间
	public static final String POST_CREATE_CHAT_ROOM = "api/mychatRoom/create";

	// 聊天室：创建房间
	public static final String POST_CREATE_CHAT_ROOM_V2 = "api/mychatRoom/create";

	 //玩家排麦上座
	 public static final String POST_LINE_UP_ON_SEAT = "api/mychatRoom/lineUpOnSeat";

	 /*****房间意见反馈******/
	public static final String POST_UPLOAD_FEED_BACK = "api/app/feedBackSubmit";//上传意见反馈

	 /**
	  * This value equals API_GETROOMLIST and GET_CHATROOM_ROOM_LIST, so all three names reach one
	  * path and code that matches on the string cannot tell them apart.
	  */
	 public static final String GET_CHAT_ROOM_ROOM_LIST = "api/mychatRoom/getRoomList";//获得房间列表

	 /**
	  * This is the plain gift send. POST_SEND_MY_CHAT_ROOM_COMBO_GIFT at the end uses sendGiftNew
	  * instead.
	  */
	 public static final String POST_SEND_MY_CHAT_ROOM_GIFT = "api/mychatRoom/sendGift";//赠送礼物

	 /*****分页获取房间成员+++++++*/
	public static final String GET_CHAT_ROOM_MEMBERS_BY_PAGE = "api/mychatRoom/getMembersByPageNew";

	 /*****获取名片游戏列表+++++++*/
	 public static final String GET_CHAT_ROOM_LUCK_LIST = "api/user/getBusinessCardGameList";
	 /*****魔幻转换+++++++*/
	 public static final String GET_SEND_MESSAGE_FOR_MAGIC_CHANGES = "api/activity/sendMessageForMagicChanges";
	 /**
	  * The magic change paths all sit under api/activity/: the message send above, this change
	  * call, and the material fetch below.
	  */
	 public static final String POST_MAGIC_CHANGES = "api/activity/magicChanges";
	 public static final String GET_MAGIC_CHANGE_MATERIAL = "api/activity/magicChangeMaterial";
	 /*****喇叭+++++++*/
	 public static final String POST_SYSTEM_HORN = "api/chatRoom/horn";
	 /**
	  * The free horn count is read beside the horn post, under api/chatRoom/.
	  */
	 public static final String API_GETHORNFREENUM= "api/chatRoom/getHornFreeNum";

	 /*****俄罗斯转盘+++++++*/
	 public static final String POST_RUSSIAN_WHEEL_START = "api/chatroom/wheel/russianWheelStart";
	 /**
	  * The wheel paths use lower-case api/chatroom/ rather than api/chatRoom/. Server paths can be
	  * case-sensitive, so keep the case when copying.
	  */
	 public static final String POST_RUSSIAN_WHEEL_JOIN = "api/chatroom/wheel/russianWheelJoin";
	 public static final String GET_RUSSIAN_WHEEL_STATUS = "api/chatroom/wheel/russianWheelStatus";
	 public static final String POST_RUSSIAN_WHEEL_CLOSE = "api/chatroom/wheel/russianWheelClose";
	 public static final String POST_GEM_ACCOUNT = "api/chatroom/wheel/gemAccount";
	 public static final String POST_RUSSIAN_WHEEL_GEM_INFO = "api/chatroom/wheel/russianWheelGemInfo";
	 /**
	  * Gem buying moves to api/chatroom/gem/, off the wheel segment, although it sits in the wheel
	  * group.
	  */
	 public static final String POST_RUSSIAN_WHEEL_GEM_BUY = "api/chatroom/gem/buy";

	 /*****送礼+++++++*/
	 public static final String POST_SEND_MY_CHAT_ROOM_COMBO_GIFT = "api/mychatRoom/sendGiftNew";
}
