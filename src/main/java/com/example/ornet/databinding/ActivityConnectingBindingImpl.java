/*
 * Binds the connecting screen's views to a ConnectivityViewModel: four Boolean LiveData values set
 * two switches' checked state and the alpha, clickability and enabled state of the status and
 * reset views, and six click listeners pass taps to the view model. Changes are kept as bits in
 * mDirtyFlags: 0x1, 0x2, 0x4 and 0x8 for the four LiveData slots, 0x10 for a new view model and
 * 0x20 for a full refresh. Setters and LiveData callbacks only set bits and ask for a rebind.
 * executeBindings later takes and clears the bits under the object lock and writes only the
 * affected values. A null view model or null LiveData value gives the false form of each bound
 * state.
 */
package com.example.ornet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ornet.torbrowser.R;

/**
 * Passes itself as the Listener to each OnClickListener it builds, and handles those listeners'
 * source ids 1 to 6 in _internalCallbackOnClick.
 */
public class ActivityConnectingBindingImpl extends ActivityConnectingBinding implements com.example.ornet.generated.callback.OnClickListener.Listener {

    /**
     * No layout is included into this one, so mapBindings gets null for included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 13 through 60. Slots 0
        // to 12 hold the root and the views whose tags the constructor clears, so the array needs
        // 61 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView2, 13);
        sViewsWithIds.put(R.id.mainHead, 14);
        sViewsWithIds.put(R.id.head_secure, 15);
        sViewsWithIds.put(R.id.ivSecure, 16);
        sViewsWithIds.put(R.id.tv_connected, 17);
        sViewsWithIds.put(R.id.tvConnectedType, 18);
        sViewsWithIds.put(R.id.head_not_secure, 19);
        sViewsWithIds.put(R.id.ivNotSecure, 20);
        sViewsWithIds.put(R.id.tv_secured, 21);
        sViewsWithIds.put(R.id.tvCaption, 22);
        sViewsWithIds.put(R.id.head_connecting, 23);
        sViewsWithIds.put(R.id.ivLoader, 24);
        sViewsWithIds.put(R.id.textView, 25);
        sViewsWithIds.put(R.id.textView12, 26);
        sViewsWithIds.put(R.id.textView13, 27);
        sViewsWithIds.put(R.id.torProgress, 28);
        sViewsWithIds.put(R.id.textView2, 29);
        sViewsWithIds.put(R.id.imageView, 30);
        sViewsWithIds.put(R.id.textView3, 31);
        sViewsWithIds.put(R.id.textView4, 32);
        sViewsWithIds.put(R.id.head_no_internet, 33);
        sViewsWithIds.put(R.id.ivNoInternet, 34);
        sViewsWithIds.put(R.id.tvNoInternet, 35);
        sViewsWithIds.put(R.id.tvNoInternetType, 36);
        sViewsWithIds.put(R.id.ivLoaderReset, 37);
        sViewsWithIds.put(R.id.clSecureBrowsing, 38);
        sViewsWithIds.put(R.id.secureBrowsingTitle, 39);
        sViewsWithIds.put(R.id.secureBrowsingSwitch, 40);
        sViewsWithIds.put(R.id.textView7, 41);
        sViewsWithIds.put(R.id.constraintLayout, 42);
        sViewsWithIds.put(R.id.vpnView, 43);
        sViewsWithIds.put(R.id.tvVpn, 44);
        sViewsWithIds.put(R.id.btnVpnCheck, 45);
        sViewsWithIds.put(R.id.tvVpnDescription, 46);
        sViewsWithIds.put(R.id.connectToLaunch, 47);
        sViewsWithIds.put(R.id.textView10, 48);
        sViewsWithIds.put(R.id.divider, 49);
        sViewsWithIds.put(R.id.textView111, 50);
        sViewsWithIds.put(R.id.tvTorSettings, 51);
        sViewsWithIds.put(R.id.countrySelection, 52);
        sViewsWithIds.put(R.id.tvLocation, 53);
        sViewsWithIds.put(R.id.tvSelectedLocation, 54);
        sViewsWithIds.put(R.id.imageView17, 55);
        sViewsWithIds.put(R.id.btnClose, 56);
        sViewsWithIds.put(R.id.icInfoLink, 57);
        sViewsWithIds.put(R.id.icContact, 58);
        sViewsWithIds.put(R.id.layoutConnect, 59);
        sViewsWithIds.put(R.id.btnConnect, 60);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * Looks up all views once through mapBindings into a 61-slot array, sized for the highest
     * slot, 60, in sViewsWithIds. It then hands that array to the array-based constructor.
     */
    public ActivityConnectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of LiveData observer slots, matching localFieldId 0 to 3
     * in onFieldChange and updateLiveDataRegistration. Each other argument is a view cast from its
     * slot, so moving a slot in sViewsWithIds must be matched here.
     */
    public ActivityConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatButton) bindings[60]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (android.view.View) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.ProgressBar) bindings[24]
            , (android.widget.ProgressBar) bindings[37]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[46]
            , (android.view.View) bindings[43]
            );
        // Clears the tags on the views that were found through them. setRootTag below then stores
        // this binding on the root view, so the binding can be looked up from it.
        this.btnConnectBridge.setTag(null);
        this.btnConnectOnLaunch.setTag(null);
        this.btnShowPanelOnStartup.setTag(null);
        this.btnTorCheck.setTag(null);
        this.clTor.setTag(null);
        this.clVpn.setTag(null);
        this.ivReset.setTag(null);
        this.ivStatus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvReset.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTor.setTag(null);
        this.tvTorDescription.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.example.ornet.generated.callback.OnClickListener(this, 6);
        // Each listener carries the source id that _internalCallbackOnClick switches on. As wired
        // in executeBindings, ids 1 to 6 belong to btnConnectBridge, clTor, tvTor,
        // tvTorDescription, btnTorCheck and clVpn.
        mCallback2 = new com.example.ornet.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.example.ornet.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.example.ornet.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.example.ornet.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.example.ornet.generated.callback.OnClickListener(this, 3);
        // Called once the listeners exist. The 0x20 bit it sets makes the next executeBindings
        // refresh every value and attach all six listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            setViewModel((com.example.ornet.ui.connecting.ConnectivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.ornet.ui.connecting.ConnectivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsStatusEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConnectOnLaunch((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowPanelOnStart((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsRefreshEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 means the LiveData value itself changed. It then sets bit 0x1, which the 0x31
     * mask in executeBindings picks up, and returns true so the change is counted. The next three
     * handlers work the same way with bits 0x2, 0x4 and 0x8.
     */
    public final boolean onChangeViewModelIsStatusEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsStatusEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is caught by the 0x32 mask, which rewrites btnConnectOnLaunch.
     */
    public final boolean onChangeViewModelConnectOnLaunch(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConnectOnLaunch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is caught by the 0x34 mask, which rewrites btnShowPanelOnStartup.
     */
    public final boolean onChangeViewModelShowPanelOnStart(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowPanelOnStart, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is caught by the 0x38 mask, which rewrites the reset views.
     */
    public final boolean onChangeViewModelIsRefreshEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsRefreshEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being written then sets fresh bits for the next pass instead of being cleared at
            // its end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four blocks use the same view model even if setViewModel runs during
        // this pass.
        com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;

        java.lang.Boolean viewModelIsStatusEnableViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsStatusEnable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelConnectOnLaunchViewGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshEnable = null;
        java.lang.Boolean viewModelIsRefreshEnableViewGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPanelOnStart = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelConnectOnLaunch = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowPanelOnStartViewGetValue = false;
        java.lang.Boolean viewModelConnectOnLaunchViewGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue = false;
        java.lang.Boolean viewModelShowPanelOnStartViewGetValue = null;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValueBooleanFloat1Float05 = 0;
        float androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValueBooleanViewModelIsStatusEnableViewGetValuePropagatedFloat1Float05Float1Float0 = 0;

        // 0x3f is the union of the six input bits; when none of them is set, no LiveData is read.
        if ((dirtyFlags & 0x3fL) != 0) {


                // 0x31 is bit 0x1 plus 0x10 and 0x20, so the status state is recomputed on its own
                // change, on a new view model or on a full refresh. The three blocks below use
                // 0x32, 0x34 and 0x38 in the same way.
                if ((dirtyFlags & 0x31L) != 0) {

                        // read viewModel.isStatusEnable()
                        viewModelIsStatusEnable = null;
                    if ((dirtyFlags & 0x31L) != 0) {
                        if(viewModel != null) {
                            // read viewModel.isStatusEnable()
                            viewModelIsStatusEnable = viewModel.isStatusEnable();
                        }

                        // Moves observer slot 0 onto the current LiveData, or clears it when that
                        // is null, so later value changes reach onFieldChange with localFieldId 0.
                        updateLiveDataRegistration(0, viewModelIsStatusEnable);


                            // A null LiveData leaves the value null, and safeUnbox turns null into
                            // false, so the status views end up at 0.5 alpha and disabled.
                            if(viewModelIsStatusEnable != null) {
                                // read viewModel.isStatusEnable().getValue()
                                viewModelIsStatusEnableViewGetValue = viewModelIsStatusEnable.getValue();
                            }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStatusEnable().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsStatusEnableViewGetValue);
                    // Records the chosen branch in the local flag copy only, 0x200 for true and
                    // 0x100 for false; mDirtyFlags itself is not changed here.
                    if((dirtyFlags & 0x31L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isStatusEnable().getValue()) ? 1.0f : 0.5f
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValueBooleanFloat1Float05 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue) ? (1.0f) : (0.5f));
                    }
                }
                // Same pattern for connectOnLaunch on observer slot 1. Only the unboxed value is
                // kept, because it goes straight into setChecked.
                if ((dirtyFlags & 0x32L) != 0) {

                        // read viewModel.getConnectOnLaunch()
                        viewModelConnectOnLaunch = null;
                    if ((dirtyFlags & 0x32L) != 0) {
                        if(viewModel != null) {
                            // read viewModel.getConnectOnLaunch()
                            viewModelConnectOnLaunch = viewModel.getConnectOnLaunch();
                        }

                        updateLiveDataRegistration(1, viewModelConnectOnLaunch);


                            if(viewModelConnectOnLaunch != null) {
                                // read viewModel.getConnectOnLaunch().getValue()
                                viewModelConnectOnLaunchViewGetValue = viewModelConnectOnLaunch.getValue();
                            }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getConnectOnLaunch().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelConnectOnLaunchViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelConnectOnLaunchViewGetValue);
                    if((dirtyFlags & 0x32L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelConnectOnLaunchViewGetValue) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    }
                }
                // Same pattern for showPanelOnStart on observer slot 2, also feeding setChecked.
                if ((dirtyFlags & 0x34L) != 0) {

                        // read viewModel.getShowPanelOnStart()
                        viewModelShowPanelOnStart = null;
                    if ((dirtyFlags & 0x34L) != 0) {
                        if(viewModel != null) {
                            // read viewModel.getShowPanelOnStart()
                            viewModelShowPanelOnStart = viewModel.getShowPanelOnStart();
                        }

                        updateLiveDataRegistration(2, viewModelShowPanelOnStart);


                            if(viewModelShowPanelOnStart != null) {
                                // read viewModel.getShowPanelOnStart().getValue()
                                viewModelShowPanelOnStartViewGetValue = viewModelShowPanelOnStart.getValue();
                            }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowPanelOnStart().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowPanelOnStartViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPanelOnStartViewGetValue);
                    if((dirtyFlags & 0x34L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowPanelOnStartViewGetValue) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    }
                }
                // Observer slot 3. The unboxed value sets clickable and enabled, and also chooses
                // the alpha: true gives 1.0f, while false or a null value gives 0.5f.
                if ((dirtyFlags & 0x38L) != 0) {

                        // read viewModel.isRefreshEnable()
                        viewModelIsRefreshEnable = null;
                    if ((dirtyFlags & 0x38L) != 0) {
                        if(viewModel != null) {
                            // read viewModel.isRefreshEnable()
                            viewModelIsRefreshEnable = viewModel.isRefreshEnable();
                        }

                        updateLiveDataRegistration(3, viewModelIsRefreshEnable);


                            if(viewModelIsRefreshEnable != null) {
                                // read viewModel.isRefreshEnable().getValue()
                                viewModelIsRefreshEnableViewGetValue = viewModelIsRefreshEnable.getValue();
                            }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRefreshEnable().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsRefreshEnableViewGetValue);
                    if((dirtyFlags & 0x38L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isRefreshEnable().getValue()) ? 1.0f : 0.5f
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValueBooleanViewModelIsStatusEnableViewGetValuePropagatedFloat1Float05Float1Float0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue) ? (1.0f) : (0.5f));
                    }
                }
        }
        // Listeners are attached only on a full refresh, since they stay the same for the life of
        // the binding. A new view model does not need them set again, because each click reads
        // mViewModel when it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnConnectBridge.setOnClickListener(mCallback1);
            this.btnTorCheck.setOnClickListener(mCallback5);
            this.clTor.setOnClickListener(mCallback2);
            this.clVpn.setOnClickListener(mCallback6);
            this.tvTor.setOnClickListener(mCallback3);
            this.tvTorDescription.setOnClickListener(mCallback4);
        }
        // This block and the next run under the same masks as their reads above, so each switch is
        // written only when its value may have changed.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnConnectOnLaunch, androidxDatabindingViewDataBindingSafeUnboxViewModelConnectOnLaunchViewGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnShowPanelOnStartup, androidxDatabindingViewDataBindingSafeUnboxViewModelShowPanelOnStartViewGetValue);
        }
        // The reset views follow isRefreshEnable: alpha 1.0f and clickable and enabled when it is
        // true, otherwise alpha 0.5f and neither clickable nor enabled.
        if ((dirtyFlags & 0x38L) != 0) {

            // View.setAlpha exists only from API 11, so the two alpha calls are guarded by the
            // build SDK level; the clickable and enabled calls below run on every level.
            if(getBuildSdkInt() >= 11) {    this.ivReset.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValueBooleanViewModelIsStatusEnableViewGetValuePropagatedFloat1Float05Float1Float0);
            this.tvReset.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValueBooleanViewModelIsStatusEnableViewGetValuePropagatedFloat1Float05Float1Float0);
        }
            this.ivReset.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue);
            this.ivReset.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue);
            this.tvReset.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue);
            this.tvReset.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsRefreshEnableViewGetValue);
        }
        // The status views follow isStatusEnable in the same way, using the 1.0f or 0.5f alpha
        // computed in the 0x31 block.
        if ((dirtyFlags & 0x31L) != 0) {

            if(getBuildSdkInt() >= 11) {    this.ivStatus.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValueBooleanFloat1Float05);
            this.tvStatus.setAlpha(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValueBooleanFloat1Float05);
        }
            this.ivStatus.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue);
            this.ivStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue);
            this.tvStatus.setClickable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue);
            this.tvStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsStatusEnableViewGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match those given to the listeners in the constructor. Each case reads
        // mViewModel at click time and does nothing while it is null.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Id 1 comes from btnConnectBridge, which calls its own handler rather than
                    // onClick.
                    viewModel.onConnectBridgeClick();
                }
                break;
            }
            case 2: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // clTor, tvTor, tvTorDescription and btnTorCheck (ids 2 to 5) all lead to this
                    // same TOR action.
                    viewModel.onClick(com.example.ornet.ui.connecting.ConnectivityViewModel.ClickActionType.TOR);
                }
                break;
            }
            case 3: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(com.example.ornet.ui.connecting.ConnectivityViewModel.ClickActionType.TOR);
                }
                break;
            }
            case 4: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(com.example.ornet.ui.connecting.ConnectivityViewModel.ClickActionType.TOR);
                }
                break;
            }
            case 5: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClick(com.example.ornet.ui.connecting.ConnectivityViewModel.ClickActionType.TOR);
                }
                break;
            }
            case 6: {
                // viewModel
                com.example.ornet.ui.connecting.ConnectivityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Reached from clVpn, the only listener that sends the VPN action.
                    viewModel.onClick(com.example.ornet.ui.connecting.ConnectivityViewModel.ClickActionType.VPN);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
