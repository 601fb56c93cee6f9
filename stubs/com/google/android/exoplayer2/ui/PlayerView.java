// Stand-in for ExoPlayer 2's PlayerView: a FrameLayout showing the player's video and a play/pause
// control, which hides after the show timeout and toggles on touch.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final ImageButton playPauseButton;
    private final Runnable hideController;
    private final Player.EventListener stateListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPauseButton();
        }
    };
    private Surface surface;
    private Player player;
    private boolean controllerHideOnTouch = true;
    private int controllerShowTimeoutMs = 5000;

    public PlayerView(Context context, AttributeSet attrs) {
        // No layout attributes, such as the show timeout, are read here, unlike ExoPlayer's
        // PlayerView, which takes them from XML.
        super(context, attrs);
        // A TextureView stays transparent until video is drawn, so audio shows only the control.
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                setPlayerSurface(player, surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                setPlayerSurface(player, null);
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setOnClickListener(v -> {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            showController();
        });
        playPauseButton.setVisibility(GONE);
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hideController = () -> playPauseButton.setVisibility(GONE);
    }

    private static void setPlayerSurface(Player player, Surface surface) {
        if (player instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) player).setVideoSurface(surface);
        }
    }

    /** A null player empties the view. */
    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.removeListener(stateListener);
            setPlayerSurface(this.player, null);
        }
        this.player = player;
        if (player != null) {
            player.addListener(stateListener);
            setPlayerSurface(player, surface);
            updatePlayPauseButton();
            showController();
        } else {
            removeCallbacks(hideController);
            playPauseButton.setVisibility(GONE);
        }
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    /** 0 or less keeps the control shown until a touch hides it. */
    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
        if (playPauseButton.getVisibility() == VISIBLE) {
            showController();
        }
    }

    private void showController() {
        playPauseButton.setVisibility(VISIBLE);
        removeCallbacks(hideController);
        if (controllerShowTimeoutMs > 0) {
            postDelayed(hideController, controllerShowTimeoutMs);
        }
    }

    private void updatePlayPauseButton() {
        // Shows the pause icon whenever playWhenReady is set, even in STATE_ENDED or STATE_IDLE,
        // where ExoPlayer's control shows play.
        playPauseButton.setImageResource(player.getPlayWhenReady()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (playPauseButton.getVisibility() == VISIBLE && controllerHideOnTouch) {
            removeCallbacks(hideController);
            playPauseButton.setVisibility(GONE);
        } else {
            showController();
        }
        return true;
    }
}
