/*
 * A user's name, email, profile image and nested feature flags.
 */
package taldarel.model

data class User(
    val id: Int,
    val first_name: String?,
    val last_name: String?,
    val email: String?,
    var profile_image: String?,
    val has: Has?
) {
    /**
     * Null parts are skipped: a first name alone gives just that name, and both null give an empty
     * string.
     */
    val fullname: String get() = listOfNotNull(first_name, last_name).joinToString(" ")

    // Permissions: a missing flag means the section is shown
    data class Has(
        val has_programs: Boolean?,
        val has_coaching: Boolean?,
        val has_tracking: Boolean?,
        val has_forms: Boolean?,
        val has_assessments: Boolean?,
        val coaching: Coaching?,
        val tracking: Tracking?
    )

    /**
     * Which kinds of coaching material the user has; each flag may be null.
     */
    data class Coaching(
        val has_videos: Boolean?,
        val has_pdfs: Boolean?,
        val has_spreadsheets: Boolean?,
        val has_texts: Boolean?
    )

    /**
     * A flag for each tracking tool, each nullable.
     */
    data class Tracking(
        val has_food_diary: Boolean?,
        val has_progress_photo_sheet: Boolean?,
        val has_results_tracking_sheet: Boolean?,
        val has_habits: Boolean?,
        val has_adherence_chart: Boolean?
    )
}
