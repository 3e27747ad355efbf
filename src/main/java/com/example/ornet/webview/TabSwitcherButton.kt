package com.example.ornet.webview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The tab switcher button of the browser layout.
 */
class TabSwitcherButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
