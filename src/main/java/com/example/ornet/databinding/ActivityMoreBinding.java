/*
 * Wraps the more screen's view tree and exposes its close icon, nine ConstraintLayout children,
 * the upgrade LinearLayout, the logout progress bar and five text views as typed fields. The
 * inflate overloads create the tree and hand it to bind, which resolves all seventeen children by
 * ID in field order before building the binding. A missing child stops the lookups at that point
 * and is reported by resource name, so later children are never checked.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ornet.torbrowser.R;

/**
 * View binding for activity_more. llUpgrade has a background, which the activity tints by plan.
 */
public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so a layout
   * with another root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout clContactUs;

  @NonNull
  public final ConstraintLayout clFAQS;

  @NonNull
  public final ConstraintLayout clLogOut;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clShareTorBrowser;

  @NonNull
  public final ConstraintLayout clSignIn;

  @NonNull
  public final ConstraintLayout clSubscriptionsPolicy;

  @NonNull
  public final ConstraintLayout clTermAndCondition;

  @NonNull
  public final ConstraintLayout clWriteReview;

  @NonNull
  public final LinearLayout llUpgrade;

  @NonNull
  public final ProgressBar logoutLoader;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvTorBrowserVersion;

  @NonNull
  public final TextView tvUpgradeHeading;

  @NonNull
  public final TextView tvUpgradeSubHeading;

  /**
   * Takes the root plus the seventeen children in the same order bind finds them, and stores the
   * values as given with no checks of its own.
   */
  public ActivityMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose, @NonNull ConstraintLayout clContactUs, @NonNull ConstraintLayout clFAQS, @NonNull ConstraintLayout clLogOut, @NonNull ConstraintLayout clPrivacyPolicy, @NonNull ConstraintLayout clShareTorBrowser, @NonNull ConstraintLayout clSignIn, @NonNull ConstraintLayout clSubscriptionsPolicy, @NonNull ConstraintLayout clTermAndCondition, @NonNull ConstraintLayout clWriteReview, @NonNull LinearLayout llUpgrade, @NonNull ProgressBar logoutLoader, @NonNull TextView tvEmail, @NonNull TextView tvLogout, @NonNull TextView tvTorBrowserVersion, @NonNull TextView tvUpgradeHeading, @NonNull TextView tvUpgradeSubHeading) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clContactUs = clContactUs;
    this.clFAQS = clFAQS;
    this.clLogOut = clLogOut;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clShareTorBrowser = clShareTorBrowser;
    this.clSignIn = clSignIn;
    this.clSubscriptionsPolicy = clSubscriptionsPolicy;
    this.clTermAndCondition = clTermAndCondition;
    this.clWriteReview = clWriteReview;
    this.llUpgrade = llUpgrade;
    this.logoutLoader = logoutLoader;
    this.tvEmail = tvEmail;
    this.tvLogout = tvLogout;
    this.tvTorBrowserVersion = tvTorBrowserVersion;
    this.tvUpgradeHeading = tvUpgradeHeading;
    this.tvUpgradeSubHeading = tvUpgradeSubHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance passed to the constructor, so this is the view to pass to
    // setContentView or to attach elsewhere.
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when the caller asks to attach; a true flag would
    // make inflate return parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with parent null and attachToParent true this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup: each break skips the return
    // and lands on the throw, and id still holds the ID of the view that was not found.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with the right ID but a different class throws ClassCastException here instead of
      // being reported as missing.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clContactUs;
      ConstraintLayout clContactUs = ViewBindings.findChildViewById(rootView, id);
      if (clContactUs == null) {
        break missingId;
      }

      id = R.id.clFAQS;
      ConstraintLayout clFAQS = ViewBindings.findChildViewById(rootView, id);
      if (clFAQS == null) {
        break missingId;
      }

      id = R.id.clLogOut;
      ConstraintLayout clLogOut = ViewBindings.findChildViewById(rootView, id);
      if (clLogOut == null) {
        break missingId;
      }

      id = R.id.clPrivacyPolicy;
      ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.clShareTorBrowser;
      ConstraintLayout clShareTorBrowser = ViewBindings.findChildViewById(rootView, id);
      if (clShareTorBrowser == null) {
        break missingId;
      }

      id = R.id.clSignIn;
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      id = R.id.clSubscriptionsPolicy;
      ConstraintLayout clSubscriptionsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clSubscriptionsPolicy == null) {
        break missingId;
      }

      id = R.id.clTermAndCondition;
      ConstraintLayout clTermAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (clTermAndCondition == null) {
        break missingId;
      }

      id = R.id.clWriteReview;
      ConstraintLayout clWriteReview = ViewBindings.findChildViewById(rootView, id);
      if (clWriteReview == null) {
        break missingId;
      }

      id = R.id.llUpgrade;
      // llUpgrade is typed as LinearLayout, so the same cast rule applies if the layout changes
      // this view's class.
      LinearLayout llUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (llUpgrade == null) {
        break missingId;
      }

      id = R.id.logoutLoader;
      ProgressBar logoutLoader = ViewBindings.findChildViewById(rootView, id);
      if (logoutLoader == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvTorBrowserVersion;
      TextView tvTorBrowserVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvTorBrowserVersion == null) {
        break missingId;
      }

      id = R.id.tvUpgradeHeading;
      TextView tvUpgradeHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeHeading == null) {
        break missingId;
      }

      id = R.id.tvUpgradeSubHeading;
      TextView tvUpgradeSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeSubHeading == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the root cast is the last check.
      return new ActivityMoreBinding((ConstraintLayout) rootView, btnClose, clContactUs, clFAQS, clLogOut, clPrivacyPolicy, clShareTorBrowser, clSignIn, clSubscriptionsPolicy, clTermAndCondition, clWriteReview, llUpgrade, logoutLoader, tvEmail, tvLogout, tvTorBrowserVersion, tvUpgradeHeading, tvUpgradeSubHeading);
    }
    // Example: if tvEmail is the only absent child, the first twelve lookups pass, the thirteenth
    // breaks with id equal to R.id.tvEmail, and the message ends in :id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
