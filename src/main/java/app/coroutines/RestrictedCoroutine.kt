/*
 * Runs a suspending lambda with a receiver, for a coroutine with an empty context, as a two-state
 * machine that passes itself to the lambda as its completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

internal class RestrictedCoroutine(
    completion: Continuation<Any?>,
    private val block: suspend Any?.() -> Any?,
    private val receiver: Any?
) : RestrictedContinuationImpl(completion) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow() // Rethrows if started with an exception
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // Reached only when the lambda suspended and later resumed this object; any further
            // resume errors.
            1 -> {
                label = 2
                result.getOrThrow() // This is the final result of block
            }
            else -> error("This coroutine had already completed")
        }
    }
}
