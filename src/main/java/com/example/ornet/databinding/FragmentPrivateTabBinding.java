/*
 * Holds typed references to the fragment_private_tab views: the tab list and a private-browsing
 * panel with an image, a heading and a description. inflate creates the tree and hands it to bind.
 * bind resolves five IDs in a fixed order and returns a binding only when all of them exist;
 * otherwise it throws, naming the first absent one. Callers can therefore use every field without
 * null checks, and the fields never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.R;

/**
 * A view binding class for the view of layout fragment_private_tab.xml.
 */
public final class FragmentPrivateTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHandRaise;

  /**
   * A separate view from rootView: bind finds it by its own ID instead of reusing the root, so the
   * two fields never hold the same object.
   */
  @NonNull
  public final ConstraintLayout layoutPrivateBrowsingMode;

  /**
   * Looked up by the same tabsRecycler ID name as in the normal-tab binding, but resolved only
   * within this layout's tree.
   */
  @NonNull
  public final RecyclerView tabsRecycler;

  @NonNull
  public final TextView txtPrivateModeDescription;

  @NonNull
  public final TextView txtPrivateModeHeading;

  public FragmentPrivateTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHandRaise, @NonNull ConstraintLayout layoutPrivateBrowsingMode,
      @NonNull RecyclerView tabsRecycler, @NonNull TextView txtPrivateModeDescription,
      @NonNull TextView txtPrivateModeHeading) {
    this.rootView = rootView;
    this.imgHandRaise = imgHandRaise;
    this.layoutPrivateBrowsingMode = layoutPrivateBrowsingMode;
    this.tabsRecycler = tabsRecycler;
    this.txtPrivateModeDescription = txtPrivateModeDescription;
    this.txtPrivateModeHeading = txtPrivateModeHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the inflated root carries no parent layout
    // params.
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
  public static FragmentPrivateTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView that follows is the only attach
    // step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_private_tab, parent, false);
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
  public static FragmentPrivateTabBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the exception can report which one failed.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, and the first break ends the block. If both
      // imgHandRaise and tabsRecycler are missing, only imgHandRaise is reported.
      id = R.id.imgHandRaise;
      ImageView imgHandRaise = ViewBindings.findChildViewById(rootView, id);
      if (imgHandRaise == null) {
        break missingId;
      }

      id = R.id.layoutPrivateBrowsingMode;
      ConstraintLayout layoutPrivateBrowsingMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivateBrowsingMode == null) {
        break missingId;
      }

      id = R.id.tabsRecycler;
      RecyclerView tabsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecycler == null) {
        break missingId;
      }

      id = R.id.txtPrivateModeDescription;
      TextView txtPrivateModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivateModeDescription == null) {
        break missingId;
      }

      id = R.id.txtPrivateModeHeading;
      TextView txtPrivateModeHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivateModeHeading == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentPrivateTabBinding((ConstraintLayout) rootView, imgHandRaise,
          layoutPrivateBrowsingMode, tabsRecycler, txtPrivateModeDescription,
          txtPrivateModeHeading);
    }
    // Only reached by a break; the resource name of the failed ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
