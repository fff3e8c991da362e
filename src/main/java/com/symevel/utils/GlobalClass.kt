package com.symevel.utils

object GlobalClass {

    const val success_Code = 200
    const val unauthorized_Code = 401
    const val internal_Server_Code = 500
    const val not_Data_Found_Code = 404

    /** Splash screen delay in milliseconds. */
    const val SPLASH_TIMEOUT = 2000

    /** Type and value of the last push notification received. */
    var NOTIFICATION_TYPE = ""
    var NOTIFICATION_VALUES = ""

    /** Values of the push notification type. */
    const val NOTIFICATION_OPEN_SCREEN_TYPE = "open_screen"
    const val NOTIFICATION_NEWS_TYPE = "news"
    const val NOTIFICATION_EVENT_TYPE = "event"
    const val NOTIFICATION_COMPLAINT_TYPE = "complaint"

    const val B2B_TYPE_SELL = "1"

    /** Labels of the complaint statuses "0" to "4". */
    const val COMPLAINT_NEW_0 = "New"
    const val COMPLAINT_IN_PROGRESS_1 = "In Progress"
    const val COMPLAINT_ON_HOL_2 = "On Hold"
    const val COMPLAINT_COMPLETED_3 = "Completed"
    const val COMPLAINT_CLOSED_4 = "Closed"
}
