/*
 * A static toolbox with no state of its own. It holds string helpers for timestamps and
 * capitalisation, lookup tables of colour and font resources, and a writer of the last reading
 * position that goes through PrefsManager. formatBookTitle builds on capitalize, and getTypeface
 * maps a numeric string key onto READER_FONTS with an offset of one.
 */
package app.listeners.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.felinkotek.superenglishspanishbible.R;
import com.google.gson.Gson;
import com.pelvatro.quiz.models.LastRead;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time strings, text formatting, the reader's fonts and the last reading position.
 */
public class TimeUtils {
    // Title colours of the topic cards
    public static final int[] COLORS = {
            R.color.topic_title_1,
            R.color.topic_title_2,
            R.color.topic_title_3,
            R.color.topic_title_4,
            R.color.topic_title_5
    };

    // Package ids of the builds whose settings screen hides the title row; this build shows it
    public static final String[] HIDDEN_TITLE_PACKAGES = {};

    // The reader fonts chosen by the keys "1", "2" and "3"; key "0" is the system font
    public static final int[] READER_FONTS = {
            R.font.dejavu_sans,
            R.font.dejavu_serif,
            R.font.dejavu_sans_mono
    };

    /**
     * The local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made per call because the class is not thread-safe; Locale.US
        // keeps the digits ASCII whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Upper-cases the first letter and leaves the rest as it is, e.g. "samsung" gives "Samsung".
     */
    public static String capitalize(String text) {
        // null and empty input come back unchanged.
        if (text == null || text.isEmpty()) {
            return text;
        }
        // charAt(0) is a single UTF-16 unit; for "a" the result is "A" and substring(1) is empty.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Capitalises each word of a book title and lower-cases the rest, e.g. "1 JUAN" gives "1 Juan".
     */
    public static String formatBookTitle(String title) {
        // Trimming before the split stops leading spaces from giving an empty first word, and runs
        // of whitespace collapse to one space: "  SAN   JUAN " gives "San Juan".
        String[] words = title.trim().split("\\s+");
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Lower-casing first is what turns the rest of each word to lower case, since
            // capitalize only touches the first letter.
            builder.append(capitalize(word.toLowerCase()));
        }
        return builder.toString();
    }

    /**
     * The reader font of a key ("0" for the system font), or null for a key without a font.
     */
    public static Typeface getTypeface(Context context, String key) {
        // A non-numeric key throws NumberFormatException.
        int index = Integer.parseInt(key);
        if (index == 0) {
            return Typeface.DEFAULT;
        }
        // Keys 1 to 3 map to indexes 0 to 2, so "2" gives READER_FONTS[1]; a larger key gives null
        // and a negative one throws on the array index.
        return index <= READER_FONTS.length ? ResourcesCompat.getFont(context, READER_FONTS[index - 1]) : null;
    }

    /**
     * Stores the chapter being read as the JSON LastRead under "last_read".
     */
    public static void saveLastReading(String bookEnglish, String bookLocal, int chapter, int chapterCount) {
        // Overwrites the previous position, passing the four values to LastRead in this order.
        PrefsManager.getInstance().putString("last_read",
                new Gson().toJson(new LastRead(bookEnglish, bookLocal, chapter, chapterCount)));
    }
}
