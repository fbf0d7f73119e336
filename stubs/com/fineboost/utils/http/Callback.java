/*
 * Stand-in for the maker's HTTP client's callback (not rebuilt).
 */
package com.fineboost.utils.http;

import java.io.IOException;

public interface Callback {

    void onFailure(Request request, IOException e);

    void onResponse(Response response);
}
