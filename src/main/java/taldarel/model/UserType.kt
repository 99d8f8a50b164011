/*
 * The two account kinds, named in lowercase.
 */
package taldarel.model

enum class UserType {
    client,
    trainer
}
