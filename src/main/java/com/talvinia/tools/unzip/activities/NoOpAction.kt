/*
 * Singleton no-argument function object whose invoke does nothing.
 */
package com.talvinia.tools.unzip.activities

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
