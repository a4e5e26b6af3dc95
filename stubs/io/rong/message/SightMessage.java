// Stand-in for RongCloud IM kit's short-video message: written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/** A short video: its file and duration in seconds. */
@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MediaMessageContent {
    private int duration;

    public SightMessage() {
    }

    public SightMessage(byte[] data) {
        super(data);
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String remote = json.optString("sightUrl", null);
            String local = json.optString("localPath", null);
            mediaUrl = remote == null ? null : Uri.parse(remote);
            localUri = local == null ? null : Uri.parse(local);
            duration = json.optInt("duration");
            setExtra(json.optString("extra", null));
        } catch (JSONException ignored) {
        }
    }

    public static SightMessage obtain(Uri localUri, int duration) {
        SightMessage message = new SightMessage();
        message.localUri = localUri;
        message.duration = duration;
        return message;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        // This stub sends only the file locations, the duration and extra, while the RongCloud
        // short-video message also sends a Base64 thumbnail, the file size and the file name.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("sightUrl", mediaUrl == null ? null : mediaUrl.toString());
            json.putOpt("localPath", localUri == null ? null : localUri.toString());
            json.put("duration", duration);
            json.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, new String(encode(), StandardCharsets.UTF_8));
    }

    public static final Creator<SightMessage> CREATOR = new Creator<SightMessage>() {
        @Override
        public SightMessage createFromParcel(Parcel source) {
            String json = ParcelUtils.readFromParcel(source);
            return new SightMessage(json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public SightMessage[] newArray(int size) {
            return new SightMessage[size];
        }
    };
}
