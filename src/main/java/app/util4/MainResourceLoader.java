/*
 * Fetches main-screen resources from the server and stores them locally. Beauty settings go to
 * FaceBeautyManager. The emoji list goes to EmojiDataManager and UserCache, and its zip packages
 * are then queued for download. Tab icons are cached by their source url under "main_tab_icon",
 * with files in an icons folder under the storage base dir. When the server sends no icons, that
 * folder is deleted and MainTabChangeEvent is posted.
 */
package app.util4;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.main.BeautyVideoSetConfig;
import com.eltalin.base.network.entity.main.NavIconEntity;
import com.eltalin.base.richtext.entity.EmojiFatherBean;
import com.eltalin.base.rxbus.main.MainTabChangeEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.beauty.FaceBeautyManager;
import app.download.DownloadManager2;
import app.download.DownloadRegistry;
import app.download.StoragePaths;
import emoji.EmojiDataManager;
import app.util.CacheStore;
import app.util.GameFileUtil;

public class MainResourceLoader {


    public static void resetTabIcons() {

        clearTabIcons();
    }

    /**
     * Deletes the icons folder under the storage base dir, then posts MainTabChangeEvent so
     * subscribers learn the icon set changed.
     */
    public static void clearTabIcons() {
        String iconsPath = new File(StoragePaths.getBaseDir() + File.separator + "icons").getAbsolutePath();
        GameFileUtil.deleteFile(iconsPath, true);

        RxBus.getDefault().post(new MainTabChangeEvent());
    }



    public static void loadBeautyConfig() {
        BizLayer.getInstance().getMainModule().getBeautyVideoSetConfig(new AresSubscriber<BeautyVideoSetConfig>() {
            @Override
            public void onSuccess(BeautyVideoSetConfig res) {
                FaceBeautyManager.getInstance().saveSkinFromJson(res.getSetConfig());
            }
        });

    }

    /**
     * The list is stored in EmojiDataManager before downloadEmojiPackages runs, since that method
     * reads it back from there.
     */
    public static void loadEmojiList() {
        BizLayer.getInstance().getMessageModule().getEmojiList(1,new AresSubscriber<ArrayList<EmojiFatherBean>>() {


            @Override
            public void onSuccess(ArrayList<EmojiFatherBean> res) {

                EmojiDataManager.getInstance().setEmojiList(res);
                UserCache.saveEmojiList(res);
                downloadEmojiPackages();
            }
        });

    }


    public static void loadNavigationIcons() {

        BizLayer.getInstance().getMainModule().getNavigationIcon(new AresSubscriber<NavIconEntity>() {


            @Override
            public void onSuccess(NavIconEntity res) {
                // Stays empty on both reset paths, so an empty string is cached and the next
                // response with icons always downloads.
                String iconStorageValue="";
                if (res == null) {
                    resetTabIcons();
                } else if(res.icons!=null) {
                    String iconKey="main_tab_icon";
                    String cacheIconsStr= CacheStore.getInstance().getString(iconKey,"");
                    String apiUrl=res.icons.sourceUrl;
                    boolean needDownload=true;
                    File iconsDir = new File(StoragePaths.getBaseDir() + File.separator + "icons");
                    // Downloads when nothing is cached, the cached source url differs from the new
                    // one, or the icons folder is missing. The url is cached when the download is
                    // queued, so only the folder tells that its zip was fetched and unpacked.
                    if(!TextUtils.isEmpty(cacheIconsStr)){
                        NavIconEntity.Icon cacheIcons=JSON.parseObject(cacheIconsStr,NavIconEntity.Icon.class);
                        // Example: cached url same as the new one and folder present gives false,
                        // so no download; either a new url or a missing folder gives true.
                        needDownload=!cacheIcons.sourceUrl.equals(apiUrl) || !iconsDir.exists();
                    }


                    if (needDownload) {
                        // Older icons go first, so the folder stands again only once this url's
                        // zip is unpacked.
                        GameFileUtil.deleteFile(iconsDir.getAbsolutePath(), true);
                        DownloadManager2.getInstance()
                                .downloadToDefault(apiUrl, new MainTabChangeEvent());
                    }
                    // The whole icon entry is cached, though only its sourceUrl is compared on
                    // later loads.
                    iconStorageValue= JSON.toJSONString(res.icons);
                }else {
                    resetTabIcons();

                }
                CacheStore.getInstance().putString("main_tab_icon", iconStorageValue);

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });

    }

    /**
     * Adds every package's zip path to the shared pending list, then starts one downloadPending
     * pass for the whole batch.
     */
    public static void downloadEmojiPackages() {
        List<EmojiFatherBean> list = EmojiDataManager.getInstance().getEmojiList();
        for(int i=0;i<list.size();i++){
            EmojiFatherBean emojiFatherBean=list.get(i);
            DownloadRegistry.pendingUrls.add(emojiFatherBean.getZipPath());
        }
        DownloadManager2.getInstance().downloadPending();
    }
}
