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
import androidx.lifecycle.s;
import androidx.lifecycle.y;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimSettingsBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import i.o.w;

import java.util.List;

import m.c0.e;
import m.g;
import m.t;
import m.z.d.k_2;
import m.z.d.l_2;
import m.z.d.q_2;
import m.z.d.v;

import p.a.a.g0;
import p.a.a.m_2;

/**
 * Screen for a device's SIM settings. It binds SimSettingsViewModel to the fragment_sim_settings
 * layout and sends every row tap either to a dialog or straight to a view-model setter. Most rows
 * change nothing here themselves: they only pass values to the view model.
 */
public final class SimSettingsFragment extends BaseFragment {
    /**
     * Holds the property reference for viewModelFactory. The instance initializer and
     * getViewModelFactory both read index 0, so this array must keep exactly that one entry.
     */
    static final e[] $$delegatedProperties;
    private final g viewModelFactoryLazy;
    private SimSettingsViewModel viewModel;

    static {
        e[] properties = new e[1];
        q_2 propertyReference = new q_2(SimSettingsFragment.class, "viewModelFactory",
                "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/devicedetails/devicesettings/sim/SimSettingsViewModelFactory;",
                0);
        v.a(propertyReference);
        properties[0] = propertyReference;
        $$delegatedProperties = properties;
    }

    // Enums for dialogs
    public enum GpioChangeMode {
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

        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }

    /**
     * The position chosen from values() goes directly to setNetworkMode, so declaration order
     * fixes the values: G2PREF=0, G3PREF=1, G2=2, G3=3.
     */
    public enum NetworkMode {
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

        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }

    /**
     * The position chosen from values() goes directly to setMainSim, so SIM1 must stay first (0)
     * and SIM2 second (1).
     */
    public enum SimSlot {
        SIM1(R.string.sim1),

        SIM2(R.string.sim2);

        private final int resId;

        SimSlot(int resId) {
            this.resId = resId;
        }

        public final int getResId() {
            return resId;
        }

        @Override
        public String toString() {
            return String.valueOf(resId);
        }
    }
    {
        // The factory is supplied through ViewModelFactoryProvider and bound to
        // $$delegatedProperties[0]. It is read through getValue() in getViewModelFactory when the
        // view is created.
        viewModelFactoryLazy = m_2.a(this, g0.a(new ViewModelFactoryProvider()), null).a(this, $$delegatedProperties[0]);
    }

    /**
     * Static accessor used by the listener classes, which cannot reach the private field. It ends
     * in a throw instead of returning null if called before the view-creation method has assigned
     * viewModel. For that reason no listener may fire before that point.
     */
    public static final SimSettingsViewModel getViewModel(SimSettingsFragment fragment) {
        SimSettingsViewModel simSettingsViewModel = fragment.viewModel;
        if (simSettingsViewModel == null) {
            k_2.e("_viewModel");
            throw null;
        }
        return simSettingsViewModel;
    }

    /**
     * The spinner's "not chosen" placeholder text is turned into an empty profile name, so the
     * edit screen opens with no existing profile. The match is on the displayed text: a real
     * profile whose name equals that placeholder string would also be sent as "".
     */
    private final void navigateToProfileEdit(View view, String profileName) {
        SimSettingsFragmentDirections.ActionToSimProfile action = SimSettingsFragmentDirections.actionToSimProfile(
                k_2.a((Object) profileName, (Object) a(R.string.spinner_item_text_sim_profile_not_chosen)) ? "" : profileName);
        k_2.b(action, "SimSettingsFragmentDirec\u2026ProfileName\n            )");
        w.a(view).a(action);
    }

    /**
     * Bridge so listener classes in other files can call the private navigation method.
     */
    public static final void access$navigateToProfileEdit(SimSettingsFragment fragment, View view, String profileName) {
        fragment.navigateToProfileEdit(view, profileName);
    }

