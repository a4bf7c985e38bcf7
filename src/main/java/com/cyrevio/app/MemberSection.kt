/*
 * Pairs each member section with a fixed lowercase apiValue string.
 */
package com.cyrevio.app

enum class MemberSection(val apiValue: String) {
    Personal("personnel"),
    Contact("coordonnees"),
    Professional("professionnel"),
    Emergency("urgence"),
    Spiritual("spirituel")
}
