package taldarel.model

data class Trainer(
    val id: Int,
    val fullName: String?,
    val trainer_image: String?
)
