package com.lorsavex.atmcontrol.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.g0;

/**
 * Coroutine ViewModel that cancels its coroutine scope when it is cleared.
 */
public abstract class CoroutineAndroidViewModel extends AndroidViewModel {

    public CoroutineAndroidViewModel(Application application) {
        super(application);
    }

    @Override
    protected void b() {
        super.b();
        g0.a(ViewModelKt.getViewModelScope(this), null, 1, null);
    }
}
