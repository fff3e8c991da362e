/*
 * Mutable name and mobile pair; Gson annotations bind each property to its same-named JSON key,
 * seeded from constructor arguments.
 */
package com.symevel.data.responce

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OwnerDetailsResponce(name: String, mobile: String)
{
    @SerializedName("name")
    @Expose
    var name: String = name

    @SerializedName("mobile")
    @Expose
    var mobile: String = mobile

}
