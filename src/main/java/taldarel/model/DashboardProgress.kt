package taldarel.model

// One progress widget of the client dashboard: this week's events of a kind, and how many are done
data class DashboardProgress(
    val title: String,
    val completed: Int,
    val total: Int
)
