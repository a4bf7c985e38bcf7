package com.cyrevio.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemberFileTest : AppTest() {
    private fun openMemberFile() {
        signInAsMarie()
        click(text(R.string.nav_member_file))
        waitForText(text(R.string.member_change_photo))
    }

    @Test
    fun showsSeededValuesInTheirSections() {
        openMemberFile()
        listOf(
            text(R.string.member_completion, 100), text(R.string.member_certified), "Église Centrale", "Chef de chorale",
            text(R.string.member_personal_info), "2015-08-22",
            text(R.string.member_contact_info), "514-555-0101", "H2X 1Z4",
            text(R.string.member_professional_info), "Infirmière", "Chant, Accueil",
            text(R.string.member_emergency_contact), "Luc Tremblay",
            text(R.string.member_spiritual_life), "Samuel Roy", text(R.string.yes),
        ).forEach { assertTrue(it, shows(it)) }
    }

    @Test
    fun editedPhoneIsSavedAndShown() {
        openMemberFile()
        shows(text(R.string.member_edit_contact))
        click(text(R.string.member_edit_contact))
        waitForText(text(R.string.save))
        compose.onNode(hasText(text(R.string.member_phone)) and hasSetTextAction()).performTextReplacement("514-555-0202")
        click(text(R.string.save))
        waitUntil { portal.members.first { it.idMembre == "m1" }.telephone == "514-555-0202" }
        waitForText(text(R.string.member_edit_contact))
        assertTrue(shows("514-555-0202"))
    }

    @Test
    fun pickedPhotoReachesServerAndMemberFile() {
        openMemberFile()
        val bytes = byteArrayOf(-1, -40, -1, -32, 1, 2, 3, 13, 10, 4)
        val image = File(app.cacheDir, "picked.jpg").apply { writeBytes(bytes) }
        click(text(R.string.member_change_photo))
        scenario.onActivity {
            val request = shadowOf(it).peekNextStartedActivityForResult().intent
            assertEquals(Intent.ACTION_GET_CONTENT, request.action)
            shadowOf(it).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        waitUntil { portal.photos.isNotEmpty() && viewModel.uiState.value.memberFile?.photoUrl?.contains("/uploads/") == true }
        val (name, stored) = portal.photos.entries.single()
        assertArrayEquals(bytes, stored)
        assertEquals("${portal.baseUrl}/uploads/$name", viewModel.uiState.value.memberFile?.photoUrl)
    }
}
