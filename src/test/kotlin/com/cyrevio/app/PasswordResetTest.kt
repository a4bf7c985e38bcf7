package com.cyrevio.app

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : AppTest() {
    private fun requestCode() {
        launch()
        waitForText(text(R.string.login_forgot_password))
        click(text(R.string.login_forgot_password))
        waitForText(text(R.string.login_reset_title))
        type(text(R.string.login_email), "marie@example.org")
        click(text(R.string.login_receive_code))
        waitForText(text(R.string.login_verify_code))
    }

    @Test
    fun codeFromServerSetsNewPassword() {
        requestCode()
        type(text(R.string.login_reset_code), portal.resetCodes["marie@example.org"]!!.code)
        click(text(R.string.login_verify_code))
        waitForText(text(R.string.login_define_password))
        type(text(R.string.login_new_password), "nouveau123")
        click(text(R.string.login_define_password))
        waitForText(text(R.string.login_sign_in))
        assertTrue(portal.resetCodes["marie@example.org"]!!.utilise)

        // the e-mail stays in the identifier field; the old password is refused
        type(text(R.string.login_password_placeholder), "secret123")
        click(text(R.string.login_sign_in))
        waitForText("Courriel ou mot de passe invalide")
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("nouveau123")
        click(text(R.string.login_sign_in))
        waitForText(text(R.string.home_greeting_female, "Marie Tremblay"))
        assertEquals("m1", portal.tokens[TokenStore(app).readToken()])
    }

    @Test
    fun wrongCodeShowsServerMessageAndStaysOnCodeStep() {
        requestCode()
        type(text(R.string.login_reset_code), "000000")
        click(text(R.string.login_verify_code))
        waitForText("Code invalide ou expiré")
        assertTrue(shows(text(R.string.login_verify_code)))
        assertTrue(shows("000000"))
        assertEquals("secret123", portal.members.first { it.idMembre == "m1" }.motDePasse)
    }
}
