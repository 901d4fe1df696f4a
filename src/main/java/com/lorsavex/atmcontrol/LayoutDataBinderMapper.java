/*
 * Maps Android layout resource ids and root-view tags to the binding classes for each layout of
 * the app, for the data binding library. The single-view getDataBinder first turns a layout id
 * into a small index through layoutIdLookup, then reads the root view's tag to choose which
 * variant of that layout was inflated and builds the matching binding. getLayoutId goes the other
 * way, parsing a tag back into a layout id through TAG_LAYOUTS. The two static tables must list
 * the same fifteen layouts: a layout missing from one is either bindable but not resolvable from
 * its tag, or the reverse. collectDependencies adds the library's base adapters mapper alongside
 * this one.
 */
package com.lorsavex.atmcontrol;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.databinding.AboutBindingImpl;
import com.lorsavex.atmcontrol.databinding.BottomNavBindingImpl;
import com.lorsavex.atmcontrol.databinding.ClientSettingsBindingImpl;
import com.lorsavex.atmcontrol.databinding.ConnectionsBindingImpl;
import com.lorsavex.atmcontrol.databinding.CsdSettingsBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceItemBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceListAltBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceListBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceListEmptyBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceMainConstraintBinding;
import com.lorsavex.atmcontrol.databinding.DeviceMainScrollBinding;
import com.lorsavex.atmcontrol.databinding.DeviceSearchItemBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceSettingsBindingImpl;
import com.lorsavex.atmcontrol.databinding.DeviceStatusBindingImpl;
import com.lorsavex.atmcontrol.databinding.FragmentInterfacesSettingsBindingImpl;
import com.lorsavex.atmcontrol.databinding.SimProfileFragmentBindingImpl;
import com.lorsavex.atmcontrol.databinding.SimSettingsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class LayoutDataBinderMapper extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a key it lacks, so 0 means "not a layout of this mapper"
     * and real indices start at 1; the initial capacity 15 matches the entries put below.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(15);

    static {
        layoutIdLookup.put(R.layout.activity_device_details, 1);
        layoutIdLookup.put(R.layout.activity_device_list, 2);
        layoutIdLookup.put(R.layout.activity_help, 3);
        layoutIdLookup.put(R.layout.activity_search_device, 4);
        layoutIdLookup.put(R.layout.fragment_client_settings, 5);
        layoutIdLookup.put(R.layout.fragment_connections_settings, 6);
        layoutIdLookup.put(R.layout.fragment_csd_settings, 7);
        layoutIdLookup.put(R.layout.fragment_device_main, 8);
        layoutIdLookup.put(R.layout.fragment_device_settings, 9);
        layoutIdLookup.put(R.layout.fragment_device_status, 10);
        layoutIdLookup.put(R.layout.fragment_interfaces_settings, 11);
        layoutIdLookup.put(R.layout.fragment_sim_profile, 12);
        layoutIdLookup.put(R.layout.fragment_sim_settings, 13);
        layoutIdLookup.put(R.layout.item_device_list, 14);
        layoutIdLookup.put(R.layout.item_device_search_list, 15);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view,
                                         int layoutId) {
        // An unknown layout id reads as 0 here, and the method returns null instead of throwing,
        // so a mapper listed by collectDependencies can handle that layout.
        int index = layoutIdLookup.get(layoutId);
        if (index <= 0) {
            return null;
        }
        // The root tag names the resource folder and layout, and it is the only way to tell which
        // variant was inflated, so a missing tag is an error rather than a null result.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (index) {
            case 1:
                // The tag must match exactly; any other tag under this layout id ends in
                // IllegalArgumentException with the received tag in the message.
                if ("layout/activity_device_details_0".equals(tag)) {
                    return new BottomNavBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for activity_device_details is invalid. Received: " + tag);
            case 2:
                // activity_device_list has two variants: a tag from the default folder builds
                // DeviceListBindingImpl, and one from layout-v21 builds DeviceListAltBindingImpl,
                // depending on which resource the system inflated.
                if ("layout/activity_device_list_0".equals(tag)) {
                    return new DeviceListBindingImpl(dataBindingComponent, view);
                }
                if ("layout-v21/activity_device_list_0".equals(tag)) {
                    return new DeviceListAltBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for activity_device_list is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_help_0".equals(tag)) {
                    return new AboutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for activity_help is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_search_device_0".equals(tag)) {
                    return new DeviceListEmptyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for activity_search_device is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_client_settings_0".equals(tag)) {
                    return new ClientSettingsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_client_settings is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_connections_settings_0".equals(tag)) {
                    return new ConnectionsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_connections_settings is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_csd_settings_0".equals(tag)) {
                    return new CsdSettingsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_csd_settings is invalid. Received: " + tag);
            case 8:
                // fragment_device_main has a default variant and a layout-land variant, each with
                // its own binding class, so the binding type depends on the orientation the layout
                // was inflated for.
                if ("layout/fragment_device_main_0".equals(tag)) {
                    return new DeviceMainConstraintBinding(dataBindingComponent, view);
                }
                if ("layout-land/fragment_device_main_0".equals(tag)) {
                    return new DeviceMainScrollBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_device_main is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_device_settings_0".equals(tag)) {
                    return new DeviceSettingsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_device_settings is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_device_status_0".equals(tag)) {
                    return new DeviceStatusBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_device_status is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_interfaces_settings_0".equals(tag)) {
                    return new FragmentInterfacesSettingsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_interfaces_settings is invalid. Received: " + tag);
            case 12:
                if ("layout/fragment_sim_profile_0".equals(tag)) {
                    return new SimProfileFragmentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_sim_profile is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_sim_settings_0".equals(tag)) {
                    return new SimSettingsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for fragment_sim_settings is invalid. Received: " + tag);
            case 14:
                if ("layout/item_device_list_0".equals(tag)) {
                    return new DeviceItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for item_device_list is invalid. Received: " + tag);
            case 15:
                if ("layout/item_device_search_list_0".equals(tag)) {
                    return new DeviceSearchItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException(
                        "The tag for item_device_search_list is invalid. Received: " + tag);
            // Reached only if layoutIdLookup gains an index that has no case here.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views,
                                         int layoutId) {
        // This overload returns null when there are no views, when the layout is unknown, or when
        // the first view has a tag, because no layout here has a case for several roots; it throws
        // only for a known layout whose first view has no tag.
        if (views == null || views.length == 0
                || layoutIdLookup.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // A root tag reads "<folder>/<layout>_0", e.g. "layout-v21/activity_device_list_0".
        if (tag == null || tag.indexOf('/') < 0 || !tag.endsWith("_0")) {
            // Tags without a folder part or without the "_0" suffix give 0, the value the method
            // uses for an unknown tag.
            return 0;
        }
        // Worked example: for "layout-v21/activity_device_list_0" the '/' is at index 10, so the
        // substring runs from 11 to length minus 2 and yields "activity_device_list", which maps
        // to R.layout.activity_device_list. Both variants of a layout therefore resolve to the
        // same id.
        Integer layoutId = TAG_LAYOUTS.get(tag.substring(tag.indexOf('/') + 1, tag.length() - 2));
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Keys are bare layout names with no folder and no suffix. The static block below fills the
     * map when the class is initialised, before any instance method can call getLayoutId.
     */
    private static final java.util.Map<String, Integer> TAG_LAYOUTS = new java.util.HashMap<>();

    static {
        TAG_LAYOUTS.put("activity_device_details", R.layout.activity_device_details);
        TAG_LAYOUTS.put("activity_device_list", R.layout.activity_device_list);
        TAG_LAYOUTS.put("activity_help", R.layout.activity_help);
        TAG_LAYOUTS.put("activity_search_device", R.layout.activity_search_device);
        TAG_LAYOUTS.put("fragment_client_settings", R.layout.fragment_client_settings);
        TAG_LAYOUTS.put("fragment_connections_settings", R.layout.fragment_connections_settings);
        TAG_LAYOUTS.put("fragment_csd_settings", R.layout.fragment_csd_settings);
        TAG_LAYOUTS.put("fragment_device_main", R.layout.fragment_device_main);
        TAG_LAYOUTS.put("fragment_device_settings", R.layout.fragment_device_settings);
        TAG_LAYOUTS.put("fragment_device_status", R.layout.fragment_device_status);
        TAG_LAYOUTS.put("fragment_interfaces_settings", R.layout.fragment_interfaces_settings);
        TAG_LAYOUTS.put("fragment_sim_profile", R.layout.fragment_sim_profile);
        TAG_LAYOUTS.put("fragment_sim_settings", R.layout.fragment_sim_settings);
        TAG_LAYOUTS.put("item_device_list", R.layout.item_device_list);
        TAG_LAYOUTS.put("item_device_search_list", R.layout.item_device_search_list);
    }

    /**
     * The binding variables by the ids the bindings notify; where two share an id, the first
     * binding's name is given.
     */
    private static final String[] BR_NAMES = {"_all", "device", "onItemClickListener", "expanded",
            "refreshing", "connected", "enabled", "viewModel"};

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int id) {
        // Ids outside 0 to 7 give null, and 0 gives "_all"; for example, id 1 gives "device" and
        // id 7 gives "viewModel".
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The returned list holds only the library's base adapters mapper, which the data binding
        // library uses alongside this mapper.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
