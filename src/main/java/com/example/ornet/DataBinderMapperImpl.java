/*
 * Maps Android layout resource ids to view-binding classes for data binding. A view arrives with
 * its layout id and its root tag, INTERNAL_LAYOUT_ID_LOOKUP turns the id into a small case number,
 * and getDataBinder checks the tag against the expected string before building the matching
 * binding. InnerLayoutIdLookup supports the reverse path, from tag string back to layout id, and
 * InnerBrLookup turns binding-variable ids into names. Both lookup tables and
 * INTERNAL_LAYOUT_ID_LOOKUP are filled once in static initializers and only read afterwards. Any
 * layout not listed here is left to the mapper returned by collectDependencies.
 */
package com.example.ornet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.ornet.databinding.ActivityAddBookmarkBindingImpl;
import com.example.ornet.databinding.ActivityAddNewFolderBindingImpl;
import com.example.ornet.databinding.ActivityAddSuggestionBindingImpl;
import com.example.ornet.databinding.ActivityBookmarkBindingImpl;
import com.example.ornet.databinding.ActivityBridgeConfigurationBindingImpl;
import com.example.ornet.databinding.ActivityChooseSearchEngineBindingImpl;
import com.example.ornet.databinding.ActivityConnectingBindingImpl;
import com.example.ornet.databinding.ActivityFolderBookmarksBindingImpl;
import com.example.ornet.databinding.CountriesItemBindingImpl;
import com.example.ornet.databinding.FolderOptionMenuBottomSheetBindingImpl;
import com.example.ornet.databinding.FragmentHomeBindingImpl;
import com.example.ornet.databinding.FragmentTorPanelBindingImpl;
import com.example.ornet.databinding.ItemBookmarkBindingImpl;
import com.example.ornet.databinding.ItemBookmarkFolderBindingImpl;
import com.example.ornet.databinding.ItemDownloadBindingImpl;
import com.example.ornet.databinding.ItemFrequentVisitBindingImpl;
import com.example.ornet.databinding.ItemHistoryBindingImpl;
import com.example.ornet.databinding.ItemLocationBindingImpl;
import com.example.ornet.databinding.ItemPrimaryNewsBindingImpl;
import com.example.ornet.databinding.ItemRecommendedBindingImpl;
import com.example.ornet.databinding.ItemSearchHistoryBindingImpl;
import com.example.ornet.databinding.ItemSearchSuggestionBindingImpl;
import com.example.ornet.databinding.ItemSecondaryNewsBindingImpl;
import com.example.ornet.databinding.NewsOptionMenuBindingImpl;
import com.example.ornet.databinding.ParentItemHistoryBindingImpl;
import com.example.ornet.databinding.SearchEngineLayoutBindingImpl;
import com.example.ornet.databinding.SuggestionOptionMenuBottomSheetBindingImpl;
import com.ornet.torbrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups answer with null or 0 for layouts and ids this class does not know, rather than
 * throwing, so that a caller holding several mappers can move on to the next one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id, valued by a case number from 1 to 27; the initial capacity matches the
   * 27 entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
    // stay free to mean "not a layout of this mapper". The numbers here must match the case labels
    // in getDataBinder; adding a layout means adding it here, in the switch and in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_bookmark, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_new_folder, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_suggestion, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bookmark, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bridge_configuration, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_search_engine, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connecting, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_folder_bookmarks, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.countries_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_option_menu_bottom_sheet, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tor_panel, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark_folder, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frequent_visit, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_location, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_primary_news, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_history, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_suggestion, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_secondary_news, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_option_menu, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_item_history, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_engine_layout, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggestion_option_menu_bottom_sheet, 27);
  }

  /**
   * Builds the binding for a single root view; the tag is checked before any binding object is
   * created.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_download yields 15, while an id from another module yields the
    // default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 skips the tag check entirely and falls through to return null, so an unknown
    // layout never throws here.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the expected layout string, so a view inflated without it
      // cannot be matched to a binding and is rejected with an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the one ending in _0, and throws
      // IllegalArgumentException for any other tag, including a tag whose only difference is a
      // different suffix.
      switch(localizedLayoutId) {
        case  1: {
          // Tracing case 15: a view inflated from item_download with tag "layout/item_download_0"
          // gets a new ItemDownloadBindingImpl; the same layout id with a tag of
          // "layout/item_history_0" throws.
          if ("layout/activity_add_bookmark_0".equals(tag)) {
            return new ActivityAddBookmarkBindingImpl(component, view);
          }
          // The message names the layout and includes the tag that was received, which shows which
          // inflated view carried the unexpected tag.
          throw new IllegalArgumentException("The tag for activity_add_bookmark is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_add_new_folder_0".equals(tag)) {
            return new ActivityAddNewFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_new_folder is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_add_suggestion_0".equals(tag)) {
            return new ActivityAddSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_suggestion is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_bookmark_0".equals(tag)) {
            return new ActivityBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bookmark is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_bridge_configuration_0".equals(tag)) {
            return new ActivityBridgeConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bridge_configuration is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_choose_search_engine_0".equals(tag)) {
            return new ActivityChooseSearchEngineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_search_engine is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_connecting_0".equals(tag)) {
            return new ActivityConnectingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connecting is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_folder_bookmarks_0".equals(tag)) {
            return new ActivityFolderBookmarksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_folder_bookmarks is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/countries_item_0".equals(tag)) {
            return new CountriesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for countries_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/folder_option_menu_bottom_sheet_0".equals(tag)) {
            return new FolderOptionMenuBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for folder_option_menu_bottom_sheet is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_tor_panel_0".equals(tag)) {
            return new FragmentTorPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tor_panel is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_bookmark_0".equals(tag)) {
            return new ItemBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_bookmark_folder_0".equals(tag)) {
            return new ItemBookmarkFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark_folder is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_download_0".equals(tag)) {
            return new ItemDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_frequent_visit_0".equals(tag)) {
            return new ItemFrequentVisitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frequent_visit is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_location_0".equals(tag)) {
            return new ItemLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_primary_news_0".equals(tag)) {
            return new ItemPrimaryNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_primary_news is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_recommended_0".equals(tag)) {
            return new ItemRecommendedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommended is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_search_history_0".equals(tag)) {
            return new ItemSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_search_suggestion_0".equals(tag)) {
            return new ItemSearchSuggestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_suggestion is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_secondary_news_0".equals(tag)) {
            return new ItemSecondaryNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_secondary_news is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/news_option_menu_0".equals(tag)) {
            return new NewsOptionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for news_option_menu is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/parent_item_history_0".equals(tag)) {
            return new ParentItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for parent_item_history is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/search_engine_layout_0".equals(tag)) {
            return new SearchEngineLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_engine_layout is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/suggestion_option_menu_bottom_sheet_0".equals(tag)) {
            return new SuggestionOptionMenuBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for suggestion_option_menu_bottom_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout that inflates to several root views; only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same layout-to-case table as the single-view overload, so a layout id unknown here
    // also returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined; tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are present, so for any known layout with a non-null tag this method
      // returns null after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id, returning 0 when nothing
   * matches.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 straight away, without querying the map.
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a missing tag comes back as null and is turned into 0 on
    // the next line rather than being unboxed and failing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id into its name using InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown key, so ids outside 0 to 3 give null instead of
    // throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list holds one entry, and each call creates a new instance of the base-adapters
   * mapper from the data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts and ids that none of the lookups above know about can be resolved by this dependency
    // instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variables by their integer id, in the order used by
   * convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries put in the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is "_all", and the variable names follow at ids 1 to 3; a new variable needs its own
      // id here.
      sKeys.put(0, "_all");
      sKeys.put(1, "bookmarkFolder");
      sKeys.put(2, "bookmarkViewModel");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Maps each tag string back to the layout it belongs to, the inverse of the tag checks made in
   * getDataBinder.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized for the 27 layouts; each key is the same string that getDataBinder compares against
     * the view tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Every key has the form "layout/<name>_0"; a key that differs from the string tested in the
      // matching getDataBinder case would let getLayoutId succeed for a tag that getDataBinder
      // then rejects.
      sKeys.put("layout/activity_add_bookmark_0", R.layout.activity_add_bookmark);
      sKeys.put("layout/activity_add_new_folder_0", R.layout.activity_add_new_folder);
      sKeys.put("layout/activity_add_suggestion_0", R.layout.activity_add_suggestion);
      sKeys.put("layout/activity_bookmark_0", R.layout.activity_bookmark);
      sKeys.put("layout/activity_bridge_configuration_0", R.layout.activity_bridge_configuration);
      sKeys.put("layout/activity_choose_search_engine_0", R.layout.activity_choose_search_engine);
      sKeys.put("layout/activity_connecting_0", R.layout.activity_connecting);
      sKeys.put("layout/activity_folder_bookmarks_0", R.layout.activity_folder_bookmarks);
      sKeys.put("layout/countries_item_0", R.layout.countries_item);
      sKeys.put("layout/folder_option_menu_bottom_sheet_0", R.layout.folder_option_menu_bottom_sheet);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_tor_panel_0", R.layout.fragment_tor_panel);
      sKeys.put("layout/item_bookmark_0", R.layout.item_bookmark);
      sKeys.put("layout/item_bookmark_folder_0", R.layout.item_bookmark_folder);
      sKeys.put("layout/item_download_0", R.layout.item_download);
      sKeys.put("layout/item_frequent_visit_0", R.layout.item_frequent_visit);
      sKeys.put("layout/item_history_0", R.layout.item_history);
      sKeys.put("layout/item_location_0", R.layout.item_location);
      sKeys.put("layout/item_primary_news_0", R.layout.item_primary_news);
      sKeys.put("layout/item_recommended_0", R.layout.item_recommended);
      sKeys.put("layout/item_search_history_0", R.layout.item_search_history);
      sKeys.put("layout/item_search_suggestion_0", R.layout.item_search_suggestion);
      sKeys.put("layout/item_secondary_news_0", R.layout.item_secondary_news);
      sKeys.put("layout/news_option_menu_0", R.layout.news_option_menu);
      sKeys.put("layout/parent_item_history_0", R.layout.parent_item_history);
      sKeys.put("layout/search_engine_layout_0", R.layout.search_engine_layout);
      // This is the last of 27 entries, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP, so both
      // tables cover the same layouts.
      sKeys.put("layout/suggestion_option_menu_bottom_sheet_0", R.layout.suggestion_option_menu_bottom_sheet);
    }
  }
}
