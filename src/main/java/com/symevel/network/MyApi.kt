/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions and builds the client that
 * implements them. Callers get an implementation through MyApi(interceptor), which puts the
 * connectivity check into OkHttp, resolves each relative path against the base URL and decodes
 * JSON replies with Gson. Every method returns Response<T>, so HTTP error statuses come back as
 * unsuccessful responses, not exceptions, and callers must check them. Most arguments travel as
 * URL query values; only @Field and @Part arguments go in the request body. Endpoints that take
 * headers get the Authorization and Accept values from the caller on every call.
 */
package com.symevel.network

import com.symevel.data.responce.AboutFiaResponse
import com.symevel.data.responce.AllAlbamListResponse
import com.symevel.data.responce.AllEventListResponse
import com.symevel.data.responce.AllGalleryListResponse
import com.symevel.data.responce.AllNewsListResponce
import com.symevel.data.responce.AllOfficeBearerListResponse
import com.symevel.data.responce.B2BComapnyResponse
import com.symevel.data.responce.B2BMachinoryDtlResp
import com.symevel.data.responce.B2BProdCompIdResponce
import com.symevel.data.responce.B2BProductListResponse
import com.symevel.data.responce.B2BProductResponse
import com.symevel.data.responce.ChangedpasswordResponse
import com.symevel.data.responce.CommanDataResponse
import com.symevel.data.responce.CommitteeListResponse
import com.symevel.data.responce.CommitteeMbrResponse
import com.symevel.data.responce.ComplainDtlRes
import com.symevel.data.responce.ComplaintActResp
import com.symevel.data.responce.ComplaintLstResponse
import com.symevel.data.responce.DetailsEventResponse
import com.symevel.data.responce.DetailsNewsResponse
import com.symevel.data.responce.DetailsOfficeBearerResponse
import com.symevel.data.responce.EditProfileResponse
import com.symevel.data.responce.HomeResponse
import com.symevel.data.responce.LoginResponse
import com.symevel.data.responce.MachineryListResponse
import com.symevel.data.responce.MembersListByIdResponse
import com.symevel.data.responce.MembersListResponse
import com.symevel.data.responce.NotificationResponse
import com.symevel.data.responce.PaymentResponse
import com.symevel.data.responce.ProductListResponse
import com.symevel.data.responce.RegisterAddressResponse
import com.symevel.data.responce.SecretaryResponse
import com.symevel.data.responce.SignUpResponse
import com.symevel.data.responce.UserDetailsResponse

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONArray

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MyApi {

	@FormUrlEncoded
	@POST("register")
    suspend fun
    callExecuteSignUp(
        @Query("username") username: String,
         @Query("email") email: String,
        @Query("mobile") mobile: String,
        @Field("password") password: String,
        @Query("company") company: String,
        @Query("state") state: String,
        @Query("city") city: String
    ): Response<SignUpResponse>

    /**
     * Uses the same split as sign-up: password goes in the form body, while email and the
     * fcm_token argument go in the query string, the latter under the name device_id.
     */
    @FormUrlEncoded
    @POST("login")
    suspend fun callExecuteLogin(
        @Query("email") email: String, @Field("password") password: String, @Query("device_id") fcm_token: String
    ): Response<LoginResponse>

    /**
     * With no body parameters, Retrofit posts an empty body and puts email in the query. The reply
     * comes back as a raw ResponseBody, which the caller has to read or close.
     */
    @POST("forgotpassword")
    suspend fun
            callForgotPw(
                           @Query("email") email: String
                       ): Response<ResponseBody>

    @GET("home")
    suspend fun callExecuteHomeData(
    ): Response<HomeResponse>

    /**
     * The caller passes the complete Authorization value, including any scheme prefix; nothing
     * here adds or stores a token.
     */
    @GET("userme")
    suspend fun callExecuteUserMeData(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<UserDetailsResponse>

    @GET("membercategory")
    suspend fun callExecuteUserListData(): Response<MembersListResponse>

    //complaints*********************************************************

    @Multipart
    @POST("addcomplaint")
    suspend fun
            /**
             * In this multipart variant the text values still go in the query, and only the parts
             * in file1 make up the body. file1 must hold at least one part, because OkHttp throws
             * IllegalStateException when it builds a multipart body with no parts; the no-image
             * case belongs to the method below.
             */
            callExecuteAddComplaintData(
                @Header("Authorization") auth: String,
                @Header("Accept") accept: String,
                @Query("category") category_id: String,
                @Query("date_of_complaint") date_of_comp: String,
                @Query("completion_date") completiondate: String,
                @Query("concern_department") concerndept: String,
                @Query("office_name") officename: String,
                @Query("message") message: String,
                @Query("name") name: String, @Part file1: Array<MultipartBody.Part>
            ): Response<ResponseBody>

    /**
     * Uses the same endpoint and query values as the multipart variant. With no body parameters
     * Retrofit posts an empty body, so this is the path for a complaint with no images.
     */
    @POST("addcomplaint")
    suspend fun
            callAddComplaintWithOutImgData(
                @Header("Authorization") auth: String,
                @Header("Accept") accept: String,
                @Query("category") category_id: String,
                @Query("date_of_complaint") date_of_comp: String,
                @Query("completion_date") completiondate: String,
                @Query("concern_department") concerndept: String,
                @Query("office_name") officename: String,
                @Query("message") message: String,
                @Query("name") name: String
            ): Response<ResponseBody>

    @GET("getcomplaints")
    suspend fun callExecuteComplainedData(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<ComplaintLstResponse>



    /**
     * complaint_id is a non-null Int, so it is always present in the query.
     */
    @POST("complaintsbyid")
    suspend fun
            callExecuteComplntByID(
                @Header("Authorization") auth: String,
                @Header("Accept") accept: String, @Query("complaint_id") id: Int,
            ): Response<ComplainDtlRes>

    /**
     * Posts status and message for a complaint with an empty body; to attach files, use the
     * multipart variant below.
     */
    @POST("complaintaction")
    suspend fun callExecuteCmpltAct(
        @Header("Authorization") auth: String, @Header("Accept") accept: String,
        @Query("complaint_id") id: Int,
        @Query("status") statusid: Int,
        @Query("message") message: String
    )
            : Response<ComplaintActResp>

    /**
     * file1 is nullable, and Retrofit adds nothing for a null array. With null or an empty array
     * the multipart body has no parts, so OkHttp throws IllegalStateException while building the
     * request; callers with no files should use callExecuteCmpltAct.
     */
    @Multipart
    @POST("complaintaction")
    suspend fun
            callExecuteCmpltActImg(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("complaint_id") id: Int,
                @Query("status") statusid: Int,
                @Query("message") message: String, @Part file1: Array<MultipartBody.Part>?
            )
            : Response<ComplaintActResp>

    //b2b ************************************************************

    @GET("user/getb2bregisteraddress")
    suspend fun callExecuteGetRegisterAddress(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<RegisterAddressResponse>

    @GET("user/getb2bfactoryaddresse")
    suspend fun callExecuteGetFactoryAddress(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<RegisterAddressResponse>

    /**
     * Every reg_ value is a non-null String and is sent URL-encoded even when empty, so an empty
     * area goes out as reg_area with no value. The factory update below mirrors this with fac_
     * names.
     */
    @POST("user/b2bregisteraddressedit")
    suspend fun
            callExecuteRegisterAddrUpdate(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("reg_building") building: String,
                @Query("reg_area") area: String,
                @Query("reg_street") street: String,
                @Query("reg_taluka") taluka: String,
                @Query("reg_dist") dist: String,
                @Query("reg_pincode") pincode: String,
                @Query("reg_state") state: String,
                @Query("reg_emailid") email: String,
            ): Response<ResponseBody>

    @POST("user/b2bfactoryaddressedit")
    suspend fun
            callExecuteFactoryAddrUpdate(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("fac_building") building: String,
                @Query("fac_area") area: String,
                @Query("fac_street") street: String,
                @Query("fac_taluka") taluka: String,
                @Query("fac_dist") dist: String,
                @Query("fac_pincode") pincode: String,
                @Query("fac_state") state: String,
                @Query("fac_emailid") email: String,
            ): Response<ResponseBody>


    @GET("user/getb2boldmachinery")
    suspend fun callExecuteGetMachinery(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<MachineryListResponse>

    /**
     * type is nullable; when it is null Retrofit leaves the type parameter out of the URL entirely
     * instead of sending an empty value.
     */
    @POST("user/b2boldmachineryadd")
    suspend fun
            callExecuteAddMachinery(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("name") name: String,
                @Query("make") make: String,
                @Query("capacity") capacity: String,
                @Query("type") type: Int?,
            ): Response<ResponseBody>

    /**
     * machineryid and type are both nullable and are dropped from the query when null, so an edit
     * called with a null id reaches the server with no machineryid at all.
     */
    @POST("user/b2boldmachineryupdate")
    suspend fun
            callExecuteEditMachinery(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("machineryid") id: Int?,
                @Query("name") name: String,
                @Query("make") make: String,
                @Query("capacity") capacity: String,
                @Query("type") type: Int?,
            ): Response<ResponseBody>

    @POST("user/b2boldmachinerydelete")
    suspend fun
            callExecuteMachineryDlt(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("machineryid") id: Int
            ): Response<ResponseBody>

    @GET("getb2bproduct")
    suspend fun
            callExecuteGetB2BProductList(): Response<B2BProductListResponse>



    @POST("b2bproductbycompanyid")
    suspend fun callExecuteProCompID(
        @Query("company_id") company_id: Int
    ): Response<B2BProdCompIdResponce>

    @POST("b2bproductbyid")
    suspend fun callExecuteB2BProductData(
        @Query("product_id") product_id: Int,
    ): Response<B2BProductResponse>

    @GET("b2bcompany")
    suspend fun callExecuteB2BCompany(): Response<B2BComapnyResponse>

    /**
     * Requests b2bcompanybyid for company_id, but the reply is decoded as B2BMachinoryDtlResp, so
     * that class's fields have to match this endpoint's JSON.
     */
    @POST("b2bcompanybyid")
    suspend fun callExecuteMachineryDtl(
        @Query("company_id") company_id: Int,
    ): Response<B2BMachinoryDtlResp>

    //********************************************************************************************

    @GET("aboutfia")
    suspend fun
            callExecuteAboutFIA(): Response<AboutFiaResponse>

    @GET("news")
    suspend fun callExecuteNewsListData(): Response<AllNewsListResponce>

    /**
     * news_id is nullable; passing null omits it, leaving a bare POST to newsbyid with an empty
     * body.
     */
    @POST("newsbyid")
    suspend fun
            callExecuteNewsByIdData(
                @Query("news_id") news_id: Int?
            ): Response<DetailsNewsResponse>

    /**
     * The gallery listing is a POST whose required album_id goes in the query.
     */
    @POST("gallery")
    suspend fun callExecuteGallaryListData(
        @Query("album_id") album_id: Int
    ): Response<AllGalleryListResponse>

    @GET("album")
    suspend fun callExecuteAlbumListData(): Response<AllAlbamListResponse>

    @GET("event")
    suspend fun callExecuteEventListData(): Response<AllEventListResponse>

    @POST("eventbyid")
    suspend fun
            callExecuteEventByIdData(
                @Query("event_id") event_id: Int?
            ): Response<DetailsEventResponse>

    /**
     * Registers the caller for an event; a null eventid is left out of the query, just as in the
     * participant lookup below, and both replies decode into CommanDataResponse.
     */
    @POST("addeventparticipant")
    suspend fun callExecuteAddEventPresent(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String,
        @Query("eventid") eventId: Int?
    ): Response<CommanDataResponse>


    @POST("geteventparticipantbyeventid")
    suspend fun
            callExecuteGetEventPresent(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("eventid") eventId: Int?
            ): Response<CommanDataResponse>

    @GET("committeelist")
    suspend fun callExecuteCommitteeLstData(): Response<CommitteeListResponse>

    /**
     * As with the other by-id lookups, a null committee_id is omitted from the query.
     */
    @POST("committeememberlistbyid")
    suspend fun callExecuteCommitteeMmbrLstData(
        @Query("committee_id") committee_id: Int?
    ): Response<CommitteeMbrResponse>


    @POST("memberlistbyid")
    suspend fun
            callExecuteMemberListIDData(
                @Query("member_id") memberId: Int?
            ): Response<MembersListByIdResponse>

    @GET("officebearer")
    suspend fun
            callExecuteOfficeBearerListData(): Response<AllOfficeBearerListResponse>

    @POST("officebearerbyid")
    suspend fun
            callExecuteOfficeBearerByIdData(
                @Query("officebearer_id") bearers_id: Int?
            ): Response<DetailsOfficeBearerResponse>

    //common
    @POST("user/rowmaterialformadd")
    suspend fun
            callExecuteRowMaterialFormAdd(

                @Header("Authorization") auth: String,
                @Header("Accept") accept: String,

                @Query("reg_building") reg_building: String,
                @Query("reg_area") reg_area: String,
                @Query("reg_street") reg_street: String,
                @Query("reg_taluka") reg_taluka: String,
                @Query("reg_dist") reg_dist: String,
                @Query("reg_pincode") reg_pincode: String,
                @Query("reg_state") reg_state: String,
                @Query("reg_emailid") reg_email: String,
                @Query("fac_building") fac_building: String,
                @Query("fac_area") fac_area: String,
                @Query("fac_street") fac_street: String,
                @Query("fac_taluka") fac_taluka: String,
                @Query("fac_dist") fac_dist: String,
                @Query("fac_pincode") fac_pincode: String,
                @Query("fac_state") fac_state: String,
                @Query("fac_emailid") fac_email: String,
                @Query("owner") ownerDtl: JSONArray,
                @Query("rowproduct") matrDtl: JSONArray


            ): Response<ResponseBody>



    @GET("user/getb2brawmaterial")
    suspend fun callExecuteGetMaterial(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<ProductListResponse>

    /**
     * The file part is non-null and required, while the text fields go in the query, including the
     * raw-material list passed as one string under prm_name.
     */
    @Multipart
    @POST("user/b2brawmaterialadd")
    suspend fun
            callExecuteAddMaterial(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("pr_name") name: String,
                @Query("pr_hsn") hsn: String,
                @Query("pr_year") year: String,

                @Query("prm_name") rawMaterials: String,
                @Part file: MultipartBody.Part,
            ): Response<ResponseBody>

    /**
     * Has the same shape as the add call plus pr_id, which is nullable and omitted from the query
     * when null.
     */
    @Multipart
    @POST("user/b2brawmaterialedit")
    suspend fun
            callExecuteEditMaterial(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("pr_id") id: Int?,
                @Query("pr_name") name: String,
                @Query("pr_hsn") hsn: String,
                @Query("pr_year") year: String,

                @Query("prm_name") rawMaterials: String,
                @Part file: MultipartBody.Part,
            ): Response<ResponseBody>

    @POST("user/b2brawmaterialdelete")
    suspend fun
            callExecuteMaterialDlt(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("pr_id") id: Int
            ): Response<ResponseBody>

    /**
     * Uses the same address block as the raw-material form, plus three JSONArrays for owner,
     * pr_seller and pr_buyer, each sent as its JSON text in the query.
     */
    @POST("user/oldmachinaryexchangeformadd")
    suspend fun
            callExecuteAddOldMachineryForms(     //exchange machinery
                @Header("Authorization") auth: String,
                @Header("Accept") accept: String,
                @Query("reg_building") reg_building: String,
                @Query("reg_area") reg_area: String,
                @Query("reg_street") reg_street: String,
                @Query("reg_taluka") reg_taluka: String,
                @Query("reg_dist") reg_dist: String,
                @Query("reg_pincode") reg_pincode: String,
                @Query("reg_state") reg_state: String,
                @Query("reg_emailid") reg_email: String,
                @Query("fac_building") fac_building: String,
                @Query("fac_area") fac_area: String,
                @Query("fac_street") fac_street: String,
                @Query("fac_taluka") fac_taluka: String,
                @Query("fac_dist") fac_dist: String,
                @Query("fac_pincode") fac_pincode: String,
                @Query("fac_state") fac_state: String,
                @Query("fac_emailid") fac_email: String,
                @Query("owner") ownerDtl: JSONArray,
                @Query("pr_seller") sellerdtl: JSONArray,
                @Query("pr_buyer") buyyerdtl: JSONArray

            ): Response<ResponseBody>


    @GET("secretary")
    suspend fun
            callExecuteSecretaryList(): Response<SecretaryResponse>

    @GET("getnotificationall")
    suspend fun callExecuteGetNotification(
        @Header("Authorization") auth: String,
        @Header("Accept") accept: String
    ): Response<NotificationResponse>

    /**
     * Sends no headers at all; user_id and the notification Int are the only inputs, and both are
     * always present in the query.
     */
    @POST("notificationstatusupdate")
    suspend fun
            callExecuteNotificationUpdate(
                @Query("user_id") id: Int,
                @Query("notification") isNotification: Int
            ): Response<ResponseBody>

    @POST("deletenotification")
    suspend fun
            callExecuteNotificationDlt(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("notification_id") id: Int
            ): Response<ResponseBody>

    /**
     * file and fileComapny are both required non-null parts and appear in the body in that order.
     * company, state and city go in the query like the other text fields, so their place among the
     * parameters does not matter.
     */
    @Multipart
    @POST("editprofile")
    suspend fun
            callExecuteEditProfileData(
                @Header("Authorization") auth: String,
                @Header("Accept") accept: String,
                @Query("name") name: String,
                @Query("mobile") mobile: String,
                @Query("address") address: String,
                @Query("gender") gender: String,
                @Query("dob") dob: String,
                @Part file: MultipartBody.Part,
                @Query("company") company: String,
                @Query("state") state: String,
                @Query("city") city: String,
                @Part fileComapny: MultipartBody.Part,

                ): Response<EditProfileResponse>


    /**
     * Form-encoded like login, so both passwords travel in the body and not in the URL.
     */
    @FormUrlEncoded
    @POST("changepassword")
    suspend fun
            callExecuteChangedPasswordData(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Field("old_password") oldpassword: String,
                @Field("password") newpassword: String
            ): Response<ChangedpasswordResponse>

    /**
     * Posts product_id, the payment id and totalamount as query values with an empty body; the
     * amount is a String, so the caller decides its formatting.
     */
    @POST("user/paymentstore")
    suspend fun
            callExecuteMakePayment(
                @Header("Authorization") auth: String, @Header("Accept") accept: String,
                @Query("product_id") product_id: Int,
                @Query("razorpay_payment_id") razor_id: String,
                @Query("totalamount") amount: String
            ): Response<PaymentResponse>



    /**
     * invoke lets callers write MyApi(interceptor), so the interface serves as its own factory.
     */
    companion object {
        // Each invocation builds a new OkHttpClient with its own connection pool and a new
        // Retrofit proxy; callers who want shared connections should keep the returned instance.
        operator fun invoke(networkConnectionInterceptor: NetworkConnectionInterceptor): MyApi {

            // Added as an application interceptor, so the connectivity check runs before any
            // connection is attempted, and a missing network fails the call before a request is
            // sent.
            val okkHttpClient = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .build()

            // The symevel.api_url system property overrides the default base URL. Retrofit
            // requires the base URL to end with a slash, and because the endpoint paths have no
            // leading slash they resolve beneath its path. Gson decodes typed replies, while
            // ResponseBody returns pass through unparsed.
            return Retrofit.Builder()
                .client(okkHttpClient)
                .baseUrl(System.getProperty("symevel.api_url") ?: "https://fia.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyApi::class.java)
        }
    }
}
