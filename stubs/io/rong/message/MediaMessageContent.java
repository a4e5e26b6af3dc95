// Stand-in for RongCloud IM's media message base: in-memory IM written from the app's calls.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A message body that points at a file: its local copy and the remote copy once uploaded. */
public abstract class MediaMessageContent extends MessageContent {
    protected Uri localUri;
    protected Uri mediaUrl;
    protected String name;

    public MediaMessageContent() {
    }

    public MediaMessageContent(byte[] data) {
        super(data);
    }

    public Uri getLocalPath() {
        return localUri;
    }

    public void setLocalPath(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    static Uri parseUri(String value) {
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }

    static String uriText(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
