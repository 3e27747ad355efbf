/*
 * Holds typed references to the views of the activity_gecko_browser layout, plus nested binding
 * objects for the sub-layouts included in it, so callers can reach them without repeated
 * findViewById calls. Callers get an instance from one of the two inflate methods, which inflate
 * the layout and may attach it to a parent, or from bind on a root that is already inflated. Both
 * inflate paths end in bind. bind looks up each required id under the root in a fixed order. It
 * either passes every result to the constructor or throws for the first id it cannot find. The
 * instance keeps no state beyond its final fields, which are set once and never change.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ornet.ui.browsertab.util.CustomProgress;
import com.example.ornet.util.ClearableEditText;
import com.example.ornet.webview.TabSwitcherButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.ornet.torbrowser.R;

import io.codetail.widget.RevealLinearLayout;

import org.mozilla.geckoview.GeckoView;

/**
 * Implements ViewBinding, so getRoot is the only member that interface requires. Every other view
 * is reached through a public final field that the constructor assigns exactly once.
 */
public final class ActivityGeckoBrowserBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout to fill this field. A root of any other class
   * passes all the id lookups and then fails with ClassCastException at that cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  @NonNull
  public final ConstraintLayout browserTabLayout;

  @NonNull
  public final ImageView btnUp;

  @NonNull
  public final ImageView btnUpNoInternet;

  @NonNull
  public final ImageView btnUpVpn;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomProgress customProgress;

  @NonNull
  public final GeckoView geckoView;

  /**
   * Holds a nested binding, not a view. bind builds it by calling FragmentHomeBinding.bind on the
   * view with id home, so the children of that included layout are reached through this object.
   */
  @NonNull
  public final FragmentHomeBinding home;

  @NonNull
  public final ConstraintLayout homeLayout;

  @NonNull
  public final ShapeableImageView icAction;

  @NonNull
  public final ImageView icHome;

  @NonNull
  public final ImageView icMore;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final ImageView icPrevious;

  @NonNull
  public final ShapeableImageView icSearchEngine;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final ShapeableImageView icTorStatus;

  @NonNull
  public final ImageView imageView3;

  /**
   * Declared as a ProgressBar. findChildViewById is generic, so the cast happens on assignment in
   * bind, and a view of an unrelated class at this id fails there with ClassCastException.
   */
  @NonNull
  public final ProgressBar imageView4;

  @NonNull
  public final ProgressBar ivVpnConnecting;

  @NonNull
  public final ConstraintLayout layoutConnection;

  @NonNull
  public final ConstraintLayout layoutInternetNotConnected;

  @NonNull
  public final ConstraintLayout layoutNoInternet;

  @NonNull
  public final ConstraintLayout layoutNotBrowse;

  @NonNull
  public final ConstraintLayout layoutNotConnected;

  @NonNull
  public final ConstraintLayout layoutNotConnectedView;

  @NonNull
  public final ConstraintLayout layoutNotReached;

  @NonNull
  public final FrameLayout layoutSearchEngine;

  @NonNull
  public final ConstraintLayout layoutSearchHistoryAndSuggestion;

  @NonNull
  public final ConstraintLayout layoutVpnConnecting;

  @NonNull
  public final LinearLayout llNavigation;

  @NonNull
  public final FrameLayout menuFrame;

  /**
   * The same scheme as home applies here and to notBrowse, notConnected, notReached and
   * tabOptionMenuLayout: each field holds the binding built on the included view with the matching
   * id.
   */
  @NonNull
  public final LayoutNoInternetBinding noInternet;

  @NonNull
  public final LayoutNotBrowseBinding notBrowse;

  @NonNull
  public final FragmentNotConnectedBinding notConnected;

  @NonNull
  public final LayoutSiteNotFoundBinding notReached;

  @NonNull
  public final FrameLayout rightLayout;

  /**
   * Filled from the id rv_search_history_gecko_view. The id is in snake case while the field is in
   * camel case, so searching the layout for the field name will not find the view.
   */
  @NonNull
  public final RecyclerView rvSearchHistoryGeckoView;

  /**
   * Typed as a plain View, so any view class at id separator satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TabOptionMenuBinding tabOptionMenuLayout;

  @NonNull
  public final RevealLinearLayout tabOptionMenuLinearLayout;

  @NonNull
  public final TabSwitcherButton tabsMenu;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final ProgressBar torConnectingLoader;

  @NonNull
  public final ProgressBar torProgress;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConnectionProgress;

  @NonNull
  public final TextView tvIconText;

  @NonNull
  public final ClearableEditText tvSearchHint;

  @NonNull
  public final TextView tvVPNConnectionStatus;

  @NonNull
  public final ProgressBar vpnProgress;

  public ActivityGeckoBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alertImage, @NonNull ConstraintLayout browserTabLayout,
      @NonNull ImageView btnUp, @NonNull ImageView btnUpNoInternet, @NonNull ImageView btnUpVpn,
      @NonNull MaterialButton button, @NonNull CardView cardView,
      @NonNull CustomProgress customProgress, @NonNull GeckoView geckoView,
      @NonNull FragmentHomeBinding home, @NonNull ConstraintLayout homeLayout,
      @NonNull ShapeableImageView icAction, @NonNull ImageView icHome, @NonNull ImageView icMore,
      @NonNull ImageView icNext, @NonNull ImageView icPrevious,
      @NonNull ShapeableImageView icSearchEngine, @NonNull ImageView icShare,
      @NonNull ShapeableImageView icTorStatus, @NonNull ImageView imageView3,
      @NonNull ProgressBar imageView4, @NonNull ProgressBar ivVpnConnecting,
      @NonNull ConstraintLayout layoutConnection,
      @NonNull ConstraintLayout layoutInternetNotConnected,
      @NonNull ConstraintLayout layoutNoInternet, @NonNull ConstraintLayout layoutNotBrowse,
      @NonNull ConstraintLayout layoutNotConnected,
      @NonNull ConstraintLayout layoutNotConnectedView, @NonNull ConstraintLayout layoutNotReached,
      @NonNull FrameLayout layoutSearchEngine,
      @NonNull ConstraintLayout layoutSearchHistoryAndSuggestion,
      @NonNull ConstraintLayout layoutVpnConnecting, @NonNull LinearLayout llNavigation,
      @NonNull FrameLayout menuFrame, @NonNull LayoutNoInternetBinding noInternet,
      @NonNull LayoutNotBrowseBinding notBrowse,
      @NonNull FragmentNotConnectedBinding notConnected, @NonNull LayoutSiteNotFoundBinding notReached,
      @NonNull FrameLayout rightLayout, @NonNull RecyclerView rvSearchHistoryGeckoView,
      @NonNull View separator, @NonNull TabOptionMenuBinding tabOptionMenuLayout,
      @NonNull RevealLinearLayout tabOptionMenuLinearLayout, @NonNull TabSwitcherButton tabsMenu,
      @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull ProgressBar torConnectingLoader, @NonNull ProgressBar torProgress,
      @NonNull TextView tvCancel, @NonNull TextView tvConnectionProgress,
      @NonNull TextView tvIconText, @NonNull ClearableEditText tvSearchHint,
      @NonNull TextView tvVPNConnectionStatus, @NonNull ProgressBar vpnProgress) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.browserTabLayout = browserTabLayout;
    this.btnUp = btnUp;
    this.btnUpNoInternet = btnUpNoInternet;
    this.btnUpVpn = btnUpVpn;
    this.button = button;
    this.cardView = cardView;
    this.customProgress = customProgress;
    this.geckoView = geckoView;
    this.home = home;
    this.homeLayout = homeLayout;
    this.icAction = icAction;
    this.icHome = icHome;
    this.icMore = icMore;
    this.icNext = icNext;
    this.icPrevious = icPrevious;
    this.icSearchEngine = icSearchEngine;
    this.icShare = icShare;
    this.icTorStatus = icTorStatus;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.ivVpnConnecting = ivVpnConnecting;
    this.layoutConnection = layoutConnection;
    this.layoutInternetNotConnected = layoutInternetNotConnected;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutNotBrowse = layoutNotBrowse;
    this.layoutNotConnected = layoutNotConnected;
    this.layoutNotConnectedView = layoutNotConnectedView;
    this.layoutNotReached = layoutNotReached;
    this.layoutSearchEngine = layoutSearchEngine;
    this.layoutSearchHistoryAndSuggestion = layoutSearchHistoryAndSuggestion;
    this.layoutVpnConnecting = layoutVpnConnecting;
    this.llNavigation = llNavigation;
    this.menuFrame = menuFrame;
    this.noInternet = noInternet;
    this.notBrowse = notBrowse;
    this.notConnected = notConnected;
    this.notReached = notReached;
    this.rightLayout = rightLayout;
    this.rvSearchHistoryGeckoView = rvSearchHistoryGeckoView;
    this.separator = separator;
    this.tabOptionMenuLayout = tabOptionMenuLayout;
    this.tabOptionMenuLinearLayout = tabOptionMenuLinearLayout;
    this.tabsMenu = tabsMenu;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.torConnectingLoader = torConnectingLoader;
    this.torProgress = torProgress;
    this.tvCancel = tvCancel;
    this.tvConnectionProgress = tvConnectionProgress;
    this.tvIconText = tvIconText;
    this.tvSearchHint = tvSearchHint;
    this.tvVPNConnectionStatus = tvVPNConnectionStatus;
    this.vpnProgress = vpnProgress;
  }

  /**
   * This is the view to hand to setContentView or to add to a container. It is the same object
   * that was passed to bind, after the cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach. The root element's layout parameters are therefore
   * not resolved against any container, which suits a root later given to setContentView.
   */
  @NonNull
  public static ActivityGeckoBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because addView is called on it
   * directly. With a null parent, that call throws NullPointerException after inflation has
   * already run.
   */
  @NonNull
  public static ActivityGeckoBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout parameters here.
    // Attaching is done separately by the explicit addView below, and the inflater therefore
    // returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_gecko_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any attach. If an id is missing, the view has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Walks a fixed list of ids. Each lookup that returns null breaks out of the labelled block. The
   * line after the block turns the last id tried into a resource name and throws. Only when every
   * lookup succeeds does control reach the return inside the block. Lookups after a missing id are
   * never attempted, so at most one missing id is reported per call.
   */
  @NonNull
  public static ActivityGeckoBrowserBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed. The throw
    // after the block needs exactly that id.
    int id;
    // A labelled block used as a single exit point. Every break skips the rest of the lookups and
    // the return, and lands on the code that reports the missing id.
    missingId: {
      id = R.id.alertImage;
      // findChildViewById searches the views under rootView. A view carrying this id elsewhere in
      // the window is not found, and the result is null.
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      // Order decides the message. If both alertImage and vpnProgress are absent, this first check
      // breaks, so the exception names alertImage and never mentions vpnProgress.
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.browserTabLayout;
      ConstraintLayout browserTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (browserTabLayout == null) {
        break missingId;
      }

      id = R.id.btnUp;
      ImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.btnUpNoInternet;
      ImageView btnUpNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (btnUpNoInternet == null) {
        break missingId;
      }

      id = R.id.btnUpVpn;
      ImageView btnUpVpn = ViewBindings.findChildViewById(rootView, id);
      if (btnUpVpn == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.customProgress;
      CustomProgress customProgress = ViewBindings.findChildViewById(rootView, id);
      if (customProgress == null) {
        break missingId;
      }

      id = R.id.geckoView;
      GeckoView geckoView = ViewBindings.findChildViewById(rootView, id);
      if (geckoView == null) {
        break missingId;
      }

      id = R.id.home;
      // Found as a plain View, because the included layout is only wrapped, not typed, at this
      // level. Its concrete class does not matter here.
      View home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }
      // Built as soon as its view is found, before the later lookups. If a later id is missing,
      // the work done by this nested bind is discarded along with the rest.
      FragmentHomeBinding binding_home = FragmentHomeBinding.bind(home);

      id = R.id.homeLayout;
      ConstraintLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.icAction;
      ShapeableImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.icHome;
      ImageView icHome = ViewBindings.findChildViewById(rootView, id);
      if (icHome == null) {
        break missingId;
      }

      id = R.id.icMore;
      ImageView icMore = ViewBindings.findChildViewById(rootView, id);
      if (icMore == null) {
        break missingId;
      }

      id = R.id.icNext;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.icPrevious;
      ImageView icPrevious = ViewBindings.findChildViewById(rootView, id);
      if (icPrevious == null) {
        break missingId;
      }

      id = R.id.icSearchEngine;
      ShapeableImageView icSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (icSearchEngine == null) {
        break missingId;
      }

      id = R.id.icShare;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.icTorStatus;
      ShapeableImageView icTorStatus = ViewBindings.findChildViewById(rootView, id);
      if (icTorStatus == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ProgressBar imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.ivVpnConnecting;
      ProgressBar ivVpnConnecting = ViewBindings.findChildViewById(rootView, id);
      if (ivVpnConnecting == null) {
        break missingId;
      }

      id = R.id.layoutConnection;
      ConstraintLayout layoutConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnection == null) {
        break missingId;
      }

      id = R.id.layoutInternetNotConnected;
      ConstraintLayout layoutInternetNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (layoutInternetNotConnected == null) {
        break missingId;
      }

      id = R.id.layoutNoInternet;
      ConstraintLayout layoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoInternet == null) {
        break missingId;
      }

      id = R.id.layoutNotBrowse;
      ConstraintLayout layoutNotBrowse = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotBrowse == null) {
        break missingId;
      }

      id = R.id.layoutNotConnected;
      ConstraintLayout layoutNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotConnected == null) {
        break missingId;
      }

      id = R.id.layoutNotConnectedView;
      ConstraintLayout layoutNotConnectedView = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotConnectedView == null) {
        break missingId;
      }

      id = R.id.layoutNotReached;
      ConstraintLayout layoutNotReached = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotReached == null) {
        break missingId;
      }

      id = R.id.layoutSearchEngine;
      FrameLayout layoutSearchEngine = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchEngine == null) {
        break missingId;
      }

      id = R.id.layoutSearchHistoryAndSuggestion;
      ConstraintLayout layoutSearchHistoryAndSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHistoryAndSuggestion == null) {
        break missingId;
      }

      id = R.id.layoutVpnConnecting;
      ConstraintLayout layoutVpnConnecting = ViewBindings.findChildViewById(rootView, id);
      if (layoutVpnConnecting == null) {
        break missingId;
      }

      id = R.id.llNavigation;
      LinearLayout llNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llNavigation == null) {
        break missingId;
      }

      id = R.id.menuFrame;
      FrameLayout menuFrame = ViewBindings.findChildViewById(rootView, id);
      if (menuFrame == null) {
        break missingId;
      }

      id = R.id.noInternet;
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      // Same wrap step as for home. The nested binding, not the raw view, is what reaches the
      // constructor, so the field gives typed access into the included layout.
      LayoutNoInternetBinding binding_noInternet = LayoutNoInternetBinding.bind(noInternet);

      id = R.id.notBrowse;
      View notBrowse = ViewBindings.findChildViewById(rootView, id);
      if (notBrowse == null) {
        break missingId;
      }
      LayoutNotBrowseBinding binding_notBrowse = LayoutNotBrowseBinding.bind(notBrowse);

      id = R.id.notConnected;
      View notConnected = ViewBindings.findChildViewById(rootView, id);
      if (notConnected == null) {
        break missingId;
      }
      // The type of this nested binding differs from the field's id name. Only the binding class
      // passed here decides which sub-layout's children the field exposes.
      FragmentNotConnectedBinding binding_notConnected = FragmentNotConnectedBinding.bind(notConnected);

      id = R.id.notReached;
      View notReached = ViewBindings.findChildViewById(rootView, id);
      if (notReached == null) {
        break missingId;
      }
      LayoutSiteNotFoundBinding binding_notReached = LayoutSiteNotFoundBinding.bind(notReached);

      id = R.id.rightLayout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // This resource id uses snake case, unlike the others. It is the one place where the id and
      // the field name differ, and renaming either requires editing this line.
      id = R.id.rv_search_history_gecko_view;
      RecyclerView rvSearchHistoryGeckoView = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistoryGeckoView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabOptionMenuLayout;
      // Another included layout. A null here breaks out before TabOptionMenuBinding.bind is
      // reached, so that nested bind never sees a null view.
      View tabOptionMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabOptionMenuLayout == null) {
        break missingId;
      }
      TabOptionMenuBinding binding_tabOptionMenuLayout = TabOptionMenuBinding.bind(tabOptionMenuLayout);

      id = R.id.tabOptionMenuLinearLayout;
      // Typed as RevealLinearLayout, a class from the io.codetail widget package. The view at this
      // id must be that class or a subclass, or the assignment throws ClassCastException.
      RevealLinearLayout tabOptionMenuLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabOptionMenuLinearLayout == null) {
        break missingId;
      }

      id = R.id.tabsMenu;
      TabSwitcherButton tabsMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabsMenu == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.torConnectingLoader;
      ProgressBar torConnectingLoader = ViewBindings.findChildViewById(rootView, id);
      if (torConnectingLoader == null) {
        break missingId;
      }

      id = R.id.torProgress;
      ProgressBar torProgress = ViewBindings.findChildViewById(rootView, id);
      if (torProgress == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConnectionProgress;
      TextView tvConnectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionProgress == null) {
        break missingId;
      }

      id = R.id.tvIconText;
      TextView tvIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvIconText == null) {
        break missingId;
      }

      id = R.id.tvSearchHint;
      // Must be the app's own ClearableEditText at this id. A plain EditText in the layout would
      // pass the null test and then fail the generic cast on assignment.
      ClearableEditText tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      id = R.id.tvVPNConnectionStatus;
      TextView tvVPNConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVPNConnectionStatus == null) {
        break missingId;
      }

      id = R.id.vpnProgress;
      // This is the last lookup. Reaching the return means all the ids above were found and every
      // nested binding was built.
      ProgressBar vpnProgress = ViewBindings.findChildViewById(rootView, id);
      if (vpnProgress == null) {
        break missingId;
      }

      // The only successful exit. The cast to ConstraintLayout happens here, after all lookups.
      // The arguments follow the constructor's parameter order one for one, with the nested
      // bindings in place of their raw included views.
      return new ActivityGeckoBrowserBinding((ConstraintLayout) rootView, alertImage,
          browserTabLayout, btnUp, btnUpNoInternet, btnUpVpn, button, cardView, customProgress,
          geckoView, binding_home, homeLayout, icAction, icHome, icMore, icNext, icPrevious,
          icSearchEngine, icShare, icTorStatus, imageView3, imageView4, ivVpnConnecting,
          layoutConnection, layoutInternetNotConnected, layoutNoInternet, layoutNotBrowse,
          layoutNotConnected, layoutNotConnectedView, layoutNotReached, layoutSearchEngine,
          layoutSearchHistoryAndSuggestion, layoutVpnConnecting, llNavigation, menuFrame,
          binding_noInternet, binding_notBrowse, binding_notConnected, binding_notReached,
          rightLayout, rvSearchHistoryGeckoView, separator, binding_tabOptionMenuLayout,
          tabOptionMenuLinearLayout, tabsMenu, textView15, textView16, torConnectingLoader,
          torProgress, tvCancel, tvConnectionProgress, tvIconText, tvSearchHint,
          tvVPNConnectionStatus, vpnProgress);
    }
    // Runs only after a break. getResourceName gives the full package:type/entry form, so for a
    // missing alertImage the name ends in id/alertImage. An id unknown to these resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, not as a checked exception. A
    // caller that wants to handle a layout without one of these views must catch
    // NullPointerException around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
