package taldarel.model

// Time before a schedule event at which its reminder goes off; the id is the position in the list
enum class AlertTime(val label: String, val minutes: Int) {
    AtTime("At time of event", 0),
    FifteenMinutes("15 minutes before", 15),
    ThirtyMinutes("30 minutes before", 30),
    OneHour("1 hour before", 60),
    TwoHours("2 hours before", 120),
    OneDay("1 day before", 1440);

    companion object {
        val labels: List<CharSequence> get() = values().map { it.label }

        fun alertTimeForId(id: Int): AlertTime = values().getOrElse(id) { AtTime }
    }
}
