/*
 * Runs a status timeline for one owner at a time. initializeTimeline clears the previous run, adds
 * a weighted progress bar per status to this horizontal layout, shows the first status, and starts
 * a main-thread tick that reposts itself every TICK ms while a list is loaded. show switches the
 * visible view by media type and starts loading. The tick advances the current bar only once the
 * media is ready, and at the end of its time moves right. Past the last status, destroy ends the
 * run and the listener gets the owner. The listener and every view setter must be called before a
 * timeline starts, because show uses them at once.
 */
package com.pelvatro.christian_community.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.jsibbold.zoomage.ZoomageView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

import java.io.File;
import java.util.List;

import app.social.util.MediaFileCache;
import app.social.util.PostStyleUtils;

/**
 * Plays one owner's statuses in turn, with one progress bar per status across the top: a text or
 * image status shows for STATUS_DURATION ms, a video for its length. The clock stands still while
 * paused or while the media loads; a media that fails to load waits for a reload or a step.
 */
public class StatusPreviewComponent extends LinearLayout implements Runnable {
    /**
     * The display time in ms of a text or image status. It is also the max of every bar, so all
     * bars fill on the same 0..5000 scale whatever the real length.
     */
    public static final int STATUS_DURATION = 5000;
    /**
     * The tick interval in ms, so a 5000 ms status takes 100 ticks.
     */
    public static final int TICK = 50;

    public ProgressBar progressBar;
    public TextView mainTv, statusDate;
    public ConstraintLayout statusTextContent, mediaLoadError;
    public ImageView statusTextBackgroundImage;
    public ZoomageView zoomageView;
    public PlayerView playerView;
    public OnTimelinePlayFinished listener;
    public SimpleExoPlayer player;
    /**
     * Bound to the main looper, so the ticks run on the UI thread together with the views they
     * update.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public List<StatusItem> statuses;
    /**
     * owner is the position handed in by the caller and given back in onFinished. index is the
     * status being shown.
     */
    public int owner, index;
    /**
     * The time counted for the current status and its length, both in ms. duration starts at
     * STATUS_DURATION and becomes the video length once the player is ready.
     */
    public long elapsed, duration;
    /**
     * running is only stored and read through its accessors here. paused stops the clock and the
     * player, and ready stays false until the current media has loaded.
     */
    public boolean running, paused, ready;

    public interface OnTimelinePlayFinished {
        /**
         * The last status of the owner at this position has been played.
         */
        void onFinished(int owner);

        void onTimelineChanged(StatusItem status);

        void onMediaLoadError(StatusItem status);
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setMainTv(TextView mainTv) {
        this.mainTv = mainTv;
    }

    public void setStatusTextContent(ConstraintLayout statusTextContent) {
        this.statusTextContent = statusTextContent;
    }

    public void setStatusTextBackgroundImage(ImageView statusTextBackgroundImage) {
        this.statusTextBackgroundImage = statusTextBackgroundImage;
    }

    public void setStatusDate(TextView statusDate) {
        this.statusDate = statusDate;
    }

    public void setMediaLoadError(ConstraintLayout mediaLoadError) {
        this.mediaLoadError = mediaLoadError;
    }

