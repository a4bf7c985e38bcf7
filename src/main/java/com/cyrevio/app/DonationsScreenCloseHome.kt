/*
 * A bound zero-argument function reference whose invoke calls closeHomeDestination on the
 * receiver. The cast fails if the receiver is not a HolyLinkViewModel.
 */
package com.cyrevio.app

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DonationsScreenCloseHome(receiver: Any?) : FunctionReferenceImpl(0, receiver, HolyLinkViewModel::class.java, ("closeHomeDestination"), "closeHomeDestination()V", 0), Function0<Any?> {
    override fun invoke(): Unit = (receiver as HolyLinkViewModel).closeHomeDestination()
}
