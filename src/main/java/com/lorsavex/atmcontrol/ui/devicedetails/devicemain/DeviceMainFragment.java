/*
 * Shows one device's csq history as a line chart and lets the user edit the device description.
 * onCreateView gets the view model through a Kodein factory that takes the address from the
 * activity intent. It then inflates the data binding, gives the chart empty data and starts
 * observing the csq list, in that order, because both the chart setup and the observer read the
 * binding field. Each emitted list becomes chart entries whose x is milliseconds after
 * baseTimestamp and whose y is a 0–100 percentage, and the newest value is also written to a text
 * view. Tapping the description container opens a text dialog whose result is sent to the view
 * model.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicemain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.data.local.db.csq.Csq;
import com.lorsavex.atmcontrol.databinding.DeviceMainBinding;
import com.lorsavex.atmcontrol.ui.base.BaseFragment;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.kodein.di.TypesKt;
import org.kodein.di.KodeinAwareKt;

public final class DeviceMainFragment extends BaseFragment {
   /**
    * Holds the single property reference for viewModelFactory. It is filled in the static block
    * and passed to the Kodein delegate in the constructor.
    */
   static final KProperty[] delegatedProperties;
   /**
    * Set in onCreateView. Reading it earlier through the checks below throws
    * UninitializedPropertyAccessException.
    */
   private DeviceMainViewModel _viewModel;
   /**
    * Set in onCreateView before setupChart and observeCsqData run, because every chart helper
    * reads it.
    */
   private DeviceMainBinding binding;
   /**
    * Timestamp of the first csq in the first non-empty list, with 0 meaning not yet chosen. Chart
    * x values are offsets from it and the axis formatter adds it back, so once set it stays fixed
    * to keep the two in step.
    */
   private long baseTimestamp;
   /**
    * Resolved lazily, so the activity intent is first read in onCreateView, when the fragment is
    * attached.
    */
   private final Lazy deviceAddress$delegate;
   @NotNull
   private final Lazy viewModelFactory;

   /**
    * Expects chart data to be set already, by setupChart or showCsqChart. Without it, getData()
    * yields null.
    */
   private final void clearChartEntries() {
      DeviceMainBinding currentBinding = this.binding;
      String propertyName = "binding";
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      LineChart chart = currentBinding.csqChart;
      Intrinsics.checkNotNullExpressionValue(chart, "binding.csqChart");
      // Empties the existing data in place instead of replacing the data object. The invalidate
      // below then redraws the chart with no points.
      chart.getData().clearValues();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentBinding.csqChart.invalidate();
   }

   /**
    * Wraps the entries in one styled data set: plotted against the left axis, drawn as a cubic
    * curve with a filled area, with circles at each point and no value labels.
    */
   private final LineDataSet createChartDataSet(ArrayList<Entry> entries) {
      LineDataSet dataSet = new LineDataSet(entries, this.getString(R.string.text_view_csq_chart_label));
      dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
      dataSet.setColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      dataSet.setCircleRadius(5.0F);
      dataSet.setCircleHoleRadius(2.5F);
      dataSet.setCircleColor(ContextCompat.getColor(this.requireContext(), R.color.colorTopaz));
      dataSet.setCircleHoleColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimaryDark));
      dataSet.setLineWidth(1.5F);
      dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
      dataSet.setDrawFilled(true);
      // The fill drawable is set only on API 18 (JELLY_BEAN_MR2) and above. On older releases only
      // setDrawFilled applies.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
         dataSet.setFillDrawable(ContextCompat.getDrawable(this.requireContext(), R.drawable.bg_csq_chart));
      }

      dataSet.setDrawValues(false);
      return dataSet;
   }

   /**
    * Gives the chart empty LineData before any csq arrives, so getData() is non-null if
    * clearChartEntries runs on an empty first list. It also hides the legend and description,
    * disables scaling and fixes both y axes to 0–100, the range of the percentages built in
    * observeCsqData.
    */
   private final void setupChart() {
      LineData emptyData = new LineData();
      DeviceMainBinding currentBinding = this.binding;
      String propertyName = "binding";
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      LineChart chart = currentBinding.csqChart;
      Intrinsics.checkNotNullExpressionValue(chart, "binding.csqChart");
      chart.setData(emptyData);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      // The same ComponentBase variable is reused for the legend and then for the description.
      // Both are only switched off.
      ComponentBase component = currentBinding.csqChart.getLegend();
      if (component != null) {
         component.setEnabled(false);
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentBinding.csqChart.setScaleEnabled(false);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      component = currentBinding.csqChart.getDescription();
      if (component != null) {
         component.setEnabled(false);
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      XAxis xAxis = currentBinding.csqChart.getXAxis();
      if (xAxis != null) {
         xAxis.setAvoidFirstLastClipping(true);
      }

      if (xAxis != null) {
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      }

      if (xAxis != null) {
         xAxis.setDrawGridLines(false);
      }

      if (xAxis != null) {
         // Limits the x axis to three labels. With avoidFirstLastClipping, the end labels are kept
         // inside the chart bounds.
         xAxis.setLabelCount(3);
      }

      if (xAxis != null) {
         xAxis.setEnabled(true);
      }

      if (xAxis != null) {
         xAxis.setValueFormatter(new ValueFormatter() {
            // Locale.ROOT keeps the HH:mm:ss output independent of the device locale. The time
            // zone is the JVM default.
            private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);

            @Override
            public String getAxisLabel(float value, @Nullable AxisBase axis) {
               // Turns the relative x back into absolute milliseconds, dropping any fraction. For
               // example, base 1,000,000,000 and value 12,500 give 1,000,012,500, which is then
               // formatted as a time of day.
               long timestamp = (long)value + DeviceMainFragment.access$getBaseTimestamp$p(DeviceMainFragment.this);
               // A negative x, which occurs when a later list holds csq older than baseTimestamp,
               // gets an empty label. So does an x of exactly 0.7.
               if (value < 0 || value == 0.7F) {
                  return "";
               }

               String formatted = this.dateFormat.format(new Date(timestamp));
               Intrinsics.checkNotNullExpressionValue(formatted, "mFormat.format(Date(timestamp))");
               return formatted;
            }
         });
      }

      if (xAxis != null) {
         xAxis.setGridColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimaryDark));
      }

      if (xAxis != null) {
         xAxis.setAxisLineWidth(1.5F);
      }

      if (xAxis != null) {
         xAxis.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.pinkishGrey));
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      YAxis axisLeft = currentBinding.csqChart.getAxisLeft();
      if (axisLeft != null) {
         // 0–100 matches the percentage scale computed in observeCsqData (value / 31 * 100).
         axisLeft.setAxisMaximum(100.0F);
      }

      if (axisLeft != null) {
         axisLeft.setAxisMinimum(0.0F);
      }

      if (axisLeft != null) {
         axisLeft.setDrawGridLines(true);
      }

      if (axisLeft != null) {
         axisLeft.setGridColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      }

      if (axisLeft != null) {
         axisLeft.setAxisLineWidth(1.5F);
      }

      if (axisLeft != null) {
         axisLeft.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.pinkishGrey));
      }

      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      // The right axis repeats the left axis's range but draws no labels, so it adds only its grid
      // and axis line.
      AxisBase axisRight = currentBinding.csqChart.getAxisRight();
      if (axisRight != null) {
         axisRight.setDrawLabels(false);
      }

      if (axisRight != null) {
         axisRight.setAxisMaximum(100.0F);
      }

      if (axisRight != null) {
         axisRight.setAxisMinimum(0.0F);
      }

      if (axisRight != null) {
         axisRight.setGridColor(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      }

      if (axisRight != null) {
         axisRight.setAxisLineWidth(1.5F);
      }

   }

   /**
    * The first call runs the lazy lookup of the intent extra. The result, including the "null"
    * fallback, is then reused for the fragment's lifetime.
    */
   private final String getDeviceAddress() {
      Lazy lazy = this.deviceAddress$delegate;
      return (String)lazy.getValue();
   }

   /**
    * Static accessor that lets the axis formatter and the observer, both anonymous classes, read
    * the private base timestamp.
    */
   public static final long access$getBaseTimestamp$p(DeviceMainFragment $this) {
      return $this.baseTimestamp;
   }

   @NotNull
   @Override
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Calls the Kodein factory function with the device address. ViewModelProvider returns the
      // DeviceMainViewModel already in this fragment's store if there is one, and calls the
      // factory only otherwise.
      ViewModel viewModel = new ViewModelProvider(this, this.getViewModelFactory().invoke(this.getDeviceAddress())).get(DeviceMainViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …ainViewModel::class.java)");
      this._viewModel = (DeviceMainViewModel)viewModel;
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_device_main, container, false);
      DeviceMainBinding newBinding = (DeviceMainBinding)inflated;
      // Uses the view lifecycle, so LiveData-driven bindings stop updating once the view is
      // destroyed.
      newBinding.setLifecycleOwner(this.getViewLifecycleOwner());
      DeviceMainViewModel currentViewModel = this._viewModel;
      String propertyName = "_viewModel";
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      newBinding.setViewModel(currentViewModel);
      Unit unit = Unit.INSTANCE;
      Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate<…ment._viewModel\n        }");
      // The binding must be assigned before the next two calls, which both read it.
      this.binding = newBinding;
      // setupChart runs first so the chart already holds data when the observer clears or replaces
      // it.
      this.setupChart();
      this.observeCsqData();
      DeviceMainBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding.getRoot();
   }

   /**
    * Returns the address-to-factory function held by the Kodein delegate, resolving it on first
    * access.
    */
   private final Function1<String, DeviceMainViewModelFactory> getViewModelFactory() {
      Lazy lazy = this.viewModelFactory;
      KProperty property = delegatedProperties[0];
      return (Function1)lazy.getValue();
   }

   /**
    * Replaces the chart's data with a new LineData built from the entries. It then limits the
    * visible window to 25,000 x units, which is 25 seconds because x is in milliseconds, and
    * scrolls so the last point (xMax) is in view.
    */
   private final void showCsqChart(ArrayList<Entry> entries) {
      LineDataSet dataSet = this.createChartDataSet(entries);
      LineData lineData = new LineData(dataSet);
      lineData.setDrawValues(false);
      DeviceMainBinding currentBinding = this.binding;
      String propertyName = "binding";
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      LineChart chart = currentBinding.csqChart;
      Intrinsics.checkNotNullExpressionValue(chart, "binding.csqChart");
      chart.setData(lineData);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentBinding.csqChart.invalidate();
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentBinding.csqChart.setVisibleXRangeMaximum(25000.0F);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentBinding.csqChart.moveViewToX(lineData.getXMax());
   }

   /**
    * Opens a text-input dialog filled in with the current text of unitText, limited to 30
    * characters. The entered text is passed to the view model's updateDeviceDescription.
    */
   private final void showDescriptionEditor() {
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
      alertDialogBuilder.enableTextInput();
      DeviceMainBinding currentBinding = this.binding;
      String propertyName = "binding";
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      TextView descriptionView = currentBinding.unitText;
      Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.textDeviceDescription");
      String text = descriptionView.getText().toString();
      alertDialogBuilder.setText(text);
      String label = this.getString(R.string.hint_edit_device_description);
      Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.hint_edit_device_description)");
      alertDialogBuilder.setHint(label);
      alertDialogBuilder.setMaxLength(30);
      label = this.getString(R.string.title_edit_device_description);
      Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.title_edit_device_description)");
      alertDialogBuilder.setTitle(label);
      alertDialogBuilder.setOnTextEntered((Function1)(new Function1() {
         public final void onDescriptionEntered(@NotNull String newDescription) {
            DeviceMainFragment.getViewModel(DeviceMainFragment.this).updateDeviceDescription(newDescription);
         }

         @Override
         public Object invoke(Object description) {
            this.onDescriptionEntered((String)description);
            return Unit.INSTANCE;
         }
      }));
      Dialog dialog = alertDialogBuilder.build();
      dialog.show();
   }

   @Override
   public void onDestroyView() {
      j.b.a.a.h.a.b();
      super.onDestroyView();
   }

   /**
    * Observes the view model's csq list with the view lifecycle owner, so updates stop with the
    * view. It then wires a click on the description container to showDescriptionEditor.
    */
   private final void observeCsqData() {
      DeviceMainViewModel currentViewModel = this._viewModel;
      String propertyName = "_viewModel";
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      currentViewModel.getCsqList().observe(this.getViewLifecycleOwner(), (Observer)(new Observer() {
         public final void onChanged(List<Csq> csqList) {
            Intrinsics.checkNotNullExpressionValue(csqList, "csqList");
            // An empty list clears the chart and shows 0. A non-empty list rebuilds every entry
            // from scratch rather than appending to the previous ones.
            if (!csqList.isEmpty()) {
               // Only the first non-empty emission sets the base. Later lists reuse it, so x
               // positions stay comparable between updates.
               if (DeviceMainFragment.access$getBaseTimestamp$p(DeviceMainFragment.this) == 0L) {
                  DeviceMainFragment.this.baseTimestamp = ((Csq)csqList.get(0)).getTimestamp();
               }

               ArrayList entries = new ArrayList();
               StringBuilder csqTimes = new StringBuilder();
               Iterator iterator = csqList.iterator();

               while(iterator.hasNext()) {
                  Csq csq = (Csq)iterator.next();
                  // For example, base 1,000,000 and a csq at 1,012,500 give x = 12,500.
                  long timestamp = csq.getTimestamp() - DeviceMainFragment.access$getBaseTimestamp$p(DeviceMainFragment.this);
                  csqTimes.append(timestamp).append(" | ");
                  // csqValue is text. A non-numeric string makes parseFloat throw
                  // NumberFormatException inside this observer.
                  float csqValueFloat = Float.parseFloat(csq.getCsqValue());
                  int csqMaxValue = 31;
                  float value;
                  // Values outside 0–31 are plotted as 0. Traced through the scaling below, 15
                  // becomes 15 / 31 * 100 ≈ 48.4, 31 becomes 100, and 40 falls outside the range
                  // and becomes 0.
                  if (csqValueFloat >= 0.0F && csqValueFloat <= (float)csqMaxValue) {
                     value = csqValueFloat;
                  } else {
                     csqValueFloat = 0.0F;
                     value = 0.0F;
                  }

                  value /= (float)csqMaxValue;
                  entries.add(new Entry((float)timestamp, value * 100.0F));
               }

               // Logs the relative x of every entry, each followed by " | ".
               Logger.log("Csq time: " + csqTimes);

               TextView csqValueView = DeviceMainFragment.getBinding(DeviceMainFragment.this).textCsqValue;
               Intrinsics.checkNotNullExpressionValue(csqValueView, "binding.textCsqValue");
               Object[] formatArgs = new Object[1];
               // The list is non-empty here, so the last index exists. The number shown is the
               // last entry's percentage truncated to an int, so 48.4 shows as 48.
               Object lastEntry = entries.get(CollectionsKt.getLastIndex(entries));
               Intrinsics.checkNotNullExpressionValue(lastEntry, "entries[entries.lastIndex]");
               formatArgs[0] = String.valueOf((int)((Entry)lastEntry).getY());
               String csqText = DeviceMainFragment.this.getString(R.string.text_view_csq_value, formatArgs);
               csqValueView.setText(csqText);

               // Passes the full entry list to showCsqChart, which replaces the chart data.
               DeviceMainFragment.access$updateChart(DeviceMainFragment.this, entries);
            } else {
               // Empties the existing chart data rather than replacing it, then shows 0 through
               // the same format string used for non-empty lists.
               DeviceMainFragment.access$clearChart(DeviceMainFragment.this);
               TextView csqValueView = DeviceMainFragment.getBinding(DeviceMainFragment.this).textCsqValue;
               Intrinsics.checkNotNullExpressionValue(csqValueView, "binding.textCsqValue");
               Object[] formatArgs = new Object[]{"0"};
               String csqText = DeviceMainFragment.this.getString(R.string.text_view_csq_value, formatArgs);
               csqValueView.setText(csqText);
            }

         }

         @Override
         public void onChanged(Object value) {
            this.onChanged((List)value);
         }
      }));
      DeviceMainBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      LinearLayout descriptionContainer = currentBinding.contentLayout;
      Intrinsics.checkNotNullExpressionValue(descriptionContainer, "binding.linearDescriptionContainer");
      // setSafeOnClickListener takes a Kotlin function. The anonymous Function1 adapts each click
      // to showDescriptionEditor.
      ViewExtKt.setSafeOnClickListener((View)descriptionContainer, (Function1)(new Function1() {
         public final void onClick(@NotNull View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            DeviceMainFragment.this.showDescriptionEditor();
         }

         @Override
         public Object invoke(Object view) {
            this.onClick((View)view);
            return Unit.INSTANCE;
         }
      }));
   }

   /**
    * Static bridges that let the observer's anonymous class reach the private chart helpers.
    */
   public static final void access$clearChart(DeviceMainFragment $this) {
      $this.clearChartEntries();
   }

   public static final void access$updateChart(DeviceMainFragment $this, ArrayList entries) {
      $this.showCsqChart(entries);
   }

   /**
    * Static setter for baseTimestamp. The observer in this file assigns the field directly
    * instead.
    */
   public static final void access$setBaseTimestamp$p(DeviceMainFragment $this, long timestamp) {
      $this.baseTimestamp = timestamp;
   }

   /**
    * Returns the binding, or throws UninitializedPropertyAccessException if onCreateView has not
    * yet assigned it. The observer reaches textCsqValue through it.
    */
   public static final DeviceMainBinding getBinding(DeviceMainFragment $this) {
      DeviceMainBinding currentBinding = $this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding;
   }

   /**
    * Applies the same check to the view model. The description dialog's callback reaches
    * updateDeviceDescription through it.
    */
   public static final DeviceMainViewModel getViewModel(DeviceMainFragment $this) {
      DeviceMainViewModel currentViewModel = $this._viewModel;
      String propertyName = "_viewModel";
      if (currentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException(propertyName);
      }

      return currentViewModel;
   }

   public static final void access$onDescriptionClicked(DeviceMainFragment $this) {
      $this.showDescriptionEditor();
   }

   static {
      // Builds the one-element property array during class initialization. That happens before any
      // instance exists, so element 0 is ready when the constructor passes it to provideDelegate.
      KProperty[] properties = new KProperty[1];
      PropertyReference1Impl viewModelFactoryProperty = new PropertyReference1Impl(DeviceMainFragment.class, "viewModelFactory", "getViewModelFactory()Lkotlin/jvm/functions/Function1;", 0);
      Reflection.property1(viewModelFactoryProperty);
      properties[0] = viewModelFactoryProperty;
      delegatedProperties = properties;
      new DeviceMainFragment.Companion((DefaultConstructorMarker)null);
   }

   public DeviceMainFragment() {
      // Sets up a Kodein factory delegate that takes a String (StringTypeToken) and produces a
      // DeviceMainViewModelFactory (DeviceMainViewModelTypeToken). Its value is read through the
      // Lazy in getViewModelFactory.
      this.viewModelFactory = KodeinAwareKt.Factory(this, TypesKt.TT(new StringTypeToken()), TypesKt.TT(new DeviceMainViewModelTypeToken()), null).provideDelegate(this, delegatedProperties[0]);
      // Address of the device passed to the hosting activity, or "null" when missing
      this.deviceAddress$delegate = LazyKt.lazy(new Function0<String>() {
         @NotNull
         public final String invoke() {
            // getActivity is null while the fragment is detached. In that case, or when the intent
            // or extra is absent, the literal text "null" is returned and kept.
            Activity activity = DeviceMainFragment.this.getActivity();
            if (activity != null) {
               Intent intent = activity.getIntent();
               if (intent != null) {
                  String address = intent.getStringExtra("DEVICE_ADDRESS");
                  if (address != null) {
                     return address;
                  }
               }
            }

            return "null";
         }
      });
   }

   /**
    * Empty companion. The static block creates an instance and does not keep it.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
