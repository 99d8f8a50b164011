package taldarel.model

/**
 * The reply to login; token is its only field.
 */
data class LoginResponse(
    val token: String
)
