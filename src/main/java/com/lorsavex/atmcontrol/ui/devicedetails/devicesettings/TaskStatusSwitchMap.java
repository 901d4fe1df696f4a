package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings;
