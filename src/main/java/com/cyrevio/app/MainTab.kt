/*
 * Lists the four main tabs; declaration order fixes each tab's ordinal.
 */
package com.cyrevio.app

enum class MainTab {
    Home, Announcements, MemberFile, More
}
