/*
 * Gathers typed references to the twenty-nine named views of the passcode layout, plus its root,
 * into one immutable holder. The inflate overloads create the tree and delegate to bind. bind
 * looks up each view under the root by id in a fixed order. It either passes all of them to the
 * constructor or, at the first absent id, stops and throws a NullPointerException carrying that
 * id's resource name. getRoot then exposes the same root for display.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ornet.torbrowser.R;

public final class ActivityPasscodeBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout, and only after every child lookup has
   * succeeded.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout autoLockLayout;

  @NonNull public final ImageView btnBack;

  /**
   * Declared as SwitchMaterial, so the view under this id must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException rather than the missing-view error.
   */
  @NonNull public final SwitchMaterial btnLockInBackground;

  /**
   * The five dividers are typed only as View, so bind accepts a view of any class under these ids,
   * and callers get no type-specific methods through these fields.
   */
  @NonNull public final View divider1Passcode;

  @NonNull public final View divider2Passcode;

  @NonNull public final View divider3Passcode;

  @NonNull public final View divider4Passcode;

  @NonNull public final View divider5Passcode;

  @NonNull public final ImageView imgPasscode;

  @NonNull public final ImageView imgPasscode2;

  @NonNull public final ImageView imgPasscode3;

  @NonNull public final ImageView imgTab;

  @NonNull public final ConstraintLayout layoutParent;

  @NonNull public final ConstraintLayout lockInBackgroundLayout;

  @NonNull public final ConstraintLayout lockOutDurationLayout;

  @NonNull public final ConstraintLayout lockOutLayout;

  @NonNull public final ConstraintLayout setPasscodeLayout;

  @NonNull public final TextView tvHeading;

  @NonNull public final TextView tvLockOut;

  @NonNull public final TextView tvLockOutDuration;

  @NonNull public final TextView tvWipeOutData;

  @NonNull public final TextView txtAutoLock;

  @NonNull public final TextView txtLockInBackground;

  @NonNull public final TextView txtLockOut;

  @NonNull public final TextView txtLockOutDuration;

  @NonNull public final TextView txtPasscode;

  @NonNull public final TextView txtSetPasscode;

  @NonNull public final TextView txtWipeOutData;

  @NonNull public final ConstraintLayout wipeOutDataLayout;

  /**
   * Arguments are matched purely by position. Eleven are TextView, seven are ConstraintLayout
   * besides the root, five are ImageView and five are View, so swapping two of the same type still
   * compiles but wires fields to the wrong views.
   */
  public ActivityPasscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoLockLayout, @NonNull ImageView btnBack,
      @NonNull SwitchMaterial btnLockInBackground, @NonNull View divider1Passcode,
      @NonNull View divider2Passcode, @NonNull View divider3Passcode, @NonNull View divider4Passcode,
      @NonNull View divider5Passcode, @NonNull ImageView imgPasscode,
      @NonNull ImageView imgPasscode2, @NonNull ImageView imgPasscode3, @NonNull ImageView imgTab,
      @NonNull ConstraintLayout layoutParent, @NonNull ConstraintLayout lockInBackgroundLayout,
      @NonNull ConstraintLayout lockOutDurationLayout, @NonNull ConstraintLayout lockOutLayout,
      @NonNull ConstraintLayout setPasscodeLayout, @NonNull TextView tvHeading,
      @NonNull TextView tvLockOut, @NonNull TextView tvLockOutDuration,
      @NonNull TextView tvWipeOutData, @NonNull TextView txtAutoLock,
      @NonNull TextView txtLockInBackground, @NonNull TextView txtLockOut,
      @NonNull TextView txtLockOutDuration, @NonNull TextView txtPasscode,
      @NonNull TextView txtSetPasscode, @NonNull TextView txtWipeOutData,
      @NonNull ConstraintLayout wipeOutDataLayout) {
    this.rootView = rootView;
    this.autoLockLayout = autoLockLayout;
    this.btnBack = btnBack;
    this.btnLockInBackground = btnLockInBackground;
    this.divider1Passcode = divider1Passcode;
    this.divider2Passcode = divider2Passcode;
    this.divider3Passcode = divider3Passcode;
    this.divider4Passcode = divider4Passcode;
    this.divider5Passcode = divider5Passcode;
    this.imgPasscode = imgPasscode;
    this.imgPasscode2 = imgPasscode2;
    this.imgPasscode3 = imgPasscode3;
    this.imgTab = imgTab;
    this.layoutParent = layoutParent;
    this.lockInBackgroundLayout = lockInBackgroundLayout;
    this.lockOutDurationLayout = lockOutDurationLayout;
    this.lockOutLayout = lockOutLayout;
    this.setPasscodeLayout = setPasscodeLayout;
    this.tvHeading = tvHeading;
    this.tvLockOut = tvLockOut;
    this.tvLockOutDuration = tvLockOutDuration;
    this.tvWipeOutData = tvWipeOutData;
    this.txtAutoLock = txtAutoLock;
    this.txtLockInBackground = txtLockInBackground;
    this.txtLockOut = txtLockOut;
    this.txtLockOutDuration = txtLockOutDuration;
    this.txtPasscode = txtPasscode;
    this.txtSetPasscode = txtSetPasscode;
    this.txtWipeOutData = txtWipeOutData;
    this.wipeOutDataLayout = wipeOutDataLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, the same object on every call.
    return rootView;
  }

  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a container and the root is not attached; the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is passed to the inflater on purpose: with true it would return parent,
    // not the layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasscodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById searches the subtrees of rootView's children, so the root itself never
      // matches. If rootView is not a ViewGroup, every lookup returns null, and the error names
      // autoLockLayout, the first id checked.
      id = R.id.autoLockLayout;
      ConstraintLayout autoLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoLockLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLockInBackground;
      SwitchMaterial btnLockInBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnLockInBackground == null) {
        break missingId;
      }

      // A View-typed lookup needs no narrowing cast, so only absence, not class, can fail these
      // five checks.
      id = R.id.divider1Passcode;
      View divider1Passcode = ViewBindings.findChildViewById(rootView, id);
      if (divider1Passcode == null) {
        break missingId;
      }

      id = R.id.divider2Passcode;
      View divider2Passcode = ViewBindings.findChildViewById(rootView, id);
      if (divider2Passcode == null) {
        break missingId;
      }

      id = R.id.divider3Passcode;
      View divider3Passcode = ViewBindings.findChildViewById(rootView, id);
      if (divider3Passcode == null) {
        break missingId;
      }

      id = R.id.divider4Passcode;
      View divider4Passcode = ViewBindings.findChildViewById(rootView, id);
      if (divider4Passcode == null) {
        break missingId;
      }

      id = R.id.divider5Passcode;
      View divider5Passcode = ViewBindings.findChildViewById(rootView, id);
      if (divider5Passcode == null) {
        break missingId;
      }

      // The three imgPasscode lookups follow one another; if imgPasscode2 is missing, imgPasscode3
      // and everything after it are never searched.
      id = R.id.imgPasscode;
      ImageView imgPasscode = ViewBindings.findChildViewById(rootView, id);
      if (imgPasscode == null) {
        break missingId;
      }

      id = R.id.imgPasscode2;
      ImageView imgPasscode2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPasscode2 == null) {
        break missingId;
      }

      id = R.id.imgPasscode3;
      ImageView imgPasscode3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPasscode3 == null) {
        break missingId;
      }

      id = R.id.imgTab;
      ImageView imgTab = ViewBindings.findChildViewById(rootView, id);
      if (imgTab == null) {
        break missingId;
      }

      // layoutParent is found as a child like any other view and is a separate object from
      // rootView, which the constructor receives on its own.
      id = R.id.layoutParent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.lockInBackgroundLayout;
      ConstraintLayout lockInBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockInBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.lockOutDurationLayout;
      ConstraintLayout lockOutDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockOutDurationLayout == null) {
        break missingId;
      }

      id = R.id.lockOutLayout;
      ConstraintLayout lockOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockOutLayout == null) {
        break missingId;
      }

      id = R.id.setPasscodeLayout;
      ConstraintLayout setPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (setPasscodeLayout == null) {
        break missingId;
      }

      // From here the text views are looked up. Each assignment narrows to TextView, so a view of
      // an unrelated class under one of these ids throws ClassCastException at that line.
      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvLockOut;
      TextView tvLockOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLockOut == null) {
        break missingId;
      }

      id = R.id.tvLockOutDuration;
      TextView tvLockOutDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvLockOutDuration == null) {
        break missingId;
      }

      id = R.id.tvWipeOutData;
      TextView tvWipeOutData = ViewBindings.findChildViewById(rootView, id);
      if (tvWipeOutData == null) {
        break missingId;
      }

      id = R.id.txtAutoLock;
      TextView txtAutoLock = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoLock == null) {
        break missingId;
      }

      id = R.id.txtLockInBackground;
      TextView txtLockInBackground = ViewBindings.findChildViewById(rootView, id);
      if (txtLockInBackground == null) {
        break missingId;
      }

      id = R.id.txtLockOut;
      TextView txtLockOut = ViewBindings.findChildViewById(rootView, id);
      if (txtLockOut == null) {
        break missingId;
      }

      id = R.id.txtLockOutDuration;
      TextView txtLockOutDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtLockOutDuration == null) {
        break missingId;
      }

      id = R.id.txtPasscode;
      TextView txtPasscode = ViewBindings.findChildViewById(rootView, id);
      if (txtPasscode == null) {
        break missingId;
      }

      id = R.id.txtSetPasscode;
      TextView txtSetPasscode = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPasscode == null) {
        break missingId;
      }

      id = R.id.txtWipeOutData;
      TextView txtWipeOutData = ViewBindings.findChildViewById(rootView, id);
      if (txtWipeOutData == null) {
        break missingId;
      }

      // The last of the 29 checks; passing it means every local handed to the constructor below is
      // non-null.
      id = R.id.wipeOutDataLayout;
      ConstraintLayout wipeOutDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (wipeOutDataLayout == null) {
        break missingId;
      }

      // The root is cast here only after all lookups pass. A root that is not a ConstraintLayout
      // but has every child therefore fails with ClassCastException instead of the missing-view
      // error.
      return new ActivityPasscodeBinding((ConstraintLayout) rootView, autoLockLayout, btnBack,
          btnLockInBackground, divider1Passcode, divider2Passcode, divider3Passcode,
          divider4Passcode, divider5Passcode, imgPasscode, imgPasscode2, imgPasscode3, imgTab,
          layoutParent, lockInBackgroundLayout, lockOutDurationLayout, lockOutLayout,
          setPasscodeLayout, tvHeading, tvLockOut, tvLockOutDuration, tvWipeOutData, txtAutoLock,
          txtLockInBackground, txtLockOut, txtLockOutDuration, txtPasscode, txtSetPasscode,
          txtWipeOutData, wipeOutDataLayout);
    }
    // id still holds the value assigned just before the failing lookup. getResourceName returns
    // the full package:type/name form, so a missing txtPasscode yields a message ending in
    // id/txtPasscode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
