/*
 * Filled by deserialisation; callers check getData for null before using the user.
 */
package com.privonex.tidy.models;

/**
 * Answer of api/user/: data is the stored user, or null when the server does not know it.
 */
public class UserResponse {
    private User data;

    public UserResponse() {
    }

    public User getData() {
        return data;
    }
}
