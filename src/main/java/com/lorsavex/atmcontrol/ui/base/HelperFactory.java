/*
 * Initializer for DisposableViewModel's lazy helper field; LazyKt.lazy calls invoke at most once
 * per view model, so each gets its own RxSchedulers.
 */
package com.lorsavex.atmcontrol.ui.base;

import com.lorsavex.atmcontrol.util.RxSchedulers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Single shared factory. Every call to invoke() returns a new RxSchedulers.
 */
final class HelperFactory extends Lambda<RxSchedulers> implements Function0<RxSchedulers> {
    public static final HelperFactory INSTANCE;

    HelperFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final RxSchedulers invoke() {
        return new RxSchedulers();
    }

    static {
        HelperFactory instance = new HelperFactory();
        INSTANCE = instance;
    }
}
