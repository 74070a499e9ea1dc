/*
 * A PIN entry widget that shows one TextView box per digit, with a transparent EditText laid over
 * the row to take the real input. The edit text's text watcher and focus listener both call
 * updateDigitViews, which copies each typed character into its box and selects the box for the
 * next digit. Measuring splits the width into equal boxes separated by digitSpacing, with an extra
 * gap before the second half. The edit text spans the whole row plus digitSpacing above and below.
 * The entered text survives state saving through SavedState, and pasteFromClipboard can fill the
 * PIN with a short scale animation.
 */
package com.sellerex.id.view

import androidx.core.content.res.ResourcesCompat
import androidx.core.content.ContextCompat
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.anim.Interpolators
import com.android.billingclient.api.DisplayDensity
import com.sellerex.id.R
import java.util.regex.Pattern
import kotlin.math.roundToInt
import app.shadow.ShadowNinePatchFactory
import app.ui.innerShadowLayerType
class PinEntryView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ViewGroup(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        const val NONE = 0

        @JvmStatic
        fun updateDigitViews(pinView: PinEntryView, s: CharSequence?, hasFocus: Boolean) {
            // A null s counts as empty, so every box is cleared and, with focus, box 0 is
            // selected.
            val sLen = s?.length
                    ?: 0

            pinView.digitViews.forEachIndexed { n, digitView ->

                digitView.text = if (sLen > n) {
                    s?.subSequence(n, n + 1)?.toString() ?: ""
                } else ""

                // The digit after the last entered one is highlighted, or the last digit once the pin is complete
                digitView.isSelected = if (hasFocus) {
                    if (n == sLen || n == pinView.digits - 1 && sLen == pinView.digits) true else false
                } else {
                    false
                }
            }
        }
    }

    private val digitWidth: Float
    private val digitHeight: Float
    private val digitSpacing: Float
    /**
     * Extra gap added only before the boxes of the second half, on top of digitSpacing.
     */
    private val digitCenterExtraSpacing: Float
    val digits: Int

    /**
     * Kotlin runs initializers in declaration order, so this block must stay above digitViews and
     * editText, which read digits and the dimensions set here.
     */
    init {
        if (isInEditMode) {
            // In the layout preview DisplayDensity.scale is set from the display metrics, because
            // the dp-based defaults below are multiplied by it.
            DisplayDensity.scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
        }

        // Lets the edit text, laid out digitSpacing above and below this view's bounds, draw
        // outside them.
        clipToPadding = false
        clipChildren = false

        val typedArray = context.theme
                .obtainStyledAttributes(attrs, R.styleable.PinEntryView, defStyleAttr, NONE)
        try {
            digits = typedArray.getInteger(R.styleable.PinEntryView_digits, 6)
            digitSpacing = typedArray.getDimension(R.styleable.PinEntryView_digitSpacing, 7 * DisplayDensity.scale)
            digitCenterExtraSpacing = typedArray.getDimension(R.styleable.PinEntryView_digitCenterExtraSpacing, 5 * DisplayDensity.scale)
            digitWidth = typedArray.getDimension(R.styleable.PinEntryView_digitWidth, 50 * DisplayDensity.scale)
            digitHeight = typedArray.getDimension(R.styleable.PinEntryView_digitHeight, 48 * DisplayDensity.scale)
        } finally {
            typedArray.recycle()
        }
    }

    private val digitViews: List<TextView> = run {
        val digitTextColor = if (isInEditMode) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, R.color.white)
        }

        val digitSelectedTextColor = if (isInEditMode) {
            Color.BLUE
        } else {
            ContextCompat.getColor(context, R.color.text_blue)
        }

        val digitSelectedBorderColor = if (isInEditMode) {
            Color.BLACK
        } else {
            ContextCompat.getColor(context, R.color.black)
        }

        val digitBackground = if (isInEditMode) {
            Color.LTGRAY
        } else {
            ContextCompat.getColor(context, R.color.gray95)
        }

        // The first matching state set wins, so the selected entry must come before the empty set,
        // which matches every state; the StateListDrawable below follows the same order.
        val digitTextColorList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(digitTextColor, digitSelectedBorderColor))

        val list = (0 until digits).map {
            TextView(context).apply {
                typeface = ResourcesCompat.getFont(context, R.font.supercell_text_android_md)
                setTextColor(digitTextColorList)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                gravity = Gravity.CENTER
                setLayerType(this.innerShadowLayerType, null)
                background = run {
                    StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                            cornerRadius = 8 * DisplayDensity.scale
                            setColor(digitSelectedTextColor)
                        })
                        addState(intArrayOf(), ShadowNinePatchFactory.getShadowDrawable(resources, digitBackground, 0f, 1 * DisplayDensity.scale, 1 * DisplayDensity.scale, 8 * DisplayDensity.scale))
                    }
                }
            }
        }

        // The boxes are added before the edit text, so the edit text is the last child and is
        // drawn above them and offered touches first.
        list.forEach {
            addView(it)
        }

        list
    }

    val editText = EditText(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
        isCursorVisible = false
        // Caps the typed text at digits characters, so updateDigitViews never gets more text than
        // there are boxes.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(digits))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AutofillHelper.disable(this)
        }

        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // Consumes ACTION_DOWN, so the EditText's own onTouchEvent does not run for it; the
        // listener only focuses the field or shows the keyboard.
        setOnTouchListener(PinEntryView.PinEntryTouchListener(this@PinEntryView))

        setOnFocusChangeListener(PinEntryView.PinEntryFocusListener(this@PinEntryView, context))

        addTextChangedListener(PinEntryView.PinEntryTextWatcher(this@PinEntryView, context))

        gravity = Gravity.CENTER_VERTICAL or Gravity.BOTTOM

        // Inside apply this resolves to PinEntryView.addView, since EditText has no addView.
        addView(this@apply)
    }

    /**
     * Goes through setText, so a longer pin is cut to digits characters.
     */
    fun setPin(pin: String) {
        setText(pin)
    }

    fun isFull() = editText.text.length == digits

    /** Property forms of [isFull], [getText] and [setPin], under the names the pages use. */
    val isFull: Boolean
        @JvmName("isFullProperty") get() = isFull()

    val text: CharSequence
        @JvmName("getTextProperty") get() = getText()

    var pin: String
        @JvmName("getPinProperty") get() = getText().toString()
        @JvmName("setPinProperty") set(value) = setPin(value)

    /** The name the pages call [pasteFromClipboard] by. */
    fun testClipboardForPin() = pasteFromClipboard()

    fun setOnPinChangedListener(listener: ((PinEntryView, CharSequence?) -> Unit)?) {
        this.pinChangedListener = listener
    }

    /**
     * Called after every edit with this view and the edit text's current Editable.
     */
    var pinChangedListener: ((PinEntryView, CharSequence?) -> Unit)? = null

    override fun onSaveInstanceState(): Parcelable? {
        // A SavedState is built only when the superclass returns a state; otherwise null is
        // returned and the text is not saved.
        val bundle = super.onSaveInstanceState()?.let { parcelable ->
            SavedState(parcelable).apply {
                text = editText.text.toString()
            }
        }

        return bundle
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        // States that are not a SavedState go straight to the superclass and leave the text
        // unchanged.
        if (parcelable !is SavedState) {
            super.onRestoreInstanceState(parcelable)
            return
        }

        super.onRestoreInstanceState(parcelable.superState)

        parcelable.text?.let {
            setText(it)
        }

        // Puts the cursor after the restored text, or at 0 when no text was saved.
        editText.setSelection(parcelable.text?.length ?: 0)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = run {
            val specMode = MeasureSpec.getMode(widthMeasureSpec)
            val specW = MeasureSpec.getSize(widthMeasureSpec)

            when (specMode) {
                MeasureSpec.EXACTLY -> specW
                MeasureSpec.AT_MOST -> {
                    // Example with scale 1, 6 digits, spacing 7 and center gap 5: specW 360 gives
                    // (360 - 5 - 35) / 6 ≈ 53.3, which is clamped to digitWidth 50, so the width
                    // is 50 * 6 + 35 + 5 = 340.
                    val w = (specW - digitCenterExtraSpacing - digitSpacing * (digits - 1)) / digits
                    val dW = if (w < 1) {
                        1f
                    } else if (w > digitWidth) {
                        digitWidth
                    } else {
                        w
                    }
                    calcTotalWidth(dW).roundToInt()
                }
                else -> calcTotalWidth(digitWidth).roundToInt()
            }
        }

        val desiredHeight = run {
            val specMode = MeasureSpec.getMode(heightMeasureSpec)
            val specH = MeasureSpec.getSize(heightMeasureSpec)
            val mH = digitHeight.roundToInt()
            when (specMode) {
                MeasureSpec.EXACTLY -> specH
                // The height is clamped between 1 and digitHeight, the same way the width is
                // clamped above.
                MeasureSpec.AT_MOST -> {
                    if (specH < 1) {
                        1
                    } else if (specH > mH) {
                        mH
                    } else {
                        specH
                    }
                }
                else -> mH
            }
        }

        setMeasuredDimension(desiredWidth, desiredHeight)

        digitViews.forEach {
            // Box width is derived from the final width with the same formula onLayout uses, so
            // measured and laid-out sizes agree: 340 gives 50.
            val w = ((desiredWidth - digitCenterExtraSpacing - digitSpacing * (digits - 1)) / digits).roundToInt()

            it.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
            )
        }

        // The edit text extends by the digit spacing above and below the digits
        editText.measure(
                MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(desiredHeight + 2 * digitSpacing.roundToInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t

        // Example with w 340, spacing 7 and center gap 5: box 2 spans 114 to 164 and box 3 spans 3
        // * 57 + 5 = 176 to 226; digits / 2 is integer division, so with 5 digits the gap comes
        // before box 2.
        val singleDigitW = ((w - digitCenterExtraSpacing - digitSpacing * (digits - 1)) / digits).roundToInt()

        // The second half of the digits is shifted by the extra center spacing
        digitViews.forEachIndexed { n, digitView ->
            digitView.layout((n * (singleDigitW + digitSpacing) + if (n >= digits / 2) digitCenterExtraSpacing else 0f).roundToInt(), 0, singleDigitW + (n * (singleDigitW + digitSpacing) + if (n >= digits / 2) digitCenterExtraSpacing else 0f).roundToInt(), h)
        }

        // Matches the height measured for the edit text, which is the box height plus digitSpacing
        // on each side.
        editText.layout(0, -digitSpacing.roundToInt(), w, h + digitSpacing.roundToInt())
    }

    /**
     * Width of the whole row for a given box width: boxes, then the gaps between them, then the
     * center gap.
     */
    fun calcTotalWidth(w: Float) = w * digits + digitSpacing * (digits - 1) + digitCenterExtraSpacing

    private var onFocusChangeListener: View.OnFocusChangeListener? = null

    /** The listener set from outside; the edit text's own focus listener passes changes on to it. */
    val focusChangeListener: View.OnFocusChangeListener?
        get() = onFocusChangeListener

    /**
     * The listener stays in this view's own field and is not handed to super;
     * PinEntryFocusListener invokes it when the edit text's focus changes.
     */
    override fun getOnFocusChangeListener(): View.OnFocusChangeListener? {
        return onFocusChangeListener
    }

    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        this.onFocusChangeListener = listener
    }

    fun getText(): CharSequence = editText.text

    fun setText(text: CharSequence) {
        // Longer input is cut to its first digits characters, so with 6 digits "12345678" becomes
        // "123456".
        editText.setText(if (text.length > digits) text.subSequence(0, digits) else text)
    }

    /**
     * A tap on the view itself has the same effect as a tap on the edit text: the first tap
     * focuses the field, and later taps show the keyboard.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (editText.hasFocus()) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
                    } else {
                        editText.requestFocus()
                    }

                    return true
                }
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Returning false lets touched children show their pressed state at once instead of after a
     * delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    class SavedState : BaseSavedState {
        var text: String? = null

        /**
         * Called to write to parcel.
         *
         * @param out   The Parcel to write to
         * @param flags Flags about how to write
         */
        override fun writeToParcel(out: Parcel?, flags: Int) {
            super.writeToParcel(out, flags)
            // Written after the super state, so the Parcel constructor must read the string in the
            // same order.
            out?.writeString(text)
        }

        /**
         * Creator from arg Parcel.
         */
        constructor(`in`: Parcel) : super(`in`) {
            this.text = `in`.readString()
        }

        constructor(superState: Parcelable) : super(superState)

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    private class PinEntryFocusListener(private val pinView: PinEntryView, context: Context) : View.OnFocusChangeListener {

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Redraws the boxes with the new focus state, so losing focus clears the selection;
            // the external listener then gets this view, not the edit text.
            updateDigitViews(pinView, pinView.getText().toString(), hasFocus)
            pinView.focusChangeListener?.onFocusChange(pinView, hasFocus)
        }
    }

    private class PinEntryTouchListener(private val pinView: PinEntryView) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (pinView.editText.hasFocus()) {
                            (pinView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(pinView.editText, 0)
                        } else {
                            pinView.editText.requestFocus()
                        }

                        return true
                    }
                }
            }

            return false
        }
    }

    private class PinEntryTextWatcher(private val pinView: PinEntryView, context: Context) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Forwards the Editable itself, so a listener that keeps it sees later edits too.
            pinView.pinChangedListener?.invoke(pinView, editable)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Uses the edit text's focus, so text changed without focus, such as a restored or
            // pasted PIN, fills the boxes without selecting one.
            updateDigitViews(pinView, s, pinView.editText.hasFocus())
        }
    }

    public fun pasteFromClipboard() {
        // A complete PIN is never overwritten by a paste.
        if (isFull()) return

        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // Only the first clip item is read, and it may have up to three more characters than
            // digits, to allow for the spaces and brackets removed next: "[123 456]" has 9
            // characters, becomes "123456", and is accepted for 6 digits.
            clipboard?.primaryClip?.getItemAt(0)?.text?.takeIf { it.length <= digits + 3 }?.let { clip ->
                Pattern.compile("[ \\[\\]]").matcher(clip).replaceAll("").takeIf {
                    /*
                        모든 space를 지워냈을때 그 길이가 digit개여야
                    */
                    it.length == digits && it.toIntOrNull() != null
                }?.let {
                    setPin(it)

                    // Clearing focus makes the focus listener redraw the boxes with no box
                    // selected.
                    editText.clearFocus()
                    // The whole view starts at 1.4 times its size and eases back to 1.0 over 700
                    // ms.
                    scaleX = 1.4f
                    scaleY = 1.4f
                    animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setInterpolator(Interpolators.easeOut)
                            .setDuration(700)
                            .start()
                }
            }

        } catch (e: Exception) {
        }
    }
}
