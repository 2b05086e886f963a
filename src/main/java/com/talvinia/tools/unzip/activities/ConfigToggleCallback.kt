package com.talvinia.tools.unzip.activities

import extensions.config

/**
 * Writes the toggled value straight into config.isTemporaryModeOn (hidden items shown for now).
 */
internal class ConfigToggleCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.config.isTemporaryModeOn = value
    }
}
