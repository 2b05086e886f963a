/*
 * Error handler that discards whatever Throwable it is given, doing nothing.
 */
package com.talvinia.tools.unzip.fragments

internal object ErrorIgnorer
    : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
