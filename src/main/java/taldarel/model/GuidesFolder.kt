/*
 * Describes a guides folder with its parent link, display order and items, and derives the
 * attachment ids of its items and a drawable chosen from icon_name. Both derived values are
 * getters, so they are recomputed from the current fields on each access.
 */
package taldarel.model

import com.taldarel.ptd.R

data class GuidesFolder(
    val id: Int,
    val parent_folder_id: Int?,
    val name: String,
    val icon_name: String?,
    val order: Int,
    val items: List<GuideFolderItem>
) {
    /**
     * Gives one entry per item, in list order, with duplicates kept. An empty items list gives an
     * empty list.
     */
    val fileIds get() = items.map { it.attachment_id.toString() }

    /**
     * Matching is exact and case-sensitive, so "Dumbbell" misses "dumbbell". A null or unknown
     * icon_name gets icon_guides_folder, and "MapIcon" is the one mixed-case key.
     */
    val icon: Int get() = when(icon_name) {
        "dumbbell" -> R.drawable.icon_guides_dumbbell
        "headphones" -> R.drawable.icon_guides_audio
        "gym-home" -> R.drawable.icon_guides_home
        "MapIcon" -> R.drawable.icon_guides_map
        "video-player" -> R.drawable.icon_guides_video
        "weight-scale" -> R.drawable.icon_guides_weight_loss
        "trophy" -> R.drawable.icon_guides_trophy
        "avocado" -> R.drawable.icon_guides_avocado
        "motivation" -> R.drawable.icon_guides_motivation
        "protein" -> R.drawable.icon_guides_protein
        "swimming" -> R.drawable.icon_guides_swimming
        "video-diary" -> R.drawable.icon_guides_video_diary
        "flag" -> R.drawable.icon_guides_welcome
        "mind" -> R.drawable.icon_guides_mind
        "shoe" -> R.drawable.icon_guides_shoe
        "star" -> R.drawable.icon_guides_star
        "apple" -> R.drawable.icon_guides_apple
        "cycle" -> R.drawable.icon_guides_bike
        "drink" -> R.drawable.icon_guides_drink
        "smile" -> R.drawable.icon_guides_smile
        "watch" -> R.drawable.icon_guides_watch
        "habit-checklist" -> R.drawable.icon_guides_habits
        "gym-box" -> R.drawable.icon_guides_gym
        "lightning" -> R.drawable.icon_guides_lighting
        "knife-fork" -> R.drawable.icon_guides_knife_fork
        "light-on" -> R.drawable.icon_guides_inspiration
        "thumbs-up" -> R.drawable.icon_guides_thumbsup
        "thoughts" -> R.drawable.icon_guides_thoughts
        "chef-hat" -> R.drawable.icon_guides_recipes
        "document-copy" -> R.drawable.icon_guides_document
        "stop-watch" -> R.drawable.icon_guides_stopwatch
        "certificate" -> R.drawable.icon_guides_certificate
        "app-square-highlight" -> R.drawable.icon_guides_app
        else -> R.drawable.icon_guides_folder
    }
}
