/*
 * Screen for editing five device connections plus the server port and interface. On view creation
 * it gets a view model through a Kodein-provided factory, inflates a data-bound layout, links a
 * five-page pager to a numbered tab bar and sets click handlers for the server fields.
 * updateConnectionState fills each page: it reads the enable and client-mode flags from the view
 * model, sets the page widgets and attaches listeners that write changes back. When the view is
 * destroyed, the view model is asked to save settings.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.kyleduo.switchbutton.SwitchButton;
import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.ConnectionsBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * Фрагмент настроек подключений
 */
public final class ConnectionsSettingsFragment extends BaseFragment {

    /**
     * Set in onCreateView before the pager is set up. Page binding reads it, so pages can only be
     * filled after it is assigned.
     */
    private ConnectionsBinding binding;
    private ConnectionsSettingsViewModel viewModel;

    /**
     * Combined with the page position to tag each page, such as "connectionView0" for the first.
     * The adapter sets the tag and updateConnectionState searches by it, so both rely on this one
     * prefix.
     */
    private final String viewTagPrefix = "connectionView";




    /** Сохранить настройки подключений */
    @Override
    public void onDestroyView() {
        // Runs every time the view is torn down, so the edits the listeners wrote into the view
        // model reach saveSettings when the user leaves the screen.
        super.onDestroyView();
        viewModel.saveSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        Logger.log("ConnectionsSettingsViewModel: onCreateView()");
        // The view model must exist before the layout is bound and before the pager is set up,
        // because both the binding and page filling read it.
        viewModel = new ViewModelProvider(
            this, getViewModelFactory())
            .get(ConnectionsSettingsViewModel.class);
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_connections_settings, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // Enables the options menu callbacks, so onPrepareOptionsMenu runs and clears the menu.
        setHasOptionsMenu(true);
        // The binding must be inflated first, because both setup steps read views from it.
        setupViewPager();
        setupServerSettings();
        return binding.getRoot();
    }

