/*
 * Data binding of R.layout.folder_option_menu_bottom_sheet: binds only its root (no view inside it is looked up). Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the layout's id and every bind overload ViewDataBinding.bind,
 * so the library's mapper picks FolderOptionMenuBottomSheetBindingImpl.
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
 * Adds only typed static factories over ViewDataBinding; it keeps no fields, leaving views and
 * dirty state to the concrete subclass.
 */
public abstract class FolderOptionMenuBottomSheetBinding extends ViewDataBinding {
  /**
   * Passes component, root and local field count straight to ViewDataBinding; the Impl subclass
   * supplies a count of 0.
   */
  public FolderOptionMenuBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FolderOptionMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null unless setDefaultComponent was
    // called earlier.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderOptionMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given but attachToRoot is false, root still shapes the inflated view's layout
    // params without adopting the view.
    return ViewDataBinding.<FolderOptionMenuBottomSheetBinding>inflateInternal(inflater, R.layout.folder_option_menu_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FolderOptionMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderOptionMenuBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the caller must place the returned root in a hierarchy
    // itself, and it carries no parent layout params.
    return ViewDataBinding.<FolderOptionMenuBottomSheetBinding>inflateInternal(inflater, R.layout.folder_option_menu_bottom_sheet, null, false, component);
  }

  public static FolderOptionMenuBottomSheetBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FolderOptionMenuBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // component may be null, which is what the non-deprecated overload passes when no default has
    // been set.
    return (FolderOptionMenuBottomSheetBinding)bind(component, view, R.layout.folder_option_menu_bottom_sheet);
  }
}
