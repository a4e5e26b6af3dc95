package app.beauty;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppContextHolder;

/**
 * The beauty SDK's licence pack. It is shipped as the asset "faceunity/authpack"; without it the
 * pack is empty and the SDK's registration fails, so beauty stays off.
 */
public final class LicenseProvider {

    static final String ASSET = "faceunity/authpack";

    private LicenseProvider() {
    }

    public static byte[] getLicense() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return new byte[0];
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }
}
