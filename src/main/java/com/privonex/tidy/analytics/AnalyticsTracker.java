/*
 * A single eagerly created instance that records each named event twice: first to Firebase
 * Analytics with an empty parameter bundle, then as an event action to the tracker held by the
 * application controller.
 */
package com.privonex.tidy.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privonex.tidy.utils.ApplicationController;

public class AnalyticsTracker {

  private static final AnalyticsTracker instance = new AnalyticsTracker();

  private AnalyticsTracker() {

  }

  public static AnalyticsTracker getInstance() {
    return instance;
  }

  public void logEvent(Context context, String eventName) {
    // With a null context, nothing is sent to either service.
    if (context != null) {
      FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());

      // A failure while sending to the second tracker is printed and swallowed; by then the
      // Firebase event has already been logged.
      try {
        ApplicationController.getInstance().getTracker()
            .send(new HitBuilders.EventBuilder()
                .setAction(eventName)
                .build());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
