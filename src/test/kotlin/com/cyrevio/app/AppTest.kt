package com.cyrevio.app

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.cyrevio.stubs.PortalServer
import java.net.URI
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the portal stub where BuildConfig points the app, launches MainActivity and waits on
 * Robolectric's paused main looper.
 */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var portal: PortalServer
    lateinit var scenario: ActivityScenario<MainActivity>
    val app: Application get() = ApplicationProvider.getApplicationContext()

    val viewModel: HolyLinkViewModel
        get() {
            lateinit var model: HolyLinkViewModel
            scenario.onActivity { model = ViewModelProvider(it)[HolyLinkViewModel::class.java] }
            return model
        }

    @Before
    fun startPortal() {
        // Robolectric gives each test a new Application; lifecycle keeps the first one in a static
        // factory, which would hand it to this test's view model.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        portal = PortalServer.fromSeedFile(port = URI(BuildConfig.HOLYLINK_API_BASE_URL).port).start()
    }

    @After
    fun stopPortal() {
        if (::scenario.isInitialized) scenario.close()
        portal.stop()
    }

    fun text(id: Int, vararg args: Any): String = app.getString(id, *args)

    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not reached in ${viewModel.uiState.value}" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        compose.waitForIdle()
    }

    fun shows(text: String): Boolean {
        val found = { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        if (found()) return true
        // lazy lists compose only what is on screen: scroll each one towards the text
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        repeat(lists.fetchSemanticsNodes().size) { index ->
            runCatching { lists[index].performScrollToNode(hasText(text, substring = true)) }
        }
        return found()
    }

    fun waitForText(text: String) = waitUntil { shows(text) }

    fun click(text: String) {
        val node = compose.onNodeWithText(text, substring = true)
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    fun type(placeholder: String, value: String) = compose.onNodeWithText(placeholder).performTextInput(value)

    fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun signIn(email: String = "marie@example.org", password: String = "secret123") {
        launch()
        waitForText(text(R.string.login_sign_in))
        type(text(R.string.login_identifier_placeholder), email)
        type(text(R.string.login_password_placeholder), password)
        click(text(R.string.login_sign_in))
    }

    fun signInAsMarie() {
        signIn()
        waitForText(text(R.string.home_greeting_female, "Marie Tremblay"))
    }
}
