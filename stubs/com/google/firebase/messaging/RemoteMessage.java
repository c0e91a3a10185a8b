// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** RemoteMessage: a data payload and, for a notification message, its notification. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** A message with this data and, when notificationBody is not null, a notification with that body. */
    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data != null ? data : new HashMap<String, String>()));
        this.notification = notificationBody != null ? new Notification(notificationBody) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
