package com.base.lqlbasecode.ultility

import androidx.lifecycle.MutableLiveData
import fe.b_2
import ue.a_2

/**
 * One shared instance, so every caller uses the same publisher and the same deletePath.
 */
object RxBus {

    private val publisher = a_2.r<Any>()
    val deletePath:MutableLiveData<String> =MutableLiveData<String>()

    fun <T> listen(eventType: Class<T>): b_2<T> = publisher.l(eventType)

    fun publish(event: Any) {
        publisher.f(event)
    }


}
