/*
 * Builds ViewModels by matching the requested class exactly against registered entries and calling
 * their initializers with the given extras, or with EmptyExtras for the one-argument create.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: InitializerEntry<*>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, ViewModelExtras.EmptyExtras)

    // The last initializer registered for the class wins
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T =
        initializers.fold<InitializerEntry<*>, T?>(null) { value, entry ->
            if (entry.clazz == modelClass) (entry.initializer(extras) as? T) else value
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")

}
