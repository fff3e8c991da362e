/*
 * Holds make, name and capacity strings, each marked @Expose and mapped to the JSON key of the
 * same name.
 */
package com.symevel.data.responce

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SellParchaseMachinResponce(make: String, name: String, capacity: String) {
    @Expose
    @SerializedName("make")
    var make:String = ""
    @Expose
    @SerializedName("name")
    var name:String=""
    @Expose
    @SerializedName("capacity")
    var capacity:String=""

    /**
     * Copies the constructor arguments into the mutable fields, overwriting their initial
     * defaults.
     */
    init {
        this.make=make
        this.name=name
        this.capacity=capacity
    }

}
