/*
 * Robolectric test for ImageCropper, plus the image helper that other tests use to write picked
 * pictures. The helper writes a PNG of the given size into the app's files directory. The test
 * opens the cropper on such a file, waits for it to load, presses done, and checks that the
 * returned Uri points to a JPEG with the source's size.
 */
package com.pelvatro.image_crop_library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.felinkotek.superenglishspanishbible.R;
import com.pelvatro.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics make Bitmap.compress write real image bytes and decodeByteArray read real
 * dimensions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperTest {

    /** A PNG of the given size in the app's files, as a picked image would be. */
    public static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is blank ARGB_8888; PNG is lossless, so the quality of 100 has no effect.
            // A second call with the same name overwrites the file.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void doneReturnsTheCroppedJpeg() throws Exception {
        File source = image("photo.png", 120, 80);
        ImageCropper cropper = Robolectric.buildActivity(ImageCropper.class,
                new Intent().putExtra("image_path_key", source.getPath())).setup().get();
        TestServer.await(() -> cropper.cropView.getDrawable() != null);
        cropper.findViewById(R.id.done).performClick();
        TestServer.await(cropper::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri uri = shadowOf(cropper).getResultIntent().getParcelableExtra("result_data_key");
        byte[] bytes = Files.readAllBytes(new File(uri.getPath()).toPath());
        // The first two bytes must be the JPEG start marker, so the result is re-encoded and not a
        // copy of the PNG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(bytes, 2));
        Bitmap cropped = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Done is pressed without moving the crop, so a 120 by 80 source is expected back at the
        // same 120x80.
        assertEquals("120x80", cropped.getWidth() + "x" + cropped.getHeight());
    }
}
