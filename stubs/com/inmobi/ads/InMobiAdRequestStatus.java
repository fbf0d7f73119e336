/* Stand-in for InMobi's load result: a status code and a message. */
package com.inmobi.ads;

public class InMobiAdRequestStatus {

    public enum StatusCode { NO_FILL }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
