/*
 * Opens the main activity straight away and finishes itself, so pressing back on the main screen
 * doesn't return here.
 */
package com.privonex.tidy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ActivitySplash extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = new Intent(this, ActivityMain.class);
    startActivity(intent);
    finish();
  }
}
