package com.talvinia.tools.unzip.activities

import helpers.AppConfig

/**
 * Writes the toggled value straight into the AppConfig flag.
 */
internal class ConfigToggleCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        AppConfig.get(activity).setFlag(value)
    }
}
