/*
 * A shared instance whose defaultContext builds a new EmptyContext, reporting size zero, on every
 * call.
 */
package platform

import app.coroutines2.EmptyContext

class EmptyContextProvider {
    /** A context that holds nothing. */
    fun defaultContext(): EmptyContext = object : EmptyContext() {
        override fun size(): Int = 0
    }

    companion object {
        val instance = EmptyContextProvider()
    }
}
