/*
 * Key-value extras looked up through typed ExtrasKey objects; EmptyExtras answers null for every
 * key.
 */
package app.viewmodel

abstract class ViewModelExtras {

    object EmptyExtras : ViewModelExtras() {
        override fun <T> get(key: ExtrasKey<T>) = null
    }

    val values: MutableMap<ExtrasKey<*>, Any?> = LinkedHashMap()

    abstract fun <T> get(key: ExtrasKey<T>): T?

    interface ExtrasKey<T>
}
