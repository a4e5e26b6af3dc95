/*
 * Shows a horizontal row of PK boss seats in a RecyclerView backed by PkSeatAdapter. setMode
 * builds a fresh adapter over three empty seats and sets the scroll direction. setPkSeatInfoList
 * pads the given list to three and replaces the shown seats, creating a mode-1 adapter first if
 * none exists. A tap reports the seat's uid, but only for seats that have one.
 */
package com.eltalin.room.widget;

import app.chatroom.adapter.PkSeatAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPkSeatView extends LinearLayout {

    public PkSeatAdapter adapter;
    public View contentView;
    public RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; the click handler indexes it by adapter position.
     */
    public List<PkBossSeatResponse.Seat> seats = new ArrayList<>();
    public final int seatCount = 3;
    /**
     * Mode 1 lays the row out reversed; the mode is also passed to the adapter.
     */
    public int mode = 1;

    public OnSeatClickListener itemClickListener;

    public void setOnItemClickListener(OnSeatClickListener seatClickListener) {
        this.itemClickListener = seatClickListener;
    }

    public VideoPkSeatView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initViews(context);
    }

    public final void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_pk_seat, this, true);
        recyclerView = contentView.findViewById(R.id.rv_pk_seat);
    }

    public void setMode(int mode) {
        // Rebuilds the adapter and click handler each call, resetting the row to three empty
        // placeholder seats.
        this.mode = mode;
        seats.clear();
        for (int i = 0; i < seatCount; i++) {
            seats.add(new PkBossSeatResponse.Seat());
        }
        adapter = new PkSeatAdapter(this.mode);
        adapter.setList(seats);
        recyclerView.setAdapter(adapter);
        // Reverse layout only in mode 1, so the first seat sits at the far end of the row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, mode == 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (itemClickListener != null) {
                    // Empty placeholder seats have no uid and their taps are ignored.
                    if (!TextUtils.isEmpty(seats.get(i).getUid())) {
                        itemClickListener.onSeatClick(seats.get(i).getUid());
                    }
                }
            }
        });
    }

    public void setPkSeatInfoList(List<PkBossSeatResponse.Seat> resources) {
        // A row without an adapter is built in mode 1 first; a null list then leaves the current
        // seats unchanged.
        if (adapter == null) {
            setMode(1);
        }
        if (resources == null)
            return;
        // Pads the caller's own list in place up to three; longer lists are kept whole.
        while (resources.size() < seatCount) {
            resources.add(new PkBossSeatResponse.Seat());
        }
        seats.clear();
        seats.addAll(resources);
        adapter.setList(seats);
    }

    public interface OnSeatClickListener {
        void onSeatClick(String uid);
    }

}
