/*
 * Turns a layout resource id and an inflated view into the matching binding object for ten layouts
 * of this app. A layout id is first mapped to a small internal number, and then the view's tag
 * must equal the expected "layout/<name>_0" string before the binding class is built. Reverse
 * lookups go from tag string to layout id and from BR id to property name, each in its own holder
 * class. collectDependencies adds the base-adapters mapper, which is there to cover layouts this
 * class does not know.
 */
package com.landebex.rl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landebex.rl.databinding.ActivityMainBindingImpl;
import com.landebex.rl.databinding.CashierPopupBindingImpl;
import com.landebex.rl.databinding.CustomPopupDialogBindingImpl;
import com.landebex.rl.databinding.FragmentBiometricEnrollmentBindingImpl;
import com.landebex.rl.databinding.FragmentBiometricSettingBindingImpl;
import com.landebex.rl.databinding.FragmentLoadingScreenBindingImpl;
import com.landebex.rl.databinding.FragmentMainWebViewBindingImpl;
import com.landebex.rl.databinding.NavDrawerItemBindingImpl;
import com.landebex.rl.databinding.NavbarButtonBindingImpl;
import com.landebex.rl.databinding.NavbarViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CASHIERPOPUP = 2;

  private static final int LAYOUT_CUSTOMPOPUPDIALOG = 3;

  private static final int LAYOUT_FRAGMENTBIOMETRICENROLLMENT = 4;

  private static final int LAYOUT_FRAGMENTBIOMETRICSETTING = 5;

  private static final int LAYOUT_FRAGMENTLOADINGSCREEN = 6;

  private static final int LAYOUT_FRAGMENTMAINWEBVIEW = 7;

  private static final int LAYOUT_NAVDRAWERITEM = 8;

  private static final int LAYOUT_NAVBARBUTTON = 9;

  private static final int LAYOUT_NAVBARVIEW = 10;

  /**
   * Maps R.layout ids to the LAYOUT_* numbers 1 to 10. SparseIntArray.get returns 0 for an id that
   * is not here, and that 0 is what marks a layout as unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each layout added here also needs a LAYOUT_* constant, a switch case in getDataBinder and a
    // tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cashier_popup, LAYOUT_CASHIERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_popup_dialog, LAYOUT_CUSTOMPOPUPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biometric_enrollment, LAYOUT_FRAGMENTBIOMETRICENROLLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biometric_setting, LAYOUT_FRAGMENTBIOMETRICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading_screen, LAYOUT_FRAGMENTLOADINGSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_web_view, LAYOUT_FRAGMENTMAINWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_drawer_item, LAYOUT_NAVDRAWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navbar_button, LAYOUT_NAVBARBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navbar_view, LAYOUT_NAVBARVIEW);
  }

  /**
   * Resolves the layout through the lookup, checks the view tag and builds the binding. For
   * example, R.layout.navbar_view maps to 10, and a tag of "layout/navbar_view_0" yields
   * NavbarViewBindingImpl. An unknown layout returns null so that the caller can try another
   * mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag cannot be matched to a variant, so this is a
      // hard failure rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag. Any other tag for a known layout throws
      // IllegalArgumentException, with the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CASHIERPOPUP: {
          if ("layout/cashier_popup_0".equals(tag)) {
            return new CashierPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cashier_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPOPUPDIALOG: {
          if ("layout/custom_popup_dialog_0".equals(tag)) {
            return new CustomPopupDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_popup_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIOMETRICENROLLMENT: {
          if ("layout/fragment_biometric_enrollment_0".equals(tag)) {
            return new FragmentBiometricEnrollmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometric_enrollment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIOMETRICSETTING: {
          if ("layout/fragment_biometric_setting_0".equals(tag)) {
            return new FragmentBiometricSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometric_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADINGSCREEN: {
          if ("layout/fragment_loading_screen_0".equals(tag)) {
            return new FragmentLoadingScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_loading_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINWEBVIEW: {
          if ("layout/fragment_main_web_view_0".equals(tag)) {
            return new FragmentMainWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVDRAWERITEM: {
          if ("layout/nav_drawer_item_0".equals(tag)) {
            return new NavDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_drawer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVBARBUTTON: {
          if ("layout/navbar_button_0".equals(tag)) {
            return new NavbarButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navbar_button is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVBARVIEW: {
          if ("layout/navbar_view_0".equals(tag)) {
            return new NavbarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navbar_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The multi-view form returns null at once for a null or empty array. For a known layout it only
   * checks that the first view has a tag. It returns null for all ten layouts, so none of them is
   * bound through this path.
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
   * Reverse of the tag check in getDataBinder. A null tag or an unknown tag gives 0, the same "not
   * found" value that the lookup array uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys is the first use of InnerLayoutIdLookup, so its map is filled only when this
    // method is first called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR id, for example 7 gives "shouldUseLottieAnimation".
   * SparseArray.get returns null for an id that is not listed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the one mapper from the data-binding base adapters
   * library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the tag-to-layout map. It is kept apart so that the HashMap is built only
   * when getLayoutId first needs it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/cashier_popup_0", R.layout.cashier_popup);
      sKeys.put("layout/custom_popup_dialog_0", R.layout.custom_popup_dialog);
      sKeys.put("layout/fragment_biometric_enrollment_0", R.layout.fragment_biometric_enrollment);
      sKeys.put("layout/fragment_biometric_setting_0", R.layout.fragment_biometric_setting);
      sKeys.put("layout/fragment_loading_screen_0", R.layout.fragment_loading_screen);
      sKeys.put("layout/fragment_main_web_view_0", R.layout.fragment_main_web_view);
      sKeys.put("layout/nav_drawer_item_0", R.layout.nav_drawer_item);
      sKeys.put("layout/navbar_button_0", R.layout.navbar_button);
      sKeys.put("layout/navbar_view_0", R.layout.navbar_view);
    }
  }

  /**
   * Holder class for the BR id-to-name table. Its eleven entries mirror the constants in BR one
   * for one.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callbacks");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "isBiometricChecked");
      sKeys.put(4, "isLastElement");
      sKeys.put(5, "navigationItemModel");
      sKeys.put(6, "property");
      sKeys.put(7, "shouldUseLottieAnimation");
      sKeys.put(8, "showCasinoHeader");
      sKeys.put(9, "showCisRegulatoryHeader");
      sKeys.put(10, "showNavbar");
    }
  }
}
