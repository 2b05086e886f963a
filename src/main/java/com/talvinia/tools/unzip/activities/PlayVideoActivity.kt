/*
 * Plays a local video file in an ExoPlayer view with a custom overlay: play/pause, 5-second skip
 * buttons, a seek bar, and elapsed and total time labels. onCreate reads the intent extras into
 * inherited fields, builds and prepares the player, wires the seek bar and buttons, then starts
 * playback after 100 ms. The playing, seeking and completed flags are shared by the seek handlers,
 * the player listener and a 50 ms handler loop that copies the player position into the seek bar
 * and time label. startPlayback only plays after audio focus is granted, and pausePlayback clears
 * every pending handler callback, which also ends that loop.
 */
package com.talvinia.tools.unzip.activities

import billing.AdManager
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.SeekBar
import com.ads.control.admob.Admob
import com.fastziprar.fileachiver.rarextractor.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import databinding.VideoPlayerBinding
import util.PathUtils
import ads.InterstitialAdManager
import listeners.ListenerImpl
import listeners.ListenerWrapper
import app.fileaction.StorageHelper
import java.io.File

/**
 * Implements the file-action callbacks so menu actions can pause playback or close the screen. It
 * also takes audio focus changes, because startPlayback passes this activity as the focus
 * listener.
 */
