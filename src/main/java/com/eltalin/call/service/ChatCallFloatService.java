/*
 * Shows an incoming-call prompt in a draggable floating window and runs the reject, answer and
 * optional auto-answer actions from it. A client binds and calls MyBinder.showNotify, which stores
 * the call data on this instance and the static user, makes sure the static window holds the
 * receive layout, then getPointView fills the view and wires the buttons. The window and user are
 * static and shared by every instance, while call message, flags and advert id are per instance.
 * Rejecting and answering both stop the service and remove the window at once, and rejecting also
 * cancels a pending auto-answer by bumping a token.
 */
package com.eltalin.call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.widget.floatwindow.FloatWindowManager;
import com.eltalin.call.agore.activity.CallChatActivity;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.core.VoipCallManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.AppContextHolder;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.TaskDispatcher;

public class ChatCallFloatService extends Service {
  /**
   * Shared window, created in onCreate and replaced by showNotify when it lacks the receive
   * layout; removeAllView and onDestroy remove it.
   */
  private static FloatWindowManager mFloatWindow;
  private static PersonalDetail userInfo;
  private AgoraCallMsg agoraCallMsg;
  private boolean isAgora;
  private CallParam callParam;
  private String advId;
  /**
   * Generation counter for the delayed auto-answer: each reject increments it, so a task captured
   * with an older value sees a mismatch and does nothing.
   */
  private int autoAnswerToken;

  /**
   * These setters are static yet write instance fields, so they need the target instance;
   * showNotify passes the bound service itself.
   */
  public static void setAdvId(ChatCallFloatService floatService,String advId){
    floatService.advId = advId;
  }

  public static void setAgoraCallMsg(ChatCallFloatService floatService,AgoraCallMsg agoraCallMsg ){
    floatService.agoraCallMsg = agoraCallMsg;
  }

  public static void setCallParam(ChatCallFloatService floatService,CallParam callParam ){
    floatService.callParam = callParam;
  }

  public static void setIsAgora(ChatCallFloatService floatService,boolean isAgora){
    floatService.isAgora = isAgora;
  }

  public static void refreshPointView(ChatCallFloatService floatService) {
    floatService.getPointView();
  }

  /**
   * Expects mFloatWindow and its draggable view to be non-null, which showNotify checks before
   * calling; without basic user info it stops the service and removes the window instead.
   */
  private void getPointView() {
    if (userInfo != null && userInfo.getBasic() != null) {
            LinearLayout lin = mFloatWindow.getDraggableFloatView().findViewById(R.id.touchBt1);
             int wScreenWidth = DisplayUtils.getScreenWidth();
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin.getLayoutParams();
      // The touch area spans the full screen width and a fixed height of 150 dp converted to
      // pixels.
      params.width = wScreenWidth;
      params.height = DisplayUtils.dpToPx(150.0F);
      lin.setLayoutParams(params);
      RoundImageView imgHeader = mFloatWindow.getDraggableFloatView().findViewById(R.id.img_header);
      TextView tvName = mFloatWindow.getDraggableFloatView().findViewById(R.id.tv_name);
      TextView tvStatus = mFloatWindow.getDraggableFloatView().findViewById(R.id.tv_status);
      ImageView imgReject = mFloatWindow.getDraggableFloatView().findViewById(R.id.img_reject);
      ImageView imgHangup = mFloatWindow.getDraggableFloatView().findViewById(R.id.img_receive);
      ImageLoadUtil.loadImageBasic(AppContextHolder.getApplication(),userInfo.getBasic().getPortraitUrl(), imgHeader);

      tvName.setText(userInfo.getBasic().getUserName());
      if (this.agoraCallMsg != null) {
        // A getIsVideo() value of 3 picks the video-call text, any other value the voice-call
        // text; with no call message a generic text is shown.
        tvStatus.setText(this.agoraCallMsg.getIsVideo() == 3 ? "向您发起视频通话" : "向您发起语音通话");
      } else {
        tvStatus.setText("向您发起通话");
      }
      if (!TextUtils.isEmpty(userInfo.getBasic().getPortraitUrl())) {
        ImageLoadUtil.loadImageSimple(this, userInfo.getBasic().getPortraitUrl(), imgHeader);
      }
      // When isAgora is true the call service is also asked to open the accept-call page, while
      // the floating window stays up.
      if (isAgora) {
        ARouter.getInstance()
            .navigation(ICallService.class)
            .goToAcceptCallPage(this.agoraCallMsg, userInfo,advId,true);
      }
      imgReject.setOnClickListener(
          v -> {
            // Cancels any auto-answer scheduled below that has not yet run.
            autoAnswerToken++;
            ARouter.getInstance().navigation(ICallService.class).stopChatCallRing();
            if (isAgora) {
              // Reads agoraCallMsg without a null check, so it must be set whenever isAgora is
              // true.
              CallInfoManager.getInstance().setAgoraChannel(agoraCallMsg.getChannelName());
              CallInfoManager.getInstance().setOrderId("");
              VoipCallManager.getInstance().callHangUp(false);
            }
            // stopSelf does not destroy a service that still has a bound client, so the window is
            // removed directly rather than left to onDestroy.
            ChatCallFloatService.this.stopSelf();
            removeAllView();
          });
      imgHangup.setOnClickListener(
          v -> ChatCallFloatService.this.answer());
      // The auto-answer switch is stored per account under the account id plus a fixed suffix, and
      // is off when the key is absent.
      if (CacheStore.getInstance().getBoolean(UserCache.getAccid() + "isInBackgroundAutoAnswer", false)) {
        // Example: the token is 0 when scheduled; a reject within 700 ms raises it to 1, so the
        // task compares 0 with 1 and skips answer().
        final int token = autoAnswerToken;
        TaskDispatcher.postMainDelayed(() -> {
            if (token == autoAnswerToken) {
              ChatCallFloatService.this.answer();
            }
        }, 700);
      }
    } else {
      ChatCallFloatService.this.stopSelf();
      removeAllView();
    }
  }

