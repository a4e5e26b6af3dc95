/*
 * The constructor registers this model with three IM singletons (connection status, store and user
 * data), and onCleared removes all three, so onCleared must run for those registrations to be
 * undone. A status of CONNECTED reloads the list through the abstract getConversationList. A store
 * change of a listed type drops any row whose conversation no longer exists, then reloads. The
 * copy-on-write list lets the loops in find, sort and onUserUpdate iterate a snapshot while
 * callbacks change the list.
 */
package com.eltalin.message;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.event.Event;
import io.rong.imkit.model.NoticeContent;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the conversation list of the message screens: the list itself, its LiveData, the refresh
 * events that stop the list's spinners and the connection notice. Subclasses load the pages. The
 * list is loaded again when the IM store changes a conversation, and user info updates reach the
 * registered listeners and the rows.
 */
public abstract class BaseConversationViewModel extends AndroidViewModel implements RongIMClient.ConnectionStatusListener, RongIMClient.StoreListener, RongUserInfoManager.UserDataObserver {

    /**
     * Called by onUserUpdate after every row has already taken the new info.
     */
    public interface OnUserUpdateListener {
        void onUserUpdate(UserInfo info);
    }

    public final Application application;

    /**
     * The types this model lists; isListedType filters store events against it, and
     * ConversationViewModel replaces it with a single type.
     */
    public Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE
    };

    public int pageSize = 100;

    /**
     * Copy-on-write, so each for-each here walks a snapshot and adds or removes during the walk do
     * not break it.
     */
    public CopyOnWriteArrayList<BaseUiConversation> conversationList = new CopyOnWriteArrayList<>();

    public MutableLiveData<List<BaseUiConversation>> conversationLiveData = new MutableLiveData<>();

    public MutableLiveData<Event.RefreshEvent> refreshLiveData = new MutableLiveData<>();

    public MutableLiveData<NoticeContent> noticeContentLiveData = new MutableLiveData<>();

    public List<OnUserUpdateListener> userUpdateListeners = new CopyOnWriteArrayList<>();

    public BaseConversationViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        // Each registration holds this instance until onCleared removes it.
        RongIMClient.getInstance().addConnectionStatusListener(this);
        RongIMClient.getInstance().addStoreListener(this);
        RongUserInfoManager.getInstance().addUserDataObserver(this);
    }

    /**
     * Within this class it is called only with both flags false, for a plain reload.
     */
    public abstract void getConversationList(boolean isLoadMore, boolean isRefresh);

    public LiveData<List<BaseUiConversation>> getConversationListLiveData() {
        return conversationLiveData;
    }

    public LiveData<Event.RefreshEvent> getRefreshEventLiveData() {
        return refreshLiveData;
    }

    public MutableLiveData<NoticeContent> getNoticeContentLiveData() {
        return noticeContentLiveData;
    }

    public void addUserUpdateListener(OnUserUpdateListener listener) {
        // contains compares with equals, so a listener added twice is kept once; null is ignored.
        if (listener != null && !userUpdateListeners.contains(listener)) {
            userUpdateListeners.add(listener);
        }
    }

    public void removeUserUpdateListener(OnUserUpdateListener listener) {
        userUpdateListeners.remove(listener);
    }

    /**
     * The row of a conversation; gathered selects the rows that group a whole conversation type.
     */
    public BaseUiConversation findConversationFromList(Conversation.ConversationType type, String targetId, boolean gathered) {
        for (BaseUiConversation uiConversation : conversationList) {
            // Gathered rows match by type alone and ignore targetId. Plain rows need both the type
            // and an equal non-null targetId, so a null targetId matches nothing.
            if (gathered) {
                if (uiConversation instanceof GatheredConversation && uiConversation.mCore.getConversationType() == type) {
                    return uiConversation;
                }
            } else if (!(uiConversation instanceof GatheredConversation) && uiConversation.mCore.getConversationType() == type
                    && uiConversation.mCore.getTargetId() != null && uiConversation.mCore.getTargetId().equals(targetId)) {
                return uiConversation;
            }
        }
        return null;
    }

    /**
     * Pinned conversations first, then the newest first.
     */
    public void sort() {
        // Sorts a plain copy, then writes the order back into the shared list.
        List<BaseUiConversation> sorted = new ArrayList<>(conversationList);
        Collections.sort(sorted, (a, b) -> {
            // Example: pinned sent at 10 comes before unpinned sent at 50. Two unpinned rows sent
            // at 10 and 50 come out as 50, then 10.
            if (a.mCore.isTop() != b.mCore.isTop()) {
                return a.mCore.isTop() ? -1 : 1;
            }
            return Long.compare(b.mCore.getSentTime(), a.mCore.getSentTime());
        });
        conversationList.clear();
        conversationList.addAll(sorted);
    }

    /**
     * Removes the app's shown notifications (the message screens call it when shown).
     */
    public void clearAllNotification() {
        // cancelAll removes every notification this app has posted, not only message ones.
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    public boolean isListedType(Conversation.ConversationType type) {
        for (Conversation.ConversationType listed : conversationTypes) {
            if (listed == type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatus status) {
        // A new notice each time. CONNECTED only hides the notice, and every other status,
        // including disconnect states, shows one.
        NoticeContent content = new NoticeContent();
        if (status == RongIMClient.ConnectionStatus.CONNECTED) {
            content.setShowNotice(false);
        } else if (status == RongIMClient.ConnectionStatus.CONNECTING) {
            content.setContent("连接中...");
            content.setShowNotice(true);
        } else {
            content.setContent("连接已断开");
            content.setShowNotice(true);
        }
        // postValue can be called from any thread; the observers get it on the main thread.
        noticeContentLiveData.postValue(content);
        if (status == RongIMClient.ConnectionStatus.CONNECTED) {
            // Reloads after reconnecting, so the rows catch up with changes missed while offline.
            getConversationList(false, false);
        }
    }

    @Override
    public void onMessageChanged(Message message) {
    }

    @Override
    public void onConversationChanged(Conversation.ConversationType type, String targetId) {
        if (isListedType(type)) {
            // A removed conversation leaves the rows here: the reload only adds and updates rows.
            BaseUiConversation removed = findConversationFromList(type, targetId, false);
            // A row is dropped only when the store no longer returns its conversation; a
            // conversation that still exists is just reloaded below.
            if (removed != null && RongIMClient.getInstance().getConversation(type, targetId) == null) {
                conversationList.remove(removed);
                // Posts the same list instance, so observers read its current contents.
                conversationLiveData.postValue(conversationList);
            }
            getConversationList(false, false);
        }
    }

    @Override
    public void onUserUpdate(UserInfo info) {
        // A null info is dropped before it reaches either the rows or the listeners.
        if (info == null) {
            return;
        }
        for (BaseUiConversation uiConversation : conversationList) {
            // The rows are updated before the listeners run, so listeners that read the rows see
            // the new info.
            uiConversation.onUserInfoUpdate(info);
        }
        for (OnUserUpdateListener listener : userUpdateListeners) {
            listener.onUserUpdate(info);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        RongIMClient.getInstance().removeConnectionStatusListener(this);
        RongIMClient.getInstance().removeStoreListener(this);
        RongUserInfoManager.getInstance().removeUserDataObserver(this);
        // Emptying the list means no listener is called after the model is cleared.
        userUpdateListeners.clear();
    }
}
