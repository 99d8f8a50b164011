/*
 * Receives a tap in a set's row, with that set, its section and a position.
 */
package taldarel.application.tracking.resultsTracking.detail.results

import taldarel.model.ResultSet

interface ResultClickDelegate {
    fun resultDidSelect(set: ResultSet, section: Int, position: Int)
}
