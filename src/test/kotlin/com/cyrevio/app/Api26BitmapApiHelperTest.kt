package com.cyrevio.app

import android.graphics.ColorSpace
import androidx.compose.ui.graphics.Api26BitmapApiHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Api26BitmapApiHelperTest {
    @Test
    fun transferParametersByNameGiveThePlatformCurve() {
        val srgb = (ColorSpace.get(ColorSpace.Named.SRGB) as ColorSpace.Rgb).transferParameters!!
        val made = Api26BitmapApiHelper.createTransferParameters(
            g = srgb.g, a = srgb.a, b = srgb.b, c = srgb.c, d = srgb.d, e = srgb.e, f = srgb.f
        )
        assertEquals(srgb, made)
    }
}
