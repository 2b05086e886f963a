/*
 * Defines an abstract context that reports a size, plus a shared Default instance whose size comes
 * from the provider-supplied empty context and which Java serialization resolves back to Default.
 */
package app.coroutines2

import platform.EmptyContextProvider
import java.io.Serializable

abstract class EmptyContext {

    abstract fun size(): Int

    companion object {
        val Default: EmptyContext = EmptyContextSingleton()
        val empty: EmptyContext = EmptyContextProvider.instance.defaultContext()
    }

    class EmptyContextSingleton : EmptyContext(), Serializable {
        // Serialized as a stand-in that resolves back to the shared instance
        private fun writeReplace(): Any = SerializedForm

        /**
         * Reads empty on each call, so Default always mirrors the provider's context.
         */
        override fun size(): Int = empty.size()

        private object SerializedForm : Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = Default
        }
    }
}
