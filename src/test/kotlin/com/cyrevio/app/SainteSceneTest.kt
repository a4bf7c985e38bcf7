package com.cyrevio.app

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SainteSceneTest : AppTest() {
    private fun openSainteScene(latitude: Double = 45.5017, longitude: Double = -73.5673) {
        val here = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 12f
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        signInAsMarie()
        shows(text(R.string.home_sainte_scene_title))
        click(text(R.string.home_sainte_scene_title))
        waitForText("2025-03-30")
    }

    @Test
    fun showsCurrentService() {
        openSainteScene()
        assertTrue(shows("Faites ceci en mémoire de moi"))
        assertTrue(shows(text(R.string.sainte_scene_open_today)))
    }

    @Test
    fun locationInsideRadiusConfirmsPresence() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openSainteScene(45.5018, -73.5672)
        click(text(R.string.sainte_scene_confirm_presence))
        waitUntil { "m1" in portal.presences }
        waitForText("${text(R.string.sainte_scene_confirmed)} ${portal.presences["m1"]}")
        assertTrue(shows(text(R.string.sainte_scene_inside, 150)))
    }

    @Test
    fun locationOutsideRadiusShowsRefusal() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        openSainteScene(45.52, -73.5673)
        click(text(R.string.sainte_scene_confirm_presence))
        waitForText("hors du rayon de 150 m")
        assertTrue(shows(text(R.string.sainte_scene_outside, 150)))
        assertTrue(portal.presences.isEmpty())
    }

    @Test
    fun deniedPermissionShowsMessageAndCallsNothing() {
        openSainteScene()
        click(text(R.string.sainte_scene_confirm_presence))
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        waitForText(text(R.string.sainte_scene_permission_denied))
        assertTrue(portal.presences.isEmpty())
    }
}
