package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.lqlbasecode.language.Language
import databinding.ItemLanguageFirstOpenAppBinding

/** The languages to choose from; a tap marks one as chosen and tells the listener. */
class LanguageAdapter(
    private val context: Context,
    private val languages: List<Language>,
    private val listener: LanguageSelectListener
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    interface LanguageSelectListener {
        fun onLanguageSelected(language: Language?)
    }

    class ViewHolder(val binding: ItemLanguageFirstOpenAppBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLanguageFirstOpenAppBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = languages[position]
        holder.binding.imgFlag.setImageResource(language.flagResId)
        holder.binding.tvLanguage.text = language.text
        holder.binding.rbSelected.isChecked = language.isChoose
        holder.binding.root.setOnClickListener {
            languages.forEach { it.isChoose = it === language }
            notifyDataSetChanged()
            listener.onLanguageSelected(language)
        }
    }
}
