/*
 * Collects the settings for compressing the item at path: archive name, output folder, format,
 * compression level and an optional password. The init block sets up the window, inflates the
 * binding, loads the level labels, wires the listeners and fills both spinners, in that order,
 * because the listeners and spinners need the binding and labels first. Format and level are only
 * read back from the spinners inside onConfirmClick. That method checks the name, sends analytics,
 * builds the target path and hands path, format, level and password to callback before dismissing.
 * Choosing a folder is left to onSelectPath, and a new folder is shown through setOutputPath.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import com.base.commons.extensions.beVisibleIf
import com.base.commons.extensions.getDoesFilePathExist
import com.base.commons.extensions.getHumanReadablePath
import com.base.commons.extensions.hideKeyboard
import com.base.commons.extensions.isAValidFilename
import com.base.commons.extensions.toast
import com.base.commons.extensions.value
import com.base.lqlbasecode.extensions.scrollToBottom
import com.fastziprar.fileachiver.rarextractor.R
import extensions.config
import extensions.tempArchivedDirectory
import app.fileaction.FileActions
import archive.ArchiveExtensions
import archive.CompressLevel
import databinding.CompressDialogBinding
import analytics.Analytics
import java.io.File

/**
 * callback receives the final archive path, the lowercase common extension, the chosen level and
 * the raw text of the password field, in that order.
 */
