package navigator;

/**
 * Holds the navigation settings set at a screen's start; a later init replaces them.
 */
public class NavigatorManager {

    private static volatile NavigatorManager instance;
    private UserProfileNavigator.Params params;

    public static NavigatorManager getInstance() {
        if (instance == null) {
            synchronized (NavigatorManager.class) {
                if (instance == null) {
                    instance = new NavigatorManager();
                }
            }
        }
        return instance;
    }

    public void init(UserProfileNavigator.Params params) {
        this.params = params;
    }

    public UserProfileNavigator.Params getParams() {
        return params;
    }
}
