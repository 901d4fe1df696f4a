package com.lorsavex.atmcontrol.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import m.z.d.q_2;
import m.z.d.v;

import p.a.a.k_2;
import p.a.a.l_2;
import p.a.a.o_2;
import p.a.a.u;

public abstract class BaseActivity extends AppCompatActivity implements l_2 {

    /**
     * Built once per class and shared by all instances; properties[0] must stay the kodein
     * descriptor read by the constructor and by d().
     */
    static final m.c0.e[] properties;
    private final m.g kodeinLazy;

    static {
        q_2 kodeinProperty = new q_2(BaseActivity.class,
                "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        v.a(kodeinProperty);
        properties = new m.c0.e[]{kodeinProperty};
    }

    public BaseActivity() {
        // The lazy is obtained from p.a.a.i0.d.a() and keyed to properties[0].
        this.kodeinLazy = p.a.a.i0.d.a().a(this, properties[0]);
    }

    @Override
    public k_2 d() {
        // Returns the value held by kodeinLazy, cast to k_2.
        m.g lazy = this.kodeinLazy;
        m.c0.e property = properties[0];
        return (k_2) lazy.getValue();
    }

    @Override
    public u h() {
        return l_2.a.b(this);
    }

    @Override
    public o_2<?> i() {
        return l_2.a.a(this);
    }
}
