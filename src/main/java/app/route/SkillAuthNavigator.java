/*
 * Opens the audio authentication screen through ARouter, sending the title and category id as
 * string extras under the keys title and categoryId.
 */
package app.route;

import com.alibaba.android.arouter.launcher.ARouter;

@SuppressWarnings("unused")
public class SkillAuthNavigator {

    private static final String AUTHENTICATION_AUDIO_ACTIVITY = "/skill/AuthenticationAudioActivity";

    public static void openAuthenticationAudio(String title, String categoryId) {
        ARouter.getInstance().build(AUTHENTICATION_AUDIO_ACTIVITY).withString("title", title).withString("categoryId", categoryId).navigation();
    }
}
