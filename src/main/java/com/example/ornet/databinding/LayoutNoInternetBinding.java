/*
 * Wraps the FrameLayout root of R.layout.layout_no_internet: inflate builds the view, attaches it
 * if asked, and passes it to bind, which checks it and casts it before storing it.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ornet.torbrowser.R;

/**
 * Binding of R.layout.layout_no_internet, which is included by id in a screen's layout; no view inside it is
 * looked up.
 */
public final class LayoutNoInternetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutNoInternetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters. Because the view is added
    // by hand below, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInternetBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so null is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a FrameLayout.
    return new LayoutNoInternetBinding((FrameLayout) rootView);
  }
}
