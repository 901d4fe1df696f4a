package com.lorsavex.atmcontrol.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxSchedulers {

    /**
     * RxJava's shared I/O scheduler, created fresh by each call.
     */
    public final Scheduler ioScheduler() {
        Scheduler scheduler = Schedulers.io();
        return scheduler;
    }

    public final Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Returns a new transformer on each call. Upstream is given the io scheduler through
     * subscribeOn, then the mainScheduler result through observeOn, in that order.
     */
    public final <T extends Object> ObservableTransformer<T,T> observableTransformer() {
        return new ObservableTransformer<T,T>() {
            @Override
            public final ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
            }
        };
    }

    /**
     * Same sequence as observableTransformer, on the Single types.
     */
    public final <T extends Object> SingleTransformer<T,T> singleTransformer() {
        return new SingleTransformer<T,T>() {
            @Override
            public final SingleSource<T> apply(Single<T> upstream) {
                return upstream.subscribeOn(ioScheduler()).observeOn(mainScheduler());
            }
        };
    }
}
