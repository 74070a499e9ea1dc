/*
 * Shared stateless callable that puts a generated bitmap into the QR code dialog's image view;
 * nothing happens when that view is not found.
 */
package app.ui2

import android.graphics.Bitmap
import android.widget.ImageView
import com.sellerex.id.R

class QrCodeBitmapSetter : Function2<QrCodeDialogFragment, Bitmap, Unit> {

    companion object {
        val INSTANCE = QrCodeBitmapSetter()
    }

    override fun invoke(
        qrCodeDialogFragment: QrCodeDialogFragment,
        bitmap: Bitmap
    ) {
        (qrCodeDialogFragment.findCachedView(R.id.qr_code_view) as ImageView?)?.apply {
            setImageBitmap(bitmap)
        }
    }
}
