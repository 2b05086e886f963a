/*
 * A process-wide event bus: publish pushes any object into one shared subject, and listen returns
 * only the events that are instances of the given class. Because a PublishSubject keeps no
 * history, a subscriber gets only events published after it subscribes. deletePath is a separate
 * LiveData holder for a path string.
 */
package com.base.lqlbasecode.ultility

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val publisher = PublishSubject.create<Any>()
    val deletePath:MutableLiveData<String> =MutableLiveData<String>()

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

    fun publish(event: Any) {
        publisher.onNext(event)
    }


}
