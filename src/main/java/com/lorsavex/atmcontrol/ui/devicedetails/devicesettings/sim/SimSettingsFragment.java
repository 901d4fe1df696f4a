/*
 * Shows and edits a device's SIM settings. It gets a SimSettingsViewModel from a factory supplied
 * by Kodein, inflates the data-bound layout, starts loadSettings, then wires the rows to the view
 * model. Data moves both ways: LiveData observers push profile names and selected indexes into the
 * two spinners, while switches, spinner listeners and dialogs write user choices back through view
 * model setters. Helper classes in this package reach the view model through the static
 * getViewModel and reach navigation through access$navigateToProfileEdit. The viewModel field is
 * assigned only in onCreateView, so any path that reads it must run after that call.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import androidx.navigation.Navigation;

import java.util.List;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class SimSettingsFragment extends BaseFragment {
    /**
     * Holds the property reference for viewModelFactory. Entry 0 is passed to provideDelegate when
     * the Lazy is built, and is read again in getViewModelFactory.
     */
    static final KProperty[] $$delegatedProperties;
    /**
     * Lazy backed by Kodein that supplies the SimSettingsViewModelFactory. getViewModelFactory
     * reads it through getValue.
     */
    private final Lazy viewModelFactoryLazy;
    /**
     * Null until onCreateView assigns it. Every read in this class checks for null and throws
     * UninitializedPropertyAccessException naming _viewModel.
     */
    private SimSettingsViewModel viewModel;

    static {
        // The single-element table is built in the static initializer, which runs before any
        // instance initializer indexes it.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(SimSettingsFragment.class, "viewModelFactory",
                "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/devicedetails/devicesettings/sim/SimSettingsViewModelFactory;",
                0);
        Reflection.property1(propertyReference);
        properties[0] = propertyReference;
        $$delegatedProperties = properties;
    }

    // Enums for dialogs
    public enum GpioChangeMode {
        /**
         * Constants in declaration order, so values() gives OFF at index 0 through GPIO3 at index
         * 3. Each constant carries a string resource id.
         */
        OFF(R.string.off),

        GPIO1(R.string.gpio1),

        GPIO2(R.string.gpio2),

        GPIO3(R.string.gpio3);

        private final int resId;

        GpioChangeMode(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return resId;
        }

        /**
         * Returns the resource id as decimal digits, not the constant's name. Code that turns an
         * entry into text therefore gets the numeric value of its R.string id.
         */
        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }

    public enum NetworkMode {
        /**
         * Declaration order gives values() indexes 0 to 3: G2PREF, G3PREF, G2, G3. Each constant
         * carries a string resource id.
         */
        G2PREF(R.string.g2pref),

        G3PREF(R.string.g3pref),

        G2(R.string.g2),

        G3(R.string.g3);

        private final int resId;

        NetworkMode(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return resId;
        }

        /**
         * Like the other dialog enums, toString gives the decimal resource id instead of the
         * constant name.
         */
        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }

    public enum SimSlot {
        /**
         * Two slots: SIM1 at values() index 0 and SIM2 at index 1.
         */
        SIM1(R.string.sim1),

        SIM2(R.string.sim2);

        private final int resId;

        SimSlot(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return resId;
        }

        /**
         * toString yields the decimal resource id, for example the number behind R.string.sim1 for
         * SIM1.
         */
        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }
    {
        // Instance initializer. It asks Kodein for a SimSettingsViewModelFactory, using a
        // ViewModelFactoryProvider instance as the type token, and binds the result to the
        // viewModelFactory property reference from the static table.
        viewModelFactoryLazy = KodeinAwareKt.Instance(this, TypesKt.TT(new ViewModelFactoryProvider()), null).provideDelegate(this, $$delegatedProperties[0]);
    }

    /**
     * Static accessor used by the click and selection helpers. Before onCreateView has run it
     * throws instead of returning null.
     */
    public static final SimSettingsViewModel getViewModel(SimSettingsFragment fragment) {
        SimSettingsViewModel simSettingsViewModel = fragment.viewModel;
        if (simSettingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
        }
        return simSettingsViewModel;
    }

    /**
     * Compares the name with the spinner's placeholder text. A match sends an empty string and any
     * other name is passed unchanged; for example, selecting the placeholder navigates with "",
     * while "Operator A" navigates with "Operator A".
     */
    private final void navigateToProfileEdit(View view, String profileName) {
        SimSettingsFragmentDirections.ActionSimSettingsFragmentToSimProfileFragment action = SimSettingsFragmentDirections.actionToSimProfileFragment(
                Intrinsics.areEqual((Object) profileName, (Object) getString(R.string.spinner_item_text_sim_profile_not_chosen)) ? "" : profileName);
        Intrinsics.checkNotNullExpressionValue(action, "SimSettingsFragmentDirec\u2026ProfileName\n            )");
        // findNavController resolves the NavController from the clicked view's hierarchy, so the
        // view must still be inside a navigation host.
        Navigation.findNavController(view).navigate(action);
    }

    /**
     * Static bridge that lets the edit-button handlers in this package call the private navigation
     * method.
     */
    public static final void access$navigateToProfileEdit(SimSettingsFragment fragment, View view, String profileName) {
        fragment.navigateToProfileEdit(view, profileName);
    }

    /**
     * Accepts only 0 <= index < adapterSize, and logs both numbers on rejection. For example,
     * index 3 with 3 items fails, index -1 fails, and every index fails on an empty adapter.
     */
    private final boolean isProfileIndexValid(int index, int adapterSize) {
        boolean valid;
        if (index < 0 || adapterSize <= index) {
            Logger.error("Sim profile index is bigger than adapter size: ind = " + index
                    + "; adapter size = " + adapterSize);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Static bridge that lets the index observers call the private range check.
     */
    public static final boolean access$isProfileIndexValid(SimSettingsFragment fragment, int index, int adapterSize) {
        return fragment.isProfileIndexValid(index, adapterSize);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.debug("SimSettingsViewModel: onCreateView()");
        // The provider is scoped to this fragment, so repeated calls while the fragment lives
        // return the same SimSettingsViewModel. The factory comes from getViewModelFactory.
        ViewModel viewModelBase = new androidx.lifecycle.ViewModelProvider(this, getViewModelFactory()).get(SimSettingsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelBase, "ViewModelProvider(this, \u2026ngsViewModel::class.java)");
        this.viewModel = (SimSettingsViewModel) viewModelBase;
        // attachToRoot is false, so the container only supplies layout parameters and the returned
        // root is attached by the fragment manager.
        SimSettingsBinding binding = (SimSettingsBinding) androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_sim_settings, container, false);
        // Ties LiveData expressions in the layout to the view lifecycle, so bindings stop updating
        // once the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SimSettingsViewModel simSettingsViewModel = this.viewModel;
        if (simSettingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
        }
        binding.setViewModel(simSettingsViewModel);
        // Enables onPrepareOptionsMenu for this fragment, and that method removes all menu items.
        setHasOptionsMenu(true);
        SimSettingsViewModel simSettingsViewModel2 = this.viewModel;
        if (simSettingsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
        }
        // loadSettings runs before bindViews adds the observers. LiveData hands an observer its
        // current value when the observer becomes active, so values set in between still reach the
        // spinners.
        simSettingsViewModel2.loadSettings();
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        bindViews(binding);
        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Clears the menu each time it is prepared, so this screen shows no options items,
        // including any added elsewhere.
        menu.clear();
    }

    /**
     * Wires observers and listeners onto the freshly inflated binding. It needs viewModel to be
     * assigned, and it registers observers on the view lifecycle owner so they are removed
     * together with the view.
     */
    private void bindViews(SimSettingsBinding binding) {
        SimSettingsViewModel simSettingsViewModel = this.viewModel;
        if (simSettingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
        }
        // Each new list of names builds one ArrayAdapter that both spinners share, so both always
        // show the same names in the same order.
        simSettingsViewModel.getProfileNames().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public final void onChanged(List<String> it) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(SimSettingsFragment.this.requireContext(), R.layout.item_sim_profile, it);
                adapter.setDropDownViewResource(R.layout.item_sim_profile);
                AppCompatSpinner appCompatSpinner = binding.spinnerSim1Profiles;
                Intrinsics.checkNotNullExpressionValue(appCompatSpinner, "binding.spinnerSim1Profiles");
                appCompatSpinner.setAdapter(adapter);
                AppCompatSpinner appCompatSpinner2 = binding.spinnerSim2Profiles;
                Intrinsics.checkNotNullExpressionValue(appCompatSpinner2, "binding.spinnerSim2Profiles");
                appCompatSpinner2.setAdapter(adapter);
            }
        });
        // Applies the SIM 1 index only if it fits the current adapter. For example, index 2
        // against a 2-item list is logged and ignored, leaving the spinner's selection as it was.
        simSettingsViewModel.getProfileIndexLive().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                SimSettingsFragment fragment = SimSettingsFragment.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                int ind = it;
                Spinner spinner = binding.spinnerSim1Profiles;
                Intrinsics.checkNotNullExpressionValue(spinner, "binding.spinnerSim1Profiles");
                SpinnerAdapter adapter = spinner.getAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "binding.spinnerSim1Profiles.adapter");
                if (SimSettingsFragment.access$isProfileIndexValid(fragment, ind, adapter.getCount())) {
                    binding.spinnerSim1Profiles.setSelection(it.intValue());
                }
            }
        });
        // Same range check for SIM 2, reading secondProfileIndexLive and moving
        // spinnerSim2Profiles.
        simSettingsViewModel.getSecondProfileIndexLive().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                SimSettingsFragment fragment = SimSettingsFragment.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                int ind = it;
                Spinner spinner = binding.spinnerSim2Profiles;
                Intrinsics.checkNotNullExpressionValue(spinner, "binding.spinnerSim2Profiles");
                SpinnerAdapter adapter = spinner.getAdapter();
                Intrinsics.checkNotNullExpressionValue(adapter, "binding.spinnerSim2Profiles.adapter");
                if (SimSettingsFragment.access$isProfileIndexValid(fragment, ind, adapter.getCount())) {
                    binding.spinnerSim2Profiles.setSelection(it.intValue());
                }
            }
        });
        AppCompatSpinner spinnerSim1Profiles = binding.spinnerSim1Profiles;
        Intrinsics.checkNotNullExpressionValue(spinnerSim1Profiles, "spinnerSim1Profiles");
        // Each spinner has its own listener: SIM 1 calls selectProfile, SIM 2 calls
        // selectSecondProfile, and both relabel their edit button.
        spinnerSim1Profiles.setOnItemSelectedListener(new Sim1ProfileSelectedListener(binding, this));
        AppCompatSpinner spinnerSim2Profiles = binding.spinnerSim2Profiles;
        Intrinsics.checkNotNullExpressionValue(spinnerSim2Profiles, "spinnerSim2Profiles");
        spinnerSim2Profiles.setOnItemSelectedListener(new Sim2ProfileSelectedListener(binding, this));
        Button buttonEditSim1Profile = binding.buttonEditSim1Profile;
        Intrinsics.checkNotNullExpressionValue(buttonEditSim1Profile, "buttonEditSim1Profile");
        // The edit buttons read the spinner's selected item at click time and navigate with that
        // text.
        ViewExtKt.setSafeOnClickListener(buttonEditSim1Profile, new EditSim1ProfileClick(binding, this));
        Button buttonEditSim2Profile = binding.buttonEditSim2Profile;
        Intrinsics.checkNotNullExpressionValue(buttonEditSim2Profile, "buttonEditSim2Profile");
        ViewExtKt.setSafeOnClickListener(buttonEditSim2Profile, new EditSim2ProfileClick(binding, this));
        // A row click only toggles the switch. The switch's change listener is the one place that
        // writes to the view model, so a tap on the row and a tap on the switch follow the same
        // path.
        binding.mvnoLayout.setOnClickListener(new MvnoToggleClick(binding));
        binding.mvnoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setMvnoEnabled(isChecked);
            }
        });
        // Same pattern for the SIM 2 PIN row: the row flips the switch and the switch listener
        // calls setSim2PinEnabled.
        binding.sim2PinSwitchLayout.setOnClickListener(new Sim2PinToggleClick(binding));
        binding.sim2PinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim2PinEnabled(isChecked);
            }
        });
        // Roaming rows for SIM 1 and SIM 2 follow the same row-to-switch-to-view-model path.
        binding.sim1RoamingLayout.setOnClickListener(new Sim1RoamingToggleClick(binding));
        binding.sim1RoamingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim1RoamingEnabled(isChecked);
            }
        });
        binding.sim2RoamingLayout.setOnClickListener(new Sim2RoamingToggleClick(binding));
        binding.sim2RoamingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim2RoamingEnabled(isChecked);
            }
        });
        LinearLayout linearSim1Pin = binding.linearSim1Pin;
        Intrinsics.checkNotNullExpressionValue(linearSim1Pin, "linearSim1Pin");
        // Opens a text dialog for the SIM 1 PIN. It passes setMaxLength(8), prefills the current
        // getSim1Pin value, and sends the entered string to setSim1Pin.
        final class Sim1PinClick extends Lambda implements Function1 {
            Sim1PinClick() {
                super(1);
            }

            public final void showSim1PinDialog(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Context context = SimSettingsFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setMaxLength(8);
                // The PIN is read once, when the dialog opens, so later changes to the LiveData do
                // not reach an open dialog.
                alertDialogBuilder.setText((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSim1Pin().getValue());
                String string2 = SimSettingsFragment.this.getString(R.string.hint_sim_enter_pin_code);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.hint_sim_enter_pin_code)");
                alertDialogBuilder.setHint(string2);
                String string3 = SimSettingsFragment.this.getString(R.string.title_sim_pin_code);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.title_sim_pin_code)");
                alertDialogBuilder.setTitle(string3);
                // Checks that the entered value is non-null, then stores it in the view model,
                // which is looked up when the value arrives.
                final class Sim1PinEntered extends Lambda implements Function1 {
                    Sim1PinEntered() {
                        super(1);
                    }

                    public final void onSim1PinEntered(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim1Pin(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSim1PinEntered((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new Sim1PinEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object invoke(Object object) {
                showSim1PinDialog((View) object);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSim1Pin, new Sim1PinClick());
        LinearLayout linearSim2Pin = binding.linearSim2Pin;
        Intrinsics.checkNotNullExpressionValue(linearSim2Pin, "linearSim2Pin");
        // Same flow as the SIM 1 PIN dialog, but it reads getSim2Pin and writes setSim2Pin.
        final class Sim2PinClick extends Lambda implements Function1 {
            Sim2PinClick() {
                super(1);
            }

            public final void showSim2PinDialog(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Context context = SimSettingsFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setMaxLength(8);
                alertDialogBuilder.setText((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSim2Pin().getValue());
                String string2 = SimSettingsFragment.this.getString(R.string.hint_sim_enter_pin_code);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.hint_sim_enter_pin_code)");
                alertDialogBuilder.setHint(string2);
                String string3 = SimSettingsFragment.this.getString(R.string.title_sim_pin_code);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.title_sim_pin_code)");
                alertDialogBuilder.setTitle(string3);
                final class Sim2PinEntered extends Lambda implements Function1 {
                    Sim2PinEntered() {
                        super(1);
                    }

                    public final void onSim2PinEntered(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim2Pin(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSim2PinEntered((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new Sim2PinEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object invoke(Object object) {
                showSim2PinDialog((View) object);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSim2Pin, new Sim2PinClick());
        LinearLayout linearMainSim = binding.linearMainSim;
        Intrinsics.checkNotNullExpressionValue(linearMainSim, "linearMainSim");
        // The main SIM row opens the SimSlot choice dialog built by MainSimDialogClick.
        ViewExtKt.setSafeOnClickListener(linearMainSim, new MainSimDialogClick(binding, this));
        LinearLayout linearSimCardChangeInterval = binding.linearSimCardChangeInterval;
        Intrinsics.checkNotNullExpressionValue(linearSimCardChangeInterval, "linearSimCardChangeInterval");
        // Opens a numeric dialog with setRange(0, 255), prefilled from getSimCardChangeInterval.
        // The entered value is handed to setSimCardChangeInterval as a String, not as a number.
        final class SimCardChangeIntervalClick extends Lambda implements Function1 {
            SimCardChangeIntervalClick() {
                super(1);
            }

            public final void showSimCardChangeIntervalDialog(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Context context = SimSettingsFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setRange(0, 255);
                alertDialogBuilder.setNumber((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSimCardChangeInterval().getValue());
                // The hint 0 matches the lower end of the range set above.
                alertDialogBuilder.setHint("0");
                String string2 = SimSettingsFragment.this.getString(R.string.title_sim_card_change_interval_min);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title\u2026card_change_interval_min)");
                alertDialogBuilder.setTitle(string2);
                // Checks that the entered text is non-null before storing it through the view
                // model.
                final class SimCardChangeIntervalEntered extends Lambda implements Function1 {
                    SimCardChangeIntervalEntered() {
                        super(1);
                    }

                    public final void onSimCardChangeIntervalEntered(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSimCardChangeInterval(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSimCardChangeIntervalEntered((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new SimCardChangeIntervalEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object invoke(Object object) {
                showSimCardChangeIntervalDialog((View) object);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSimCardChangeInterval, new SimCardChangeIntervalClick());
        LinearLayout linearMainSimCardReturnInterval = binding.linearMainSimCardReturnInterval;
        Intrinsics.checkNotNullExpressionValue(linearMainSimCardReturnInterval, "linearMainSimCardReturnInterval");
        // Same numeric dialog as the change interval, with range 0 to 255, but it reads
        // getMainSimCardReturnInterval and writes setMainSimCardReturnInterval.
        final class MainSimCardReturnIntervalClick extends Lambda implements Function1 {
            MainSimCardReturnIntervalClick() {
                super(1);
            }

            public final void showMainSimCardReturnIntervalDialog(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                Context context = SimSettingsFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setRange(0, 255);
                alertDialogBuilder.setNumber((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getMainSimCardReturnInterval().getValue());
                alertDialogBuilder.setHint("0");
                String string2 = SimSettingsFragment.this.getString(R.string.title_main_sim_card_return_interval_min);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title\u2026card_return_interval_min)");
                alertDialogBuilder.setTitle(string2);
                final class MainSimCardReturnIntervalEntered extends Lambda implements Function1 {
                    MainSimCardReturnIntervalEntered() {
                        super(1);
                    }

                    public final void onMainReturnIntervalEntered(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setMainSimCardReturnInterval(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onMainReturnIntervalEntered((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new MainSimCardReturnIntervalEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object invoke(Object object) {
                showMainSimCardReturnIntervalDialog((View) object);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearMainSimCardReturnInterval, new MainSimCardReturnIntervalClick());
        LinearLayout linearChangeSimOnGpio = binding.linearChangeSimOnGpio;
        Intrinsics.checkNotNullExpressionValue(linearChangeSimOnGpio, "linearChangeSimOnGpio");
        // The GPIO row opens the GpioChangeMode choice dialog.
        ViewExtKt.setSafeOnClickListener(linearChangeSimOnGpio, new ChangeSimGpioDialogClick(binding, this));
        LinearLayout linearRangeSet = binding.linearRangeSet;
        Intrinsics.checkNotNullExpressionValue(linearRangeSet, "linearRangeSet");
        // The range-set row opens the NetworkMode choice dialog, which writes setNetworkMode.
        ViewExtKt.setSafeOnClickListener(linearRangeSet, new NetworkModeDialogClick(binding, this));
    }

    /**
     * Returns the factory held by the Lazy. onCreateView is its only caller in this class.
     */
    private final SimSettingsViewModelFactory getViewModelFactory() {
        Lazy simViewModelFactory = this.viewModelFactoryLazy;
        KProperty simViewModelFactory2 = $$delegatedProperties[0];
        return (SimSettingsViewModelFactory) simViewModelFactory.getValue();
    }
}