    public void setZoomageView(ZoomageView zoomageView) {
        this.zoomageView = zoomageView;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public StatusPreviewComponent setOnTimelinePlayFinished(OnTimelinePlayFinished listener) {
        this.listener = listener;
        return this;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the statuses of the owner at the given position, from the first one.
     */
    public void initializeTimeline(List<StatusItem> statuses, int owner) {
        // Clearing first removes the old bars, the pending tick and any player, so a second call
        // does not add a second tick or extra bars.
        destroy();
        this.statuses = statuses;
        this.owner = owner;
        // The list must hold at least one status, because show(0) reads the first.
        for (int i = 0; i < statuses.size(); i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(STATUS_DURATION);
            // A width of 0 with weight 1 splits the width evenly, so four statuses get a quarter
            // each.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 0, 2, 0);
            addView(bar, params);
        }
        // A new timeline always starts unpaused.
        paused = false;
        show(0);
        handler.postDelayed(this, TICK);
    }

    public final void show(int position) {
        // The previous video's player is released before the next status loads.
        releasePlayer();
        index = position;
        elapsed = 0;
        duration = STATUS_DURATION;
        // Bars before the position are filled and the rest are emptied. show(2) of four fills bars
        // 0 and 1 and empties 2 and 3, which also resets the bars when stepping back.
        for (int i = 0; i < getChildCount(); i++) {
            ((ProgressBar) getChildAt(i)).setProgress(i < position ? STATUS_DURATION : 0);
        }
        final StatusItem status = statuses.get(position);
        statusDate.setText(status.getDate());
        mediaLoadError.setVisibility(GONE);
        statusTextContent.setVisibility(status.getMedia_type() == 1 ? VISIBLE : GONE);
        zoomageView.setVisibility(status.getMedia_type() == 2 ? VISIBLE : GONE);
        playerView.setVisibility(status.getMedia_type() == 3 ? VISIBLE : GONE);
        // A text status needs no loading, so its clock starts at once. Images and videos wait for
        // their load callbacks while the spinner shows.
        ready = status.getMedia_type() == 1;
        progressBar.setVisibility(ready ? GONE : VISIBLE);
        if (status.getMedia_type() == 1) {
            mainTv.setText(status.getCaption());
            // background_color and text_font are indexes into the PostStyleUtils arrays and must
            // be in range.
            statusTextContent.setBackgroundColor(ContextCompat.getColor(getContext(),
                    PostStyleUtils.backgroundColors[status.getBackground_color()]));
            mainTv.setTypeface(ResourcesCompat.getFont(getContext(), PostStyleUtils.fonts[status.getText_font()]));
            // The previous background image is cleared first, so a status without one does not
            // keep showing the last image.
            statusTextBackgroundImage.setImageDrawable(null);
            if (status.getBackground_image() != null && !status.getBackground_image().isEmpty()) {
                Glide.with(getContext()).load(status.getBackground_image()).into(statusTextBackgroundImage);
            }
        } else if (status.getMedia_type() == 2) {
            // A cached local file is used when the cache has one; otherwise the picture loads from
            // its URL.
            File cached = MediaFileCache.getCachedFile(getContext(), status.getPicture_url());
            Glide.with(getContext()).load(cached != null ? (Object) cached : status.getPicture_url())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            failed(status);
                            // Returning false leaves Glide's own failure and success handling in
                            // place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(GONE);
                            ready = true;
                            return false;
                        }
                    }).into(zoomageView);
        } else {
            File cached = MediaFileCache.getCachedFile(getContext(), status.getFile_url());
            player = ExoPlayerFactory.newSimpleInstance(getContext(), new DefaultTrackSelector(), new DefaultLoadControl());
            playerView.setPlayer(player);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The !ready check lets only the first STATE_READY set the duration, so later
                    // ready states after buffering do not change it.
                    if (playbackState == Player.STATE_READY && !ready) {
                        progressBar.setVisibility(GONE);
                        // From here on the bar runs against the video's length.
                        duration = player.getDuration();
                        ready = true;
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    failed(status);
                }
            });
            player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(getContext(), "status"))
                    .createMediaSource(cached != null ? Uri.fromFile(cached) : Uri.parse(String.valueOf(status.getFile_url()))));
            // A video shown while paused is prepared but does not start playing.
            player.setPlayWhenReady(!paused);
        }
        // The listener is told of every status shown, including reloads and steps back.
        listener.onTimelineChanged(status);
    }

    /**
     * ready stays false, so the clock holds on this status until a reload or a navigation step.
     */
    public final void failed(StatusItem status) {
        progressBar.setVisibility(GONE);
        mediaLoadError.setVisibility(VISIBLE);
        listener.onMediaLoadError(status);
    }

    /**
     * Loads the current status again, after its media failed to load.
     */
    public void reload() {
        // Showing the same index again resets its time and bar and starts the load over.
        show(index);
    }

    @Override
    public void run() {
        if (!paused && ready) {
            // The bar is scaled onto 0..STATUS_DURATION. A 12000 ms video at 3000 ms elapsed gives
            // 5000 * 3000 / 12000 = 1250, a quarter full. The product is a long because elapsed is
            // one, and min caps the bar at full.
            elapsed += TICK;
            ((ProgressBar) getChildAt(index)).setProgress((int) (STATUS_DURATION * Math.min(elapsed, duration) / duration));
            // Time equal to or past the duration moves on. Because the clock steps by TICK,
            // elapsed may pass a video's duration by less than 50 ms.
            if (elapsed >= duration) {
                navigateRight();
            }
        }
        // The tick reposts itself only while a list is loaded. destroy nulls the list, which ends
        // the loop even when destroy runs inside this tick.
        if (statuses != null) {
            handler.postDelayed(this, TICK);
        }
    }

    public void navigateLeft() {
        // At the first status this restarts that status rather than leaving the owner.
        show(Math.max(index - 1, 0));
    }

    /**
     * The next status, or after the last one the end of this owner's timeline.
     */
    public void navigateRight() {
        if (index + 1 < statuses.size()) {
            show(index + 1);
        } else {
            // destroy runs before the listener is told, so the listener may start the next owner's
            // timeline on a cleared view.
            int finished = owner;
            destroy();
            listener.onFinished(finished);
        }
    }

    public void pauseTimeline() {
        // The clock stops from the next tick on, and a video's player stops as well.
        paused = true;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void continueTimeline() {
        paused = false;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            // The view is detached before the player is released. The field is cleared so that
            // later pause or continue calls skip the player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /**
     * Stops the clock and the player and removes the progress bars.
     */
    public void destroy() {
        // removeCallbacks drops the pending tick, and with statuses null no further tick is
        // posted.
        handler.removeCallbacks(this);
        releasePlayer();
        statuses = null;
        removeAllViews();
    }
}
