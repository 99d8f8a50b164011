// Stands in for com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer up to 2.11), missing from every served
// ExoPlayer: hands on to the served ExoPlayer 2.14.2.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
