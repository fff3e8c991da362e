/*
 * Holds the string names the app's network calls share: the server base address, an image base
 * address, reply field names, request form and header names, and endpoint paths relative to the
 * base. All of them live in one companion object, so callers read them as WebFields.NAME without
 * creating an instance. Every member except IMAGE_BASE_URL is a compile-time const, which the
 * compiler copies into each place it is used. IMAGE_BASE_URL is worked out at run time instead.
 * Several keys share the same text, so two different constant names do not always mean two
 * different fields on the wire.
 */
package com.symevel.network

class WebFields {
    companion object {
        /**
         * Endpoint paths below carry no leading slash, and this value ends with one, so a path
         * resolved against it lands under the api segment. Under standard relative-URL resolution,
         * a base without the trailing slash would have its last segment replaced by the path
         * instead.
         */
        const val BASE_URL = "https://portal.example/api/"
        /**
         * This is a val and not a const because it is computed. The JVM system property
         * symevel.image_url is used when it is set, and the built-in default is used when the
         * property is null. It is read once, when the companion object is first initialized, so
         * setting the property later has no effect on the value.
         */
        val IMAGE_BASE_URL = System.getProperty("symevel.image_url") ?: "http://203.0.113.10/storage/app/"

        //Response param
        const val RESPONSE_MESSAGE = "message"
        const val RESPONSE_ERRORS = "errors"

        //Request param
        const val REQUEST_EVENT_ID = "event_id"
        const val REQUEST_USER_NAME = "username"
        const val REQUEST_PASSWORD = "password"
        const val REQUEST_USER_ID = "user_id"
        const val REQUEST_NOTI_ID = "notification_id"
        const val REQUEST_OLD_PASSWORD = "old_password"
        /**
         * This sends under the same key as REQUEST_PASSWORD. Only the old password has a key of
         * its own.
         */
        const val REQUEST_NEW_PASSWORD = "password"
        const val REQUEST_MOBILE = "mobile"
        const val REQUEST_EMAIL = "email"
        const val REQUEST_GENDER = "gender"
        const val REQUEST_DOB = "dob"
        const val REQUEST_DEVICE_ID = "device_id"
        /**
         * This header name and the value below form a pair, and together they ask the server for a
         * JSON reply.
         */
        const val REQUEST_ACCEPT = "Accept"
        const val REQUEST_APPL_JSON = "application/json"
        const val REQUEST_AUTH = "Authorization"
        /**
         * The trailing space lets a token be appended directly. For example, REQUEST_BEARER +
         * "abc123" gives "Bearer abc123", which is sent as the value of the REQUEST_AUTH header.
         */
        const val REQUEST_BEARER = "Bearer "
        const val REQUEST_MEMBER_ID = "member_id"
        const val REQUEST_OFFICE_BEARERS_ID = "officebearer_id"
        const val REQUEST_NEWS_ID = "news_id"
        const val REQUEST_COMMITTEE_ID = "committee_id"
        const val REQUEST_DOCUMENT = "document"
        /**
         * This is the bracketed form of REQUEST_DOCUMENT, for sending several values under one
         * field name.
         */
        const val REQUEST_DOCUMENT_ARRAY = "document[]"
        const val REQUEST_COMPANY_IMAGE = "companyimage"
        const val REQUEST_OFFICE_NAME = "office_name"
        const val REQUEST_NAME = "name"
        const val REQUEST_IMAGE = "image"
        const val REQUEST_ALBUM_ID = "album_id"
        const val REQUEST_COMPANY = "company"
        const val REQUEST_CATEGORY = "category"
        const val REQUEST_IS_NOTIFICATION = "notification"
        const val REQUEST_ADDRESS = "address"
        const val REQUEST_STATE = "state"
        const val REQUEST_CITY = "city"

        const val REQUEST_PRODUCT_ID = "product_id"
        const val REQUEST_MESSAGE = "message"
        const val REQUEST_TOTAL_AMOUNT = "totalamount"

        //For company
        const val REQUEST_COMPANY_ID = "company_id"

        //For oldMachinery
        const val REQUEST_MACHINERY_ID = "machineryid"

        //For complaint
        const val REQUEST_COMPLAINT_ID = "complaint_id"
        const val REQUEST_DATE_OF_COMPLAINT = "date_of_complaint"
        const val REQUEST_CONCERN_DEPARTMENT = "concern_department"
        const val REQUEST_COMPLETION_DATE = "completion_date"

        //For Oldmachinary
        const val REQUEST_MACHINERY_MAKE = "make"
        const val REQUEST_MACHINERY_CAPACITY = "capacity"
        const val REQUEST_MACHINERY_TYPE = "type"
        /**
         * This has the same key text as REQUEST_NAME. The grouping comment only tells which form
         * uses it.
         */
        const val REQUEST_MACHINERY_NAME = "name"


        //For b2b raw material
        const val REQUEST_MATERIAL_NAME = "pr_name"
        const val REQUEST_MATERIAL_HSN_NO = "pr_hsn"
        const val REQUEST_MATERIAL_YEAR = "pr_year"
        const val REQUEST_MATERIAL_IMAGE = "pr_image"


        //Notification status
        const val REQUEST_STATUS_ID = "status"
        //Product buy request
        const val REQUEST_PRODUCT_MATRL_ID = "pr_id"
        const val REQUEST_BUYER = "pr_buyer"
        const val REQUEST_SELLER = "pr_seller"
        //Raw material form
        const val REQUEST_ROW_MATR_PRODUCT_DTL = "rowproduct"
        const val REQUEST_ROW_MATR_OWNER_DTL = "owner"
        //event payment
        const val REQUEST_RAZOR_ID = "razorpay_payment_id"

        /**
         * This uses prm_name, not the pr_name of REQUEST_MATERIAL_NAME, so the two constants name
         * separate fields.
         */
        const val REQUEST_RAW_MATERIAL_NAME = "prm_name"

        //=============================Register Address=====================================================

        const val REQUEST_REG_ADD_AREA = "reg_area"
        /**
         * The register-address keys all begin with reg_. The factory-address keys below match them
         * one for one, with fac_ in place of reg_.
         */
        const val REQUEST_REG_ADD_STATE = "reg_state"
        const val REQUEST_REG_ADD_DIST = "reg_dist"
        const val REQUEST_REG_ADD_EMAIL = "reg_emailid"
        const val REQUEST_REG_ADD_TALUKA = "reg_taluka"
        const val REQUEST_REG_ADD_BUILDING = "reg_building"
        const val REQUEST_REG_ADD_PINCODE = " reg_pincode"
        const val REQUEST_REG_ADD_STREET = "reg_street"


        // =================================Factory Address===============================================

        const val REQUEST_FAC_ADD_AREA = "fac_area"
        const val REQUEST_FAC_ADD_STATE = "fac_state"
        const val REQUEST_FAC_ADD_DIST = "fac_dist"
        const val REQUEST_FAC_ADD_EMAIL = "fac_emailid"
        const val REQUEST_FAC_ADD_TALUKA = "fac_taluka"
        const val REQUEST_FAC_ADD_BUILDING = "fac_building"
        const val REQUEST_FAC_ADD_PINCODE = " fac_pincode"
        const val REQUEST_FAC_ADD_STREET = "fac_street"


        //API Param
        const val LOGIN_PATH_PARAM = "login"
        /**
         * Values from here to the end of the object are paths relative to BASE_URL. Those that
         * start with user/ resolve one level deeper, under a user segment.
         */
        const val SIGNUP_PATH_PARAM = "register"
        const val USER_ME_PATH_PARAM = "userme"
        const val EDIT_PROFILE_PATH_PARAM = "editprofile"
        const val CHANGE_PASSWORD_PATH_PARAM = "changepassword"
        const val HOME_PATH_PARAM = "home"
        const val NEWS_PATH_PARAM = "news"
        const val NEWS_BY_ID_PATH_PARAM = "newsbyid"
        const val ADD_COMPLAINT_PATH_PARAM = "addcomplaint"
        const val COMPLAINTS_BY_ID_PARAM = "complaintsbyid"
        const val B2B_COMAPNY_PARAM = "b2bcompany"
        const val COMPLAINT_ACTION_PARAM = "complaintaction"
        const val B2B_MACHINE_LIST_PARAM = "b2bcompanybyid"
        const val B2B_PRODUCT_PARAM = "b2bproductbyid"
        const val B2B_PRD_COM_ID_PARAM = "b2bproductbycompanyid"
        const val ALBUM_PATH_PARAM = "album"
        const val GALLARY_PATH_PARAM = "gallery"
        const val EVENT_PATH_PARAM = "event"
        const val EVENT_BY_ID_PATH_PARAM = "eventbyid"
        const val MEMBER_LIST_PATH_PARAM = "membercategory"
        const val MEMBER_LIST_ID_PATH_PARAM = "memberlistbyid"
        const val COMMITTEE_LIST_PATH_PARAM = "committeelist"
        const val COMMITTEE_MEMBER_LIST_PATH_PARAM = "committeememberlistbyid"
        const val OFFICE_BEARER_PATH_PARAM = "officebearer"
        const val OFFICE_BEARER_BY_ID_PATH_PARAM = "officebearerbyid"
        const val MACHINERY_EDIT_PARAM = "user/b2boldmachineryupdate"
        const val MACHINERY_DELETE_PARAM = "user/b2boldmachinerydelete"
        const val MACHINERY_ADD_PARAM = "user/b2boldmachineryadd"

        // API URL
        const val HOME_URL = "getdrugs"
        const val COMPLAINED_LIST_API = "getcomplaints"
        const val SECRETARY_LIST_API = "secretary"
        const val ABOUT_FIA_API = "aboutfia"
        const val FORGOT_PW_API = "forgotpassword"
        const val GET_NOTIFICATION_LIST = "getnotificationall"
        const val NOTIFICATION_UPDATE = "notificationstatusupdate"
        const val NOTIFICATION_DLT = "deletenotification"
        const val GET_B2B_PRODUCT_LIST = "getb2bproduct"
        const val GET_EVENT_PART = "geteventparticipantbyeventid"
        const val ADD_EVENT_PART = "addeventparticipant"
        /**
         * This key differs from REQUEST_EVENT_ID ("event_id"), so the two cannot be used
         * interchangeably.
         */
        const val EVENT_ID = "eventid"
        const val PAYMENT_STORE_PARAM = "user/paymentstore"
        const val GET_REGISTER_ADDRESS = "user/getb2bregisteraddress"
        const val UPDATE_REGISTER_ADDRESS = "user/b2bregisteraddressedit"
        const val GET_FACTORY_ADDRESS = "user/getb2bfactoryaddresse"
        const val UPDATE_FACTORY_ADDRESS = "user/b2bfactoryaddressedit"
        const val GET_MACHINERY_PARAM = "user/getb2boldmachinery"
        const val GET_MATERIAL_PARAM = "user/getb2brawmaterial"
        const val MATERIAL_ADD_PARAM = "user/b2brawmaterialadd"
        const val MATERIAL_DELETE_PARAM = "user/b2brawmaterialdelete"
        const val MATERIAL_EDIT_PARAM = "user/b2brawmaterialedit"
        const val ROW_MATERIAL_FORM_ADD = "user/rowmaterialformadd"
        const val OLD_MACHINERY_FORM_ADD = "user/oldmachinaryexchangeformadd"
    }
}
