/*
 * Lets the user compose a post from one image or video and upload it with a caption. The media
 * arrives from a share intent, from a media picker started on launch, or from an existing post
 * passed in for editing. It is previewed with Glide or ExoPlayer. The send button builds a
 * multipart request for UploadService, and this activity observes the result as an RxJava
 * SingleObserver. The chosen files, the media type, the post type and the video duration are
 * fields shared by these paths. Send and crop first need a post type, and a dialog asks for one
 * while it is unset.
 */
package com.pelvatro.christian_community.activities.media_post;

import com.pelvatro.dataModels.FilePath;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.quiz.components.views.BaseView;
import com.felinkotek.superenglishspanishbible.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.jsibbold.zoomage.ZoomageView;
import com.vanniktech.emoji.EmojiPopup;

import app.listeners.imaging.targets.ProgressImageTarget;
import app.social.util.ConnectivityChecker;
import app.social.util.MediaFileCache;
import app.listeners.community.network.UploadService;
import app.core.listeners.AudioPermissionStore;
import app.helpers.ImageFormats;
import app.listeners.helpers.MediaHelper;
import app.helpers.SupportedFormats;
import app.mediapost.dialogs.DismissFinishListener;
import app.mediapost.dialogs.FinishActivityClickListener;
import app.mediapost.dialogs.MediaActionClickListener;

import app.helpers.AppDataHelper;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One instance handles the clicks of the send, emoji and keyboard buttons, and also receives the
 * upload result through onSubscribe, onSuccess and onError.
 */
public class CreateMediaPostActivity extends BaseView implements SingleObserver, View.OnClickListener {

    /**
     * The image preview. It is visible while an image is the media and hidden while videoLayout is
     * shown, and each media path swaps the two.
     */
    public ZoomageView zoomImageView;
    public EditText captionInput;

    public PlayerView playerView;
    public ConstraintLayout videoLayout;
    public ProgressBar progressBar;

    /**
     * Created on the first prepareVideoPlayer call and reused for later videos, so its state
     * listener is attached only once. onDestroy releases it.
     */
    public ExoPlayer exoPlayer;

    /**
     * The file as chosen from a share, the picker or a video path. Send uses it only while
     * mediaFile is null.
     */
    public File selectedFile;
    /**
     * The edited copy produced by onCommandExecuteResult. It is cleared when a new pick arrives
     * and deleted after a successful upload.
     */
    public File mediaFile;

    /**
     * 2 for an image and 3 for a video, sent as "media_type". prepareVideoPlayer sets 3, and an
     * image pick in onActivityResult sets 2 again.
     */
    public int mediaType = 2;
    /**
     * Boxed so that null can mean "not chosen yet". onCreate sets it only from the "post_type"
     * extra. A value of 1 gives a 60 second limit and any other value gives 30.
     */
    public Integer postType;
    public int selectionSource = 0; /* 1 = selectedFile is the source, 2 = mediaFile */
    public FloatingActionButton sendButton;

    public int counter = 0;
    public LinearLayout emojiContainer;
    public ImageView emojiButton, keyboardButton;
    public Resources resources;
    public EmojiPopup emojiPopup;
    /**
     * Starts as the ProgressDialog built in onCreate. The over-length check in prepareVideoPlayer
     * replaces it with its own alert, so later show and dismiss calls act on whichever dialog it
     * holds at that moment.
     */
    public AlertDialog progressDialog;

    public MediaHelper mediaHelper;
    public SocialPost socialPost;
    /**
     * Set in onSubscribe and disposed after a successful upload or when the activity is destroyed.
     */
    public Disposable disposable;

    /**
     * Whole seconds taken from the player on reaching the ready state, and sent as "video_length".
     * It stays 0 until a video becomes ready.
     */
    public long videoDuration = 0;
    /**
     * Limit in seconds used by the ready-state check in prepareVideoPlayer and by send. When
     * "post_type" is present, this is overwritten from the extras; without "video_max_length" it
     * is the picker's limit for the type.
     */
    public long videoMaxLength = 30;
    /**
     * Which saturation command of the media editor's desaturate action runs, 0 to 5.
     */
    public int invertLevel;

    public SplitInstallManager splitInstallManager;


    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below can find its views.
        setContentView(R.layout.create_media_status_layout);
        ConstraintLayout container = findViewById(R.id.ad_loader);

        zoomImageView = findViewById(R.id.img);
        captionInput = findViewById(R.id.caption);
        playerView = findViewById(R.id.video_player);
        videoLayout = findViewById(R.id.video_layout);
        progressBar = findViewById(R.id.progress_bar);

