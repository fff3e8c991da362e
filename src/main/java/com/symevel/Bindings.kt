/*
 * Builds each object of the app's dependency graph inside a Kodein binding context: every function
 * asks k for the single constructor argument it needs and returns a new instance. The lookup key
 * is the argument's type. Wherever instance() has no explicit type, Kotlin infers that type from
 * the constructor's declared parameter. So the constructors' parameter types decide which object
 * feeds which, not the function names or their order in this file. A creator runs each time its
 * binding is asked for a value: a singleton binding keeps the first result, and a provider binding
 * calls the creator again on every retrieval.
 */
package com.symevel

import android.app.Application

import com.symevel.network.MyApi
import com.symevel.network.NetworkConnectionInterceptor
import com.symevel.data.repository.AboutFiaRepository
import com.symevel.data.repository.AddCmplntRepository
import com.symevel.data.repository.AddFormDtlRepository
import com.symevel.data.repository.AddressRepository
import com.symevel.data.repository.AlbumListRepository
import com.symevel.data.repository.B2BMarketPlaceRepository
import com.symevel.data.repository.ChangedPwRepository
import com.symevel.data.repository.CommitteeMmbrRepository
import com.symevel.data.repository.EditProfileRepository
import com.symevel.data.repository.EventRepository
import com.symevel.data.repository.ForgotPwRepository
import com.symevel.data.repository.HomeRepository
import com.symevel.data.repository.LoginRepository
import com.symevel.data.repository.MachineryRepository
import com.symevel.data.repository.MembersLstRepository
import com.symevel.data.repository.NewsRepository
import com.symevel.data.repository.NotificationRepository
import com.symevel.data.repository.OfficeBearersRepository
import com.symevel.data.repository.PaymentDetailsRepository
import com.symevel.data.repository.PaymentRepository
import com.symevel.data.repository.ProductRepository
import com.symevel.data.repository.SignUpRepository
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.aboutFia.AboutViewModelFactory
import com.symevel.ui.addForm.RowMatrlFrmViewModelFactory
import com.symevel.ui.addressDtl.AddressViewModelFactory
import com.symevel.ui.changedPassword.ChangedPwViewModelFactory
import com.symevel.ui.committee.CommitteeViewModelFactory
import com.symevel.ui.complaint.addComplaint.AddCmpViewModelFactory
import com.symevel.ui.events.allEvents.AllEventViewModelFactory
import com.symevel.ui.forgotpassword.ForgotPWViewModelFactory
import com.symevel.ui.home.HomeViewModelFactory
import com.symevel.ui.login.LoginViewModelFactory
import com.symevel.ui.members.MembersViewModelFactory
import com.symevel.ui.mymachinery.MachineryModelFactory
import com.symevel.ui.myproducts.ProductModelFactory
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModelFactory
import com.symevel.ui.notification.NotifiViewModelFactory
import com.symevel.ui.officeBearers.OfficeBrsViewModelFactory
import com.symevel.ui.paymentDtl.PaymentDtlViewModelFactory
import com.symevel.ui.photoGallery.photosList.PhotosViewModelFactory
import com.symevel.ui.profile.editprofile.EditProfileViewModelFactory
import com.symevel.ui.razorpay.PaymentViewModelFactory
import com.symevel.ui.signUp.SignUpViewModelFactory

import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

// Creators for MyApplication's bindings: each return type is the bound type, so all must differ.
// Singleton and provider blocks both pass a NoArgSimpleBindingKodein (provider: a subtype of it).

fun createNetworkConnectionInterceptor(k: NoArgSimpleBindingKodein<*>): NetworkConnectionInterceptor = NetworkConnectionInterceptor(k.instance<Application>())

/**
 * instance() has no type argument here, so the type looked up is MyApi's constructor parameter
 * type. Changing that parameter changes the binding this needs without any compile error, and a
 * type with no binding is only reported when this creator first runs.
 */
fun createMyApi(k: NoArgSimpleBindingKodein<*>): MyApi = MyApi(k.instance())

