package com.lorsavex.atmcontrol

import android.app.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule

class AtmControlApp : Application(), KodeinAware {
    override val kodein = Kodein.lazy {
        import(androidXModule(this@AtmControlApp))
    }
}
