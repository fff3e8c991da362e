/*
 * Shows one product's details on a screen filled from the launching intent's string extras. The
 * name, hsnno and year extras go into text views. The image extra, when present, is loaded through
 * Picasso with a rounded, non-oval transform. A close icon ends the activity.
 */
package com.symevel.ui.B2B.productList

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.symevel.R
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class B2BProductsDetailsActivity : AppCompatActivity() {
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2_b_products_details)
        context= this

        findViewById<ImageView>(R.id.imgVwClsMarketPlcDtlBB2BPD).setOnClickListener { finish() }
        intent!!.getIntExtra("product_id", 0)
        val productname = intent!!.getStringExtra("name")
        findViewById<TextView>(R.id.tvProdNameB2BPD).setText(productname);
        // hsnno fills both the description view and the seller-number view, and year fills the
        // seller-name view, so those two views always show the same text.
        findViewById<TextView>(R.id.tvB2BMarketDescB2BPD).setText(intent!!.getStringExtra("hsnno"));
        findViewById<TextView>(R.id.tvB2BMarketTitleB2BPD).setText(intent!!.getStringExtra("name"));
        findViewById<TextView>(R.id.tvB2BMarketSellerNameB2BPD).setText(intent!!.getStringExtra("year"));
        findViewById<TextView>(R.id.tvB2BMarketSellerNoB2BPD).setText(intent!!.getStringExtra("hsnno"));

        val transformation: Transformation =
            RoundedTransformationBuilder()
                .oval(false)
                .build()

        // A null image extra skips Picasso and shows the bundled metting drawable; a non-null URL
        // that fails to load falls back to fia_logo instead.
        if (intent!!.getStringExtra("image") != null) {
            Picasso.with(context).load(intent!!.getStringExtra("image")).fit()
                .error(R.drawable.fia_logo).transform(transformation)
                .into(findViewById<ImageView>(R.id.imgVwB2BMarketPlcPD))


        } else {
            findViewById<ImageView>(R.id.imgVwB2BMarketPlcPD).setImageDrawable(
                    context.getResources().getDrawable(
                        R.drawable.metting))
        }
    }
}
