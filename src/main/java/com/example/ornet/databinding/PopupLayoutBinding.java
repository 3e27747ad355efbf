/*
 * Declares the typed view fields and the view-model slot for the popup_layout data binding, and
 * leaves setViewModel and all rebinding logic to a subclass. Every inflate overload reaches
 * ViewDataBinding.inflateInternal with the popup_layout ID, and every bind overload reaches
 * ViewDataBinding.bind with it, so the library picks the concrete class. The non-deprecated forms
 * supply the default component. Callers then set the view model and use the public view fields.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.ornet.R;
import com.example.ornet.ui.browser.GeckoBrowserViewModel;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class PopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConnectBridge;

  @NonNull
  public final ProgressBar circularProgressBar;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View connectionDivider;

  @NonNull
  public final LinearLayout llConnections;

  @NonNull
  public final ImageView myImage;

  @NonNull
  public final TextView myText;

  @NonNull
  public final SwitchMaterial sTor;

  @NonNull
  public final SwitchMaterial sVpn;

  @NonNull
  public final TextView txtBrowsingWith;

  @NonNull
  public final ConstraintLayout txtConnectionSettings;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel. It starts null, so
   * getViewModel returns null until a model is set.
   */
  @Bindable
  public GeckoBrowserViewModel mViewModel;

  /**
   * The view arguments arrive already found, so this constructor does no lookups. _localFieldCount
   * is handed to the library to size its table of observed fields.
   */
  public PopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnConnectBridge, ProgressBar circularProgressBar, View connectionDivider,
      LinearLayout llConnections, ImageView myImage, TextView myText, SwitchMaterial sTor,
      SwitchMaterial sVpn, TextView txtBrowsingWith, ConstraintLayout txtConnectionSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectBridge = btnConnectBridge;
    this.circularProgressBar = circularProgressBar;
    this.connectionDivider = connectionDivider;
    this.llConnections = llConnections;
    this.myImage = myImage;
    this.myText = myText;
    this.sTor = sTor;
    this.sVpn = sVpn;
    this.txtBrowsingWith = txtBrowsingWith;
    this.txtConnectionSettings = txtConnectionSettings;
  }

  public abstract void setViewModel(@Nullable GeckoBrowserViewModel viewModel);

  @Nullable
  public GeckoBrowserViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so root and attachToRoot pass straight through to
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupLayoutBinding>inflateInternal(inflater, R.layout.popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // In effect the same as inflate(inflater, null, false): no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupLayoutBinding>inflateInternal(inflater, R.layout.popup_layout, null, false, component);
  }

  public static PopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind, which takes the component first. The cast relies on the
    // library returning the class registered for popup_layout.
    return (PopupLayoutBinding)bind(component, view, R.layout.popup_layout);
  }
}
