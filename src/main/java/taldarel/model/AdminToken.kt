package taldarel.model

// The trainer's sign-in to the admin website: its address, token included
data class AdminToken(
    val url: String
)
