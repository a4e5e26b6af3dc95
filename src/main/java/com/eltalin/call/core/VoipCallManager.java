/*
 * Starts outgoing one-to-one voice and video calls and sends hang-up requests. Public entry points
 * resolve a user id into a PersonalDetail when needed and pass it to the full call overload. That
 * overload either launches directly (callType 1 or 3) or fetches price information and shows a
 * chooser or notice dialog. A launch asks for runtime permissions, creates a call order on the
 * server, and copies the returned order data into the CallInfoManager singleton. It then opens the
 * call screen when the order reports isAgora 1. callHangUp later reads the channel and order id
 * from that same singleton.
 */
package com.eltalin.call.core;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.CallOrderCreate;
import com.eltalin.base.network.entity.call.SayuCallPriceiOS;
import com.eltalin.base.network.entity.message.SincereResponse;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.call.VoiceCallingEvent;
import com.eltalin.base.rxbus.gift.OpenUbiGiftEvent;
import com.eltalin.base.rxbus.main.ShowSoftKeyboardEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.call.agore.dialog.CallSelectCustomDialog;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

import app.permission.PermissionRequester;
import app.route.CallRouter;
import app.route.LoginRouter;
import app.dialog5.CommonConfirmDialog;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util4.PersonalDetailMapper;

import svg.SvgHelper;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

import org.qiyi.video.svg.event.Event;

/**
 * Apart from the chat room service, the manager keeps no per-call state; everything about an
 * active call is written to and read from CallInfoManager.
 */
public class VoipCallManager {

		/**
		 * Every LogUtil.log call here passes TAG_MODULE and TAG together; the
		 * LogUtils.logWithObject calls use their own "call_voice" key instead.
		 */
		private static final String TAG = "VoipCallManager";
		private static final String TAG_MODULE = "1V1ChatCall";

