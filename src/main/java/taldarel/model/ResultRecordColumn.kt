/*
 * A results column with its id, name, units and input type; title and unit just return name and
 * units.
 */
package taldarel.model

import java.io.Serializable

data class ResultRecordColumn(
    val id: String,
    val name: String,
    val units: String?,
    val units_id: Int?,
    val unitType: ResultUnitInputType
) : Serializable {
    val title: String get() = name
    val unit: String? get() = units
}