class PlayVideoActivity : FileActionActivity(), FileActionActivity.FileActionListener,
    AudioManager.OnAudioFocusChangeListener {
    private val tag = PlayAudioActivity::class.java.simpleName
    /**
     * Length in milliseconds, filled when the player reaches STATE_READY and used as the seek bar
     * maximum. It stays 0 until then.
     */
    private var duration: Long = 0
    private var position: Long = 0
    private var playing = false
    /**
     * Set when playback ends or a forward skip reaches the end. While it is set, the next
     * startPlayback rewinds to 0 before playing.
     */
    private var completed = false
    private var seeking = false
    /**
     * One main-thread handler runs the progress loop, the overlay auto-hide and the delayed first
     * start. pausePlayback clears all three at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so scheduleHideControls can remove the pending instance before posting it
     * again.
     */
    private val hideControlsRunnable: Runnable = object : Runnable {
        override fun run() {
            binding.frameControlVideo.visibility = View.GONE
        }
    }
    private val listenerWrapper = ListenerWrapper(ListenerImpl())
    private lateinit var player: ExoPlayer
    private lateinit var binding: VideoPlayerBinding

    companion object {
        private val TAG = PlayVideoActivity::class.java.simpleName
        /**
         * The extra keys written here are the ones onCreate reads back. When opened from another
         * app, the new activity replaces the current task, and an event is logged with the file
         * extension in upper case.
         */
        fun start(
            activity: Context,
            path: String,
            openOtherApp: Boolean = false,
            isPreviewActivity: Boolean = false,
            compressIncluded: String? = null
        ) {
            val mIntent = Intent(activity, PlayVideoActivity::class.java).apply {
                putExtra("file_path", path)
                putExtra("OPEN_OTHER_APP", openOtherApp)
                putExtra("IS_PREVIEW_ACTIVITY", isPreviewActivity)
                putExtra("COMPRESS_INCLUDED", compressIncluded)
            }
            if (openOtherApp) {
                mIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                Analytics.logEvent(
                    "OPEN_OTHER_APP_SUCCESS_FILE_" + PathUtils.getExtension(path).uppercase()
                )
            }
            activity.startActivity(mIntent)
        }
    }

    private fun setupViews() {

        binding.frameControlVideo.visibility = View.VISIBLE
        // Tapping the video toggles the overlay. Only the showing branch schedules the 3-second
        // auto-hide.
        binding.ctnViewVideo.setOnClickListener {
            if (binding.frameControlVideo.visibility == View.VISIBLE) {
                binding.frameControlVideo.visibility = View.GONE
            } else {
                binding.frameControlVideo.visibility = View.VISIBLE
                scheduleHideControls()
            }
        }
        // The button follows the player's own isPlaying state, not the playing flag.
        binding.btnPlay.setOnClickListener {
            if (!player.isPlaying) {
                startPlayback()
            } else {
                pausePlayback()
            }
        }
        binding.icNext5Sc.setOnClickListener { seekForward() }
        binding.icBack5Sc.setOnClickListener { seekBackward() }
        binding.imgMoreOptions.setOnClickListener {
            showItemMenu(filePath, tag)
        }
        binding.imgBackpress.setOnClickListener {
            onBackPressed()
        }

        binding.tvTitle.text = File(filePath).name
        binding.tvSubTitle.visibility = View.GONE
        // The subtitle names the containing folder only in preview mode when a directory extra was
        // given.
        if (isExtractMode && extractDir != null) {
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.tvSubTitle.text =
                String.format(this.getString(R.string.read_on), File(extractDir!!).name)
        }
    }

    /**
     * If the extra is missing, Kotlin's toString on null gives the text "null" instead of
     * throwing.
     */
    private val filePath: String
        get() = intent.getStringExtra("file_path").toString()

    /**
     * An interstitial is requested only for users who are not ad-free and have a network.
     * Otherwise the ad frame is hidden.
     */
    private fun loadAd() {
        if (!AdManager.getInstance().isAdFree() && StorageHelper.isNetworkAvailable(this)) {
            InterstitialAdManager.getInstance()
                .load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        } else {
            binding.frAds.visibility = View.GONE
        }
    }

    private fun setupSeekBar() {
        binding.seekbarVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This fires for both code-driven and user-driven progress changes, so the time label
            // always follows the bar. Only a user drag sets seeking and clears playing.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.tvTimeNow.text = formatDuration(progress)
                if (fromUser) {
                    seeking = true
                    playing = false
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                if (player.isPlaying) {
                    pausePlayback()
                }
            }

            // Progress is in milliseconds because the bar's max is the duration, so it can be
            // passed straight to seekTo. completed is cleared before startPlayback so the player
            // resumes at the dragged point instead of rewinding to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player.seekTo(binding.seekbarVideo.progress.toLong())
                if (!player.isPlaying) {
                    if (completed) completed = false
                    startPlayback()
                }
                seeking = false
                playing = true
                scheduleHideControls()
            }
        })
    }

    /**
     * For example, with a duration of 60000 and the position at 57000, 62000 exceeds the duration.
     * Playback jumps to 60000, is marked completed and pauses. Otherwise it moves 5000 ms ahead of
     * the bar's current progress.
     */
    private fun seekForward() {
        seeking = true
        if (player.currentPosition + 5000 > duration) {
            binding.tvTimeNow.text = formatDuration(roundToSecond(duration.toInt()))
            player.seekTo(duration)
            binding.seekbarVideo.progress = duration.toInt()
            completed = true
            pausePlayback()
        } else {
            binding.tvTimeNow.text = formatDuration((player.currentPosition + 5000).toInt())
            player.seekTo((binding.seekbarVideo.progress + 5000).toLong())
            binding.seekbarVideo.progress = binding.seekbarVideo.progress + 5000
        }
        seeking = false
    }

    private fun seekBackward() {
        seeking = true
        // From a position of 8000 this moves back to 3000. From 3000 it goes to 0, so the position
        // never becomes negative.
        if (player.currentPosition > 5001) {
            if (completed) completed = false
            binding.tvTimeNow.text = formatDuration((player.currentPosition - 5000).coerceAtLeast(0).toInt())
            player.seekTo(player.currentPosition - 5000)
            binding.seekbarVideo.progress = binding.seekbarVideo.progress - 5000
        } else {
            binding.seekbarVideo.progress = 0
            binding.tvTimeNow.text = formatDuration(0)
            player.seekTo(0)
        }
        seeking = false
    }

    private fun preparePlayer() {
        val uri = Uri.fromFile(File(filePath))
        val mediaItem = MediaItem.fromUri(uri)
        player.setMediaItem(mediaItem)
        // Each time the player becomes ready, the duration, bar maximum and total label are
        // refreshed. At STATE_ENDED the bar snaps to the end and the completed flag makes the next
        // play start over.
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                if (playbackState == Player.STATE_READY) {
                    duration = player.duration
                    position = player.currentPosition
                    binding.seekbarVideo.max = duration.toInt()
                    binding.tvTimeTotal.text = formatDuration(roundToSecond(duration.toInt()))
                }
                if (playbackState == Player.STATE_ENDED) {
                    completed = true
                    binding.tvTimeNow.text = formatDuration(roundToSecond(duration.toInt()))
                    binding.seekbarVideo.progress = duration.toInt()
                    pausePlayback()
                }
            }
        })
        // The view is bound before prepare, so frames render into this screen's surface.
        binding.exoplayer.player = player
        player.prepare()
    }

    /**
     * Nothing happens unless audio focus is granted. The progress loop starts only when the player
     * was not already playing, so repeated calls do not run a second loop.
     */
    private fun startPlayback() {
        val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val result = mAudioManager.requestAudioFocus(
            this,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (completed) {
                player.seekTo(0)
                binding.tvTimeNow.text = formatDuration(0)
            }
            if (!player.isPlaying) {
                player.play()
                startProgressUpdates()
                binding.icPlayPause.setImageResource(R.drawable.ic_pause_blue)
                playing = true
                if (binding.frameControlVideo.visibility == View.VISIBLE) scheduleHideControls()
            }
            completed = false
        }
    }

    private fun pausePlayback() {
        playing = false
        binding.icPlayPause.setImageResource(R.drawable.ic_play_blue)
        player.pause()
        // This removes the progress loop, the pending auto-hide and the delayed first start.
        handler.removeCallbacksAndMessages(null)
        // playing is already false here, so this posts nothing and the overlay stays visible while
        // paused.
        scheduleHideControls()
    }

    // Keeps the seek bar and elapsed time in sync until playback completes or the user drags the bar
    private fun startProgressUpdates() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The first run comes 100 ms after start, then it repeats every 50 ms. The loop
                // stops rescheduling only when seeking and playing are both true. Once completed
                // is set, it pauses and clears the flag instead of refreshing.
                if (!seeking || !playing) {
                    if (!completed) {
                        refreshProgress()
                        handler.postDelayed(this, 50)
                    } else {
                        pausePlayback()
                        completed = false
                    }
                }
            }
        }, 100)
    }

    private fun refreshProgress() {
        val curr = player.currentPosition
        // The bar gets the exact millisecond position, while the label is passed through
        // roundToSecond.
        binding.seekbarVideo.progress = player.currentPosition.toInt()
        binding.tvTimeNow.text = formatDuration(roundToSecond(curr.toInt()))
    }

    /**
     * Does nothing while paused. Removing first keeps a single pending hide, so each call restarts
     * the 3-second window.
     */
    private fun scheduleHideControls() {
        if (playing) {
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 3000)
        }
    }

    override fun onActionStarted() {
        if (player.isPlaying) {
            pausePlayback()
        }
    }

    /**
     * The file behind this screen is gone, so the screen closes through the same path as Back.
     */
    override fun onItemDeleted() {
        onBackPressed()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Only a permanent loss pauses playback. A gain or a transient loss is only logged.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN ->
                Log.d(tag, "AUDIOFOCUS_GAIN")

            AudioManager.AUDIOFOCUS_LOSS ->
            {
                pausePlayback()
                Log.d(tag, "AUDIOFOCUS_LOSS")
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> Log.d(
                tag,
                "AUDIOFOCUS_LOSS_TRANSIENT"
            )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * When the screen was opened from another app, the task was cleared at launch, so MainActivity
     * is started before finishing.
     */
    override fun onBackPressed() {
        if (player.isPlaying) player.stop()
        if (isHideCompressZip) {
            MainActivity.start(this)
            finish()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (player.isPlaying) {
            pausePlayback()
        }

    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            pausePlayback()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released, and the audio focus taken in startPlayback is given back.
        player.release()
        (getSystemService(AUDIO_SERVICE) as AudioManager).abandonAudioFocus(this)
    }

    override fun onRestart() {
        // After returning to a finished video, the player is placed 100 ms before the end.
        if (completed) player.seekTo(duration - 100)
        super.onRestart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are copied before super.onCreate, so the inherited fields are already set
        // when the base class's onCreate runs.
        intent?.apply {
            isHideCompressZip = getBooleanExtra("OPEN_OTHER_APP", false)
            isExtractMode = getBooleanExtra("IS_PREVIEW_ACTIVITY", false)
            extractDir = getStringExtra("COMPRESS_INCLUDED")
            selectedPath = filePath
        }
        super.onCreate(savedInstanceState)

        binding= VideoPlayerBinding.inflate(layoutInflater)
        Admob.getInstance()
            .setAppResumeAdsDisabled(true)
        setContentView(binding.root)
        // The binding must exist before preparePlayer and the setup methods, since they all write
        // to views. Playback starts 100 ms after setup.
        player = SimpleExoPlayer.Builder(this).build()
        loadAd()
        preparePlayer()
        setupSeekBar()
        setupViews()
        handler.postDelayed({ startPlayback() }, 100)
    }


}
