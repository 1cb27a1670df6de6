/*
 * Fetches the component list first, then the content of the matching component. The encoded code
 * becomes a bitmap drawable for the view.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zalviren.carbon.core.CarbonApp
import com.socio.frame.view.fragment.BaseFragmentPresenterImpl

/**
 * Fetches the event's QR component for the signed-in user and draws its code as a QR image.
 */
class QrPresenterImpl : BaseFragmentPresenterImpl<QrView?>(), QrPresenter {
    /**
     * Taken from the app component when the presenter is created.
     */
    private val eventInteractor = CarbonApp.getInstance().appComponent.eventInteractor()

    override fun executeQr(eventId: Long, componentId: Long) {
        // The loading state shows before the request starts. Success ends in the content state and
        // any failure in the error state.
        view?.onLoadingState()
        // If no component has componentId, first throws inside flatMap and the stream ends in the
        // error state.
        addDisposable(eventInteractor.getComponents(eventId)
            .flatMap { components -> eventInteractor.executeFetchingComponent(components.first { it.id == componentId }) }
            .subscribe({ component ->
                val matrix = QRCodeWriter().encode(component.qrItem.code, BarcodeFormat.QR_CODE, SIZE, SIZE)
                // Index i maps to column i % SIZE and row i / SIZE. For example, i = 257 reads the
                // module at x 1, y 1. Set modules become black pixels and the rest white.
                val pixels = IntArray(SIZE * SIZE) { if (matrix[it % SIZE, it / SIZE]) Color.BLACK else Color.WHITE }
                val bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888)
                view?.run {
                    fillQr(BitmapDrawable(CarbonApp.getInstance().resources, bitmap))
                    onContentState()
                }
            }, { view?.onErrorState() }))
    }

    companion object {
        /**
         * Width and height of the QR image in pixels.
         */
        private const val SIZE = 256
    }
}
