/*
 * Broadcast receiver whose onReceive body is empty, so every delivered intent is ignored.
 */
package com.solmeno.rootcheck.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TweetUploadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