    /**
     * Accepts only 0 to adapterSize - 1. For example, with 3 items, indices 0, 1 and 2 pass, while
     * 3 or -1 are logged and rejected. The log text says "bigger" even when a negative index is
     * rejected.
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

    public static final boolean access$isProfileIndexValid(SimSettingsFragment fragment, int index, int adapterSize) {
        return fragment.isProfileIndexValid(index, adapterSize);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.c(inflater, "inflater");
        Logger.debug("SimSettingsViewModel: onCreateView()");
        // Scoped to this fragment, so the same view model instance is returned each time the view
        // is re-created while the fragment lives.
        y viewModelBase = new androidx.lifecycle.a0(this, getViewModelFactory()).a(SimSettingsViewModel.class);
        k_2.b(viewModelBase, "ViewModelProvider(this, \u2026ngsViewModel::class.java)");
        this.viewModel = (SimSettingsViewModel) viewModelBase;
        SimSettingsBinding binding = (SimSettingsBinding) androidx.databinding.g.a(inflater, R.layout.fragment_sim_settings, container, false);
        binding.a(this);
        SimSettingsViewModel simSettingsViewModel = this.viewModel;
        if (simSettingsViewModel == null) {
            k_2.e("_viewModel");
            throw null;
        }
        binding.setViewModel(simSettingsViewModel);
        g(true);
        SimSettingsViewModel simSettingsViewModel2 = this.viewModel;
        if (simSettingsViewModel2 == null) {
            k_2.e("_viewModel");
            throw null;
        }
        simSettingsViewModel2.loadSettings();
        k_2.b(binding, "binding");
        bindViews(binding);
        return binding.d();
    }

    @Override
    public void b(Menu menu) {
        k_2.c(menu, "menu");
        menu.clear();
    }

    /**
     * Wires observers and click handlers. Call only after viewModel is set, because every handler
     * reaches it through getViewModel.
     */
    private void bindViews(SimSettingsBinding binding) {
        SimSettingsViewModel simSettingsViewModel = this.viewModel;
        if (simSettingsViewModel == null) {
            k_2.e("_viewModel");
            throw null;
        }
        // Both spinners share one adapter, so they always list the same profile names. A new list
        // replaces the adapter on both spinners. The index observers below read this adapter, so
        // names need to have arrived before an index is applied.
        simSettingsViewModel.getProfileNames().a(K(), new s<List<String>>() {
            @Override
            public final void c(List<String> it) {
                ArrayAdapter<String> adapter = new ArrayAdapter<>(SimSettingsFragment.this.o0(), R.layout.item_sim_profile, it);
                adapter.setDropDownViewResource(R.layout.item_sim_profile);
                AppCompatSpinner appCompatSpinner = binding.spinnerSim1Profiles;
                k_2.b(appCompatSpinner, "binding.spinnerSim1Profiles");
                appCompatSpinner.setAdapter(adapter);
                AppCompatSpinner appCompatSpinner2 = binding.spinnerSim2Profiles;
                k_2.b(appCompatSpinner2, "binding.spinnerSim2Profiles");
                appCompatSpinner2.setAdapter(adapter);
            }
        });
        // An index outside the current list is logged and ignored, leaving the spinner's selection
        // unchanged. The same rule applies to the second SIM below.
        simSettingsViewModel.getProfileIndexLive().a(K(), new s<Integer>() {
            @Override
            public final void c(Integer it) {
                SimSettingsFragment fragment = SimSettingsFragment.this;
                k_2.b(it, "it");
                int ind = it;
                Spinner spinner = binding.spinnerSim1Profiles;
                k_2.b(spinner, "binding.spinnerSim1Profiles");
                SpinnerAdapter adapter = spinner.getAdapter();
                k_2.b(adapter, "binding.spinnerSim1Profiles.adapter");
                if (SimSettingsFragment.access$isProfileIndexValid(fragment, ind, adapter.getCount())) {
                    binding.spinnerSim1Profiles.setSelection(it.intValue());
                }
            }
        });
        simSettingsViewModel.getSecondProfileIndexLive().a(K(), new s<Integer>() {
            @Override
            public final void c(Integer it) {
                SimSettingsFragment fragment = SimSettingsFragment.this;
                k_2.b(it, "it");
                int ind = it;
                Spinner spinner = binding.spinnerSim2Profiles;
                k_2.b(spinner, "binding.spinnerSim2Profiles");
                SpinnerAdapter adapter = spinner.getAdapter();
                k_2.b(adapter, "binding.spinnerSim2Profiles.adapter");
                if (SimSettingsFragment.access$isProfileIndexValid(fragment, ind, adapter.getCount())) {
                    binding.spinnerSim2Profiles.setSelection(it.intValue());
                }
            }
        });
        AppCompatSpinner spinnerSim1Profiles = binding.spinnerSim1Profiles;
        k_2.b(spinnerSim1Profiles, "spinnerSim1Profiles");
        // Selection listeners send the chosen position back to the view model and relabel the edit
        // button.
        spinnerSim1Profiles.setOnItemSelectedListener(new Sim1ProfileSelectedListener(binding, this));
        AppCompatSpinner spinnerSim2Profiles = binding.spinnerSim2Profiles;
        k_2.b(spinnerSim2Profiles, "spinnerSim2Profiles");
        spinnerSim2Profiles.setOnItemSelectedListener(new Sim2ProfileSelectedListener(binding, this));
        Button buttonEditSim1Profile = binding.buttonEditSim1Profile;
        k_2.b(buttonEditSim1Profile, "buttonEditSim1Profile");
        ViewExtKt.setSafeOnClickListener(buttonEditSim1Profile, new EditSim1ProfileClick(binding, this));
        Button buttonEditSim2Profile = binding.buttonEditSim2Profile;
        k_2.b(buttonEditSim2Profile, "buttonEditSim2Profile");
        ViewExtKt.setSafeOnClickListener(buttonEditSim2Profile, new EditSim2ProfileClick(binding, this));
        // Tapping the row only toggles the switch. The switch's change listener is the single path
        // into the view model, for row taps and direct switch flips alike. The same pattern is
        // used for sim2Pin and both roaming rows.
        binding.mvnoLayout.setOnClickListener(new MvnoToggleClick(binding));
        binding.mvnoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setMvnoEnabled(isChecked);
            }
        });
        binding.sim2PinSwitchLayout.setOnClickListener(new Sim2PinToggleClick(binding));
        binding.sim2PinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim2PinEnabled(isChecked);
            }
        });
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
        k_2.b(linearSim1Pin, "linearSim1Pin");
        final class Sim1PinClick extends l_2 implements m.z.c.l_2 {
            Sim1PinClick() {
                super(1);
            }

            /**
             * The PIN dialog allows at most 8 characters and starts with the current SIM 1 PIN.
             * The entered text is passed to setSim1Pin as a string, unchanged. The SIM 2 dialog
             * below follows the same rules.
             */
            public final void showSim1PinDialog(View it) {
                k_2.c(it, "it");
                Context context = SimSettingsFragment.this.o0();
                k_2.b(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setMaxLength(8);
                alertDialogBuilder.setText((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSim1Pin().a());
                String string2 = SimSettingsFragment.this.a(R.string.hint_sim_enter_pin_code);
                k_2.b(string2, "getString(R.string.hint_sim_enter_pin_code)");
                alertDialogBuilder.setHint(string2);
                String string3 = SimSettingsFragment.this.a(R.string.title_sim_pin_code);
                k_2.b(string3, "getString(R.string.title_sim_pin_code)");
                alertDialogBuilder.setTitle(string3);
                final class Sim1PinEntered extends l_2 implements m.z.c.l_2 {
                    Sim1PinEntered() {
                        super(1);
                    }

                    public final void onSim1PinEntered(String value) {
                        k_2.c(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim1Pin(value);
                    }

                    @Override
                    public Object b(Object p1) {
                        onSim1PinEntered((String) p1);
                        return t.a;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new Sim1PinEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object b(Object object) {
                showSim1PinDialog((View) object);
                return t.a;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSim1Pin, new Sim1PinClick());
        LinearLayout linearSim2Pin = binding.linearSim2Pin;
        k_2.b(linearSim2Pin, "linearSim2Pin");
        final class Sim2PinClick extends l_2 implements m.z.c.l_2 {
            Sim2PinClick() {
                super(1);
            }

            public final void showSim2PinDialog(View it) {
                k_2.c(it, "it");
                Context context = SimSettingsFragment.this.o0();
                k_2.b(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setMaxLength(8);
                alertDialogBuilder.setText((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSim2Pin().a());
                String string2 = SimSettingsFragment.this.a(R.string.hint_sim_enter_pin_code);
                k_2.b(string2, "getString(R.string.hint_sim_enter_pin_code)");
                alertDialogBuilder.setHint(string2);
                String string3 = SimSettingsFragment.this.a(R.string.title_sim_pin_code);
                k_2.b(string3, "getString(R.string.title_sim_pin_code)");
                alertDialogBuilder.setTitle(string3);
                final class Sim2PinEntered extends l_2 implements m.z.c.l_2 {
                    Sim2PinEntered() {
                        super(1);
                    }

                    public final void onSim2PinEntered(String value) {
                        k_2.c(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSim2Pin(value);
                    }

                    @Override
                    public Object b(Object p1) {
                        onSim2PinEntered((String) p1);
                        return t.a;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new Sim2PinEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object b(Object object) {
                showSim2PinDialog((View) object);
                return t.a;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSim2Pin, new Sim2PinClick());
        LinearLayout linearMainSim = binding.linearMainSim;
        k_2.b(linearMainSim, "linearMainSim");
        ViewExtKt.setSafeOnClickListener(linearMainSim, new MainSimDialogClick(binding, this));
        LinearLayout linearSimCardChangeInterval = binding.linearSimCardChangeInterval;
        k_2.b(linearSimCardChangeInterval, "linearSimCardChangeInterval");
        final class SimCardChangeIntervalClick extends l_2 implements m.z.c.l_2 {
            SimCardChangeIntervalClick() {
                super(1);
            }

            /**
             * Numeric dialog limited to 0 to 255 and prefilled with the current value. The result
             * reaches setSimCardChangeInterval as a string, not a number. The return interval
             * dialog below uses the same range.
             */
            public final void showSimCardChangeIntervalDialog(View it) {
                k_2.c(it, "it");
                Context context = SimSettingsFragment.this.o0();
                k_2.b(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setRange(0, 255);
                alertDialogBuilder.setNumber((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getSimCardChangeInterval().a());
                alertDialogBuilder.setHint("0");
                String string2 = SimSettingsFragment.this.a(R.string.title_sim_card_change_interval_min);
                k_2.b(string2, "getString(R.string.title\u2026card_change_interval_min)");
                alertDialogBuilder.setTitle(string2);
                final class SimCardChangeIntervalEntered extends l_2 implements m.z.c.l_2 {
                    SimCardChangeIntervalEntered() {
                        super(1);
                    }

                    public final void onSimCardChangeIntervalEntered(String value) {
                        k_2.c(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setSimCardChangeInterval(value);
                    }

                    @Override
                    public Object b(Object p1) {
                        onSimCardChangeIntervalEntered((String) p1);
                        return t.a;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new SimCardChangeIntervalEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object b(Object object) {
                showSimCardChangeIntervalDialog((View) object);
                return t.a;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearSimCardChangeInterval, new SimCardChangeIntervalClick());
        LinearLayout linearMainSimCardReturnInterval = binding.linearMainSimCardReturnInterval;
        k_2.b(linearMainSimCardReturnInterval, "linearMainSimCardReturnInterval");
        final class MainSimCardReturnIntervalClick extends l_2 implements m.z.c.l_2 {
            MainSimCardReturnIntervalClick() {
                super(1);
            }

            public final void showMainSimCardReturnIntervalDialog(View it) {
                k_2.c(it, "it");
                Context context = SimSettingsFragment.this.o0();
                k_2.b(context, "requireContext()");
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
                alertDialogBuilder.setRange(0, 255);
                alertDialogBuilder.setNumber((String) SimSettingsFragment.getViewModel(SimSettingsFragment.this).getMainSimCardReturnInterval().a());
                alertDialogBuilder.setHint("0");
                String string2 = SimSettingsFragment.this.a(R.string.title_main_sim_card_return_interval_min);
                k_2.b(string2, "getString(R.string.title\u2026card_return_interval_min)");
                alertDialogBuilder.setTitle(string2);
                final class MainSimCardReturnIntervalEntered extends l_2 implements m.z.c.l_2 {
                    MainSimCardReturnIntervalEntered() {
                        super(1);
                    }

                    public final void onMainReturnIntervalEntered(String value) {
                        k_2.c(value, "value");
                        SimSettingsFragment.getViewModel(SimSettingsFragment.this).setMainSimCardReturnInterval(value);
                    }

                    @Override
                    public Object b(Object p1) {
                        onMainReturnIntervalEntered((String) p1);
                        return t.a;
                    }
                }
                alertDialogBuilder.setOnValueEnteredListener(new MainSimCardReturnIntervalEntered());
                alertDialogBuilder.create().show();
            }

            @Override
            public Object b(Object object) {
                showMainSimCardReturnIntervalDialog((View) object);
                return t.a;
            }
        }
        ViewExtKt.setSafeOnClickListener(linearMainSimCardReturnInterval, new MainSimCardReturnIntervalClick());
        LinearLayout linearChangeSimOnGpio = binding.linearChangeSimOnGpio;
        k_2.b(linearChangeSimOnGpio, "linearChangeSimOnGpio");
        ViewExtKt.setSafeOnClickListener(linearChangeSimOnGpio, new ChangeSimGpioDialogClick(binding, this));
        LinearLayout linearRangeSet = binding.linearRangeSet;
        k_2.b(linearRangeSet, "linearRangeSet");
        ViewExtKt.setSafeOnClickListener(linearRangeSet, new NetworkModeDialogClick(binding, this));
    }

    /**
     * The factory is first read during view creation. The property reference local exists only to
     * match the delegated-property layout and is not used.
     */
    private final SimSettingsViewModelFactory getViewModelFactory() {
        g simViewModelFactory = this.viewModelFactoryLazy;
        e simViewModelFactory2 = $$delegatedProperties[0];
        return (SimSettingsViewModelFactory) simViewModelFactory.getValue();
    }
}
