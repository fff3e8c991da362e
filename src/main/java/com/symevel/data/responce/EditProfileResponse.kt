/*
 * Wraps exactly one EditProfileData record under a non-null data property.
 */
package com.symevel.data.responce

data class EditProfileResponse(
    val data: EditProfileData
)
