package com.lorsavex.atmcontrol.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.g0;

/**
 * Coroutine ViewModel that cancels its coroutine scope when it is cleared.
 */
public abstract class CoroutineViewModel extends ViewModel {

    public CoroutineViewModel() {

    }

    @Override
    protected void b() {
        super.b();
        g0.a(ViewModelKt.getViewModelScope(this), null, 1, null);
    }
}
