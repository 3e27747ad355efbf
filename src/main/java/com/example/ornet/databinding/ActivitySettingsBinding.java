/*
 * Binds the settings layout to typed view references: the inflate overloads turn the layout
 * resource into a view tree, and bind walks that tree, looking up every required child id in a
 * fixed order before handing the results to the constructor. Control runs one way:
 * inflate(inflater) calls inflate(inflater, parent, attach), which calls bind, which calls the
 * constructor. bind can also be called on a tree inflated elsewhere. The first id that yields no
 * view ends the lookups and becomes a NullPointerException naming that id, so bind never returns a
 * partly filled binding. Each instance holds only final references set once and shares no other
 * state.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ornet.torbrowser.R;

/**
 * Keeps one final public field per required view plus the root, so callers read views directly
 * instead of calling findViewById. The field set must stay in step with the lookups in bind and
 * with the constructor: a final field with no constructor assignment will not compile.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Holds the same object bind received, narrowed to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The only MaterialButton in the binding; bind fails with a ClassCastException if the view under
   * this id is of a class that is not a MaterialButton.
   */
  @NonNull
  public final MaterialButton btnRedeemYourFreeTrial;

  @NonNull
  public final ConstraintLayout clAboutUs;

  @NonNull
  public final ConstraintLayout clAppearance;

  @NonNull
  public final ConstraintLayout clGeneral;

  @NonNull
  public final ConstraintLayout clHelpAndTroubleshoot;

  @NonNull
  public final ConstraintLayout clLogOut;

  @NonNull
  public final ConstraintLayout clPrivacyAndSecurity;

  @NonNull
  public final ConstraintLayout clShareTorBrowser;

  @NonNull
  public final ConstraintLayout clSignIn;

  /**
   * Dividers are typed as plain View, so their lookups accept a view of any class, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider6;

  @NonNull
  public final View dividerClGeneral;

  @NonNull
  public final View dividerClHelpAndTroubleshoot;

  @NonNull
  public final View dividerClShareTorBrowser;

  /**
   * The only FrameLayout reference here; like every field, it is non-null whenever the binding
   * came from bind.
   */
  @NonNull
  public final FrameLayout flSignIn;

  @NonNull
  public final ImageView icAboutUs;

  @NonNull
  public final ImageView icAppearance;

  @NonNull
  public final ImageView icGeneral;

  @NonNull
  public final ImageView icHelpAndTroubleshoot;

  @NonNull
  public final ImageView icPrivacyPolicy;

  @NonNull
  public final ImageView icShareTorBrowser;

  @NonNull
  public final ImageView icShareTorBrowserArrow;

  @NonNull
  public final ImageView icSignIn;

  @NonNull
  public final ImageView icSignInArrow;

  @NonNull
  public final ImageView icSignOut;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final ImageView imgRestore;

  @NonNull
  public final ConstraintLayout layoutAbout;

  @NonNull
  public final ConstraintLayout layoutPreferences;

  @NonNull
  public final LinearLayout ll;

  /**
   * The one ProgressBar among the bound views; the binding only exposes it and sets no visibility
   * or progress itself.
   */
  @NonNull
  public final ProgressBar logoutLoader;

  @NonNull
  public final ConstraintLayout mainPremiumCardLayout;

  @NonNull
  public final ConstraintLayout nonProMainLayout;

  @NonNull
  public final ConstraintLayout proLayout;

  @NonNull
  public final ConstraintLayout subNonProLayout;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvAccountStatus;

  @NonNull
  public final TextView tvAppearance;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvHelpAndTroubleshoot;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvOrnetVersion;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvShareTorBrowser;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtFreeTrial;

  @NonNull
  public final TextView txtOrnetPlus;

  @NonNull
  public final TextView txtPreference;

  @NonNull
  public final TextView txtRestore;

  @NonNull
  public final TextView txtStrongerApp;

  @NonNull
  public final TextView txtSubscription;

  public ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnRedeemYourFreeTrial, @NonNull ConstraintLayout clAboutUs,
      @NonNull ConstraintLayout clAppearance, @NonNull ConstraintLayout clGeneral,
      @NonNull ConstraintLayout clHelpAndTroubleshoot, @NonNull ConstraintLayout clLogOut,
      @NonNull ConstraintLayout clPrivacyAndSecurity, @NonNull ConstraintLayout clShareTorBrowser,
      @NonNull ConstraintLayout clSignIn, @NonNull View divider2, @NonNull View divider6,
      @NonNull View dividerClGeneral, @NonNull View dividerClHelpAndTroubleshoot,
      @NonNull View dividerClShareTorBrowser, @NonNull FrameLayout flSignIn,
      @NonNull ImageView icAboutUs, @NonNull ImageView icAppearance, @NonNull ImageView icGeneral,
      @NonNull ImageView icHelpAndTroubleshoot, @NonNull ImageView icPrivacyPolicy,
      @NonNull ImageView icShareTorBrowser, @NonNull ImageView icShareTorBrowserArrow,
      @NonNull ImageView icSignIn, @NonNull ImageView icSignInArrow, @NonNull ImageView icSignOut,
      @NonNull ImageView imageView25, @NonNull ImageView imageView26,
      @NonNull ImageView imageView27, @NonNull ImageView imgRestore,
      @NonNull ConstraintLayout layoutAbout, @NonNull ConstraintLayout layoutPreferences,
      @NonNull LinearLayout ll, @NonNull ProgressBar logoutLoader,
      @NonNull ConstraintLayout mainPremiumCardLayout, @NonNull ConstraintLayout nonProMainLayout,
      @NonNull ConstraintLayout proLayout, @NonNull ConstraintLayout subNonProLayout,
      @NonNull TextView textView34, @NonNull TextView textView36, @NonNull TextView textView37,
      @NonNull TextView textView38, @NonNull TextView textView39, @NonNull TextView tvAboutUs,
      @NonNull TextView tvAccountStatus, @NonNull TextView tvAppearance,
      @NonNull TextView tvEmail, @NonNull TextView tvGeneral, @NonNull TextView tvHeading,
      @NonNull TextView tvHelpAndTroubleshoot, @NonNull TextView tvLogout,
      @NonNull TextView tvOrnetVersion, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvShareTorBrowser, @NonNull TextView tvSignIn, @NonNull TextView txtAbout,
      @NonNull TextView txtFreeTrial, @NonNull TextView txtOrnetPlus,
      @NonNull TextView txtPreference, @NonNull TextView txtRestore,
      @NonNull TextView txtStrongerApp, @NonNull TextView txtSubscription) {
    // The order of these assignments carries no meaning; each final field just needs exactly one
    // assignment.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRedeemYourFreeTrial = btnRedeemYourFreeTrial;
    this.clAboutUs = clAboutUs;
    this.clAppearance = clAppearance;
    this.clGeneral = clGeneral;
    this.clHelpAndTroubleshoot = clHelpAndTroubleshoot;
    this.clLogOut = clLogOut;
    this.clPrivacyAndSecurity = clPrivacyAndSecurity;
    this.clShareTorBrowser = clShareTorBrowser;
    this.clSignIn = clSignIn;
    this.divider2 = divider2;
    this.divider6 = divider6;
    this.dividerClGeneral = dividerClGeneral;
    this.dividerClHelpAndTroubleshoot = dividerClHelpAndTroubleshoot;
    this.dividerClShareTorBrowser = dividerClShareTorBrowser;
    this.flSignIn = flSignIn;
    this.icAboutUs = icAboutUs;
    this.icAppearance = icAppearance;
    this.icGeneral = icGeneral;
    this.icHelpAndTroubleshoot = icHelpAndTroubleshoot;
    this.icPrivacyPolicy = icPrivacyPolicy;
    this.icShareTorBrowser = icShareTorBrowser;
    this.icShareTorBrowserArrow = icShareTorBrowserArrow;
    this.icSignIn = icSignIn;
    this.icSignInArrow = icSignInArrow;
    this.icSignOut = icSignOut;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView27 = imageView27;
    this.imgRestore = imgRestore;
    this.layoutAbout = layoutAbout;
    this.layoutPreferences = layoutPreferences;
    this.ll = ll;
    this.logoutLoader = logoutLoader;
    this.mainPremiumCardLayout = mainPremiumCardLayout;
    this.nonProMainLayout = nonProMainLayout;
    this.proLayout = proLayout;
    this.subNonProLayout = subNonProLayout;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.textView38 = textView38;
    this.textView39 = textView39;
    this.tvAboutUs = tvAboutUs;
    this.tvAccountStatus = tvAccountStatus;
    this.tvAppearance = tvAppearance;
    this.tvEmail = tvEmail;
    this.tvGeneral = tvGeneral;
    this.tvHeading = tvHeading;
    this.tvHelpAndTroubleshoot = tvHelpAndTroubleshoot;
    this.tvLogout = tvLogout;
    this.tvOrnetVersion = tvOrnetVersion;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvShareTorBrowser = tvShareTorBrowser;
    this.tvSignIn = tvSignIn;
    this.txtAbout = txtAbout;
    this.txtFreeTrial = txtFreeTrial;
    this.txtOrnetPlus = txtOrnetPlus;
    this.txtPreference = txtPreference;
    this.txtRestore = txtRestore;
    this.txtStrongerApp = txtStrongerApp;
    this.txtSubscription = txtSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root to satisfy the ViewBinding contract; no new view is created per
    // call.
    return rootView;
  }

  /**
   * Inflates with no parent, and LayoutInflater ignores the layout params on the layout's root
   * element when the parent is null, so the root's size comes from whatever it is later added to.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the call returns the layout's own root rather than the
    // parent, which is the tree bind needs to search. Attaching, when asked for, is done by hand
    // below, and a non-null parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Precondition: passing attachToParent as true requires a non-null parent, since parent is
    // dereferenced on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception thrown by bind, after the tree has already
    // been built and possibly added to the parent.
    return bind(root);
  }

  /**
   * Accepts a tree from any source, as long as its root is a ConstraintLayout and it contains
   * every required id. Lookups stop at the first miss, so only that one id is reported even when
   * several are absent.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // This labeled block works as a forward jump: the return at its end is the only exit on
    // success, and every break lands on the error path below with id still holding the failing
    // lookup. For example, if btnClose is found but btnRedeemYourFreeTrial is not, the break
    // leaves id equal to R.id.btnRedeemYourFreeTrial, and the message names that entry.
    missingId: {
      id = R.id.btnClose;
      // A null result is the only signal of a miss. The generic result is cast to the local's
      // type, so a view of the wrong class fails here with ClassCastException instead of reaching
      // the missing-id report.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A lookup runs only once every earlier one has succeeded, so the first miss skips the work
      // for all later ids.
      id = R.id.btnRedeemYourFreeTrial;
      MaterialButton btnRedeemYourFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemYourFreeTrial == null) {
        break missingId;
      }

      // The row containers follow, and each is required, so a layout that drops any one of these
      // rows makes bind throw rather than return a binding without it.
      id = R.id.clAboutUs;
      ConstraintLayout clAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (clAboutUs == null) {
        break missingId;
      }

      id = R.id.clAppearance;
      ConstraintLayout clAppearance = ViewBindings.findChildViewById(rootView, id);
      if (clAppearance == null) {
        break missingId;
      }

      id = R.id.clGeneral;
      ConstraintLayout clGeneral = ViewBindings.findChildViewById(rootView, id);
      if (clGeneral == null) {
        break missingId;
      }

      id = R.id.clHelpAndTroubleshoot;
      ConstraintLayout clHelpAndTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (clHelpAndTroubleshoot == null) {
        break missingId;
      }

      id = R.id.clLogOut;
      ConstraintLayout clLogOut = ViewBindings.findChildViewById(rootView, id);
      if (clLogOut == null) {
        break missingId;
      }

      id = R.id.clPrivacyAndSecurity;
      ConstraintLayout clPrivacyAndSecurity = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAndSecurity == null) {
        break missingId;
      }

      id = R.id.clShareTorBrowser;
      ConstraintLayout clShareTorBrowser = ViewBindings.findChildViewById(rootView, id);
      if (clShareTorBrowser == null) {
        break missingId;
      }

      id = R.id.clSignIn;
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      // Divider lookups assign to plain View, so any widget carrying these ids passes.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.dividerClGeneral;
      View dividerClGeneral = ViewBindings.findChildViewById(rootView, id);
      if (dividerClGeneral == null) {
        break missingId;
      }

      id = R.id.dividerClHelpAndTroubleshoot;
      View dividerClHelpAndTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (dividerClHelpAndTroubleshoot == null) {
        break missingId;
      }

      id = R.id.dividerClShareTorBrowser;
      View dividerClShareTorBrowser = ViewBindings.findChildViewById(rootView, id);
      if (dividerClShareTorBrowser == null) {
        break missingId;
      }

      // Lookups follow alphabetical order of the id names, which decides which id is reported
      // first when several are missing.
      id = R.id.flSignIn;
      FrameLayout flSignIn = ViewBindings.findChildViewById(rootView, id);
      if (flSignIn == null) {
        break missingId;
      }

      id = R.id.icAboutUs;
      ImageView icAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (icAboutUs == null) {
        break missingId;
      }

      id = R.id.icAppearance;
      ImageView icAppearance = ViewBindings.findChildViewById(rootView, id);
      if (icAppearance == null) {
        break missingId;
      }

      id = R.id.icGeneral;
      ImageView icGeneral = ViewBindings.findChildViewById(rootView, id);
      if (icGeneral == null) {
        break missingId;
      }

      id = R.id.icHelpAndTroubleshoot;
      ImageView icHelpAndTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (icHelpAndTroubleshoot == null) {
        break missingId;
      }

      id = R.id.icPrivacyPolicy;
      ImageView icPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (icPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.icShareTorBrowser;
      ImageView icShareTorBrowser = ViewBindings.findChildViewById(rootView, id);
      if (icShareTorBrowser == null) {
        break missingId;
      }

      id = R.id.icShareTorBrowserArrow;
      ImageView icShareTorBrowserArrow = ViewBindings.findChildViewById(rootView, id);
      if (icShareTorBrowserArrow == null) {
        break missingId;
      }

      id = R.id.icSignIn;
      ImageView icSignIn = ViewBindings.findChildViewById(rootView, id);
      if (icSignIn == null) {
        break missingId;
      }

      id = R.id.icSignInArrow;
      ImageView icSignInArrow = ViewBindings.findChildViewById(rootView, id);
      if (icSignInArrow == null) {
        break missingId;
      }

      id = R.id.icSignOut;
      ImageView icSignOut = ViewBindings.findChildViewById(rootView, id);
      if (icSignOut == null) {
        break missingId;
      }

      // Numbered ids are looked up under the exact names they carry; renaming one in the layout
      // must be matched here, in the field and in the constructor.
      id = R.id.imageView25;
      ImageView imageView25 = ViewBindings.findChildViewById(rootView, id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = ViewBindings.findChildViewById(rootView, id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = ViewBindings.findChildViewById(rootView, id);
      if (imageView27 == null) {
        break missingId;
      }

      id = R.id.imgRestore;
      ImageView imgRestore = ViewBindings.findChildViewById(rootView, id);
      if (imgRestore == null) {
        break missingId;
      }

      id = R.id.layoutAbout;
      ConstraintLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layoutPreferences;
      ConstraintLayout layoutPreferences = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreferences == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // A missing logoutLoader fails bind like any other id; this binding has no optional views,
      // since each lookup ends in the same break.
      id = R.id.logoutLoader;
      ProgressBar logoutLoader = ViewBindings.findChildViewById(rootView, id);
      if (logoutLoader == null) {
        break missingId;
      }

      // The premium card and the pro and non-pro containers are all required at once, so every one
      // of them must be present in the tree together; the binding exposes all of them and chooses
      // none.
      id = R.id.mainPremiumCardLayout;
      ConstraintLayout mainPremiumCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPremiumCardLayout == null) {
        break missingId;
      }

      id = R.id.nonProMainLayout;
      ConstraintLayout nonProMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (nonProMainLayout == null) {
        break missingId;
      }

      id = R.id.proLayout;
      ConstraintLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      id = R.id.subNonProLayout;
      ConstraintLayout subNonProLayout = ViewBindings.findChildViewById(rootView, id);
      if (subNonProLayout == null) {
        break missingId;
      }

      // Only the numbered TextView ids listed here are required; any other TextView in the layout
      // is left unbound and does not affect the result.
      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView39;
      TextView textView39 = ViewBindings.findChildViewById(rootView, id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.tvAboutUs;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.tvAppearance;
      TextView tvAppearance = ViewBindings.findChildViewById(rootView, id);
      if (tvAppearance == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvGeneral;
      TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvHelpAndTroubleshoot;
      TextView tvHelpAndTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpAndTroubleshoot == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Text views are only located, never given text here; filling them is left to the code that
      // holds the binding.
      id = R.id.tvOrnetVersion;
      TextView tvOrnetVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOrnetVersion == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvShareTorBrowser;
      TextView tvShareTorBrowser = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTorBrowser == null) {
        break missingId;
      }

      id = R.id.tvSignIn;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // The txt ids are bound the same way as the tv ids; the two prefixes make no difference to
      // lookup or type.
      id = R.id.txtAbout;
      TextView txtAbout = ViewBindings.findChildViewById(rootView, id);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txtFreeTrial;
      TextView txtFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeTrial == null) {
        break missingId;
      }

      id = R.id.txtOrnetPlus;
      TextView txtOrnetPlus = ViewBindings.findChildViewById(rootView, id);
      if (txtOrnetPlus == null) {
        break missingId;
      }

      id = R.id.txtPreference;
      TextView txtPreference = ViewBindings.findChildViewById(rootView, id);
      if (txtPreference == null) {
        break missingId;
      }

      id = R.id.txtRestore;
      TextView txtRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtRestore == null) {
        break missingId;
      }

      id = R.id.txtStrongerApp;
      TextView txtStrongerApp = ViewBindings.findChildViewById(rootView, id);
      if (txtStrongerApp == null) {
        break missingId;
      }

      // Last lookup; once it succeeds every local is non-null and control falls through to the
      // return.
      id = R.id.txtSubscription;
      TextView txtSubscription = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscription == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after all lookups pass, so a tree
      // with the right ids but another root class gets through every check and then throws
      // ClassCastException here. Argument order must match the constructor's parameter list
      // exactly.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnClose,
          btnRedeemYourFreeTrial, clAboutUs, clAppearance, clGeneral, clHelpAndTroubleshoot,
          clLogOut, clPrivacyAndSecurity, clShareTorBrowser, clSignIn, divider2, divider6,
          dividerClGeneral, dividerClHelpAndTroubleshoot, dividerClShareTorBrowser, flSignIn,
          icAboutUs, icAppearance, icGeneral, icHelpAndTroubleshoot, icPrivacyPolicy,
          icShareTorBrowser, icShareTorBrowserArrow, icSignIn, icSignInArrow, icSignOut,
          imageView25, imageView26, imageView27, imgRestore, layoutAbout, layoutPreferences, ll,
          logoutLoader, mainPremiumCardLayout, nonProMainLayout, proLayout, subNonProLayout,
          textView34, textView36, textView37, textView38, textView39, tvAboutUs, tvAccountStatus,
          tvAppearance, tvEmail, tvGeneral, tvHeading, tvHelpAndTroubleshoot, tvLogout,
          tvOrnetVersion, tvPrivacyPolicy, tvShareTorBrowser, tvSignIn, txtAbout, txtFreeTrial,
          txtOrnetPlus, txtPreference, txtRestore, txtStrongerApp, txtSubscription);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form of the
    // failing id, for example a name ending in id/tvEmail when that lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown as a NullPointerException to match the null lookup result; its
    // message is the fixed prefix followed by that resource name, and no binding is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
