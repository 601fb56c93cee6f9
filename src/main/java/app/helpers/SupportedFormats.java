/*
 * A fixed set of upper-case video extensions, in the same form as AppDataHelper.getFileExtension's
 * result.
 */
package app.helpers;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The video file extensions a media post takes, upper-cased.
 */
public class SupportedFormats extends HashSet<String> {
    public SupportedFormats() {
        super(Arrays.asList("MP4", "3GP", "MKV", "WEBM", "MOV", "AVI"));
    }
}
