/*
 * Shows the sign-in screen, and its back stack entry says where that screen sits and which head
 * and navigation fragments go with it. The entry's only state, showBackButton, is parceled as one
 * byte. onViewCreated reads the entry back through TransitionUtils and uses that flag to show
 * either the toolbar back button or the logo. onViewCreated also wires the login button and the
 * register text, and onResume reports the screen each time it returns.
 */
package app.authentication

import android.os.Parcel
import android.os.Parcelable
import app.authentication.AuthenticationEntryCreator
import app.authentication.AuthenticationHeadFragment
import app.authentication.AuthenticationNavigationFragment
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import kotlin.math.roundToInt
import app.ui2.BaseFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.ingameForcedView
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.api.TransitionUtils
import app.ui2.ToolbarClickListener
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.authentication.AuthenticationFragment.BackStackEntry
import java.lang.ref.WeakReference

class AuthenticationFragment : ScrollToolbarFragment() {
    data class BackStackEntry(
        val showBackButton: Boolean = false
    ) : BackStack.Entry(), KParcelable {
        override val alwaysInBackStack: Boolean = true

        override val fragmentClass: Class<out ScrollToolbarFragment> = AuthenticationFragment::class.java

        // Keeps the content between a minimum offset and two thirds of the available height.
        override fun getContentTop(
            mainActivity: MainActivity,
            displayHeight: Int,
            sheetTop: Int,
            sheetBottom: Int
        ): Int {
            // Worked case with density 2, displayHeight 2000, sheetTop 100 and sheetBottom 100:
            // minTop is 130, available is 1800 and the predicted sheet is 480, so top is 1320. min
            // is (1800 - 130) / 2 + 130 = 965 and max is 1200, so the result is 100 + 1200 = 1300.
            val dp = mainActivity.resources.displayMetrics.density
            val minTop = (65f * dp).roundToInt()
            val available = displayHeight - sheetTop - sheetBottom

            val predictedSheetHeight = (240f * dp).roundToInt()

            val top = available - predictedSheetHeight

            val min = (available - minTop) / 2 + minTop
            val max = available * 2 / 3
            // min is tested first, so when available is small enough that min exceeds max, the
            // result is sheetTop + min.
            if (top < min) return sheetTop + min
            else if (top > max) return sheetTop + max

            return sheetTop + top
        }

        override val isRoot: Boolean = showBackButton

        override fun getNavigationClass(mainActivity: MainActivity): Class<out ScrollToolbarFragment> =
            if (mainActivity.ingameForcedView())
                /**
                 * In the forced in-game view the superclass picks the navigation fragment;
                 * otherwise the authentication navigation is used.
                 */
                super.getNavigationClass(mainActivity)
            else
                AuthenticationNavigationFragment::class.java

        override val backEnabled = true

        override fun getTargetClass(mainActivity: MainActivity) = AuthenticationHeadFragment::class.java

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // showBackButton is the whole parceled state, written as one byte: 1 for true, 0 for
            // false.
            dest.writeByte(if (showBackButton) 1.toByte() else 0.toByte())
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = AuthenticationEntryCreator()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener(
            ButtonClickListener(0, this)
        )
        requireView().findViewById<TextView>(R.id.register).apply {
            // LinkMovementMethod makes link spans in the text react to taps, and the transparent
            // highlight keeps a tapped link from being tinted.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        // The TextView is handed over in a WeakReference, so the string observer does not keep the
        // view alive through that reference.
        SupercellId.sharedServices.localeManager
                .observeString("start_register_description", RegisterDescriptionAction(0,
                        this,
                        WeakReference(requireView().findViewById<TextView>(R.id.register))))

        val backStackEntry = (TransitionUtils.getBackStackEntry(this) as BackStackEntry?)
        // A missing entry counts as false, so without an entry the back button stays hidden and
        // the logo is shown.
        val showBackButton = backStackEntry?.showBackButton == true

        // The ?. calls leave layouts without these toolbar views untouched. A tap on back goes to
        // the activity's back handling and does nothing when there is no activity.
        requireView().findViewById<ImageButton>(R.id.toolbar_back_button)?.apply {
            visibility = if (showBackButton) View.VISIBLE else View.GONE
        }?.setOnClickListener { this@AuthenticationFragment.mainActivity?.handleBackPress() }

        requireView().findViewById<ImageView>(R.id.toolbar_logo)?.apply {
            visibility = if (showBackButton) View.GONE else View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.toolbar_faq_button)?.setOnClickListener(ToolbarClickListener(1, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the screen reports it again under the class's
        // simple name.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
