/*
 * Plays one audio file, named by a path or URI string in the launch intent, with play/pause, a
 * seek bar, five-second skips and a repeat toggle. preparePlayer builds a single MediaPlayer, and
 * the player is released when a track completes. Because of that, startPlayback and restorePlayer
 * first rebuild it, guided by the completed flag. A main-thread handler runs both the delayed
 * first start and a runnable that copies the position onto the seek bar every 50 ms. Audio focus
 * is requested on each start, and a loss of focus pauses playback.
 */
package com.talvinia.tools.unzip.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import app.fileaction.StorageHelper
import com.base.commons.extensions.toast
import com.fastziprar.fileachiver.rarextractor.R
import databinding.ActivityPlayAudioBinding
import analytics.Analytics
import util.PathUtils
import ads.InterstitialAdManager
import billing.AdManager
import java.io.File
import java.util.Locale

class PlayAudioActivity : FileActionActivity(),
    FileActionActivity.FileActionListener,
    AudioManager.OnAudioFocusChangeListener {
    lateinit var binding: ActivityPlayAudioBinding
    private var mediaPlayer: MediaPlayer? = null
    private val tag = PlayAudioActivity::class.java.simpleName
    /**
     * True from the end of a track until the next start. While it is true the player field is
     * null, and startPlayback rebuilds the player before playing.
     */
    private var completed = false
    /**
     * Set while the user drags the seek bar or a skip is running, so the progress loop stops
     * rewriting the bar.
     */
    private var seeking = false
    /**
     * Read by the progress runnable when it finds the player released, to restart the track from
     * zero.
     */
    private var repeatOn = false

    /**
     * A missing extra becomes the text "null" through toString, so this getter itself never
     * returns null.
     */
    private val filePath: String
        get() = intent.getStringExtra("file_path").toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        // These inherited fields are filled from the launch extras before super.onCreate, so they
        // already hold them when that call runs.
        intent?.let {
            isHideCompressZip = it.getBooleanExtra("OPEN_OTHER_APP", false)
            isExtractMode = it.getBooleanExtra("IS_PREVIEW_ACTIVITY", false)
            extractDir = it.getStringExtra("COMPRESS_INCLUDED")
            selectedPath = filePath
        }
        super.onCreate(savedInstanceState)

        binding = ActivityPlayAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // MediaPlayer.create returns null when the file can't be opened. A null player closes the
        // screen here, before setupSeekBar and setupViews use it with !!.
        preparePlayer()
        if (mediaPlayer == null) {
            toast(R.string.not_support_file)
            return onBackPressed()
        }
        setupSeekBar()
        setupViews()
        // Playback begins 100 ms later on the shared handler, so this start is dropped if
        // removeCallbacksAndMessages runs first.
        handler.postDelayed({ startPlayback() }, 100)

        loadAd()
    }

    /**
     * Shared by the delayed start and the progress loop; removeCallbacksAndMessages(null) clears
     * both at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The player is released and set to null here, so onDestroy later finds nothing left to
     * release.
     */
    override fun onBackPressed() {
        Log.i(tag, "onBackPressed")
        mediaPlayer?.release()
        mediaPlayer = null
        handler.removeCallbacksAndMessages(null)

        // This flag comes from the same extra that made start() clear the task, so MainActivity is
        // opened to leave a screen behind this one.
        if (isHideCompressZip) {
            MainActivity.start(this)
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.let { releasePlayer(it) }
        mediaPlayer = null
        handler.removeCallbacksAndMessages(null)
        (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
    }

    /**
     * Playback pauses when the screen leaves the foreground; onResume does not restart it, so the
     * user taps play.
     */
    override fun onPause() {
        super.onPause()
        Log.i(tag, "onPause")
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        Log.i(tag, "onResume")
    }

    /**
     * Any old player is stopped, reset and released before a new one is created from filePath, and
     * each new player gets the completion listener.
     */
    private fun preparePlayer() {
        mediaPlayer?.let { releasePlayer(it) }
        mediaPlayer = null

        mediaPlayer = MediaPlayer.create(this, Uri.parse(filePath))
        mediaPlayer?.apply {
            setOnCompletionListener { onPlaybackCompleted(it) }
        }
    }

    /**
     * Does nothing unless focus is granted. After a completion the player is null, so this resets
     * the time and bar to zero and rebuilds the player before starting. For example, tapping play
     * after a track ends reaches here through onPlayPauseClick with a null player and completed
     * set to true.
     */
    private fun startPlayback() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val focus = audioManager.requestAudioFocus(
            this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (completed) {
                binding.timeNow.text = formatDuration(0)
                binding.seekBar.progress = 0
                preparePlayer()
            }

            // Only a stopped player is started, so a second progress loop is not posted next to
            // the first.
            if (!mediaPlayer!!.isPlaying) {
                mediaPlayer!!.start()
                startProgressUpdates()
                binding.playPauseIcon.setImageResource(R.drawable.ic_pause_audio)
            }
            completed = false
        }
    }

    private fun pausePlayback() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                binding.playPauseIcon.setImageResource(R.drawable.ic_play_audio)
                it.pause()
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * The bar's max is the duration in milliseconds, so the raw position maps straight onto it.
     */
    private fun updateProgress() {
        val currentPosition = mediaPlayer!!.currentPosition
        binding.seekBar.progress = mediaPlayer!!.currentPosition
        binding.timeNow.text = formatDuration(roundToSecond(currentPosition))
    }

    /**
     * Fills the bar and time to the full length, releases the player and raises completed, leaving
     * the next start to rebuild it from the file.
     */
    private fun onPlaybackCompleted(mp: MediaPlayer?) {
        binding.seekBar.progress = mediaPlayer!!.duration
        binding.timeNow.text = formatDuration(roundToSecond(mediaPlayer!!.duration))
        binding.playPauseIcon.setImageResource(R.drawable.ic_play_audio)
        // pausePlayback only acts on a playing player, so a stopped player leaves the queued
        // progress runnable in place. Its next run sees the null player and handles repeat.
        pausePlayback()

        mediaPlayer?.let { releasePlayer(it) }
        mediaPlayer = null
        completed = true
    }

    /**
     * Stop and reset come before release, in that order. Every player this screen drops goes
     * through here, except the one released directly in onBackPressed.
     */
    private fun releasePlayer(mp: MediaPlayer) {
        mp.stop()
        mp.reset()
        mp.release()
    }

    /**
     * The first update comes after 10 ms, then one every 50 ms. The loop ends when the player is
     * null, when seeking or completed is set, or when pausePlayback clears the handler.
     */
    private fun startProgressUpdates() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (mediaPlayer == null) {
                    // Player was released after completion: with repeat on, start over from the beginning
                    if (repeatOn) {
                        binding.timeNow.text = formatDuration(0)
                        binding.seekBar.progress = 0
                        startPlayback()
                    }
                    return
                }
                if (!seeking && !completed) {
                    updateProgress()
                    handler.postDelayed(
                        this,
                        50
                    )
                }
            }
        }, 10)
    }

    /**
     * The subtitle shows only in extract mode with a directory set, and then uses that directory's
     * last path part.
     */
    private fun setupViews() {
        binding.timeTotal.text = formatDuration(roundToSecond(mediaPlayer!!.duration))
        binding.btnPlay.setOnClickListener { onPlayPauseClick(it) }
        binding.moreOptionsIcon.setOnClickListener { onShareClick(it) }
        binding.backPressIcon.setOnClickListener { onCloseClick(it) }

        binding.subTitle.isVisible = false
        if (isExtractMode && extractDir != null) {
            binding.subTitle.isVisible = true
            binding.subTitle.text = String.format(getString(R.string.read_on), File(extractDir!!).name)
        }
        binding.songName.text = File(filePath).name
        binding.songName.isSelected = true

        binding.backFiveButton.setOnClickListener { onRewindClick(it) }
        binding.nextFiveButton.setOnClickListener { onForwardClick(it) }
        binding.repeatIcon.setOnClickListener { onRepeatClick(it) }
    }

    private fun setupSeekBar() {
        // Seek bar units are milliseconds, so a 3-minute track gives a max of 180000.
        binding.seekBar.max = mediaPlayer!!.duration
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Fires for code and user changes alike, so the time label follows every progress
            // change; only user drags set seeking.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.timeNow.text = formatDuration(progress)
                if (fromUser) {
                    seeking = true
                }
            }

            // A drag first rebuilds a released player, then pauses it so playback does not move
            // the bar under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                restorePlayer()
                if (mediaPlayer!!.isPlaying) {
                    pausePlayback()
                }
            }

            // Jumps to the dropped position and resumes. seeking is cleared within this same call,
            // before the restarted loop's first run, so that run updates the bar again.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mediaPlayer!!.seekTo(binding.seekBar.progress)
                if (!mediaPlayer!!.isPlaying) startPlayback()
                seeking = false
            }
        })
    }

    private fun onRewindClick(view: View) { seekBackward() }
    private fun onForwardClick(view: View) { seekForward() }
    private fun onPlayPauseClick(view: View) {
        mediaPlayer?.let {
            if (!it.isPlaying) startPlayback() else pausePlayback()
        } ?: run {
            // When there is no player (the track has completed), a tap rebuilds it and plays.
            startPlayback()
        }
    }

    private fun onRepeatClick(view: View) {
        if (!repeatOn) {
            repeatOn = true
            binding.repeatIcon.setColorFilter(Color.BLUE)
        } else {
            repeatOn = false
            binding.repeatIcon.colorFilter = null
        }
    }

    /**
     * Once playback has completed the player is released; a seek brings it back at the position
     * the seek bar shows.
     */
    private fun restorePlayer() {
        if (mediaPlayer != null) return
        preparePlayer()
        completed = false
        mediaPlayer!!.seekTo(binding.seekBar.progress)
    }

    /**
     * Jumps 5 s back from the position last shown on the bar, or to zero near the start, then
     * resumes. At 12000 ms the player moves to about 7000; at 3000 ms it moves to 0.
     */
    private fun seekBackward() {
        restorePlayer()
        seeking = true
        pausePlayback()
        if (mediaPlayer!!.currentPosition > 5000) {
            mediaPlayer!!.seekTo(binding.seekBar.progress - 5000)
            binding.timeNow.text = formatDuration(mediaPlayer!!.currentPosition - 5000)
        } else {
            binding.timeNow.text = formatDuration(0)
            mediaPlayer!!.seekTo(0)
        }
        startPlayback()
        seeking = false
    }

    /**
     * Jumps 5 s ahead when that stays inside the track; otherwise it parks at the end, paused. On
     * a 60000 ms track, 50000 moves to about 55000 and plays, while 57000 goes to 60000 and stays
     * paused.
     */
    private fun seekForward() {
        restorePlayer()
        seeking = true
        pausePlayback()
        if (mediaPlayer!!.currentPosition + 5000 < mediaPlayer!!.duration) {
            mediaPlayer!!.seekTo(binding.seekBar.progress + 5000)
            binding.timeNow.text = formatDuration(mediaPlayer!!.currentPosition + 5000)
            startPlayback()
        } else {
            mediaPlayer!!.seekTo(mediaPlayer!!.duration)
            binding.timeNow.text = formatDuration(mediaPlayer!!.duration)
            pausePlayback()
        }
        seeking = false
    }

    private fun onCloseClick(view: View) { onBackPressed() }
    private fun onShareClick(view: View) { showItemMenu(filePath, tag) }

    override fun onItemDeleted() { onBackPressed() }

    /**
     * A full loss only pauses, and regaining focus only logs, so playback does not resume by
     * itself.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS ->  {
                Log.d(tag, "AUDIOFOCUS_LOSS")
                pausePlayback()
            }
            // A transient loss pauses too; a tap on play starts again.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Log.d(tag, "AUDIOFOCUS_LOSS_TRANSIENT")
                pausePlayback()
            }
            AudioManager.AUDIOFOCUS_GAIN -> Log.d(tag, "AUDIOFOCUS_GAIN")
        }
    }

    /**
     * An interstitial is loaded only when no purchase is recorded and a network is available;
     * otherwise the ad frame is hidden.
     */
    private fun loadAd() {
        val id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        if (!AdManager.getInstance().isPurchased() && StorageHelper.isNetworkAvailable(this)) {
            InterstitialAdManager.getInstance().load(this, id)
        } else {
            binding.adsFrame.visibility = View.GONE
        }
    }

    /**
     * Only a playing player is paused; a released or already paused one is left as it is.
     */
    override fun onActionStarted() {
        if (mediaPlayer?.isPlaying == true) {
            pausePlayback()
        }
    }

    companion object {
        /**
         * Builds the intent with the same extra keys that onCreate reads. When openOtherApp is
         * set, the existing task is cleared, a new one is started, and an analytics event named
         * with the uppercased file extension is logged.
         */
        fun start(
            activity: Context,
            path: String,
            openOtherApp: Boolean= false,
            isPreviewActivity: Boolean = false,
            compressIncluded: String? = null) {
            val intent = Intent(activity, PlayAudioActivity::class.java)
            intent.putExtra("file_path", path)
            intent.putExtra("OPEN_OTHER_APP", openOtherApp)
            intent.putExtra("IS_PREVIEW_ACTIVITY", isPreviewActivity)
            intent.putExtra("COMPRESS_INCLUDED", compressIncluded)
            if (openOtherApp) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val extension = PathUtils.getExtension(path).uppercase(Locale.ROOT)
                Analytics.logEvent("OPEN_OTHER_APP_SUCCESS_FILE_$extension")
            }
            activity.startActivity(intent)
        }
    }

}
