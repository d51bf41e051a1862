// Stand-in for the Audience Network SDK, which cannot be reached here: only the members this app
// calls. A load reports loaded and a show reports displayed and then dismissed, on the main thread.
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
