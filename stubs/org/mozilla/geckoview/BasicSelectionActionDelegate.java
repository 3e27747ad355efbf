// Stand-in for GeckoView's BasicSelectionActionDelegate (org.mozilla.geckoview, not served): the text
// selection menu of an activity. The stand-in pages offer no selection.
package org.mozilla.geckoview;

import android.app.Activity;

public class BasicSelectionActionDelegate implements GeckoSession.SelectionActionDelegate {
    protected final Activity mActivity;

    public BasicSelectionActionDelegate(Activity activity) { mActivity = activity; }
}
