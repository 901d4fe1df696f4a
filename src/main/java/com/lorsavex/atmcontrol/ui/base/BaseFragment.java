package com.lorsavex.atmcontrol.ui.base;

import androidx.fragment.app.Fragment;

import m.z.d.q_2;
import m.z.d.v;

import p.a.a.k_2;
import p.a.a.l_2;
import p.a.a.o_2;
import p.a.a.u;

public abstract class BaseFragment extends Fragment implements l_2 {

    static final m.c0.e[] properties;
    private final m.g kodeinLazy;

    static {
        // Built once per class; properties[0] must stay the kodein descriptor used in the
        // constructor and d().
        q_2 kodeinProperty = new q_2(BaseFragment.class, "kodein", "getKodein()Lorg/kodein/di/Kodein;", 0);
        v.a(kodeinProperty);
        properties = new m.c0.e[]{kodeinProperty};
    }

    public BaseFragment() {
        // The source is obtained from the fragment itself rather than from p.a.a.i0.d.a() as in
        // BaseActivity.
        this.kodeinLazy = org.kodein.di.android.x.a.a(this).a(this, properties[0]);
    }

    @Override
    public k_2 d() {
        m.g lazy = this.kodeinLazy;
        m.c0.e property = properties[0];
        return (k_2)lazy.getValue();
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
