/*
 * Binds one inflated layout to typed fields: the root ConstraintLayout and twenty-two descendant
 * views found by ID. These descendants are containers, image buttons, plain dividers and text
 * views. Control runs from either inflate overload through the layout inflater into bind, which
 * resolves every ID before calling the constructor. If any ID has no match, bind throws and no
 * instance is created. The resulting object only holds final references; reading and changing the
 * views is left to callers.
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

public final class ActivityLockoutDurationBinding implements ViewBinding {
  /**
   * Root of the tree, the exact view given to bind and returned by getRoot; it is the only field
   * not found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final AppCompatImageView btnNever;

  @NonNull
  public final AppCompatImageView btnOneTwentySec;

  @NonNull
  public final AppCompatImageView btnSixtySec;

  @NonNull
  public final AppCompatImageView btnThirtySec;

  /**
   * Typed as plain View, so bind accepts any view class with these divider IDs.
   */
  @NonNull
  public final View divider1LockoutDuration;

  @NonNull
  public final View divider2LockoutDuration;

  @NonNull
  public final View divider3LockoutDuration;

  /**
   * ImageView also accepts subclasses such as AppCompatImageView, so the layout may use either
   * class for this ID.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final ConstraintLayout lockOutDurationLayout;

  @NonNull
  public final ConstraintLayout neverLayout;

  @NonNull
  public final ConstraintLayout oneTwentySecLayout;

  @NonNull
  public final ConstraintLayout sixtySecLayout;

  @NonNull
  public final ConstraintLayout thirtySecLayout;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView txtLockOutDurationPara;

  @NonNull
  public final TextView txtLockoutTries;

  @NonNull
  public final TextView txtNever;

  @NonNull
  public final TextView txtOneTwentySec;

  @NonNull
  public final TextView txtSixtySec;

  @NonNull
  public final TextView txtThirtySec;

  /**
   * Assigns every reference unchanged; only the NonNull annotations express the requirement that
   * none is null. bind satisfies it by checking each lookup first.
   */
  public ActivityLockoutDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLayout, @NonNull AppCompatImageView btnNever,
      @NonNull AppCompatImageView btnOneTwentySec, @NonNull AppCompatImageView btnSixtySec,
      @NonNull AppCompatImageView btnThirtySec, @NonNull View divider1LockoutDuration,
      @NonNull View divider2LockoutDuration, @NonNull View divider3LockoutDuration,
      @NonNull ImageView imgBack, @NonNull ConstraintLayout layoutParent,
      @NonNull ConstraintLayout lockOutDurationLayout, @NonNull ConstraintLayout neverLayout,
      @NonNull ConstraintLayout oneTwentySecLayout, @NonNull ConstraintLayout sixtySecLayout,
      @NonNull ConstraintLayout thirtySecLayout, @NonNull TextView tvHeading,
      @NonNull TextView txtLockOutDurationPara, @NonNull TextView txtLockoutTries,
      @NonNull TextView txtNever, @NonNull TextView txtOneTwentySec, @NonNull TextView txtSixtySec,
      @NonNull TextView txtThirtySec) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnNever = btnNever;
    this.btnOneTwentySec = btnOneTwentySec;
    this.btnSixtySec = btnSixtySec;
    this.btnThirtySec = btnThirtySec;
    this.divider1LockoutDuration = divider1LockoutDuration;
    this.divider2LockoutDuration = divider2LockoutDuration;
    this.divider3LockoutDuration = divider3LockoutDuration;
    this.imgBack = imgBack;
    this.layoutParent = layoutParent;
    this.lockOutDurationLayout = lockOutDurationLayout;
    this.neverLayout = neverLayout;
    this.oneTwentySecLayout = oneTwentySecLayout;
    this.sixtySecLayout = sixtySecLayout;
    this.thirtySecLayout = thirtySecLayout;
    this.tvHeading = tvHeading;
    this.txtLockOutDurationPara = txtLockOutDurationPara;
    this.txtLockoutTries = txtLockoutTries;
    this.txtNever = txtNever;
    this.txtOneTwentySec = txtOneTwentySec;
    this.txtSixtySec = txtSixtySec;
    this.txtThirtySec = txtThirtySec;
  }

  /**
   * Returns the root narrowed to ConstraintLayout, which still satisfies the ViewBinding contract
   * that expects a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attachment. The root
   * then gets no layout parameters from a container until it is added to one.
   */
  @NonNull
  public static ActivityLockoutDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockoutDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when parent is given, so the parent only supplies layout
    // parameters and the add happens below.
    View root = inflater.inflate(R.layout.activity_lockout_duration, parent, false);
    // Requires a non-null parent whenever attachToParent is true. The add happens before bind, so
    // a failed lookup leaves the inflated root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the IDs one by one in a fixed order and gives up at the first miss. For example, with
   * both btnSixtySec and txtSixtySec absent, only btnSixtySec is reported, because it is looked up
   * earlier.
   */
  @NonNull
  public static ActivityLockoutDurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.backLayout;
      // Assigning the result to ConstraintLayout inserts a cast. A view of another class under
      // this ID raises ClassCastException rather than the missing-view error.
      ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btnNever;
      AppCompatImageView btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btnOneTwentySec;
      AppCompatImageView btnOneTwentySec = ViewBindings.findChildViewById(rootView, id);
      if (btnOneTwentySec == null) {
        break missingId;
      }

      id = R.id.btnSixtySec;
      AppCompatImageView btnSixtySec = ViewBindings.findChildViewById(rootView, id);
      if (btnSixtySec == null) {
        break missingId;
      }

      id = R.id.btnThirtySec;
      AppCompatImageView btnThirtySec = ViewBindings.findChildViewById(rootView, id);
      if (btnThirtySec == null) {
        break missingId;
      }

      id = R.id.divider1LockoutDuration;
      View divider1LockoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (divider1LockoutDuration == null) {
        break missingId;
      }

      id = R.id.divider2LockoutDuration;
      View divider2LockoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (divider2LockoutDuration == null) {
        break missingId;
      }

      id = R.id.divider3LockoutDuration;
      View divider3LockoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (divider3LockoutDuration == null) {
        break missingId;
      }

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

      id = R.id.lockOutDurationLayout;
      ConstraintLayout lockOutDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockOutDurationLayout == null) {
        break missingId;
      }

      id = R.id.neverLayout;
      ConstraintLayout neverLayout = ViewBindings.findChildViewById(rootView, id);
      if (neverLayout == null) {
        break missingId;
      }

      id = R.id.oneTwentySecLayout;
      ConstraintLayout oneTwentySecLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneTwentySecLayout == null) {
        break missingId;
      }

      id = R.id.sixtySecLayout;
      ConstraintLayout sixtySecLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixtySecLayout == null) {
        break missingId;
      }

      id = R.id.thirtySecLayout;
      ConstraintLayout thirtySecLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirtySecLayout == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // Text views are looked up after all containers and buttons, so a missing text view is
      // reported only when every earlier ID was found.
      id = R.id.txtLockOutDurationPara;
      TextView txtLockOutDurationPara = ViewBindings.findChildViewById(rootView, id);
      if (txtLockOutDurationPara == null) {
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

      id = R.id.txtOneTwentySec;
      TextView txtOneTwentySec = ViewBindings.findChildViewById(rootView, id);
      if (txtOneTwentySec == null) {
        break missingId;
      }

      id = R.id.txtSixtySec;
      TextView txtSixtySec = ViewBindings.findChildViewById(rootView, id);
      if (txtSixtySec == null) {
        break missingId;
      }

      id = R.id.txtThirtySec;
      TextView txtThirtySec = ViewBindings.findChildViewById(rootView, id);
      if (txtThirtySec == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds. A non-ConstraintLayout root fails with
      // ClassCastException here instead of the missing-view message.
      return new ActivityLockoutDurationBinding((ConstraintLayout) rootView, backLayout, btnNever,
          btnOneTwentySec, btnSixtySec, btnThirtySec, divider1LockoutDuration,
          divider2LockoutDuration, divider3LockoutDuration, imgBack, layoutParent,
          lockOutDurationLayout, neverLayout, oneTwentySecLayout, sixtySecLayout, thirtySecLayout,
          tvHeading, txtLockOutDurationPara, txtLockoutTries, txtNever, txtOneTwentySec,
          txtSixtySec, txtThirtySec);
    }
    // Reached solely via a break, with id set to the lookup that failed; getResourceName gives its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failures are thrown as NullPointerException carrying the fixed prefix plus that name;
    // callers handling a bad layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
