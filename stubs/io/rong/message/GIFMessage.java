// Stand-in for RongCloud IM's GIF message: in-memory IM written from the app's calls.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

@MessageTag(value = "RC:GIFMsg", flag = MessageTag.ISCOUNTED)
public class GIFMessage extends MediaMessageContent {
    private int width;
    private int height;
    private long gifDataSize;

    public GIFMessage() {
    }

    public GIFMessage(byte[] data) {
        super(data);
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            mediaUrl = parseUri(json.optString("remoteUrl", null));
            localUri = parseUri(json.optString("localPath", null));
            width = json.optInt("width");
            height = json.optInt("height");
            gifDataSize = json.optLong("gifDataSize");
            setExtra(json.optString("extra", null));
        } catch (JSONException ignored) {
        }
    }

    /**
     * The parcel form carries only the media URIs, size fields and extra; the user info and
     * mention info the RongCloud class also parcels are not kept.
     */
    protected GIFMessage(Parcel in) {
        mediaUrl = parseUri(ParcelUtils.readFromParcel(in));
        localUri = parseUri(ParcelUtils.readFromParcel(in));
        width = in.readInt();
        height = in.readInt();
        gifDataSize = in.readLong();
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public static GIFMessage obtain(Uri localUri) {
        GIFMessage message = new GIFMessage();
        message.localUri = localUri;
        return message;
    }

    /**
     * encode and the byte constructor carry only the fields shown; the base's user info, mention
     * info and burn-after-reading settings are lost on the way, whereas the RongCloud message
     * classes also write them into the same JSON.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("remoteUrl", uriText(mediaUrl));
            json.putOpt("localPath", uriText(localUri));
            json.put("width", width);
            json.put("height", height);
            json.put("gifDataSize", gifDataSize);
            json.putOpt("extra", getExtra());
        } catch (JSONException ignored) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getGifDataSize() {
        return gifDataSize;
    }

    public void setGifDataSize(long gifDataSize) {
        this.gifDataSize = gifDataSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, uriText(mediaUrl));
        ParcelUtils.writeToParcel(dest, uriText(localUri));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(gifDataSize);
        ParcelUtils.writeToParcel(dest, getExtra());
    }

    public static final Creator<GIFMessage> CREATOR = new Creator<GIFMessage>() {
        @Override
        public GIFMessage createFromParcel(Parcel source) {
            return new GIFMessage(source);
        }

        @Override
        public GIFMessage[] newArray(int size) {
            return new GIFMessage[size];
        }
    };
}
