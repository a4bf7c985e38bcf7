package com.cyrevio.app

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AnnouncementsTest : AppTest() {
    private val titles = listOf("Retraite des jeunes", "Répétition de chorale", "Culte de Pâques") // a3, a2, a1

    private fun unreadLine(count: Int) = "${text(R.string.announcements_unread_label)} : $count"

    private fun serverUnread() = portal.announcements.count { it.idAnnonce !in portal.readAnnouncements["m1"].orEmpty() }

    private fun openTab() {
        signInAsMarie()
        compose.onNode(hasText(text(R.string.nav_announcements)) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
        waitForText(text(R.string.announcements_count_plural, 3))
    }

    @Test
    @Config(qualifiers = "h1500dp")
    fun listsNewestFirstWithUnreadCount() {
        openTab()
        assertTrue(shows(unreadLine(3)))
        val tops = titles.map { compose.onNodeWithText(it, substring = true).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun unreadFilterHidesReadOnesThenShowsEmptyCard() {
        portal.readAnnouncements["m1"] = mutableSetOf("a1")
        openTab()
        compose.onNodeWithText(text(R.string.announcements_filter_unread)).performClick()
        waitForText(titles[0])
        assertFalse(shows(titles[2]))
        waitForText(text(R.string.announcements_mark_all_read))
        click(text(R.string.announcements_mark_all_read))
        waitForText(text(R.string.announcements_empty_unread_title))
        assertEquals(0, serverUnread())
        assertTrue(shows(unreadLine(0)))
    }

    @Test
    fun openingUnreadShowsTextAndDropsCount() {
        portal.delays["POST /api/portal/annonces/a2/lire"] = 500 // the list and count must be fetched after the mark
        openTab()
        waitForText(titles[1])
        click(titles[1])
        waitForText("Jeudi 19 h, salle B.")
        waitUntil { serverUnread() == 2 && viewModel.uiState.value.unreadAnnouncementsCount == 2 }
        click(text(R.string.close))
        waitForText(unreadLine(2))
    }

    @Test
    fun signInPostsUnreadNotificationNamingNewest() {
        signInAsMarie()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { manager.allNotifications.isNotEmpty() }
        val extras = manager.allNotifications.single().extras
        assertEquals(app.resources.getQuantityString(R.plurals.notification_unread_announcements_title, 3, 3), extras.getString(Notification.EXTRA_TITLE))
        assertEquals(text(R.string.notification_latest_announcement_body, titles[0]), extras.getString(Notification.EXTRA_TEXT))
    }
}
