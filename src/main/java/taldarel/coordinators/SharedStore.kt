/*
 * Sends the "userProfileUpdated" broadcast within the app process only, to any receiver registered
 * for that action.
 */
package taldarel.coordinators

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import taldarel.App

object SharedStore {

    fun profileImageUpdated() {
        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(Intent("userProfileUpdated"))
    }
}
