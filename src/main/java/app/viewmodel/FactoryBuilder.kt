package app.viewmodel

import androidx.lifecycle.j0_2
import androidx.lifecycle.k0_2
import kotlin.reflect.KClass

class FactoryBuilder {
    private val initializers = arrayListOf<InitializerEntry<*>>()

    /**
     * Copies the current list, so initializers added after build() do not reach the returned
     * factory.
     */
    fun build(): k0_2.b_2 = ViewModelFactory(*initializers.toTypedArray())

    /**
     * Duplicates are kept. The factory uses the last one.
     */
    fun <T : j0_2> addInitializer(clazz: KClass<T>, initializer: (ViewModelExtras) -> T) {
        initializers += InitializerEntry(clazz.java, initializer)
    }
}
