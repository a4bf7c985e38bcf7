package com.cyrevio.app

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    private fun bornThisMonth(id: String, day: Int) {
        portal.members.first { it.idMembre == id }.dateNaissance = LocalDate.now().withDayOfMonth(day).withYear(1990).toString()
    }

    private fun top(name: String) = compose.onNodeWithText(name).fetchSemanticsNode().positionInRoot.y

    @Test
    fun homeGreetsMemberAndShowsCounts() {
        bornThisMonth("m1", 9)
        bornThisMonth("m3", 3)
        signInAsMarie()
        listOf(
            text(R.string.home_connected_female), text(R.string.home_your_church), "Église Centrale", "Une famille dans la foi",
            text(R.string.home_announcements_detail, 3), "3 ${text(R.string.home_unread_caption)}",
            "2 ${text(R.string.home_this_month_caption)}", "1 ${text(R.string.home_active_caption)}",
            text(R.string.home_donations_title), text(R.string.home_sainte_scene_caption),
        ).forEach { assertTrue(it, shows(it)) }
    }

    @Test
    fun birthdaysAreOrderedByDayNumberedAndBackReturnsHome() {
        bornThisMonth("m1", 20)
        bornThisMonth("m2", 5)
        bornThisMonth("m3", 12)
        signInAsMarie()
        shows(text(R.string.home_birthdays_title))
        click(text(R.string.home_birthdays_title))
        waitForText(text(R.string.birthday_this_month))
        listOf("Jean Dupont", "Paul Martin", "Marie Tremblay").forEachIndexed { index, name ->
            assertTrue(name, shows(name))
            compose.onNode(hasText("${index + 1}") and hasAnySibling(hasText(name))).assertExists()
        }
        assertTrue(top("Jean Dupont") < top("Paul Martin") && top("Paul Martin") < top("Marie Tremblay"))
        compose.onNodeWithContentDescription(text(R.string.back)).performClick()
        waitForText(text(R.string.home_greeting_female, "Marie Tremblay"))
    }

    @Test
    fun workersAreMembersWithPostInNameOrderWithGrade() {
        portal.members.first { it.idMembre == "m2" }.apply {
            posteOccupe = "Diacre"; titrePoste = "Diacre"; numeroPoste = "P-002"; gradeCode = "ANCIEN"; gradeNiveau = 1
        }
        signInAsMarie()
        shows(text(R.string.home_workers_title))
        click(text(R.string.home_workers_title))
        waitForText(text(R.string.workers_active_plural, 2))
        listOf("Jean Dupont", "Diacre · P-002", "ANCIEN - 1", "Marie Tremblay", "Chef de chorale · P-001", "DIACRE - 2")
            .forEach { assertTrue(it, shows(it)) }
        assertTrue(top("Jean Dupont") < top("Marie Tremblay"))
        assertFalse(shows("Paul Martin"))
    }
}
