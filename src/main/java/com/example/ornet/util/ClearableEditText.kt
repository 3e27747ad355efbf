/*
 * An EditText that shows a clear icon in its left or right compound-drawable slot while it is
 * focused and holds text, and clears the text when that icon is tapped. initViews registers the
 * view as its own touch, focus and text listener. The overridden setOnTouchListener and
 * setOnFocusChangeListener only store outside listeners, and those are called after the view's own
 * handling. The icon is taken from the drawable already in the slot for loc, or loaded from
 * resources, and any call to setCompoundDrawables reloads it. Pastes arrive as plain text, and
 * each layout pass shows or hides the keyboard to match focus.
 */
package com.example.ornet.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.example.ornet.R
import com.example.ornet.common.ext.hideKeyboard
import com.example.ornet.common.ext.showKeyboard

class ClearableEditText :
    AppCompatEditText,
    View.OnTouchListener,
    View.OnFocusChangeListener,
    TextWatcher {
    /**
     * A null location turns the icon off: getDisplayedDrawable returns null and initIcon reads no
     * slot.
     */
    private var loc: Location? = Location.RIGHT
    private var clearIcon: Drawable? = null
    var onTextChangedListener: ((String) -> Unit)? = null
    private var externalTouchListener: View.OnTouchListener? = null
    private var externalFocusListener: View.OnFocusChangeListener? = null
    /**
     * Set the first time the view gains focus with non-URL text; later focuses then re-set that
     * same text.
     */
    private var didSelectQueryFirstTime = false

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        initViews()
    }

    /**
     * The slot index comes from Location.idx (0 for left, 2 for right); a non-null drawable there
     * counts as the icon being shown.
     */
    private fun getDisplayedDrawable(): Drawable? {
        val compoundDrawables: Array<Drawable?> = compoundDrawables
        val l = loc ?: return null
        return compoundDrawables[l.idx]
    }

    /**
     * Sets the X button to be visible or invisible.
     *
     * @param visible Set `true` to make visible or `false` to make invisible.
     */
    private fun setClearIconVisible(visible: Boolean) {
        val compoundDrawables: Array<Drawable?> = compoundDrawables
        val wasVisible = getDisplayedDrawable() != null
        // Drawables are rewritten only when visibility changes. The super call skips the override,
        // so initIcon does not run again and re-read the slot being changed. Example: RIGHT and
        // visible gives (left, top, clearIcon, bottom).
        if (visible != wasVisible) {
            val x = if (visible) clearIcon else null
            super.setCompoundDrawables(
                if (loc == Location.LEFT) x else compoundDrawables[0],
                compoundDrawables[1],
                if (loc == Location.RIGHT) x else compoundDrawables[2],
                compoundDrawables[3],
            )
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Sends the whole current text, not only the changed range.
        onTextChangedListener?.invoke(text.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    fun focusOff() {
        isFocusable = false
        isCursorVisible = false
        // Clearing the text fires the text watchers, so onTextChangedListener receives an empty
        // string.
        setText("")
        hideKeyboard()
    }

    fun focusOn() {
        isCursorVisible = true
        isFocusable = true
        inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
        isFocusableInTouchMode = true
        requestFocus()
        showKeyboard()
    }

    fun setOnBackKeyListener(listener: OnBackKeyListener?) {
    }

    fun setListener(listener: Listener?) {
    }

    val onBackKeyListener: OnBackKeyListener?
        get() = null

    /**
     * The icon shows only while focused and non-empty, and the outside listener runs after it is
     * updated.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(text))
        } else {
            setClearIconVisible(false)
        }
        externalFocusListener?.onFocusChange(v, hasFocus)
        if (isFocused) {
            if (text != null &&
                !Patterns.WEB_URL.matcher(text.toString()).matches()
            ) {
                // On the first focus with non-URL text only the flag is set; on later focuses
                // setText(text) re-fires every text watcher.
                if (didSelectQueryFirstTime) {
                    setText(text)
                } else {
                    didSelectQueryFirstTime = true
                }
            } else if (text != null) {
                Patterns.WEB_URL.matcher(
                    text.toString(),
                ).matches()
            }
        }
    }

    private fun initViews() {
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
        addTextChangedListener(this)
        initIcon()
        // At start any drawable supplied in loc's slot has become clearIcon, so this hides it
        // until focus and text appear.
        setClearIconVisible(false)
    }

    /**
     * Stores the loaded X button drawable into `clearIcon` field.
     */
    private fun initIcon() {
        clearIcon = null
        if (loc != null) {
            // A drawable already placed in the slot is adopted as the clear icon.
            clearIcon = getCompoundDrawables()[loc!!.idx]
        }
        if (clearIcon == null) {
            clearIcon =
                if (isTablet(context)) {
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.close,
                    )
                } else {
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_clear_text,
                    )
                }
        }
        if (clearIcon != null) {
            if (isTablet(context)) {
                // No tablet-specific adjustment is applied.
            }
        }
        if (clearIcon != null &&
            isTablet(
                context,
            )
        ) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set here to
            // its intrinsic size.
            clearIcon?.setBounds(
                0,
                0,
                clearIcon!!.intrinsicWidth,
                clearIcon!!.intrinsicHeight,
            )
        } else {
            clearIcon?.setBounds(
                0,
                0,
                clearIcon!!.intrinsicWidth,
                clearIcon!!.intrinsicHeight,
            )
        }
        // Makes the view tall enough for the icon, for example paddings of 8 and 8 with a 24px
        // icon give 40.
        val minHeight = paddingTop + clearIcon!!.intrinsicHeight + paddingBottom
        if (suggestedMinimumHeight < minHeight) {
            setMinimumHeight(minHeight)
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Back-key release returns false without calling super, so this view does not consume it
        // before the IME.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Runs on every layout pass. For the manufacturer checked below on SDK 28 or 29, an unfocused
     * view returns early, which skips both hideKeyboard and super.onLayout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (isFocused) {
            showKeyboard()
        } else {
            val version = Build.VERSION.SDK_INT
            val goodVersion = version == 29 || version == 28
            if (Build.MANUFACTURER == "HUAWEI" && goodVersion) {
                return
            }
            hideKeyboard()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The icon follows the text only while focused; unfocused edits leave it hidden.
        if (isFocused) {
            setClearIconVisible(!TextUtils.isEmpty(s))
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Paste is redirected to pasteAsPlainText, so styling spans from the clipboard are
        // dropped.
        if (id == android.R.id.paste) {
            return super.onTextContextMenuItem(android.R.id.pasteAsPlainText)
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (getDisplayedDrawable() != null) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Hit area for RIGHT is width minus paddingRight minus icon width up to width; for
            // example 300 - 16 - 24 gives 260..300. Vertically it spans the full view height.
            val left = if (loc == Location.LEFT) 0 else width - paddingRight - clearIcon!!.intrinsicWidth
            val right = if (loc == Location.LEFT) paddingLeft + clearIcon!!.intrinsicWidth else width
            val tappedX = x in left..right
            if (tappedX && y >= 0 && y <= bottom - top) {
                // Every event inside the icon area is consumed, so the outside listener never sees
                // it; the text is cleared only on ACTION_UP.
                if (event.action == MotionEvent.ACTION_UP) {
                    setText("")
                }
                return true // touch is consumed
            }
        }
        return if (externalTouchListener != null) {
            externalTouchListener!!.onTouch(v, event)
        } else {
            false
        }
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?,
    ) {
        super.setCompoundDrawables(left, top, right, bottom)
        // Any drawable now placed in loc's slot becomes the new clear icon.
        initIcon()
    }

    fun setIconLocation(loc: Location?) {
        // The icon is reloaded from the new slot; the drawable in the old slot is not removed.
        this.loc = loc
        initIcon()
    }

    override fun setOnFocusChangeListener(p: View.OnFocusChangeListener) {
        // The view's real focus listener stays this view, which forwards to the listener stored
        // here.
        externalFocusListener = p
    }

    override fun setOnTouchListener(p: View.OnTouchListener) {
        externalTouchListener = p
    }

    interface Listener {
        fun didClearText()
    }

    interface OnBackKeyListener

    /**
     * idx indexes the compoundDrawables array, which is ordered left, top, right, bottom.
     */
    enum class Location(val idx: Int) {
        LEFT(0),
        RIGHT(2),
    }

    companion object {
        /**
         * True for large and xlarge screen-layout sizes.
         */
        fun isTablet(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
