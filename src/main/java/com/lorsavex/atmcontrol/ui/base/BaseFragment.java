package com.lorsavex.atmcontrol.ui.base;

import androidx.fragment.app.Fragment;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

public abstract class BaseFragment extends Fragment implements KodeinAware {

    static final KProperty[] properties;
    private final Lazy kodeinLazy;

    static {
        // Built once per class; properties[0] must stay the kodein descriptor used in the
        // constructor and getKodein().
        PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(BaseFragment.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        Reflection.property1(kodeinProperty);
        properties = new KProperty[]{kodeinProperty};
    }

    public BaseFragment() {
        // The source is obtained from the fragment itself rather than from closestKodein() as in
        // BaseActivity.
        this.kodeinLazy = org.kodein.di.android.x.ClosestKt.closestKodein(this).provideDelegate(this, properties[0]);
    }

    @Override
    public Kodein getKodein() {
        Lazy lazy = this.kodeinLazy;
        KProperty property = properties[0];
        return (Kodein)lazy.getValue();
    }

    @Override
    public KodeinTrigger getKodeinTrigger() {
        return KodeinAware.DefaultImpls.getKodeinTrigger(this);
    }

    @Override
    public KodeinContext<?> getKodeinContext() {
        return KodeinAware.DefaultImpls.getKodeinContext(this);
    }
}
