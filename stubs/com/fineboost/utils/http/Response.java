/*
 * Stand-in for the maker's HTTP client's response (not rebuilt): the body's bytes.
 */
package com.fineboost.utils.http;

public class Response {

    public byte[] responseContent;

    public Response(byte[] responseContent) {
        this.responseContent = responseContent;
    }
}
