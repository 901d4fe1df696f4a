/*
 * Screen for editing, saving and deleting one SIM profile, whose name arrives as the navigation
 * argument simProfileName. onCreateView calls the Kodein-provided factory function with that name,
 * gets the SimProfileViewModel through ViewModelProvider, inflates the data-bound layout and then
 * calls bindViews to wire observers and click handlers. Four rows each open a text-input dialog
 * prefilled from the view model and pass the entered text to a setter. The menu sends Save to
 * validateAndSave and Delete, after confirmation, to deleteProfile; the view model reports back
 * through finished, emptyParamError and duplicateNameError, which become a pop of the back stack
 * or an error dialog.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.SimProfileFragmentBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class SimProfileFragment extends BaseFragment {
   /**
    * Holds the property reference for viewModelFactory; the static block fills index 0 before any
    * instance exists, so the field initializer below can pass it to provideDelegate.
    */
   static final KProperty[] $$delegatedProperties;
   /**
    * Assigned only in onCreateView; each read goes through a null check that throws Kotlin's
    * uninitialized-property exception for _viewModel, so handlers and observers must not run
    * before onCreateView.
    */
   private SimProfileViewModel viewModel;
   /**
    * Kodein factory binding keyed by a String argument and a SimProfileViewModelFactory result;
    * the Lazy is read in getViewModelFactory, which hands it out as a function from profile name
    * to factory.
    */
   private final Lazy viewModelFactoryLazy = KodeinAwareKt.Factory(this, TypesKt.TT(new StringTypeToken()), TypesKt.TT(new ViewModelFactoryTypeToken()), null)
         .provideDelegate(this, SimProfileFragment.$$delegatedProperties[0]);
   /**
    * Builds SimProfileFragmentArgs through its fromBundle from the Bundle given by
    * FragmentArgumentsProvider; access throws IllegalStateException when the fragment has no
    * arguments and IllegalArgumentException when simProfileName is missing or null.
    */
   private final androidx.navigation.NavArgsLazy argsLazy = new androidx.navigation.NavArgsLazy<>(Reflection.getOrCreateKotlinClass(SimProfileFragmentArgs.class), new FragmentArgumentsProvider(this));
   // Deleting is offered only when an existing profile was opened
   private final Lazy hasProfileNameLazy = LazyKt.lazy(new Function0() {
      @Override
      public Object invoke() {
         return this.hasProfileName();
      }

      public final boolean hasProfileName() {
         // Evaluated once by the lazy; example: an empty name has length 0 and gives false, while
         // "Work" has length 4 and gives true.
         CharSequence profileName = argsOf(SimProfileFragment.this).getSimProfileName();
         Intrinsics.checkNotNullExpressionValue(profileName, "args.simProfileName");
         return profileName.length() > 0;
      }
   });

   /**
    * Static bridge that lets the anonymous classes reach the private getArgs.
    */
   public static final SimProfileFragmentArgs argsOf(SimProfileFragment fragment) {
      return fragment.getArgs();
   }

   /**
    * Needs viewModel already set, so onCreateView calls it only after the assignment. Every
    * observer is tied to the view lifecycle owner, so it is removed when the view is destroyed and
    * added again on the next onCreateView.
    */
   private final void bindViews(SimProfileFragmentBinding binding) {
      SimProfileViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
         throw null;
      }

      // Only true leads to popBackStack; false is ignored. LiveData hands its latest value to each
      // new observer, so if finished is still true when the view is recreated, the screen pops
      // again at once.
      viewModel.getFinished().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean finish) {
            Intrinsics.checkNotNullExpressionValue(finish, "finish");
            if (finish) {
               FragmentActivity activity = SimProfileFragment.this.requireActivity();
               Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
               // Popped through the NavController that opened this screen.
               NavHostFragment.findNavController(SimProfileFragment.this).popBackStack();
            }
         }
      });
      // The empty-parameter and duplicate-name observers work alike: true shows the matching error
      // dialog, false does nothing.
      viewModel.getEmptyParamError().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean errorOccurred) {
            Intrinsics.checkNotNullExpressionValue(errorOccurred, "errorOccurred");
            // Only true reacts. The dialog is shown before clearEmptyParamError() is called on
            // the view model.
            if (errorOccurred) {
               SimProfileFragment.showEmptyParamError(SimProfileFragment.this);
               // Clearing right after showing stops a recreated view from showing the same dialog
               // again, since a new observer receives the latest LiveData value.
               SimProfileFragment.viewModelOf(SimProfileFragment.this).clearEmptyParamError();
            }
         }
      });
      viewModel.getDuplicateNameError().observe(this.getViewLifecycleOwner(), new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean errorOccurred) {
            Intrinsics.checkNotNullExpressionValue(errorOccurred, "errorOccurred");
            // Only true reacts. The dialog shows before clearDuplicateNameError() is called on the
            // view model.
            if (errorOccurred) {
               SimProfileFragment.showDuplicateNameError(SimProfileFragment.this);
               // Cleared for the same reason as the empty-parameter flag, so a recreated view does
               // not repeat the dialog.
               SimProfileFragment.viewModelOf(SimProfileFragment.this).clearDuplicateNameError();
            }
         }
      });
      // The name, login, password and APN rows share one pattern: a fresh text-input dialog per
      // click, prefilled with the LiveData value current at that moment, whose confirmed text goes
      // to the matching setter.
      LinearLayout nameLayout = binding.linearProfileName;
      Intrinsics.checkNotNullExpressionValue(nameLayout, "linearProfileName");
      ViewExtKt.setSafeOnClickListener(nameLayout, new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onClick((View) view);
            return Unit.INSTANCE;
         }

         public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Context context = SimProfileFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            dialogBuilder.withTextInput();
            // The value is read at click time, not when the listener is set, so the dialog shows
            // whatever the view model holds now; the cast passes a null value through unchanged.
            dialogBuilder.setValue((String) SimProfileFragment.viewModelOf(SimProfileFragment.this).getName().getValue());
            String hint = SimProfileFragment.this.getString(R.string.hint_sim_profile_name);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.hint_sim_profile_name)");
            dialogBuilder.setHint(hint);
            String title = SimProfileFragment.this.getString(R.string.title_sim_profile_name);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_sim_profile_name)");
            dialogBuilder.setTitle(title);
            dialogBuilder.setOnValueEntered(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onValueChanged((String) value);
                  return Unit.INSTANCE;
               }

               public final void onValueChanged(String value) {
                  Intrinsics.checkNotNullParameter(value, "value");
                  // The entered text is handed over as is, with no trimming or checks in the
                  // fragment.
                  SimProfileFragment.viewModelOf(SimProfileFragment.this).setName(value);
               }
            });
            // A new dialog is built on each click, so nothing from an earlier opening is reused.
            dialogBuilder.build().show();
         }
      });
      LinearLayout loginLayout = binding.linearProfileLogin;
      Intrinsics.checkNotNullExpressionValue(loginLayout, "linearProfileLogin");
      ViewExtKt.setSafeOnClickListener(loginLayout, new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onClick((View) view);
            return Unit.INSTANCE;
         }

         public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Context context = SimProfileFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            dialogBuilder.withTextInput();
            // Same flow as the name row, prefilled from getLogin and written back through
            // setLogin.
            dialogBuilder.setValue((String) SimProfileFragment.viewModelOf(SimProfileFragment.this).getLogin().getValue());
            String hint = SimProfileFragment.this.getString(R.string.hint_sim_profile_login);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.hint_sim_profile_login)");
            dialogBuilder.setHint(hint);
            String title = SimProfileFragment.this.getString(R.string.title_sim_profile_login);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_sim_profile_login)");
            dialogBuilder.setTitle(title);
            dialogBuilder.setOnValueEntered(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onValueChanged((String) value);
                  return Unit.INSTANCE;
               }

               public final void onValueChanged(String value) {
                  Intrinsics.checkNotNullParameter(value, "value");
                  SimProfileFragment.viewModelOf(SimProfileFragment.this).setLogin(value);
               }
            });
            dialogBuilder.build().show();
         }
      });
      LinearLayout passwordLayout = binding.linearProfilePassword;
      Intrinsics.checkNotNullExpressionValue(passwordLayout, "linearProfilePassword");
      ViewExtKt.setSafeOnClickListener(passwordLayout, new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onClick((View) view);
            return Unit.INSTANCE;
         }

         public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Context context = SimProfileFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            dialogBuilder.withTextInput();
            // Same flow as the name row, prefilled from getPassword and written back through
            // setPassword.
            dialogBuilder.setValue((String) SimProfileFragment.viewModelOf(SimProfileFragment.this).getPassword().getValue());
            String hint = SimProfileFragment.this.getString(R.string.hint_sim_profile_password);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.hint_sim_profile_password)");
            dialogBuilder.setHint(hint);
            String title = SimProfileFragment.this.getString(R.string.title_sim_profile_password);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_sim_profile_password)");
            dialogBuilder.setTitle(title);
            dialogBuilder.setOnValueEntered(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onValueChanged((String) value);
                  return Unit.INSTANCE;
               }

               public final void onValueChanged(String value) {
                  Intrinsics.checkNotNullParameter(value, "value");
                  SimProfileFragment.viewModelOf(SimProfileFragment.this).setPassword(value);
               }
            });
            dialogBuilder.build().show();
         }
      });
      LinearLayout apnLayout = binding.linearProfileApn;
      Intrinsics.checkNotNullExpressionValue(apnLayout, "linearProfileApn");
      ViewExtKt.setSafeOnClickListener(apnLayout, new Function1() {
         @Override
         public Object invoke(Object view) {
            this.onClick((View) view);
            return Unit.INSTANCE;
         }

         public final void onClick(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            Context context = SimProfileFragment.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
            dialogBuilder.withTextInput();
            // Same flow as the name row, prefilled from getApn and written back through setApn.
            dialogBuilder.setValue((String) SimProfileFragment.viewModelOf(SimProfileFragment.this).getApn().getValue());
            String hint = SimProfileFragment.this.getString(R.string.hint_sim_profile_apn);
            Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.hint_sim_profile_apn)");
            dialogBuilder.setHint(hint);
            String title = SimProfileFragment.this.getString(R.string.title_sim_profile_apn);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_sim_profile_apn)");
            dialogBuilder.setTitle(title);
            dialogBuilder.setOnValueEntered(new Function1() {
               @Override
               public Object invoke(Object value) {
                  this.onValueChanged((String) value);
                  return Unit.INSTANCE;
               }

               public final void onValueChanged(String value) {
                  Intrinsics.checkNotNullParameter(value, "value");
                  SimProfileFragment.viewModelOf(SimProfileFragment.this).setApn(value);
               }
            });
            dialogBuilder.build().show();
         }
      });
   }

   /**
    * Static accessor used by the anonymous observers and listeners; throws the
    * uninitialized-property exception if called before onCreateView has assigned viewModel.
    */
   public static final SimProfileViewModel viewModelOf(SimProfileFragment fragment) {
      SimProfileViewModel viewModel = fragment.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
         throw null;
      }

      return viewModel;
   }

   /**
    * Static bridge letting the duplicate-name observer reach the private dialog method.
    */
   public static final void showDuplicateNameError(SimProfileFragment fragment) {
      fragment.showDuplicateNameDialog();
   }

   /**
    * Static bridge letting the empty-parameter observer reach the private dialog method.
    */
   public static final void showEmptyParamError(SimProfileFragment fragment) {
      fragment.showEmptyParamDialog();
   }

   private final SimProfileFragmentArgs getArgs() {
      return (SimProfileFragmentArgs) this.argsLazy.getValue();
   }

   /**
    * Returns the Kodein-provided function; calling it with a profile name yields a
    * SimProfileViewModelFactory for that name.
    */
   private final Function1<String, SimProfileViewModelFactory> getViewModelFactory() {
      Lazy factoryLazy = this.viewModelFactoryLazy;
      KProperty property = $$delegatedProperties[0];
      return (Function1) factoryLazy.getValue();
   }

   /**
    * Returns the cached result of hasProfileNameLazy; the first call reads the navigation
    * arguments if they were not read yet.
    */
   private final boolean isDeleteVisible() {
      return (Boolean) this.hasProfileNameLazy.getValue();
   }

   /**
    * Confirmation dialog with a No button and a delete button; only the positive button calls
    * deleteProfile, and the screen closes only when the view model later sets finished to true.
    */
   private final void showDeleteDialog() {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
      String title = this.getString(R.string.title_sim_profile_delete);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title_sim_profile_delete)");
      dialogBuilder.setTitle(title);
      String message = this.getString(R.string.msg_sim_profile_delete);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_sim_profile_delete)");
      dialogBuilder.setMessage(message);
      String negativeText = this.getString(android.R.string.no);
      Intrinsics.checkNotNullExpressionValue(negativeText, "getString(android.R.string.no)");
      dialogBuilder.setNegativeText(negativeText);
      String positiveText = this.getString(R.string.button_sim_profile_delete_confirmed);
      Intrinsics.checkNotNullExpressionValue(positiveText, "getString(R.string.butto…profile_delete_confirmed)");
      dialogBuilder.setPositiveText(positiveText);
      dialogBuilder.setOnPositiveClick(new Function0() {
         @Override
         public Object invoke() {
            this.deleteProfile();
            return Unit.INSTANCE;
         }

         public final void deleteProfile() {
            SimProfileFragment.viewModelOf(SimProfileFragment.this).deleteProfile();
         }
      });
      dialogBuilder.build().show();
   }

   /**
    * OK-only dialog whose button callback is the shared DuplicateNameDismissAction, which adds no
    * action of its own.
    */
   private final void showDuplicateNameDialog() {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
      String title = this.getString(R.string.title_sim_profile_error_empty_param);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title…rofile_error_empty_param)");
      dialogBuilder.setTitle(title);
      String message = this.getString(R.string.title_sim_profile_error_duplicate_name);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.title…ile_error_duplicate_name)");
      dialogBuilder.setMessage(message);
      String positiveText = this.getString(android.R.string.ok);
      Intrinsics.checkNotNullExpressionValue(positiveText, "getString(android.R.string.ok)");
      dialogBuilder.setPositiveText(positiveText);
      dialogBuilder.setOnPositiveClick(DuplicateNameDismissAction.INSTANCE);
      dialogBuilder.build().show();
   }

   /**
    * OK-only dialog whose button callback is the shared EmptyParamDismissAction, which adds no
    * action of its own.
    */
   private final void showEmptyParamDialog() {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
      String title = this.getString(R.string.title_sim_profile_error_empty_param);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.title…rofile_error_empty_param)");
      dialogBuilder.setTitle(title);
      String message = this.getString(R.string.msg_sim_profile_error_empty_param);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_s…rofile_error_empty_param)");
      dialogBuilder.setMessage(message);
      String positiveText = this.getString(android.R.string.ok);
      Intrinsics.checkNotNullExpressionValue(positiveText, "getString(android.R.string.ok)");
      dialogBuilder.setPositiveText(positiveText);
      dialogBuilder.setOnPositiveClick(EmptyParamDismissAction.INSTANCE);
      dialogBuilder.build().show();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Logger.log("SimProfileFragment: onCreateView()");
      Function1<String, SimProfileViewModelFactory> viewModelFactory = this.getViewModelFactory();
      // Throws if the fragment has no arguments or its Bundle lacks simProfileName.
      String profileName = this.getArgs().getSimProfileName();
      Intrinsics.checkNotNullExpressionValue(profileName, "args.simProfileName");
      ViewModelProvider.Factory factory = viewModelFactory.invoke(profileName);
      ViewModel model = new ViewModelProvider(this, factory).get(SimProfileViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026ileViewModel::class.java)");
      this.viewModel = (SimProfileViewModel) model;
      SimProfileFragmentBinding binding = (SimProfileFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_sim_profile, container, false);
      // Lets the binding observe LiveData used in the layout, tied to this fragment's lifecycle.
      binding.setLifecycleOwner(this);
      SimProfileViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
         throw null;
      }

      binding.setViewModel(viewModel);
      // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
      // invoked.
      this.setHasOptionsMenu(true);
      Intrinsics.checkNotNullExpressionValue(binding, "binding");
      this.bindViews(binding);
      return binding.getRoot();
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      inflater.inflate(R.menu.menu_sim_profile, menu);
      // Each lookup can return null when the item is not in this Menu; the null checks skip such
      // items. Delete follows isDeleteVisible, so it shows only for a non-empty profile name, and
      // the four device-level items are always hidden here.
      MenuItem deleteItem = menu.findItem(R.id.menu_sim_profile_delete);
      MenuItem editDescriptionItem = menu.findItem(R.id.menu_edit_device_description);
      MenuItem deleteDeviceItem = menu.findItem(R.id.menu_delete_device);
      MenuItem connectionStateItem = menu.findItem(R.id.menu_device_connection_state);
      MenuItem userGuideItem = menu.findItem(R.id.menu_user_guide);
      if (deleteItem != null) {
         deleteItem.setVisible(this.isDeleteVisible());
      }

      if (editDescriptionItem != null) {
         editDescriptionItem.setVisible(false);
      }

      if (deleteDeviceItem != null) {
         deleteDeviceItem.setVisible(false);
      }

      if (connectionStateItem != null) {
         connectionStateItem.setVisible(false);
      }

      if (userGuideItem != null) {
         userGuideItem.setVisible(false);
      }

      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      boolean handled = true;
      // Delete only opens the confirmation dialog; Save calls validateAndSave, whose outcome
      // arrives later through the LiveData observed in bindViews. Both return true, and any other
      // id falls through to the base class, whose result is returned.
      switch(item.getItemId()) {
      case R.id.menu_sim_profile_delete:
         this.showDeleteDialog();
         break;
      case R.id.menu_sim_profile_save:
         SimProfileViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewModel");
            throw null;
         }

         viewModel.validateAndSave();
         break;
      default:
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   static {
      // Runs before any instance is built, so index 0 is in place when viewModelFactoryLazy's
      // initializer reads it.
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl property = new PropertyReference1Impl(SimProfileFragment.class, "viewModelFactory", "getViewModelFactory()Lkotlin/jvm/functions/Function1;", 0);
      Reflection.property1(property);
      properties[0] = property;
      $$delegatedProperties = properties;
   }
}
