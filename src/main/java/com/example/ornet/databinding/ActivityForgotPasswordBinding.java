/*
 * Wraps the forgot-password screen's view tree and keeps typed references to the email field, the
 * send button, the close icon and a nested loader binding. Both inflate overloads end in bind,
 * which looks up each required child by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find.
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
import com.ornet.torbrowser.R;

/**
 * View binding for activity_forgot_password. loaderLayout is held as its own nested binding rather than as a plain view.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSendResetLink;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AuthenticationLoaderBinding loaderLayout;

  /**
   * Fields are assigned once and never change; bind only reaches this constructor after every
   * lookup has returned a view.
   */
  public ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSendResetLink, @NonNull TextInputEditText editEmail, @NonNull ImageView ivClose, @NonNull AuthenticationLoaderBinding loaderLayout) {
    this.rootView = rootView;
    this.btnSendResetLink = btnSendResetLink;
    this.editEmail = editEmail;
    this.ivClose = ivClose;
    this.loaderLayout = loaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent is passed only so the inflater can build layout params for
    // the root. Attaching is done by hand, so attachToParent true with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.btnSendResetLink;
      MaterialButton btnSendResetLink = ViewBindings.findChildViewById(rootView, id);
      if (btnSendResetLink == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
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
      // Any exception from the nested bind propagates unchanged rather than going through the
      // missingId message.
      AuthenticationLoaderBinding binding_loaderLayout = AuthenticationLoaderBinding.bind(loaderLayout);

      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btnSendResetLink, editEmail, ivClose, binding_loaderLayout);
    }
    // Example: with editEmail absent, id still equals R.id.editEmail and the message ends in
    // :id/editEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
