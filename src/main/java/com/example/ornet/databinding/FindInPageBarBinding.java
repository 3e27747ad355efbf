/*
 * Wraps the find_in_page_bar layout in a holder of typed view references, so callers reach the
 * close, next, previous, search and match-count views without repeated lookups. Both inflate
 * overloads end in bind. bind searches the tree once per required ID and either builds the holder
 * or throws, naming the first view it could not find.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.R;

public final class FindInPageBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPrev;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout findInPageBar;

  @NonNull
  public final TextView tvMatchCount;

  public FindInPageBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView btnNext, @NonNull ImageView btnPrev, @NonNull EditText etSearch,
      @NonNull LinearLayout findInPageBar, @NonNull TextView tvMatchCount) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.etSearch = etSearch;
    this.findInPageBar = findInPageBar;
    this.tvMatchCount = tvMatchCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindInPageBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-built layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindInPageBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater can still build layout params from parent, and attaching stays a
    // separate step. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.find_in_page_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindInPageBarBinding bind(@NonNull View rootView) {
    // Holds the ID last tried, so after a break the error names exactly the view that was absent.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The root itself serves as findInPageBar, so this field and rootView are the same object
      // and need no lookup. A root that is not a LinearLayout fails this cast with
      // ClassCastException.
      LinearLayout findInPageBar = (LinearLayout) rootView;

      id = R.id.tvMatchCount;
      TextView tvMatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchCount == null) {
        break missingId;
      }

      return new FindInPageBarBinding((LinearLayout) rootView, btnClose, btnNext, btnPrev, etSearch,
          findInPageBar, tvMatchCount);
    }
    // Reached only through a break. It turns the numeric ID into its resource name, so a missing
    // etSearch is reported by name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
