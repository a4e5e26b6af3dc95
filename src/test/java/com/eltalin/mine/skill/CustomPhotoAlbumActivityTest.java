/*
 * Adds a photo to the greeting album through the album library's picker, then checks on a new
 * launch that the server lists exactly one entry, whose address is the uploaded copy. A second
 * test deletes the just-added photo and expects an empty list. pickPhoto hands a temporary file to
 * the static AlbumActivity.sResult callback, so it only works after btn_add_photo has started the
 * picker.
 */
package com.eltalin.mine.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import host.AppHost;

/**
 * A photo picked for the greeting album is uploaded and saved for review; the album opened again
 * lists it from the server (the uploaded address, not the picked file).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomPhotoAlbumActivityTest {

    @Test
    public void pickedPhotoIsSavedAndListedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000101"));

        Activity album = open(app);
        AppHost.find(album, "btn_add_photo").performClick();
        AppHost.settle();
        // pickPhoto calls this callback, so it must be present here.
        assertNotNull("the album picker is started", AlbumActivity.sResult);
        File photo = pickPhoto("greet");
        assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        // Finished so the next open builds a new screen that loads the list from the server.
        album.finish();

        Activity again = open(app);
        RecyclerView photos = (RecyclerView) AppHost.find(again, "photo_rv");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) photos.getAdapter();
        // Exactly one entry means the photo was saved once.
        assertEquals(1, adapter.getData().size());
        String url = ((CustomizeGreetMsg) adapter.getData().get(0)).getUrl();
        // the uploaded copy's address under the album's upload folder, not the picked file
        assertTrue(url, url.contains("custom_album") && !url.equals(photo.getPath()));
    }

    @Test
    public void deletedNewPhotoIsGoneFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // This test skips agreeOnFirstStart and launches the album by intent rather than by its
        // route.
        UserCache.saveLoginInfo(AppHost.signIn("13800000102"));

        Activity album = AppHost.launch(new Intent(app, CustomPhotoAlbumActivity.class));
        AppHost.find(album, "btn_add_photo").performClick();
        AppHost.settle();
        pickPhoto("greet");
        // the photo just added is deleted at once, and the deletion confirmed
        RecyclerView photos = (RecyclerView) AppHost.find(album, "photo_rv");
        // Position 0 is the only photo, the one just added.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(com.eltalin.mine.R.id.iv_delete).performClick();
        AppHost.settle();
        // Confirms the deletion dialog.
        AppHost.find(album, "submint_tv").performClick();
        AppHost.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        album.finish();

        Activity again = AppHost.launch(new Intent(app, CustomPhotoAlbumActivity.class));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) AppHost.find(again, "photo_rv")).getAdapter();
        // An empty list on a new launch shows the deletion reached the server.
        assertEquals(0, adapter.getData().size());
    }

    /** The started picker hands back one photo file as the album library does; returns it once the app settled. */
    public static File pickPhoto(String name) throws Exception {
        // Four bytes make the file non-empty for the upload.
        File photo = File.createTempFile(name, ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        AlbumFile picked = new AlbumFile();
        picked.setPath(photo.getPath());
        picked.setMediaType(AlbumFile.TYPE_IMAGE);
        ArrayList<AlbumFile> choice = new ArrayList<>();
        choice.add(picked);
        // Needs AlbumActivity.sResult set by an earlier add-photo click; otherwise this throws
        // NullPointerException.
        AlbumActivity.sResult.onAction(choice);
        // Ten settle rounds give the upload and the save that follows it time to finish.
        for (int i = 0; i < 10; i++) {
            AppHost.settle();
        }
        return photo;
    }

    /**
     * Clears recorded starts, starts the album by its route and launches the intent that start
     * recorded.
     */
    private static Activity open(Application app) throws Exception {
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/skill/CustomPhotoAlbumActivity").navigation();
        return AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