/**
 * Whatever binding matches LoginRepository's constructor parameter type is passed in. Repositories
 * that declare the same parameter type all receive the same instance when that binding is a
 * singleton.
 */
fun createLoginRepository(k: NoArgSimpleBindingKodein<*>): LoginRepository = LoginRepository(k.instance())

/**
 * The factory gets the object bound to its own constructor parameter type; coming right after
 * createLoginRepository does not tie the two together.
 */
fun createLoginViewModelFactory(k: NoArgSimpleBindingKodein<*>): LoginViewModelFactory = LoginViewModelFactory(k.instance())

fun createSignUpRepository(k: NoArgSimpleBindingKodein<*>): SignUpRepository = SignUpRepository(k.instance())

/**
 * SignUpViewModelFactory declares a SignUpRepository parameter, so this resolves to what
 * createSignUpRepository produced for that binding. The factory then passes that one repository to
 * every SingUpViewModel it creates.
 */
fun createSignUpViewModelFactory(k: NoArgSimpleBindingKodein<*>): SignUpViewModelFactory = SignUpViewModelFactory(k.instance())

fun createForgotPwRepository(k: NoArgSimpleBindingKodein<*>): ForgotPwRepository = ForgotPwRepository(k.instance())

fun createForgotPWViewModelFactory(k: NoArgSimpleBindingKodein<*>): ForgotPWViewModelFactory = ForgotPWViewModelFactory(k.instance())

fun createHomeRepository(k: NoArgSimpleBindingKodein<*>): HomeRepository = HomeRepository(k.instance())

fun createHomeViewModelFactory(k: NoArgSimpleBindingKodein<*>): HomeViewModelFactory = HomeViewModelFactory(k.instance())

fun createEditProfileRepository(k: NoArgSimpleBindingKodein<*>): EditProfileRepository = EditProfileRepository(k.instance())

/**
 * EditProfileViewModelFactory declares EditProfileRepository, so it receives the instance from the
 * binding built by createEditProfileRepository. A provider binding there would hand each new
 * factory a fresh repository.
 */
fun createEditProfileViewModelFactory(k: NoArgSimpleBindingKodein<*>): EditProfileViewModelFactory = EditProfileViewModelFactory(k.instance())

fun createChangedPwRepository(k: NoArgSimpleBindingKodein<*>): ChangedPwRepository = ChangedPwRepository(k.instance())

fun createChangedPwViewModelFactory(k: NoArgSimpleBindingKodein<*>): ChangedPwViewModelFactory = ChangedPwViewModelFactory(k.instance())

/**
 * PaymentDetailsRepository and PaymentRepository are separate types with separate bindings. Lookup
 * is by exact type, so a constructor asking for one is never given the other.
 */
fun createPaymentDetailsRepository(k: NoArgSimpleBindingKodein<*>): PaymentDetailsRepository = PaymentDetailsRepository(k.instance())

fun createPaymentDtlViewModelFactory(k: NoArgSimpleBindingKodein<*>): PaymentDtlViewModelFactory = PaymentDtlViewModelFactory(k.instance())

fun createPaymentRepository(k: NoArgSimpleBindingKodein<*>): PaymentRepository = PaymentRepository(k.instance())

/**
 * PaymentViewModelFactory sits in the razorpay package but is resolved like every other factory,
 * by the type of its single constructor argument.
 */
fun createPaymentViewModelFactory(k: NoArgSimpleBindingKodein<*>): PaymentViewModelFactory = PaymentViewModelFactory(k.instance())

fun createAboutFiaRepository(k: NoArgSimpleBindingKodein<*>): AboutFiaRepository = AboutFiaRepository(k.instance())

fun createAboutViewModelFactory(k: NoArgSimpleBindingKodein<*>): AboutViewModelFactory = AboutViewModelFactory(k.instance())

fun createAddCmplntRepository(k: NoArgSimpleBindingKodein<*>): AddCmplntRepository = AddCmplntRepository(k.instance())

fun createAddCmpViewModelFactory(k: NoArgSimpleBindingKodein<*>): AddCmpViewModelFactory = AddCmpViewModelFactory(k.instance())

