/*
 * View contract for the QR screen, which receives the finished QR image as a drawable.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.graphics.drawable.Drawable
import com.socio.frame.view.fragment.BaseFragmentView

interface QrView : BaseFragmentView {
    fun fillQr(qrDrawable: Drawable)
}