    /** убрать все иконки с тулбара */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes every item, so the toolbar shows no actions on this screen.
        menu.clear();
    }

    /** инициализируем pageAdapter и ViewPager */
    private void setupViewPager() {
        final ViewPager pager = binding.viewPager;
        pager.setAdapter(
            new ConnectionPagerAdapter(pager, this));
        pager.addOnPageChangeListener(
            new ConnectionPageChangeListener());

        final NavigationTabBar tabBar = binding.tabBar;
        tabBar.setModels(createTabModels());
        // Links the tabs to the pager and starts on page 0. The five tab models line up with the
        // adapter's five pages.
        tabBar.setViewPager(binding.viewPager, 0);
    }

    /** создание виджета с номерами  */
    private ArrayList<NavigationTabBar.Model> createTabModels() {
        // One model per page, in order: drawables numbered 1 to 5, all in the primary color.
        ArrayList<NavigationTabBar.Model> models =
            new ArrayList<>();
        models.add(new NavigationTabBar.Model.Builder(AppCompatResources.getDrawable(requireContext(),
            R.drawable.ic_connections_number_1), ContextCompat.getColor(requireContext(),
            R.color.colorPrimary)).build());
        models.add(new NavigationTabBar.Model.Builder(AppCompatResources.getDrawable(requireContext(),
            R.drawable.ic_connections_number_2), ContextCompat.getColor(requireContext(),
            R.color.colorPrimary)).build());
        models.add(new NavigationTabBar.Model.Builder(AppCompatResources.getDrawable(requireContext(),
            R.drawable.ic_connections_number_3), ContextCompat.getColor(requireContext(),
            R.color.colorPrimary)).build());
        models.add(new NavigationTabBar.Model.Builder(AppCompatResources.getDrawable(requireContext(),
            R.drawable.ic_connections_number_4), ContextCompat.getColor(requireContext(),
            R.color.colorPrimary)).build());
        models.add(new NavigationTabBar.Model.Builder(AppCompatResources.getDrawable(requireContext(),
            R.drawable.ic_connections_number_5), ContextCompat.getColor(requireContext(),
            R.color.colorPrimary)).build());
        return models;
    }

    /**
     * Настраиваем кликабельные поля настроек
     * порта сервера и интерфейса
     */
    private void setupServerSettings() {
        ConnectionsBinding binding = this.binding;
        //для вывода окна с указанием порта
        final LinearLayout linearLayout = binding.linearServerPort;
        ViewExtKt.setSafeOnClickListener(linearLayout,
            new Function1<View, Unit>() {
                public void showPortDialog(View it) {
                    // The picker is limited to 0 to 65535, starts from the view model's current
                    // port cast to String and is given "0" as its default value.
                    AlertDialogBuilder numberPickerDialog =
                        new AlertDialogBuilder(requireContext());
                    numberPickerDialog.setRange(
                        0, 65535);
                    numberPickerDialog.setValue(
                        (String) getViewModel(ConnectionsSettingsFragment.this).getServerPort().getValue());
                    numberPickerDialog.setDefaultValue(
                        "0");
                    String s =
                        ConnectionsSettingsFragment.this.getString(R.string.title_connection_server_port);
                    numberPickerDialog.setTitle(s);
                    numberPickerDialog
                        .setSaveListener(
                            new Function1<String, Unit>() {
                                public void saveServerPort(String value) {
                                    // The picked value reaches the view model only through this
                                    // save callback.
                                    getViewModel(ConnectionsSettingsFragment.this).setServerPort(value);
                                }

                                @Override
                                public Unit invoke(String value) {
                                    this.saveServerPort(value);
                                    return Unit.INSTANCE;
                                }
                            });
                    numberPickerDialog.create().show();
                }

                @Override
                public Unit invoke(View it) {
                    this.showPortDialog(it);
                    return Unit.INSTANCE;
                }
            });
        final LinearLayout interfaceLayout = binding.linearServerInterface;
        // A tap on the interface field opens either a notice or a choice dialog, which
        // ServerInterfaceClickAction decides.
        ViewExtKt.setSafeOnClickListener(interfaceLayout,
            new ServerInterfaceClickAction(binding, this));
    }

    /**
     * Получение фабрики ViewModel
     */
    private ConnectionsSettingsViewModelFactory getViewModelFactory() {
        // Resolved through the Kodein lazy delegate the first time it is read, which happens in
        // onCreateView.
        return (ConnectionsSettingsViewModelFactory) viewModelFactoryLazy.getValue();
    }

    /**
     * A Kodein instance delegate bound to this fragment. The type reference asks for a
     * ConnectionsSettingsViewModelFactory, and the property reference from the static array names
     * the delegated property.
     */
    private final Lazy viewModelFactoryLazy = KodeinAwareKt.Instance(this,
        TypesKt.TT(new ViewModelTypeRef()), null).provideDelegate(this,
        viewModelFactoryProperties[0]);

    static final KProperty[] viewModelFactoryProperties;

    static {
        // Reflection data for the single delegated property. It is built once when the class
        // loads, so it exists before any instance field initializer reads it.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(ConnectionsSettingsFragment.class, "viewModelFactory",
            "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/devicedetails/devicesettings/connections/ConnectionsSettingsViewModelFactory;",
            0);
        Reflection.property1(property);
        properties[0] = property;
        viewModelFactoryProperties = properties;
    }

    /**
     * These static accessors let the adapter and click handlers in this package reach the
     * fragment's private state.
     */
    public static final String getViewTagPrefix(ConnectionsSettingsFragment fragment) {
        return fragment.viewTagPrefix;
    }

    public static final void bindConnection(ConnectionsSettingsFragment fragment, int position) {
        // The adapter calls this right after a page is added and tagged.
        fragment.updateConnectionState(position);
    }

    /** Контекст хранения данных настроек всех подключеной */
    public static final ConnectionsSettingsViewModel getViewModel(ConnectionsSettingsFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Заполнить страницу соединения данными и назначить обработчики
     */
    private final void updateConnectionState(final int index) {
        // The index is the zero-based page position. Both flags are read fresh from the view model
        // each time a page is instantiated.
        boolean isConnectionEnable = this.viewModel.isConnectionEnabled(index);
        boolean isAsClient = this.viewModel.isClientMode(index);
        ConnectionsBinding binding = this.binding;
        // Finds the page by its tag. If no page has that tag, every widget below is null, and the
        // method sets nothing and attaches no listeners.
        View pageView = binding.viewPager.findViewWithTag(
            viewTagPrefix + index);
        final SwitchButton connectionSwitch = pageView != null ?
            (SwitchButton)pageView.findViewById(R.id.switch_enable_connection) : null;
        LinearLayout switchContainer = pageView != null ?
            (LinearLayout)pageView.findViewById(
                R.id.switch_enable_connection_container) : null;
        final Button clientSettingsButton = pageView != null ?
            (Button)pageView.findViewById(
                R.id.connections_client_settings_b) : null;
        ConstraintLayout clientSettingsContainer = pageView != null ?
            (ConstraintLayout)pageView.findViewById(
                R.id.connections_client_settings_b_container) : null;
        final RadioButton clientRadio = pageView != null ?
            (RadioButton)pageView.findViewById(
                R.id.connections_client_rb) : null;
        final RadioButton serverRadio = pageView != null ?
            (RadioButton)pageView.findViewById(
                R.id.connections_server_rb) : null;
        // The state is applied before any listener is attached, so filling a freshly inflated page
        // calls none of the listeners below and writes nothing back.
        if (connectionSwitch != null)
            connectionSwitch.setCheckedImmediately(
                isConnectionEnable);
        if (clientSettingsButton != null) {
            // The client settings button is enabled only when the connection is on and in client
            // mode. An enabled connection in server mode gives a disabled button but enabled
            // radios. A disabled connection disables the radios, the settings row and the button
            // whatever the mode.
            clientSettingsButton.setEnabled(
                isAsClient && isConnectionEnable);
        }
        if (clientSettingsContainer != null) {
            clientSettingsContainer.setEnabled(
                isConnectionEnable);
        }
        if (clientRadio != null) {
            clientRadio.setChecked(isAsClient);
        }
        if (serverRadio != null) {
            serverRadio.setChecked(!isAsClient);
        }
        if (clientRadio != null) {
            clientRadio.setEnabled(
                isConnectionEnable);
        }
        if (serverRadio != null) {
            serverRadio.setEnabled(
                isConnectionEnable);
        }
        if (switchContainer != null) {
            // A tap anywhere in the switch row toggles the switch, which in turn fires the switch
            // listener below.
            switchContainer.setOnClickListener(
                new SwitchToggleClickListener(connectionSwitch));
        }
        if (clientSettingsContainer != null) {
            // A tap on the client settings row is forwarded to the button, whose handler navigates
            // to client number index + 1.
            ViewExtKt.setSafeOnClickListener(clientSettingsContainer,
                new ButtonClickAction(clientSettingsButton));
        }
        if (clientSettingsButton != null) {
            ViewExtKt.setSafeOnClickListener(clientSettingsButton,
                new ClientSettingsNavigator(index));
        }
        if (connectionSwitch != null) {
            connectionSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        // Stores the new enabled flag, then recomputes the widgets from their
                        // current states rather than from the view model. The button follows the
                        // client radio's checked state right now.
                        getViewModel(ConnectionsSettingsFragment.this).setEnabled(
                            index, isChecked);
                        if (clientSettingsButton != null) {
                            clientSettingsButton.setEnabled(
                                isChecked && clientRadio != null && clientRadio.isChecked());
                        }
                        if (clientSettingsContainer != null) {
                            clientSettingsContainer.setEnabled(
                                isChecked);
                        }
                        if (clientRadio != null) {
                            clientRadio.setEnabled(
                                isChecked);
                        }
                        if (serverRadio != null) {
                            serverRadio.setEnabled(
                                isChecked);
                        }
                    }
                });
        }
        if (clientRadio != null) {
            clientRadio.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                        // Only the client radio's changes are written to the view model. The
                        // button is enabled when client mode is checked and the switch is on, so
                        // checking client with the switch off keeps it disabled.
                        getViewModel(ConnectionsSettingsFragment.this).setClientMode(
                            index, isChecked);
                        Button settingsButton = clientSettingsButton;
                        if (settingsButton != null) {
                            settingsButton.setEnabled(
                                isChecked && connectionSwitch != null && connectionSwitch.isChecked());
                        }
                    }
                });
        }
    }

    /**
     * The server interface choices. values() is passed to the choice dialog in declaration order,
     * RS485 first.
     */
    public static enum InterfaceType {
        RS485(R.string.rs485),
        RS232(R.string.rs232);

        private final int stringResId;

        private InterfaceType(int stringResId) {
            this.stringResId = stringResId;
        }

        public final int getStringResId() {
            return this.stringResId;
        }

        @Override
        public String toString() {
            // Returns the resource id as a decimal number, not its resolved text. getStringResId
            // with a Context gives the label.
            return String.valueOf(stringResId);
        }
    }


}
