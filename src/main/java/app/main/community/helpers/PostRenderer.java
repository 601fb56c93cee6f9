/*
 * Renders one SocialPost into views it is handed, choosing by media type: 1 draws text on a
 * coloured tile with an optional background image, 2 loads a picture into the zoomable view, and
 * any other value builds an ExoPlayer. Local copies from MediaFileCache are preferred over URLs.
 * At most one player exists at a time: showPost releases the previous one, stopPlayback only
 * pauses, and release frees it. Each call also replaces the native ad.
 */
package app.main.community.helpers;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.nativead.NativeAd;
import com.jsibbold.zoomage.ZoomageView;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.dataModels.Config;

import java.io.File;

import app.social.util.MediaFileCache;
import app.social.util.PostStyleUtils;

/**
 * Shows one post full screen in the hub's media sheet: a text post as its coloured tile, an image
 * zoomable, a video in the player; the caption below and a native ad at the bottom.
 */
public class PostRenderer implements Config.OnNativeAdLoaded {
    public final Activity activity;
    public final PlayerView playerView;
    public final FrameLayout adContainer;
    public final ProgressBar progressBar;
    public final ZoomageView imageView;
    public final TextView caption, text;
    public final ConstraintLayout textContent;
    public final ImageView textBackground;
    /**
     * Null except while a video post is shown; only showPost and release change it.
     */
    public SimpleExoPlayer player;
    /**
     * The latest ad delivered through onLoad; every showPost requests another.
     */
    public NativeAd nativeAd;

    public PostRenderer(Activity activity, PlayerView playerView, FrameLayout adContainer, ProgressBar progressBar,
                        ZoomageView imageView, TextView caption, TextView text, ConstraintLayout textContent,
                        ImageView textBackground) {
        this.activity = activity;
        this.playerView = playerView;
        this.adContainer = adContainer;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.caption = caption;
        this.text = text;
        this.textContent = textContent;
        this.textBackground = textBackground;
    }

    public void showPost(SocialPost post) {
        // Frees the previous post's player before the views are reused, so two videos never play
        // at once.
        release();
        int media = post.getMedia_type();
        textContent.setVisibility(media == 1 ? View.VISIBLE : View.GONE);
        imageView.setVisibility(media == 2 ? View.VISIBLE : View.GONE);
        playerView.setVisibility(media == 3 ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(media == 3 ? View.VISIBLE : View.GONE);
        // A text post's words go on the tile, so the caption is blanked rather than showing them
        // twice.
        caption.setText(media == 1 ? "" : post.getText());
        if (media == 1) {
            text.setText(post.getText());
            // Font and colour are indexes into PostStyleUtils arrays, so a value outside their
            // range throws here.
            text.setTypeface(ResourcesCompat.getFont(activity, PostStyleUtils.fonts[post.getText_font()]));
            textContent.setBackgroundColor(activity.getResources().getColor(PostStyleUtils.backgroundColors[post.getBackground_color()]));
            // Cleared first so a tile without its own image does not keep the previous post's
            // picture.
            textBackground.setImageDrawable(null);
            if (post.getBackground_image() != null && !post.getBackground_image().isEmpty()) {
                Glide.with(activity).load(post.getBackground_image()).into(textBackground);
            }
        } else if (media == 2) {
            File cached = MediaFileCache.getCachedFile(activity, post.getPicture_url());
            // The cast makes the conditional yield an Object, so one load call takes either the
            // cached File or the URL string.
            Glide.with(activity).load(cached != null ? (Object) cached : post.getPicture_url()).into(imageView);
        } else {
            File cached = MediaFileCache.getCachedFile(activity, post.getFile_url());
            // Built for every post that is neither text nor image, and kept in the field until
            // release.
            player = ExoPlayerFactory.newSimpleInstance(activity, new DefaultTrackSelector(), new DefaultLoadControl());
            playerView.setPlayer(player);
            player.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The spinner, shown when the video starts, stays visible only while the
                    // player reports buffering.
                    progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
                }
            });
            // String.valueOf keeps parse from receiving null; a missing URL becomes the text null.
            player.prepare(new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(activity, "post"))
                    .createMediaSource(cached != null ? Uri.fromFile(cached) : Uri.parse(String.valueOf(post.getFile_url()))));
            player.setPlayWhenReady(true);
        }
        // The old ad view is removed before a new ad is requested for this post.
        adContainer.removeAllViews();
        Config.loadNativeAd(activity, adContainer, false, this, "Christian_Community_Post", false);
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Pauses without releasing, so the video can resume; the player keeps its resources until
     * release.
     */
    public void stopPlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void release() {
        if (player != null) {
            // The view is detached before the player is released so it never renders from a
            // released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }
}
