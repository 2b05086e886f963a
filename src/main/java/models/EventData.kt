/*
 * An analytics event: a name plus an optional Bundle of parameters, null by default.
 */
package models

import android.os.Bundle

data class EventData(val name: String, val params: Bundle? = null)
