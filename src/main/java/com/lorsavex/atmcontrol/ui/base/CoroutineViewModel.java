package com.lorsavex.atmcontrol.ui.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Coroutine ViewModel that cancels its coroutine scope when it is cleared.
 */
public abstract class CoroutineViewModel extends ViewModel {

    public CoroutineViewModel() {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        CoroutineScopeKt.cancel(ViewModelKt.getViewModelScope(this), null);
    }
}
