/*
 * Drop-down of profile actions (show QR code, share link, report name, report image), anchored to
 * a Rect taken from the arguments. onViewCreated reads the arguments and shows each button only
 * when its data exists. It shows a separator only between two visible buttons, then wires the
 * listeners. The container starts transparent until PopupEntryAnimation runs after layout.
 * Dismissal calls the base dismissal, then shrinks the container to 0.7 scale over
 * animationDuration.
 */
package app.publicprofile

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.anim.Interpolators
import app.profile.image.ActionsMenuClickListener
import app.ui.loadTextInto
import app.ui.afterLaidOut
import app.ui2.BaseDialogFragment
import com.sellerex.id.R
import com.sellerex.id.model.IdSocialAccount

open class ProfileActionsDialogFragment : BaseDialogFragment() {

    /**
     * dismissDuration reports this same 70 ms, so the value the base class reads matches the
     * length of the shrink animation.
     */
    val animationDuration = 70L

    override val dismissDuration: Long
        get() = animationDuration

    /**
     * Always true, so a tap on the root view always closes the drop-down through
     * CloseClickListener.
     */
    val dismissOnTap = true

    override fun dismissWithAnimation() {
        super.dismissWithAnimation()
        // The safe calls make this a no-op once the view is gone.
        view?.findViewById<FrameLayout>(R.id.dialogContainer)?.animate()?.apply {
            duration = animationDuration
            interpolator = Interpolators.easeOut
            scaleX(0.7f)
            scaleY(0.7f)
        }?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogTheme(R.style.SupercellIdInfoDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_report_drop_down, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (dismissOnTap) {
            view.setOnClickListener(CloseClickListener(this))
        }

        val bundle = arguments
        // Without a "rect" argument, an empty Rect at 0,0 is used.
        val rect = bundle?.getParcelable<Rect>("rect") ?: Rect()
        val account = bundle?.getParcelable<IdSocialAccount>("account")
        val scid = account?.scid
        val name = bundle?.getString("name")
        val imageUrl = bundle?.getString("imageUrl")
        val qrCodeUrl = bundle?.getString("qrCodeUrl")
        val universalLink = bundle?.getString("universalLink")

        // Icon bounds are 25 scaled by the screen density factor
        view.findViewById<TextView>(R.id.button_show_qr_code_title)?.loadTextInto("AccountIcon.png", Rect(0, 0, androidx.lifecycle.q0_2.i(com.android.billingclient.api.DisplayDensity.scale * 25f), androidx.lifecycle.q0_2.i(25f * com.android.billingclient.api.DisplayDensity.scale)))
        view.findViewById<TextView>(R.id.button_share_link_title)?.loadTextInto("ui_icon_share.png", Rect(0, 0, androidx.lifecycle.q0_2.i(com.android.billingclient.api.DisplayDensity.scale * 25f), androidx.lifecycle.q0_2.i(25f * com.android.billingclient.api.DisplayDensity.scale)))
        view.findViewById<TextView>(R.id.button_report_name_title)?.loadTextInto("ui_icon_report_name.png", Rect(0, 0, androidx.lifecycle.q0_2.i(com.android.billingclient.api.DisplayDensity.scale * 25f), androidx.lifecycle.q0_2.i(25f * com.android.billingclient.api.DisplayDensity.scale)))
        view.findViewById<TextView>(R.id.button_report_image_title)?.loadTextInto("ui_icon_report_image.png", Rect(0, 0, androidx.lifecycle.q0_2.i(com.android.billingclient.api.DisplayDensity.scale * 25f), androidx.lifecycle.q0_2.i(25f * com.android.billingclient.api.DisplayDensity.scale)))

        // A report action needs the scid as well as the reported value. For example, a name
        // without an scid hides report-name.
        val shouldHideName = scid == null || name == null
        val shouldHideImage = scid == null || imageUrl == null

        val showQrCodeButton = view.findViewById<View>(R.id.button_show_qr_code)
        showQrCodeButton?.isGone = qrCodeUrl == null

        val separator1 = view.findViewById<View>(R.id.separator_1)
        // The first separator shows only when the QR button and at least one later button show.
        // With a QR URL and only an image to report, separator_1 shows and separator_2 stays
        // hidden.
        separator1?.isVisible = qrCodeUrl != null && (universalLink != null || !shouldHideName || !shouldHideImage)

        val shareLinkButton = view.findViewById<View>(R.id.button_share_link)
        shareLinkButton?.isGone = universalLink == null

        val separator2 = view.findViewById<View>(R.id.separator_2)
        // The second separator needs the share button and at least one report button.
        separator2?.isVisible = universalLink != null && (!shouldHideName || !shouldHideImage)

        val reportNameButton = view.findViewById<View>(R.id.button_report_name)
        reportNameButton?.isVisible = !shouldHideName

        val separator3 = view.findViewById<View>(R.id.separator_3)
        // The third separator shows only when both report buttons show.
        separator3?.isVisible = !shouldHideName && !shouldHideImage

        val reportImageButton = view.findViewById<View>(R.id.button_report_image)
        reportImageButton?.isVisible = !shouldHideImage

        showQrCodeButton?.setOnClickListener(QrCodeClickListener(this, qrCodeUrl, account, name))
        // A missing link becomes an empty string, but the share button is already gone in that
        // case.
        shareLinkButton?.setOnClickListener(ActionsMenuClickListener(this, universalLink ?: "", 1))
        reportNameButton?.setOnClickListener(ReportNameClickListener(this, scid, name))
        reportImageButton?.setOnClickListener(ReportImageClickListener(this, scid, imageUrl))

        val container = view.findViewById<FrameLayout>(R.id.dialogContainer)
        // Starts invisible. afterLaidOut runs PopupEntryAnimation with the root view and anchor
        // rect once the container has been measured.
        container.alpha = 0.0f
        container.afterLaidOut(PopupEntryAnimation(this, view, rect))
    }

    /** Whether the drop-down is still shown, so its entry animation may run. */
    fun isReady(): Boolean = isAdded && view != null

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
