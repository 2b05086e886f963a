/*
 * Turns layout resource ids and view tag strings into binding objects for the Android data binding
 * library. A static table maps each of 34 layout ids to a local index from 1 to 34. getDataBinder
 * switches on that index, checks that the root view's tag names the same layout with the suffix
 * _0, and wraps the view in the binding class paired with that case. LayoutTagToIdMap runs the
 * other way, from tag string to layout id, for getLayoutId. collectDependencies returns two
 * further mappers, and convertBrIdToString names the single binding-variable id 0.
 */
package com.talvinia.tools.unzip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fastziprar.fileachiver.rarextractor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ActivityBottomMenuBindingImpl;
import databinding.ActivityCategoryMainBindingImpl;
import databinding.ActivityExtractLocationBindingImpl;
import databinding.ActivityLanguageBindingImpl;
import databinding.ActivityMainBindingImpl;
import databinding.ActivityOnBoardingBindingImpl;
import databinding.ActivityPreviewWithMenuBinding;
import databinding.ActivityReaderBindingImpl;
import databinding.ActivitySearchBindingImpl;
import databinding.ActivitySettingBindingImpl;
import databinding.ActivityTabsBindingImpl;
import databinding.BottomSheetMenuMoreBinding;
import databinding.ConfirmDialogBinding;
import databinding.ConfirmDialogVariantBinding;
import databinding.ContainerBottomBarBinding;
import databinding.ContentBottomMenuBindingImpl;
import databinding.DialogCompressBinding;
import databinding.DialogCreateFolderBinding;
import databinding.DialogDeleteBindingImpl;
import databinding.DialogLoadingBindingImpl;
import databinding.DialogPasswordBindingImpl;
import databinding.DialogRenameBindingImpl;
import databinding.FabLayoutBindingImpl;
import databinding.FilePreviewBindingImpl;
import databinding.ItemLanguageFirstOpenAppBinding;
import databinding.ItemSettingBindingImpl;
import databinding.LayoutContentViewBinding;
import databinding.MessageBindingImpl;
import databinding.NativeAdLayoutBindingImpl;
import databinding.OnBoardItemBindingImpl;
import databinding.PartialToolbarViewBinding;
import databinding.SortOptionsBinding;
import databinding.ToolbarBindingImpl;
import databinding.ToolbarCategoryBindingImpl;

