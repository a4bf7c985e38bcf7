/*
 * Defines five fixed home destinations, in declaration order.
 */
package com.cyrevio.app

enum class HomeDestination {
    Dashboard,
    Donations,
    Birthdays,
    Workers,
    SainteScene,
}
