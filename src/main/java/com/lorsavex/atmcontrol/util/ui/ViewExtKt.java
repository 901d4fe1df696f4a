/*
 * Installs a click handler on a View that reaches the caller's callback only through a
 * DebouncedClickListener, never as a direct OnClickListener.
 */
package com.lorsavex.atmcontrol.util.ui;

import android.view.View;

import com.lorsavex.atmcontrol.util.DebouncedClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewExtKt {
    public static final void setSafeOnClickListener(final View setSafeOnClickListener, final Function1<? super View, Unit> onSafeClick) {
        Intrinsics.checkNotNullParameter(setSafeOnClickListener, "$this$setSafeOnClickListener");
        Intrinsics.checkNotNullParameter(onSafeClick, "onSafeClick");

        // Forwards the debounced click to onSafeClick
        final class SafeClickLambda extends Lambda implements Function1 {
            SafeClickLambda() {
                // Arity 1: the lambda takes a single View.
                super(1);
            }

            public final void invoke(final View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                onSafeClick.invoke(it);
            }

            @Override
            public Object invoke(final Object it) {
                invoke((View) it);
                return Unit.INSTANCE;
            }
        }

        setSafeOnClickListener.setOnClickListener(new DebouncedClickListener(0, new SafeClickLambda(), 1, null));
    }
}
