/*
 * Holds the device-main screen's views for a DeviceMainViewModel binding. The constructor keeps
 * the chart and three text views, some under new names, and stores the view passed as
 * layoutDownload as contentLayout. setViewModel is left to a subclass.
 */
package com.lorsavex.atmcontrol.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lorsavex.atmcontrol.ui.devicedetails.devicemain.DeviceMainViewModel;

public abstract class DeviceMainBinding extends ViewDataBinding {

    protected DeviceMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.mikephil.charting.charts.LineChart chart
        , LinearLayout contentLayout
        , LinearLayout layoutDownload
        , LinearLayout layoutNetworkState
        , TextView valueText
        , TextView unitText
        , TextView labelText
        , View viewSeparatorDownload
        , View viewSeparatorNetworkState
        , View viewSeparatorStatus
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The chart argument is kept as csqChart and valueText as textCsqValue.
        this.csqChart = chart;
        // contentLayout refers to the view passed as layoutDownload.
        this.contentLayout = layoutDownload;
        this.textCsqValue = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
    }

    public final com.github.mikephil.charting.charts.LineChart csqChart;
    public final LinearLayout contentLayout;
    public final TextView textCsqValue;
    public final TextView unitText;
    public final TextView labelText;
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected DeviceMainViewModel viewModel;

    public abstract void setViewModel(DeviceMainViewModel viewModel);

}
