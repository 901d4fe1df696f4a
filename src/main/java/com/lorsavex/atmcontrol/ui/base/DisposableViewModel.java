package com.lorsavex.atmcontrol.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lorsavex.atmcontrol.util.RxSchedulers;

import m.h_2;

public abstract class DisposableViewModel extends AndroidViewModel {

    /**
     * Each model builds its own holders from the shared factory singletons.
     */
    private final m.g disposables = h_2.a(DisposableFactory.INSTANCE);
    private final m.g helper = h_2.a(HelperFactory.INSTANCE);

    public DisposableViewModel(Application application) {
        super(application);
    }

    public final k.a.t.a getDisposables() {
        return (k.a.t.a)this.disposables.getValue();
    }

    public final RxSchedulers getHelper() {
        return (RxSchedulers)this.helper.getValue();
    }

    @Override
    protected void b() {
        super.b();
        this.getDisposables().a();
    }
}
