package app.fileaction

import android.content.Context
import extensions.config

/** What the start screens ask: the chosen language, the first open, the onboarding. */
object FileActionHelper {
    /** The locale code chosen on the language screen, null before one is chosen. */
    fun getSelectedLanguage(context: Context) = context.config.language.ifEmpty { null }
    fun setSelectedLanguage(context: Context, locale: String) { context.config.language = locale }
    fun isFirstOpen(context: Context) = context.config.isFirstOpen
    fun setFirstOpen(context: Context, first: Boolean) { context.config.isFirstOpen = first }
    fun isOnboardingDone(context: Context) = context.config.onboardingDone
    fun setOnboardingDone(context: Context, done: Boolean) { context.config.onboardingDone = done }
}
