/*
 * Two callbacks a page implements to apply the font size and the date format.
 */
package listeners

/** A page that follows the font size and the date format of the settings. */
interface DisplaySettingsListener {
    fun setupFontSize()

    fun setupDateTimeFormat()
}
