/*
 * Maps Android layout resource ids to the data-binding classes that wrap inflated views of those
 * layouts. A resource id is first turned into a small local constant through a sparse table. The
 * root view's tag string then picks the class, because some layouts have plain, xhdpi and xxhdpi
 * variants bound by different classes. Companion tables turn tag strings back into layout ids and
 * numeric binding ids into variable names. Layouts not listed here yield null, and
 * collectDependencies supplies the library mapper for those.
 */
package in.quasadex.stockpixel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.quasadex.stockpixel.databinding.DetailScreenBindingImpl;
import in.quasadex.stockpixel.databinding.GridScreenBindingImpl;
import in.quasadex.stockpixel.databinding.ToolbarGridBinding;
import in.quasadex.stockpixel.databinding.DonateBindingImpl;
import in.quasadex.stockpixel.databinding.IntroBindingImpl;
import in.quasadex.stockpixel.databinding.MainActivityBindingImpl;
import in.quasadex.stockpixel.databinding.ProfileHeaderBindingImpl;
import in.quasadex.stockpixel.databinding.MainBindingImpl;
import in.quasadex.stockpixel.databinding.ExifBindingImpl;
import in.quasadex.stockpixel.databinding.DonateThanksCompactBinding;
import in.quasadex.stockpixel.databinding.DonateThanksBinding;
import in.quasadex.stockpixel.databinding.PhotoDetailBinding;
import in.quasadex.stockpixel.databinding.PhotoDetailBinding2;
import in.quasadex.stockpixel.databinding.PhotoDetailBinding3;
import in.quasadex.stockpixel.databinding.ImageDetailBinding;
import in.quasadex.stockpixel.databinding.ImageDetailSheetBinding;
import in.quasadex.stockpixel.databinding.PhotoDetailBindingImpl;
import in.quasadex.stockpixel.databinding.HomeShimmerBinding;
import in.quasadex.stockpixel.databinding.ArtistShimmerBinding;
import in.quasadex.stockpixel.databinding.HomeContentBinding;
import in.quasadex.stockpixel.databinding.HeaderSectionBinding;
import in.quasadex.stockpixel.databinding.ListBindingImpl;
import in.quasadex.stockpixel.databinding.VideoAskBindingImpl;
import in.quasadex.stockpixel.databinding.VideoPlayerBindingImpl;
import in.quasadex.stockpixel.databinding.AvatarItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockpixelDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 so that 0, which SparseIntArray.get returns for a missing key, can mean
   * the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCOLLECTIONDETAILS = 2;

  private static final int LAYOUT_ACTIVITYDETAILS = 3;

  private static final int LAYOUT_ACTIVITYDONATE = 4;

  private static final int LAYOUT_ACTIVITYINTRO = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPROFILE = 7;

  private static final int LAYOUT_ACTIVITYSEARCH = 8;

  private static final int LAYOUT_DETAILSSHEET = 9;

  private static final int LAYOUT_DONATETHANKSLAYOUT = 10;

  private static final int LAYOUT_DONATETHANKSLAYOUT2 = 11;

  private static final int LAYOUT_FRAGMENTCURATED = 12;

  private static final int LAYOUT_FRAGMENTEXPLORE = 13;

  private static final int LAYOUT_FRAGMENTSEARCHPHOTOS = 14;

  private static final int LAYOUT_FRAGMENTSEARCHUSER = 15;

  private static final int LAYOUT_FRAGMENTSEARCHVIDEOS = 16;

  private static final int LAYOUT_FRAGMENTVIDEO = 17;

  private static final int LAYOUT_LAYOUTEXIFINFO = 18;

  private static final int LAYOUT_NAVHEADER = 19;

  /**
   * Sized for the nineteen layouts put below; keys are R.layout ids and values are the LAYOUT_
   * constants used by the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each R.layout id is registered once, and its value must match a case label in getDataBinder;
    // otherwise the switch falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collectiondetails, LAYOUT_ACTIVITYCOLLECTIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_details, LAYOUT_ACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_donate, LAYOUT_ACTIVITYDONATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.details_sheet, LAYOUT_DETAILSSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.donate_thanks_layout, LAYOUT_DONATETHANKSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.donate_thanks_layout2, LAYOUT_DONATETHANKSLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_curated, LAYOUT_FRAGMENTCURATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_photos, LAYOUT_FRAGMENTSEARCHPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_user, LAYOUT_FRAGMENTSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_videos, LAYOUT_FRAGMENTSEARCHVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_exifinfo, LAYOUT_LAYOUTEXIFINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header, LAYOUT_NAVHEADER);
  }

  /**
   * Holds binding variable names indexed by numeric id for convertBrIdToString; as a nested class
   * it is initialized only when that method first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(19);

    static {
      sKeys.put(1, "SearchUserViewModel");
      sKeys.put(2, "SearchVideoViewModel");
      sKeys.put(3, "ViewModel");
      // Id 0 holds the catch-all name rather than a real variable.
      sKeys.put(0, "_all");
      sKeys.put(4, "adapter");
      sKeys.put(5, "avatar");
      sKeys.put(6, "data");
      sKeys.put(7, "detailViewModel");
      sKeys.put(8, "exifViewmodel");
      sKeys.put(9, "featuredViewModel");
      sKeys.put(10, "like");
      sKeys.put(11, "mainViewModel");
      sKeys.put(12, "navmodel");
      sKeys.put(13, "onclick");
      sKeys.put(14, "randomImage");
      sKeys.put(15, "scaletype");
      sKeys.put(16, "secondaryUser");
      sKeys.put(17, "userViewModel");
      sKeys.put(18, "viewModel");
    }
  }

  /**
   * Tag strings as written on layout roots, each mapped to its layout id. Three layouts appear
   * under layout, layout-xhdpi and layout-xxhdpi keys that all map to one id, which gives 25
   * entries for 19 layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_collectiondetails_0", R.layout.activity_collectiondetails);
      sKeys.put("layout-xxhdpi/activity_details_0", R.layout.activity_details);
      sKeys.put("layout-xhdpi/activity_details_0", R.layout.activity_details);
      sKeys.put("layout/activity_details_0", R.layout.activity_details);
      sKeys.put("layout/activity_donate_0", R.layout.activity_donate);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout-xxhdpi/details_sheet_0", R.layout.details_sheet);
      sKeys.put("layout/details_sheet_0", R.layout.details_sheet);
      sKeys.put("layout-xhdpi/details_sheet_0", R.layout.details_sheet);
      sKeys.put("layout/donate_thanks_layout_0", R.layout.donate_thanks_layout);
      sKeys.put("layout/donate_thanks_layout2_0", R.layout.donate_thanks_layout2);
      sKeys.put("layout/fragment_curated_0", R.layout.fragment_curated);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout-xhdpi/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout-xxhdpi/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_search_photos_0", R.layout.fragment_search_photos);
      sKeys.put("layout/fragment_search_user_0", R.layout.fragment_search_user);
      sKeys.put("layout/fragment_search_videos_0", R.layout.fragment_search_videos);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/layout_exifinfo_0", R.layout.layout_exifinfo);
      sKeys.put("layout/nav_header_0", R.layout.nav_header);
    }
  }


  /**
   * The view's tag must be set and must equal one of the strings this layout expects. A known
   * layout with no tag raises RuntimeException, and one with an unexpected tag raises
   * IllegalArgumentException. An unknown layout id returns null without reading the tag. For
   * example, R.layout.details_sheet with tag layout-xhdpi/details_sheet_0 resolves to
   * LAYOUT_DETAILSSHEET, fails the xxhdpi and plain checks, and returns PhotoDetailBinding2.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_video gives 17, and any id not put in the static block gives
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means layoutId is missing from the lookup table.
    if(localizedLayoutId > 0) {
      // The tag is the string set on the inflated layout's root, such as layout/activity_main_0;
      // it tells which configuration variant was inflated.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if("layout/activity_about_0".equals(tag)) {
            return new DetailScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLECTIONDETAILS: {
          if("layout/activity_collectiondetails_0".equals(tag)) {
            return new ToolbarGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collectiondetails is invalid. Received: " + tag);
        }
        // activity_details has three configuration variants, and each tag yields a different
        // binding class, so the tag and not the id decides the class.
        case  LAYOUT_ACTIVITYDETAILS: {
          if("layout-xxhdpi/activity_details_0".equals(tag)) {
            return new PhotoDetailBindingImpl(component, view);
          }
          if("layout-xhdpi/activity_details_0".equals(tag)) {
            return new ImageDetailSheetBinding(component, view);
          }
          if("layout/activity_details_0".equals(tag)) {
            return new ImageDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDONATE: {
          if("layout/activity_donate_0".equals(tag)) {
            return new DonateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_donate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if("layout/activity_intro_0".equals(tag)) {
            return new IntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if("layout/activity_profile_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if("layout/activity_search_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        // The variants are checked in a different order than for activity_details, but each tag
        // still matches at most one branch.
        case  LAYOUT_DETAILSSHEET: {
          if("layout-xxhdpi/details_sheet_0".equals(tag)) {
            return new PhotoDetailBinding3(component, view);
          }
          if("layout/details_sheet_0".equals(tag)) {
            return new PhotoDetailBinding(component, view);
          }
          if("layout-xhdpi/details_sheet_0".equals(tag)) {
            return new PhotoDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for details_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DONATETHANKSLAYOUT: {
          if("layout/donate_thanks_layout_0".equals(tag)) {
            return new DonateThanksCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for donate_thanks_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DONATETHANKSLAYOUT2: {
          if("layout/donate_thanks_layout2_0".equals(tag)) {
            return new DonateThanksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for donate_thanks_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCURATED: {
          if("layout/fragment_curated_0".equals(tag)) {
            return new GridScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_curated is invalid. Received: " + tag);
        }
        // Same pattern: the plain, xhdpi and xxhdpi tags each give their own binding class.
        case  LAYOUT_FRAGMENTEXPLORE: {
          if("layout/fragment_explore_0".equals(tag)) {
            return new HomeShimmerBinding(component, view);
          }
          if("layout-xhdpi/fragment_explore_0".equals(tag)) {
            return new ArtistShimmerBinding(component, view);
          }
          if("layout-xxhdpi/fragment_explore_0".equals(tag)) {
            return new HomeContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHPHOTOS: {
          if("layout/fragment_search_photos_0".equals(tag)) {
            return new HeaderSectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHUSER: {
          if("layout/fragment_search_user_0".equals(tag)) {
            return new ListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHVIDEOS: {
          if("layout/fragment_search_videos_0".equals(tag)) {
            return new VideoAskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_videos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if("layout/fragment_video_0".equals(tag)) {
            return new VideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXIFINFO: {
          if("layout/layout_exifinfo_0".equals(tag)) {
            return new ExifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_exifinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADER: {
          if("layout/nav_header_0".equals(tag)) {
            return new AvatarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * A null or empty array gives null. For a known layout only views[0] is checked for a tag; no
   * layout here is built from a view array, so the result is null unless that check throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag lookup: for example, layout-xxhdpi/fragment_explore_0 gives
   * R.layout.fragment_explore, and a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id outside 0 through 18, since SparseArray.get yields null for missing
   * keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding a new instance of the library's base adapters mapper,
   * which handles layouts this class does not list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
