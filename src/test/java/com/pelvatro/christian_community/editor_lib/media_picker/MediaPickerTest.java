/*
 * Robolectric tests for MediaPicker. Opened plainly, it starts an ACTION_GET_CONTENT chooser;
 * given file_uri_key, it starts ImageCropper on that file's path. Either way it finishes with
 * RESULT_OK and the chosen path as the first entry of the selected_medias_key list, which
 * returnedPath reads.
 */
package com.pelvatro.christian_community.editor_lib.media_picker;

import static com.pelvatro.image_crop_library.ImageCropperTest.image;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelvatro.image_crop_library.ImageCropper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    private static String returnedPath(ShadowActivity picker) {
        assertEquals(Activity.RESULT_OK, picker.getResultCode());
        // Only the first entry is read, so the tests check a single picked file.
        return picker.getResultIntent().getCharSequenceArrayListExtra("selected_medias_key").get(0).toString();
    }

    @Test
    public void aPickedFileIsReturnedByPath() throws Exception {
        File photo = image("picked.png", 40, 40);
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(MediaPicker.class).setup().get());
        Intent chooser = picker.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser answers with a file Uri as data, and the picker is expected to return its
        // plain path.
        picker.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), returnedPath(picker));
    }

    @Test
    public void anImageIsCroppedThroughTheCropper() throws Exception {
        File photo = image("to_crop.png", 40, 40);
        File cropped = image("cropped.jpg", 20, 20);
        ShadowActivity picker = shadowOf(Robolectric.buildActivity(MediaPicker.class,
                new Intent().putExtra("file_uri_key", Uri.fromFile(photo))).setup().get());
        Intent crop = picker.getNextStartedActivity();
        assertEquals(ImageCropper.class.getName() + " " + photo.getPath(),
                crop.getComponent().getClassName() + " " + crop.getStringExtra("image_path_key"));
        // The cropper answers with the cropped file's Uri under result_data_key, and the picker
        // returns that path rather than the original one.
        picker.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("result_data_key", Uri.fromFile(cropped)));
        assertEquals(cropped.getPath(), returnedPath(picker));
    }
}
