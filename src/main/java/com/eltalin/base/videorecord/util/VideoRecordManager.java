/*
 * Lazily created singleton that relays two kinds of video-recording events to listeners. Upload
 * results fan out to every listener registered under a string tag, and music selections go to a
 * single settable listener. Callers register or unregister by tag, and whoever produces the events
 * calls onUploadVideo or onSelectMusic on the shared instance.
 */
package com.eltalin.base.videorecord.util;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class VideoRecordManager {
    private static VideoRecordManager videoRecordManager;

    public static final int DRAFT = 0;
    public static final int PUBLISH = 1;
    public static final int AUTHEN = 2;

    public interface OnUploadVideoListener {
        void onUploadVideo(int status, String localVideoPath, int errorCode, String errorMsg);
    }

    public interface OnSelectMusicListener {
        void onSelectMusic(File file,int index);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PostType{}

    private HashMap<String, OnUploadVideoListener> listenerHashMap = new HashMap<>();
    private OnSelectMusicListener onSelectMusicListener;
    private VideoRecordManager() {
    }

    /**
     * The instance is created on the first call and the stored object is returned by later calls.
     */
    public static VideoRecordManager getInstance() {
        if (videoRecordManager == null) {
            videoRecordManager = new VideoRecordManager();
        }
        return videoRecordManager;
    }

    /**
     * With no listener set, the selection is silently dropped.
     */
    public void onSelectMusic(File file,int index){
        if(onSelectMusicListener != null) {
            onSelectMusicListener.onSelectMusic(file,index);
        }
    }

    /**
     * The loop walks a copy of the keys, so a listener that registers or unregisters during its
     * callback does not disturb iteration. Each lookup still goes to the live map, so a tag
     * removed mid-loop returns null and is skipped.
     */
    public void onUploadVideo(int status, String localVideoPath, int errorCode, String errorMsg) {
        if(listenerHashMap.isEmpty()){
            return;
        }
        for(String key : new HashMap<>(listenerHashMap).keySet()){
            OnUploadVideoListener onUploadVideoListener = listenerHashMap.get(key);
            if(onUploadVideoListener != null){
                onUploadVideoListener.onUploadVideo(status,localVideoPath,errorCode,errorMsg);
            }
        }
    }

    /**
     * The first listener registered for a tag is kept. A second register with the same tag is
     * ignored, so unRegister the tag first to replace it.
     */
    public void register(String tag,OnUploadVideoListener onUploadVideoListener){
        if(!listenerHashMap.containsKey(tag)) {
            listenerHashMap.put(tag, onUploadVideoListener);
        }
    }

    /**
     * Nothing happens if the tag is not registered.
     */
    public void unRegister(String tag){
        if(listenerHashMap.containsKey(tag)){
            listenerHashMap.remove(tag);
        }
    }

    public void setOnSelectMusicListener(OnSelectMusicListener onSelectMusicListener) {
        this.onSelectMusicListener = onSelectMusicListener;
    }

}
