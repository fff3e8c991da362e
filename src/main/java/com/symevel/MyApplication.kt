/*
 * Sets up the app-wide dependency container. The Application subclass is KodeinAware and exposes
 * one Kodein instance. That instance imports the AndroidX module, then binds a network interceptor
 * and an API client as singletons, followed by repository singletons, each paired with a
 * view-model-factory provider. Every binding delegates construction to a creator function and
 * hands it the binding context.
 */
package com.symevel

import android.app.Application
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Implementing KodeinAware lets Android components that reach this Application retrieve instances
 * from this container.
 */
class MyApplication : Application(), KodeinAware {

    /**
     * Built on first access to kodein, not at app start. With silent override off, binding one
     * type twice throws when the container is built, so each creator in Bindings.kt must return a
     * different type, inferred by bind() from its return value.
     */
    override val kodein = Kodein.lazy(allowSilentOverride = false) {
        import(androidXModule(this@MyApplication))
        // Here this is the lambda's receiver, a binding context from which other bound instances
        // can be retrieved. A singleton is built on its first retrieval, so declaration order does
        // not limit which bindings a creator can request.
        bind() from singleton { createNetworkConnectionInterceptor(this) }
        bind() from singleton { createMyApi(this) }
        bind() from singleton { createLoginRepository(this) }
        // A provider runs its creator on every retrieval, so each request yields a new factory.
        // Anything the factory retrieves from a singleton binding is still the one shared
        // instance.
        bind() from provider { createLoginViewModelFactory(this) }
        bind() from singleton { createSignUpRepository(this) }
        bind() from provider { createSignUpViewModelFactory(this) }
        bind() from singleton { createForgotPwRepository(this) }
        bind() from provider { createForgotPWViewModelFactory(this) }
        bind() from singleton { createHomeRepository(this) }
        bind() from provider { createHomeViewModelFactory(this) }
        bind() from singleton { createEditProfileRepository(this) }
        bind() from provider { createEditProfileViewModelFactory(this) }
        bind() from singleton { createChangedPwRepository(this) }
        bind() from provider { createChangedPwViewModelFactory(this) }
        bind() from singleton { createPaymentDetailsRepository(this) }
        bind() from provider { createPaymentDtlViewModelFactory(this) }
        bind() from singleton { createPaymentRepository(this) }
        bind() from provider { createPaymentViewModelFactory(this) }
        bind() from singleton { createAboutFiaRepository(this) }
        bind() from provider { createAboutViewModelFactory(this) }
        bind() from singleton { createAddCmplntRepository(this) }
        bind() from provider { createAddCmpViewModelFactory(this) }
        bind() from singleton { createAddFormDtlRepository(this) }
        // Pairing here is by position only, and names need not match. Bindings without tags are
        // looked up by type.
        bind() from provider { createRowMatrlFrmViewModelFactory(this) }
        bind() from singleton { createAddressRepository(this) }
        bind() from provider { createAddressViewModelFactory(this) }
        bind() from singleton { createAlbumListRepository(this) }
        bind() from provider { createPhotosViewModelFactory(this) }
        bind() from singleton { createB2BMarketPlaceRepository(this) }
        bind() from provider { createB2BViewModelFactory(this) }
        bind() from singleton { createCommitteeMmbrRepository(this) }
        bind() from provider { createCommitteeViewModelFactory(this) }
        bind() from singleton { createEventRepository(this) }
        bind() from provider { createAllEventViewModelFactory(this) }
        bind() from singleton { createMachineryRepository(this) }
        bind() from provider { createMachineryModelFactory(this) }
        bind() from singleton { createMembersLstRepository(this) }
        bind() from provider { createMembersViewModelFactory(this) }
        bind() from singleton { createNewsRepository(this) }
        bind() from provider { createAllNewsViewModelFactory(this) }
        bind() from singleton { createNotificationRepository(this) }
        bind() from provider { createNotifiViewModelFactory(this) }
        bind() from singleton { createOfficeBearersRepository(this) }
        bind() from provider { createOfficeBrsViewModelFactory(this) }
        bind() from singleton { createProductRepository(this) }
        // Bindings can only be declared inside this block. Once the lazy container is built, none
        // can be added.
        bind() from provider { createProductModelFactory(this) }
    }
}
