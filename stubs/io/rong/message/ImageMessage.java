// Stand-in for RongCloud IM's image message: in-memory IM written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    public ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        super(data);
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaUrl = parseUri(json.optString("imageUri", null));
            localUri = parseUri(json.optString("localPath", null));
            thumUri = parseUri(json.optString("thumbUri", null));
            full = json.optBoolean("full", false);
            setExtra(json.optString("extra", null));
        } catch (JSONException ignored) {
        }
    }

    protected ImageMessage(Parcel in) {
        mediaUrl = parseUri(ParcelUtils.readFromParcel(in));
        localUri = parseUri(ParcelUtils.readFromParcel(in));
        thumUri = parseUri(ParcelUtils.readFromParcel(in));
        full = in.readInt() == 1;
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        message.full = isFull;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // This stub sends the thumbnail as a URI string under thumbUri, while the RongCloud
            // image message sends the thumbnail image itself, Base64-encoded, in its content
            // field.
            json.putOpt("imageUri", uriText(mediaUrl));
            json.putOpt("localPath", uriText(localUri));
            json.putOpt("thumbUri", uriText(thumUri));
            json.put("full", full);
            json.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    /** The uploaded copy; in this stand-in, the local file when nothing was uploaded. */
    public Uri getRemoteUri() {
        return mediaUrl != null ? mediaUrl : localUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.mediaUrl = remoteUri;
    }

    public boolean isFull() {
        return full;
    }

    public void setIsFull(boolean full) {
        this.full = full;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uriText(mediaUrl));
        ParcelUtils.writeToParcel(dest, uriText(localUri));
        ParcelUtils.writeToParcel(dest, uriText(thumUri));
        dest.writeInt(full ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel source) {
            return new ImageMessage(source);
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
