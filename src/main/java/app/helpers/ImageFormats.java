/*
 * A fixed set of upper-case image extensions, in the same form as AppDataHelper.getFileExtension's
 * result.
 */
package app.helpers;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The image file extensions a media post takes, upper-cased.
 */
public class ImageFormats extends HashSet<String> {
    public ImageFormats() {
        super(Arrays.asList("JPG", "JPEG", "PNG", "WEBP", "GIF", "BMP"));
    }
}
