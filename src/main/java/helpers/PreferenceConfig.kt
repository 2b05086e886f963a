/*
 * Each setting is a delegated property whose get and set go straight to prefs through the int,
 * boolean and string helpers, so nothing is cached and a value written anywhere is seen on the
 * next read. Per-folder sorting and view type live under a prefix plus the lowercased path and
 * fall back to the global values. A folder whose settings were never saved follows the global
 * ones, and removePath drops both keys when a folder goes away.
 */
package helpers

import android.content.Context
import com.base.commons.extensions.internalStoragePath
import com.base.commons.helpers.BaseConfig
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings, in the shared preferences of [BaseConfig] ("Prefs"), one key a value. Reached
 * through `context.config`.
 */
class PreferenceConfig(context: Context) : BaseConfig(context) {
    // sorting: the global flags (FileDirItem.sorting), a folder's own flags, the list menu's code
    var sorting by int("sort_order", 1026)
    /**
     * Kept apart from sorting; the two values are stored under different keys.
     */
    var sortingConfig by int("sorting_config", 2)
    /**
     * "/Storage/A" and "/storage/a" share one key; with no key of its own the folder gets the
     * global sorting.
     */
    fun getFolderSorting(path: String) = prefs.getInt(SORT_FOLDER + path.lowercase(), sorting)
    /**
     * apply() writes asynchronously, yet a read right after already sees the new value.
     */
    fun saveCustomSorting(path: String, value: Int) = prefs.edit().putInt(SORT_FOLDER + path.lowercase(), value).apply()
    fun hasCustomSorting(path: String) = prefs.contains(SORT_FOLDER + path.lowercase())
    fun removeCustomSorting(path: String) = prefs.edit().remove(SORT_FOLDER + path.lowercase()).apply()

    // view type (1 grid, 2 list), per folder or for all
    var viewType by int("view_type", 2)
    /**
     * Same lookup as getFolderSorting: a folder with no key of its own falls back to viewType.
     */
    fun getFolderViewType(path: String) = prefs.getInt(VIEW_TYPE_FOLDER + path.lowercase(), viewType)

    /** Forgets what was kept for a deleted path: its sorting and its view type. */
    fun removePath(path: String) =
        prefs.edit().remove(SORT_FOLDER + path.lowercase()).remove(VIEW_TYPE_FOLDER + path.lowercase()).apply()

    var showHidden by boolean("show_hidden", false)
    /** Hidden items shown for now, until the screen that turned it on closes. */
    var isTemporaryModeOn by boolean("temporarily_show_hidden", false)
    /**
     * True when either the saved setting or the temporary mode is on.
     */
    val shouldShowHidden get() = showHidden || isTemporaryModeOn

    var fileColumnCnt by int("file_column_cnt", 3)
    var homeFolder by string("home_folder", context.internalStoragePath)
    var enableRootAccess by boolean("enable_root_access", false)
    var enablePullToRefresh by boolean("enable_pull_to_refresh", true)
    var dateFormat by string("date_format", "dd.MM.yyyy")
    var displayFilenames by boolean("display_file_names", true)
    var tabFlags by int("show_tabs", 16)
    var tabFlagsInitialized by boolean("show_tabs_initialized", false)
    var lastUsedViewPagerPage by int("last_used_view_pager_page", 0)

    // start: language, first open, onboarding
    var language by string("language", "")
    var isFirstOpen by boolean("first_open", true)
    var onboardingDone by boolean("onboarding_done", false)

    // remote config
    var nativeLanguage by boolean("native_language", true)
    var interClickCategory by boolean("inter_click_category", true)
    var bannerOther by boolean("banner_other", true)
    var interstitialSplash by boolean("interstitial_splash", true)
    var bannerHome by boolean("banner_home", true)
    var appOpenResume by boolean("app_open_resume", true)
    var interViewFile by boolean("inter_view_file", true)
    var mainTabsOrder by int("main_tabs_order", 0)
    var showCloseOnExtractPreview by boolean("show_close_on_extract_preview", false)

    /**
     * Wraps a getter and a setter into a property delegate; thisRef and property are unused, so
     * the key comes only from the lambdas.
     */
    private fun <T> pref(get: () -> T, put: (T) -> Unit): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = get()
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = put(value)
    }

    /**
     * Missing keys read as default; every set is one apply().
     */
    private fun int(key: String, default: Int) = pref({ prefs.getInt(key, default) }, { prefs.edit().putInt(key, it).apply() })

    private fun boolean(key: String, default: Boolean) =
        pref({ prefs.getBoolean(key, default) }, { prefs.edit().putBoolean(key, it).apply() })

    /**
     * getString returns the default for a missing key, so !! only throws if a null was stored
     * under the key.
     */
    private fun string(key: String, default: String) =
        pref({ prefs.getString(key, default)!! }, { prefs.edit().putString(key, it).apply() })

    private companion object {
        // Prefixes keep per-folder keys apart from the global ones, such as
        // "sort_folder_/storage/a".
        const val SORT_FOLDER = "sort_folder_"
        const val VIEW_TYPE_FOLDER = "view_type_folder_"
    }
}
