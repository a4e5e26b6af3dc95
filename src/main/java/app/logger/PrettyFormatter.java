/*
 * Holds log formatting options as final public fields copied from a mutable Builder. Callers get a
 * Builder from newBuilder, change its public fields, then call build. build supplies a
 * DefaultAdapter when none was set and then invokes the constructor.
 */
package app.logger;

import static app.logger.Checks.checkNotNull;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Formatting options for log output, created through {@link Builder}.
 */
public class PrettyFormatter implements LogStrategy {

    private static final int METHOD_COUNT = 2;
    private static final int METHOD_OFFSET = 0;
    private static final boolean SHOW_THREAD_INFO = true;

    public final int methodCount;
    public final int methodOffset;
    public final boolean showThreadInfo;
    @NonNull
    public final FormatAdapter adapter;
    @Nullable
    public final String tag;

    /**
     * @return builder to configure the formatter options
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public PrettyFormatter(@NonNull Builder builder) {
        checkNotNull(builder);

        // Values are copied once here, so editing the builder after build leaves this formatter
        // unchanged.
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        showThreadInfo = builder.showThreadInfo;
        adapter = builder.adapter;
        tag = builder.tag;
    }

    public static class Builder {

        public int methodCount = METHOD_COUNT;
        public int methodOffset = METHOD_OFFSET;
        public boolean showThreadInfo = SHOW_THREAD_INFO;
        @Nullable
        public FormatAdapter adapter;
        @Nullable
        public String tag = "PRETTY_LOGGER";

        public Builder() {
        }

        /**
         * @return the customised formatter
         */
        @NonNull
        public PrettyFormatter build() {
            // This assigns to the builder itself, so a builder reused after build keeps the
            // DefaultAdapter rather than null.
            if (adapter == null) {
                adapter = new DefaultAdapter();
            }

            return new PrettyFormatter(this);
        }
    }
}
