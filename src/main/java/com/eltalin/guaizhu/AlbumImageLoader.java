/*
 * Supplies image loading for the Album picker: a picked file is shown by its path, and any path or
 * URL goes through ImageLoadUtil with default_photo as the fallback.
 */
package com.eltalin.guaizhu;

import android.widget.ImageView;

import com.eltalin.imageloader.ImageLoadUtil;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class AlbumImageLoader implements AlbumLoader {
    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageLoadUtil.loadImageWithFallback(imageView.getContext(), url, imageView, R.mipmap.default_photo);
    }
}
