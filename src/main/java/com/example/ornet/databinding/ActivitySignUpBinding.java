/*
 * Wraps the sign-up screen's view tree with typed references to the email and password inputs, the
 * password's TextInputLayout, the sign-up button, a close icon and a nested loader binding. bind
 * checks the six children by ID in field order, with the loader checked last, and throws a
 * NullPointerException naming the first missing one.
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
 * View binding for activity_sign_up. loaderLayout is held as its own nested binding rather than as a plain view.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextInputLayout editPasswordLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AuthenticationLoaderBinding loaderLayout;

  /**
   * Stores the given references as is; the loader argument is an already built binding.
   */
  public ActivitySignUpBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSignUp, @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editPassword, @NonNull TextInputLayout editPasswordLayout, @NonNull ImageView ivClose, @NonNull AuthenticationLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.editEmail = editEmail;
    this.editPassword = editPassword;
    this.editPasswordLayout = editPasswordLayout;
    this.ivClose = ivClose;
    this.loaderLayout = loaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's own root;
    // attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id pointing at the view that was
    // missing.
    missingId: {
      id = R.id.btnSignUp;
      MaterialButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.editPasswordLayout;
      TextInputLayout editPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPasswordLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      // The loader is the last lookup; once it is found, its nested bind runs, and any exception
      // from that call propagates as is.
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      AuthenticationLoaderBinding binding_loaderLayout = AuthenticationLoaderBinding.bind(loaderLayout);

      // The cast on rootView is the final check and throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, btnSignUp, editEmail, editPassword, editPasswordLayout, ivClose, binding_loaderLayout);
    }
    // Example: if ivClose is absent, four lookups pass, the fifth breaks, and the message ends in
    // :id/ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
