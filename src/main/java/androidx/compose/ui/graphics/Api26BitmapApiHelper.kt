/*
 * Wraps platform constructors, casts and property reads in static functions, so callers reach
 * graphics, autofill and translation classes through one object. Each function forwards its
 * arguments unchanged, except createTransferParameters, which reorders them; none keeps state or
 * needs a call order.
 */
package androidx.compose.ui.graphics

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorSpace
import android.graphics.ComposeShader
import android.graphics.Shader
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.translation.ViewTranslationRequest
import androidx.compose.ui.platform.AndroidComposeView
import java.util.function.DoubleUnaryOperator

object Api26BitmapApiHelper {

    @JvmStatic
    fun doNothing() {
    }

    @JvmStatic
    fun doNothingOne() {
    }

    @JvmStatic
    fun doNothingTwo() {
    }

    /**
     * Builds an RGB color space from the primaries, white point, transfer functions and value
     * range; the platform constructor throws IllegalArgumentException for malformed arrays or a
     * min not below max.
     */
    @JvmStatic
    fun createRgbColorSpace(
        name: String,
        primaries: FloatArray,
        whitePoint: FloatArray,
        oetf: DoubleUnaryOperator,
        eotf: DoubleUnaryOperator,
        min: Float,
        max: Float
    ): ColorSpace.Rgb {
        return ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max)
    }

    /**
     * source0 acts as the destination and source1 as the source under mode, so swapping them
     * changes the result for non-symmetric modes.
     */
    @JvmStatic
    fun createComposeShader(
        source0: Shader,
        source1: Shader,
        mode: BlendMode
    ): ComposeShader {
        return ComposeShader(source0, source1, mode)
    }

    /**
     * Callers pass the exponent first; for example, the sRGB curve is g 2.4, a 1/1.055, b
     * 0.055/1.055, c 1/12.92, d 0.04045, e 0, f 0.
     */
    @JvmStatic
    fun createTransferParameters(
        g: Double,
        a: Double,
        b: Double,
        c: Double,
        d: Double,
        e: Double,
        f: Double
    ): ColorSpace.Rgb.TransferParameters {
        // The platform takes the seven values in a, b, c, d, e, f, g order, the exponent g last;
        // reordering silently gives a different transfer curve.
        return ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g)
    }

    @JvmStatic
    fun createBlendModeColorFilter(color: Int, mode: BlendMode): BlendModeColorFilter {
        return BlendModeColorFilter(color, mode)
    }

    @JvmStatic
    internal fun getComposeViewAutofillId(view: AndroidComposeView): AutofillId? {
        return view.autofillId
    }

    /**
     * A null argument yields null, and a non-null object of another type throws
     * ClassCastException.
     */
    @JvmStatic
    fun castToAutofillCallback(autofillCallback: Any?): AutofillManager.AutofillCallback? {
        return autofillCallback as AutofillManager.AutofillCallback?
    }

    @JvmStatic
    fun createViewTranslationRequestBuilder(autofillId: AutofillId, id: Long):
        ViewTranslationRequest.Builder {
        return ViewTranslationRequest.Builder(autofillId, id)
    }
}
