package app.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Checks {

    /**
     * Returns {@code param}, throwing a {@link NullPointerException} if it is null.
     */
    @NonNull
    public static <T> T checkNotNull(@Nullable T param) {
        // Returns the argument so it can be checked inline. The exception carries no message.
        if (param == null) {
            throw new NullPointerException();
        }

        return param;
    }
}
