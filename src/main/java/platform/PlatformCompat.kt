/*
 * Attaches exception to cause as suppressed: it invokes, on cause, the first public Throwable
 * method named addSuppressed, passing exception.
 */
package platform

/**
 * The platform-independent base: adds a suppressed exception through reflection, so it does
 * nothing where Throwable has no addSuppressed.
 */
open class PlatformCompat {
    open fun addSuppressedCompat(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
