/*
 * Wraps the reset-password screen's view tree: a confirm button, a close icon, a nested loader
 * binding, and two password inputs, each exposed through a TextInputEditText and a TextInputLayout
 * reference. bind resolves these seven children by ID in field order, binds the loader child
 * separately, and throws a NullPointerException naming the first missing ID.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ornet.torbrowser.R;

/**
 * View binding for activity_reset_password. loaderLayout is held as its own nested binding rather than as a plain view.
 */
public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AuthenticationLoaderBinding loaderLayout;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  /**
   * Receives the wrapped loader binding rather than the raw loader view, so callers get the nested
   * binding's typed fields instead of a bare View.
   */
  public ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnConfirm, @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout, @NonNull ImageView ivClose, @NonNull AuthenticationLoaderBinding loaderLayout, @NonNull TextInputEditText newPassword, @NonNull TextInputLayout newPasswordLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.ivClose = ivClose;
    this.loaderLayout = loaderLayout;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives this layout's root; addView then attaches
    // it when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup jumps straight to the throw after the block, skipping the
    // return.
    missingId: {
      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      TextInputEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      // The loader view found by ID is wrapped in its own binding before the remaining lookups
      // run; an exception from that call is not turned into the missingId message.
      AuthenticationLoaderBinding binding_loaderLayout = AuthenticationLoaderBinding.bind(loaderLayout);

      // id is overwritten again here, so a later failure reports newPassword or newPasswordLayout
      // rather than the loader's ID.
      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnConfirm, confirmPassword, confirmPasswordLayout, ivClose, binding_loaderLayout, newPassword, newPasswordLayout);
    }
    // Example: with newPasswordLayout absent, the first six lookups pass and the message ends in
    // :id/newPasswordLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
