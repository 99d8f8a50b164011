/*
 * The five tabs; showTabBarSection maps each one to its coordinator's start.
 */
package taldarel.coordinators

enum class TabBarSection {
    Dashboard,
    Coaching,
    Schedule,
    Tracking,
    Programs
}
