/*
 * The input kinds a result column takes: whole number, decimal, text, time or date.
 */
package taldarel.model

enum class ResultUnitInputType {
    int,
    decimal,
    string,
    time,
    date
}
