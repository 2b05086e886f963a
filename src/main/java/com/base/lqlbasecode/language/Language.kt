package com.base.lqlbasecode.language

/** A language of the language screen: its flag, its name, its locale code, and whether it is chosen. */
data class Language(val flagResId: Int, val text: String, val locale: String, var isChoose: Boolean = false)
