/*
 * Holds typed references to the views of one inflated layout: the root ConstraintLayout plus
 * twenty-two descendants found by ID. These descendants are image views, container layouts, plain
 * divider views and text views. inflate creates the view tree from the layout resource and hands
 * its root to bind. bind must find every listed view before the constructor runs, so no instance
 * is ever created with a missing reference. Callers reach the tree through getRoot and use the
 * public final fields directly; no other state is kept.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ornet.torbrowser.R;

public final class ActivityLockoutBinding implements ViewBinding {
  /**
   * The top view of the tree, the same object passed to bind and returned by getRoot; unlike the
   * other fields it is not looked up by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final AppCompatImageView btnFiveTries;

  @NonNull
  public final AppCompatImageView btnFourTries;

  @NonNull
  public final AppCompatImageView btnNever;

  @NonNull
  public final AppCompatImageView btnThreeTries;

  /**
   * The three dividers are declared as plain View, so a view of any class carrying these IDs
   * satisfies bind.
   */
  @NonNull
  public final View divider1Lockout;

  @NonNull
  public final View divider2Lockout;

  @NonNull
  public final View divider3Lockout;

  @NonNull
  public final ConstraintLayout fiveTriesLayout;

  @NonNull
  public final ConstraintLayout fourTriesLayout;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final ConstraintLayout lockOutLayout;

  @NonNull
  public final ConstraintLayout neverLayout;

  @NonNull
  public final ConstraintLayout threeTriesLayout;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView txtFiveTries;

  @NonNull
  public final TextView txtFourTries;

  @NonNull
  public final TextView txtLockOutPara;

  @NonNull
  public final TextView txtLockoutTries;

  @NonNull
  public final TextView txtNever;

  @NonNull
  public final TextView txtThreeTries;

  /**
   * Stores each argument as given, without checks beyond the NonNull annotations. bind is the path
   * that ensures every argument was actually found in the tree before this runs.
   */
  public ActivityLockoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLayout, @NonNull AppCompatImageView btnFiveTries,
      @NonNull AppCompatImageView btnFourTries, @NonNull AppCompatImageView btnNever,
      @NonNull AppCompatImageView btnThreeTries, @NonNull View divider1Lockout,
      @NonNull View divider2Lockout, @NonNull View divider3Lockout,
      @NonNull ConstraintLayout fiveTriesLayout, @NonNull ConstraintLayout fourTriesLayout,
      @NonNull ImageView imgBack, @NonNull ConstraintLayout layoutParent,
      @NonNull ConstraintLayout lockOutLayout, @NonNull ConstraintLayout neverLayout,
      @NonNull ConstraintLayout threeTriesLayout, @NonNull TextView tvHeading,
      @NonNull TextView txtFiveTries, @NonNull TextView txtFourTries,
      @NonNull TextView txtLockOutPara, @NonNull TextView txtLockoutTries,
      @NonNull TextView txtNever, @NonNull TextView txtThreeTries) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnFiveTries = btnFiveTries;
    this.btnFourTries = btnFourTries;
    this.btnNever = btnNever;
    this.btnThreeTries = btnThreeTries;
    this.divider1Lockout = divider1Lockout;
    this.divider2Lockout = divider2Lockout;
    this.divider3Lockout = divider3Lockout;
    this.fiveTriesLayout = fiveTriesLayout;
    this.fourTriesLayout = fourTriesLayout;
    this.imgBack = imgBack;
    this.layoutParent = layoutParent;
    this.lockOutLayout = lockOutLayout;
    this.neverLayout = neverLayout;
    this.threeTriesLayout = threeTriesLayout;
    this.tvHeading = tvHeading;
    this.txtFiveTries = txtFiveTries;
    this.txtFourTries = txtFourTries;
    this.txtLockOutPara = txtLockOutPara;
    this.txtLockoutTries = txtLockoutTries;
    this.txtNever = txtNever;
    this.txtThreeTries = txtThreeTries;
  }

  /**
   * Declares the return type as ConstraintLayout rather than View, so callers can use
   * ConstraintLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater gives the root no
   * layout parameters from a container, so the root's own layout attributes take effect only once
   * it is added somewhere.
   */
  @NonNull
  public static ActivityLockoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can generate layout parameters for the
    // root, while adding the view stays a separate step.
    View root = inflater.inflate(R.layout.activity_lockout, parent, false);
    // With attachToParent true, parent must be non-null. The view is added before bind runs, so if
    // a lookup then fails, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order and stops at the first absent one, so only that ID is reported
   * even when several are missing. For example, if both btnNever and txtNever are absent, the
   * message names btnNever, because btnNever is checked first.
   */
  @NonNull
  public static ActivityLockoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.backLayout;
      // The assignment casts the found view to ConstraintLayout. A view of another class with this
      // ID therefore fails with ClassCastException instead of the missing-view message.
      ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btnFiveTries;
      AppCompatImageView btnFiveTries = ViewBindings.findChildViewById(rootView, id);
      if (btnFiveTries == null) {
        break missingId;
      }

      id = R.id.btnFourTries;
      AppCompatImageView btnFourTries = ViewBindings.findChildViewById(rootView, id);
      if (btnFourTries == null) {
        break missingId;
      }

      id = R.id.btnNever;
      AppCompatImageView btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btnThreeTries;
      AppCompatImageView btnThreeTries = ViewBindings.findChildViewById(rootView, id);
      if (btnThreeTries == null) {
        break missingId;
      }

      id = R.id.divider1Lockout;
      View divider1Lockout = ViewBindings.findChildViewById(rootView, id);
      if (divider1Lockout == null) {
        break missingId;
      }

      id = R.id.divider2Lockout;
      View divider2Lockout = ViewBindings.findChildViewById(rootView, id);
      if (divider2Lockout == null) {
        break missingId;
      }

      id = R.id.divider3Lockout;
      View divider3Lockout = ViewBindings.findChildViewById(rootView, id);
      if (divider3Lockout == null) {
        break missingId;
      }

      id = R.id.fiveTriesLayout;
      ConstraintLayout fiveTriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fiveTriesLayout == null) {
        break missingId;
      }

      id = R.id.fourTriesLayout;
      ConstraintLayout fourTriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourTriesLayout == null) {
        break missingId;
      }

      // ImageView here accepts any ImageView subclass, including the AppCompatImageView class used
      // for the buttons.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.lockOutLayout;
      ConstraintLayout lockOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockOutLayout == null) {
        break missingId;
      }

      id = R.id.neverLayout;
      ConstraintLayout neverLayout = ViewBindings.findChildViewById(rootView, id);
      if (neverLayout == null) {
        break missingId;
      }

      id = R.id.threeTriesLayout;
      ConstraintLayout threeTriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeTriesLayout == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.txtFiveTries;
      TextView txtFiveTries = ViewBindings.findChildViewById(rootView, id);
      if (txtFiveTries == null) {
        break missingId;
      }

      id = R.id.txtFourTries;
      TextView txtFourTries = ViewBindings.findChildViewById(rootView, id);
      if (txtFourTries == null) {
        break missingId;
      }

      id = R.id.txtLockOutPara;
      TextView txtLockOutPara = ViewBindings.findChildViewById(rootView, id);
      if (txtLockOutPara == null) {
        break missingId;
      }

      id = R.id.txtLockoutTries;
      TextView txtLockoutTries = ViewBindings.findChildViewById(rootView, id);
      if (txtLockoutTries == null) {
        break missingId;
      }

      id = R.id.txtNever;
      TextView txtNever = ViewBindings.findChildViewById(rootView, id);
      if (txtNever == null) {
        break missingId;
      }

      id = R.id.txtThreeTries;
      TextView txtThreeTries = ViewBindings.findChildViewById(rootView, id);
      if (txtThreeTries == null) {
        break missingId;
      }

      // Casts rootView without a check. A layout whose root is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityLockoutBinding((ConstraintLayout) rootView, backLayout, btnFiveTries,
          btnFourTries, btnNever, btnThreeTries, divider1Lockout, divider2Lockout, divider3Lockout,
          fiveTriesLayout, fourTriesLayout, imgBack, layoutParent, lockOutLayout, neverLayout,
          threeTriesLayout, tvHeading, txtFiveTries, txtFourTries, txtLockOutPara, txtLockoutTries,
          txtNever, txtThreeTries);
    }
    // Reachable only through a break, with id holding the failed lookup; getResourceName turns it
    // into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so code that wants to handle a binding failure
    // must catch that type. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
