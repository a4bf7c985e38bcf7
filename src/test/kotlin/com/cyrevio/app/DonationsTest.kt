package com.cyrevio.app

import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DonationsTest : AppTest() {
    private fun openDonations() {
        shows(text(R.string.home_donations_title))
        click(text(R.string.home_donations_title))
        waitForText("Nouveau toit")
    }

    private fun giveTo(title: String, amount: String) {
        val give = compose.onNode(hasText(text(R.string.donations_give_amount)) and hasAnySibling(hasText(title)))
        runCatching { give.performScrollTo() }
        give.performClick()
        type(text(R.string.donations_amount_placeholder), amount)
        click(text(R.string.donations_secure_payment))
    }

    private fun startedUri(): Uri? = shadowOf(app).nextStartedActivity?.data

    @Test
    fun listsActiveCampaignsOnly() {
        signInAsMarie()
        openDonations()
        assertTrue(shows("Dîme"))
        assertFalse(shows("Offrande de Noël"))
    }

    @Test
    fun campaignActionOpensGivingPage() {
        signInAsMarie()
        openDonations()
        click(text(R.string.donations_action_tithe))
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val uri = startedUri()!!
        assertEquals(listOf("dons", "eglise-centrale"), uri.pathSegments)
        assertEquals("dime", uri.getQueryParameter("campagne"))
        assertEquals("en", uri.getQueryParameter("lang"))
        assertTrue(uri.fragment!!.contains("nom=Marie Tremblay&courriel=marie@example.org"))
    }

    @Test
    fun amountUnderMinimumShowsErrorAndSendsNothing() {
        signInAsMarie()
        openDonations()
        giveTo("Nouveau toit", "5")
        waitForText(text(R.string.donations_minimum_error, "10.00 CAD"))
        assertTrue(portal.donationIntents.isEmpty())
        assertNull(startedUri())
    }

    @Test
    fun validGiftStoresIntentAndOpensCheckout() {
        signInAsMarie()
        openDonations()
        giveTo("Nouveau toit", "25")
        waitForText(text(R.string.donation_checkout_created))
        val intent = portal.donationIntents.single()
        assertEquals("m1" to "c2", intent.idMembre to intent.idDonationCampaign)
        assertEquals(25.0, intent.montant, 0.0)
        assertTrue(startedUri().toString().endsWith("/checkout/${intent.idDonation}"))
    }

    @Test
    fun churchWithoutPublicSlugShowsMissingPage() {
        portal.church.slugPublic = ""
        signInAsMarie()
        assertEquals("", viewModel.uiState.value.me?.egliseSlugPublic.orEmpty())
        openDonations()
        click(text(R.string.donations_action_tithe))
        waitForText(text(R.string.donations_missing_public_page))
        assertNull(startedUri())
    }
}
