/*
 * Concrete popup_layout binding. It maps the layout's views into an array by ID and passes them to
 * the parent constructor. One dirty flag drives its life cycle: invalidateAll sets it and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.example.ornet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.ornet.R;

public class PopupLayoutBindingImpl extends PopupLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view IDs and values are slots in the bindings array. Slot 0 is kept for the
        // root ScrollView, which is why ten IDs fill slots 1 to 10 and mapBindings is asked for
        // 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtBrowsingWith, 1);
        sViewsWithIds.put(R.id.btnConnectBridge, 2);
        sViewsWithIds.put(R.id.circularProgressBar, 3);
        sViewsWithIds.put(R.id.llConnections, 4);
        sViewsWithIds.put(R.id.sVpn, 5);
        sViewsWithIds.put(R.id.my_image, 6);
        sViewsWithIds.put(R.id.my_text, 7);
        sViewsWithIds.put(R.id.sTor, 8);
        sViewsWithIds.put(R.id.connectionDivider, 9);
        sViewsWithIds.put(R.id.txtConnectionSettings, 10);
    }
    // views
    @NonNull
    public final android.widget.ScrollView mboundView0;

    public PopupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array by sViewsWithIds. sIncludes is null, so no
        // included layouts are expected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public PopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map back to the parent's view parameters, for example slot 2 to
        // btnConnectBridge and slot 5 to sVpn. The 0 means no observed fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[8]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so the first pass will run executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not combined, so after this call exactly one bit is set
                // and hasPendingBindings returns true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock used for writes, so a concurrent invalidate or execute is seen
        // consistently.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable ID 3 is recognized. Any other ID returns false, telling the caller this
        // binding has no such variable.
        boolean variableSet = true;
        // 3 is the generated id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.example.ornet.ui.browser.GeckoBrowserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.example.ornet.ui.browser.GeckoBrowserViewModel ViewModel) {
        // Unlike invalidateAll, this sets no dirty bit and requests no rebind, so a new model
        // alone schedules nothing.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; the pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
