/*
 * Gathers class-and-initializer pairs in registration order and turns them into a
 * ViewModelFactory; build copies the list, so later addInitializer calls do not change factories
 * already built.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class FactoryBuilder {
    private val initializers = arrayListOf<InitializerEntry<*>>()

    fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (ViewModelExtras) -> T) {
        initializers += InitializerEntry(clazz.java, initializer)
    }
}
