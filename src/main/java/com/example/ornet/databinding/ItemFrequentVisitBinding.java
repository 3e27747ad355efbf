/*
 * Data binding of R.layout.item_frequent_visit: binds only its root (no view inside it is looked up). Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the layout's id and every bind overload ViewDataBinding.bind,
 * so the library's mapper picks ItemFrequentVisitBindingImpl.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.ornet.R;

/**
 * Abstract, so callers hold this type while the subclass built for the layout does the work; it
 * declares no view fields because no view of the layout is looked up.
 */
public abstract class ItemFrequentVisitBinding extends ViewDataBinding {
  /**
   * The field count goes straight to ViewDataBinding; the concrete subclass passes 0 because it
   * observes nothing.
   */
  public ItemFrequentVisitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFrequentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless one was set with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFrequentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<ItemFrequentVisitBinding>inflateInternal(inflater, R.layout.item_frequent_visit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFrequentVisitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFrequentVisitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ItemFrequentVisitBinding>inflateInternal(inflater, R.layout.item_frequent_visit, null, false, component);
  }

  public static ItemFrequentVisitBinding bind(@NonNull View view) {
    // Same as the two-argument form with the default component; the view should be the root of an
    // inflated item_frequent_visit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFrequentVisitBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the untyped result of the library's bind to this layout's binding type.
    return (ItemFrequentVisitBinding)bind(component, view, R.layout.item_frequent_visit);
  }
}
