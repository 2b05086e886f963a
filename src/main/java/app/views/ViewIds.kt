package app.views

import com.fastziprar.fileachiver.rarextractor.R

/** The ids of views that code looks up by hand. */
object ViewIds {
    val sortingTypeRadioGroup = R.id.sorting_dialog_radio_sorting
    val nameRadio = R.id.sorting_dialog_radio_name
    val lastModifiedRadio = R.id.sorting_dialog_radio_last_modified
    val sizeRadio = R.id.sorting_dialog_radio_size
    val extensionRadio = R.id.sorting_dialog_radio_extension
    val sortingOrderRadioGroup = R.id.sorting_dialog_radio_order
    val ascendingRadio = R.id.sorting_dialog_radio_ascending
    val descendingRadio = R.id.sorting_dialog_radio_descending
    val numericSortingCheckbox = R.id.sorting_dialog_numeric_sorting
    val customSortingCheckbox = R.id.sorting_dialog_use_for_this_folder
    val tabLayout = R.id.tabLayout
    val toolbarTitle = R.id.tvTitle
    val toolbarSubtitle = R.id.tvSubTitle
    val nextLabel = R.id.txtContinue
}