		/**
		 * Resolved once through ARouter when the singleton is built; a non-empty room name from it
		 * blocks call and replayCall from starting a call.
		 */
		private final IChatRoomService chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);

		private static VoipCallManager mInstance = null;

		private VoipCallManager() {
		}

		/**
		 * Lazily creates the single instance on first use; the private constructor keeps other
		 * code from making more.
		 */
		public static VoipCallManager getInstance() {
				if (mInstance == null) {
						mInstance = new VoipCallManager();
				}
				return mInstance;
		}

		/**
		 * Voice-path overload: isCloseCamera defaults to false, so a false value is written to the
		 * "isCloseCameraDial" cache entry if the order turns out to be an isAgora call.
		 */
		private void launchCall(int codeExt, final PersonalDetail personal, final String advIds) {
				launchCall(codeExt, personal, advIds, false);
		}

		/**
		 * Requests permissions from the top activity, then creates the order via the local
		 * callOrderCreate helper and, on success, fills CallInfoManager. The type value is sent to
		 * the server and stored as the client type.
		 */
		private void launchCall(final int type, final PersonalDetail personal, final String advIds, boolean isCloseCamera) {
				List<String> list = new ArrayList<>();
				String permissionText = "语音通话";
				// Only type 3 adds CAMERA, placed before RECORD_AUDIO; every other type asks for
				// the microphone alone, with the shorter prompt text.
				if (type == 3) {
						list.add(Manifest.permission.CAMERA);
						permissionText = permissionText + "、视频通话";
				}
				list.add(Manifest.permission.RECORD_AUDIO);
				// Permissions are requested against whatever activity is on top of the stack, not
				// one passed in by the caller.
				final FragmentActivity topActivity = ActivityStack.getInstance().getTopActivity();
				PermissionRequester.getInstance().requestPermissionsFromActivity(topActivity, list, permissionText, new PermissionRequester.PermissionCallback() {
						@Override
						public void open(List<String> grantedList) {
								// 全部授权
								callOrderCreate();
						}

						@Override
						public void notOpen(List<String> openList, String noOpenHint) {
								// Partial grants go to checkAudioCamera with callOrderCreate and a
								// toast as its two callbacks, so ordering can still proceed from
								// this path.
								PermissionRequester.checkAudioCamera(topActivity, openList, noOpenHint, "继续拨打", this::callOrderCreate, () -> ToastUtil.showMessage("必要权限未开启"));
						}

						private void callOrderCreate() {
								// fromType comes from the cache and falls back to 0 when nothing
								// was stored; it is sent along with the order request.
								int fromType = CacheStore.getInstance().getInt("fromType", 0);
								BizLayer.getInstance().getCallModule().callOrderCreate(type, String.valueOf(personal.getBasic().getUserId()), fromType, new AresSubscriber<CallOrderCreate>() {
										@Override
										public void onError(int errCode, String message, HttpResponse<CallOrderCreate> orderCreateHttpResponse) {
												super.onError(errCode, message);
												// Every failed order is reported to analytics, with
												// the label chosen by type: 3 gets the video label,
												// anything else the voice label.
												AnalyticsTracker.getInstance().trackCallFailure(personal.getBasic().getUserId(),
																personal.getBasic().getUserName(),type == 3 ? "1对1视频" : "1对1语音");
												// Only error codes 336 and 753 post a
												// UmoneyNotEnoughEvent; any other code ends after
												// the tracking call.
												if (errCode == 336) {
														try {
																// A server type of 2 maps to 6 and anything else to
																// 0, e.g. type 2 posts UmoneyNotEnoughEvent(6). If
																// the response or its data can't be read, the
																// exception is caught and no event is posted.
																int typeSee = orderCreateHttpResponse.data.getType() == 2 ? 6 : 0;
																RxBus.getDefault().post(new UmoneyNotEnoughEvent(typeSee));
														} catch (Exception e) {

														}
												} else if (errCode == 753) {
														RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
												}
										}

										@Override
										public void onSuccess(CallOrderCreate callOrderCreate) {
												// A server message is shown only when it is neither
												// null nor empty.
												if (null != callOrderCreate.getMessage() && !"".equals(callOrderCreate.getMessage())) {
														ToastUtil.showMessage(callOrderCreate.getMessage(), false, Gravity.CENTER);
												}

												// The start events are posted before CallInfoManager
												// is filled, so listeners run before the order data
												// below has been stored.
												RxBus.getDefault().post(new StartCallingEvent());
												SvgHelper.post(new Event("start_calling", null));
												// 服务端返回的类型
												CallInfoManager.getInstance().setPriceType(callOrderCreate.getType());
												// 客户端类型
												CallInfoManager.getInstance().setType(type);
												CallInfoManager.getInstance().setAdvIds(advIds);
												CallInfoManager.getInstance().setPersonal(personal);
												CallInfoManager.getInstance().setOpenCamera(callOrderCreate.isOpenCamera());
												CallInfoManager.getInstance().setAgora(callOrderCreate.getIsAgora() == 1);
												CallInfoManager.getInstance().setLauncher(true);
												CallInfoManager.getInstance().isIncome = false;
												CallInfoManager.getInstance().setInitiateUid(String.valueOf(personal.getBasic().getUserId()));
												CallInfoManager.getInstance().setFreeTimes(callOrderCreate.getFreeTimes());
												CallInfoManager.getInstance().setOrderId(callOrderCreate.getOrderId());
												// Call state 1 is set here on a fresh order;
												// callHangUp compares this state against 3.
												CallInfoManager.getInstance().setCallState(1);
												// The call screen is opened only when isAgora is 1.
												// For other values the state is still stored above,
												// but no screen is routed to from here.
												if (callOrderCreate.getIsAgora() == 1) {
														// 如果是声网
														CallInfoManager.getInstance().setAgoraChannel(callOrderCreate.getChannelName());
														// The camera flag is cached before openCallChat is
														// called, so it is stored by the time the call
														// screen is opened.
														CacheStore.getInstance().putBoolean("isCloseCameraDial", isCloseCamera);
														CallRouter.openCallChat(1, false);
												}
										}
								});
						}
				});
		}

		/**
		 * Shows a confirm dialog whose cancel button posts OpenUbiGiftEvent(null) and whose submit
		 * button posts ShowSoftKeyboardEvent. Either button dismisses the dialog first.
		 */
		private void showDialog(final FragmentActivity activity, final String content) {
				Bundle args = new Bundle();
				args.putString("intent_cancel", "送礼物");
				args.putString("intent_submit", "文字聊");
				args.putString("intent_content", content);
				args.putString("intent_title", "温馨提示");

				// The arguments are set on the fragment that showDialog returns, so they are
				// attached after the show call rather than passed into it.
				final CommonConfirmDialog fragment = BaseDialogFragment.showDialog(activity, CommonConfirmDialog.class);
				fragment.setArguments(args);
				fragment.setListener(new CommonConfirmDialog.ChoiceListener() {
						@Override
						public void selectCancel() {
								fragment.dismiss();
								RxBus.getDefault().post(new OpenUbiGiftEvent(null));
						}

						@Override
						public void selectSubmit() {
								fragment.dismiss();
								RxBus.getDefault().post(new ShowSoftKeyboardEvent());
						}
				});

		}

		/**
		 * Chooses between the chooser dialog, a notice dialog and a direct launch, based on the
		 * requested type and the lock flags in the price response.
		 */
		private void showVoiceCallDialog(final FragmentActivity activity, final PersonalDetail personal, final SayuCallPriceiOS sayuCallPriceiOS, final String advIds, final int type, final boolean isCloseCamera) {
				final CallSelectCustomDialog.CallSelectModel callSelectModel = new CallSelectCustomDialog.CallSelectModel();
				callSelectModel.isShowVoice = sayuCallPriceiOS.isShowVoice();
				callSelectModel.isShowVideo = sayuCallPriceiOS.isShowVideo();
				// The prefix text is stripped from the price string, e.g. a priceDesc of "AB" with
				// a voiceText of "A" gives voiceChar "B". The video field is built the same way
				// from priceNote and videoText.
				callSelectModel.voiceChar = sayuCallPriceiOS.getPriceDesc().replace(sayuCallPriceiOS.getVoiceText(), "");
				callSelectModel.videoChar = sayuCallPriceiOS.getPriceNote().replace(sayuCallPriceiOS.getVideoText(), "");
				// Lock flags are the inverse of the server's unlock flags, so isVoiceUnLock false
				// makes isLockVoice true.
				callSelectModel.isLockVoice = !sayuCallPriceiOS.isVoiceUnLock();
				callSelectModel.isLockVideo = !sayuCallPriceiOS.isVideoUnLock();
				// Types 3 and 1 launch directly unless locked. Types 4 and 0 show the chooser. Any
				// other type matches no case and does nothing.
				switch (type) {
						case 3:
								// video
								if (callSelectModel.isLockVideo) {
										showDialog(activity, sayuCallPriceiOS.getVideoText());
										return;
								}
								launchCall(3, personal, advIds, isCloseCamera);
								break;
						case 1:
								// voice
								if (callSelectModel.isLockVoice) {
										showDialog(activity, sayuCallPriceiOS.getVoiceText());
										return;
								}
								launchCall(1, personal, advIds);
								break;
						// The chooser gets the type, the whole price response and the model; its
						// callbacks check the same lock flags but show the unlock tips rather than
						// the voice or video text.
						case 4:
						case 0:
								Bundle args = new Bundle();
								args.putInt("type", type);
								args.putSerializable("textConfig", sayuCallPriceiOS);
								args.putSerializable("params_model", callSelectModel);

								final CallSelectCustomDialog d = BaseDialogFragment.showDialog(activity, CallSelectCustomDialog.class, args);
								// No listener is attached when showDialog returns null, so the
								// chooser buttons then start nothing.
								if (d != null) {
										d.setOnSelectCustomListener(new CallSelectCustomDialog.OnSelectCustomListener() {
												@Override
												public void selectVideo() {
														if (callSelectModel.isLockVideo) {
																dispatchShowDialog(VoipCallManager.this, activity, sayuCallPriceiOS.getVideoUnlockTip());
																return;
														}
														dispatchLaunchCallWithCamera(VoipCallManager.this, 3, personal, advIds, isCloseCamera);
												}

												@Override
												public void selectVoice() {
														if (callSelectModel.isLockVoice) {
																dispatchShowDialog(VoipCallManager.this, activity, sayuCallPriceiOS.getVoiceUnlockTip());
																return;
														}
														dispatchLaunchCall(VoipCallManager.this, 1, personal, advIds);
												}
										});
								}
								break;
				}
		}

		/**
		 * Shortcut with type 0, an empty fromTab and the camera flag off.
		 */
		public void call(final FragmentActivity activity, final int callType, final PersonalDetail personal, final String advIds) {
				call(activity, callType, personal, advIds, 0, "", false);
		}

		/**
		 * Asks the server to end the current call using the channel and order id stored in
		 * CallInfoManager. Only a success is logged; errors fall to AresSubscriber.
		 */
		public void callHangUp(boolean isForce) {
				String agoraChannel = CallInfoManager.getInstance().getAgoraChannel();
				String orderId = CallInfoManager.getInstance().getOrderId();

				LogUtils.logWithObject("call_voice", agoraChannel + "\t\t\t" + orderId);
				LogUtils.logWithObject("call_voice", "submitCallHangUp");

				LogUtil.log(TAG_MODULE, TAG, "callHangUp - agoraChannel =>" + agoraChannel);
				LogUtil.log(TAG_MODULE, TAG, "callHangUp - CallState =>" + CallInfoManager.getInstance().getCallState());
				LogUtil.log(TAG_MODULE, TAG, "callHangUp - orderid =>" + orderId);
				LogUtil.log(TAG_MODULE, TAG, "callHangUp - isAgora =>" + CallInfoManager.getInstance().isAgora());

				// A call with a channel whose state is already 3 is not submitted again; e.g.
				// channel "c", state 3 returns here, while channel "c", state 1 continues.
				if (!TextUtils.isEmpty(agoraChannel) && CallInfoManager.getInstance().getCallState() == 3)
						return;

				// Needs at least one identifier: an empty channel and an empty order id together
				// mean nothing is sent.
				if (TextUtils.isEmpty(agoraChannel) && TextUtils.isEmpty(orderId))
						return;

				BizLayer.getInstance().getCallModule().submitCallHangUp(agoraChannel, orderId, isForce, new AresSubscriber<Object>() {
						@Override
						public void onSuccess(Object object) {
								LogUtil.log(TAG_MODULE, TAG, "submitCallHangUp -agora " + " 执行挂断操作接口");
						}
				});
		}

		/**
		 * Sends the hang-up through the message module with targetUid first and isPositive second,
		 * the reverse of this method's parameter order.
		 */
		public void hangupNetEase(int isPositive, String targetUid) {
				BizLayer.getInstance().getMessageModule().hangupNetEase(targetUid, isPositive, new AresSubscriber<SincereResponse>() {
						@Override
						public void onSuccess(SincereResponse sincereResponse) {
								LogUtil.log(TAG_MODULE, TAG, "submitCallHangUp -yunxin " + " 执行挂断操作接口");
						}

				});
		}

		/**
		 * Null-safe wrapper that passes "2" as the tab type; callType 1 then launches directly.
		 */
		public void callVoice(FragmentActivity activity, BasicUserInfoResponse c) {
				if (c == null)
						return;
				callVoice(activity, c.getUserId(), "2");
		}

		/**
		 * Passes type 3 on to callVideo, which calls with callType 3 and so launches the video
		 * call directly.
		 */
		public void directCallVideo(FragmentActivity activity, BasicUserInfoResponse c) {
				if (c == null)
						return;
				callVideo(activity, c.getUserId(), 3);
		}

		public void inviteCall(FragmentActivity activity, BasicUserInfoResponse c) {
				if (c == null)
						return;
				inviteCall(activity, c.getUserId());
		}

		/**
		 * An empty target id returns before any request is made.
		 */
		public void inviteCall(FragmentActivity activity, final String targetUid) {
				if (TextUtils.isEmpty(targetUid))
						return;

				BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(targetUid, 1, new AresSubscriber<BasicUserInfoResponse>() {
						@Override
						public void onSuccess(BasicUserInfoResponse userInfoResponse) {
								// callType 4 sends this call down the price-info path, where type
								// 0 opens the chooser dialog.
								VoipCallManager.this.call(activity, 4, PersonalDetailMapper.toPersonalDetail(userInfoResponse), userInfoResponse.getAdvIds(), 0, "", false);
						}
				});
		}

		/**
		 * Looks up the user, then calls with callType 1, which launches voice directly.
		 */
		public void callVoice(final FragmentActivity activity, final String targetUid) {
				BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(targetUid, 1, new AresSubscriber<BasicUserInfoResponse>() {
						@Override
						public void onSuccess(BasicUserInfoResponse userInfoResponse) {
								VoipCallManager.this.call(activity, 1, PersonalDetailMapper.toPersonalDetail(userInfoResponse), userInfoResponse.getAdvIds());
						}
				});
		}

		public void callVideo(FragmentActivity activity, final String targetUid) {
				callVideo(activity, targetUid, 0);
		}

		public void callVideo(FragmentActivity activity, BasicUserInfoResponse c) {
				if (c == null)
						return;
				callVideo(activity, c.getUserId());
		}

		/**
		 * Like the two-argument version but forwards tabType as fromTab.
		 */
		public void callVoice(final FragmentActivity activity, final String targetUid, final String tabType) {
				BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(targetUid, 1, new AresSubscriber<BasicUserInfoResponse>() {
						@Override
						public void onSuccess(BasicUserInfoResponse userInfoResponse) {
								VoipCallManager.this.call(activity, 1, PersonalDetailMapper.toPersonalDetail(userInfoResponse), userInfoResponse.getAdvIds(), 0, tabType, false);
						}
				});
		}

		/**
		 * Entry point for all outgoing calls. Guards run in order: double click, active chat room,
		 * null activity or personal, login, block flag. Only then is callType used to pick a path.
		 */
		public void call(final FragmentActivity activity, final int callType, final PersonalDetail personal, final String advIds, final int type, final String fromTab, final boolean isCloseCamera) {
				// Checked before the null checks, so even a call with null arguments counts toward
				// the double-click window.
				if (ClickUtils.isDoubleClick()) {
						return;
				}

				if (!TextUtils.isEmpty(chatRoomService.getRoomName())) {
						ToastUtil.showMessage("您正在房间中，无法发起哦～");
						return;
				}

				if (activity == null || personal == null) {
						return;
				}

				// A user who isn't logged in is sent to the login screen and the call is dropped,
				// not queued.
				if (!UserCache.isLoggedIn()) {
						LoginRouter.openLogin();
						return;
				}

				if (personal.isBlack()) {
						ToastUtil.showMessage(R.string.call_black_label);
						return;
				}

				// 如果是语音
				if (callType == 1) {
						// callType 1 and 3 skip the price lookup entirely; fromTab and type are
						// only used on the price path below.
						launchCall(1, personal, advIds);
				}else if (callType == 3){
						// Only the video launch passes isCloseCamera; the voice launch uses the
						// overload that stores false.
						launchCall(3, personal, advIds, isCloseCamera);
				}else{
						// 显示信息与权限
						BizLayer.getInstance().getCallModule().getCallPriceInfo4iOS(String.valueOf(personal.getBasic().getUserId()), fromTab, new AresSubscriber<SayuCallPriceiOS>() {

								// Error 336 from the price lookup posts a VoiceCallingEvent
								// instead of showing a dialog.
								@Override
								public void onError(int errCode, String message) {
										super.onError(errCode, message);
										if (errCode == 336) {
												RxBus.getDefault().post(new VoiceCallingEvent());
										}
								}

								@Override
								public void onSuccess(SayuCallPriceiOS sayuCallPriceiOS) {
										// The dialog is chosen by type, not by callType:
										// inviteCall passes callType 4 with type 0, so the chooser
										// opens.
										dispatchShowVoiceCallDialog(VoipCallManager.this, activity, personal, sayuCallPriceiOS, advIds, type, isCloseCamera);
								}
						});
				}
		}

		/**
		 * Repeats a call to targetUid with the given type. It runs the same guards and order
		 * creation as call and launchCall, but only after the user lookup, and it requests its own
		 * permission list.
		 */
		public void replayCall(final int type, final String targetUid) {
				BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(targetUid, 1, new AresSubscriber<BasicUserInfoResponse>() {
						@Override
						public void onSuccess(BasicUserInfoResponse response) {
								if (response == null)
										return;

								final String advIds = response.getAdvIds();
								final PersonalDetail personal = PersonalDetailMapper.toPersonalDetail(response);

								// The guards run inside the lookup callback, so a user who is in a
								// room or not logged in is only rejected after the network round
								// trip.
								if (!TextUtils.isEmpty(chatRoomService.getRoomName())) {
										ToastUtil.showMessage("您正在房间中，无法发起哦～");
										return;
								}

								if (!UserCache.isLoggedIn()) {
										LoginRouter.openLogin();
										return;
								}

								if (personal.isBlack()) {
										ToastUtil.showMessage(R.string.call_black_label);
										return;
								}

								// Requests four permissions for video and three otherwise. That is
								// more than launchCall asks for, and it always uses the combined
								// voice and video prompt.
								List<String> list = new ArrayList<>();

								list.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
								list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
								list.add(Manifest.permission.RECORD_AUDIO);
								if (type == 3) {
										list.add(Manifest.permission.CAMERA);
								}

								// There is no caller activity here, so a null top activity ends
								// the replay silently.
								final FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
								if (activity == null) {
										return;
								}

								PermissionRequester.getInstance().requestPermissionsFromActivity(activity, list, "语音通话、视频通话", new PermissionRequester.PermissionCallback() {
										@Override
										public void open(List<String> grantedList) {
												// 全部授权
												int fromType = CacheStore.getInstance().getInt("fromType", 0);
												// Mirrors launchCall's order handling. It differs in
												// that it doesn't cache isCloseCameraDial and it
												// logs the order id once CallInfoManager has been
												// filled.
												BizLayer.getInstance().getCallModule().callOrderCreate(type, String.valueOf(personal.getBasic().getUserId()), fromType, new AresSubscriber<CallOrderCreate>() {
														@Override
														public void onError(int errCode, String message, HttpResponse<CallOrderCreate> orderCreateHttpResponse) {
																super.onError(errCode, message);
																AnalyticsTracker.getInstance().trackCallFailure(personal.getBasic().getUserId(),
																				personal.getBasic().getUserName(),type == 3 ? "1对1视频" : "1对1语音");
																if (errCode == 336) {
																		try {
																				int typeSee = orderCreateHttpResponse.data.getType() == 2 ? 6 : 0;
																				RxBus.getDefault().post(new UmoneyNotEnoughEvent(typeSee));
																		} catch (Exception e) {

																		}
																} else if (errCode == 753) {
																		RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
																}
														}

														@Override
														public void onSuccess(CallOrderCreate callOrderCreate) {
																if (null != callOrderCreate.getMessage() && !"".equals(callOrderCreate.getMessage())) {
																		ToastUtil.showMessage(callOrderCreate.getMessage(), false, Gravity.CENTER);
																}

																RxBus.getDefault().post(new StartCallingEvent());
																SvgHelper.post(new Event("start_calling", null));
																// 服务端返回的类型
																CallInfoManager.getInstance().setPriceType(callOrderCreate.getType());
																// 客户端类型
																CallInfoManager.getInstance().setType(type);
																CallInfoManager.getInstance().setAdvIds(advIds);
																CallInfoManager.getInstance().setPersonal(personal);
																CallInfoManager.getInstance().setOpenCamera(callOrderCreate.isOpenCamera());
																CallInfoManager.getInstance().setAgora(callOrderCreate.getIsAgora() == 1);
																CallInfoManager.getInstance().setLauncher(true);
																CallInfoManager.getInstance().isIncome = false;
																CallInfoManager.getInstance().setInitiateUid(String.valueOf(personal.getBasic().getUserId()));
																CallInfoManager.getInstance().setFreeTimes(callOrderCreate.getFreeTimes());
																CallInfoManager.getInstance().setOrderId(callOrderCreate.getOrderId());
																CallInfoManager.getInstance().setCallState(1);

																// The call screen opens only for isAgora 1; the
																// state above is stored either way.
																if (callOrderCreate.getIsAgora() == 1) {
																		// 如果是声网
																		CallInfoManager.getInstance().setAgoraChannel(callOrderCreate.getChannelName());
																		CallRouter.openCallChat(1, false);
																}

																LogUtil.log(TAG_MODULE, TAG, "replayCall - 订单创建成功 - 发起了通话 - oid -" + callOrderCreate.getOrderId());
														}
												});
										}

										@Override
										public void notOpen(List<String> openList, String noOpenHint) {
										}
								});
						}
				});
		}

		/**
		 * Camera-flag overload using type 0.
		 */
		public void callVideo(FragmentActivity activity, String targetUid, boolean isCloseCamera) {
				callVideo(activity, targetUid, 0, isCloseCamera);
		}

		/**
		 * Type overload with the camera kept on.
		 */
		public void callVideo(FragmentActivity activity, String targetUid, int type) {
				callVideo(activity, targetUid, type, false);
		}

		/**
		 * Resolves the user, then calls with callType 3, so the direct video launch is used and
		 * type plays no part.
		 */
		public void callVideo(final FragmentActivity activity, String targetUid, final int type, final boolean isCloseCamera) {
				BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(targetUid, 1, new AresSubscriber<BasicUserInfoResponse>() {
						@Override
						public void onSuccess(BasicUserInfoResponse userInfoResponse) {
								VoipCallManager.this.call(activity, 3, PersonalDetailMapper.toPersonalDetail(userInfoResponse), userInfoResponse.getAdvIds(), type, "", isCloseCamera);
						}
				});
		}

		/**
		 * Static accessors that let outside code reach the instance's service and private methods
		 * through an explicit manager argument.
		 */
		public static IChatRoomService getChatRoomService(VoipCallManager mgr) {
				return mgr.chatRoomService;
		}

		/**
		 * Used by the chooser listener to show the unlock tip through the private showDialog.
		 */
		public static void dispatchShowDialog(VoipCallManager mgr, FragmentActivity activity, String content) {
				mgr.showDialog(activity, content);
		}

		public static void dispatchShowVoiceCallDialog(VoipCallManager mgr, FragmentActivity activity, PersonalDetail personal, SayuCallPriceiOS sayuCallPriceiOS, String advIds, int type, boolean isCloseCamera) {
				mgr.showVoiceCallDialog(activity, personal, sayuCallPriceiOS, advIds, type, isCloseCamera);
		}

		/**
		 * The chooser's voice option uses this one, so a false camera flag is stored if the order
		 * is an isAgora call.
		 */
		public static void dispatchLaunchCall(VoipCallManager mgr, int callType, final PersonalDetail personal, final String advIds) {
				mgr.launchCall(callType, personal, advIds);
		}

		public static void dispatchLaunchCallWithCamera(VoipCallManager mgr, int callType, final PersonalDetail personal, final String advIds, boolean isCloseCamera) {
				mgr.launchCall(callType, personal, advIds, isCloseCamera);
		}
}
