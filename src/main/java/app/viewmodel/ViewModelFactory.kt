package app.viewmodel

import androidx.lifecycle.j0_2
import androidx.lifecycle.k0_2

class ViewModelFactory(private vararg val initializers: InitializerEntry<*>) : k0_2.b_2 {
    // The last initializer registered for the class wins
    @Suppress("UNCHECKED_CAST")
    override fun <T : j0_2> a(modelClass: Class<T>, extras: ViewModelExtras): T =
        initializers.fold<InitializerEntry<*>, T?>(null) { value, entry ->
            if (entry.clazz == modelClass) (entry.initializer(extras) as? T) else value
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")

}
