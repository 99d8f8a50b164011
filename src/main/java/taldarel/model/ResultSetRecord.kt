/*
 * One cell of a result row: column id and value, plus an optional id and order.
 */
package taldarel.model

data class ResultSetRecord(
    val id: Int?,
    val columnId: String,
    val value: String,
    val order: Int?
)
