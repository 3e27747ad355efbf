// Stand-in for CircularReveal's RevealLinearLayout (io.codetail.widget, not served): a LinearLayout
// that would clip its children to a growing circle while revealing; here it lays them out plainly.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RevealLinearLayout extends LinearLayout {
    public RevealLinearLayout(Context context) { super(context); }

    public RevealLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public RevealLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
