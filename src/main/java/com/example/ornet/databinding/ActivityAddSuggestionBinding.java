/*
 * Holds the add-suggestion layout's five views that have ids (btnClose, edtAddress, edtTitle,
 * ivWebLogo, tvSave) and its view model, and offers the static inflate and bind entry points. The
 * inflate overloads without a component fill in DataBindingUtil's default component and pass the
 * layout id to ViewDataBinding.inflateInternal. The bind overloads go through ViewDataBinding.bind
 * with the same id. ActivityAddSuggestionBindingImpl supplies setViewModel and writes the
 * bindings.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.ornet.R;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel;

public abstract class ActivityAddSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView ivWebLogo;

  @NonNull
  public final TextView tvSave;

  /**
   * Assigned by setViewModel, which also schedules a rebind; getViewModel returns null until a
   * view model is set.
   */
  @Bindable
  public AddSuggestionViewModel mViewModel;

  /**
   * The five views arrive already found in the mapped layout; _localFieldCount is the number of
   * observed values the binding may register.
   */
  public ActivityAddSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, EditText edtAddress, EditText edtTitle, ImageView ivWebLogo,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.edtAddress = edtAddress;
    this.edtTitle = edtTitle;
    this.ivWebLogo = ivWebLogo;
    this.tvSave = tvSave;
  }

  /**
   * Abstract so that the subclass, which owns the dirty flags, can mark the view model changed
   * when it is set.
   */
  public abstract void setViewModel(@Nullable AddSuggestionViewModel viewModel);

  @Nullable
  public AddSuggestionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAddSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and the new view is not added to it.
    return ViewDataBinding.<ActivityAddSuggestionBinding>inflateInternal(inflater, R.layout.activity_add_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the inflated root without parent layout params until it is added
    // somewhere.
    return ViewDataBinding.<ActivityAddSuggestionBinding>inflateInternal(inflater, R.layout.activity_add_suggestion, null, false, component);
  }

  public static ActivityAddSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddSuggestionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddSuggestionBinding)bind(component, view, R.layout.activity_add_suggestion);
  }
}
