/*
 * Maps this module's three layouts to their generated binding classes for the data binding
 * runtime. A layout resource id is first turned into a small local id by
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked to pick the binding
 * implementation. getLayoutId does the reverse, from tag string to layout resource id, through
 * InnerLayoutIdLookup. convertBrIdToString names BR ids through InnerBrLookup. Layouts from other
 * modules fall through to null, so the runtime can ask the mapper returned by collectDependencies.
 */
package com.elrino.androidreader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.androidreader.databinding.ActivityElrinoReaderBindingImpl;
import com.elrino.androidreader.databinding.ActivityOfficeReaderBindingImpl;
import com.elrino.androidreader.databinding.ActivityPdfViewerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not ours".
   */
  private static final int LAYOUT_ACTIVITYAPEROREADER = 1;

  private static final int LAYOUT_ACTIVITYOFFICEREADER = 2;

  private static final int LAYOUT_ACTIVITYPDFVIEWER = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_elrino_reader, LAYOUT_ACTIVITYAPEROREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_office_reader, LAYOUT_ACTIVITYOFFICEREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as the one dependency to consult for layouts this mapper
    // does not know.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_pdf_viewer gives 3, while a layout from another module gives 0
    // and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout without a root tag throws rather than returning null, because the tag
      // selects the binding class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPEROREADER: {
          // The tag must equal exactly the key stored in InnerLayoutIdLookup; a known layout with
          // any other tag throws instead of returning null.
          if ("layout/activity_elrino_reader_0".equals(tag)) {
            return new ActivityElrinoReaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_elrino_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFICEREADER: {
          if ("layout/activity_office_reader_0".equals(tag)) {
            return new ActivityOfficeReaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_office_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEWER: {
          if ("layout/activity_pdf_viewer_0".equals(tag)) {
            return new ActivityPdfViewerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout is not one of this mapper's three.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, the same value used for "not found" in the layout lookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check this overload returns null for
      // every layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Yields null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 matches BR._all.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Keys match the tag strings tested in getDataBinder, so both lookups must change together
      // when a layout is added.
      sKeys.put("layout/activity_elrino_reader_0", R.layout.activity_elrino_reader);
      sKeys.put("layout/activity_office_reader_0", R.layout.activity_office_reader);
      sKeys.put("layout/activity_pdf_viewer_0", R.layout.activity_pdf_viewer);
    }
  }
}
