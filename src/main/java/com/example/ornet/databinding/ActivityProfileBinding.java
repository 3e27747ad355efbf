/*
 * Wraps the profile screen's view tree, exposing its back icon, three ConstraintLayout sections
 * and four text views as typed fields. inflate builds the tree without attaching it unless asked,
 * then bind looks up the eight children by ID in field order and throws a NullPointerException
 * naming the first one that is absent.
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

import com.ornet.torbrowser.R;

/**
 * View binding for activity_profile. Rows for change password, subscription and sign out, with the account texts.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout changePasswordLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout signoutLayout;

  @NonNull
  public final ConstraintLayout subscriptionLayout;

  @NonNull
  public final TextView txtDeleteAccount;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtInitFromEmail;

  @NonNull
  public final TextView txtSubscriptionsType;

  /**
   * Stores each reference exactly as given; the parameter order matches the order in which bind
   * resolves the children.
   */
  public ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout changePasswordLayout, @NonNull ImageView imgBack, @NonNull ConstraintLayout signoutLayout, @NonNull ConstraintLayout subscriptionLayout, @NonNull TextView txtDeleteAccount, @NonNull TextView txtEmail, @NonNull TextView txtInitFromEmail, @NonNull TextView txtSubscriptionsType) {
    this.rootView = rootView;
    this.changePasswordLayout = changePasswordLayout;
    this.imgBack = imgBack;
    this.signoutLayout = signoutLayout;
    this.subscriptionLayout = subscriptionLayout;
    this.txtDeleteAccount = txtDeleteAccount;
    this.txtEmail = txtEmail;
    this.txtInitFromEmail = txtInitFromEmail;
    this.txtSubscriptionsType = txtSubscriptionsType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller attaches the root
    // itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false, so the returned view is this layout's root;
    // attaching happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup and never after it, which lets the code after the block
    // report the right ID once a break is taken.
    missingId: {
      id = R.id.changePasswordLayout;
      ConstraintLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.imgBack;
      // A child whose ID matches but whose class differs fails here with ClassCastException, since
      // the generic result is cast to ImageView on assignment.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.signoutLayout;
      ConstraintLayout signoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (signoutLayout == null) {
        break missingId;
      }

      id = R.id.subscriptionLayout;
      ConstraintLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.txtDeleteAccount;
      TextView txtDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteAccount == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtInitFromEmail;
      TextView txtInitFromEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInitFromEmail == null) {
        break missingId;
      }

      id = R.id.txtSubscriptionsType;
      TextView txtSubscriptionsType = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionsType == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups broke out; casting rootView to
      // ConstraintLayout throws if the layout's root is another type.
      return new ActivityProfileBinding((ConstraintLayout) rootView, changePasswordLayout, imgBack, signoutLayout, subscriptionLayout, txtDeleteAccount, txtEmail, txtInitFromEmail, txtSubscriptionsType);
    }
    // Example: if txtSubscriptionsType is missing, seven lookups succeed, the eighth breaks, and
    // getResourceName turns R.id.txtSubscriptionsType into a name ending in
    // :id/txtSubscriptionsType for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
