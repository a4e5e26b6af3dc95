/*
 * Shows up to 100 of the newest gallery images in a horizontal RecyclerView and keeps an ordered
 * selection of them. loadPhotos queries MediaStore on a background thread and posts the result to
 * the main thread, where the shown list is replaced and the adapter refreshed. Each cell shows its
 * photo and, when selected, its 1-based place in the selection. A tap goes to toggle, which
 * matches photos by path and redraws every cell. The selection list is kept apart from the loaded
 * list, so a reload leaves it untouched.
 */
package com.eltalin.message.widget.chatinput.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.imageloader.ImageLoadUtil;

import app.media.MediaItem;
import input.PanelCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input's strip of recent photos from the device gallery. A tap selects or deselects a
 * photo (the order of taps is the send order, shown as a number on the photo); the listener hears
 * onPanelShow after a photo is added and onPanelHide after one is removed.
 */
public class SelectPhotoView extends FrameLayout {

    /**
     * Cap on the number of gallery rows read per load.
     */
    private static final int MAX_PHOTOS = 100;

    /**
     * The photos shown, newest first, replaced whole on each load.
     */
    private final List<MediaItem> photos = new ArrayList<>();
    /**
     * Photos in tap order. Entries match the shown ones by path, not by object.
     */
    private final List<MediaItem> selected = new ArrayList<>();
    /**
     * Carries the query result back to the main thread, where the lists and the adapter are
     * touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PhotoAdapter adapter = new PhotoAdapter();
    private PanelCallback listener;
    /**
     * True from the start of a load until its result is applied; loadPhotos calls in between are
     * dropped.
     */
    private boolean loading;

    public SelectPhotoView(Context context) {
        this(context, null);
    }

    public SelectPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnFileSelectedListener(PanelCallback listener) {
        this.listener = listener;
    }

    /** The picked photos in the order they were tapped (never null). */
    public List<MediaItem> getSelectFiles() {
        // Returns the list itself, so a caller's changes alter the selection.
        return selected;
    }

    /** Clears the selection (after the photos were sent). */
    public void resetSelection() {
        selected.clear();
        // Every cell is redrawn so the numbers disappear; the listener is not told.
        adapter.notifyDataSetChanged();
    }

    /** Reads the newest gallery photos off the main thread and shows them. */
    public void loadPhotos() {
        if (loading) {
            return;
        }
        loading = true;
        // The thread holds the application context instead of the view's.
        final Context context = getContext().getApplicationContext();
        new Thread(() -> {
            final List<MediaItem> found = queryPhotos(context);
            mainHandler.post(() -> {
                loading = false;
                photos.clear();
                photos.addAll(found);
                // A selected photo that is gone from the gallery stays selected: it is sent as picked.
                adapter.notifyDataSetChanged();
            });
        }, "select-photo-load").start();
    }

    /**
     * Reads the rows newest first by date added and stops after MAX_PHOTOS: a gallery of 250
     * images gives 100 items. A null cursor gives an empty list, and a RuntimeException keeps the
     * rows read so far. The cursor is closed by try-with-resources.
     */
    private static List<MediaItem> queryPhotos(Context context) {
        List<MediaItem> result = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext() && result.size() < MAX_PHOTOS) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                // A row with an empty file path gets its content Uri, built from its id, as the
                // path instead.
                if (TextUtils.isEmpty(path)) {
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    path = uri.toString();
                }
                MediaItem item = new MediaItem(path, cursor.getString(2), null, 0L);
                item.setType(MediaItem.MediaType.Image);
                result.add(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return result;
    }

    private int indexOfSelected(MediaItem item) {
        for (int i = 0; i < selected.size(); i++) {
            // TextUtils.equals also treats two null paths as equal.
            if (TextUtils.equals(selected.get(i).getPath(), item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removing a photo shifts the later numbers down: with A, B and C selected, removing A turns B
     * into 1 and C into 2. That is why every cell is redrawn instead of one.
     */
    private void toggle(MediaItem item) {
        int index = indexOfSelected(item);
        if (index >= 0) {
            selected.remove(index);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onPanelHide();
            }
        } else {
            selected.add(item);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onPanelShow();
            }
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        PhotoHolder(FrameLayout root, ImageView image, TextView mark) {
            super(root);
            this.image = image;
            this.mark = mark;
        }
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout root = new FrameLayout(context);
            // The cell is as tall as the list, or 200 dp before the list is laid out, and three
            // quarters as wide: a 400 px tall list gives 300 px wide cells.
            int height = parent.getHeight() > 0 ? parent.getHeight() : (int) (200 * density);
            root.setLayoutParams(new RecyclerView.LayoutParams((int) (height * 0.75f), height));
            root.setPadding((int) (2 * density), 0, (int) (2 * density), 0);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView mark = new TextView(context);
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            mark.setBackgroundColor(0xCC8A6CFF);
            int size = (int) (22 * density);
            LayoutParams markParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
            markParams.setMargins(0, (int) (6 * density), (int) (6 * density), 0);
            root.addView(mark, markParams);
            return new PhotoHolder(root, image, mark);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            MediaItem item = photos.get(position);
            ImageLoadUtil.loadImageDefault(holder.itemView.getContext(), item.getPath(), holder.image);
            int index = indexOfSelected(item);
            // Selected photos show their place plus one; unselected ones show no number and take
            // the other background color.
            holder.mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.mark.setBackgroundColor(index >= 0 ? 0xCC8A6CFF : 0x66000000);
            // The click listener is bound again on each bind, so a recycled cell toggles the item
            // it shows now.
            holder.itemView.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
