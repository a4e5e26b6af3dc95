/*
 * Connects a voice file download to transcription: when the cache manager reports the download is
 * done, the stored file, extra data, view holder and messages go to the provider's static
 * transcription routine, and on an error the icon animation is stopped.
 */
package com.eltalin.message.custom;

import android.content.Context;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import download.FileCacheManager;

import io.rong.imkit.model.UiMessage;
import io.rong.message.HQVoiceMessage;

import java.io.File;

import org.json.JSONObject;

public class VoiceDownloadCallback implements FileCacheManager.DownloadCallback {
    private final VoiceMessageItemProvider provider;
    private final Context context;
    private final File file;
    private final JSONObject extra;
    private final VoiceMessageItemProvider.VoiceViewHolder holder;
    private final HQVoiceMessage voiceMessage;
    private final UiMessage uiMessage;

    public VoiceDownloadCallback(VoiceMessageItemProvider provider, Context context, File file, JSONObject extra, VoiceMessageItemProvider.VoiceViewHolder holder, HQVoiceMessage voiceMessage, UiMessage uiMessage) {
        this.provider = provider;
        this.context = context;
        this.file = file;
        this.extra = extra;
        this.holder = holder;
        this.voiceMessage = voiceMessage;
        this.uiMessage = uiMessage;
    }

    @Override
    public void onStart(long totalSize) {}

    @Override
    public void onSuccess(String filePath) {
        // Uses the File captured at construction, not the filePath handed to this callback.
        VoiceMessageItemProvider.transcribeVoice(context, file, extra, holder, voiceMessage, uiMessage);
    }

    @Override
    public void onProgress(int progress) { }

    @Override
    public void onError(String url, Throwable error) {
        // Stops the icon animation so the item no longer looks busy, then tells the user the
        // download, and so the transcription, failed.
        holder.voiceToTextIcon.clearAnimation();
        ToastUtil.showMessage("下载语音失败，转换失败");
    }
}
