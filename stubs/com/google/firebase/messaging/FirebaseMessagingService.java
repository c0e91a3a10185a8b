// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served): no push server reaches it here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base service for received messages. A message arrives as the service's start intent (action
 * com.google.firebase.MESSAGING_EVENT): its string extras are the data payload, except the
 * notification body under "gcm.notification.body". It is handed to onMessageReceived on the main
 * thread. A test may also call onMessageReceived itself with a RemoteMessage.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            String body = null;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (!(value instanceof String)) {
                        continue;
                    }
                    if ("gcm.notification.body".equals(key)) {
                        body = (String) value;
                    } else if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                        data.put(key, (String) value);
                    }
                }
            }
            onMessageReceived(new RemoteMessage(data, body));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