  /**
   * Opens CallChatActivity in receive mode with the same action and extras the notification's
   * answer button uses. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
   * context.
   */
  private void answer() {
    Intent receiveIntent = new Intent(AppContextHolder.getContext(), CallChatActivity.class);
    receiveIntent.setAction("FLAG_RECEIVE");
    receiveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle extras = new Bundle();
    extras.putInt("mCallState", 2);
    extras.putBoolean("isFromWindow", false);
    extras.putBoolean("fromNotice", true);
    receiveIntent.putExtras(extras);
    startActivity(receiveIntent);
    ChatCallFloatService.this.stopSelf();
    removeAllView();
  }

  public static FloatWindowManager getFloatWindow() {
    return mFloatWindow;
  }

  public static void setFloatWindow(FloatWindowManager floatWindow) {
    mFloatWindow = floatWindow;
  }

  public static void setUserInfo(PersonalDetail userInfo1) {
    userInfo = userInfo1;
  }

  /**
   * Static so it can be called without an instance; does nothing when no window was ever created.
   */
  public static void removeAllView() {
    if (mFloatWindow != null) {
            mFloatWindow.remove();
    }
  }

  public static void stop(Context context) {
    Intent intent = new Intent(context, ChatCallFloatService.class);
    context.stopService(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new MyBinder();
  }

  public class MyBinder extends Binder {
    public ChatCallFloatService getService() {
      return ChatCallFloatService.this;
    }

    /**
     * Stores every call field before the view is filled, because getPointView reads them.
     */
    public void showNotify(
            AgoraCallMsg agoraCallMsg, PersonalDetail user, boolean isAgora,String advId, CallParam callParam) {
      setUserInfo(user);
      ChatCallFloatService.setAgoraCallMsg(ChatCallFloatService.this,agoraCallMsg);
      ChatCallFloatService.setCallParam(ChatCallFloatService.this,callParam);
      ChatCallFloatService.setIsAgora(ChatCallFloatService.this,isAgora);
      ChatCallFloatService.setAdvId(ChatCallFloatService.this,advId);
      // A window that is missing, has no view, or whose view lacks the touchBt1 element is
      // replaced by one built from the receive layout with the application context.
      if (ChatCallFloatService.getFloatWindow() == null
          || ChatCallFloatService.getFloatWindow().getDraggableFloatView() == null
          || ChatCallFloatService.getFloatWindow()
              .getDraggableFloatView()
              .findViewById(R.id.touchBt1)
          == null) {
        setFloatWindow(FloatWindowManager.getInstance(AppContextHolder.getContext(), com.dp.call.R.layout.view_call_receive_float));
      }
      if (ChatCallFloatService.getFloatWindow() != null
          && ChatCallFloatService.getFloatWindow().getDraggableFloatView() != null) {
        refreshPointView(ChatCallFloatService.this);
      }
      // Refresh runs after the view is filled, so the window shows the new caller.
      if (getFloatWindow() != null) {
        getFloatWindow().refresh();
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The window is created as soon as the service starts, so showNotify usually reuses it unless
    // its view lacks the receive layout.
    mFloatWindow = FloatWindowManager.getInstance(this, com.dp.call.R.layout.view_call_receive_float);
  }

  @Override
  public void onDestroy() {
    // Takes down the window if it is still shown, covering a stop that came from outside the
    // button handlers.
    if (mFloatWindow != null) {
            mFloatWindow.remove();
    }
    super.onDestroy();
  }
}
