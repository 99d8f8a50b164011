/*
 * A saved result row whose cells are looked up by column.
 */
package taldarel.model

data class ResultRecord(
    val date: String?,
    val notes: String?,
    val id: Int?,
    val sets: List<ResultSetRecord>,
    val order: Int?
) {
    /**
     * Returns an empty string when no set has that column id; the first match wins.
     */
    fun value(column: ResultRecordColumn): String =
        sets.firstOrNull { it.columnId == column.id }?.value ?: ""
}
