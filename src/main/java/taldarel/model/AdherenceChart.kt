package taldarel.model

// A day's chart: each item of the trainer's chart, ticked when the client kept to it that day
data class AdherenceChart(
    val date: String,
    val items: List<AdherenceChartItem>
)

data class AdherenceChartItem(
    val id: Int,
    val name: String,
    var adhered: Boolean
)
