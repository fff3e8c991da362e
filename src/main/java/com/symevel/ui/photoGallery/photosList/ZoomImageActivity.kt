/*
 * Full-screen image viewer that loads the image named by the intent's "image" extra into a
 * ZoomImageView with Picasso. It closes when the back icon is tapped.
 */
package com.symevel.ui.photoGallery.photosList

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.symevel.R
import com.symevel.utils.ZoomImageView
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class ZoomImageActivity : AppCompatActivity(),View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom_image)

        val imgback:ImageView=findViewById(R.id.imgVwBackAZI)
        imgback.setOnClickListener{
            finish()
        }

        val transformation: Transformation = RoundedTransformationBuilder()
            .cornerRadiusDp(1f)
            .oval(false)
            .build()

        // fit() scales the image to the view's measured size. fia_logo shows while loading and
        // when the load fails. The 1dp non-oval transformation slightly rounds the corners.
        Picasso.with(this).load(intent.getStringExtra("image")).fit().placeholder(R.drawable.fia_logo).error(R.drawable.fia_logo).transform(transformation).into(findViewById<ZoomImageView>(R.id.imgZoomImageAZI))

    }


}
