/*
 * Gathers the look of text posts: colour and font resource tables picked by stored index, a
 * length-based choice of text size, and drawable tinting.
 */
package app.social.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.felinkotek.superenglishspanishbible.R;

/**
 * The styles of text posts and text statuses. Their background_color and text_font values are
 * indexes into backgroundColors and fonts.
 */
public class PostStyleUtils {
    public static final int[] backgroundColors = {
            R.color.post_background_1,
            R.color.post_background_2,
            R.color.post_background_3,
            R.color.post_background_4,
            R.color.post_background_5,
            R.color.post_background_6
    };

    public static final int[] fonts = {
            R.font.dejavu_sans,
            R.font.dejavu_serif,
            R.font.dejavu_sans_mono
    };

    /**
     * The text size of a text post: the shorter the text, the larger the size.
     */
    public static int textSizeFor(String text) {
        // Example: a text of 50 characters gets the large size, 51 to 150 characters get the
        // medium size, and 151 or more get the small size. A null text throws here.
        if (text.length() <= 50) {
            return R.dimen.text_post_large;
        } else if (text.length() <= 150) {
            return R.dimen.text_post_medium;
        }
        return R.dimen.text_post_small;
    }

    /**
     * Tints the drawable itself, so a view's background takes the colour in place.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        // mutate gives the drawable its own state, so the tint does not spread to other views that
        // share the same resource.
        DrawableCompat.setTint(drawable.mutate(), color);
    }
}
