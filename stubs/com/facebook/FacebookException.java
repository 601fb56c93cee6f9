// Stand-in for the Facebook SDK's FacebookException: a failed Facebook call.
package com.facebook;

public class FacebookException extends RuntimeException {
    FacebookException(String message) {
        super(message);
    }
}
