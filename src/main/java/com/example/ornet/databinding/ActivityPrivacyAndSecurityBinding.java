/*
 * Gives typed, non-null access to the views of the privacy and security screen layout. Callers
 * either use one of the two inflate methods, which build the view tree from the layout resource
 * and hand its root to bind, or call bind directly on a root they already hold. bind looks up
 * every required child by resource ID in a fixed order, stops at the first one that is absent and
 * throws, and otherwise passes all found views to the constructor, which stores them in public
 * final fields. After that the object does no further lookups: each field keeps pointing at the
 * same view instance for the life of the binding, and getRoot returns the top view to show.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ornet.torbrowser.R;

/**
 * Instances are immutable holders of view references. Implementing ViewBinding lets code that only
 * knows that interface still reach the root through getRoot.
 */
public final class ActivityPrivacyAndSecurityBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout. It is not one of the looked-up children,
     * so a layout whose outer element is another class fails that cast in bind even when every
     * child is present.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This and the other five SwitchMaterial fields are the only toggle controls in the binding.
     * Reading or changing their checked state is left to whatever code holds the binding; nothing
     * here touches it.
     */
    @NonNull
    public final SwitchMaterial btnClearAllCookiesOnExit;

    @NonNull
    public final SwitchMaterial btnClearAllTabsOnExit;

    @NonNull
    public final SwitchMaterial btnClearHistoryOnExit;

    /**
     * Typed as ImageView, not as a switch or button; the prefix comes only from the resource ID,
     * so click handling has to be attached through the plain View listener methods.
     */
    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final SwitchMaterial btnDoNotTrack;

    @NonNull
    public final SwitchMaterial btnHistory;

    @NonNull
    public final SwitchMaterial btnJavaScript;

    /**
     * This TextView and txtClearAfterExit have separate IDs, and bind requires both, so removing
     * either one from the layout makes bind throw.
     */
    @NonNull
    public final TextView clearAfterExit;

    /**
     * Every field typed ConstraintLayout must be that class or a subclass in the layout. Changing
     * one of those elements to another container turns a working binding into a ClassCastException
     * inside bind.
     */
    @NonNull
    public final ConstraintLayout clearAfterExitLayout;

    @NonNull
    public final ConstraintLayout clearAllCookiesLayout;

    @NonNull
    public final ConstraintLayout clearAllLayout;

    @NonNull
    public final ConstraintLayout clearAllTabsLayout;

    @NonNull
    public final ConstraintLayout clearCacheLayout;

    @NonNull
    public final ConstraintLayout clearCookiesLayout;

    @NonNull
    public final ConstraintLayout clearHistoryLayout;

    @NonNull
    public final ConstraintLayout clearHistoryOnExitLayout;

    /**
     * The divider fields are typed as plain View, so the layout may use any widget class for them;
     * bind only checks that a view with each ID exists.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View dividerClearAfterExitLayout;

    @NonNull
    public final View dividerClearAllTabsLayout;

    @NonNull
    public final View dividerClearCache;

    @NonNull
    public final View dividerClearCookies;

    @NonNull
    public final View dividerClearHistory;

    @NonNull
    public final View dividerClearHistoryOnExitLayout;

    @NonNull
    public final ConstraintLayout doNotTrackLayout;

    @NonNull
    public final ConstraintLayout historyLayout;

    @NonNull
    public final ImageView imgClearAfterExit;

    @NonNull
    public final ImageView imgPasscode;

    @NonNull
    public final ImageView imgTab;

    @NonNull
    public final ConstraintLayout javaScriptLayout;

    /**
     * bind searches only below rootView, so layoutParent and the three mainLayout containers must
     * be descendants of the root and can never be the root view itself.
     */
    @NonNull
    public final ConstraintLayout layoutParent;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ConstraintLayout mainLayout1;

    @NonNull
    public final ConstraintLayout mainLayout2;

    @NonNull
    public final TextView passcode;

    @NonNull
    public final ConstraintLayout passcodeLayout;

    @NonNull
    public final ConstraintLayout tabSecurityLayout;

    @NonNull
    public final TextView tvHeading;

    /**
     * A subclass of TextView in the layout would still pass bind for any of these IDs, but through
     * these fields only the TextView methods are reachable.
     */
    @NonNull
    public final TextView txtClearAfterExit;

    @NonNull
    public final TextView txtClearAll;

    @NonNull
    public final TextView txtClearAllCookies;

    @NonNull
    public final TextView txtClearAllTabs;

    @NonNull
    public final TextView txtClearCache;

    @NonNull
    public final TextView txtClearCookies;

    @NonNull
    public final TextView txtClearHistory;

    @NonNull
    public final TextView txtClearHistoryOnExit;

    @NonNull
    public final TextView txtDoNotTrack;

    @NonNull
    public final TextView txtHistory;

    @NonNull
    public final TextView txtJavaScript;

    @NonNull
    public final TextView txtOnExitSettings;

    @NonNull
    public final TextView txtPasscode;

    @NonNull
    public final TextView txtTab;

    @NonNull
    public final TextView txtTabSecurity;

    public ActivityPrivacyAndSecurityBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchMaterial btnClearAllCookiesOnExit,
            @NonNull SwitchMaterial btnClearAllTabsOnExit,
            @NonNull SwitchMaterial btnClearHistoryOnExit, @NonNull ImageView btnClose,
            @NonNull SwitchMaterial btnDoNotTrack, @NonNull SwitchMaterial btnHistory,
            @NonNull SwitchMaterial btnJavaScript, @NonNull TextView clearAfterExit,
            @NonNull ConstraintLayout clearAfterExitLayout,
            @NonNull ConstraintLayout clearAllCookiesLayout,
            @NonNull ConstraintLayout clearAllLayout,
            @NonNull ConstraintLayout clearAllTabsLayout,
            @NonNull ConstraintLayout clearCacheLayout,
            @NonNull ConstraintLayout clearCookiesLayout,
            @NonNull ConstraintLayout clearHistoryLayout,
            @NonNull ConstraintLayout clearHistoryOnExitLayout, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
            @NonNull View dividerClearAfterExitLayout, @NonNull View dividerClearAllTabsLayout,
            @NonNull View dividerClearCache, @NonNull View dividerClearCookies,
            @NonNull View dividerClearHistory, @NonNull View dividerClearHistoryOnExitLayout,
            @NonNull ConstraintLayout doNotTrackLayout,
            @NonNull ConstraintLayout historyLayout, @NonNull ImageView imgClearAfterExit,
            @NonNull ImageView imgPasscode, @NonNull ImageView imgTab,
            @NonNull ConstraintLayout javaScriptLayout,
            @NonNull ConstraintLayout layoutParent,
            @NonNull ConstraintLayout mainLayout,
            @NonNull ConstraintLayout mainLayout1,
            @NonNull ConstraintLayout mainLayout2, @NonNull TextView passcode,
            @NonNull ConstraintLayout passcodeLayout,
            @NonNull ConstraintLayout tabSecurityLayout, @NonNull TextView tvHeading,
            @NonNull TextView txtClearAfterExit, @NonNull TextView txtClearAll,
            @NonNull TextView txtClearAllCookies, @NonNull TextView txtClearAllTabs,
            @NonNull TextView txtClearCache, @NonNull TextView txtClearCookies,
            @NonNull TextView txtClearHistory, @NonNull TextView txtClearHistoryOnExit,
            @NonNull TextView txtDoNotTrack, @NonNull TextView txtHistory,
            @NonNull TextView txtJavaScript, @NonNull TextView txtOnExitSettings,
            @NonNull TextView txtPasscode, @NonNull TextView txtTab,
            @NonNull TextView txtTabSecurity) {
        // Plain assignments only. Each field is final, so a binding never changes which view it
        // refers to once it is constructed.
        this.rootView = rootView;
        this.btnClearAllCookiesOnExit = btnClearAllCookiesOnExit;
        this.btnClearAllTabsOnExit = btnClearAllTabsOnExit;
        this.btnClearHistoryOnExit = btnClearHistoryOnExit;
        this.btnClose = btnClose;
        this.btnDoNotTrack = btnDoNotTrack;
        this.btnHistory = btnHistory;
        this.btnJavaScript = btnJavaScript;
        this.clearAfterExit = clearAfterExit;
        this.clearAfterExitLayout = clearAfterExitLayout;
        this.clearAllCookiesLayout = clearAllCookiesLayout;
        this.clearAllLayout = clearAllLayout;
        this.clearAllTabsLayout = clearAllTabsLayout;
        this.clearCacheLayout = clearCacheLayout;
        this.clearCookiesLayout = clearCookiesLayout;
        this.clearHistoryLayout = clearHistoryLayout;
        this.clearHistoryOnExitLayout = clearHistoryOnExitLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.dividerClearAfterExitLayout = dividerClearAfterExitLayout;
        this.dividerClearAllTabsLayout = dividerClearAllTabsLayout;
        this.dividerClearCache = dividerClearCache;
        this.dividerClearCookies = dividerClearCookies;
        this.dividerClearHistory = dividerClearHistory;
        this.dividerClearHistoryOnExitLayout = dividerClearHistoryOnExitLayout;
        this.doNotTrackLayout = doNotTrackLayout;
        this.historyLayout = historyLayout;
        this.imgClearAfterExit = imgClearAfterExit;
        this.imgPasscode = imgPasscode;
        this.imgTab = imgTab;
        this.javaScriptLayout = javaScriptLayout;
        this.layoutParent = layoutParent;
        this.mainLayout = mainLayout;
        this.mainLayout1 = mainLayout1;
        this.mainLayout2 = mainLayout2;
        this.passcode = passcode;
        this.passcodeLayout = passcodeLayout;
        this.tabSecurityLayout = tabSecurityLayout;
        this.tvHeading = tvHeading;
        this.txtClearAfterExit = txtClearAfterExit;
        this.txtClearAll = txtClearAll;
        this.txtClearAllCookies = txtClearAllCookies;
        this.txtClearAllTabs = txtClearAllTabs;
        this.txtClearCache = txtClearCache;
        this.txtClearCookies = txtClearCookies;
        this.txtClearHistory = txtClearHistory;
        this.txtClearHistoryOnExit = txtClearHistoryOnExit;
        this.txtDoNotTrack = txtDoNotTrack;
        this.txtHistory = txtHistory;
        this.txtJavaScript = txtJavaScript;
        this.txtOnExitSettings = txtOnExitSettings;
        this.txtPasscode = txtPasscode;
        this.txtTab = txtTab;
        this.txtTabSecurity = txtTabSecurity;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout given to the constructor, which is the view to hand to
        // setContentView or to add to a parent.
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is attached
        // nowhere; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets it build layout params for the root that match the parent's type.
        // Because attaching is left to the explicit addView below, root is always the inflated
        // layout's own top view. If the inflater attached, it would return the parent instead, and
        // bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.activity_privacy_and_security, parent, false);
        // A true flag with a null parent reaches addView on null and throws NullPointerException,
        // so a parent is required whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching. If a required child is missing, the root has therefore
        // already been added to parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView one after another and either returns a fully
     * populated binding or throws. It never returns a partial binding. Any view is accepted as the
     * argument, but success needs rootView to be a ConstraintLayout that contains every ID below.
     */
    @NonNull
    public static ActivityPrivacyAndSecurityBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup came back null. Each step sets it just before searching.
        int id;
        // A break out of this block skips the return and falls through to the throw at the end.
        // Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.btnClearAllCookiesOnExit;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and yields null when nothing matches. If rootView is not a
            // ViewGroup, this first lookup already returns null and the error names
            // btnClearAllCookiesOnExit. The result is cast to the declared type through a generic
            // return, so a view of the wrong class fails here with ClassCastException rather than
            // being reported as a missing ID.
            SwitchMaterial btnClearAllCookiesOnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearAllCookiesOnExit == null) {
                break missingId;
            }

            id = R.id.btnClearAllTabsOnExit;
            SwitchMaterial btnClearAllTabsOnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearAllTabsOnExit == null) {
                break missingId;
            }

            id = R.id.btnClearHistoryOnExit;
            SwitchMaterial btnClearHistoryOnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnClearHistoryOnExit == null) {
                break missingId;
            }

            // Example: if the layout lacks btnClose, the three switch lookups above succeed, id is
            // set here, the null check breaks out, and the exception names btnClose. The lookups
            // after it never run, so a second missing view is reported only after this one is
            // restored.
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnDoNotTrack;
            SwitchMaterial btnDoNotTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnDoNotTrack == null) {
                break missingId;
            }

            id = R.id.btnHistory;
            SwitchMaterial btnHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnHistory == null) {
                break missingId;
            }

            id = R.id.btnJavaScript;
            SwitchMaterial btnJavaScript = ViewBindings.findChildViewById(rootView, id);
            if (btnJavaScript == null) {
                break missingId;
            }

            id = R.id.clearAfterExit;
            TextView clearAfterExit = ViewBindings.findChildViewById(rootView, id);
            if (clearAfterExit == null) {
                break missingId;
            }

            id = R.id.clearAfterExitLayout;
            ConstraintLayout clearAfterExitLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearAfterExitLayout == null) {
                break missingId;
            }

            id = R.id.clearAllCookiesLayout;
            ConstraintLayout clearAllCookiesLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearAllCookiesLayout == null) {
                break missingId;
            }

            id = R.id.clearAllLayout;
            ConstraintLayout clearAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearAllLayout == null) {
                break missingId;
            }

            id = R.id.clearAllTabsLayout;
            ConstraintLayout clearAllTabsLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearAllTabsLayout == null) {
                break missingId;
            }

            id = R.id.clearCacheLayout;
            ConstraintLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheLayout == null) {
                break missingId;
            }

            id = R.id.clearCookiesLayout;
            ConstraintLayout clearCookiesLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearCookiesLayout == null) {
                break missingId;
            }

            id = R.id.clearHistoryLayout;
            ConstraintLayout clearHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearHistoryLayout == null) {
                break missingId;
            }

            id = R.id.clearHistoryOnExitLayout;
            ConstraintLayout clearHistoryOnExitLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearHistoryOnExitLayout == null) {
                break missingId;
            }

            // Only presence matters for the dividers; since the declared type is View, any widget
            // carrying this ID passes.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.dividerClearAfterExitLayout;
            View dividerClearAfterExitLayout = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearAfterExitLayout == null) {
                break missingId;
            }

            id = R.id.dividerClearAllTabsLayout;
            View dividerClearAllTabsLayout = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearAllTabsLayout == null) {
                break missingId;
            }

            id = R.id.dividerClearCache;
            View dividerClearCache = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearCache == null) {
                break missingId;
            }

            id = R.id.dividerClearCookies;
            View dividerClearCookies = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearCookies == null) {
                break missingId;
            }

            id = R.id.dividerClearHistory;
            View dividerClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearHistory == null) {
                break missingId;
            }

            id = R.id.dividerClearHistoryOnExitLayout;
            View dividerClearHistoryOnExitLayout = ViewBindings.findChildViewById(rootView, id);
            if (dividerClearHistoryOnExitLayout == null) {
                break missingId;
            }

            id = R.id.doNotTrackLayout;
            ConstraintLayout doNotTrackLayout = ViewBindings.findChildViewById(rootView, id);
            if (doNotTrackLayout == null) {
                break missingId;
            }

            id = R.id.historyLayout;
            ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.imgClearAfterExit;
            ImageView imgClearAfterExit = ViewBindings.findChildViewById(rootView, id);
            if (imgClearAfterExit == null) {
                break missingId;
            }

            id = R.id.imgPasscode;
            ImageView imgPasscode = ViewBindings.findChildViewById(rootView, id);
            if (imgPasscode == null) {
                break missingId;
            }

            id = R.id.imgTab;
            ImageView imgTab = ViewBindings.findChildViewById(rootView, id);
            if (imgTab == null) {
                break missingId;
            }

            id = R.id.javaScriptLayout;
            ConstraintLayout javaScriptLayout = ViewBindings.findChildViewById(rootView, id);
            if (javaScriptLayout == null) {
                break missingId;
            }

            // This must be a descendant ConstraintLayout with its own ID, separate from the root
            // that bind received.
            id = R.id.layoutParent;
            ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutParent == null) {
                break missingId;
            }

            id = R.id.mainLayout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.mainLayout1;
            ConstraintLayout mainLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout1 == null) {
                break missingId;
            }

            id = R.id.mainLayout2;
            ConstraintLayout mainLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout2 == null) {
                break missingId;
            }

            id = R.id.passcode;
            TextView passcode = ViewBindings.findChildViewById(rootView, id);
            if (passcode == null) {
                break missingId;
            }

            id = R.id.passcodeLayout;
            ConstraintLayout passcodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (passcodeLayout == null) {
                break missingId;
            }

            id = R.id.tabSecurityLayout;
            ConstraintLayout tabSecurityLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabSecurityLayout == null) {
                break missingId;
            }

            id = R.id.tvHeading;
            TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
            if (tvHeading == null) {
                break missingId;
            }

            id = R.id.txtClearAfterExit;
            TextView txtClearAfterExit = ViewBindings.findChildViewById(rootView, id);
            if (txtClearAfterExit == null) {
                break missingId;
            }

            id = R.id.txtClearAll;
            TextView txtClearAll = ViewBindings.findChildViewById(rootView, id);
            if (txtClearAll == null) {
                break missingId;
            }

            id = R.id.txtClearAllCookies;
            TextView txtClearAllCookies = ViewBindings.findChildViewById(rootView, id);
            if (txtClearAllCookies == null) {
                break missingId;
            }

            id = R.id.txtClearAllTabs;
            TextView txtClearAllTabs = ViewBindings.findChildViewById(rootView, id);
            if (txtClearAllTabs == null) {
                break missingId;
            }

            id = R.id.txtClearCache;
            TextView txtClearCache = ViewBindings.findChildViewById(rootView, id);
            if (txtClearCache == null) {
                break missingId;
            }

            id = R.id.txtClearCookies;
            TextView txtClearCookies = ViewBindings.findChildViewById(rootView, id);
            if (txtClearCookies == null) {
                break missingId;
            }

            id = R.id.txtClearHistory;
            TextView txtClearHistory = ViewBindings.findChildViewById(rootView, id);
            if (txtClearHistory == null) {
                break missingId;
            }

            id = R.id.txtClearHistoryOnExit;
            TextView txtClearHistoryOnExit = ViewBindings.findChildViewById(rootView, id);
            if (txtClearHistoryOnExit == null) {
                break missingId;
            }

            id = R.id.txtDoNotTrack;
            TextView txtDoNotTrack = ViewBindings.findChildViewById(rootView, id);
            if (txtDoNotTrack == null) {
                break missingId;
            }

            id = R.id.txtHistory;
            TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
            if (txtHistory == null) {
                break missingId;
            }

            id = R.id.txtJavaScript;
            TextView txtJavaScript = ViewBindings.findChildViewById(rootView, id);
            if (txtJavaScript == null) {
                break missingId;
            }

            id = R.id.txtOnExitSettings;
            TextView txtOnExitSettings = ViewBindings.findChildViewById(rootView, id);
            if (txtOnExitSettings == null) {
                break missingId;
            }

            id = R.id.txtPasscode;
            TextView txtPasscode = ViewBindings.findChildViewById(rootView, id);
            if (txtPasscode == null) {
                break missingId;
            }

            id = R.id.txtTab;
            TextView txtTab = ViewBindings.findChildViewById(rootView, id);
            if (txtTab == null) {
                break missingId;
            }

            // This is the last check; only after it passes does control reach the return.
            id = R.id.txtTabSecurity;
            TextView txtTabSecurity = ViewBindings.findChildViewById(rootView, id);
            if (txtTabSecurity == null) {
                break missingId;
            }

            // The root cast is applied only here, after all child lookups. A root of another class
            // therefore still runs every lookup first and then fails with ClassCastException, not
            // with the missing-view message.
            return new ActivityPrivacyAndSecurityBinding((ConstraintLayout) rootView,
                    btnClearAllCookiesOnExit, btnClearAllTabsOnExit, btnClearHistoryOnExit,
                    btnClose, btnDoNotTrack, btnHistory, btnJavaScript, clearAfterExit,
                    clearAfterExitLayout, clearAllCookiesLayout, clearAllLayout,
                    clearAllTabsLayout, clearCacheLayout, clearCookiesLayout, clearHistoryLayout,
                    clearHistoryOnExitLayout, divider1, divider2, divider3, divider4,
                    dividerClearAfterExitLayout, dividerClearAllTabsLayout, dividerClearCache,
                    dividerClearCookies, dividerClearHistory, dividerClearHistoryOnExitLayout,
                    doNotTrackLayout, historyLayout, imgClearAfterExit, imgPasscode, imgTab,
                    javaScriptLayout, layoutParent, mainLayout, mainLayout1, mainLayout2, passcode,
                    passcodeLayout, tabSecurityLayout, tvHeading, txtClearAfterExit, txtClearAll,
                    txtClearAllCookies, txtClearAllTabs, txtClearCache, txtClearCookies,
                    txtClearHistory, txtClearHistoryOnExit, txtDoNotTrack, txtHistory,
                    txtJavaScript, txtOnExitSettings, txtPasscode, txtTab, txtTabSecurity);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full name,
        // of the form package:id/entry, so the message names the view instead of printing an
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing ends bind without a binding, so any caller that holds an instance can rely on
        // every field being non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
