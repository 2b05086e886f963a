package app.compat

import platform.PlatformCompat

/**
 * Hỗ trợ suppressed exceptions theo API level.
 *
 * - SDK >= 19 (hoặc không chạy trên Android): dùng Throwable.addSuppressed
 * - SDK < 19: dùng cách xử lý của lớp cha
 */
open class SuppressionCompat() : PlatformCompat() {
    override fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(19)) {
            // API 19+ -> dùng JDK7 addSuppressed
            cause.addSuppressed(exception)
        } else {
            // API <= 18 -> để lớp cha xử lý
            super.addSuppressedCompat(cause, exception)
        }
    }

    private fun isAtLeastSdk(sdk: Int): Boolean {
        val build = SdkVersion.sdkInt
        // Nếu build == null (không chạy trên Android), coi như "không chặn"
        return build == null || build >= sdk
    }

    /**
     * Read once by reflection so this class also loads off Android. The value is null when the
     * Build class or its SDK_INT field is missing or unreadable, or when it is not a positive Int.
     */
    private object SdkVersion {
        val sdkInt: Int? = run {
            val buildClass = try {
                Class.forName("android.os.Build\$VERSION")
            } catch (_: Throwable) {
                null
            }
            buildClass?.let { cls ->
                try {
                    val v = cls.getField("SDK_INT").get(null)
                    if (v is Int && v > 0) v else null
                } catch (_: Throwable) {
                    null
                }
            }
        }
    }
}
