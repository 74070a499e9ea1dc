/*
 * Shows a dialog for editing the nickname, spring-scaled in from 80% size. The current nickname
 * comes from the "currentNicknameKey" argument and is pre-filled into the text field. That same
 * value is shared with NicknameTextWatcher and NicknameConfirmClickListener, which compare edits
 * against it. This method sets the continue button's dim state once. After that the watcher
 * updates it on each edit. The confirm listener then reports the new nickname through
 * resultListener and closes the dialog.
 */
package app.profile.settings

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import app.profile.image.NicknamePopupClickListener
import app.ui.ProfileRules
import app.ui.setTextColorAlpha
import app.ui2.BaseDialogFragment
import app.ui2.ButtonType
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import elnono.messages.SendMessageClickListener
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

class EditNicknameDialogFragment : BaseDialogFragment() {
    /**
     * NicknameConfirmClickListener invokes this with the dialog, ButtonType.POSITIVE and the
     * trimmed nickname. While it is null, confirming only closes the dialog.
     */
    var resultListener: NicknameChangeHandler? = null

    fun setResultHandler(handler: NicknameChangeHandler) {
        resultListener = handler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_edit_nickname_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setOnClickListener(SendMessageClickListener(this, 1))
        val maxNameLength = ProfileRules.maxNameLength
        if (maxNameLength != null) {
            val editText = requireView().findViewById<EditText>(R.id.nickname_edit_text)
            // The length filter is appended, not assigned, so filters already set on the field
            // stay in effect.
            editText.filters = editText.filters + arrayOf(InputFilter.LengthFilter(maxNameLength.toInt()))
        }
        // Without this argument the field starts empty and currentNickname is null, so any valid
        // text counts as a change.
        val currentNickname = arguments?.getString("currentNicknameKey")
        if (currentNickname != null) {
            requireView().findViewById<EditText>(R.id.nickname_edit_text).setText(currentNickname)
            val textInputEditText = requireView().findViewById<EditText>(R.id.nickname_edit_text)
            val textInputEditText2 = requireView().findViewById<EditText>(R.id.nickname_edit_text)
            // Puts the caret after the pre-filled text, e.g. "Sam" gives selection 3.
            textInputEditText.setSelection(textInputEditText2.text.length)
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancel_button).setOnClickListener(NicknamePopupClickListener(this, 1))
        val editText2 = requireView().findViewById<EditText>(R.id.nickname_edit_text)
        val nickname = editText2.text.toString()
        val button = requireView().findViewById<WidthAdjustingMultilineButton>(R.id.continue_button)
        // Sets the initial dim state, which is true when the untrimmed text equals the current
        // nickname or fails validation.
        button.setTextColorAlpha(nickname == currentNickname || ProfileRules.validateName(nickname) != null)
        button.setOnClickListener(NicknameConfirmClickListener(this, currentNickname))
        // The watcher is added after setText, so pre-filling does not trigger it; the initial
        // state comes from the line above instead.
        requireView().findViewById<EditText>(R.id.nickname_edit_text).addTextChangedListener(NicknameTextWatcher(this, currentNickname))
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.dialog_container)
        linearLayout.apply {
            // Starts at 0.8 and springs to 1. Damping 0.3 is below 1, so the scale overshoots and
            // bounces before it settles.
            scaleX = 0.8f
            scaleY = 0.8f
            val scaleXAnimation = SpringAnimation(linearLayout, DynamicAnimation.SCALE_X, 1f)
            val springForce = scaleXAnimation.spring
            springForce.setDampingRatio(0.3f)
            springForce.setStiffness(400f)
            scaleXAnimation.start()

            val scaleYAnimation = SpringAnimation(linearLayout, DynamicAnimation.SCALE_Y, 1f)
            val springForce2 = scaleYAnimation.spring
            springForce2.setDampingRatio(0.3f)
            springForce2.setStiffness(400f)
            scaleYAnimation.start()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
