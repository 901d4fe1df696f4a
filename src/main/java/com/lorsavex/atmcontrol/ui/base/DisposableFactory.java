package com.lorsavex.atmcontrol.ui.base;

import m.z.d.l_2;

/**
 * Single shared factory. Every call to e() returns a new k.a.t.a.
 */
final class DisposableFactory extends l_2<k.a.t.a> implements m.z.c.a<k.a.t.a> {
    public static final DisposableFactory INSTANCE;

    DisposableFactory() {
        super(0);
    }

    @Override
    public final k.a.t.a e() {
        return new k.a.t.a();
    }

    static {
        DisposableFactory instance = new DisposableFactory();
        INSTANCE = instance;
    }
}
