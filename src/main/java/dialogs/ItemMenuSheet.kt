/*
 * Shows a bottom sheet titled with an item's name, and callers then append menu entries one by one
 * through addItem.
 */
package dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvinia.tools.ui.views.BottomItemView
import databinding.BottomSheetMenuMoreBinding

/** The menu of one item: its name, then the actions added to it. */
class ItemMenuSheet(context: Context, title: String) : BottomSheetDialog(context) {
    /**
     * Declared before init, so the binding already exists when init sets the title and content.
     */
    private val binding = BottomSheetMenuMoreBinding.inflate(layoutInflater)

    init {
        binding.tvTitle.text = title
        setContentView(binding.root)
    }

    fun addItem(item: BottomItemView.MenuItem) = binding.menuItems.addItem(item)
}
