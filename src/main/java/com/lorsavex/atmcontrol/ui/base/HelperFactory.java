package com.lorsavex.atmcontrol.ui.base;

import com.lorsavex.atmcontrol.util.RxSchedulers;

import m.z.d.l_2;

/**
 * Single shared factory. Every call to e() returns a new RxSchedulers.
 */
final class HelperFactory extends l_2<RxSchedulers> implements m.z.c.a<RxSchedulers> {
    public static final HelperFactory INSTANCE;

    HelperFactory() {
        super(0);
    }

    @Override
    public final RxSchedulers e() {
        return new RxSchedulers();
    }

    static {
        HelperFactory instance = new HelperFactory();
        INSTANCE = instance;
    }
}
