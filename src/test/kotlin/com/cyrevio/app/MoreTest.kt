package com.cyrevio.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreTest : AppTest() {
    private fun openMore() {
        signInAsMarie()
        click(text(R.string.nav_more))
        waitForText(text(R.string.more_application_title))
    }

    @Test
    fun applicationRowsShowBaseUrlAndVersion() {
        openMore()
        waitForText(BuildConfig.HOLYLINK_API_BASE_URL)
        waitForText(BuildConfig.VERSION_NAME)
    }

    @Test
    fun languageChoiceAppliesAndSurvivesRecreate() {
        openMore()
        click("English")
        waitForText("Home")
        click("Français")
        waitForText("Accueil")
        assertEquals(AppLanguageChoice.French, AppLanguageStore.get(app))
        scenario.recreate()
        waitForText("Annonces")
    }

    @Test
    fun privacyRowOpensInAppBrowserAndCloses() {
        openMore()
        click(text(R.string.more_privacy_title))
        val url = "${BuildConfig.HOLYLINK_WEBSITE_BASE_URL}/confidentialite"
        waitForText(url)
        assertEquals(url, viewModel.uiState.value.internalBrowserUrl)
        click(text(R.string.close))
        waitForText(text(R.string.more_privacy_title))
        assertNull(viewModel.uiState.value.internalBrowserUrl)
    }
}
