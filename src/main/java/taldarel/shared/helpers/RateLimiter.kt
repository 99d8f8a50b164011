package taldarel.shared.helpers

import android.os.SystemClock

/** Says whether data under a key is due to be fetched again: at most once in five minutes. */
object RateLimiter {
    private const val TIMEOUT = 5 * 60 * 1000L
    private val lastFetched = mutableMapOf<String, Long>()

    fun shouldFetch(key: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastFetched[key]
        if (last != null && now - last < TIMEOUT) return false
        lastFetched[key] = now
        return true
    }

    fun resetAll() {
        lastFetched.clear()
    }
}
