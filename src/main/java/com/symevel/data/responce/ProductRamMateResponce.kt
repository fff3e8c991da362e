/*
 * Holds one product row of year, name, HSN code and a material name, with each property bound by
 * Gson to the JSON key of the same name.
 */
package com.symevel.data.responce

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ProductRamMateResponce(pr_year: String, pr_name: String, pr_hsn: String, prm_name: String) {
    @SerializedName("pr_year") @Expose var pr_year: String
    @SerializedName("pr_name") @Expose var pr_name: String
    @SerializedName("pr_hsn") @Expose var pr_hsn: String
    @SerializedName("prm_name") @Expose
    var prm_name: String

    /**
     * The properties have no initializers, so this block must assign all four from the constructor
     * parameters before the object can be used.
     */
    init {
        this.pr_year = pr_year
        this.pr_name = pr_name
        this.pr_hsn = pr_hsn
        this.prm_name = prm_name
    }
}
