/*
 * Runs the settings screen for two serial ports, RS-232 and RS-485. It covers baud rate, data
 * bits, stop bits, parity, handshaking, capture time, packet limit and an on/off switch for each
 * port. onCreateView gets the view model, inflates the data-bound layout and calls bindListeners,
 * which wires every row to a dialog. Each dialog's save callback passes the picked index or typed
 * string to a view model setter. Nothing is saved per row: onDestroyView asks the view model to
 * save everything at once. The enums supply the items for the choice dialogs.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.FragmentInterfacesSettingsBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBase;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog;
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

/**
 * Settings screen for the RS-232 and RS-485 ports. Each row opens a chooser, a message or a number
 * picker and hands the result to the view model, and settings are saved from onDestroyView.
 */
public final class InterfacesSettingsFragment extends BaseFragment {

    /**
     * Choice items for the baud-rate dialogs. Both ports use this enum, so adding, removing or
     * reordering a constant changes both the RS-232 and RS-485 lists. Each constant holds only a
     * string resource id for its label.
     */
    public enum BaudRate {
        B600(R.string.b600),
        B1200(R.string.b1200),
        B2400(R.string.b2400),
        B4800(R.string.b4800),
        B9600(R.string.b9600),
        B14400(R.string.b14400),
        B19200(R.string.b19200),
        B28800(R.string.b28800),
        B38400(R.string.b38400),
        B56000(R.string.b56000),
        B57600(R.string.b57600),
        B115200(R.string.b115200);

        /**
         * Android string resource id, set once in the constructor; not the label text itself.
         */
        private final int label;

        BaudRate(int label) {
            this.label = label;
        }

        /**
         * Returns the resource id; the caller must resolve it, for example with getString, to get
         * displayable text.
         */
        public final int getLabelRes() {
            return label;
        }

        /**
         * Returns the resource id written as decimal digits, not the resolved label. For example,
         * B9600.toString() gives the digits of R.string.b9600's integer id, not "9600". Use
         * getLabelRes plus a resource lookup when text is needed.
         */
        @Override
        public String toString() {
            return String.valueOf(label);
        }
    }

    /**
     * Items for both data-bits dialogs, with one label resource per constant; follows the same
     * label and toString pattern as BaudRate.
     */
    public enum DataBits {
        B7(R.string.dataBits7),
        B8(R.string.dataBits8);

        private final int label;

        DataBits(int label) {
            this.label = label;
        }

        public final int getLabelRes() {
            return label;
        }

        @Override
        public String toString() {
            return String.valueOf(label);
        }
    }

    /**
     * Items for both stop-bits dialogs; the middle constant carries the one-and-a-half option's
     * label resource.
     */
    public enum StopBits {
        B1(R.string.stopBits1),
        B1_5(R.string.stopBits1_5),
        B2(R.string.stopBits2);

        private final int label;

        StopBits(int label) {
            this.label = label;
        }

        public final int getLabelRes() {
            return label;
        }

        @Override
        public String toString() {
            return String.valueOf(label);
        }
    }

    /**
     * Items for both parity choosers. These are only offered when the port's parity options value
     * is not "3"; otherwise a message dialog replaces the chooser.
     */
    public enum Parity {
        NONE(R.string.parityNone),
        EVEN(R.string.parityEven),
        ODD(R.string.parityOdd);

        private final int label;

        Parity(int label) {
            this.label = label;
        }

        public final int getLabelRes() {
            return label;
        }

        @Override
        public String toString() {
            return String.valueOf(label);
        }
    }

    /**
     * Items for the handshaking dialog, which only the RS-232 block opens; its selection goes to
     * setFlowControl232.
     */
    public enum Handshaking {
        NONE(R.string.handShakingNone),
        CTS_RTS(R.string.handShakingCtsRts);

        private final int label;

        Handshaking(int label) {
            this.label = label;
        }

        public final int getLabelRes() {
            return label;
        }

