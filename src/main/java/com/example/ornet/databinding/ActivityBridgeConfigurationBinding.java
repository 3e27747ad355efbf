/*
 * Declares the typed view fields and the view-model slot for the activity_bridge_configuration data
 * binding, and leaves setViewModel and all rebinding logic to ActivityBridgeConfigurationBindingImpl.
 * Every inflate overload reaches ViewDataBinding.inflateInternal with the layout's ID, and every bind
 * overload reaches ViewDataBinding.bind with it, so the library picks the concrete class.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.ornet.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.example.ornet.ui.bridges.BridgeConfigurationViewModel;

public abstract class ActivityBridgeConfigurationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnAddCustomBridge;

  @NonNull
  public final AppCompatImageView btnAutoBridge;

  @NonNull
  public final AppCompatImageView btnAutoCheck;

  /**
   * ImageFilterView extends AppCompatImageView, so this view can be handled together with the
   * check icons through that type.
   */
  @NonNull
  public final ImageFilterView btnClose;

  @NonNull
  public final AppCompatImageView btnCustomBridgeCheck;

  /**
   * The only switch among the fields.
   */
  @NonNull
  public final SwitchMaterial btnEnableBridge;

  @NonNull
  public final AppCompatImageView btnManualCheck;

  @NonNull
  public final AppCompatImageView btnObfs4Check;

  @NonNull
  public final AppCompatImageView btnSnowflakeAMPCheck;

  @NonNull
  public final AppCompatImageView btnSnowflakeCheck;

  @NonNull
  public final TextView customBridge;

  @NonNull
  public final TextView descAuto;

  @NonNull
  public final TextView descManual;

  @NonNull
  public final ConstraintLayout layoutAuto;

  @NonNull
  public final ConstraintLayout layoutAutoBridges;

  @NonNull
  public final ConstraintLayout layoutAutoBridgesLoader;

  @NonNull
  public final ConstraintLayout layoutAutoBridgesLoaderView;

  @NonNull
  public final ConstraintLayout layoutAutoBridgesResult;

  @NonNull
  public final ConstraintLayout layoutBridges;

  @NonNull
  public final ConstraintLayout layoutBridgesSetup;

  @NonNull
  public final ConstraintLayout layoutConfiguration;

  /**
   * The only LinearLayout among the layout fields; every other layout field is a ConstraintLayout.
   */
  @NonNull
  public final LinearLayout layoutEnableBridge;

  @NonNull
  public final ConstraintLayout layoutManual;

  @NonNull
  public final ConstraintLayout layoutObfs4;

  @NonNull
  public final ConstraintLayout layoutSnowflake;

  @NonNull
  public final ConstraintLayout layoutSnowflakeAMP;

  @NonNull
  public final ConstraintLayout layoutustomBridge;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView obfs4;

  @NonNull
  public final TextView snowflake;

  @NonNull
  public final TextView snowflakeAMP;

  /**
   * The only field declared as plain View, so only View methods such as setVisibility are
   * available on it without a cast.
   */
  @NonNull
  public final View snowflakeAMPDivider;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView213;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView223;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView titleAuto;

  @NonNull
  public final TextView titleManual;

  @NonNull
  public final TextView tvAutoBridgeInfo;

  @NonNull
  public final TextView tvAutoBridgeLoading;

  @NonNull
  public final TextView tvAutoBridgeName;

  @NonNull
  public final TextView tvBridgesSetup;

  @NonNull
  public final TextView tvCustomDesc;

  @NonNull
  public final TextView tvManualConfiguration;

  @Bindable
  public BridgeConfigurationViewModel mViewModel;

  /**
   * Each view argument is stored in the final field of the same name. Many parameters share a
   * type, such as the TextViews and ConstraintLayouts, so a caller that swaps two of them still
   * compiles and leaves those fields pointing at the wrong views.
   */
  public ActivityBridgeConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnAddCustomBridge,
      AppCompatImageView btnAutoBridge,
      AppCompatImageView btnAutoCheck,
      ImageFilterView btnClose,
      AppCompatImageView btnCustomBridgeCheck,
      SwitchMaterial btnEnableBridge,
      AppCompatImageView btnManualCheck,
      AppCompatImageView btnObfs4Check,
      AppCompatImageView btnSnowflakeAMPCheck,
      AppCompatImageView btnSnowflakeCheck,
      TextView customBridge,
      TextView descAuto,
      TextView descManual,
      ConstraintLayout layoutAuto,
      ConstraintLayout layoutAutoBridges,
      ConstraintLayout layoutAutoBridgesLoader,
      ConstraintLayout layoutAutoBridgesLoaderView,
      ConstraintLayout layoutAutoBridgesResult,
      ConstraintLayout layoutBridges,
      ConstraintLayout layoutBridgesSetup,
      ConstraintLayout layoutConfiguration,
      LinearLayout layoutEnableBridge,
      ConstraintLayout layoutManual,
      ConstraintLayout layoutObfs4,
      ConstraintLayout layoutSnowflake,
      ConstraintLayout layoutSnowflakeAMP,
      ConstraintLayout layoutustomBridge,
      ProgressBar loadingProgress,
      TextView obfs4,
      TextView snowflake,
      TextView snowflakeAMP,
      View snowflakeAMPDivider,
      TextView textView17,
      TextView textView18,
      TextView textView19,
      TextView textView213,
      TextView textView22,
      TextView textView223,
      TextView textView23,
      TextView titleAuto,
      TextView titleManual,
      TextView tvAutoBridgeInfo,
      TextView tvAutoBridgeLoading,
      TextView tvAutoBridgeName,
      TextView tvBridgesSetup,
      TextView tvCustomDesc,
      TextView tvManualConfiguration) {
    // Must run before the field stores; ViewDataBinding keeps the root and sizes its
    // observed-field table from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are final, so this constructor is the only place they receive their views; they
    // cannot be rebound later.
    this.btnAddCustomBridge = btnAddCustomBridge;
    this.btnAutoBridge = btnAutoBridge;
    this.btnAutoCheck = btnAutoCheck;
    this.btnClose = btnClose;
    this.btnCustomBridgeCheck = btnCustomBridgeCheck;
    this.btnEnableBridge = btnEnableBridge;
    this.btnManualCheck = btnManualCheck;
    this.btnObfs4Check = btnObfs4Check;
    this.btnSnowflakeAMPCheck = btnSnowflakeAMPCheck;
    this.btnSnowflakeCheck = btnSnowflakeCheck;
    this.customBridge = customBridge;
    this.descAuto = descAuto;
    this.descManual = descManual;
    this.layoutAuto = layoutAuto;
    this.layoutAutoBridges = layoutAutoBridges;
    this.layoutAutoBridgesLoader = layoutAutoBridgesLoader;
    this.layoutAutoBridgesLoaderView = layoutAutoBridgesLoaderView;
    this.layoutAutoBridgesResult = layoutAutoBridgesResult;
    this.layoutBridges = layoutBridges;
    this.layoutBridgesSetup = layoutBridgesSetup;
    this.layoutConfiguration = layoutConfiguration;
    this.layoutEnableBridge = layoutEnableBridge;
    this.layoutManual = layoutManual;
    this.layoutObfs4 = layoutObfs4;
    this.layoutSnowflake = layoutSnowflake;
    this.layoutSnowflakeAMP = layoutSnowflakeAMP;
    this.layoutustomBridge = layoutustomBridge;
    this.loadingProgress = loadingProgress;
    this.obfs4 = obfs4;
    this.snowflake = snowflake;
    this.snowflakeAMP = snowflakeAMP;
    this.snowflakeAMPDivider = snowflakeAMPDivider;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView213 = textView213;
    this.textView22 = textView22;
    this.textView223 = textView223;
    this.textView23 = textView23;
    this.titleAuto = titleAuto;
    this.titleManual = titleManual;
    this.tvAutoBridgeInfo = tvAutoBridgeInfo;
    this.tvAutoBridgeLoading = tvAutoBridgeLoading;
    this.tvAutoBridgeName = tvAutoBridgeName;
    this.tvBridgesSetup = tvBridgesSetup;
    this.tvCustomDesc = tvCustomDesc;
    this.tvManualConfiguration = tvManualConfiguration;
  }

  /**
   * Abstract here, so what setting a view model does is defined by the subclass the library
   * instantiates; this class only provides the mViewModel slot and its getter.
   */
  public abstract void setViewModel(@Nullable BridgeConfigurationViewModel viewModel);

  @Nullable
  public BridgeConfigurationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root may be null; when it is not, attachToRoot chooses between only taking root's layout
   * parameters (false) and also adding the inflated view to root (true).
   */
  @NonNull
  public static ActivityBridgeConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil.getDefaultComponent(), which is null unless the app registered one,
    // and delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBridgeConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result come back as this type
    // without a cast; the object's real class is whatever the library maps
    // activity_bridge_configuration to.
    return ViewDataBinding.<ActivityBridgeConfigurationBinding>inflateInternal(inflater, R.layout.activity_bridge_configuration, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBridgeConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Applies the same defaulting as the three-argument overload, but the target overload inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBridgeConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the root without a parent or container LayoutParams; the
    // caller must attach binding.getRoot() itself, for example with setContentView.
    return ViewDataBinding.<ActivityBridgeConfigurationBinding>inflateInternal(inflater, R.layout.activity_bridge_configuration, null, false, component);
  }

  public static ActivityBridgeConfigurationBinding bind(@NonNull View view) {
    // view should be the root of an inflated activity_bridge_configuration layout, because the
    // library resolves the binding from that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBridgeConfigurationBinding bind(@NonNull View view, @Nullable Object component) {
    // The compiler does not check this cast; it relies on the library returning a binding built
    // for the id passed alongside the view.
    return (ActivityBridgeConfigurationBinding)bind(component, view, R.layout.activity_bridge_configuration);
  }
}
