package app.filemanager.list

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fastziprar.fileachiver.rarextractor.R

/** Pages the given fragments in order; each tab is titled by its page's type (TYPE_FILE). */
class FragmentsPagerAdapter(
    fragmentManager: FragmentManager,
    private val fragments: List<Fragment>,
    private val context: Context
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? =
        when (val type = fragments[position].arguments?.getString("TYPE_FILE")) {
            "compress_file" -> context.getString(R.string.tab_compressed)
            "extract_file" -> context.getString(R.string.tab_extracted)
            else -> type
        }
}
