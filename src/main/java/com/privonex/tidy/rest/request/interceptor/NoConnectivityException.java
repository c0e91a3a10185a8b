/*
 * An IOException with a fixed message, thrown by ConnectivityInterceptor when no connection is
 * reported.
 */
package com.privonex.tidy.rest.request.interceptor;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
