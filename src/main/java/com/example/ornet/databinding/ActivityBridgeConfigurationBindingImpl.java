/*
 * Binds the bridge-configuration screen to a BridgeConfigurationViewModel: it holds the layout's
 * views, watches two LiveData booleans from the view model and sends clicks back to it. A change
 * to the view model or to either LiveData sets bits in mDirtyFlags. executeBindings later takes
 * and clears those bits and updates only the views tied to them. The eight click listeners all
 * call one dispatcher, _internalCallbackOnClick, which picks the view-model call by the source
 * number each listener was built with. The switch btnEnableBridge works both ways: a toggle is
 * written into isBridgeEnable, and a change to isBridgeEnable sets the switch and shows or hides
 * layoutConfiguration.
 */
package com.example.ornet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ornet.torbrowser.R;

/**
 * Implements the click-callback listener interface so that every wrapped OnClickListener created
 * in the constructor can route its click back into this object.
 */
public class ActivityBridgeConfigurationBindingImpl extends ActivityBridgeConfigurationBinding implements com.example.ornet.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so null is handed to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view that is found only by its ID to a fixed slot in the bindings array; slots 11
     * to 47 are filled this way, and slots 0 to 10 hold the eleven views whose tags the
     * constructor clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView17, 11);
        sViewsWithIds.put(R.id.textView18, 12);
        sViewsWithIds.put(R.id.textView19, 13);
        sViewsWithIds.put(R.id.layoutEnableBridge, 14);
        sViewsWithIds.put(R.id.textView22, 15);
        sViewsWithIds.put(R.id.tvBridgesSetup, 16);
        sViewsWithIds.put(R.id.layoutBridgesSetup, 17);
        sViewsWithIds.put(R.id.titleAuto, 18);
        sViewsWithIds.put(R.id.descAuto, 19);
        sViewsWithIds.put(R.id.btnAutoCheck, 20);
        sViewsWithIds.put(R.id.titleManual, 21);
        sViewsWithIds.put(R.id.descManual, 22);
        sViewsWithIds.put(R.id.btnManualCheck, 23);
        sViewsWithIds.put(R.id.tvManualConfiguration, 24);
        sViewsWithIds.put(R.id.layoutBridges, 25);
        sViewsWithIds.put(R.id.obfs4, 26);
        sViewsWithIds.put(R.id.textView23, 27);
        sViewsWithIds.put(R.id.btnObfs4Check, 28);
        sViewsWithIds.put(R.id.snowflake, 29);
        sViewsWithIds.put(R.id.textView213, 30);
        sViewsWithIds.put(R.id.btnSnowflakeCheck, 31);
        sViewsWithIds.put(R.id.snowflakeAMP, 32);
        sViewsWithIds.put(R.id.textView223, 33);
        sViewsWithIds.put(R.id.btnSnowflakeAMPCheck, 34);
        sViewsWithIds.put(R.id.snowflakeAMPDivider, 35);
        sViewsWithIds.put(R.id.customBridge, 36);
        sViewsWithIds.put(R.id.tvCustomDesc, 37);
        sViewsWithIds.put(R.id.btnCustomBridgeCheck, 38);
        sViewsWithIds.put(R.id.layoutAutoBridges, 39);
        sViewsWithIds.put(R.id.layoutAutoBridgesResult, 40);
        sViewsWithIds.put(R.id.tvAutoBridgeName, 41);
        sViewsWithIds.put(R.id.tvAutoBridgeInfo, 42);
        sViewsWithIds.put(R.id.btnAutoBridge, 43);
        sViewsWithIds.put(R.id.layoutAutoBridgesLoader, 44);
        sViewsWithIds.put(R.id.layoutAutoBridgesLoaderView, 45);
        sViewsWithIds.put(R.id.tvAutoBridgeLoading, 46);
        sViewsWithIds.put(R.id.loadingProgress, 47);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public final android.view.View.OnClickListener mCallback11;
    /**
     * Each listener field wraps this binding with a source number from 1 to 8, set in the
     * constructor; the field suffix is not that number, e.g. mCallback12 carries 6 and mCallback7
     * carries 1.
     */
    public final android.view.View.OnClickListener mCallback12;
    public final android.view.View.OnClickListener mCallback9;
    public final android.view.View.OnClickListener mCallback13;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback14;
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback7;

    public ActivityBridgeConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the length of the bindings array, one slot per held view, indices 0 to 47, with 47
        // the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    public ActivityBridgeConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching the registration slots 0 and 1 used in
        // executeBindings; each cast moves one array slot into the matching parent-class field, so
        // any change of a slot number in sViewsWithIds must be matched here.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[43]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[47]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[24]
            );
        // These ten views and the root (slots 0 to 10) are the ones with expressions or listeners;
        // their tags are set back to null once the views are held in fields.
        this.btnAddCustomBridge.setTag(null);
        this.btnClose.setTag(null);
        this.btnEnableBridge.setTag(null);
        this.layoutAuto.setTag(null);
        this.layoutConfiguration.setTag(null);
        this.layoutManual.setTag(null);
        this.layoutObfs4.setTag(null);
        this.layoutSnowflake.setTag(null);
        this.layoutSnowflakeAMP.setTag(null);
        this.layoutustomBridge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback11 = new com.example.ornet.generated.callback.OnClickListener(this, 5);
        // The numbers passed here are the case labels in _internalCallbackOnClick; the listeners
        // must exist before invalidateAll, because the first binding pass attaches them to the
        // views.
        mCallback12 = new com.example.ornet.generated.callback.OnClickListener(this, 6);
        mCallback9 = new com.example.ornet.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.example.ornet.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.example.ornet.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.example.ornet.generated.callback.OnClickListener(this, 8);
        mCallback10 = new com.example.ornet.generated.callback.OnClickListener(this, 4);
        mCallback7 = new com.example.ornet.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8 rather than adding it. 0x8 & 0xd and 0x8 & 0xe are
                // both non-zero, so this one bit attaches all listeners and works out both
                // visibilities. With no view model yet, both values unbox to false, so the switch
                // is unchecked and both layoutConfiguration and layoutustomBridge go GONE.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.example.ornet.ui.bridges.BridgeConfigurationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.ornet.ui.bridges.BridgeConfigurationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both masks 0xd and 0xe, so a new view model re-reads and
            // re-registers both LiveData fields. It is outside 0x8, so listeners are not attached
            // again; they read mViewModel at click time.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 3, the viewModel variable, has changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for
        // customBridgeVisibility, 1 for isBridgeEnable; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCustomBridgeVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsBridgeEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCustomBridgeVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCustomBridgeVisibility, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only bit 0x1, so the next pass recomputes just the layoutustomBridge
                    // visibility; the true result tells the base class a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsBridgeEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBridgeEnable, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only bit 0x2; a toggle written back through
                    // btnEnableBridgeandroidCheckedAttrChanged also arrives here and re-runs the
                    // 0xe part of executeBindings.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that lands while views are being
        // updated then sets new bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCustomBridgeVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsBridgeEnable = null;
        com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;
        int viewModelIsBridgeEnableViewVISIBLEViewGONE = 0;
        int viewModelCustomBridgeVisibilityViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelIsBridgeEnableGetValue = null;
        boolean viewModelIsBridgeEnableGetValueInt0 = false;
        java.lang.Boolean viewModelCustomBridgeVisibilityGetValue = null;
        boolean viewModelCustomBridgeVisibilityGetValueInt0 = false;

        // 0xf covers the four input bits; when none is set, the computed values below keep their
        // defaults and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is customBridgeVisibility (0x1), viewModel (0x4) and listener setup (0x8).
                // Example: a change to isBridgeEnable alone gives 0x2, and 0x2 & 0xd = 0, so this
                // block is skipped.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.customBridgeVisibility
                        viewModelCustomBridgeVisibility = viewModel.getCustomBridgeVisibility();
                    }
                    // Called even when the LiveData is null, so the observer in slot 0 moves to
                    // the current LiveData or is dropped when the view model or its LiveData is
                    // gone.
                    updateLiveDataRegistration(0, viewModelCustomBridgeVisibility);

                    // A missing LiveData leaves the value null; safeUnbox turns null into false,
                    // which hides layoutustomBridge.
                    if (viewModelCustomBridgeVisibility != null) {
                        // read viewModel.customBridgeVisibility.getValue()
                        viewModelCustomBridgeVisibilityGetValue = viewModelCustomBridgeVisibility.getValue();
                    }


                    // read safeUnbox(viewModel.customBridgeVisibility.getValue())
                    viewModelCustomBridgeVisibilityGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCustomBridgeVisibilityGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelCustomBridgeVisibilityGetValueInt0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read (safeUnbox(viewModel.customBridgeVisibility.getValue())) ? (View.VISIBLE) : (View.GONE)
                    viewModelCustomBridgeVisibilityViewVISIBLEViewGONE = viewModelCustomBridgeVisibilityGetValueInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // 0xe is isBridgeEnable (0x2), viewModel (0x4) and listener setup (0x8).
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isBridgeEnable
                        viewModelIsBridgeEnable = viewModel.isBridgeEnable();
                    }
                    // Slot 1 follows the same register-or-drop rule as slot 0.
                    updateLiveDataRegistration(1, viewModelIsBridgeEnable);

                    // As above, a null LiveData or null value unboxes to false, which unchecks the
                    // switch and hides layoutConfiguration.
                    if (viewModelIsBridgeEnable != null) {
                        // read viewModel.isBridgeEnable.getValue()
                        viewModelIsBridgeEnableGetValue = viewModelIsBridgeEnable.getValue();
                    }


                    // read safeUnbox(viewModel.isBridgeEnable.getValue())
                    viewModelIsBridgeEnableGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBridgeEnableGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsBridgeEnableGetValueInt0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (safeUnbox(viewModel.isBridgeEnable.getValue())) ? (View.VISIBLE) : (View.GONE)
                    viewModelIsBridgeEnableViewVISIBLEViewGONE = viewModelIsBridgeEnableGetValueInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
            // Listeners are attached only on a full pass: of the methods here, only invalidateAll
            // sets 0x8.
            if ((dirtyFlags & 0x8L) != 0) {

                this.btnAddCustomBridge.setOnClickListener(mCallback14);
                this.btnClose.setOnClickListener(mCallback7);
                // Passes no plain checked-change listener, only the inverse listener, so user
                // toggles reach btnEnableBridgeandroidCheckedAttrChanged, which writes
                // isBridgeEnable.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.btnEnableBridge, (android.widget.CompoundButton.OnCheckedChangeListener)null, btnEnableBridgeandroidCheckedAttrChanged);
                this.layoutAuto.setOnClickListener(mCallback8);
                this.layoutManual.setOnClickListener(mCallback9);
                this.layoutObfs4.setOnClickListener(mCallback10);
                this.layoutSnowflake.setOnClickListener(mCallback11);
                this.layoutSnowflakeAMP.setOnClickListener(mCallback12);
                this.layoutustomBridge.setOnClickListener(mCallback13);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                // The switch state and the visibility of layoutConfiguration both follow
                // isBridgeEnable: true gives checked and VISIBLE, while false or null gives
                // unchecked and GONE.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnEnableBridge, viewModelIsBridgeEnableGetValueInt0);
                this.layoutConfiguration.setVisibility(viewModelIsBridgeEnableViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                // layoutustomBridge is shown only while customBridgeVisibility holds true.
                this.layoutustomBridge.setVisibility(viewModelCustomBridgeVisibilityViewVISIBLEViewGONE);
            }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener got in the constructor: 1 btnClose, 2
        // layoutAuto, 3 layoutManual, 4 layoutObfs4, 5 layoutSnowflake, 6 layoutSnowflakeAMP, 7
        // layoutustomBridge, 8 btnAddCustomBridge; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Without a view model the click is dropped rather than throwing; every case below
                // follows the same rule.
                if (viewModelJavaLangObjectNull) {




                    viewModel.closeClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // layoutAuto and layoutManual both call onChangeConfiguration, with 0 and 1
                    // telling them apart.
                    viewModel.onChangeConfiguration(0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onChangeConfiguration(1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Cases 4 to 7 share onConfigurationClick with indexes 0 to 3, in the order
                    // layoutObfs4, layoutSnowflake, layoutSnowflakeAMP, layoutustomBridge.
                    viewModel.onConfigurationClick(0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConfigurationClick(1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConfigurationClick(2);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onConfigurationClick(3);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.addCustomBridgeClick();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener btnEnableBridgeandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads the switch first, then writes to isBridgeEnable only when both the view model and
        // that LiveData exist; otherwise the toggle is not stored and the next full pass resets
        // the switch.
        @Override
        public void onChange() {
            // Inverse of viewModel.isBridgeEnable.getValue()
            //         is viewModel.isBridgeEnable.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg0 = btnEnableBridge.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.example.ornet.ui.bridges.BridgeConfigurationViewModel viewModel = mViewModel;
            // viewModel.isBridgeEnable != null
            boolean viewModelIsBridgeEnableJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.isBridgeEnable
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsBridgeEnable = viewModel.isBridgeEnable();

                viewModelIsBridgeEnableJavaLangObjectNull = (viewModelIsBridgeEnable) != (null);
                if (viewModelIsBridgeEnableJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread; the write comes back
                    // through onChangeViewModelIsBridgeEnable and pushes the same value onto the
                    // switch.
                    viewModelIsBridgeEnable.setValue(((boolean) (callbackArg0)));
                }
            }
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.customBridgeVisibility
        flag 1 (0x2L): viewModel.isBridgeEnable
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): listener setup
        flag 4 (0x10L): (safeUnbox(viewModel.customBridgeVisibility.getValue())) ? (View.VISIBLE) : (View.GONE)
        flag 5 (0x20L): (safeUnbox(viewModel.customBridgeVisibility.getValue())) ? (View.VISIBLE) : (View.GONE)
        flag 6 (0x40L): (safeUnbox(viewModel.isBridgeEnable.getValue())) ? (View.VISIBLE) : (View.GONE)
        flag 7 (0x80L): (safeUnbox(viewModel.isBridgeEnable.getValue())) ? (View.VISIBLE) : (View.GONE)
    flag mapping end*/
}
