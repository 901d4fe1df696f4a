package com.lorsavex.atmcontrol.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.Kodein;
import org.kodein.di.KodeinAware;
import org.kodein.di.KodeinContext;
import org.kodein.di.KodeinTrigger;

public abstract class BaseActivity extends AppCompatActivity implements KodeinAware {

    /**
     * Built once per class and shared by all instances; properties[0] must stay the kodein
     * descriptor read by the constructor and by getKodein().
     */
    static final KProperty[] properties;
    private final Lazy kodeinLazy;

    static {
        PropertyReference1Impl kodeinProperty = new PropertyReference1Impl(BaseActivity.class,
                "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        Reflection.property1(kodeinProperty);
        properties = new KProperty[]{kodeinProperty};
    }

    public BaseActivity() {
        // The lazy is obtained from closestKodein() and keyed to properties[0].
        this.kodeinLazy = org.kodein.di.android.ClosestKt.closestKodein().provideDelegate(this, properties[0]);
    }

    @Override
    public Kodein getKodein() {
        // Returns the value held by kodeinLazy, cast to Kodein.
        Lazy lazy = this.kodeinLazy;
        KProperty property = properties[0];
        return (Kodein) lazy.getValue();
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
