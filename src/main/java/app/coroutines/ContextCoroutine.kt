@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContextCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: suspend Any?.() -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    /**
     * The label goes 0, then 1, then 2, so a third resume fails via error.
     */
    private var label = 0

    /**
     * Unlike RestrictedCoroutine, this carries the caller's context, so it can be intercepted.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            result.getOrThrow() // Rethrows if started with an exception
            // `this` is passed as a completion for the nested coroutine
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
        }
        1 -> {
            label = 2
            result.getOrThrow() // This is the result
        }
        else -> error("This coroutine had already completed")
    }
}
