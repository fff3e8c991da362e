/*
 * Shows one B2B marketplace product: the activity reads a product id and name from the launching
 * intent, shows the name at once, wires click handlers, then asks the view model for the product
 * and observes the returned LiveData. When data arrives, the observer fills the company, seller
 * and description fields, loads the seller and product images, and passes related products and raw
 * materials to two helpers. A progress dialog is shown before the request and hidden on every
 * observer outcome. Sharing reads its values back from the on-screen text fields, so it carries
 * real data only after the response has filled them.
 */
package com.symevel.ui.B2B.B2BDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.symevel.R
import com.symevel.data.responce.B2BProductResponse
import com.symevel.data.responce.Productmaterial
import com.symevel.data.responce.Relatedproduct
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.MarketRelatedAdapter
import com.symevel.utils.Applog
import com.symevel.utils.KeyboardUtility
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class B2BMarketDetailsActivity : AppCompatActivity(),KodeinAware,View.OnClickListener
{

    // The Kodein container comes from the application, and the factory below is resolved lazily
    // from it on first use in onCreate.
    override val kodein by kodein()
    private val factory by instance<B2BViewModelFactory>()
    // Assigned in onCreate; the API call and both helpers use it, so it must be set before they
    // run.
    lateinit var context: Context
    private lateinit var viewModel: B2BMarketViewModel

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2_b_market_plc_details)
        context=this@B2BMarketDetailsActivity
        // ViewModelProviders keeps the same view model instance for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)

        // A missing extra yields 0, which is passed to the API unchanged.
        val mProductId=intent.getIntExtra("product_id",0)
        val mProductName=intent.getStringExtra("product_name")

        findViewById<TextView>(R.id.tvProdNameMPD).text=mProductName
        // Listeners are wired before the request starts, so the close button works while loading.
        setListners()
        callB2BProductListAPI(mProductId)
    }

    private fun callB2BProductListAPI(product_id:Int)
    {
        // The dialog shown here is hidden in each observer branch, the catch included, so it does
        // not stay up on a null response or a binding error.
        MyProgressDialog.showProgressDialog(context)

        // The observer is tied to this activity's lifecycle; every emission rebinds all fields
        // from scratch.
        viewModel.callB2BProductAPIExecute(context,product_id).observe(this, Observer<B2BProductResponse> {
            try {
                if (it != null) {
                    MyProgressDialog.hideProgressDialog()
                    Applog.Res("B2B API",it.data.toString())

                    // An empty or null company name shows "N/A"; the seller name, mobile, email
                    // and description below follow the same rule.
                    if(it.data.productdetails.companyname.equals("") or (it.data.productdetails.companyname==null))
                        findViewById<TextView>(R.id.tvB2BMarketTitleMPD).setText("N/A")
                    else findViewById<TextView>(R.id.tvB2BMarketTitleMPD).setText(it.data.productdetails.companyname)


                    if(it.data.productdetails.username.equals("") or (it.data.productdetails.username==null))
                        findViewById<TextView>(R.id.tvB2BMarketSellerNameMPD).setText("N/A")
                    else findViewById<TextView>(R.id.tvB2BMarketSellerNameMPD).setText(it.data.productdetails.username )

                    if(it.data.productdetails.usersmobile.equals("") or (it.data.productdetails.usersmobile==null))
                        findViewById<TextView>(R.id.tvB2BMarketSellerNoMPD).setText("N/A")
                    else findViewById<TextView>(R.id.tvB2BMarketSellerNoMPD).setText(it.data.productdetails.usersmobile)

                    if(it.data.productdetails.useremail.equals("") or (it.data.productdetails.useremail==null))
                        findViewById<TextView>(R.id.tvB2BMarketSellerAddrMPD).setText("N/A")
                    else  findViewById<TextView>(R.id.tvB2BMarketSellerAddrMPD).setText(it.data.productdetails.useremail)

                    // An exception thrown from here on skips the remaining bindings, but the catch
                    // still hides the dialog.
                    setRelatedItem(it.data.relatedproduct)
                    setRawMaterialList(it.data.productmaterial)

                    // A non-null URL is circle-cropped into the seller view; otherwise the bundled
                    // user drawable is shown.
                    if(it.data.productdetails.userimage!=null)
                    {
                        val imagePath=it.data.productdetails.userimage
                        Log.e("=-->userimage: ",imagePath)
                        Glide.with(context)
                            .load(imagePath)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .apply(RequestOptions.circleCropTransform())
                            .into(findViewById<ImageView>(R.id.imgVwSellerPicMPD))
                    }
                    else
                    {
                        findViewById<ImageView>(R.id.imgVwSellerPicMPD)
                            .setImageDrawable(context.resources.getDrawable(R.drawable.user))
                    }


                    val transformation: Transformation = RoundedTransformationBuilder()
                        .oval(false)
                        .build()

                    Applog.E("image-==--=>"+it.data.productdetails.image)

                    // fit() makes Picasso scale the image to the view's measured size before the
                    // transformation.
                    if(it.data.productdetails.image!=null)
                        Picasso.with(context).load(it.data.productdetails.image).fit().
                        transform(transformation).into(findViewById<ShapeableImageView>(R.id.imgVwB2BMarketProductPlcABBMPD))
                    else
                        findViewById<ShapeableImageView>(R.id.imgVwB2BMarketProductPlcABBMPD)
                            .setImageDrawable(context.resources.getDrawable(R.drawable.metting))

                    // Gives all four corners a 30F rounded radius, applied whether the image came
                    // from the URL or the fallback drawable.
                    findViewById<ShapeableImageView>(R.id.imgVwB2BMarketProductPlcABBMPD).shapeAppearanceModel = findViewById<ShapeableImageView>(R.id.imgVwB2BMarketProductPlcABBMPD).shapeAppearanceModel
                        .toBuilder()
                        .setTopRightCorner(CornerFamily.ROUNDED, 30F)
                        .setTopLeftCorner(CornerFamily.ROUNDED, 30F)
                        .setBottomLeftCorner(CornerFamily.ROUNDED, 30F)
                        .setBottomRightCorner(CornerFamily.ROUNDED, 30F)
                        .build()



                    if(it.data.productdetails.description.equals("") or (it.data.productdetails.description==null))
                        findViewById<TextView>(R.id.tvB2BMarketDescMPD).setText("N/A")
                    else findViewById<TextView>(R.id.tvB2BMarketDescMPD).setText(it.data.productdetails.description)

                } else {
                    MyProgressDialog.hideProgressDialog()
                }
            }
            catch (e:Exception)
            {
                MyProgressDialog.hideProgressDialog()
            }
        })
    }

    //********************* *For on_click **********************

    override fun onClick(v: View)
    {
        when (v.id)
        {
            R.id.imgVwClsMarketPlcDtlBMPD ->
            {
                KeyboardUtility.hideKeyboard(this@B2BMarketDetailsActivity,
                    findViewById<ImageView>(R.id.imgVwClsMarketPlcDtlBMPD))
                finish()
            }

            R.id.imgVwShareDataB2BMPD ->
            {
                // Values are read from the text views rather than the response, so placeholders
                // such as "N/A" are shared exactly as shown.
                val mTitle = (findViewById<TextView>(R.id.tvB2BMarketTitleMPD)).text
                val mName= (findViewById<TextView>(R.id.tvProdNameMPD)).text
                val mSellerName= (findViewById<TextView>(R.id.tvB2BMarketSellerNameMPD)).text
                val mSellerNo= (findViewById<TextView>(R.id.tvB2BMarketSellerNoMPD)).text
                val mSellerEmail= (findViewById<TextView>(R.id.tvB2BMarketSellerAddrMPD)).text
                val mSellerCourpny="Product Name: "+mName +"\n"+
                        "Company Name:"+mTitle +"\n"+
                        "Seller Name:"+mSellerName +"\n"+
                        "Seller No:"+mSellerNo +"\n"+
                        "Seller Email:"+mSellerEmail
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                // All fields go out as one plain-text message, and the chooser lets the user pick
                // the receiving app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "FIA Product Share\n" + mSellerCourpny)

                startActivity(Intent.createChooser(shareIntent, "Share"))
            }
        }
    }

    //***************** *others helper method*******************

    private fun setRawMaterialList(itemList: List<Productmaterial>?) {
        try {
            // A null list throws at the non-null assertion, and the empty catch then leaves the
            // text view as it was; an empty list shows "---".
            if (itemList!!.size > 0) {
                var unit: String? = ""

                // Each later name is put in front of the earlier ones, so names A, B, C become
                // "C,\nB,\nA" after i=0 gives "A" and i=1 gives "B,\nA".
                for (i in 0 until itemList.size) {
                    if (i == 0) {
                        unit = itemList[i].name
                    } else {
                        unit = itemList[i].name + ",\n" + unit
                    }
                }
                // Html.fromHtml reads the font tags, so the label shows black and the names grey.
                val html = "<font color=#000000>Raw Materials: </font><font color=#A6A6A6>" + unit + "</font>"

                findViewById<TextView>(R.id.tvRawMaterialABBMPD).text = Html.fromHtml(html)
            } else {

                val html = "<font color=#000000>Raw Materials: </font><font color=#A6A6A6>" + "---" + "</font>"

                findViewById<TextView>(R.id.tvRawMaterialABBMPD).text = Html.fromHtml(html)
            }
        } catch (e: Exception) {
        }
    }

    // An empty list hides the recycler and shows the no-data label instead.
    private fun setRelatedItem(itemList: List<Relatedproduct>) {
        if (itemList.size > 0) {
            findViewById<TextView>(R.id.tvNORelatedDataFoundMPD).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD)
                .visibility=View.VISIBLE
            val adapter = MarketRelatedAdapter(context, itemList)
            val manager = LinearLayoutManager(this)
            // Related products scroll sideways in a single row.
            manager.orientation = RecyclerView.HORIZONTAL
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD).layoutManager = manager
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD).isNestedScrollingEnabled = true
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD).adapter = adapter
        }
        else
        {
            findViewById<TextView>(R.id.tvNORelatedDataFoundMPD).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVwB2BMarketRelatedMPD)
                .visibility=View.GONE
        }
    }

    private fun setListners() {
        // If any view lookup throws, the later listener registrations are skipped silently.
        try {
            findViewById<ImageView>(R.id.imgVwShareDataB2BMPD).setOnClickListener(this)
            findViewById<ImageView>(R.id.imgVwClsMarketPlcDtlBMPD).setOnClickListener(this)
            findViewById<ImageView>(R.id.imgVwCallB2BMarketPlcDtl).setOnClickListener(this)
        } catch (e: Exception) {
        }
    }
}
