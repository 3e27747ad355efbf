/*
 * Wraps the tabs screen's view tree, whose root is a LinearLayout, with typed references to three
 * text views and a RecyclerView. bind resolves the four children by ID in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.R;

/**
 * A view binding class for the view of layout activity_tabs.xml.
 */
public final class ActivityTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addNewTab;

  @NonNull
  public final TextView closeAllTabs;

  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView tabsRecycler;

  /**
   * Assigns the root and the four children once; they are final and never reassigned.
   */
  public ActivityTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView addNewTab,
      @NonNull TextView closeAllTabs, @NonNull TextView done, @NonNull RecyclerView tabsRecycler) {
    this.rootView = rootView;
    this.addNewTab = addNewTab;
    this.closeAllTabs = closeAllTabs;
    this.done = done;
    this.tabsRecycler = tabsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root; attachment happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the ID just searched for, which the throw
    // below reports.
    missingId: {
      id = R.id.addNewTab;
      TextView addNewTab = ViewBindings.findChildViewById(rootView, id);
      if (addNewTab == null) {
        break missingId;
      }

      id = R.id.closeAllTabs;
      TextView closeAllTabs = ViewBindings.findChildViewById(rootView, id);
      if (closeAllTabs == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.tabsRecycler;
      // The generic lookup is cast to RecyclerView on assignment, so a view of another class with
      // this ID throws ClassCastException rather than reaching the throw.
      RecyclerView tabsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabsRecycler == null) {
        break missingId;
      }

      return new ActivityTabsBinding((LinearLayout) rootView, addNewTab, closeAllTabs, done,
          tabsRecycler);
    }
    // Example: if done is missing, two lookups pass and the message ends in :id/done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
