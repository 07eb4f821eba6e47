package com.doodlemobile.platform;

import android.content.BroadcastReceiver;

/**
 * The base of the game's alarm receivers, which post its notifications.
 */
public abstract class DoodleBroadcastReceiver extends BroadcastReceiver {
}
