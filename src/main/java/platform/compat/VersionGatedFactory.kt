/*
 * Picks the random source behind Kotlin's default Random. On API 34 or newer, or when the SDK
 * level can't be read, it uses a thread-local generator; otherwise it falls back to the inherited
 * default.
 */
package platform.compat

import kotlin.random.Random

/**
 * Uses [aj.a] on SDK 34 and newer, or when the SDK level cannot be read.
 */
open class VersionGatedFactory : kotlin.internal.jdk7.JDK7PlatformImplementations() {
    private val isNewerAndroid: Boolean
        get() {
            val versionCode = versionGuard.sdkVersion ?: return true
            return versionCode >= boundaryThreshold
        }

    override fun defaultPlatformRandom(): Random {
        return if (isNewerAndroid) {
            kotlin.random.jdk8.PlatformThreadLocalRandom()
        } else {
            super.defaultPlatformRandom()
        }
    }

    object versionGuard {
        /**
         * The SDK level is read once by reflection, when versionGuard is first used. Any
         * reflection failure, or a level of zero or below, gives null, which takes the newer path.
         */
        val sdkVersion: Int? = run {
            val match = runCatching {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                sdkIntField.get(null) as? Int
            }.getOrNull()
            match?.takeIf { it > 0 }
        }
    }

    companion object {
        /**
         * 0x22 is 34.
         */
        private const val boundaryThreshold = 0x22
    }
}
