/*
 * Runs a single Robolectric test. The TestServer rule comes up before start(), and pairs() turns
 * the activity's extras and notification properties into ordered maps. Notifications go to
 * OneSignal before the activity is built, so they are in place when its setup runs. The activity
 * then gets one idle of the paused main looper before its decor view is drawn into a bitmap and
 * written as PNG.
 */
package com.pelvatro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import com.onesignal.OneSignal;
import com.pelvatro.dataModels.Constants;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (README): starts the server stand-in on a free local port and
 * points the app at it, hands the notifications given as -Dnotifications=title=message,... to the
 * OneSignal stand-in, then launches one activity in Robolectric, by default the launcher, with the string extras given as -Dextras=key=value,key=value, lets the main looper run
 * and saves a picture of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        // Defaults to MainActivity unless -Dactivity names another class, which must be on the
        // test classpath or Class.forName throws.
        String name = System.getProperty("activity", "com.pelvatro.MainActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // Every extra is put as a String, because pairs yields only strings.
        pairs("extras").forEach(intent::putExtra);
        pairs("notifications").forEach((title, message) -> OneSignal.receiveNotification(new JSONObject(
                Map.of(Constants.oneSignalTitleKey, title, Constants.oneSignalMessageKey, message))));
        // The cast cannot be checked because the class is only known by name at run time.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        // In PAUSED looper mode, posted work runs only when the looper is idled, so this lets the
        // activity's startup posts finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects zero sizes, which a window without
        // a layout can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in a target folder under the working directory,
        // and that folder must already exist.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /** The key=value pairs of a comma-separated system property. */
    static Map<String, String> pairs(String property) {
        Map<String, String> pairs = new LinkedHashMap<>();
        // An unset property gives an empty string, whose single empty piece has no '=' and is
        // skipped; values cannot contain commas, since every comma splits a pair.
        for (String pair : System.getProperty(property, "").split(",")) {
            int split = pair.indexOf('=');
            // Pieces with no '=' or starting with '=' are dropped, and only the first '=' splits,
            // so a=b=c gives key a and value b=c; a repeated key keeps its first position but
            // takes the later value.
            if (split > 0) {
                pairs.put(pair.substring(0, split), pair.substring(split + 1));
            }
        }
        return pairs;
    }
}
