/*
 * Maps each selectable app language to the string that gets stored.
 */
package com.cyrevio.app

enum class AppLanguageChoice(val storageValue: String) {
    System("system"),
    French("fr"),
    English("en");

    companion object {
        fun from(value: String?): AppLanguageChoice {
            // Unknown or null values fall back to System, so from("de") gives System.
            return entries.firstOrNull { it.storageValue == value } ?: System
        }
    }
}
