/*
 * Receives the outcome of a request; every method is an empty default, so subclasses override only
 * the events they need.
 */
package com.privonex.tidy.rest.request;

public class RequestCallback {
    public void onNetworkError() {
    }

    public void onHttpError(int code, String responseBody) {
    }

    public void onSuccess(Object response) {
    }

    public void onError(String message) {
    }
}
