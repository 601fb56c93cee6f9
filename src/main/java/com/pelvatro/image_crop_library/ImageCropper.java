/*
 * Activity that loads an image file, named by a path in the launching intent's extras, into a crop
 * view and lets the user crop or cancel. Passing both fixed-size extras selects a circular crop at
 * that output size, and any other combination selects a free crop. A progress indicator is shown
 * during loading and cropping. Done crops in the background into a fixed JPEG file via
 * CropResultCallback. Cancel returns RESULT_CANCELED. finishWithResult is a static helper that
 * sets the result and finishes a given cropper.
 */
package com.pelvatro.image_crop_library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.felinkotek.superenglishspanishbible.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.crop.CropResultCallback;
import app.listeners.storage.StorageProvider;

import java.io.File;

public class ImageCropper extends AppCompatActivity implements View.OnClickListener {


    /**
     * Stays empty when no path extra arrives. Both the load and the crop build their Uri from this
     * value.
     */
    public String imagePath = "";
    public CropImageView cropView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_croper_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        cropView = findViewById(R.id.cropImageView);

        Bundle bundle = this.getIntent().getExtras();
        // With no extras at all, this method sets no crop mode, and the image path stays empty.
        if (bundle != null) {
            if (bundle.containsKey("image_path_key")) {
                imagePath = bundle.getString("image_path_key");
            }
            // Both keys are required. With only one of them, the free mode is chosen and no output
            // size is set.
            if (bundle.containsKey("crop_fixed_width") && bundle.containsKey("crop_fixed_height")) {
                cropView.setOutputWidth(bundle.getInt("crop_fixed_width"));
                cropView.setOutputHeight(bundle.getInt("crop_fixed_height"));
                cropView.setCropMode(CropImageView.CropMode.CIRCLE);
            } else {
                cropView.setCropMode(CropImageView.CropMode.FREE);
            }
        }


        progressBar = findViewById(R.id.progress_indicator);
        // The indicator is shown while the image loads. The load callback hides it either way.
        progressBar.setVisibility(View.VISIBLE);

        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // JPEG output matches the ".jpg" name of the file written on Done.
        cropView.setCompressFormat(Bitmap.CompressFormat.JPEG);

        // load the source image in the background; hide the progress indicator when it ends
        Uri sourceUri = Uri.fromFile(new File(imagePath));
        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        };
        // The load runs asynchronously. The callback hides the indicator whether the image loads
        // or fails.
        cropView.load(sourceUri).initialFrameScale(0.0F).execute(loadCallback);
    }

    public static void finishWithResult(ImageCropper cropper, int resultCode, Uri uri) {
        // Only RESULT_OK attaches the Uri under "result_data_key". Any other code is returned with
        // no data. Both branches finish the activity.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("result_data_key", uri);
            cropper.setResult(resultCode, intent);
            cropper.finish();
        } else {
            cropper.setResult(resultCode);
            cropper.finish();
        }
    }

    @Override
    public void onClick(View v) {


        // Clicks from views other than done and cancel are ignored.
        if (v.getId() == R.id.done) {

            progressBar.setVisibility(View.VISIBLE);
            // Every crop targets the same file name, so a new crop replaces the previous image.
            File file = new File(StorageProvider.getInstance(this).getDirectories().getImagesPath() + File.separator + "image.jpg");

            // crop the source image in the background and hand the result to the file callback
            Uri sourceUri = Uri.fromFile(new File(imagePath));
            CropResultCallback cropCallback = new CropResultCallback(this, file);
            cropView.crop(sourceUri).execute(cropCallback);
        } else if (v.getId() == R.id.cancel) {
            // Cancel returns no data and needs no cleanup, since nothing is written before Done.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
