/*
 * Plain view binding for the video player layout, with no data binding runtime involved. It holds
 * typed references to the player view, control frame, seek bar, play and skip icons, time and
 * title texts, the frAds frame and several containers. inflate creates the view tree from the play
 * video layout and passes its root to bind. bind looks up every required child by id and either
 * returns a fully populated binding or throws, naming the first id it could not find. The root is
 * cast to ConstraintLayout and stored both as the private root and as the public main field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fastziprar.fileachiver.rarextractor.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import androidx.viewbinding.ViewBindings;

public final class VideoPlayerBinding {
    /**
     * Returned by getRoot; it is the same object as main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout btnPlay;

    @NonNull
    public final ConstraintLayout ctnStatusPlayVideo;

    @NonNull
    public final ConstraintLayout ctnTitlePlayAudio;

    @NonNull
    public final ConstraintLayout ctnViewVideo;

    @NonNull
    public final StyledPlayerView exoplayer;

    @NonNull
    public final FrameLayout frAds;

    @NonNull
    public final FrameLayout frameControlVideo;

    @NonNull
    public final ImageView icBack5Sc;

    @NonNull
    public final ImageView icNext5Sc;

    @NonNull
    public final ImageView icPlayPause;

    @NonNull
    public final ImageView imgBackpress;

    @NonNull
    public final ImageView imgMoreOptions;

    /**
     * The root view itself, not a child found by id.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final SeekBar seekbarVideo;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvTimeNow;

    @NonNull
    public final TextView tvTimeTotal;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, after each child has been checked as present;
     * that check is what backs the NonNull annotations.
     */
    private VideoPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout btnPlay, @NonNull ConstraintLayout ctnStatusPlayVideo,
            @NonNull ConstraintLayout ctnTitlePlayAudio, @NonNull ConstraintLayout ctnViewVideo,
            @NonNull StyledPlayerView exoplayer, @NonNull FrameLayout frAds,
            @NonNull FrameLayout frameControlVideo, @NonNull ImageView icBack5Sc,
            @NonNull ImageView icNext5Sc, @NonNull ImageView icPlayPause,
            @NonNull ImageView imgBackpress, @NonNull ImageView imgMoreOptions,
            @NonNull ConstraintLayout main, @NonNull SeekBar seekbarVideo,
            @NonNull TextView tvSubTitle, @NonNull TextView tvTimeNow,
            @NonNull TextView tvTimeTotal, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.ctnStatusPlayVideo = ctnStatusPlayVideo;
        this.ctnTitlePlayAudio = ctnTitlePlayAudio;
        this.ctnViewVideo = ctnViewVideo;
        this.exoplayer = exoplayer;
        this.frAds = frAds;
        this.frameControlVideo = frameControlVideo;
        this.icBack5Sc = icBack5Sc;
        this.icNext5Sc = icNext5Sc;
        this.icPlayPause = icPlayPause;
        this.imgBackpress = imgBackpress;
        this.imgMoreOptions = imgMoreOptions;
        this.main = main;
        this.seekbarVideo = seekbarVideo;
        this.tvSubTitle = tvSubTitle;
        this.tvTimeNow = tvTimeNow;
        this.tvTimeTotal = tvTimeTotal;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root by hand when asked. LayoutInflater.inflate
        // with attach true would return the parent instead of the layout's root, and bind needs
        // the root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block with its id still set.
        int id;
        // The labeled block is the single failure exit. Each lookup writes its id before
        // searching, so after a break the variable names the view that was missing. For example, a
        // layout without seekbar_video leaves id at R.id.seekbar_video.
        missingId: {
            // Lookups run in a fixed order, so when several views are missing only the first one
            // in this sequence is reported.
            id = R.id.btnPlay;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches. The generic result is cast to the
            // declared type, so a view of the wrong class fails with ClassCastException rather
            // than the missing-view error.
            ConstraintLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.ctn_status_play_video;
            ConstraintLayout ctnStatusPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (ctnStatusPlayVideo == null) {
                break missingId;
            }

            id = R.id.ctn_title_play_audio;
            ConstraintLayout ctnTitlePlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (ctnTitlePlayAudio == null) {
                break missingId;
            }

            id = R.id.ctn_view_video;
            ConstraintLayout ctnViewVideo = ViewBindings.findChildViewById(rootView, id);
            if (ctnViewVideo == null) {
                break missingId;
            }

            id = R.id.exoplayer;
            StyledPlayerView exoplayer = ViewBindings.findChildViewById(rootView, id);
            if (exoplayer == null) {
                break missingId;
            }

            id = R.id.fr_ads;
            FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
            if (frAds == null) {
                break missingId;
            }

            id = R.id.frame_control_video;
            FrameLayout frameControlVideo = ViewBindings.findChildViewById(rootView, id);
            if (frameControlVideo == null) {
                break missingId;
            }

            id = R.id.ic_back_5_sc;
            ImageView icBack5Sc = ViewBindings.findChildViewById(rootView, id);
            if (icBack5Sc == null) {
                break missingId;
            }

            id = R.id.ic_next_5_sc;
            ImageView icNext5Sc = ViewBindings.findChildViewById(rootView, id);
            if (icNext5Sc == null) {
                break missingId;
            }

            id = R.id.ic_play_pause;
            ImageView icPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (icPlayPause == null) {
                break missingId;
            }

            id = R.id.img_backpress;
            ImageView imgBackpress = ViewBindings.findChildViewById(rootView, id);
            if (imgBackpress == null) {
                break missingId;
            }

            id = R.id.img_MoreOptions;
            ImageView imgMoreOptions = ViewBindings.findChildViewById(rootView, id);
            if (imgMoreOptions == null) {
                break missingId;
            }

            // The root needs no lookup. The cast assumes the layout's top element is a
            // ConstraintLayout and throws ClassCastException otherwise.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.seekbar_video;
            SeekBar seekbarVideo = ViewBindings.findChildViewById(rootView, id);
            if (seekbarVideo == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_TimeNow;
            TextView tvTimeNow = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeNow == null) {
                break missingId;
            }

            id = R.id.tv_TimeTotal;
            TextView tvTimeTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeTotal == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // main is passed twice, once as rootView and once as the public main field.
            return new VideoPlayerBinding(main, btnPlay, ctnStatusPlayVideo,
                    ctnTitlePlayAudio, ctnViewVideo, exoplayer, frAds, frameControlVideo, icBack5Sc,
                    icNext5Sc, icPlayPause, imgBackpress, imgMoreOptions, main, seekbarVideo,
                    tvSubTitle, tvTimeNow, tvTimeTotal, tvTitle);
        }
        // Reached only after a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message, and it throws Resources.NotFoundException if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that name, so the caller sees
        // which view the inflated layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
