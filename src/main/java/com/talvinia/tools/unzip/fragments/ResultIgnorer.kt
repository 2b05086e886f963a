/*
 * Result handler that accepts a Unit result and does nothing with it.
 */
package com.talvinia.tools.unzip.fragments

internal object ResultIgnorer
    : (Unit) -> Unit {
    override fun invoke(result: Unit) {}
}
