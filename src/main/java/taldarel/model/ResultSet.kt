/*
 * A numbered set of results with its note, date and records for each column.
 */
package taldarel.model

import java.io.Serializable

data class ResultSet(
    val set_number: Int,
    val note: String,
    val date: String?,
    val records: List<Record>?
) : Serializable {

    data class Record(
        val recordset_id: String,
        val record: String?
    ) : Serializable

    /**
     * Returns null when records is null or holds no entry for columnId; the first match wins.
     */
    fun recordValue(columnId: String): String? =
        records?.firstOrNull { it.recordset_id == columnId }?.record
}
