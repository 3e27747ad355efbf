/*
 * Gives typed access to the preview_bottom_sheet views: globe, image, cancel and share icons, a
 * progress bar, a title and a top bar, all under a ConstraintLayout root. inflate builds the tree
 * and passes it to bind. bind resolves seven IDs one by one and constructs the holder only if
 * every one exists. Any gap throws before an instance is made, so all fields are always non-null.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.R;

public final class PreviewBottomSheetBinding implements ViewBinding {
  /**
   * Not looked up by ID: bind casts the view it receives, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView globe;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Found by its own ID like every other child, so it is always a separate object from rootView.
   */
  @NonNull
  public final LinearLayout topBar;

  public PreviewBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView globe,
      @NonNull ImageView image, @NonNull ImageView ivCancel, @NonNull ImageView ivShare,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.globe = globe;
    this.image = image;
    this.ivCancel = ivCancel;
    this.ivShare = ivShare;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Lets the inflater use parent for layout params, then attaches only when asked. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.preview_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so the failure path names the right view.
    int id;
    missingId: {
      // The order is fixed: globe, image, ivCancel, ivShare, progressBar, titleText, topBar. If
      // both ivShare and topBar are missing, the error names ivShare.
      id = R.id.globe;
      ImageView globe = ViewBindings.findChildViewById(rootView, id);
      if (globe == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A wrong root type still fails here with
      // ClassCastException.
      return new PreviewBottomSheetBinding((ConstraintLayout) rootView, globe, image, ivCancel,
          ivShare, progressBar, titleText, topBar);
    }
    // Converts the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
