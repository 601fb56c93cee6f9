/*
 * Robolectric tests for CreateMediaPostActivity. Each test signs in, opens the screen with a
 * post_type extra and hands it a file, either by answering the MediaPicker it starts or through a
 * shared ACTION_SEND stream, then sends. The outcome is checked through the latest toast and
 * through posts read back with postBy. The pick and post helpers fix the order of steps: the
 * picker result comes first, then the caption and send, and the toast is read only once the screen
 * is finishing. Video lengths come from info registered with ShadowMediaPlayer, not from file
 * contents.
 */
package com.pelvatro.christian_community.activities.media_post;

import static com.pelvatro.christian_community.CommunityFixtures.api;
import static com.pelvatro.christian_community.CommunityFixtures.postBy;
import static com.pelvatro.christian_community.CommunityFixtures.signIn;
import static com.pelvatro.image_crop_library.ImageCropperTest.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreateMediaPostActivityTest {
    @Rule
    public TestServer server = new TestServer();

    /** Opens a new post of the type and answers the media picker it starts with the file. */
    private static CreateMediaPostActivity pick(int postType, int maxLength, File file) {
        // setup() takes the screen through create, start and resume, and the next assertion
        // expects the MediaPicker to have been started by then; pick passes video_max_length even
        // when the file is an image.
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class,
                new Intent().putExtra("post_type", postType).putExtra("video_max_length", maxLength)).setup().get();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPicker.class.getName(), picker.getComponent().getClassName());
        // receiveResult matches the picker intent to the request it was started for, so the
        // activity's onActivityResult gets a one-entry path list under selected_medias_key, the
        // shape MediaPicker returns.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putCharSequenceArrayListExtra(
                "selected_medias_key", new ArrayList<CharSequence>(Arrays.asList(file.getPath()))));
        return activity;
    }

    private static void post(CreateMediaPostActivity activity, String caption) {
        activity.captionInput.setText(caption);
        activity.findViewById(R.id.btn_send).performClick();
        // The toast is read only after the send has finished the screen; reading it any earlier
        // could find no toast or an older one.
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    /** A video file the player reports with the given length. */
    private static File video(String name, int millis) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // These bytes only make the file exist; the length the player reports comes from the
        // MediaInfo registered below, not from the file's contents.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        // ShadowMediaPlayer finds this info only for an equal DataSource, so it applies only when
        // the screen's player is given the file by this same parsed path; MediaInfo takes the
        // duration in milliseconds and a preparation delay, here 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return file;
    }

    @Test
    public void aPickedImageIsUploadedWithItsCaptionAndShowsInTheFeed() throws Exception {
        signIn("u-me");
        CreateMediaPostActivity activity = pick(1, 60, image("hills.png", 60, 40));
        assertEquals(View.VISIBLE, activity.zoomImageView.getVisibility());
        post(activity, "Sunset over the hills");
        SocialPost mine = postBy(1, "Guest");
        // Text and media type are joined into one string so that a failure shows both; an image
        // post is expected to read back with media type 2.
        assertEquals("Sunset over the hills 2", mine.getText() + " " + mine.getMedia_type());
    }

    @Test
    public void aVideoOverTheStatusLimitIsRefusedAndOneWithinTheCommunityLimitIsPosted() throws Exception {
        signIn("u-me");
        // A 45000 ms video with video_max_length 30 on post type 2 is refused with a dialog whose
        // title ends in the limit, here " 30sec".
        CreateMediaPostActivity status = pick(2, 30, video("long.mp4", 45000));
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(status.getString(R.string.com_video_exceeds) + " 30sec",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        CreateMediaPostActivity community = pick(1, 60, video("long_too.mp4", 45000));
        // The same 45000 ms reads as videoDuration 45, which is under the limit of 60 given with
        // post type 1, so this send goes ahead; the expected media type for a video post is 3.
        TestServer.await(() -> community.videoDuration == 45);
        post(community, "Sunday choir");
        assertEquals(3, postBy(1, "Guest").getMedia_type());
    }

    @Test
    public void anUploadEndingAfterTheScreenClosedReportsNothing() throws Exception {
        signIn("u-me");
        ActivityController<CreateMediaPostActivity> screen = Robolectric.buildActivity(CreateMediaPostActivity.class,
                new Intent().putExtra("post_type", 1)).setup();
        shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putCharSequenceArrayListExtra("selected_medias_key", new ArrayList<CharSequence>(Arrays.asList(image("late.png", 20, 20).getPath()))));
        screen.get().findViewById(R.id.btn_send).performClick();
        // The screen is torn down straight after send, while the upload may still be running.
        screen.pause().stop().destroy();
        // For about two seconds the main looper is drained and the thread then sleeps 20 ms,
        // roughly 100 passes, so any late upload callback gets a chance to run before the check.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null latest toast means neither a success nor a failure message was shown after the
        // screen was gone.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingAPostChangesItsCaption() {
        SocialPost post = postBy(1, "Maria Lopez");
        signIn(post.getUser_uid());
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class,
                new Intent().putExtra("post_type", 1).putExtra("post_key", post)).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(post.getText(), activity.captionInput.getText().toString());
        post(activity, "Sunrise at the lake");
        assertEquals("Sunrise at the lake", postBy(1, "Maria Lopez").getText());
    }

    @Test
    public void aSharedImageOpensTheScreenAndIsPostedAfterChoosingItsType() throws Exception {
        signIn("u-me");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png");
        // Robolectric resolves the intent from the app manifest, so this checks that an image/png
        // ACTION_SEND is routed to this activity.
        assertEquals(CreateMediaPostActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, 0).activityInfo.name);
        File photo = image("shared.png", 30, 30);
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class,
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))).setup().get();
        // The path of a file Uri is the plain file path, so the shared stream maps back to the
        // very file that was written.
        assertEquals(photo.getPath(), activity.selectedFile.getPath());

        // The shared intent carries no post_type, so send first shows a list dialog; clicking item
        // 0 is expected to set postType to 1 before posting.
        activity.findViewById(R.id.btn_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Integer.valueOf(1), activity.postType);
        post(activity, "Shared with joy");
        assertEquals("Shared with joy", postBy(1, "Guest").getText());
    }
}
