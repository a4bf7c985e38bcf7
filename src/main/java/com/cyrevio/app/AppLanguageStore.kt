/*
 * Keeps the user's language choice as one string in private shared preferences and builds Contexts
 * whose resources resolve in that language. get and set read and write that key. localizedString
 * reads the stored choice on every call and passes it through localizedContext, so a newly set
 * choice applies to the next lookup without any cached state.
 */
package com.cyrevio.app

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

object AppLanguageStore {
    private const val PREFS = "holylink_language"
    private const val KEY = "language_choice"

    fun get(context: Context): AppLanguageChoice {
        // A missing key reads as System's value.
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, AppLanguageChoice.System.storageValue)
        return AppLanguageChoice.from(stored)
    }

    fun set(context: Context, choice: AppLanguageChoice) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, choice.storageValue).apply()
    }

    fun localizedContext(context: Context, choice: AppLanguageChoice): Context {
        // System returns the given context unchanged, so the device's own locale still applies.
        if (choice == AppLanguageChoice.System) return context
        val locale = when (choice) {
            AppLanguageChoice.French -> Locale.FRENCH
            AppLanguageChoice.English -> Locale.ENGLISH
            AppLanguageChoice.System -> Locale.getDefault()
        }
        // This also changes the process-wide default Locale, not just the returned Context.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // LocaleList and setLocales exist only from API 24, so older devices rely on setLocale
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(locale))
        }
        return context.createConfigurationContext(configuration)
    }

    fun localizedString(context: Context, resId: Int): String {
        return localizedContext(context, get(context)).getString(resId)
    }

    fun localizedString(context: Context, resId: Int, vararg formatArgs: Any): String {
        return localizedContext(context, get(context)).getString(resId, *formatArgs)
    }
}