/**
 * Holds no instance state; every lookup reads the static tables, so one instance can serve any
 * number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout id to its local index from 1 to 34. A key not in the table reads as 0, which
   * both getDataBinder overloads answer with null. The initial capacity of 34 equals the number of
   * entries.
   */
  private static final SparseIntArray layoutIdToIndex =
          new SparseIntArray(34);

  static {
    // Each index here must match a case label in getDataBinder. For example, dialog_rename gets
    // index 17, and case 17 builds DialogRenameBindingImpl. A new layout needs an entry here, a
    // case below and a tag entry in LayoutTagToIdMap. If two layouts shared an index, the second
    // would reach the first one's case, and that case's tag check would throw.
    layoutIdToIndex.put(R.layout.activity_category_main, 1);
    layoutIdToIndex.put(R.layout.activity_extract_location, 2);
    layoutIdToIndex.put(R.layout.activity_language, 3);
    layoutIdToIndex.put(R.layout.activity_main, 4);
    layoutIdToIndex.put(R.layout.activity_on_boarding, 5);
    layoutIdToIndex.put(R.layout.activity_preview, 6);
    layoutIdToIndex.put(R.layout.activity_preview_image, 7);
    layoutIdToIndex.put(R.layout.activity_read_all_doc, 8);
    layoutIdToIndex.put(R.layout.activity_search, 9);
    layoutIdToIndex.put(R.layout.ads_native_shimmer_language, 10);
    layoutIdToIndex.put(R.layout.bottom_sheet_menu_more, 11);
    layoutIdToIndex.put(R.layout.dialog_compress, 12);
    layoutIdToIndex.put(R.layout.dialog_create_folder, 13);
    layoutIdToIndex.put(R.layout.dialog_delete_file, 14);
    layoutIdToIndex.put(R.layout.dialog_loading, 15);
    layoutIdToIndex.put(R.layout.dialog_locked_file, 16);
    layoutIdToIndex.put(R.layout.dialog_rename, 17);
    layoutIdToIndex.put(R.layout.dialog_request_open_setting_on_denied_permission, 18);
    layoutIdToIndex.put(R.layout.dialog_request_permission, 19);
    layoutIdToIndex.put(R.layout.fragment_all_file, 20);
    layoutIdToIndex.put(R.layout.fragment_document, 21);
    layoutIdToIndex.put(R.layout.fragment_history, 22);
    layoutIdToIndex.put(R.layout.fragment_main_all_files, 23);
    layoutIdToIndex.put(R.layout.fragment_onboarding, 24);
    layoutIdToIndex.put(R.layout.item_language_first_open_app, 25);
    layoutIdToIndex.put(R.layout.item_setting, 26);
    layoutIdToIndex.put(R.layout.layout_bottom_bar_menu, 27);
    layoutIdToIndex.put(R.layout.layout_setting, 28);
    layoutIdToIndex.put(R.layout.layout_toast, 29);
    layoutIdToIndex.put(R.layout.layout_toolbar_view, 30);
    layoutIdToIndex.put(R.layout.partial_bottom_bar_view, 31);
    layoutIdToIndex.put(R.layout.partial_toolbar_view, 32);
    layoutIdToIndex.put(R.layout.popup_dialog_sort, 33);
    layoutIdToIndex.put(R.layout.toolbar_category, 34);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; a fresh instance of each is created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper is added first and the second mapper after it, so the returned list
    // keeps that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrino.androidreader.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Returns null when layoutId is not in
   * layoutIdToIndex. For a known layout, the view must carry a tag equal to layout/<name>_0;
   * otherwise the method throws rather than returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so unknown layout ids skip the block and
    // reach the final null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to this mapper, so views of other layouts
      // are never required to have a tag.
      final Object tag = view.getTag();
      // A known layout whose view has no tag counts as an error, not a miss, so this throws a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one exact string, calling equals on the literal, so a tag
      // that is not a String fails the match. Example: the id for activity_main gives index 4; the
      // tag layout/activity_main_0 yields ActivityMainBindingImpl, while layout/activity_main_1
      // throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_category_main_0".equals(tag)) {
            return new ActivityCategoryMainBindingImpl(component, view);
          }
          // Reached when the tag names another layout or carries another suffix; the message
          // quotes the received tag.
          throw new IllegalArgumentException("The tag for activity_category_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_extract_location_0".equals(tag)) {
            return new ActivityExtractLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_extract_location is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        // Binding class names here need not follow layout names; for example, activity_preview
        // builds ActivityPreviewWithMenuBinding. The pairing inside each case alone decides which
        // binding a layout gets, so renaming a layout or a class means editing its case too.
        case  6: {
          if ("layout/activity_preview_0".equals(tag)) {
            return new ActivityPreviewWithMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_preview_image_0".equals(tag)) {
            return new FilePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_image is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_read_all_doc_0".equals(tag)) {
            return new ActivityReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_all_doc is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/ads_native_shimmer_language_0".equals(tag)) {
            return new NativeAdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ads_native_shimmer_language is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/bottom_sheet_menu_more_0".equals(tag)) {
            return new BottomSheetMenuMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_menu_more is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/dialog_compress_0".equals(tag)) {
            return new DialogCompressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compress is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/dialog_create_folder_0".equals(tag)) {
            return new DialogCreateFolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_folder is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/dialog_delete_file_0".equals(tag)) {
            return new DialogDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_file is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/dialog_locked_file_0".equals(tag)) {
            return new DialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_locked_file is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/dialog_rename_0".equals(tag)) {
            return new DialogRenameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/dialog_request_open_setting_on_denied_permission_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_open_setting_on_denied_permission is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/dialog_request_permission_0".equals(tag)) {
            return new ConfirmDialogVariantBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_request_permission is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_all_file_0".equals(tag)) {
            return new LayoutContentViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_file is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_document_0".equals(tag)) {
            return new ActivityTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new ActivityBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_main_all_files_0".equals(tag)) {
            return new FabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_all_files is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnBoardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_language_first_open_app_0".equals(tag)) {
            return new ItemLanguageFirstOpenAppBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language_first_open_app is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/layout_bottom_bar_menu_0".equals(tag)) {
            return new ContentBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_bar_menu is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/layout_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/layout_toast_0".equals(tag)) {
            return new MessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toast is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/layout_toolbar_view_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar_view is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/partial_bottom_bar_view_0".equals(tag)) {
            return new ContainerBottomBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_bottom_bar_view is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/partial_toolbar_view_0".equals(tag)) {
            return new PartialToolbarViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for partial_toolbar_view is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/popup_dialog_sort_0".equals(tag)) {
            return new SortOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_dialog_sort is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/toolbar_category_0".equals(tag)) {
            return new ToolbarCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_category is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the index is 0, meaning the layout id is absent from layoutIdToIndex,
    // because every case either returns or throws.
    return null;
  }

  /**
   * Overload that takes several root views; only views[0] is consulted for the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Applies the same rule as the single-view overload: a missing key gives 0 and leads to null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout whose first view is tagged reaches the null
      // return. A known layout whose first view has no tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagToIdMap.tagToLayoutId.get(tag);
    // An unknown tag also gives 0, so 0 means no layout either way. A known tag is unboxed to its
    // layout id; for example, layout/item_setting_0 gives R.layout.item_setting.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, under the name _all. SparseArray.get returns null for any other id,
    // and that null is returned unchanged.
    String tmpVal = BrIdToNameMap.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder: its static initializer runs, and the table is built, the first time brIdNames
   * is read.
   */
  private static class BrIdToNameMap {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  /**
   * Nested holder for the tag table, built the first time getLayoutId reads tagToLayoutId. Its
   * keys must be the same strings that getDataBinder compares against.
   */
  private static class LayoutTagToIdMap {

    /**
     * The initial capacity of 34 matches the 34 tags. Because this is a HashMap, a repeated key
     * would replace the earlier layout id.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(34);

    static {
      // Each key is layout/, then the layout name, then _0, the same string the matching case in
      // getDataBinder accepts. Keeping the two in step means that the id getLayoutId returns for a
      // tag leads getDataBinder to accept a view carrying that tag.
      tagToLayoutId.put("layout/activity_category_main_0", R.layout.activity_category_main);
      tagToLayoutId.put("layout/activity_extract_location_0", R.layout.activity_extract_location);
      tagToLayoutId.put("layout/activity_language_0", R.layout.activity_language);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
      tagToLayoutId.put("layout/activity_preview_0", R.layout.activity_preview);
      tagToLayoutId.put("layout/activity_preview_image_0", R.layout.activity_preview_image);
      tagToLayoutId.put("layout/activity_read_all_doc_0", R.layout.activity_read_all_doc);
      tagToLayoutId.put("layout/activity_search_0", R.layout.activity_search);
      tagToLayoutId.put("layout/ads_native_shimmer_language_0", R.layout.ads_native_shimmer_language);
      tagToLayoutId.put("layout/bottom_sheet_menu_more_0", R.layout.bottom_sheet_menu_more);
      tagToLayoutId.put("layout/dialog_compress_0", R.layout.dialog_compress);
      tagToLayoutId.put("layout/dialog_create_folder_0", R.layout.dialog_create_folder);
      tagToLayoutId.put("layout/dialog_delete_file_0", R.layout.dialog_delete_file);
      tagToLayoutId.put("layout/dialog_loading_0", R.layout.dialog_loading);
      tagToLayoutId.put("layout/dialog_locked_file_0", R.layout.dialog_locked_file);
      tagToLayoutId.put("layout/dialog_rename_0", R.layout.dialog_rename);
      tagToLayoutId.put("layout/dialog_request_open_setting_on_denied_permission_0", R.layout.dialog_request_open_setting_on_denied_permission);
      tagToLayoutId.put("layout/dialog_request_permission_0", R.layout.dialog_request_permission);
      tagToLayoutId.put("layout/fragment_all_file_0", R.layout.fragment_all_file);
      tagToLayoutId.put("layout/fragment_document_0", R.layout.fragment_document);
      tagToLayoutId.put("layout/fragment_history_0", R.layout.fragment_history);
      tagToLayoutId.put("layout/fragment_main_all_files_0", R.layout.fragment_main_all_files);
      tagToLayoutId.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      tagToLayoutId.put("layout/item_language_first_open_app_0", R.layout.item_language_first_open_app);
      tagToLayoutId.put("layout/item_setting_0", R.layout.item_setting);
      tagToLayoutId.put("layout/layout_bottom_bar_menu_0", R.layout.layout_bottom_bar_menu);
      tagToLayoutId.put("layout/layout_setting_0", R.layout.layout_setting);
      tagToLayoutId.put("layout/layout_toast_0", R.layout.layout_toast);
      tagToLayoutId.put("layout/layout_toolbar_view_0", R.layout.layout_toolbar_view);
      tagToLayoutId.put("layout/partial_bottom_bar_view_0", R.layout.partial_bottom_bar_view);
      tagToLayoutId.put("layout/partial_toolbar_view_0", R.layout.partial_toolbar_view);
      tagToLayoutId.put("layout/popup_dialog_sort_0", R.layout.popup_dialog_sort);
      tagToLayoutId.put("layout/toolbar_category_0", R.layout.toolbar_category);
    }
  }
}
