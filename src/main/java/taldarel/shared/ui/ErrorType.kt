/*
 * Defines a closed set of user-facing error kinds and maps each one to a dialog title and a
 * message. Every case is a singleton object, so a case carries no per-error data and callers can
 * compare cases by identity. Both title and label use when as an expression over the sealed class.
 * Adding a case without a branch in each of them stops compilation, so the two mappings cannot
 * fall out of step.
 */
package taldarel.shared.ui

sealed class ErrorType {
    object Loading : ErrorType()
    object Saving : ErrorType()
    object Delete : ErrorType()
    object Login : ErrorType()
    object LoginValidation : ErrorType()
    object General : ErrorType()
    object Video : ErrorType()
    object VideoDuration : ErrorType()
    object InvalidSubscription : ErrorType()
    object Network : ErrorType()
    object UserNotFound: ErrorType()

    /**
     * Most cases share the generic "Error". Only Login and LoginValidation ("Login Failed"),
     * VideoDuration and InvalidSubscription get specific titles.
     */
    val title: String
        get() {
            return when (this) {
                is Loading -> "Error"
                is Saving -> "Error"
                is Delete -> "Error"
                is Login -> "Login Failed"
                is LoginValidation -> "Login Failed"
                is General -> "Error"
                is Video -> "Error"
                is VideoDuration -> "Video is too long"
                is InvalidSubscription -> "Invalid Subscription"
                is Network -> "Error"
                is UserNotFound -> "Error"
            }
        }

    /**
     * A "\n" in a message splits the text onto two lines wherever it is shown. Login and
     * LoginValidation return the same text. VideoDuration's message only states the 5-minute limit
     * and does not enforce it.
     */
    val label: String
        get() {
            return when (this) {
                is Loading -> "An error occurred while loading.\nPlease try again."
                is Saving -> "An error occurred while saving.\nPlease try again."
                is Delete -> "An error occurred while deleting.\nPlease try again."
                is Login -> "Sorry, your email or password are incorrect. Please try again."
                is LoginValidation -> "Sorry, your email or password are incorrect. Please try again."
                is General -> "An error occurred while processing your request.\nPlease try again."
                is Video -> "An error occurred while processing your video.\nPlease select a different video or try again."
                is VideoDuration -> "Please select a video shorter than 5 minutes."
                is InvalidSubscription -> "Sorry, your trainer has turned off your access to the app, please contact your trainer to get access switched back on."
                is Network -> "A network error occurred while loading.\nPlease try again."
                is UserNotFound -> "User not found."
            }
        }
}
