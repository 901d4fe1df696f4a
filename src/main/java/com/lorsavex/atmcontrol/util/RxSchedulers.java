package com.lorsavex.atmcontrol.util;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import k.a.f;
import k.a.i_2;
import k.a.j_2;
import k.a.m_2;
import k.a.q_2;
import k.a.r;

public final class RxSchedulers {

    /**
     * RxJava's shared I/O scheduler, created fresh by each call.
     */
    private final Scheduler ioScheduler() {
        Scheduler scheduler = Schedulers.io();
        return scheduler;
    }

    private final Scheduler mainScheduler() {
        return k.a.s.b.a.a();
    }

    /**
     * Returns a new transformer on each call. Upstream is given the io scheduler through b, then
     * the mainScheduler result through a, in that order.
     */
    public final <T extends Object> j_2<T,T> observableTransformer() {
        return new j_2<T,T>() {
            @Override
            public final i_2<T> a(f<T> upstream) {
                return upstream.b(ioScheduler()).a(mainScheduler());
            }
        };
    }

    /**
     * Same sequence as observableTransformer, on the m_2/q_2 types.
     */
    public final <T extends Object> r<T,T> flowableTransformer() {
        return new r<T,T>() {
            @Override
            public final q_2<T> a(m_2<T> upstream) {
                return upstream.b(ioScheduler()).a(mainScheduler());
            }
        };
    }
}
