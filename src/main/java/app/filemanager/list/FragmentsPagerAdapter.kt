package app.filemanager.list

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fastziprar.fileachiver.rarextractor.R

/**
 * Pages the given fragments in order; each tab is titled by its page's type (TYPE_FILE). A page that
 * the fragment manager restored (after a rotation, say) takes its place in [fragments], so the
 * screen updates the page that is shown.
 */
class FragmentsPagerAdapter<F : Fragment>(
    fragmentManager: FragmentManager,
    private val fragments: MutableList<F>,
    private val context: Context
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            @Suppress("UNCHECKED_CAST")
            fragments[position] = it as F
        }

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? =
        when (val type = fragments[position].arguments?.getString("TYPE_FILE")) {
            "compress_file" -> context.getString(R.string.tab_compressed)
            "extract_file" -> context.getString(R.string.tab_extracted)
            else -> type
        }
}
