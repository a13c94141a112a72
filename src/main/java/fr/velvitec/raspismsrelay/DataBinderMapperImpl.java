/*
 * Tells the data binding library which binding class belongs to each layout of the app. LAYOUTS,
 * TAGS and the switch in getDataBinder share one index: entry i of LAYOUTS is the layout whose
 * inflated root carries TAGS[i] and whose binding is built by case i. A layout added or removed
 * must therefore change all three at the same position. getLayoutId walks the same pair of arrays
 * the other way, convertBrIdToString maps BR ids to their names, and collectDependencies adds the
 * base adapters' mapper.
 */
package fr.velvitec.raspismsrelay;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fr.velvitec.raspismsrelay.databinding.ActivityMainBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigApiKeyFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigConnectFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigCreatePhoneFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigFinishFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigHomeFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.ConfigRelayReceivedFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.HomeFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.SettingsFragmentBindingImpl;
import fr.velvitec.raspismsrelay.databinding.SmsListItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each data binding layout to its *BindingImpl. A layout's root carries the tag
 * "layout/NAME_0", which says which layout the view was inflated from.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index order here fixes the case numbers in getDataBinder; sms_list_item, at index 9, is
   * reached through default.
   */
  private static final int[] LAYOUTS = {
      R.layout.activity_main,
      R.layout.config_api_key_fragment,
      R.layout.config_connect_fragment,
      R.layout.config_create_phone_fragment,
      R.layout.config_finish_fragment,
      R.layout.config_home_fragment,
      R.layout.config_relay_received_fragment,
      R.layout.home_fragment,
      R.layout.settings_fragment,
      R.layout.sms_list_item,
  };

  private static final String[] TAGS = {
      "layout/activity_main_0",
      "layout/config_api_key_fragment_0",
      "layout/config_connect_fragment_0",
      "layout/config_create_phone_fragment_0",
      "layout/config_finish_fragment_0",
      "layout/config_home_fragment_0",
      "layout/config_relay_received_fragment_0",
      "layout/home_fragment_0",
      "layout/settings_fragment_0",
      "layout/sms_list_item_0",
  };

  /**
   * Position equals the id in BR: sms is 1, so BR_NAMES[1] is "sms".
   */
  private static final String[] BR_NAMES = {"_all", "sms", "util", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (int i = 0; i < LAYOUTS.length; i++) {
      // A layout id not in LAYOUTS skips every entry and ends in the null after the loop.
      if (LAYOUTS[i] != layoutId) {
        continue;
      }
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The root's tag must belong to the same layout: a view tagged "layout/home_fragment_0"
      // passed with R.layout.sms_list_item throws here rather than getting the wrong binding.
      if (!TAGS[i].equals(tag)) {
        throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
      }
      switch (i) {
        case 0: return new ActivityMainBindingImpl(component, view);
        case 1: return new ConfigApiKeyFragmentBindingImpl(component, view);
        case 2: return new ConfigConnectFragmentBindingImpl(component, view);
        case 3: return new ConfigCreatePhoneFragmentBindingImpl(component, view);
        case 4: return new ConfigFinishFragmentBindingImpl(component, view);
        case 5: return new ConfigHomeFragmentBindingImpl(component, view);
        case 6: return new ConfigRelayReceivedFragmentBindingImpl(component, view);
        case 7: return new HomeFragmentBindingImpl(component, view);
        case 8: return new SettingsFragmentBindingImpl(component, view);
        // Only i == 9 reaches default, since the loop stops at LAYOUTS.length.
        default: return new SmsListItemBindingImpl(component, view);
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a <merge> root, so none binds several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    for (int i = 0; i < TAGS.length; i++) {
      if (TAGS[i].equals(tag)) {
        return LAYOUTS[i];
      }
    }
    // 0 is not a valid resource id, so an unknown tag can't be taken for a layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0..3, such as -1 or 4, give null instead of an index error.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
