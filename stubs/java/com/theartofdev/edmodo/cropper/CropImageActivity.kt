// Stand-in for the image cropper library's CropImageActivity: that library is not served from any
// registry this host reaches. It shows nothing and crops nothing: it answers RESULT_OK with the
// image it was started on (the answer Intent's data), or RESULT_CANCELED when it got none.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.data
        if (source != null) {
            setResult(RESULT_OK, Intent().setData(source))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
