/*
 * Success handler that accepts a Unit result and does nothing.
 */
package com.talvinia.tools.unzip.fragments

internal object SuccessIgnorer
    : (Unit) -> Unit {
    override fun invoke(result: Unit) {
    }
}