fun createAddFormDtlRepository(k: NoArgSimpleBindingKodein<*>): AddFormDtlRepository = AddFormDtlRepository(k.instance())

/**
 * RowMatrlFrmViewModelFactory shares no name with the repository above it; it resolves only if its
 * parameter type has a binding, whichever creator supplies it.
 */
fun createRowMatrlFrmViewModelFactory(k: NoArgSimpleBindingKodein<*>): RowMatrlFrmViewModelFactory = RowMatrlFrmViewModelFactory(k.instance())

fun createAddressRepository(k: NoArgSimpleBindingKodein<*>): AddressRepository = AddressRepository(k.instance())

fun createAddressViewModelFactory(k: NoArgSimpleBindingKodein<*>): AddressViewModelFactory = AddressViewModelFactory(k.instance())

fun createAlbumListRepository(k: NoArgSimpleBindingKodein<*>): AlbumListRepository = AlbumListRepository(k.instance())

/**
 * PhotosViewModelFactory follows AlbumListRepository in this file, but only its declared parameter
 * type decides which binding it receives.
 */
fun createPhotosViewModelFactory(k: NoArgSimpleBindingKodein<*>): PhotosViewModelFactory = PhotosViewModelFactory(k.instance())

fun createB2BMarketPlaceRepository(k: NoArgSimpleBindingKodein<*>): B2BMarketPlaceRepository = B2BMarketPlaceRepository(k.instance())

fun createB2BViewModelFactory(k: NoArgSimpleBindingKodein<*>): B2BViewModelFactory = B2BViewModelFactory(k.instance())

fun createCommitteeMmbrRepository(k: NoArgSimpleBindingKodein<*>): CommitteeMmbrRepository = CommitteeMmbrRepository(k.instance())

fun createCommitteeViewModelFactory(k: NoArgSimpleBindingKodein<*>): CommitteeViewModelFactory = CommitteeViewModelFactory(k.instance())

fun createEventRepository(k: NoArgSimpleBindingKodein<*>): EventRepository = EventRepository(k.instance())

fun createAllEventViewModelFactory(k: NoArgSimpleBindingKodein<*>): AllEventViewModelFactory = AllEventViewModelFactory(k.instance())

fun createMachineryRepository(k: NoArgSimpleBindingKodein<*>): MachineryRepository = MachineryRepository(k.instance())

fun createMachineryModelFactory(k: NoArgSimpleBindingKodein<*>): MachineryModelFactory = MachineryModelFactory(k.instance())

fun createMembersLstRepository(k: NoArgSimpleBindingKodein<*>): MembersLstRepository = MembersLstRepository(k.instance())

fun createMembersViewModelFactory(k: NoArgSimpleBindingKodein<*>): MembersViewModelFactory = MembersViewModelFactory(k.instance())

fun createNewsRepository(k: NoArgSimpleBindingKodein<*>): NewsRepository = NewsRepository(k.instance())

fun createAllNewsViewModelFactory(k: NoArgSimpleBindingKodein<*>): AllNewsViewModelFactory = AllNewsViewModelFactory(k.instance())

fun createNotificationRepository(k: NoArgSimpleBindingKodein<*>): NotificationRepository = NotificationRepository(k.instance())

fun createNotifiViewModelFactory(k: NoArgSimpleBindingKodein<*>): NotifiViewModelFactory = NotifiViewModelFactory(k.instance())

fun createOfficeBearersRepository(k: NoArgSimpleBindingKodein<*>): OfficeBearersRepository = OfficeBearersRepository(k.instance())

fun createOfficeBrsViewModelFactory(k: NoArgSimpleBindingKodein<*>): OfficeBrsViewModelFactory = OfficeBrsViewModelFactory(k.instance())

fun createProductRepository(k: NoArgSimpleBindingKodein<*>): ProductRepository = ProductRepository(k.instance())

/**
 * Like every creator here, this builds a new object per call; keeping one shared instance depends
 * on how the binding is declared.
 */
fun createProductModelFactory(k: NoArgSimpleBindingKodein<*>): ProductModelFactory = ProductModelFactory(k.instance())
