/*
 * Base AndroidViewModel that creates its CompositeDisposable and RxSchedulers helper lazily on
 * first access, through the shared factories, and clears the disposables when the view model is
 * cleared.
 */
package com.lorsavex.atmcontrol.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lorsavex.atmcontrol.util.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DisposableViewModel extends AndroidViewModel {

    private final Lazy disposables = LazyKt.lazy(DisposableFactory.INSTANCE);
    private final Lazy helper = LazyKt.lazy(HelperFactory.INSTANCE);

    public DisposableViewModel(Application application) {
        super(application);
    }

    public final CompositeDisposable getDisposables() {
        return (CompositeDisposable)this.disposables.getValue();
    }

    public final RxSchedulers getHelper() {
        return (RxSchedulers)this.helper.getValue();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every added subscription but leaves the container usable; if it was never
        // accessed, this call creates an empty one first.
        this.getDisposables().clear();
    }
}