        emojiContainer = findViewById(R.id.emojis);
        emojiButton = findViewById(R.id.open_emoji);
        keyboardButton = findViewById(R.id.open_keyboard);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        // The popup types into captionInput and is anchored on emojiContainer. The emoji button
        // toggles it and the keyboard button dismisses it.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojiContainer).build(captionInput);

        resources = getResources();

        splitInstallManager = SplitInstallManagerFactory.create(this);

        // The starting colours mark the keyboard as the active input. The two click cases swap
        // these colours.
        emojiButton.setColorFilter(resources.getColor(R.color.whiteColor));
        keyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }

        mediaHelper = MediaHelper.getInstance(this);
        mediaHelper.init();
        // Built here so that send and the player listener have a dialog to show and dismiss.
        progressDialog = new ProgressDialog(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("post_type")) {
                postType = extras.getInt("post_type");
                // Worked example: post_type 1 with no "video_max_length" gives 60, and post_type 2
                // gives 30. Without "post_type", postType stays null and the limit keeps its
                // default of 30.
                videoMaxLength = extras.getInt("video_max_length", postType == 1 ? 60 : 30);
                if (extras.containsKey("post_key")) {
                    // An existing post is read only when "post_type" is also present. A non-null
                    // socialPost puts the screen in edit mode.
                    socialPost = extras.getParcelable("post_key");
                }
            }
        }


        if (socialPost != null) {
            captionInput.setText(String.valueOf(socialPost.getText()));
            // Media type 2 loads the picture URL as an image and 3 streams the file URL as a
            // video. Any other type leaves both previews as the layout defines them.
            if (socialPost.getMedia_type() == 2) {
                zoomImageView.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                String url = socialPost.getPicture_url();
                ProgressBar progressBar = findViewById(R.id.progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                // Both the memory and disk caches are skipped, so each load fetches from the URL.
                // The target hides the progress bar when loading ends.
                RequestBuilder<Drawable> request = Glide.with(this)
                        .asDrawable()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .load(Uri.parse(url));

                request.into(new ProgressImageTarget(zoomImageView, progressBar));

            } else if (socialPost.getMedia_type() == 3) {

                zoomImageView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                prepareVideoPlayer(String.valueOf(socialPost.getFile_url()));
            }
        }


        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Handles only a SEND intent whose MIME type starts with image/ or video/. Any other
        // launch falls through to the picker branch.
        if (Intent.ACTION_SEND.equals(action) && type != null
                && (type.startsWith("image/") || type.startsWith("video/"))) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            if (imageUri != null) {
                // The stream URI is resolved to a file path. A null path leaves the screen without
                // media.
                @SuppressLint("SdCardPath") String path = FilePath.getPath(this, imageUri);
                if (path != null) {
                    File file = new File(path);
                    // The video formats are checked before the image formats. An extension found
                    // in neither list shows nothing.
                    if (new SupportedFormats().contains(AppDataHelper.getFileExtension(file))) {

                        zoomImageView.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.VISIBLE);
                        prepareVideoPlayer(file.getAbsolutePath());

                    } else if (new ImageFormats().contains(AppDataHelper.getFileExtension(file))) {
                        zoomImageView.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                        // Marks selectedFile as the crop source.
                        selectionSource = 1;
                        mediaType = 2;
                        this.selectedFile = new File(file.getAbsolutePath());
                        loadImagePreview(selectedFile);

                    }
                }
            }
        } else {

            /* Start media picker activity */
            if (socialPost == null) {
                // Example: postType 1 gives 60 and anything else, null included, gives 30. This
                // value is computed from postType alone, not from the videoMaxLength field.
                int maxLength = postType != null && postType == 1 ? 60 : 30;
                Intent pickerIntent = new Intent(this, MediaPicker.class);
                pickerIntent.putExtra("number_of_medias",
                        1);
                pickerIntent.putExtra("crop_or_edit_after_selection_key",
                        false);
                pickerIntent.putExtra("media_selection_type",
                        3);
                pickerIntent.putExtra("video_max_length",
                        maxLength);

                startActivityForResult(pickerIntent, 1);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:

                    switch (requestCode) {
                        case 1:
                            ArrayList<CharSequence> result = data.getCharSequenceArrayListExtra(
                                    "selected_medias_key");
                            if (result != null && result.size() > 0) {
                                // Cleared so that send and crop use the newly returned
                                // selectedFile rather than an earlier edited copy.
                                mediaFile = null;
                                selectionSource = 1;
                                String path = result.get(0).toString();
                                // The extension is the text after the last dot, in upper case:
                                // "/x/clip.mp4" gives "MP4". With no dot, lastIndexOf returns -1
                                // and the whole path is used, which matches neither list.
                                @SuppressLint("SdCardPath") String extension = path
                                        .substring(path.lastIndexOf(".") + 1)
                                        .toUpperCase();
                                ImageFormats imageFormat = new ImageFormats();
                                SupportedFormats videoFormat = new SupportedFormats();
                                // Here the image formats are checked first, the reverse of the
                                // order used for shared files.
                                if (imageFormat.contains(extension)) {
                                    zoomImageView.setVisibility(View.VISIBLE);
                                    videoLayout.setVisibility(View.GONE);
                                    mediaType = 2;
                                    this.selectedFile = new File(result.get(0).toString());
                                    loadImagePreview(selectedFile);
                                } else if (videoFormat.contains(extension)) {

                                    zoomImageView.setVisibility(View.GONE);
                                    videoLayout.setVisibility(View.VISIBLE);
                                    // prepareVideoPlayer itself records the path in selectedFile
                                    // and sets mediaType to 3.
                                    prepareVideoPlayer(path);
                                }
                            } else {
                                finish();
                            }
                            break;
                        default:
                            finish();
                            break;
                    }
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.crop) {
            if (socialPost == null) {
                if (postType == null) {
                    showPostTypeDialog("crop");
                    return false;
                }
                cropImage();
            } else {
                AppDataHelper.showToast(this, "You cant edit picture on post edit");
            }
        } else if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_media_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // An upload still in flight no longer reports to this screen.
        if (disposable != null) {
            disposable.dispose();
        }
        // Playback is stopped and the player released before the reference is dropped.
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.release();
            exoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        // The send checks run in order: video length, a registered user, connectivity, then post
        // type. When the device is offline, the tap does nothing.
        switch (view.getId()) {
            case R.id.btn_send:
                // The same limit as the ready-state check, without its second of tolerance.
                if (mediaType == 3 && videoDuration > videoMaxLength) {
                    AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "com_video_length_is_longer_than") + " " + videoMaxLength + "sec");
                } else if (AudioPermissionStore
                        .getInstance(this)
                        .getUser() == null) {
                    AppDataHelper.showToast(this, "Register first");
                } else if (ConnectivityChecker.isConnected(this)) {
                    if (postType == null) {
                        showPostTypeDialog("unknown");
                    } else {

                        // Disabling the button keeps a second tap from starting another upload.
                        // onSuccess and onError enable it again.
                        if (sendButton.isEnabled()) {
                            sendButton.setEnabled(false);
                            final UploadService uploadService = AppDataHelper.getUploadService(this);
                            MultipartBody.Part body = null;
                            File file;
                            // The edited copy takes precedence over the original selection.
                            if (mediaFile != null) {
                                file = mediaFile;
                            } else {
                                file = selectedFile;
                            }

                            // A new post uploads the file under the part name "picture", declared
                            // as image/jpg. In edit mode the part carries only the UTF-8 bytes of
                            // the file name, and an empty name when there is no file, with no
                            // filename given.
                            if (socialPost == null) {
                                String fileDescription = "picture";
                                RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                                body = MultipartBody.Part.createFormData(fileDescription, file.getName(), fileBody);
                            } else {
                                String fileDescription = "picture";
                                String name = file != null ? file.getName() : "";
                                byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
                                body = MultipartBody.Part.createFormData(fileDescription, null, RequestBody.create(null, bytes));
                            }


                            // Each field is a text/plain body. post_type is sent as decimal text,
                            // for example "1".
                            HashMap<String, RequestBody> map = new HashMap<>();
                            map.put("user_uid",
                                    createTextBody(AudioPermissionStore
                                            .getInstance(this)
                                            .getUser()
                                            .getUid()));
                            map.put("caption",
                                    createTextBody(captionInput
                                            .getText()
                                            .toString()
                                            .trim()));
                            map.put("video_length",
                                    createTextBody("" + videoDuration));
                            map.put("media_type",
                                    createTextBody("" + mediaType));
                            map.put("post_type",
                                    createTextBody("" + postType));

                            // Only an edit sends the post's id, which lets the server tell an
                            // update from a new post.
                            if (socialPost != null) {
                                map.put("post_uid",
                                        createTextBody(socialPost.getPost_uid()));
                            }
                            map.put("packagename",
                                    createTextBody("" + getPackageName()));
                            if (exoPlayer != null) {
                                // Playback is paused so the video does not keep playing behind the
                                // progress dialog.
                                exoPlayer.setPlayWhenReady(false);
                            }
                            progressDialog.setMessage(AppDataHelper.getLocalizedString(this,
                                    "posting_pls_wait"));
                            progressDialog.show();

                            // The request runs on the IO scheduler and reports on the main thread,
                            // so the callbacks can touch views. Subscribing with this activity
                            // routes the result to onSubscribe, onSuccess and onError.
                            uploadService
                                    .uploadPost(body, map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this);
                        }
                    }
                }
                break;
            case R.id.open_keyboard:
                emojiButton.setColorFilter(resources.getColor(R.color.whiteColor));
                keyboardButton.setColorFilter(resources.getColor(R.color.colorPrimary));
                emojiPopup.dismiss();
                break;
            case R.id.open_emoji:
                emojiButton.setColorFilter(resources.getColor(R.color.colorPrimary));
                keyboardButton.setColorFilter(resources.getColor(R.color.whiteColor));
                emojiPopup.toggle();
                break;
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onSuccess(Object value) {
        BaseResponsePayload baseResponsePayload = (BaseResponsePayload) value;
        progressDialog.dismiss();
        this.sendButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        if (disposable != null) {
            disposable.dispose();
        }

        // On success only the edited copy is deleted, never the user's original selection, and the
        // screen closes. On failure the server's message is shown and the user can retry.
        if (baseResponsePayload.getStatus()) {
            if (mediaFile != null) {
                mediaFile.delete();
            }
            AppDataHelper.showToast(this, resources.getString(R.string.success));
            finish();
        } else {
            AppDataHelper.showToast(this, "" + baseResponsePayload.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The same UI reset as on success. The error itself is only printed and a generic
        // localized message is shown.
        progressDialog.dismiss();
        progressBar.setVisibility(View.GONE);
        this.sendButton.setEnabled(true);
        AppDataHelper.showToast(this, AppDataHelper.getLocalizedString(this, "error_has_occurred_pls_try_again"));
        e.printStackTrace();
    }


    /**
     * The old drawable is cleared first so that the previous preview does not stay visible while
     * loading. With both caches skipped, each call reads the file anew.
     */
    public final void loadImagePreview(File path) {
        zoomImageView.setImageDrawable(null);
        Glide.with(this)
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(path)
                .into(zoomImageView);
    }

    /**
     * Chooses the file by selectionSource and refuses anything without an image extension. The
     * editor is started with request code 1, so its result replaces selectedFile through
     * onActivityResult.
     */
    public final void cropImage() {
        File file = null;
        if (selectionSource == 1) {
            file = selectedFile;
        } else if (selectionSource == 2) {
            file = mediaFile;
        }
        /* Check if the selected file is image */
        if (file != null && new ImageFormats().contains(AppDataHelper.getFileExtension(file))) {
            Intent intent = new Intent(this, MediaPicker.class);
            intent.putExtra("file_uri_key",
                    Uri.fromFile(file));
            startActivityForResult(intent, 1);
        } else {
            AppDataHelper.showToast(this,
                    AppDataHelper.getLocalizedString(this, "you_can_crop_only_images"));
        }
    }

    /**
     * Result of a media editor command: on success (code 0) the edited copy becomes the media and
     * is shown.
     */
    public void onCommandExecuteResult(int code, String outputPath, List<String[]> commands) {
        // A non-zero code leaves the current media and its preview unchanged.
        if (code == 0) {
            mediaFile = new File(outputPath);
            selectionSource = 2;
            if (mediaType == 3) {
                prepareVideoPlayer(outputPath);
            } else {
                loadImagePreview(mediaFile);
            }
        }
    }

    /**
     * Wraps a string as a text/plain body for the multipart field map.
     */
    public static RequestBody createTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }


    /**
     * Loads a video path into the shared player and starts playback. Local files are read
     * directly, while edit mode streams the post's video, preferring a cached copy.
     */
    public final void prepareVideoPlayer(String videoPath) {
        /* Create the player on first use */
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(), new DefaultLoadControl());

            Player.EventListener listener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int state) {
                    /* Dismiss progressDialog */
                    if (socialPost == null) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        switch (state) {
                            case Player.STATE_READY:
                                // Worked example with a limit of 30: 31,900 ms gives 31, and 31 >
                                // 31 is false, so it plays. 32,500 ms gives 32, so it is paused
                                // and the alert is shown. The dialog shows the exact time via
                                // stringForTime, here "00:32".
                                videoDuration = exoPlayer.getDuration() / 1000;
                                if (exoPlayer.getDuration() / 1000 > videoMaxLength + 1) {
                                    exoPlayer.setPlayWhenReady(false);
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                            CreateMediaPostActivity.this);

                                    StringBuilder duration = new StringBuilder();
                                    duration
                                            .append(AppDataHelper.getLocalizedString(CreateMediaPostActivity.this,
                                                    "com_the_max_length"))
                                            .append(" <span style='color:#009900;'>")
                                            .append(videoMaxLength)
                                            .append("sec</span>")
                                            .append(". ")
                                            .append(AppDataHelper.getLocalizedString(CreateMediaPostActivity.this,
                                                    "com_current_video_is"))
                                            .append(" <span style='color:#ff0000;'>")
                                            .append(stringForTime(
                                                    (int) exoPlayer.getDuration()))
                                            .append("</span>");
                                    // The alert replaces the stored dialog. Its exit button goes
                                    // through DismissFinishListener.
                                    progressDialog = alertDialog.setMessage(
                                            Html.fromHtml(duration.toString()))
                                            .setNegativeButton(AppDataHelper.getLocalizedString(CreateMediaPostActivity.this,
                                                    "exit"),
                                                    new DismissFinishListener(
                                                            CreateMediaPostActivity.this))
                                            .setTitle(AppDataHelper.getLocalizedString(CreateMediaPostActivity.this,
                                                    "com_video_exceeds")
                                                    + " " + videoMaxLength + "sec").show();
                                }
                                break;
                        }
                    }
                }
            };

            exoPlayer.addListener(listener);
        }

        mediaType = 3;

        if (socialPost == null) {
            // Recorded so that send uploads this video.
            selectedFile = new File(videoPath);
            // Produces DataSource instances through which media data is loaded.
            @SuppressLint("SdCardPath") DataSpec dataSpec = new DataSpec(Uri.parse(videoPath));
            // One FileDataSource is opened up front, and the factory below returns that same
            // instance for every request. If opening fails, the trace is printed and preparation
            // continues.
            final FileDataSource fileDataSource = new FileDataSource();
            try {
                fileDataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            DataSource.Factory factory = new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return fileDataSource;
                }
            };
            // The source URI is taken from the opened data source.
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(fileDataSource.getUri(), factory, new DefaultExtractorsFactory(), null, null);

            exoPlayer.prepare(mediaSource);
        } else {

            // Used in edit mode. The user agent is built from the label "player".
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "player"));
            // A cached copy of the remote video is played when MediaFileCache has one, otherwise
            // the path is played as a URI.
            File file = MediaFileCache.getCachedFile(this, videoPath);

            ExtractorMediaSource mediaSource = null;
            if (file != null) {
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(file.getAbsolutePath()));
            } else {
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(String.valueOf(videoPath)));
            }

            exoPlayer.prepare(mediaSource);
        }
        // The player is attached to the view on every call and starts as soon as it is ready.
        playerView.setPlayer(exoPlayer);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Asks the user for the post type, with "Community" preselected at index 0. action ("crop" or
     * "unknown") is passed on to the click listener. Cancelling closes the activity through
     * FinishActivityClickListener.
     */
    public void showPostTypeDialog(String action) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new  androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.community);
        alertDialogBuilder.setTitle(AppDataHelper.getLocalizedString(this, "choose_post_type"));
        CharSequence[] charSequence = new CharSequence[]{
                "Community",
                "Status"};
        // The listener receives the activity and the action, so it can continue with the step that
        // needed the post type.
        alertDialogBuilder.setSingleChoiceItems(
                charSequence,
                0,
                new MediaActionClickListener(this, action));
        alertDialogBuilder.setNegativeButton(AppDataHelper.getLocalizedString(this,
                "cancel"), new FinishActivityClickListener(this));
        alertDialogBuilder.create().show();
    }

    /**
     * Format the time to minutes:seconds, or hours:minutes:seconds when it has hours
     *
     * @param timeMs The time in milliseconds
     * @return Formatted string
     */
    private String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Worked example: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05".
        // 65,000 ms has no hours and gives "01:05". Integer division drops the milliseconds.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0
                ? mFormatter.format("%d:%02d:%02d",
                hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d",
                minutes, seconds).toString();
    }
}
