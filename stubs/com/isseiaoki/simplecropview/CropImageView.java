// Stand-in for SimpleCropView's CropImageView: an ImageView that loads an image from a Uri, shows
// the crop frame over it, crops the frame (FREE: the frame as it is; CIRCLE: a centred square of
// it with a circular mask) scaled to the set output size, and saves a bitmap to a Uri. The work
// runs on a background thread; callbacks come on the main thread.
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.Callback;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * There is no touch handling, so the frame stays where the last load put it; SimpleCropView lets
 * the user move and resize it with handles.
 */
public class CropImageView extends ImageView {
    /** Longest side an image is decoded at, so camera photos fit in memory. */
    private static final int MAX_DECODED_SIDE = 2048;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    private final RectF imageRect = new RectF();
    private final RectF shownRect = new RectF();
    /** The frame as fractions of the image's width and height. */
    private final RectF frame = new RectF(0f, 0f, 1f, 1f);
    private CropMode cropMode = CropMode.FREE;
    private int outputWidth;
    private int outputHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public LoadRequest load(Uri sourceUri) {
        return new LoadRequest(this, sourceUri);
    }

    public CropRequest crop(Uri sourceUri) {
        return new CropRequest(this, sourceUri);
    }

    public SaveRequest save(Bitmap image) {
        return new SaveRequest(this, image);
    }

    void loadAsync(Uri sourceUri, float initialFrameScale, LoadCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                // The image is shown as decoded, with no EXIF rotation applied, whereas
                // SimpleCropView turns a rotated camera photo upright.
                Bitmap image = decode(sourceUri);
                mainHandler.post(() -> {
                    float scale = initialFrameScale > 0f && initialFrameScale <= 1f ? initialFrameScale : 1f;
                    frame.set((1f - scale) / 2f, (1f - scale) / 2f, (1f + scale) / 2f, (1f + scale) / 2f);
                    setImageBitmap(image);
                    callback.onSuccess();
                });
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    void cropAsync(Uri sourceUri, CropCallback callback) {
        RectF cropFrame = new RectF(frame);
        CropMode mode = cropMode;
        int width = outputWidth;
        int height = outputHeight;
        EXECUTOR.execute(() -> {
            try {
                Bitmap source = decode(sourceUri);
                RectF area = cropArea(cropFrame, mode, source.getWidth(), source.getHeight());
                Rect pixels = new Rect();
                area.round(pixels);
                Bitmap cropped = Bitmap.createBitmap(source, pixels.left, pixels.top, pixels.width(), pixels.height());
                // Scaling needs both sizes and stretches to exactly width by height, so the aspect
                // ratio can change; in SimpleCropView, setting one size derives the other from the
                // frame's aspect ratio.
                if (width > 0 && height > 0) {
                    cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
                }
                if (mode == CropMode.CIRCLE) {
                    cropped = circular(cropped);
                }
                Bitmap result = cropped;
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    void saveAsync(Bitmap image, Uri saveUri, SaveCallback callback) {
        Bitmap.CompressFormat format = compressFormat;
        EXECUTOR.execute(() -> {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                // Quality is fixed at 100 here; SimpleCropView has a setter for it.
                image.compress(format, 100, out);
                mainHandler.post(() -> callback.onSuccess(saveUri));
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    private void postError(Callback callback, Throwable error) {
        mainHandler.post(() -> callback.onError(error));
    }

    private Bitmap decode(Uri uri) throws IOException {
        ContentResolver resolver = getContext().getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODED_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap image;
        try (InputStream in = resolver.openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in, null, options);
        }
        if (image == null) {
            throw new IOException("Not an image: " + uri);
        }
        return image;
    }

    /** The part of a width x height image the frame crops: in CIRCLE mode the centred square of the frame. */
    private static RectF cropArea(RectF frame, CropMode mode, float width, float height) {
        RectF area = new RectF(frame.left * width, frame.top * height, frame.right * width, frame.bottom * height);
        if (mode == CropMode.CIRCLE) {
            float half = Math.min(area.width(), area.height()) / 2f;
            float centerX = area.centerX();
            float centerY = area.centerY();
            area.set(centerX - half, centerY - half, centerX + half, centerY + half);
        }
        return area;
    }

    private static Bitmap circular(Bitmap square) {
        Bitmap out = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0f, 0f, square.getWidth(), square.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, 0f, 0f, paint);
        return out;
    }

    /** Dims the image outside the crop area and outlines it. */
    @Override
    protected void onDraw(Canvas canvas) {
        // No handles or guide lines are drawn, unlike SimpleCropView.
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        imageRect.set(0f, 0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(shownRect, imageRect);
        shownRect.offset(getPaddingLeft(), getPaddingTop());
        RectF area = cropArea(frame, cropMode, shownRect.width(), shownRect.height());
        area.offset(shownRect.left, shownRect.top);
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(shownRect, Path.Direction.CW);
        if (cropMode == CropMode.CIRCLE) {
            overlayPath.addOval(area, Path.Direction.CW);
            canvas.drawPath(overlayPath, overlayPaint);
            canvas.drawOval(area, framePaint);
        } else {
            overlayPath.addRect(area, Path.Direction.CW);
            canvas.drawPath(overlayPath, overlayPaint);
            canvas.drawRect(area, framePaint);
        }
    }

    /**
     * Only two of SimpleCropView's crop modes exist here; its fixed-ratio and square modes are
     * absent.
     */
    public enum CropMode {
        FREE, CIRCLE
    }
}
