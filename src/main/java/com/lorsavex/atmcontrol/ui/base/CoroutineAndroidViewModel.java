/*
 * Base AndroidViewModel that, after the superclass cleanup, cancels its viewModelScope; a null
 * cause makes the cancellation use a default CancellationException.
 */
package com.lorsavex.atmcontrol.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Coroutine ViewModel that cancels its coroutine scope when it is cleared.
 */
public abstract class CoroutineAndroidViewModel extends AndroidViewModel {

    public CoroutineAndroidViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        CoroutineScopeKt.cancel(ViewModelKt.getViewModelScope(this), null);
    }
}
