/*
 * Holds direct references to the views of the captcha layout, whose root is a LinearLayout.
 * inflate builds the layout and passes its root to bind. bind looks up each of the eight child
 * views by ID and stops at the first one that is missing, throwing an exception that names its
 * resource. The constructor only stores the views it is given, so a usable instance normally comes
 * from inflate or bind.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ornet.torbrowser.R;

public final class ActivityCaptchaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView captchaIv;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icReLoad;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton requestBt;

  @NonNull
  public final EditText solutionEt;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView tvTitle;

  public ActivityCaptchaBinding(@NonNull LinearLayout rootView, @NonNull ImageView captchaIv,
      @NonNull ImageView icBack, @NonNull ImageView icReLoad, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton requestBt, @NonNull EditText solutionEt, @NonNull TextView textView24,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captchaIv = captchaIv;
    this.icBack = icBack;
    this.icReLoad = icReLoad;
    this.progressBar = progressBar;
    this.requestBt = requestBt;
    this.solutionEt = solutionEt;
    this.textView24 = textView24;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the root by hand, so root
    // is always the layout's own top view and never the parent, which the lookups and cast in bind
    // rely on.
    View root = inflater.inflate(R.layout.activity_captcha, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null despite its @Nullable mark, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptchaBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the missing view's
    // ID; reaching the return means all eight views were found.
    missingId: {
      id = R.id.captchaIv;
      ImageView captchaIv = ViewBindings.findChildViewById(rootView, id);
      if (captchaIv == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icReLoad;
      ImageView icReLoad = ViewBindings.findChildViewById(rootView, id);
      if (icReLoad == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestBt;
      MaterialButton requestBt = ViewBindings.findChildViewById(rootView, id);
      if (requestBt == null) {
        break missingId;
      }

      id = R.id.solutionEt;
      EditText solutionEt = ViewBindings.findChildViewById(rootView, id);
      if (solutionEt == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCaptchaBinding((LinearLayout) rootView, captchaIv, icBack, icReLoad,
          progressBar, requestBt, solutionEt, textView24, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
