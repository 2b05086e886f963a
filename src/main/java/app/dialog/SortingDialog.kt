/*
 * Lets the user pick the sort field, order and numeric-name option for one folder path, and stores
 * them either for that path alone or as the global default. The current flags are read once from
 * PreferenceConfig when the dialog is built, and they preselect the radio buttons and checkboxes.
 * The alert dialog is set up through setupDialogStuff. Only its OK button calls saveSorting, which
 * rebuilds the flags from the widgets, saves them and runs the callback.
 */
package app.dialog

import extensions.config
import android.view.View
import android.widget.RadioGroup
import com.base.commons.activities.BaseSimpleActivity
import com.base.commons.extensions.beVisibleIf
import com.base.commons.extensions.getAlertDialogBuilder
import com.base.commons.extensions.setupDialogStuff
import com.base.commons.helpers.SORT_BY_DATE_MODIFIED
import com.base.commons.helpers.SORT_BY_EXTENSION
import com.base.commons.helpers.SORT_BY_NAME
import com.base.commons.helpers.SORT_BY_SIZE
import com.base.commons.helpers.SORT_DESCENDING
import com.base.commons.helpers.SORT_USE_NUMERIC_VALUE
import com.base.commons.views.MyAppCompatCheckbox
import com.base.commons.views.MyCompatRadioButton
import com.fastziprar.fileachiver.rarextractor.R
import helpers.PreferenceConfig
import app.views.ViewIds

// Sorting flags: 1 name, 2 last modified, 4 size, 16 extension; 0x400 descending, 0x8000 numeric value.
class SortingDialog(
    private val activity: BaseSimpleActivity,
    private val path: String,
    private val callback: () -> Unit
) {
    private val sortingHelper: PreferenceConfig = activity.config
    /**
     * Read once for this path; saveSorting ignores it and reads the widgets directly.
     */
    private var sortingType: Int = sortingHelper.getFolderSorting(path)
    private var view: View

    init {
        view = (activity.layoutInflater.inflate(R.layout.dialog_change_sorting, null)!!)

        view.findViewById<MyAppCompatCheckbox>(ViewIds.customSortingCheckbox).apply {
            isChecked = sortingHelper.hasCustomSorting(path)
        }
        // The box is hidden unless the name bit is set.
        view.findViewById<MyAppCompatCheckbox>(ViewIds.numericSortingCheckbox).beVisibleIf(sortingType and SORT_BY_NAME != 0)
        view.findViewById<MyAppCompatCheckbox>(ViewIds.numericSortingCheckbox).isChecked = sortingType and SORT_USE_NUMERIC_VALUE != 0

        activity.getAlertDialogBuilder()
            .setPositiveButton(R.string.ok) { _, _ -> saveSorting() }
            .setNegativeButton(R.string.cancel, null)
            .apply {
                activity.setupDialogStuff(view, this, com.base.commons.R.string.sort_by)
            }
        initRadioButtons()
        initCustomSortingCheckbox()
    }

    /**
     * Each constant is a separate bit, so adding equals OR-ing: size with descending gives 4 +
     * 0x400 = 0x404. The numeric box counts whenever it is checked, even while hidden.
     */
    private fun saveSorting() {
        var sort =
            when (view.findViewById<RadioGroup>(ViewIds.sortingTypeRadioGroup).checkedRadioButtonId) {
                R.id.sorting_dialog_radio_name -> SORT_BY_NAME
                R.id.sorting_dialog_radio_last_modified -> SORT_BY_DATE_MODIFIED
                R.id.sorting_dialog_radio_size -> SORT_BY_SIZE
                else -> SORT_BY_EXTENSION
            }

        if (view.findViewById<RadioGroup>(ViewIds.sortingOrderRadioGroup).checkedRadioButtonId == R.id.sorting_dialog_radio_descending) {
            sort += SORT_DESCENDING
        }

        if (view.findViewById<MyAppCompatCheckbox>(ViewIds.numericSortingCheckbox).isChecked) {
            sort += SORT_USE_NUMERIC_VALUE
        }

        val isCustomSorting =
            view.findViewById<MyAppCompatCheckbox>(ViewIds.customSortingCheckbox).isChecked
        // A checked box saves the flags for this path only. An unchecked box drops any per-path
        // entry and writes the global sorting value.
        if (isCustomSorting) {
            sortingHelper.saveCustomSorting(path, sort)
        } else {
            sortingHelper.removeCustomSorting(path)
            sortingHelper.sorting = sort
        }

        callback.invoke()
    }

    /**
     * Despite the name, this only preselects the ascending or descending radio from the descending
     * bit.
     */
    private fun initCustomSortingCheckbox() {
        val currSorting = sortingType
        val radio = view.findViewById<RadioGroup>(ViewIds.sortingOrderRadioGroup)
        radio.findViewById<MyCompatRadioButton>(
            if (currSorting and SORT_DESCENDING != 0) {
                ViewIds.descendingRadio
            } else {
                ViewIds.ascendingRadio
            }
        ).isChecked = true
    }

    private fun initRadioButtons() {
        val sortBtn = view.findViewById<RadioGroup>(ViewIds.sortingTypeRadioGroup)
        // Registered before the initial selection below, so that programmatic check also runs it
        // and sets the numeric checkbox's visibility.
        sortBtn.setOnCheckedChangeListener { _, checkedId ->
            val isSortingByName = checkedId == sortBtn.findViewById<MyCompatRadioButton>(
                ViewIds.nameRadio
            ).id
            view.findViewById<MyAppCompatCheckbox>(ViewIds.numericSortingCheckbox)
                .beVisibleIf(isSortingByName)
        }

        when {
            sortingType and SORT_BY_SIZE != 0 -> sortBtn.findViewById<MyCompatRadioButton>(ViewIds.sizeRadio)
            sortingType and SORT_BY_DATE_MODIFIED != 0 -> sortBtn.findViewById<MyCompatRadioButton>(
                ViewIds.lastModifiedRadio
            )

            sortingType and SORT_BY_EXTENSION != 0 -> sortBtn.findViewById<MyCompatRadioButton>(
                ViewIds.extensionRadio
            )

            else -> sortBtn.findViewById<MyCompatRadioButton>(ViewIds.nameRadio)
        }.isChecked = true
    }
}
