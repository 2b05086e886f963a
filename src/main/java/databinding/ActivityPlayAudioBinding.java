/*
 * Binds the activity_play_audio layout without data binding. inflate creates the view tree, and
 * bind looks up seventeen required child views by id, storing them with the root in final fields.
 * The lookups run in a fixed order inside the labeled block missingId, and the first view not
 * found breaks out of the block. The code after the block turns the id still held in id into a
 * resource name for a NullPointerException. When every view is found the block returns the
 * binding, so the throw runs only when a view is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fastziprar.fileachiver.rarextractor.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityPlayAudioBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnPlay;

  @NonNull
  public final ConstraintLayout statusPlayVideo;

  @NonNull
  public final ConstraintLayout titlePlayAudio;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final ImageView backFiveButton;

  @NonNull
  public final ImageView nextFiveButton;

  @NonNull
  public final ImageView playPauseIcon;

  @NonNull
  public final ImageView repeatIcon;

  @NonNull
  public final ImageView backPressIcon;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView moreOptionsIcon;

  @NonNull
  public final LinearLayout songNameLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView timeNow;

  @NonNull
  public final TextView timeTotal;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityPlayAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnPlay, @NonNull ConstraintLayout statusPlayVideo,
      @NonNull ConstraintLayout titlePlayAudio, @NonNull FrameLayout adsFrame,
      @NonNull ImageView backFiveButton, @NonNull ImageView nextFiveButton,
      @NonNull ImageView playPauseIcon, @NonNull ImageView repeatIcon,
      @NonNull ImageView backPressIcon, @NonNull ImageView contentImage,
      @NonNull ImageView moreOptionsIcon, @NonNull LinearLayout songNameLayout,
      @NonNull SeekBar seekBar, @NonNull TextView songName, @NonNull TextView subTitle,
      @NonNull TextView timeNow, @NonNull TextView timeTotal) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.statusPlayVideo = statusPlayVideo;
    this.titlePlayAudio = titlePlayAudio;
    this.adsFrame = adsFrame;
    this.backFiveButton = backFiveButton;
    this.nextFiveButton = nextFiveButton;
    this.playPauseIcon = playPauseIcon;
    this.repeatIcon = repeatIcon;
    this.backPressIcon = backPressIcon;
    this.contentImage = contentImage;
    this.moreOptionsIcon = moreOptionsIcon;
    this.songNameLayout = songNameLayout;
    this.seekBar = seekBar;
    this.songName = songName;
    this.subTitle = subTitle;
    this.timeNow = timeNow;
    this.timeTotal = timeTotal;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent's layout parameters apply
    // to root and leaves attaching to the next lines. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_play_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayAudioBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // For example, if btnPlay is found but ctn_status_play_video is not, the message names
    // ctn_status_play_video and the later views are never searched.
    missingId: {
      id = R.id.btnPlay;
      // If a view with a matching id has another class, the assignment throws a ClassCastException
      // instead of taking the missing-view path.
      ConstraintLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.ctn_status_play_video;
      ConstraintLayout statusPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (statusPlayVideo == null) {
        break missingId;
      }

      id = R.id.ctn_title_play_audio;
      ConstraintLayout titlePlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (titlePlayAudio == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      id = R.id.ic_back_5_sc;
      ImageView backFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (backFiveButton == null) {
        break missingId;
      }

      id = R.id.ic_next_5_sc;
      ImageView nextFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (nextFiveButton == null) {
        break missingId;
      }

      id = R.id.ic_play_pause;
      ImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (playPauseIcon == null) {
        break missingId;
      }

      id = R.id.ic_repeat;
      ImageView repeatIcon = ViewBindings.findChildViewById(rootView, id);
      if (repeatIcon == null) {
        break missingId;
      }

      id = R.id.img_backpress;
      ImageView backPressIcon = ViewBindings.findChildViewById(rootView, id);
      if (backPressIcon == null) {
        break missingId;
      }

      id = R.id.imgContent;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.img_MoreOptions;
      ImageView moreOptionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsIcon == null) {
        break missingId;
      }

      id = R.id.lnNameSong;
      LinearLayout songNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (songNameLayout == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_SongName;
      TextView songName = ViewBindings.findChildViewById(rootView, id);
      if (songName == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_TimeNow;
      TextView timeNow = ViewBindings.findChildViewById(rootView, id);
      if (timeNow == null) {
        break missingId;
      }

      id = R.id.tv_TimeTotal;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeed. rootView is cast to ConstraintLayout, so a
      // root of any other type throws ClassCastException here.
      return new ActivityPlayAudioBinding((ConstraintLayout) rootView, btnPlay, statusPlayVideo,
          titlePlayAudio, adsFrame, backFiveButton, nextFiveButton, playPauseIcon, repeatIcon,
          backPressIcon, contentImage, moreOptionsIcon, songNameLayout, seekBar, songName, subTitle,
          timeNow, timeTotal);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and
    // throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
