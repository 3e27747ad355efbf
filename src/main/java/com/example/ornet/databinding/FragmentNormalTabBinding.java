/*
 * Holds the one RecyclerView of the fragment_normal_tab layout next to its ConstraintLayout root.
 * inflate builds the tree and defers to bind, which looks up tabsRecycler by ID and throws if it
 * is absent. Any instance that is returned therefore holds both views.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.R;

/**
 * A view binding class for the view of layout fragment_normal_tab.xml.
 */
public final class FragmentNormalTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set only from the lookup in bind, so it always refers to a view found under rootView.
   */
  @NonNull
  public final RecyclerView tabsRecycler;

  public FragmentNormalTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tabsRecycler) {
    this.rootView = rootView;
    this.tabsRecycler = tabsRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root receives no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent   The parent ViewGroup to attach the inflated view to (optional).
   * @param attachToParent True to attach the inflated view to the parent.
   * @return A new instance of this ViewBinding class.
   */
  @NonNull
  public static FragmentNormalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and attaching happens next through addView. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_normal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the provided root view to view bindings for the associated layout.
   *
   * @param rootView The root of the view hierarchy, typically the one passed to inflate().
   * @return A new instance of this ViewBinding class bound to the provided rootView.
   * @throws NullPointerException If required views within the layout are not present in the
   * provided root view.
   */
  @NonNull
  public static FragmentNormalTabBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so the failure path below can name it.
    int id;
    missingId: {
      id = R.id.tabsRecycler;
      RecyclerView tabsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecycler == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind accepts only a ConstraintLayout root. Any
      // other type throws ClassCastException.
      return new FragmentNormalTabBinding((ConstraintLayout) rootView, tabsRecycler);
    }
    // Reached only by the break, and the message carries the resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
