/*
 * Every inflate and bind path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_connecting; the non-deprecated overloads first fill in
 * DataBindingUtil.getDefaultComponent() and then forward to their deprecated twins. The view
 * fields are final, so the constructor is the only place the views are attached to the binding,
 * while mViewModel stays writable and is read back by getViewModel. setViewModel is abstract, so
 * what a new view model does to the views is decided by the subclass the library instantiates.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.ornet.R;
import com.example.ornet.ui.connecting.ConnectivityViewModel;

/**
 * Typed view fields and the view-model slot of the activity_connecting data binding; rebinding is
 * left to ActivityConnectingBindingImpl. Inflating and binding go through the library with the
 * activity_connecting id, so the library picks the concrete class.
 */
public abstract class ActivityConnectingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final AppCompatButton btnConnect;

  /**
   * Declared as a plain Button, while btnConnect is an AppCompatButton, which is a Button
   * subclass, so code handling both can share only Button's API.
   */
  @NonNull
  public final Button btnConnectBridge;

  @NonNull
  public final SwitchMaterial btnConnectOnLaunch;

  /**
   * A SwitchCompat, while btnConnectOnLaunch and secureBrowsingSwitch are SwitchMaterial, which
   * extends SwitchCompat; code treating all three switches alike must use SwitchCompat.
   */
  @NonNull
  public final SwitchCompat btnShowPanelOnStartup;

  @NonNull
  public final AppCompatImageView btnTorCheck;

  @NonNull
  public final AppCompatImageView btnVpnCheck;

  @NonNull
  public final ConstraintLayout clSecureBrowsing;

  @NonNull
  public final ConstraintLayout clTor;

  @NonNull
  public final ConstraintLayout clVpn;

  @NonNull
  public final ConstraintLayout connectToLaunch;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout countrySelection;

  /**
   * One of two fields declared as plain View, along with vpnView; only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout headConnecting;

  @NonNull
  public final ConstraintLayout headNoInternet;

  @NonNull
  public final ConstraintLayout headNotSecure;

  @NonNull
  public final ConstraintLayout headSecure;

  @NonNull
  public final ImageView icContact;

  @NonNull
  public final ImageView icInfoLink;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView17;

  /**
   * A ProgressBar, as are ivLoaderReset and torProgress; these three are the ProgressBar fields.
   */
  @NonNull
  public final ProgressBar ivLoader;

  @NonNull
  public final ProgressBar ivLoaderReset;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ImageView ivNotSecure;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSecure;

  @NonNull
  public final ImageView ivStatus;

  /**
   * The only FrameLayout field.
   */
  @NonNull
  public final FrameLayout layoutConnect;

  @NonNull
  public final ConstraintLayout mainHead;

  /**
   * The only scroll container among the fields.
   */
  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final SwitchMaterial secureBrowsingSwitch;

  @NonNull
  public final TextView secureBrowsingTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView111;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final ProgressBar torProgress;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvConnected;

  @NonNull
  public final TextView tvConnectedType;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNoInternet;

  @NonNull
  public final TextView tvNoInternetType;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSecured;

  @NonNull
  public final TextView tvSelectedLocation;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTor;

  @NonNull
  public final TextView tvTorDescription;

  @NonNull
  public final TextView tvTorSettings;

  @NonNull
  public final TextView tvVpn;

  @NonNull
  public final TextView tvVpnDescription;

  @NonNull
  public final View vpnView;

  @Bindable
  public ConnectivityViewModel mViewModel;

  /**
   * Each argument goes to the final field of the same name. Several types repeat, such as
   * TextView, ImageView and ConstraintLayout, so swapped arguments of one type still compile and
   * silently bind the wrong views.
   */
  public ActivityConnectingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose,
      AppCompatButton btnConnect,
      Button btnConnectBridge,
      SwitchMaterial btnConnectOnLaunch,
      SwitchCompat btnShowPanelOnStartup,
      AppCompatImageView btnTorCheck,
      AppCompatImageView btnVpnCheck,
      ConstraintLayout clSecureBrowsing,
      ConstraintLayout clTor,
      ConstraintLayout clVpn,
      ConstraintLayout connectToLaunch,
      ConstraintLayout constraintLayout,
      ConstraintLayout countrySelection,
      View divider,
      ConstraintLayout headConnecting,
      ConstraintLayout headNoInternet,
      ConstraintLayout headNotSecure,
      ConstraintLayout headSecure,
      ImageView icContact,
      ImageView icInfoLink,
      ImageView imageView,
      ImageView imageView17,
      ProgressBar ivLoader,
      ProgressBar ivLoaderReset,
      ImageView ivNoInternet,
      ImageView ivNotSecure,
      ImageView ivReset,
      ImageView ivSecure,
      ImageView ivStatus,
      FrameLayout layoutConnect,
      ConstraintLayout mainHead,
      NestedScrollView nestedScrollView2,
      SwitchMaterial secureBrowsingSwitch,
      TextView secureBrowsingTitle,
      TextView textView,
      TextView textView10,
      TextView textView111,
      TextView textView12,
      TextView textView13,
      TextView textView2,
      TextView textView3,
      TextView textView4,
      TextView textView7,
      ProgressBar torProgress,
      TextView tvCaption,
      TextView tvConnected,
      TextView tvConnectedType,
      TextView tvLocation,
      TextView tvNoInternet,
      TextView tvNoInternetType,
      TextView tvReset,
      TextView tvSecured,
      TextView tvSelectedLocation,
      TextView tvStatus,
      TextView tvTor,
      TextView tvTorDescription,
      TextView tvTorSettings,
      TextView tvVpn,
      TextView tvVpnDescription,
      View vpnView) {
    // Must run first; ViewDataBinding keeps the root view and uses _localFieldCount to size its
    // table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnConnect = btnConnect;
    this.btnConnectBridge = btnConnectBridge;
    this.btnConnectOnLaunch = btnConnectOnLaunch;
    this.btnShowPanelOnStartup = btnShowPanelOnStartup;
    this.btnTorCheck = btnTorCheck;
    this.btnVpnCheck = btnVpnCheck;
    this.clSecureBrowsing = clSecureBrowsing;
    this.clTor = clTor;
    this.clVpn = clVpn;
    this.connectToLaunch = connectToLaunch;
    this.constraintLayout = constraintLayout;
    this.countrySelection = countrySelection;
    this.divider = divider;
    this.headConnecting = headConnecting;
    this.headNoInternet = headNoInternet;
    this.headNotSecure = headNotSecure;
    this.headSecure = headSecure;
    this.icContact = icContact;
    this.icInfoLink = icInfoLink;
    this.imageView = imageView;
    this.imageView17 = imageView17;
    this.ivLoader = ivLoader;
    this.ivLoaderReset = ivLoaderReset;
    this.ivNoInternet = ivNoInternet;
    this.ivNotSecure = ivNotSecure;
    this.ivReset = ivReset;
    this.ivSecure = ivSecure;
    this.ivStatus = ivStatus;
    this.layoutConnect = layoutConnect;
    this.mainHead = mainHead;
    this.nestedScrollView2 = nestedScrollView2;
    this.secureBrowsingSwitch = secureBrowsingSwitch;
    this.secureBrowsingTitle = secureBrowsingTitle;
    this.textView = textView;
    this.textView10 = textView10;
    this.textView111 = textView111;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView7 = textView7;
    this.torProgress = torProgress;
    this.tvCaption = tvCaption;
    this.tvConnected = tvConnected;
    this.tvConnectedType = tvConnectedType;
    this.tvLocation = tvLocation;
    this.tvNoInternet = tvNoInternet;
    this.tvNoInternetType = tvNoInternetType;
    this.tvReset = tvReset;
    this.tvSecured = tvSecured;
    this.tvSelectedLocation = tvSelectedLocation;
    this.tvStatus = tvStatus;
    this.tvTor = tvTor;
    this.tvTorDescription = tvTorDescription;
    this.tvTorSettings = tvTorSettings;
    this.tvVpn = tvVpn;
    this.tvVpnDescription = tvVpnDescription;
    this.vpnView = vpnView;
  }

  /**
   * Abstract, so callers go through the subclass the library built; assigning mViewModel directly
   * skips that subclass.
   */
  public abstract void setViewModel(@Nullable ConnectivityViewModel viewModel);

  @Nullable
  public ConnectivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With a non-null root, attachToRoot decides whether the inflated view is added to root (true)
   * or only takes root's layout parameters (false); a null root gives neither.
   */
  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() is null unless the app called setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument types inflateInternal's generic result; the object's actual class
    // is what the library maps activity_connecting to.
    return ViewDataBinding.<ActivityConnectingBinding>inflateInternal(inflater, R.layout.activity_connecting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on to the two-argument deprecated overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root detached with no container LayoutParams, so the caller has to
    // attach it, for example via setContentView.
    return ViewDataBinding.<ActivityConnectingBinding>inflateInternal(inflater, R.layout.activity_connecting, null, false, component);
  }

  public static ActivityConnectingBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_connecting layout; the component defaults
    // the same way as in inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConnectingBinding bind(@NonNull View view, @Nullable Object component) {
    // The compiler does not check this cast; it holds because the library builds the binding for
    // the activity_connecting id passed with the view.
    return (ActivityConnectingBinding)bind(component, view, R.layout.activity_connecting);
  }
}
