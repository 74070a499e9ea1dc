package app.authentication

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
import app.ui2.ScrollToolbarFragment
import app.ui2.ToolbarClickListener
import app.ui2.getMainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.authentication.AuthenticationFragment.BackStackEntry
import java.lang.ref.WeakReference

class AuthenticationFragment : ScrollToolbarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authentication, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.loginButton).setOnClickListener(
            ButtonClickListener(0, this)
        )
        // LinkMovementMethod routes taps to the clickable span in this text. The transparent
        // highlight hides the tap flash.
        requireView().findViewById<TextView>(R.id.register).apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        // The text is filled in later, when loading finishes. The view is passed weakly so that a
        // late result for a destroyed view is dropped.
        SupercellId.getSharedServices().assetLoader()
                .loadText("start_register_description", RegisterDescriptionAction(0,
                        this,
                        WeakReference(requireView().findViewById<TextView>(R.id.register))))

        val backStackEntry = TransitionUtils.getBackStackEntry<BackStackEntry?>(this)
        // No back stack entry means no back button. The back button and the logo are shown one at
        // a time.
        val showBackButton = backStackEntry?.showBackButton == true

        // Safe calls skip any toolbar view that findViewById does not return.
        requireView().findViewById<ImageButton>(R.id.toolbar_back_button)?.apply {
            visibility = if (showBackButton) View.VISIBLE else View.GONE
        }?.setOnClickListener { getMainActivity(this@AuthenticationFragment)?.handleBackPress() }

        requireView().findViewById<ImageView>(R.id.toolbar_logo)?.apply {
            visibility = if (showBackButton) View.GONE else View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.toolbar_faq_button)?.setOnClickListener(ToolbarClickListener(1, this))
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported on every resume, not only the first time it is created.
        SdkInitializer.onScreenShown(SupercellId)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
