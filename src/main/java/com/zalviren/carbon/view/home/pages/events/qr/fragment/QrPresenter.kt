/*
 * Presenter contract for the QR screen: one call loads the QR for a given event component.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import com.socio.frame.view.fragment.BaseFragmentPresenter

interface QrPresenter : BaseFragmentPresenter<QrView?> {
    fun executeQr(eventId: Long, componentId: Long)
}
