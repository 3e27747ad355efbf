/*
 * Data binding of R.layout.activity_choose_search_engine: binds only its root (no view inside it is looked up). Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the layout's id and every bind overload ViewDataBinding.bind,
 * so the library's mapper picks ActivityChooseSearchEngineBindingImpl.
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

public abstract class ActivityChooseSearchEngineBinding extends ViewDataBinding {
  /**
   * Hands _localFieldCount to ViewDataBinding to size its observed-field table; the Impl passes 0,
   * as this layout observes no fields.
   */
  public ActivityChooseSearchEngineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A null root inflates a free-standing view; a non-null root with attachToRoot false only lends
   * its layout parameters, and with true the view is also added to root.
   */
  @NonNull
  public static ActivityChooseSearchEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent() returns null unless setDefaultComponent was called earlier.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseSearchEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseSearchEngineBinding>inflateInternal(inflater, R.layout.activity_choose_search_engine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseSearchEngineBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and false, so the returned root is unattached and
    // the caller must add it with setContentView or addView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseSearchEngineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseSearchEngineBinding>inflateInternal(inflater, R.layout.activity_choose_search_engine, null, false, component);
  }

  public static ActivityChooseSearchEngineBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_choose_search_engine layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseSearchEngineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is not compiler-checked; it depends on the library building the binding for the id
    // passed here.
    return (ActivityChooseSearchEngineBinding)bind(component, view, R.layout.activity_choose_search_engine);
  }
}
