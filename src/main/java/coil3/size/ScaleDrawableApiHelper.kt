/*
 * Groups static forwarding functions for a class loader, a binder, a back-callback cast,
 * touch-delegate info and two field setters. None keeps state; the setters write straight into the
 * objects passed in, so callers see the change on their own instances.
 */
package coil3.size

import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Region
import android.os.Binder
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.window.OnBackInvokedCallback
import dalvik.system.DelegateLastClassLoader

object ScaleDrawableApiHelper {

    @JvmStatic
    fun doNothing() {
    }

    /**
     * The returned loader searches dexPath before asking parent, except for boot classes, so
     * classes in dexPath win over same-named ones from parent.
     */
    @JvmStatic
    fun createDelegateLastClassLoader(
        dexPath: String,
        parent: ClassLoader
    ): DelegateLastClassLoader {
        return DelegateLastClassLoader(dexPath, parent)
    }

    @JvmStatic
    fun createBinder(descriptor: String?): Binder {
        return Binder(descriptor)
    }

    @JvmStatic
    fun castToOnBackInvokedCallback(o: Any?): OnBackInvokedCallback? {
        return o as OnBackInvokedCallback?
    }

    @JvmStatic
    fun createTouchDelegateInfo(
        regionsMap: Map<Region, View>
    ): AccessibilityNodeInfo.TouchDelegateInfo {
        return AccessibilityNodeInfo.TouchDelegateInfo(regionsMap)
    }

    @JvmStatic
    fun setInPreferredColorSpace(opts: BitmapFactory.Options, colorSpace: ColorSpace?) {
        opts.inPreferredColorSpace = colorSpace
    }

    @JvmStatic
    fun setContentMimeTypes(editorInfo: EditorInfo, mimeTypes: Array<String>?) {
        editorInfo.contentMimeTypes = mimeTypes
    }
}
