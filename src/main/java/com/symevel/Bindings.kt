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

fun createBinding1(k: NoArgSimpleBindingKodein<*>): NetworkConnectionInterceptor = NetworkConnectionInterceptor(k.instance<Application>())

fun createBinding2(k: NoArgSimpleBindingKodein<*>): MyApi = MyApi(k.instance())

fun createBinding3(k: NoArgSimpleBindingKodein<*>): LoginRepository = LoginRepository(k.instance())

fun createBinding4(k: NoArgSimpleBindingKodein<*>): LoginViewModelFactory = LoginViewModelFactory(k.instance())

fun createBinding5(k: NoArgSimpleBindingKodein<*>): SignUpRepository = SignUpRepository(k.instance())

fun createBinding6(k: NoArgSimpleBindingKodein<*>): SignUpViewModelFactory = SignUpViewModelFactory(k.instance())

fun createBinding7(k: NoArgSimpleBindingKodein<*>): ForgotPwRepository = ForgotPwRepository(k.instance())

fun createBinding8(k: NoArgSimpleBindingKodein<*>): ForgotPWViewModelFactory = ForgotPWViewModelFactory(k.instance())

fun createBinding9(k: NoArgSimpleBindingKodein<*>): HomeRepository = HomeRepository(k.instance())

fun createBinding10(k: NoArgSimpleBindingKodein<*>): HomeViewModelFactory = HomeViewModelFactory(k.instance())

fun createBinding11(k: NoArgSimpleBindingKodein<*>): EditProfileRepository = EditProfileRepository(k.instance())

fun createBinding12(k: NoArgSimpleBindingKodein<*>): EditProfileViewModelFactory = EditProfileViewModelFactory(k.instance())

fun createBinding13(k: NoArgSimpleBindingKodein<*>): ChangedPwRepository = ChangedPwRepository(k.instance())

fun createBinding14(k: NoArgSimpleBindingKodein<*>): ChangedPwViewModelFactory = ChangedPwViewModelFactory(k.instance())

fun createBinding15(k: NoArgSimpleBindingKodein<*>): PaymentDetailsRepository = PaymentDetailsRepository(k.instance())

fun createBinding16(k: NoArgSimpleBindingKodein<*>): PaymentDtlViewModelFactory = PaymentDtlViewModelFactory(k.instance())

fun createBinding17(k: NoArgSimpleBindingKodein<*>): PaymentRepository = PaymentRepository(k.instance())

fun createBinding18(k: NoArgSimpleBindingKodein<*>): PaymentViewModelFactory = PaymentViewModelFactory(k.instance())

fun createBinding19(k: NoArgSimpleBindingKodein<*>): AboutFiaRepository = AboutFiaRepository(k.instance())

fun createBinding20(k: NoArgSimpleBindingKodein<*>): AboutViewModelFactory = AboutViewModelFactory(k.instance())

fun createBinding21(k: NoArgSimpleBindingKodein<*>): AddCmplntRepository = AddCmplntRepository(k.instance())

fun createBinding22(k: NoArgSimpleBindingKodein<*>): AddCmpViewModelFactory = AddCmpViewModelFactory(k.instance())

fun createBinding23(k: NoArgSimpleBindingKodein<*>): AddFormDtlRepository = AddFormDtlRepository(k.instance())

fun createBinding24(k: NoArgSimpleBindingKodein<*>): RowMatrlFrmViewModelFactory = RowMatrlFrmViewModelFactory(k.instance())

fun createBinding25(k: NoArgSimpleBindingKodein<*>): AddressRepository = AddressRepository(k.instance())

fun createBinding26(k: NoArgSimpleBindingKodein<*>): AddressViewModelFactory = AddressViewModelFactory(k.instance())

fun createBinding27(k: NoArgSimpleBindingKodein<*>): AlbumListRepository = AlbumListRepository(k.instance())

fun createBinding28(k: NoArgSimpleBindingKodein<*>): PhotosViewModelFactory = PhotosViewModelFactory(k.instance())

fun createBinding29(k: NoArgSimpleBindingKodein<*>): B2BMarketPlaceRepository = B2BMarketPlaceRepository(k.instance())

fun createBinding30(k: NoArgSimpleBindingKodein<*>): B2BViewModelFactory = B2BViewModelFactory(k.instance())

fun createBinding31(k: NoArgSimpleBindingKodein<*>): CommitteeMmbrRepository = CommitteeMmbrRepository(k.instance())

fun createBinding32(k: NoArgSimpleBindingKodein<*>): CommitteeViewModelFactory = CommitteeViewModelFactory(k.instance())

fun createBinding33(k: NoArgSimpleBindingKodein<*>): EventRepository = EventRepository(k.instance())

fun createBinding34(k: NoArgSimpleBindingKodein<*>): AllEventViewModelFactory = AllEventViewModelFactory(k.instance())

fun createBinding35(k: NoArgSimpleBindingKodein<*>): MachineryRepository = MachineryRepository(k.instance())

fun createBinding36(k: NoArgSimpleBindingKodein<*>): MachineryModelFactory = MachineryModelFactory(k.instance())

fun createBinding37(k: NoArgSimpleBindingKodein<*>): MembersLstRepository = MembersLstRepository(k.instance())

fun createBinding38(k: NoArgSimpleBindingKodein<*>): MembersViewModelFactory = MembersViewModelFactory(k.instance())

fun createBinding39(k: NoArgSimpleBindingKodein<*>): NewsRepository = NewsRepository(k.instance())

fun createBinding40(k: NoArgSimpleBindingKodein<*>): AllNewsViewModelFactory = AllNewsViewModelFactory(k.instance())

fun createBinding41(k: NoArgSimpleBindingKodein<*>): NotificationRepository = NotificationRepository(k.instance())

fun createBinding42(k: NoArgSimpleBindingKodein<*>): NotifiViewModelFactory = NotifiViewModelFactory(k.instance())

fun createBinding43(k: NoArgSimpleBindingKodein<*>): OfficeBearersRepository = OfficeBearersRepository(k.instance())

fun createBinding44(k: NoArgSimpleBindingKodein<*>): OfficeBrsViewModelFactory = OfficeBrsViewModelFactory(k.instance())

fun createBinding45(k: NoArgSimpleBindingKodein<*>): ProductRepository = ProductRepository(k.instance())

fun createBinding46(k: NoArgSimpleBindingKodein<*>): ProductModelFactory = ProductModelFactory(k.instance())
