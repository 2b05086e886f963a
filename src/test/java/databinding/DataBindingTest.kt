/*
 * Checks, under Robolectric with a plain Application, that each listed layout inflates through
 * DataBindingUtil into exactly the binding class expected for it. For each layout/class pair,
 * assertMapped inflates the layout unattached and compares the binding's runtime class. It then
 * hands the binding to assertComplete, which walks the public instance fields, recursing into
 * nested bindings, and requires each one to be non-null. Last, it requires the root view's tag to
 * be that same binding object. The single test runs the pairs in map order and stops at the first
 * failure.
 */
package databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import com.elrino.androidreader.databinding.ActivityElrinoReaderBindingImpl
import com.fastziprar.fileachiver.rarextractor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {
    /**
     * Layouts are inflated under AppTheme, so theme attributes they reference resolve while
     * inflating.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    /** Every public view and included binding of the binding is there, and the root keeps it. */
    private fun assertMapped(layout: Int, expected: Class<*>) {
        // With a null parent and attachToParent false, the inflated root itself is bound, not a
        // parent's last child.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
        // The class must match exactly, so a subclass or another binding class for the same layout
        // fails here.
        assertEquals(expected, binding.javaClass)
        assertComplete(binding)
        // The check is on identity, not equality: the root must hold this very binding, which is
        // where DataBindingUtil.bind finds an existing binding and returns it instead of making a
        // new one.
        assertSame(binding, binding.root.tag)
    }

    private fun assertComplete(binding: ViewDataBinding) {
        // Class.fields yields public fields only, inherited ones included, so private slots go
        // unchecked; static fields are filtered out.
        for (field in binding.javaClass.fields.filter { !Modifier.isStatic(it.modifiers) }) {
            val value = field.get(binding)
            // The failure message names the class and field, in the form SomeBinding.someField.
            assertNotNull("${binding.javaClass.simpleName}.${field.name}", value)
            // A nested binding is walked in turn, so every view of an included layout must be
            // present too. Any other value must be a View, which Kotlin's assert checks only when
            // JVM assertions are enabled.
            if (value is ViewDataBinding) assertComplete(value)
            else assert(value is View)
        }
    }

    @Test
    fun everyLayoutOfTheMappersGivesItsBindingWithEveryMappedView() {
        // Each layout id maps to the binding class expected for it, and mapOf keeps only the last
        // pair if a key repeats. The last id comes from com.elrino.androidreader's R rather than
        // the app's.
        mapOf(
            R.layout.activity_category_main to ActivityCategoryMainBindingImpl::class.java,
            R.layout.activity_extract_location to ActivityExtractLocationBindingImpl::class.java,
            R.layout.activity_language to ActivityLanguageBindingImpl::class.java,
            R.layout.activity_main to ActivityMainBindingImpl::class.java,
            R.layout.activity_on_boarding to ActivityOnBoardingBindingImpl::class.java,
            R.layout.activity_preview to ActivityPreviewWithMenuBinding::class.java,
            R.layout.activity_read_all_doc to ActivityReaderBindingImpl::class.java,
            R.layout.activity_search to ActivitySearchBindingImpl::class.java,
            R.layout.ads_native_shimmer_language to NativeAdLayoutBindingImpl::class.java,
            R.layout.bottom_sheet_menu_more to BottomSheetMenuMoreBinding::class.java,
            R.layout.dialog_compress to DialogCompressBinding::class.java,
            R.layout.dialog_create_folder to DialogCreateFolderBinding::class.java,
            R.layout.dialog_delete_file to DialogDeleteBindingImpl::class.java,
            R.layout.dialog_loading to DialogLoadingBindingImpl::class.java,
            R.layout.dialog_locked_file to DialogPasswordBindingImpl::class.java,
            R.layout.dialog_rename to DialogRenameBindingImpl::class.java,
            R.layout.dialog_request_open_setting_on_denied_permission to ConfirmDialogBinding::class.java,
            R.layout.dialog_request_permission to ConfirmDialogVariantBinding::class.java,
            R.layout.fragment_all_file to LayoutContentViewBinding::class.java,
            R.layout.fragment_document to ActivityTabsBindingImpl::class.java,
            R.layout.fragment_history to ActivityBottomMenuBindingImpl::class.java,
            R.layout.fragment_main_all_files to FabLayoutBindingImpl::class.java,
            R.layout.fragment_onboarding to OnBoardItemBindingImpl::class.java,
            R.layout.item_language_first_open_app to ItemLanguageFirstOpenAppBinding::class.java,
            R.layout.item_setting to ItemSettingBindingImpl::class.java,
            R.layout.layout_bottom_bar_menu to ContentBottomMenuBindingImpl::class.java,
            R.layout.layout_setting to ActivitySettingBindingImpl::class.java,
            R.layout.layout_toast to MessageBindingImpl::class.java,
            R.layout.layout_toolbar_view to ToolbarBindingImpl::class.java,
            R.layout.partial_bottom_bar_view to ContainerBottomBarBinding::class.java,
            R.layout.partial_toolbar_view to PartialToolbarViewBinding::class.java,
            R.layout.popup_dialog_sort to SortOptionsBinding::class.java,
            R.layout.toolbar_category to ToolbarCategoryBindingImpl::class.java,
            com.elrino.androidreader.R.layout.activity_elrino_reader to ActivityElrinoReaderBindingImpl::class.java,
        ).forEach { (layout, binding) -> assertMapped(layout, binding) }
    }
}
