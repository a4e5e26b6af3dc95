package com.eltalin.main;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTaskEvent;

import io.reactivex.functions.Consumer;

/**
 * Posts a MainTaskEvent on RxBus each time it accepts a value, whatever the Boolean is, so the
 * main-screen task sequence moves on.
 */
public class MainTaskConsumer implements Consumer<Boolean> {
    public final MainActivity activity;

    public MainTaskConsumer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        RxBus.getDefault().post(new MainTaskEvent());
    }
}
