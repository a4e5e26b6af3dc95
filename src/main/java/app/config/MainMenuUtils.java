package app.config;

import android.text.TextUtils;

import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.PackageUtils;

/**
 * The tabs of the main screen, by key ("menuNearby", "menuSayu", "menuChatRoom", "menuMsg",
 * "menuMine"), worked out from the server config: a channel and version listed in the app texts'
 * limits gets the limited set, a channel listed in closeChatRoomChannel gets no chat-room tab, and
 * while the system config hides the main menu (audit mode) the chat room shows in its shielded
 * form.
 */
public class MainMenuUtils {

    /** Index of the selected main tab. */
    public static int currentIndex = 0;

    private static String channel() {
        return PackageUtils.getMetaDataValue("UMENG_CHANNEL");
    }

    /**
     * True when this channel and version code are listed in the limits of the app texts.
     */
    public static boolean isVersionLimited() {
        List<AppTextMapEntity.LimitBean> limits = ConfigManager.getInstance().getAppTextMap().getLimits();
        if (limits == null || limits.isEmpty()) {
            return false;
        }
        String channel = channel();
        long versionCode = PackageUtils.getVersionCode(AppGlobals.context);
        for (AppTextMapEntity.LimitBean limit : limits) {
            if (limit != null && TextUtils.equals(limit.channel, channel) && limit.versionCode == versionCode) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFullVersion() {
        return !isVersionLimited();
    }

    public static boolean isAuditMode() {
        SystemConfigEntity config = ConfigManager.getInstance().getSystemConfig();
        return config != null && config.getHideMainMenu() == 1;
    }

    public static List<String> getMainMenu() {
        List<String> menu = new ArrayList<>();
        menu.add("menuNearby");
        if (isVersionLimited()) {
            menu.add("menuMsg");
            menu.add("menuMine");
            return menu;
        }
        menu.add("menuSayu");
        if (!ConfigManager.getInstance().getAppTextMap().getCloseChatRoomChannel().contains(channel())) {
            menu.add(isAuditMode() ? "menuChatRoomShield" : "menuChatRoom");
        }
        menu.add("menuMsg");
        menu.add("menuMine");
        return menu;
    }

    /**
     * Position of the tab with this key, -1 when it is not shown.
     */
    public static int indexOfMenu(String key) {
        return getMainMenu().indexOf(key);
    }

    public static boolean hasChatRoomMenu() {
        return getMainMenu().contains("menuChatRoom");
    }

    public static boolean hasChatRoomShieldMenu() {
        return getMainMenu().contains("menuChatRoomShield");
    }
}
