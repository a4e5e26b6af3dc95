package com.eltalin.main;

import android.os.Bundle;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.user.TodayFateEntry;
import com.eltalin.base.rxbus.main.MainTaskEvent;

import app.dialog5.TodayFateDialog;
import app.util.CacheStore;

/**
 * Handles the response for today's fate list on the main screen. When the entry and its fate list
 * are non-empty, it puts the entry in a bundle, saves the given dateKey under today_fate_dialog in
 * CacheStore, and shows a TodayFateDialog over the activity from getFlowActivity. A null or empty
 * result posts a MainTaskEvent so the main-screen sequence continues, and so does an error once
 * the superclass has handled it.
 */
public class TodayFateSubscriber extends AresSubscriber<TodayFateEntry> {
    public final MainActivity activity;
    public final String dateKey;

    public TodayFateSubscriber(MainActivity activity,String dateKey) {
        this.activity = activity;
        this.dateKey = dateKey;
    }

    @Override
    public void onSuccess(TodayFateEntry todayFateEntry) {
            if(todayFateEntry != null && todayFateEntry.getFateList() != null && todayFateEntry.getFateList().size()>0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("fateEntry", todayFateEntry);
                CacheStore.getInstance().put("today_fate_dialog",dateKey);
                BaseDialogFragment.showDialog(MainActivity.getFlowActivity(activity),TodayFateDialog.class, bundle);
            }else{
                RxBus.getDefault().post(new MainTaskEvent());
            }
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
        RxBus.getDefault().post(new MainTaskEvent());
    }
}
