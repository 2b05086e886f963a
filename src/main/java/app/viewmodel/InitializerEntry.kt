package app.viewmodel

import androidx.lifecycle.j0_2

/**
 * Lookup in ViewModelFactory compares clazz by equality with the requested class.
 */
class InitializerEntry<T : j0_2>(
    val clazz: Class<T>,
    val initializer: (ViewModelExtras) -> T
)
