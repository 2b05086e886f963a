/*
 * Shows a full-screen loading dialog. Depending on state, it either displays a fixed title and
 * description or shows a progress percentage computed from elapsed time and scaled to the size of
 * the file at path. When the dialog is shown, onDialogShown picks the mode from state. The
 * progress modes post a runnable on the main-thread handler that rewrites the title every 100 ms.
 * That loop runs until the cancel path or finishProgress clears the handler. finishProgress shows
 * 100% and then dismisses after 300 ms, while cancel dismisses at once and calls callbackDismiss.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import analytics.Analytics
import app.fileaction.StorageHelper
import com.base.commons.R
import com.base.commons.extensions.beVisibleIf
import databinding.DialogLoadingBinding
import java.io.File

class ExtractProgressDialog(
    val activity:Context,
    private val title:String,
    private var description:String,
    private var path:String = "",
    private var state:Int = LOAD_STATE_LABEL,
    private val callbackDismiss:() -> Unit
) : Dialog(
    activity,
    com.fastziprar.fileachiver.rarextractor.R.style.Theme_Dialog
) {


    companion object{

        const val LOAD_STATE_LABEL = 0

        const val LOAD_STATE_SIMPLE = 1

        const val LOAD_STATE_EXTRACT_ZIP = 2

    }

    /**
     * Main-looper handler shared by the progress ticker and the delayed dismiss;
     * removeCallbacksAndMessages(null) stops both at once.
     */
    private var handler = Handler(Looper.getMainLooper())

    private fun dismissDelayed() {
        dismiss()
    }

    /**
     * Size thresholds in MB, paired by index with durations below in milliseconds. The duration at
     * the chosen step is the time over which the shown percentage climbs toward 100.
     */
    private var sizeSteps = arrayOf<Int>(0,1,5,10,50,100,200,350,500,1000,1500,2000,3500,5000)

    private var durations = arrayOf<Int>(0,500,600,700,1850,3000,4500,7000,9500,18000,27250,36500,93250,150000)

    private var sizeLimit = 0

    private var startTime = System.currentTimeMillis()


    private lateinit var binding: DialogLoadingBinding

    private fun View.onCancelClickSimple(dialog:ExtractProgressDialog){

        Analytics.logEvent("EXTRACT_PREVIEW_CANCEL")

        // Clearing the handler first stops the 100 ms ticker, so it does not keep rewriting the
        // title after dismissal.
        dialog.handler.removeCallbacksAndMessages(null)
        dialog.dismiss()
        dialog.callbackDismiss.invoke()
    }

    private fun View.onCancelClickInLoading(dialog:ExtractProgressDialog){

        Analytics.logEvent("EXTRACT_PREVIEW_CANCEL")

        dialog.handler.removeCallbacksAndMessages(null)
        dialog.dismiss()
        dialog.callbackDismiss.invoke()
    }


    private fun getFileSizeMb():Long{
        // Integer division rounds down to whole MB, so a file under 1 MB counts as 0 and selects
        // the 1 MB step with its 500 ms duration.
        return File(path).length() / (1024 * 1024)
    }

    // Picks the smallest size step above the file size, capped at 5000 MB
    private fun updateSizeLimit(){
        if(getFileSizeMb() >= 5000) {
            sizeLimit = 5000
            return
        }
        for(x in sizeSteps){
            if(getFileSizeMb() < x){
                sizeLimit = x
                break
            }
        }

    }

    private fun getProgressPercent():Int{
        // The percentage is elapsed milliseconds times 100, divided by the target duration. A 120
        // MB file selects the 200 MB step and 4500 ms, so after 2250 ms this gives 50. The value
        // is held at 99 so that only finishProgress ever shows 100.
        var p = ((System.currentTimeMillis() - startTime).toInt() * 100) / getTargetDuration()
        if( p > 99) p = 99
        return p
    }

    private fun getTargetDuration():Int{
        // Once updateSizeLimit has run, sizeLimit always holds a value taken from sizeSteps, so
        // the index lookup finds the paired duration.
        val p = sizeSteps.indexOf(sizeLimit)
        return durations[p]
    }

    /**
     * Runs from the show listener, so the progress clock starts when the dialog becomes visible
     * rather than when it is constructed.
     */
    private fun DialogInterface.onDialogShown(dialog:ExtractProgressDialog) {
        binding.imageCancel.beVisibleIf(dialog.state == LOAD_STATE_SIMPLE)
        when(dialog.state){
            LOAD_STATE_LABEL -> {
                dialog.binding.textTitle.text = dialog.title
                dialog.binding.textDescription.text = dialog.description
            }
            LOAD_STATE_SIMPLE -> {

                // Even in the simple state, the cancel icon stays hidden when
                // StorageHelper.shouldShowCancel returns false.
                if(!StorageHelper.shouldShowCancel(dialog.context)){
                    binding.imageCancel.visibility = View.GONE
                }

                dialog.startTime = System.currentTimeMillis()

                dialog.updateSizeLimit()

                dialog.binding.textDescription.text = dialog.description

                dialog.binding.imageCancel.setOnClickListener{ it.onCancelClickSimple(dialog) }


                // Self-reposting runnable: each run updates the title and schedules itself 100 ms
                // later, so it repeats until the handler's callbacks are removed.
                handler.post(object:Runnable{
                    override fun run() {

                        dialog.binding.textTitle.text =  String.format(dialog.activity.getString(R.string.loading),dialog.getProgressPercent()) + "%"
                        handler.postDelayed(this,100)
                    }
                })

            }
            LOAD_STATE_EXTRACT_ZIP -> {

                dialog.binding.imageCancel.visibility = View.GONE


                dialog.startTime = System.currentTimeMillis()

                dialog.updateSizeLimit()

                dialog.binding.textDescription.text = dialog.description

                dialog.binding.imageCancel.setOnClickListener{ it.onCancelClickInLoading(dialog) }

                handler.post(object:Runnable{
                    override fun run() {

                        dialog.binding.textTitle.text =  String.format(dialog.activity.getString(R.string.loading),dialog.getProgressPercent()) + "%"
                        handler.postDelayed(this,100)
                    }
                })

            }

        }
    }

    fun finishProgress(){
        // The label state has no ticker to stop, so it closes at once. The progress states stop
        // the ticker, show 100%, and close 300 ms later so the final value is visible.
        if(this.state == LOAD_STATE_LABEL) dismiss()
        else {
            handler.removeCallbacksAndMessages(null)
            binding.textTitle.text =  String.format(activity.getString(R.string.loading), 100) + "%"
            handler.postDelayed(::dismissDelayed,300)
        }
    }

    fun setTitleAndDescription(title:String,description:String = "") {
        this.binding.textTitle.setText(title)
        this.binding.textDescription.setText(description)
    }

    init {

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        binding = DialogLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Mode setup and the progress clock are deferred to the show event.
        setOnShowListener{ it.onDialogShown(this)}
        setCancelable(false)

    }
}
