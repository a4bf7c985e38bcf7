package com.cyrevio.app

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTest() {
    @Test
    fun startWithoutTokenShowsSignIn() {
        launch()
        waitForText(text(R.string.login_sign_in))
        assertEquals(AuthState.SignedOut, viewModel.uiState.value.authState)
    }

    @Test
    fun startWithStoredTokenShowsHome() {
        portal.tokens["stored"] = "m1"
        TokenStore(app).saveToken("stored")
        launch()
        waitForText(text(R.string.home_greeting_female, "Marie Tremblay"))
    }

    @Test
    fun refusedStoredTokenSignsOutWithSessionExpired() {
        TokenStore(app).saveToken("unknown")
        launch()
        waitForText(text(R.string.session_expired))
        assertTrue(shows(text(R.string.login_sign_in)))
        assertNull(TokenStore(app).readToken())
    }

    @Test
    fun signInWithRightPasswordShowsHome() {
        signInAsMarie()
        assertEquals("m1", portal.tokens[TokenStore(app).readToken()])
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        signIn(password = "wrong")
        waitForText("Courriel ou mot de passe invalide")
        assertEquals(AuthState.SignedOut, viewModel.uiState.value.authState)
        assertNull(TokenStore(app).readToken())
    }

    @Test
    fun blankTokenIsRefusedWithMessage() {
        portal.stop()
        val blank = HttpServer.create(InetSocketAddress("127.0.0.1", URI(BuildConfig.HOLYLINK_API_BASE_URL).port), 0)
        blank.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        blank.start()
        try {
            signIn()
            waitForText(text(R.string.login_missing_token))
            assertNull(TokenStore(app).readToken())
        } finally {
            blank.stop(0)
        }
    }

    @Test
    fun signOutEndsSessionAndPushToken() {
        signInAsMarie()
        val token = TokenStore(app).readToken()!!
        waitUntil { portal.pushTokens["m1"].orEmpty().isNotEmpty() }
        click(text(R.string.nav_more))
        waitForText(text(R.string.more_logout_title))
        click(text(R.string.more_logout_title))
        waitForText(text(R.string.login_sign_in))
        assertNull(TokenStore(app).readToken())
        waitUntil { token !in portal.tokens }
        assertTrue(portal.pushTokens["m1"].orEmpty().isEmpty())
        assertFalse(shows(text(R.string.nav_more)))
    }
}
