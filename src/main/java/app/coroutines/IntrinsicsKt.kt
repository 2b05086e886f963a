/*
 * Turns a suspending lambda with a receiver into a continuation that starts the lambda when
 * resumed, without going through a dispatcher, and offers a helper that intercepts a continuation.
 * Compiled lambdas that are BaseContinuationImpl build their own state machine through create;
 * other lambdas are wrapped in RestrictedCoroutine when the context is empty and in
 * ContextCoroutine otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = probeCoroutineCreated(completion)
    return if (this is BaseContinuationImpl) {
        create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        if (context === EmptyCoroutineContext) {
            RestrictedCoroutine(
                probeCompletion as Continuation<Any?>,
                this as suspend Any?.() -> Any?,
                receiver
            )
        } else {
            ContextCoroutine(
                probeCompletion as Continuation<Any?>,
                context,
                this as suspend Any?.() -> Any?,
                receiver
            )
        }
    }
}

/**
 * Continuations that are not ContinuationImpl are returned unchanged.
 */
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
