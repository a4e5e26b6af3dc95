// Stand-in for RongCloud IM's voice message: in-memory IM written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MediaMessageContent {
    private int duration;

    public HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        super(data);
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaUrl = parseUri(json.optString("remoteUrl", null));
            localUri = parseUri(json.optString("localPath", null));
            duration = json.optInt("duration");
            setExtra(json.optString("extra", null));
        } catch (JSONException ignored) {
        }
    }

    protected HQVoiceMessage(Parcel in) {
        mediaUrl = parseUri(ParcelUtils.readFromParcel(in));
        localUri = parseUri(ParcelUtils.readFromParcel(in));
        duration = in.readInt();
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static HQVoiceMessage obtain(Uri localUri, int duration) {
        HQVoiceMessage message = new HQVoiceMessage();
        message.localUri = localUri;
        message.duration = duration;
        return message;
    }

    /**
     * Only the URIs, duration and extra go into the JSON; the base's user info, mention info and
     * burn-after-reading settings are dropped, unlike the RongCloud class, which encodes them as
     * well.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("remoteUrl", uriText(mediaUrl));
            json.putOpt("localPath", uriText(localUri));
            json.put("duration", duration);
            json.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** The uploaded copy; in this stand-in, the local file when nothing was uploaded. */
    public Uri getFileUrl() {
        return mediaUrl != null ? mediaUrl : localUri;
    }

    public void setFileUrl(Uri fileUrl) {
        this.mediaUrl = fileUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uriText(mediaUrl));
        ParcelUtils.writeToParcel(dest, uriText(localUri));
        dest.writeInt(duration);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel source) {
            return new HQVoiceMessage(source);
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };
}
