/*
 * One day's result sets; setsSorted returns them ordered by set_number, lowest first, on each
 * read.
 */
package taldarel.model

import java.io.Serializable

data class ResultDay(
    val date: String,
    val sets: List<ResultSet>
) : Serializable {
    val setsSorted: List<ResultSet> get() = sets.sortedBy { it.set_number }
}
