/*
 * Concrete activity_add_suggestion binding: the title and address fields are bound both ways to the
 * view model's webTitle and webLink LiveData (@={viewModel.webTitle}, @={viewModel.webLink}).
 */
package com.example.ornet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.example.ornet.R;
import com.example.ornet.ui.browsertab.activities.addSuggestion.AddSuggestionViewModel;

/**
 * Keeps the two text fields and the view model's webTitle and webLink in step. One dirty bit per
 * source decides what executeBindings rewrites: 0x1 webTitle changed, 0x2 webLink changed, 0x4
 * view model replaced, 0x8 full invalidate. Two listeners carry typed text back.
 */
public class ActivityAddSuggestionBindingImpl extends ActivityAddSuggestionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 1);
        sViewsWithIds.put(R.id.tvSave, 2);
        sViewsWithIds.put(R.id.ivWebLogo, 3);
        sViewsWithIds.put(R.id.edtTitle, 4);
        sViewsWithIds.put(R.id.edtAddress, 5);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // Writes the typed text back into the view model's LiveData.
    public InverseBindingListener edtTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no view model or no webTitle, the typed text goes nowhere. Otherwise it is
            // stored through LiveData.setValue, which must run on the main thread, where text
            // watchers fire.
            AddSuggestionViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> webTitle = viewModel.getWebTitle();
                if (webTitle != null) {
                    webTitle.setValue(TextViewBindingAdapter.getTextString(edtTitle));
                }
            }
        }
    };
    public InverseBindingListener edtAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path for the address field, into webLink.
            AddSuggestionViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> webLink = viewModel.getWebLink();
                if (webLink != null) {
                    webLink.setValue(TextViewBindingAdapter.getTextString(edtAddress));
                }
            }
        }
    };

    public ActivityAddSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityAddSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, webTitle at index 0 and webLink at index 1. The views follow the
        // base constructor's order, so bindings[5] (edtAddress) comes before bindings[4]
        // (edtTitle).
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone marks a full refresh: both text masks in executeBindings include it,
                // and it is the only bit that installs the text watchers.
                mDirtyFlags = 0x8L;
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((AddSuggestionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AddSuggestionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 makes executeBindings re-read both LiveData values and rewrite both fields,
            // without attaching the watchers again.
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is webTitle, field 1 webLink: a change marks its bit and the text is set again.
        synchronized(this) {
            mDirtyFlags |= (localFieldId == 0 ? 0x1L : 0x2L);
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddSuggestionViewModel viewModel = mViewModel;
        String title = null;
        String link = null;
        MutableLiveData<String> webTitle = null;
        MutableLiveData<String> webLink = null;
        if (viewModel != null) {
            webTitle = viewModel.getWebTitle();
            webLink = viewModel.getWebLink();
        }
        // Moves observation to the current LiveData objects, or drops it when they are null, so
        // that later setValue calls reach onFieldChange.
        updateLiveDataRegistration(0, webTitle);
        updateLiveDataRegistration(1, webLink);
        if (viewModel != null) {
            title = webTitle.getValue();
            link = webLink.getValue();
        }
        // setText skips a value equal to the shown text, so the cursor stays while typing.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.edtTitle, title);
        }
        // 0xe is 0x2, 0x4 and 0x8, the same rule applied to the address.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.edtAddress, link);
        }
        // Watchers are attached only on a full invalidate, which the constructor performs, so both
        // fields report edits from the first bind on.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtTitle, null, null, null, edtTitleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtAddress, null, null, null, edtAddressandroidTextAttrChanged);
        }
    }
    /**
     * All ones until the constructor's invalidateAll replaces it with 0x8.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
