// Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** AdRequest.ERROR_CODE_NO_FILL. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer every load gets in this stand-in. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
