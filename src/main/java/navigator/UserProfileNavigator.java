package navigator;

/**
 * Start-up settings of the page navigation the music screens use. InitParams collects them;
 * NavigatorManager.init takes the built set.
 */
public class UserProfileNavigator {

    /** The built, read-only settings. */
    public static class Params {
        public final boolean enabled;

        Params(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class InitParams {
        private boolean enabled = true;

        public InitParams setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Params build() {
            return new Params(enabled);
        }
    }
}
