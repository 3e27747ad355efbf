/*
 * Creates and holds typed references to the views of the preference screen layout, whose root must
 * be a ScrollView. The two inflate methods build the view tree from R.layout.activity_preference
 * and pass its root to bind, and bind can also be called on a tree inflated elsewhere. bind looks
 * up every required child by its id in a fixed order, stops at the first one it cannot find, and
 * throws a NullPointerException naming that id's resource. When all lookups succeed, the
 * constructor stores the references in final fields, so an instance never changes after it is
 * built. The binding owns no views; it only points into the tree it was given.
 */
package com.example.ornet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ornet.torbrowser.R;

/**
 * Each public field points at one view in the bound tree, so callers read, change or listen to
 * those views through the fields. The class itself sets no text, state or listeners. getRoot
 * returns the top of the tree, which is the view the caller places on screen or attaches to a
 * parent.
 */
public final class ActivityPreferenceBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is set from the view passed to bind, cast to ScrollView only after
   * every child lookup has succeeded.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * The SwitchMaterial fields are toggle widgets. The binding only stores them, so their checked
   * state and change listeners are left entirely to the caller.
   */
  @NonNull
  public final SwitchMaterial btnFrequentVisited;

  @NonNull
  public final SwitchMaterial btnHistory;

  @NonNull
  public final SwitchMaterial btnJavaScript;

  @NonNull
  public final SwitchMaterial btnSearchSuggestion;

  @NonNull
  public final SwitchMaterial btnShowNews;

  @NonNull
  public final SwitchMaterial btnUserAgent;

  /**
   * ConstraintLayout fields hold container views from the layout. Their typed lookup in bind means
   * a view with the same id but another class fails with a ClassCastException rather than a null
   * result.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind accepts any
   * view class carrying this id.
   */
  @NonNull
  public final View dividerTabSecurity;

  @NonNull
  public final View frequentDivider;

  @NonNull
  public final ConstraintLayout frequentVisitedLayout;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final View homeDivider;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ImageView imgPasscode;

  @NonNull
  public final ImageView imgSearchEngine;

  @NonNull
  public final ImageView imgTab;

  @NonNull
  public final ConstraintLayout javaScriptLayout;

  @NonNull
  public final ConstraintLayout layoutParent;

  @NonNull
  public final ConstraintLayout newsLayout;

  /**
   * A TextView, so callers can change its text directly, unlike the View-typed divider fields.
   */
  @NonNull
  public final TextView passcode;

  @NonNull
  public final ConstraintLayout passcodeLayout;

  @NonNull
  public final ConstraintLayout searchEngineLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchSuggestionLayout;

  @NonNull
  public final ConstraintLayout tabSecurityLayout;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvUserAgent;

  @NonNull
  public final TextView tvUserAgentDesc;

  @NonNull
  public final TextView txtActiveContentPolicy;

  @NonNull
  public final TextView txtClearFrequentVisited;

  @NonNull
  public final TextView txtFrequentVisited;

  @NonNull
  public final TextView txtHistory;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtJavaScript;

  @NonNull
  public final TextView txtPasscode;

  @NonNull
  public final TextView txtSearch;

  @NonNull
  public final TextView txtSearchEngine;

  /**
   * Like every TextView field, this is a live reference: text set on it appears on screen at once,
   * because no copy is made.
   */
  @NonNull
  public final TextView txtSearchEngineName;

  @NonNull
  public final TextView txtSearchSuggestion;

  @NonNull
  public final TextView txtSecurity;

  @NonNull
  public final TextView txtShowNews;

  @NonNull
  public final TextView txtTab;

  @NonNull
  public final TextView txtTabSecurity;

  @NonNull
  public final TextView txtUserAgent;

  @NonNull
  public final ConstraintLayout userAgentLayout;

  /**
   * View-typed like the other divider fields, so it can be hidden or shown but exposes no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View viewBelowSearchEngine;

  @NonNull
  public final View viewBelowSearchSuggestion;

  /**
   * The constructor stores each argument as given. It performs no null checks beyond the
   * annotations, so bind is the path that guarantees every field is non-null. Many parameters
   * share a type, such as the TextView ones, so swapping two arguments still compiles but binds a
   * field to the wrong view. The argument order must match the order bind passes them in.
   */
  public ActivityPreferenceBinding(@NonNull ScrollView rootView, @NonNull ImageView btnClose,
      @NonNull SwitchMaterial btnFrequentVisited, @NonNull SwitchMaterial btnHistory,
      @NonNull SwitchMaterial btnJavaScript, @NonNull SwitchMaterial btnSearchSuggestion,
      @NonNull SwitchMaterial btnShowNews, @NonNull SwitchMaterial btnUserAgent,
      @NonNull ConstraintLayout constraintLayout2, @NonNull View dividerTabSecurity,
      @NonNull View frequentDivider, @NonNull ConstraintLayout frequentVisitedLayout,
      @NonNull ConstraintLayout historyLayout, @NonNull View homeDivider,
      @NonNull ConstraintLayout homeLayout, @NonNull ImageView imgPasscode,
      @NonNull ImageView imgSearchEngine, @NonNull ImageView imgTab,
      @NonNull ConstraintLayout javaScriptLayout, @NonNull ConstraintLayout layoutParent,
      @NonNull ConstraintLayout newsLayout, @NonNull TextView passcode,
      @NonNull ConstraintLayout passcodeLayout, @NonNull ConstraintLayout searchEngineLayout,
      @NonNull ConstraintLayout searchLayout, @NonNull ConstraintLayout searchSuggestionLayout,
      @NonNull ConstraintLayout tabSecurityLayout, @NonNull TextView tvHeading,
      @NonNull TextView tvUserAgent, @NonNull TextView tvUserAgentDesc,
      @NonNull TextView txtActiveContentPolicy, @NonNull TextView txtClearFrequentVisited,
      @NonNull TextView txtFrequentVisited, @NonNull TextView txtHistory, @NonNull TextView txtHome,
      @NonNull TextView txtJavaScript, @NonNull TextView txtPasscode, @NonNull TextView txtSearch,
      @NonNull TextView txtSearchEngine, @NonNull TextView txtSearchEngineName,
      @NonNull TextView txtSearchSuggestion, @NonNull TextView txtSecurity,
      @NonNull TextView txtShowNews, @NonNull TextView txtTab, @NonNull TextView txtTabSecurity,
      @NonNull TextView txtUserAgent, @NonNull ConstraintLayout userAgentLayout,
      @NonNull View viewBelowSearchEngine, @NonNull View viewBelowSearchSuggestion) {
    // Plain reference assignment: the binding and the view hierarchy share the same objects.
    // Anything done through a field acts on the displayed view, and the binding keeps those views
    // reachable for as long as it lives.
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFrequentVisited = btnFrequentVisited;
    this.btnHistory = btnHistory;
    this.btnJavaScript = btnJavaScript;
    this.btnSearchSuggestion = btnSearchSuggestion;
    this.btnShowNews = btnShowNews;
    this.btnUserAgent = btnUserAgent;
    this.constraintLayout2 = constraintLayout2;
    this.dividerTabSecurity = dividerTabSecurity;
    this.frequentDivider = frequentDivider;
    this.frequentVisitedLayout = frequentVisitedLayout;
    this.historyLayout = historyLayout;
    this.homeDivider = homeDivider;
    this.homeLayout = homeLayout;
    this.imgPasscode = imgPasscode;
    this.imgSearchEngine = imgSearchEngine;
    this.imgTab = imgTab;
    this.javaScriptLayout = javaScriptLayout;
    this.layoutParent = layoutParent;
    this.newsLayout = newsLayout;
    this.passcode = passcode;
    this.passcodeLayout = passcodeLayout;
    this.searchEngineLayout = searchEngineLayout;
    this.searchLayout = searchLayout;
    this.searchSuggestionLayout = searchSuggestionLayout;
    this.tabSecurityLayout = tabSecurityLayout;
    this.tvHeading = tvHeading;
    this.tvUserAgent = tvUserAgent;
    this.tvUserAgentDesc = tvUserAgentDesc;
    this.txtActiveContentPolicy = txtActiveContentPolicy;
    this.txtClearFrequentVisited = txtClearFrequentVisited;
    this.txtFrequentVisited = txtFrequentVisited;
    this.txtHistory = txtHistory;
    this.txtHome = txtHome;
    this.txtJavaScript = txtJavaScript;
    this.txtPasscode = txtPasscode;
    this.txtSearch = txtSearch;
    this.txtSearchEngine = txtSearchEngine;
    this.txtSearchEngineName = txtSearchEngineName;
    this.txtSearchSuggestion = txtSearchSuggestion;
    this.txtSecurity = txtSecurity;
    this.txtShowNews = txtShowNews;
    this.txtTab = txtTab;
    this.txtTabSecurity = txtTabSecurity;
    this.txtUserAgent = txtUserAgent;
    this.userAgentLayout = userAgentLayout;
    this.viewBelowSearchEngine = viewBelowSearchEngine;
    this.viewBelowSearchSuggestion = viewBelowSearchSuggestion;
  }

  /**
   * The return type narrows ViewBinding's View to ScrollView, so callers get scroll methods
   * without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false. The root is therefore inflated without
   * parent-derived LayoutParams and is not added to any ViewGroup.
   */
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly. With a null parent and true, the call fails with a NullPointerException after
   * inflation.
   */
  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. The parent is
    // still given so that the inflater can build LayoutParams for the root that suit that parent.
    // Attaching is then done separately below, so the value returned by inflate is always the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    // addView appends the root as the parent's last child. This happens before bind runs, so a
    // failed bind leaves the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as bind's NullPointerException, which propagates out of both
    // inflate methods.
    return bind(root);
  }

  /**
   * Requires the layout's root view, not an arbitrary child, since the result casts it to
   * ScrollView. Only the first absent id is reported. For example, if btnClose is found but
   * btnFrequentVisited is not, the block breaks with id equal to R.id.btnFrequentVisited and the
   * later ids are never looked up.
   */
  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id set, for the error below.
    int id;
    // The labeled block ends either in the return below or through a break. The code after the
    // block therefore runs only on failure, with id still holding the id that was not found.
    missingId: {
      // id is updated before each lookup rather than after, which is what lets a break report the
      // exact view that was missing.
      id = R.id.btnClose;
      // A null result means no view with this id exists under the root. The assignment to
      // ImageView also casts the result, so a view of another class with this id throws a
      // ClassCastException here instead of reaching the null check.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFrequentVisited;
      SwitchMaterial btnFrequentVisited = ViewBindings.findChildViewById(rootView, id);
      if (btnFrequentVisited == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      SwitchMaterial btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnJavaScript;
      SwitchMaterial btnJavaScript = ViewBindings.findChildViewById(rootView, id);
      if (btnJavaScript == null) {
        break missingId;
      }

      id = R.id.btnSearchSuggestion;
      SwitchMaterial btnSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchSuggestion == null) {
        break missingId;
      }

      id = R.id.btnShowNews;
      SwitchMaterial btnShowNews = ViewBindings.findChildViewById(rootView, id);
      if (btnShowNews == null) {
        break missingId;
      }

      id = R.id.btnUserAgent;
      SwitchMaterial btnUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAgent == null) {
        break missingId;
      }

      // The same pattern repeats for each id: set id, look it up, and break on null. Adding a
      // field means adding a step here and an argument in the constructor call, in matching
      // positions.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.dividerTabSecurity;
      // Looked up as plain View, so no class check applies. Only absence can fail this step.
      View dividerTabSecurity = ViewBindings.findChildViewById(rootView, id);
      if (dividerTabSecurity == null) {
        break missingId;
      }

      id = R.id.frequentDivider;
      View frequentDivider = ViewBindings.findChildViewById(rootView, id);
      if (frequentDivider == null) {
        break missingId;
      }

      id = R.id.frequentVisitedLayout;
      ConstraintLayout frequentVisitedLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequentVisitedLayout == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.homeDivider;
      View homeDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeDivider == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      ConstraintLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.imgPasscode;
      ImageView imgPasscode = ViewBindings.findChildViewById(rootView, id);
      if (imgPasscode == null) {
        break missingId;
      }

      id = R.id.imgSearchEngine;
      ImageView imgSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchEngine == null) {
        break missingId;
      }

      id = R.id.imgTab;
      ImageView imgTab = ViewBindings.findChildViewById(rootView, id);
      if (imgTab == null) {
        break missingId;
      }

      id = R.id.javaScriptLayout;
      ConstraintLayout javaScriptLayout = ViewBindings.findChildViewById(rootView, id);
      if (javaScriptLayout == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      ConstraintLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.newsLayout;
      ConstraintLayout newsLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsLayout == null) {
        break missingId;
      }

      // This id is bound to a TextView. Unlike the View-typed lookups, it fails on a class
      // mismatch as well as on absence.
      id = R.id.passcode;
      TextView passcode = ViewBindings.findChildViewById(rootView, id);
      if (passcode == null) {
        break missingId;
      }

      id = R.id.passcodeLayout;
      ConstraintLayout passcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeLayout == null) {
        break missingId;
      }

      id = R.id.searchEngineLayout;
      ConstraintLayout searchEngineLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEngineLayout == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchSuggestionLayout;
      ConstraintLayout searchSuggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionLayout == null) {
        break missingId;
      }

      id = R.id.tabSecurityLayout;
      ConstraintLayout tabSecurityLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabSecurityLayout == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvUserAgent;
      TextView tvUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgent == null) {
        break missingId;
      }

      id = R.id.tvUserAgentDesc;
      TextView tvUserAgentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgentDesc == null) {
        break missingId;
      }

      id = R.id.txtActiveContentPolicy;
      TextView txtActiveContentPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtActiveContentPolicy == null) {
        break missingId;
      }

      id = R.id.txtClearFrequentVisited;
      TextView txtClearFrequentVisited = ViewBindings.findChildViewById(rootView, id);
      if (txtClearFrequentVisited == null) {
        break missingId;
      }

      id = R.id.txtFrequentVisited;
      TextView txtFrequentVisited = ViewBindings.findChildViewById(rootView, id);
      if (txtFrequentVisited == null) {
        break missingId;
      }

      id = R.id.txtHistory;
      TextView txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtJavaScript;
      TextView txtJavaScript = ViewBindings.findChildViewById(rootView, id);
      if (txtJavaScript == null) {
        break missingId;
      }

      id = R.id.txtPasscode;
      TextView txtPasscode = ViewBindings.findChildViewById(rootView, id);
      if (txtPasscode == null) {
        break missingId;
      }

      id = R.id.txtSearch;
      TextView txtSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchEngine;
      TextView txtSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchEngine == null) {
        break missingId;
      }

      id = R.id.txtSearchEngineName;
      TextView txtSearchEngineName = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchEngineName == null) {
        break missingId;
      }

      id = R.id.txtSearchSuggestion;
      TextView txtSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchSuggestion == null) {
        break missingId;
      }

      id = R.id.txtSecurity;
      TextView txtSecurity = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurity == null) {
        break missingId;
      }

      id = R.id.txtShowNews;
      TextView txtShowNews = ViewBindings.findChildViewById(rootView, id);
      if (txtShowNews == null) {
        break missingId;
      }

      id = R.id.txtTab;
      TextView txtTab = ViewBindings.findChildViewById(rootView, id);
      if (txtTab == null) {
        break missingId;
      }

      id = R.id.txtTabSecurity;
      TextView txtTabSecurity = ViewBindings.findChildViewById(rootView, id);
      if (txtTabSecurity == null) {
        break missingId;
      }

      id = R.id.txtUserAgent;
      TextView txtUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (txtUserAgent == null) {
        break missingId;
      }

      id = R.id.userAgentLayout;
      ConstraintLayout userAgentLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgentLayout == null) {
        break missingId;
      }

      id = R.id.viewBelowSearchEngine;
      View viewBelowSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSearchEngine == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return means every id above resolved to a
      // view of the expected class.
      id = R.id.viewBelowSearchSuggestion;
      View viewBelowSearchSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (viewBelowSearchSuggestion == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after all lookups. A root of another class
      // therefore throws a ClassCastException instead of the missing-view error, and does so only
      // when no child was missing.
      return new ActivityPreferenceBinding((ScrollView) rootView, btnClose, btnFrequentVisited,
          btnHistory, btnJavaScript, btnSearchSuggestion, btnShowNews, btnUserAgent,
          constraintLayout2, dividerTabSecurity, frequentDivider, frequentVisitedLayout,
          historyLayout, homeDivider, homeLayout, imgPasscode, imgSearchEngine, imgTab,
          javaScriptLayout, layoutParent, newsLayout, passcode, passcodeLayout, searchEngineLayout,
          searchLayout, searchSuggestionLayout, tabSecurityLayout, tvHeading, tvUserAgent,
          tvUserAgentDesc, txtActiveContentPolicy, txtClearFrequentVisited, txtFrequentVisited,
          txtHistory, txtHome, txtJavaScript, txtPasscode, txtSearch, txtSearchEngine,
          txtSearchEngineName, txtSearchSuggestion, txtSecurity, txtShowNews, txtTab, txtTabSecurity,
          txtUserAgent, userAgentLayout, viewBelowSearchEngine, viewBelowSearchSuggestion);
    }
    // getResourceName turns the numeric id into the "package:type/entry" form, for example
    // "package:id/btnHistory". It throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither bind nor the inflate methods declare it, and callers that
    // do not catch it fail at the point of binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
