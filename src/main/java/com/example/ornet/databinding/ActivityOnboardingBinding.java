/*
 * Holds typed references to the views of the onboarding layout, so callers can reach them without
 * doing their own lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds each required child by id and, only if all nine are present, passes them with the
 * root to the constructor. Otherwise the first absent one ends in a NullPointerException naming
 * its id. Every field is final and set once.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ornet.torbrowser.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * bind casts whatever view it is given to ConstraintLayout, so a root of another class fails
   * with ClassCastException.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout belowLayout;

  @NonNull public final MaterialButton btnContinue;

  @NonNull public final LottieAnimationView lottieAnimationView;

  @NonNull public final ConstraintLayout mainLayout;

  @NonNull public final TextView txtDetails;

  @NonNull public final TextView txtHeading;

  @NonNull public final TextView txtSkip;

  @NonNull public final ConstraintLayout upperLayout;

  @NonNull public final ViewPager2 viewPager;

  public ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout belowLayout, @NonNull MaterialButton btnContinue,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView txtDetails, @NonNull TextView txtHeading, @NonNull TextView txtSkip,
      @NonNull ConstraintLayout upperLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.belowLayout = belowLayout;
    this.btnContinue = btnContinue;
    this.lottieAnimationView = lottieAnimationView;
    this.mainLayout = mainLayout;
    this.txtDetails = txtDetails;
    this.txtHeading = txtHeading;
    this.txtSkip = txtSkip;
    this.upperLayout = upperLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root rather than
    // parent, which is what bind needs. Attaching is done separately below. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.belowLayout;
      // Lookups stop at the first failure. If both btnContinue and viewPager are absent,
      // belowLayout is found, then the break at btnContinue leaves id as R.id.btnContinue, and
      // only that name reaches the message.
      ConstraintLayout belowLayout = ViewBindings.findChildViewById(rootView, id);
      if (belowLayout == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.txtDetails;
      TextView txtDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = R.id.txtSkip;
      TextView txtSkip = ViewBindings.findChildViewById(rootView, id);
      if (txtSkip == null) {
        break missingId;
      }

      id = R.id.upperLayout;
      ConstraintLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The block ends here by return, so the throw below runs only after a break.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, belowLayout, btnContinue,
          lottieAnimationView, mainLayout, txtDetails, txtHeading, txtSkip, upperLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
