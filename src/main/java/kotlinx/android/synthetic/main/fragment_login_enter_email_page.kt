/*
 * Getters for the enter-email login page: the email field, the valid mark, the remember-me
 * checkbox with its row and info button, the scroll view, and the OK and cancel buttons. Each read
 * looks the id up again in the fragment's view, which must exist at that moment.
 */
package kotlinx.android.synthetic.main.fragment_login_enter_email_page

import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.sellerex.id.R
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton

// The views of layout/fragment_login_enter_email_page.xml that callers reach through the former Kotlin Android Extensions
// import kotlinx.android.synthetic.main.fragment_login_enter_email_page.*, looked up by id on the Fragment that shows the layout.

internal val Fragment.cancelButton: WidthAdjustingMultilineButton get() = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton)!!
/**
 * The !! throws NullPointerException when the current view has no emailEditText, for example while
 * another page's layout is shown.
 */
internal val Fragment.emailEditText: EditText get() = requireView().findViewById<EditText>(R.id.emailEditText)!!
internal val Fragment.loginEnterEmailScrollView: ScrollView get() = requireView().findViewById<ScrollView>(R.id.loginEnterEmailScrollView)!!
internal val Fragment.okButton: WidthAdjustingMultilineButton get() = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton)!!
/**
 * Checkbox is the app's own view class, not android.widget.CheckBox, so the layout has to declare
 * that class under this id.
 */
internal val Fragment.rememberCheckBox: Checkbox get() = requireView().findViewById<Checkbox>(R.id.rememberCheckBox)!!
internal val Fragment.rememberCheckBoxRow: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow)!!
internal val Fragment.rememberInfoButton: ImageButton get() = requireView().findViewById<ImageButton>(R.id.rememberInfoButton)!!
internal val Fragment.validImageView: ImageView get() = requireView().findViewById<ImageView>(R.id.validImageView)!!