        @Override
        public String toString() {
            return String.valueOf(label);
        }
    }

    // Dependency Injection
    private final Lazy viewModelFactory =
            KodeinAwareKt.Instance(this, TypesKt.TT(new ViewModelFactoryProvider()), null).provideDelegate(this, $$delegatedProperties[0]);

    /**
     * Assigned in onCreateView and read by getViewModel, onDestroyView and the parity click
     * handlers. It stays null until the first onCreateView, so anything that touches it earlier
     * fails.
     */
    private InterfacesSettingsViewModel _viewModel;

    /**
     * Resolves the lazy Kodein delegate on first access and casts it to the concrete factory type;
     * later calls return the same resolved object.
     */
    private InterfacesSettingsViewModelFactory getViewModelFactory() {
        return (InterfacesSettingsViewModelFactory) viewModelFactory.getValue();
    }

    /**
     * Persists all pending edits when the view goes away, after the base class has done its own
     * teardown. Every dialog setter only updates view model state, so this call is what keeps the
     * choices. It depends on onCreateView having run first.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the field directly, so a null _viewModel here would raise a NullPointerException
        // rather than the uninitialized-property error from getViewModel.
        _viewModel.saveSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("InterfacesSettingsViewModel: onCreateView()");
        // The provider is scoped to this fragment, so when the view is recreated within the same
        // fragment instance, the same view model is returned. Edits made before a view recreation
        // are therefore still present when saveSettings runs.
        _viewModel = new ViewModelProvider(this, getViewModelFactory()).get(InterfacesSettingsViewModel.class);

        // attachToParent is false because the fragment framework attaches the returned root to the
        // container itself.
        final FragmentInterfacesSettingsBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_interfaces_settings, container, false);
        // Without a lifecycle owner, LiveData expressions in the layout would not observe changes,
        // and the row texts would not refresh after a setter runs.
        binding.setLifecycleOwner(this);
        binding.setViewModel(_viewModel);
        // Opts the fragment into menu callbacks so that onPrepareOptionsMenu is called and can
        // clear the menu.
        setHasOptionsMenu(true);
        // region Bind all the views to the listeners.
        bindListeners(binding);
        // endregion

        return binding.getRoot();
    }

    /**
     * Registers a handler on every row of the layout. Each choice row builds a fresh dialog on
     * every click, with a save listener bound to one setter. Each numeric row does the same with a
     * number-entry builder that has a fixed range. The switch rows toggle their switch, and the
     * switch's change listener forwards to the view model. Handlers reach the view model through
     * getViewModel when they fire, not when they are registered.
     */
    private void bindListeners(final FragmentInterfacesSettingsBinding binding) {

        // RS485 enable/disable
        binding.linearSwitch485.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view0) {

                        // Tapping anywhere on the row flips the switch. The switch's own change
                        // listener then forwards the new state, so this handler does not call the
                        // view model itself.
                        binding.switch485.toggle();

                    }
                }
        );

        // Fires for both row taps and direct switch taps. For example, if the switch is off and
        // the row is tapped, toggle makes it checked and this calls setRs485Enabled(true).
        binding.switch485.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean checked) {

                        InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).setRs485Enabled(checked);

                    }
                }
        );

        // BaudRate232
        final class BaudRate232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            /**
             * Arity 1 tells the Kotlin runtime that this object is a one-argument function, which
             * setSafeOnClickListener expects.
             */
            BaudRate232Click() {
                super(1);
            }

            public final void onClick(View it) {

                // Wraps the context in the custom alert-dialog theme, so the choice dialog takes
                // that styling. The number and message builders below get the plain context.
                // requireContext throws if the fragment is not attached when the click arrives.
                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_baud_rate);
                // Throws right away if the string lookup returned null, so a null title never
                // reaches the dialog.
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_baud_rate)");
                builder.setTitle(string);
                // values() returns the constants in declaration order on each call, so this is the
                // order the items are handed to the dialog.
                InterfacesSettingsFragment.BaudRate[] items = InterfacesSettingsFragment.BaudRate.values();
                TextView textView = binding.textBaudRate232;
                Intrinsics.checkNotNullExpressionValue(textView, "textBaudRate232");

                // Hands the dialog the items and the row's text view that shows the current baud
                // rate.
                builder.showSingleChoice(items, textView);
                // Receives the int that the dialog reports on save and passes it unchanged to
                // setBaudRate232. Nothing is persisted until onDestroyView.
                final class BaudRate232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    BaudRate232Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {

                        InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).setBaudRate232(it);

                    }

                    @Override
                    public Object invoke(Object p1) {
                        // The dialog calls the function with a boxed Integer, so the Number cast
                        // unboxes it. Unit is returned because a Kotlin Function1 must yield a
                        // value.
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                // The listener is attached before create(), so the built dialog already has its
                // save callback.
                builder.setSaveListener(new BaudRate232Listener());

                // A new dialog is built and shown on every click; there is no cached dialog
                // instance.
                builder.create().show();

            }

            /**
             * Adapts the generic Function1 call to the typed onClick by casting the argument to
             * View.
             */
            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        // Click handlers are supplied as Kotlin function objects, which is why each row handler
        // extends Lambda and implements Function1 instead of View.OnClickListener.
        ViewExtKt.setSafeOnClickListener(binding.linearBaudRate232, new BaudRate232Click());

        // DataBits232
        final class DataBits232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            DataBits232Click() {
                super(1);
            }

            /**
             * Same flow as the baud-rate row, but with the DataBits constants, the RS-232
             * data-bits text view and setDataBits232.
             */
            public final void onClick(View it) {

                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_data_bits);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_data_bits)");
                builder.setTitle(string);
                InterfacesSettingsFragment.DataBits[] items = InterfacesSettingsFragment.DataBits.values();
                TextView textView = binding.textDataBits232;
                Intrinsics.checkNotNullExpressionValue(textView, "textDataBits232");
                builder.showSingleChoice(items, textView);
                final class DataBits232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    DataBits232Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {

                        // Forwards the chosen index unchanged; the view model alone decides what
                        // that index maps to.
                        InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).setDataBits232(it);

                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new DataBits232Listener());

                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearDataBits232, new DataBits232Click());

        // StopBits232
        final class StopBits232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            StopBits232Click() {
                super(1);
            }

            /**
             * Opens the stop-bits chooser for RS-232 and forwards the saved index to
             * setStopBits232.
             */
            public final void onClick(View it) {

                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_stop_bits);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_stop_bits)");
                builder.setTitle(string);
                InterfacesSettingsFragment.StopBits[] items = InterfacesSettingsFragment.StopBits.values();
                TextView textView = binding.textStopBits232;
                Intrinsics.checkNotNullExpressionValue(textView, "textStopBits232");
                builder.showSingleChoice(items, textView);
                final class StopBits232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    StopBits232Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {

                        InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).setStopBits232(it);

                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new StopBits232Listener());

                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearStopBits232, new StopBits232Click());

        // Parity232
        final class Parity232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            Parity232Click() {
                super(1);
            }

            /**
             * Picks one of two dialogs depending on the view model's current RS-232 parity options
             * value. Either dialog is stored in an AlertDialogBase variable, so one
             * create().show() at the end covers both branches.
             */
            public final void onClick(View it) {
                AlertDialogBase dialog;

                // Reads the LiveData's current value once, when the click happens. If the value
                // changes while a dialog is open, the already-open dialog does not change.
                String opts = (String) _viewModel.getParity232Options().getValue();
                // areEqual is null-safe. If the LiveData has no value yet, opts is null, the
                // comparison is false, and the normal parity chooser opens.
                if (Intrinsics.areEqual(opts, "3")) {

                    // Informational branch: a title, a fixed message and one OK button. No view
                    // model setter is called on this path, so the stored RS-232 parity stays as it
                    // was.
                    MessageDialogBuilder messageDialogBuilder =
                            new MessageDialogBuilder(requireContext());
                    String string = getString(R.string.title_interfaces_parity);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_parity)");
                    messageDialogBuilder.setTitle(string);
                    String string2 = getString(R.string.msg_only_one_option_with_data_bits_7);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.msg_o\u2026_option_with_data_bits_7)");
                    messageDialogBuilder.setMessage(string2);
                    String string3 = getString(android.R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(android.R.string.ok)");
                    messageDialogBuilder.setPositiveButton(string3);
                    // The OK button's listener is a shared singleton, not a new object for each
                    // click.
                    messageDialogBuilder.setPositiveListener(InterfacesSettingsNoOpCallback.INSTANCE);
                    // Kept as the base type so that the create().show() call after the if-else
                    // handles both dialog kinds.
                    dialog = messageDialogBuilder;

                } else {

                    // Non-message branch: a themed single-choice dialog with all Parity constants,
                    // whose save callback calls setParity232.
                    Context requireContext = requireContext();

                    ChoiceDialog builder2 = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                    String string4 = getString(R.string.title_interfaces_parity);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.title_interfaces_parity)");
                    builder2.setTitle(string4);
                    InterfacesSettingsFragment.Parity[] items = InterfacesSettingsFragment.Parity.values();
                    TextView textView = binding.textParity232;
                    Intrinsics.checkNotNullExpressionValue(textView, "textParity232");
                    builder2.showSingleChoice(items, textView);
                    final class Parity232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                        Parity232Listener() {
                            super(1);
                        }

                        public final void onSelected(int it) {
                            InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);

                            // Stores the parity index in view model state only; persistence still
                            // waits for onDestroyView.
                            viewModel.setParity232(it);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            onSelected(((Number) p1).intValue());
                            return Unit.INSTANCE;
                        }
                    }
                    builder2.setSaveListener(new Parity232Listener());
                    dialog = builder2;
                }
                // Builds and shows whichever dialog the branch chose. This is the single show call
                // for both paths.
                dialog.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearParity232, new Parity232Click());

        // Handshaking
        final class HandshakingClick extends Lambda implements kotlin.jvm.functions.Function1 {
            HandshakingClick() {
                super(1);
            }

            /**
             * Handshaking chooser for RS-232 only; the picked index goes to setFlowControl232.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_handshaking);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_handshaking)");
                builder.setTitle(string);
                InterfacesSettingsFragment.Handshaking[] items = InterfacesSettingsFragment.Handshaking.values();
                TextView textView = binding.textHandshaking;
                Intrinsics.checkNotNullExpressionValue(textView, "textHandshaking");
                builder.showSingleChoice(items, textView);
                final class HandshakingListener extends Lambda implements kotlin.jvm.functions.Function1 {
                    HandshakingListener() {
                        super(1);
                    }

                    public final void onSelected(int it) {
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);
                        // The setter is named for flow control, not handshaking, but it receives
                        // the index chosen from the Handshaking constants.
                        viewModel.setFlowControl232(it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new HandshakingListener());


                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearHandshaking, new HandshakingClick());

        // Capture Time 232
        final class CaptureTime232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            CaptureTime232Click() {
                super(1);
            }

            /**
             * Opens a numeric entry dialog for the RS-232 capture time. It is pre-filled from the
             * view model and limited to 0 through 60000, and the saved string goes to
             * setCaptureTime232.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                // Uses the plain context, not the themed wrapper the choice dialogs use.
                AlertDialogBuilder numberPickerBuilder = new AlertDialogBuilder(requireContext);

                // Limits entry to 0 through 60000. Both capture-time rows use this same range.
                numberPickerBuilder.setRange(0,60000);

                // Pre-fills the dialog with the current LiveData value cast to String. If the
                // LiveData has not been set yet, this passes null.
                numberPickerBuilder.setValue((String) InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).getCaptureTime232().getValue());
                // Supplies "0" as the builder's default value, which matches the lower bound of
                // the range.
                numberPickerBuilder.setDefaultValue("0");

                String string = getString(R.string.title_interfaces_capture_time);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_capture_time)");
                numberPickerBuilder.setTitle(string);
                final class CaptureTime232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    CaptureTime232Listener() {
                        super(1);
                    }

                    /**
                     * Receives the entered value as a String and passes it through without
                     * parsing, so any number conversion or checking beyond the dialog's range is
                     * left to the view model.
                     */
                    public final void onSave(String value) {
                        // Throws if the dialog calls back with null, so the setter never receives
                        // a null value.
                        Intrinsics.checkNotNullParameter(value, "value");
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);

                        viewModel.setCaptureTime232(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSave((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                numberPickerBuilder.setSaveListener(new CaptureTime232Listener());

                numberPickerBuilder.create().show();
            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        // Each click handler is a new instance, created once here when the listeners are bound.
        ViewExtKt.setSafeOnClickListener(binding.linearCaptureTime232, new CaptureTime232Click());

        // Packet limit 232
        final class PacketLimit232Click extends Lambda implements kotlin.jvm.functions.Function1 {
            PacketLimit232Click() {
                super(1);
            }

            /**
             * Same numeric-entry flow as capture time, but for the RS-232 packet limit, pre-filled
             * from getPacketLimit232 and saved through setPacketLimit232.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                AlertDialogBuilder numberPickerBuilder = new AlertDialogBuilder(requireContext);

                // Limits entry to 0 through 1480. The RS-485 packet limit row uses the same
                // bounds.
                numberPickerBuilder.setRange(0,1480);

                numberPickerBuilder.setValue((String) InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).getPacketLimit232().getValue());
                numberPickerBuilder.setDefaultValue("0");

                String string = getString(R.string.title_interfaces_packet_limit);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_packet_limit)");
                numberPickerBuilder.setTitle(string);
                final class PacketLimit232Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    PacketLimit232Listener() {
                        super(1);
                    }

                    public final void onSave(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);

                        viewModel.setPacketLimit232(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSave((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                numberPickerBuilder.setSaveListener(new PacketLimit232Listener());

                numberPickerBuilder.create().show();
            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearPacketLimit232, new PacketLimit232Click());

        // BaudRate485
        final class BaudRate485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            BaudRate485Click() {
                super(1);
            }

            /**
             * The RS-485 baud-rate row reuses the BaudRate enum and title, but it shows its own
             * text view and saves through setBaudRate485.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();
                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_baud_rate);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_baud_rate)");
                builder.setTitle(string);
                InterfacesSettingsFragment.BaudRate[] items = InterfacesSettingsFragment.BaudRate.values();
                // Points at the RS-485 text view; pointing at the RS-232 view by mistake would
                // make the dialog work with the wrong row.
                TextView textView = binding.textBaudRate485;
                Intrinsics.checkNotNullExpressionValue(textView, "textBaudRate485");
                builder.showSingleChoice(items, textView);
                final class BaudRate485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    BaudRate485Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);
                        viewModel.setBaudRate485(it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new BaudRate485Listener());

                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearBaudRate485, new BaudRate485Click());

        // DataBits485
        final class DataBits485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            DataBits485Click() {
                super(1);
            }

            /**
             * Data-bits chooser for RS-485: the same items and title as RS-232, with the result
             * going to setDataBits485.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_data_bits);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_data_bits)");
                builder.setTitle(string);
                InterfacesSettingsFragment.DataBits[] items = InterfacesSettingsFragment.DataBits.values();
                TextView textView = binding.textDataBits485;
                Intrinsics.checkNotNullExpressionValue(textView, "textDataBits485");
                builder.showSingleChoice(items, textView);
                final class DataBits485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    DataBits485Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);
                        viewModel.setDataBits485(it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new DataBits485Listener());

                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearDataBits485, new DataBits485Click());

        // StopBits485
        final class StopBits485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            StopBits485Click() {
                super(1);
            }

            /**
             * Stop-bits chooser for RS-485; the saved index goes to setStopBits485.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                String string = getString(R.string.title_interfaces_stop_bits);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_stop_bits)");
                builder.setTitle(string);
                InterfacesSettingsFragment.StopBits[] items = InterfacesSettingsFragment.StopBits.values();
                TextView textView = binding.textStopBits485;
                Intrinsics.checkNotNullExpressionValue(textView, "textStopBits485");
                builder.showSingleChoice(items, textView);
                final class StopBits485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    StopBits485Listener() {
                        super(1);
                    }

                    public final void onSelected(int it) {
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);
                        viewModel.setStopBits485(it);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSelected(((Number) p1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                builder.setSaveListener(new StopBits485Listener());

                builder.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearStopBits485, new StopBits485Click());

        // Parity485
        final class Parity485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            Parity485Click() {
                super(1);
            }

            /**
             * Mirrors the RS-232 parity handler but reads getParity485Options, so each port
             * decides separately whether to show the message or the chooser. For example, a value
             * of "3" on RS-485 shows the message even when RS-232 offers the full list.
             */
            public final void onClick(View it) {
                AlertDialogBase dialog;

                // Like the RS-232 handler, this reads the field directly rather than through
                // getViewModel.
                String opts = (String) _viewModel.getParity485Options().getValue();
                if (Intrinsics.areEqual(opts, "3")) {

                    MessageDialogBuilder messageDialogBuilder =
                            new MessageDialogBuilder(requireContext());
                    String string = getString(R.string.title_interfaces_parity);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_parity)");
                    messageDialogBuilder.setTitle(string);
                    String string2 = getString(R.string.msg_only_one_option_with_data_bits_7);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.msg_o\u2026_option_with_data_bits_7)");
                    messageDialogBuilder.setMessage(string2);
                    String string3 = getString(android.R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(android.R.string.ok)");
                    messageDialogBuilder.setPositiveButton(string3);
                    // This branch uses a different singleton for the OK listener than the RS-232
                    // branch, InterfacesSettingsNoOpAction rather than
                    // InterfacesSettingsNoOpCallback.
                    messageDialogBuilder.setPositiveListener(InterfacesSettingsNoOpAction.INSTANCE);
                    dialog = messageDialogBuilder;
                } else {

                    Context requireContext = requireContext();
                    ChoiceDialog builder = new ChoiceDialog(new androidx.appcompat.view.ContextThemeWrapper(requireContext, R.style.AlertDialogCustom));
                    String string4 = getString(R.string.title_interfaces_parity);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.title_interfaces_parity)");
                    builder.setTitle(string4);
                    InterfacesSettingsFragment.Parity[] items = InterfacesSettingsFragment.Parity.values();
                    TextView textView = binding.textParity485;
                    Intrinsics.checkNotNullExpressionValue(textView, "textParity485");
                    builder.showSingleChoice(items, textView);
                    final class Parity485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                        Parity485Listener() {
                            super(1);
                        }

                        public final void onSelected(int it) {
                            InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);
                            viewModel.setParity485(it);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            onSelected(((Number) p1).intValue());
                            return Unit.INSTANCE;
                        }
                    }
                    builder.setSaveListener(new Parity485Listener());
                    dialog = builder;
                }
                // Single show call for whichever of the two dialogs the branch above chose.
                dialog.create().show();

            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearParity485, new Parity485Click());

        // RS232 enable/disable
        binding.linearSwitch232.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view0) {
                        // Row tap for RS-232: it flips the switch, and the switch listener below
                        // forwards the state, the same pattern as the RS-485 switch.
                        binding.switch232.toggle();
                    }
                }
        );

        // Forwards every checked-state change of the RS-232 switch, whether it comes from a row
        // tap or a direct tap, to setRs232Enabled.
        binding.switch232.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton button, boolean checked) {
                        InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).setRs232Enabled(checked);
                    }
                }
        );

        // Capture Time 485
        final class CaptureTime485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            CaptureTime485Click() {
                super(1);
            }

            /**
             * Capture-time entry for RS-485, with the same 0 to 60000 range and "0" default as the
             * RS-232 row. It reads getCaptureTime485 and writes setCaptureTime485.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                AlertDialogBuilder numberPickerBuilder = new AlertDialogBuilder(requireContext);

                numberPickerBuilder.setRange(0,60000);

                numberPickerBuilder.setValue((String) InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).getCaptureTime485().getValue());
                numberPickerBuilder.setDefaultValue("0");

                String string = getString(R.string.title_interfaces_capture_time);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_capture_time)");
                numberPickerBuilder.setTitle(string);
                final class CaptureTime485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    CaptureTime485Listener() {
                        super(1);
                    }

                    public final void onSave(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);

                        viewModel.setCaptureTime485(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSave((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                numberPickerBuilder.setSaveListener(new CaptureTime485Listener());

                numberPickerBuilder.create().show();
            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearCaptureTime485, new CaptureTime485Click());

        // Packet limit 485
        final class PacketLimit485Click extends Lambda implements kotlin.jvm.functions.Function1 {
            PacketLimit485Click() {
                super(1);
            }

            /**
             * Packet-limit entry for RS-485, limited to 0 through 1480, pre-filled from
             * getPacketLimit485 and saved through setPacketLimit485.
             */
            public final void onClick(View it) {
                Context requireContext = requireContext();

                AlertDialogBuilder numberPickerBuilder = new AlertDialogBuilder(requireContext);

                numberPickerBuilder.setRange(0,1480);

                numberPickerBuilder.setValue((String) InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this).getPacketLimit485().getValue());
                numberPickerBuilder.setDefaultValue("0");

                String string = getString(R.string.title_interfaces_packet_limit);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_interfaces_packet_limit)");
                numberPickerBuilder.setTitle(string);
                final class PacketLimit485Listener extends Lambda implements kotlin.jvm.functions.Function1 {
                    PacketLimit485Listener() {
                        super(1);
                    }

                    public final void onSave(String value) {
                        Intrinsics.checkNotNullParameter(value, "value");
                        InterfacesSettingsViewModel viewModel = InterfacesSettingsFragment.getViewModel(InterfacesSettingsFragment.this);

                        viewModel.setPacketLimit485(value);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        onSave((String) p1);
                        return Unit.INSTANCE;
                    }
                }
                numberPickerBuilder.setSaveListener(new PacketLimit485Listener());

                numberPickerBuilder.create().show();
            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }
        }
        ViewExtKt.setSafeOnClickListener(binding.linearPacketLimit485, new PacketLimit485Click());
    }

    /**
     * Property metadata for the delegated viewModelFactory field. Its only entry, index 0, is what
     * the field initializer passes to provideDelegate. Being static, it is initialized when the
     * class loads, before any instance field initializer reads it.
     */
    static final kotlin.reflect.KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(InterfacesSettingsFragment.class, "viewModelFactory", "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/devicedetails/devicesettings/interfaces/InterfacesSettingsViewModelFactory;", 0))};

    /**
     * Runs each time the menu is prepared while this fragment has options enabled.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // Removes every item, so this screen shows an empty options menu even if other
        // contributors added items.
        menu.clear();
    }

    /**
     * Static accessor that every nested listener uses. It returns the field when it is set and
     * otherwise raises a Kotlin uninitialized-property error naming _viewModel. A click that
     * somehow arrives before onCreateView therefore fails with a clear message instead of a plain
     * NullPointerException.
     */
    public static final InterfacesSettingsViewModel getViewModel(InterfacesSettingsFragment _this) {
        InterfacesSettingsViewModel viewModel = _this._viewModel;
        if (viewModel != null) {
            return viewModel;
        } else {
            // This call always throws, so the throw on the following line is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
        }
    }
}
