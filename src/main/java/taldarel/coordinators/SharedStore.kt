package taldarel.coordinators

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import taldarel.App

object SharedStore {

    // The user's photo changed (settings): the screens showing the user update
    fun profileImageUpdated() {
        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(Intent("userProfileUpdated"))
    }
}
