/*
 * Keeps direct references to the views of the activity_custom_bridges layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind. bind looks up each required
 * child by id and throws as soon as one is missing, so a returned binding has every field
 * non-null.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ornet.torbrowser.R;

public final class ActivityCustomBridgesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btCopyUrl;

  @NonNull
  public final MaterialButton btEmail;

  @NonNull
  public final MaterialButton btScanQr;

  @NonNull
  public final MaterialButton btShareQr;

  @NonNull
  public final MaterialButton btnRequestFromWeb;

  @NonNull
  public final EditText etPastedBridges;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ivBackContainer;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView webText;

  /**
   * Only stores the given views; the lookups and checks happen in bind.
   */
  public ActivityCustomBridgesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btCopyUrl, @NonNull MaterialButton btEmail,
      @NonNull MaterialButton btScanQr, @NonNull MaterialButton btShareQr,
      @NonNull MaterialButton btnRequestFromWeb, @NonNull EditText etPastedBridges,
      @NonNull ImageView ivBack, @NonNull LinearLayout ivBackContainer, @NonNull TextView textView24,
      @NonNull TextView tvConnect, @NonNull TextView tvDescription, @NonNull TextView webText) {
    this.rootView = rootView;
    this.btCopyUrl = btCopyUrl;
    this.btEmail = btEmail;
    this.btScanQr = btScanQr;
    this.btShareQr = btShareQr;
    this.btnRequestFromWeb = btnRequestFromWeb;
    this.etPastedBridges = etPastedBridges;
    this.ivBack = ivBack;
    this.ivBackContainer = ivBackContainer;
    this.textView24 = textView24;
    this.tvConnect = tvConnect;
    this.tvDescription = tvDescription;
    this.webText = webText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root view is returned unattached.
   */
  @NonNull
  public static ActivityCustomBridgesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to the parent itself only when
   * attachToParent is true. In that case parent must be non-null or addView fails; a null parent
   * with false is fine.
   */
  @NonNull
  public static ActivityCustomBridgesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_bridges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomBridgesBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so when the labeled block is left early the
    // message names the view that was not found.
    int id;
    // Each failed lookup breaks out of missingId to the throw below; reaching the end of the block
    // means all twelve children were found.
    missingId: {
      id = R.id.btCopyUrl;
      ImageView btCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (btCopyUrl == null) {
        break missingId;
      }

      id = R.id.btEmail;
      MaterialButton btEmail = ViewBindings.findChildViewById(rootView, id);
      if (btEmail == null) {
        break missingId;
      }

      id = R.id.btScanQr;
      MaterialButton btScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btScanQr == null) {
        break missingId;
      }

      id = R.id.btShareQr;
      MaterialButton btShareQr = ViewBindings.findChildViewById(rootView, id);
      if (btShareQr == null) {
        break missingId;
      }

      id = R.id.btnRequestFromWeb;
      MaterialButton btnRequestFromWeb = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestFromWeb == null) {
        break missingId;
      }

      id = R.id.etPastedBridges;
      EditText etPastedBridges = ViewBindings.findChildViewById(rootView, id);
      if (etPastedBridges == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackContainer;
      LinearLayout ivBackContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivBackContainer == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.webText;
      TextView webText = ViewBindings.findChildViewById(rootView, id);
      if (webText == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ActivityCustomBridgesBinding((LinearLayout) rootView, btCopyUrl, btEmail, btScanQr,
          btShareQr, btnRequestFromWeb, etPastedBridges, ivBack, ivBackContainer, textView24,
          tvConnect, tvDescription, webText);
    }
    // Reached only after a failed lookup; getResourceName gives the full resource name of the
    // missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
