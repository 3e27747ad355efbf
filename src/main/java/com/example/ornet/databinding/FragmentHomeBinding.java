/*
 * Holds the FrameLayout root of fragment_home; inflate creates the view and defers to bind, which
 * null-checks and casts it.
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
 * Binding of R.layout.fragment_home, which is included by id in a screen's layout; no view inside it is
 * looked up.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached, so parent contributes only its layout params and attaching is decided
    // by the branch below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Annotations are not enforced at run time, so this check fails with the argument's name as
    // the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentHomeBinding((FrameLayout) rootView);
  }
}
