/*
 * Builds the device status screen from a fragment-scoped DeviceStatusViewModel. onCreateView
 * resolves the factory through a Kodein delegate and asks ViewModelProvider for the view model. It
 * then inflates fragment_device_status with data binding and gives the binding both the view model
 * and this fragment as lifecycle owner. Four nested enums pair each state constant with a string
 * resource id.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.DeviceStatusBindingBase;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.util.logging.Logger;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;

public final class DeviceStatusFragment extends BaseFragment {

    /**
     * Kodein resolves this by the type that ViewModelFactoryToken captures, and the Lazy looks
     * nothing up until getValue is first called in onCreateView.
     */
    private final Lazy viewModelFactoryDelegate = KodeinAwareKt.Instance(
            this,
            TypesKt.TT(new ViewModelFactoryToken()),
            null
    ).provideDelegate(this, delegatedProperties[0]);

    private final DeviceStatusViewModelFactory getViewModelFactory() {
        Lazy delegate = this.viewModelFactoryDelegate;
        KProperty property = delegatedProperties[0];
        // Every call reads the same Lazy, so the factory is resolved at most once per fragment
        // instance.
        return (DeviceStatusViewModelFactory) delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Logger.info("DeviceStatusFragment: onCreateView()");
        // ViewModelProvider returns the instance already held for this fragment when there is one,
        // so the factory builds a view model only on first request.
        DeviceStatusViewModel viewModel = new ViewModelProvider(this, this.getViewModelFactory()).get(DeviceStatusViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …tusViewModel::class.java)");
        // attachToParent is false because the fragment framework attaches the returned root to the
        // container.
        DeviceStatusBindingBase binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_device_status,
                container,
                false
        );
        // With a lifecycle owner set, the layout's LiveData expressions update while the fragment
        // is active and stop with its lifecycle.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return binding.getRoot();
    }

    /**
     * The static block fills this during class initialization, so slot 0 is set before any
     * instance field initializer reads it.
     */
    static final KProperty[] delegatedProperties = new KProperty[1];

    static {
        PropertyReference1Impl propertyReference =
                new PropertyReference1Impl(DeviceStatusFragment.class, "viewModelFactory", "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/devicedetails/devicestatus/DeviceStatusViewModelFactory;", 0);
        Reflection.property1(propertyReference);
        delegatedProperties[0] = propertyReference;
    }

    /**
     * Each constant holds a string resource id, and toString returns that id as a decimal string
     * rather than the text, so a readable label has to come from getResId.
     */
    public enum RegistrationState {
        NO_REG(R.string.gsm_reg_not_registered),
        REG_SEARCH(R.string.gsm_reg_network_search),
        REG_2G(R.string.gsm_reg_registered_2g),
        REG_3G(R.string.gsm_reg_registered_3g),
        REG_4G(R.string.gsm_reg_registered_4g),
        REG_ROAM(R.string.gsm_reg_registered_roaming);

        private final int resId;

        public final int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return String.valueOf(this.resId);
        }

        private RegistrationState(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Same pattern as RegistrationState: one string resource id per constant.
     */
    public enum GprsState {
        NOT_ACTIVATED(R.string.gprs_state_not_activated),
        ACTIVATED(R.string.gprs_state_activated),
        WAIT_MODE(R.string.gprs_state_wait_mode);

        private final int resId;

        public final int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return String.valueOf(this.resId);
        }


        private GprsState(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Same pattern: toString gives the numeric id, not the label.
     */
    public enum SimState {
        MISSING(R.string.sim_state_missing),
        ACTIVE(R.string.sim_state_active),
        NO_DATA(R.string.sim_state_no_data),
        AVAILABLE_NOT_ACTIVE(R.string.sim_state_not_active);

        private final int resId;

        public final int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return String.valueOf(this.resId);
        }


        private SimState(int resId) {
            this.resId = resId;
        }
    }

    /**
     * Same pattern as the other enums in this fragment.
     */
    public enum ConnectionState {
        CLOSED(R.string.client_state_closed),
        CONNECTING(R.string.client_state_connecting),
        CONNECTED(R.string.client_state_connected),
        WAIT_MODE(R.string.client_state_wait_mode);

        private final int resId;

        public final int getResId() {
            return this.resId;
        }

        @Override
        public String toString() {
            return String.valueOf(this.resId);
        }

        private ConnectionState(int resId) {
            this.resId = resId;
        }
    }
}
