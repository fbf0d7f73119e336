/*
 * Stand-in for the Vungle SDK's error (com.vungle.warren.error.VungleException): a code and its message.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {

    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int PLACEMENT_NOT_FOUND = 13;
    public static final int AD_UNABLE_TO_PLAY = 14;
    public static final int INVALID_APP_ID = 15;

    private final int code;

    public VungleException(int code) {
        super("vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