class CompressDialog(
        private val activity: Activity,
        private val path: String,
        private val callback: (String, String, CompressLevel, String) -> Unit,
        private val onSelectPath: (String) -> Unit
) : Dialog(activity, R.style.Theme_Dialog) {

    private val tag = "CompressDialog"

    /**
     * Kept in step with the format spinner by position. The uppercase and the common extensions
     * must list the same formats in the same order.
     */
    private var formatSel = ArchiveExtensions.getCommonExtensions()[0]
    /**
     * Starts as ULTRA but is overwritten on confirm from the level spinner, which
     * setupLevelSpinner leaves at position 0, so an untouched spinner yields NORMAL.
     */
    private var levelCompress = CompressLevel.ULTRA
    /**
     * The folder the archive is written into and the text shown in tvOutputPath; only
     * setOutputPath replaces it afterwards.
     */
    private var outputPath = resolveOutputPath(path)

    /**
     * The home folder gets its readable label, and any other path gets its last segment, so
     * "/a/b/docs" becomes "docs" as the suggested archive name.
     */
    private val displayName = if (File(context.config.homeFolder).absolutePath == File(path).absolutePath) {
        context.getHumanReadablePath(context.config.homeFolder)
    } else {
        File(path).name
    }

    private lateinit var binding: CompressDialogBinding
    /**
     * Level labels from resources; updateLevel matches the first six of them, by position, to
     * NORMAL, FAST, FASTEST, MAXIMUM, ULTRA and STORE.
     */
    private lateinit var compressionLevel: Array<String>

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        binding = CompressDialogBinding.inflate(layoutInflater)
        // Back presses and outside touches do not close the dialog; only Cancel or a successful
        // confirm does.
        setCancelable(false)
        compressionLevel = context.resources.getStringArray(R.array.compression_level)

        setContentView(binding.root)
        bindListeners()
        setupFormatSpinner()
        setupLevelSpinner()
    }

    /**
     * Finds the index of the selected uppercase label and takes the common extension at that
     * index, so the second entry selected gives getCommonExtensions()[1]; if nothing matches,
     * formatSel keeps its previous value.
     */
    private fun updateFormat() {
        ArchiveExtensions.getUppercaseCommonExtensions().forEachIndexed { index, s ->
            if (binding.spinnerFormat.selectedItem == s) {
                formatSel = ArchiveExtensions.getCommonExtensions()[index]
            }
        }
    }

    /**
     * Matching is by label text, so selecting the label at compressionLevel[3] gives MAXIMUM; text
     * matching no branch keeps the current level.
     */
    private fun updateLevel() {
        val selectedLevel = binding.spinnerLevel.selectedItem.toString()
        levelCompress = when (selectedLevel) {
            compressionLevel[0] -> CompressLevel.NORMAL
            compressionLevel[1] -> CompressLevel.FAST
            compressionLevel[2] -> CompressLevel.FASTEST
            compressionLevel[3] -> CompressLevel.MAXIMUM
            compressionLevel[4] -> CompressLevel.ULTRA
            compressionLevel[5] -> CompressLevel.STORE
            else -> levelCompress
        }

    }

    // Paths inside the temporary archive directory fall back to the root path
    private fun resolveOutputPath(path: String): String {
        return if (path.startsWith(context.tempArchivedDirectory().absolutePath)) {
            "${context.config.homeFolder}/"
        } else path
    }

    private fun bindListeners() {
        binding.tvOutputPath.text = outputPath
        binding.edtArchiveName.setText(displayName)
        binding.root.setOnClickListener(this::onRootClick)
        binding.cbEncrypt.setOnCheckedChangeListener(this::onEncryptToggled)
        binding.tvOutputPath.setOnClickListener(this::onPathClick)
        binding.btnCancel.setOnClickListener(this::onCancelClick)
        binding.btnConfirm.setOnClickListener(this::onConfirmClick)
        binding.cbShowPassword.setOnCheckedChangeListener(this::onPasswordVisibilityChanged)
    }

    private fun onEncryptToggled(button: CompoundButton, isChecked: Boolean) {
        binding.llPass.beVisibleIf(isChecked)
        if (isChecked) {
            // The scroll runs 100 ms later, after llPass has been made visible, so the bottom it
            // scrolls to includes the password row.
            binding.scrollView.postDelayed({
                scrollToBottomAndFocus()
            }, 100)
        }
    }

    private fun scrollToBottomAndFocus() {
        binding.scrollView.scrollToBottom()
        binding.edtPass.requestFocus()
    }

    private fun onPathClick(view: View) {
        // The label is rewritten with the current outputPath straight away; a folder chosen later
        // only shows once setOutputPath is called.
        onSelectPath(outputPath)
        binding.tvOutputPath.text = outputPath
    }

    /**
     * Analytics for format and level are sent before the hidden-name and empty-name checks, so a
     * confirm that those checks reject has still logged them.
     */
    private fun onConfirmClick(view: View) {
        if (!binding.edtArchiveName.value.isAValidFilename()) {
            context.toast(R.string.invalid_name)
            return
        }

        updateFormat()
        Analytics.setProperty("compress_format", formatSel)
        // Formats other than zip, tar and 7z give an empty event name.
        val formatEvent = when (formatSel) {
            "zip" -> "COMPRESS_FORMAT_ZIP"
            "tar" -> "COMPRESS_FORMAT_TAR"
            "7z" -> "COMPRESS_FORMAT_7Z"
            else -> ""
        }
        Analytics.logEvent(formatEvent)

        updateLevel()
        val levelName = when (levelCompress) {
            CompressLevel.NORMAL -> {
                "COMPRESS_LEVEL_NORMAL"
            }
            CompressLevel.FAST -> {
                "COMPRESS_LEVEL_FAST"
            }
            CompressLevel.FASTEST -> {
                "COMPRESS_LEVEL_FASTEST"
            }
            CompressLevel.MAXIMUM -> {
                "COMPRESS_LEVEL_MAX"
            }
            CompressLevel.ULTRA -> {
                "COMPRESS_LEVEL_ULTRA"
            }
            CompressLevel.STORE -> {
                "COMPRESS_LEVEL_STORE"
            }
        }
        Analytics.setProperty("compress_level", levelName)
        Analytics.logEvent(levelName)

        // Names starting with a dot are refused unless hidden files are shown in the app settings.
        if (binding.edtArchiveName.value.startsWith(".") && !activity.config.showHidden) {
            activity.toast(R.string.cannot_create_hidden_folder)
            return
        }

        if (binding.edtArchiveName.value == "") {
            activity.toast(activity.getString(R.string.please_enter_a_archive_name))
            return
        }

        // The file name is the typed name followed by the selected format label in lowercase.
        val archiveFileName =
            binding.edtArchiveName.text.toString() + binding.spinnerFormat.selectedItem.toString().lowercase()
        // A slash is added only when needed: outputPath "/x" gives "/x/" plus the name, while
        // "/x/" gets the name appended directly.
        val separatorActual = if (outputPath.endsWith("/")) {
            archiveFileName
        } else {
            "/$archiveFileName"
        }
        var actualPath = outputPath + separatorActual

        // An existing file is never passed on. FileActions picks a different path beside it.
        if (activity.getDoesFilePathExist(actualPath)) {
            actualPath =
                FileActions
                    .createUniqueFile(
                        activity,
                        File(actualPath)
                    ).path
        }

        // This looks only at the field's text, not at cbEncrypt, so text left in a hidden password
        // row is logged and passed to callback all the same.
        if (binding.edtPass.value != "") {
            Analytics.setProperty("has_password", true)
            Analytics.logEvent("COMPRESS_HAS_PASS")
        }

        // The callback runs before dismiss, while the dialog is still showing.
        callback.invoke(actualPath, formatSel, levelCompress, binding.edtPass.text.toString())

        dismiss()
    }

    private fun onRootClick(view: View) {
        hideKeyboard()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * A null transformation shows the password as plain text, and the cursor is then moved to the
     * end of the text.
     */
    private fun onPasswordVisibilityChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            binding.edtPass.transformationMethod = null
        } else {
            binding.edtPass.transformationMethod = PasswordTransformationMethod()
        }

        binding.edtPass.setSelection(binding.edtPass.value.length)
    }

    private fun setupLevelSpinner() {
        val adapter = ArrayAdapter(context, R.layout.simple_spinner_item, compressionLevel)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerLevel.adapter = adapter
        binding.spinnerLevel.setSelection(0, false)
        binding.spinnerLevel.gravity = Gravity.CENTER
        binding.spinnerLevel.setSelection(0)
    }

    private fun setupFormatSpinner() {
        val adapter = ArrayAdapter(
            context, R.layout.simple_spinner_item,
            ArchiveExtensions.getUppercaseCommonExtensions()
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding.spinnerFormat.adapter = adapter
        binding.spinnerFormat.setSelection(0, false)
        binding.spinnerFormat.gravity = Gravity.CENTER
        binding.spinnerFormat.setSelection(0)
    }

    /**
     * Paths starting with the given app-data prefix are replaced by the home folder with a
     * trailing slash; others go through resolveOutputPath. The label is then refreshed.
     */
    fun setOutputPath(path: String) {
        outputPath = if (path.startsWith("/storage/emulated/0/Android/data/com")) {
            "${context.config.homeFolder}/"
        } else resolveOutputPath(path)
        binding.tvOutputPath.text = outputPath
    }

}
