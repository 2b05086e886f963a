/*
 * Writable extras seeded with a copy of another extras' values; set overwrites by key and get
 * yields null for absent keys.
 */
package app.viewmodel

class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) : ViewModelExtras() {

    init {
        values.putAll(initialExtras.values)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: ExtrasKey<T>): T? = values[key] as? T

    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
