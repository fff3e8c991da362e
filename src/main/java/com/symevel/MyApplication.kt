package com.symevel

import android.app.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class MyApplication : Application(), KodeinAware {

    /**
     * Built on first access to kodein, not at app start. With silent override off, binding one
     * type twice throws when the container is built, so each createBindingN must return a
     * different type, inferred by bind() from its return value.
     */
    override val kodein = Kodein.lazy(allowSilentOverride = false) {
        import(androidXModule(this@MyApplication))
        // Singleton: one shared instance per container, made on first request. Inside the block,
        // this is the binding scope, so a creator can resolve its own dependencies.
        bind() from singleton { createBinding1(this) }
        bind() from singleton { createBinding2(this) }
        bind() from singleton { createBinding3(this) }
        // Provides the LoginViewModelFactory
        bind() from provider { createBinding4(this) }
        bind() from singleton { createBinding5(this) }
        // Provider: a new instance on every retrieval, so callers never share one.
        bind() from provider { createBinding6(this) }
        bind() from singleton { createBinding7(this) }
        bind() from provider { createBinding8(this) }
        bind() from singleton { createBinding9(this) }
        bind() from provider { createBinding10(this) }
        bind() from singleton { createBinding11(this) }
        bind() from provider { createBinding12(this) }
        bind() from singleton { createBinding13(this) }
        bind() from provider { createBinding14(this) }
        bind() from singleton { createBinding15(this) }
        bind() from provider { createBinding16(this) }
        bind() from singleton { createBinding17(this) }
        bind() from provider { createBinding18(this) }
        bind() from singleton { createBinding19(this) }
        bind() from provider { createBinding20(this) }
        bind() from singleton { createBinding21(this) }
        bind() from provider { createBinding22(this) }
        bind() from singleton { createBinding23(this) }
        bind() from provider { createBinding24(this) }
        bind() from singleton { createBinding25(this) }
        bind() from provider { createBinding26(this) }
        bind() from singleton { createBinding27(this) }
        bind() from provider { createBinding28(this) }
        bind() from singleton { createBinding29(this) }
        bind() from provider { createBinding30(this) }
        bind() from singleton { createBinding31(this) }
        bind() from provider { createBinding32(this) }
        bind() from singleton { createBinding33(this) }
        bind() from provider { createBinding34(this) }
        bind() from singleton { createBinding35(this) }
        bind() from provider { createBinding36(this) }
        bind() from singleton { createBinding37(this) }
        bind() from provider { createBinding38(this) }
        bind() from singleton { createBinding39(this) }
        bind() from provider { createBinding40(this) }
        bind() from singleton { createBinding41(this) }
        bind() from provider { createBinding42(this) }
        bind() from singleton { createBinding43(this) }
        bind() from provider { createBinding44(this) }
        bind() from singleton { createBinding45(this) }
        bind() from provider { createBinding46(this) }
    }
}
