/*
 * Opens the recharge and membership web pages. Before opening a page that needs the system
 * configuration, it fetches that configuration if ConfigManager has none and stores the JSON in
 * CacheStore under "SystemConfigEntity". The "isFormCallChat" flag in CacheStore is passed to the
 * router and then reset, so it applies to one page opening only.
 */
package app.util4;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;

import app.config.ConfigManager;
import app.route.MainRouter;
import app.util.CacheStore;

public class RechargeNavigator {
    public static void showRechargePage(int rechargeType) {
        // Defaults to diamondOnly = true, so type 6 opens the diamond page and type 0 opens the
        // U-coin page.
        showRechargePageForType(rechargeType, true);
    }

    public static void showRechargePageForType(int rechargeType, boolean diamondOnly) {
        // Only types 6 and 0 update the tracked page name; other types leave it unchanged.
        if (rechargeType == 6) {
            PageTracker.getInstance().setCurrentPageName("钻石充值页面");
        } else if (rechargeType == 0) {
            PageTracker.getInstance().setCurrentPageName("U币充值页面");
        }
        // openRechargeUrl dereferences getSystemConfig(), so the direct path is taken only when it
        // is non-null; otherwise the config is fetched and stored first.
        if (ConfigManager.getInstance().getSystemConfig() == null) {
            BizLayer.getInstance().getSystemModule().getSysConfig(new AresSubscriber<SystemConfigEntity>() {
                @Override
                public void onSuccess(SystemConfigEntity systemConfigEntity) {
                    CacheStore.getInstance().put("SystemConfigEntity", JSON.toJSONString(systemConfigEntity));
                    RechargeNavigator.openRechargeWithFlags(rechargeType, diamondOnly);
                }
            });
        } else {
            openRechargeUrl(rechargeType, diamondOnly);
        }
    }

    public static void openRechargeWithFlags(int rechargeType, boolean diamondOnly) {
        openRechargeUrl(rechargeType, diamondOnly);
    }

    public static void openRechargeUrl(int rechargeType, boolean diamondOnly) {
        Boolean isFormCallChat = CacheStore.getInstance().get("isFormCallChat", false);
        // Type 0, or any type with diamondOnly false, opens the U-coin URL with the type appended:
        // type 6 with diamondOnly false gives "<url>?rid=6".
        if (rechargeType == 0 || !diamondOnly) {
            MainRouter.openAppWebOther(ConfigManager.getInstance().getSystemConfig().getRechangeUbiUrl() + "?rid=" + rechargeType, isFormCallChat);
        } else {
            MainRouter.openTransWebOrStack(ConfigManager.getInstance().getSystemConfig().getRechangeDiamondUrl(), null, isFormCallChat);
        }
        // Reset after use, so the next opening is not marked as coming from a call chat unless the
        // flag is set again.
        CacheStore.getInstance().put("isFormCallChat", false);
    }

    public static void showMemberPage() {
        openMemberPageUrl();
    }

    public static void openMemberPageUrl() {
        // A fixed path, so this does not read the system configuration.
        MainRouter.openWeb("/show/page/j_member");
    }

    public static void showMemberPageOnLoad() {
        // Uses the same fetch-first check as recharge before opening the member page.
        if (ConfigManager.getInstance().getSystemConfig() == null) {
            BizLayer.getInstance().getSystemModule().getSysConfig(new AresSubscriber<SystemConfigEntity>() {
                @Override
                public void onSuccess(SystemConfigEntity systemConfigEntity) {
                    CacheStore.getInstance().put("SystemConfigEntity", JSON.toJSONString(systemConfigEntity));
                    RechargeNavigator.showMemberPage();
                }
            });
        } else {
            openMemberPageUrl();
        }
    }
}
