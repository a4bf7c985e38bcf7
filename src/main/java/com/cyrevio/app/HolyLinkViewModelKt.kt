package com.cyrevio.app

internal fun Throwable.userMessage(): String =
    message?.takeIf { it.isNotBlank() } ?: "Une erreur est survenue. Reessayez plus tard."

/**
 * Takes the last dash or slash part as the day; unparsable or missing dates give 99, sorting last.
 */
internal fun PortalBirthday.dayOfMonth(): Int =
    (dateNaissance ?: "")
        .split("-", "/")
        .lastOrNull()
        ?.toIntOrNull() ?: 99
