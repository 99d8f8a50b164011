/*
 * A results-tracking sheet: its columns and the days recorded against them.
 */
package taldarel.model

import java.io.Serializable

data class ResultTracking(
    val id: Int,
    val name: String?,
    val recordsets: List<ResultRecordColumn>,
    val records_by_day: List<ResultDay>?
) : Serializable {

    // oldest day first
    val recordsByDaySorted: List<ResultDay>
        get() = records_by_day?.sortedBy { it.date } ?: listOf()

    /**
     * Sorts ids as numbers, so "2" comes before "10". Ids that are not whole numbers give null and
     * sort first.
     */
    val columnsSorted: List<ResultRecordColumn>
        get() = recordsets.sortedBy { it.id.toIntOrNull() }
}
