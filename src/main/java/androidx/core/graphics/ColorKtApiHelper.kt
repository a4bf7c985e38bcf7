/*
 * Exposes a few platform classes through static functions: an error-code read, a nullable cast,
 * and constructors for a shortcut builder, a notification progress style and a job work item. Each
 * call forwards straight to the platform with no shared state.
 */
package androidx.core.graphics

import android.app.Notification
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.ImageDecoder
import android.os.flagging.AconfigStorageReadException

object ColorKtApiHelper {

    @JvmStatic
    fun doNothing() {
    }

    @JvmStatic
    fun getStorageErrorCode(throwable: AconfigStorageReadException): Int {
        return throwable.errorCode
    }

    /**
     * Null passes through as null, and any non-null object that is not a listener throws
     * ClassCastException.
     */
    @JvmStatic
    fun castToHeaderDecodedListener(o: Any?): ImageDecoder.OnHeaderDecodedListener? {
        return o as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun createShortcutInfoBuilder(context: Context, id: String): ShortcutInfo.Builder {
        return ShortcutInfo.Builder(context, id)
    }

    @JvmStatic
    fun createProgressStyle(): Notification.ProgressStyle {
        return Notification.ProgressStyle()
    }

    @JvmStatic
    fun createJobWorkItem(intent: Intent): JobWorkItem {
        return JobWorkItem(intent)
    }
}
