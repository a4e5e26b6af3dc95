package t8;

import com.eltalin.base.network.entity.vip.VipRechargeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries the item picked on the coin and SVIP recharge pages to the registered recharge dialogs.
 */
public class RechargeBus {

    public interface Listener {
        void resetCoin(VipRechargeEntity entity);

        void resetSvip(VipRechargeEntity entity);
    }

    public static volatile RechargeBus instance;

    public final List<Listener> listeners = new ArrayList<>();

    public static RechargeBus getInstance() {
        if (instance == null) {
            synchronized (RechargeBus.class) {
                if (instance == null) {
                    instance = new RechargeBus();
                }
            }
        }
        return instance;
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void selectCoin(VipRechargeEntity entity) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.resetCoin(entity);
        }
    }

    public void selectSvip(VipRechargeEntity entity) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.resetSvip(entity);
        }
    }
}
