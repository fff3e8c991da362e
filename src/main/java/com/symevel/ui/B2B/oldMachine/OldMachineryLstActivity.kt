package com.symevel.ui.B2B.oldMachine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.symevel.R
import com.symevel.data.responce.B2BMachinoryDtlResp
import com.symevel.data.responce.B2bproductspurchase
import com.symevel.data.responce.B2bproductssell
import com.symevel.ui.B2B.B2BMarketViewModel
import com.symevel.ui.B2B.B2BViewModelFactory
import com.symevel.ui.B2B.adtr.ParchseMachineAdapter
import com.symevel.ui.B2B.adtr.SellMachineAdapter
import com.symevel.utils.Applog
import com.symevel.utils.KeyboardUtility
import com.bratezo.Utils.MyProgressDialog
import com.squareup.picasso.Picasso

import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

/**
 * Shows one company's machinery listings, split into sell and purchase lists, for the company id
 * passed in the launching intent, and handles the close and share buttons.
 */
class OldMachineryLstActivity : AppCompatActivity(), KodeinAware, View.OnClickListener {

    private val factory: B2BViewModelFactory by instance()
    private lateinit var viewModel: B2BMarketViewModel
    /**
     * Assigned only once a non-null response arrives, so reading either list earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alb2bproductspurchase: ArrayList<B2bproductspurchase>
    lateinit var alb2bproductssell: ArrayList<B2bproductssell>

    lateinit var mContext: Context
    override val kodein by kodein()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_machinery_dtl)

        // Must be set before setListners and callOldMachineryAPI run, since the dialog, keyboard
        // and image loaders all use it.
        mContext = this
        viewModel = ViewModelProviders.of(this, factory).get(B2BMarketViewModel::class.java)
        // A missing extra falls back to 0, and that 0 is still sent to the API.
        val companyId = intent.getIntExtra("company_id",0)
        val companyName = intent.getStringExtra("company_name")

        findViewById<TextView>(R.id.tvProdNameAOMD).text = companyName

        setListners()
        callOldMachineryAPI(companyId)

    }
    private fun setListners() {
        (findViewById<View>(R.id.imgVwClsPlcDtlAOMD) as ImageView).setOnClickListener(this)
        (findViewById<View>(R.id.imgVwShareDataAOMD) as ImageView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.imgVwClsPlcDtlAOMD -> {
                KeyboardUtility.hideKeyboard(mContext, findViewById<ImageView>(R.id.imgVwClsPlcDtlAOMD))
                finish()
            }
            R.id.imgVwShareDataAOMD -> {
                // Reads whatever the views hold right now, so shared details reflect the last
                // bound response, or the layout text if none has arrived.
                val comNM = findViewById<TextView>(R.id.tvMachineryTtlAOMD).text
                val prodNM = findViewById<TextView>(R.id.tvProdNameAOMD).text
                val sellerNm = findViewById<TextView>(R.id.tvB2BMarketSellerNameMPD).text
                val sellerNo = findViewById<TextView>(R.id.tvB2BMarketSellerNoMPD).text
                val sellerEml = findViewById<TextView>(R.id.tvB2BMarketSellerAddrMPD).text

                // With every field set to "A", this gives "Product Name: A\nCompany Name:A\nSeller
                // Name:A\nSeller No:A\nSeller Email:A".
                val shareText = ("Product Name: " + prodNM + "\n"
                        + "Company Name:" + comNM + "\n"
                        + "Seller Name:" + sellerNm+"\n"+"Seller No:"+sellerNo +"\n"+
                        "Seller Email:" + sellerEml)
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "FIA Product Share\n$shareText")
                startActivity(Intent.createChooser(intent, "Share"))
            }

        }
    }
    /**
     * The observer is tied to this activity's lifecycle, so callbacks stop once it is destroyed.
     */
    private fun callOldMachineryAPI(companyId: Int) {
        // Every path in the observer hides this dialog again: a non-null response, a null one, and
        // any thrown exception.
        MyProgressDialog.showProgressDialog(mContext)
        viewModel.callB2BMachineryDtlAPIExecute(mContext, companyId).observe(this as LifecycleOwner,
            object : Observer<B2BMachinoryDtlResp> {
                override fun onChanged(resp: B2BMachinoryDtlResp?) {
                    try {
                        if (resp!=null) {
                            MyProgressDialog.hideProgressDialog()
                            Applog.Res("B2B API", resp.data.toString())
                            // The lists are rebuilt on each emission, so a repeated emission
                            // replaces the rows instead of appending duplicates.
                            alb2bproductspurchase = ArrayList()
                            alb2bproductssell = ArrayList()

                            alb2bproductssell.addAll(resp.data.b2bproductssell)
                            alb2bproductspurchase.addAll(resp.data.b2bproductspurchase)
                            setSellData(alb2bproductssell)
                            setPurchaseData(alb2bproductspurchase)

                            findViewById<TextView>(R.id.tvMachineryTtlAOMD).text = resp.data.company.companyname
                            findViewById<TextView>(R.id.tvB2BMarketSellerNameMPD).text = resp.data.users.name
                            findViewById<TextView>(R.id.tvB2BMarketSellerNoMPD).text = resp.data.users.mobile
                            findViewById<TextView>(R.id.tvB2BMarketSellerAddrMPD).text = resp.data.users.email

                            // A null image URL shows the bundled user drawable. Glide caches only
                            // the transformed, circle-cropped result on disk.
                            if (resp.data.users.image != null) {
                                val userImage = resp.data.users.image
                                Log.e("=-->userimage: ",userImage)
                                Glide.with(mContext)
                                    .load(userImage)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                                    .apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.imgVwSellerPicAOMD))
                            } else {
                                val resImage = mContext.resources.getDrawable(R.drawable.user)
                                findViewById<ImageView>(R.id.imgVwSellerPicAOMD).setImageDrawable(resImage)
                            }

                            // Picasso shows fia_logo when the URL fails to load, while a null URL
                            // shows the metting drawable instead.
                            if (resp.data.company.image != null) {
                                val companyImage = resp.data.company.image
                                Picasso.with(mContext).load(companyImage).fit().error(R.drawable.fia_logo)
                                    .into(findViewById<ImageView>(R.id.imgVwMachineryAOMD))
                            } else {
                                val resImage = mContext.resources.getDrawable(R.drawable.metting)
                                findViewById<ImageView>(R.id.imgVwMachineryAOMD).setImageDrawable(resImage)
                            }
                        }else{
                            MyProgressDialog.hideProgressDialog()
                        }
                    }catch (e:Exception){
                        MyProgressDialog.hideProgressDialog()
                    }
                }
            })
    }

    /*Purchase Product*/
    private fun setPurchaseData(alb2bproductspurchase: ArrayList<B2bproductspurchase>) {
        // An empty list shows the no-data label and hides the RecyclerView without setting an
        // adapter.
        if (alb2bproductspurchase.size > 0){
            findViewById<TextView>(R.id.tvPurchaseNoDataAOMD).visibility  = View.GONE
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).visibility = View.VISIBLE
            /* Set Adapter */
            val allistAdapter = ParchseMachineAdapter(mContext,alb2bproductspurchase)
            val manager = LinearLayoutManager(this as Context)
            manager.orientation = RecyclerView.VERTICAL
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).layoutManager = manager
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).isNestedScrollingEnabled = true
            // Tells the RecyclerView that adapter changes never alter its own size, which lets it
            // skip relayout.
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).adapter = allistAdapter

        }else{
            findViewById<TextView>(R.id.tvPurchaseNoDataAOMD).visibility  = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVwPurchaseAAMD).visibility = View.GONE
        }
    }

    /*Sell Product*/
    private fun setSellData(alb2bproductssell: ArrayList<B2bproductssell>) {
        // Same rule as the purchase list: an empty list shows only the no-data label.
        if (alb2bproductssell.size > 0){
            findViewById<TextView>(R.id.tvSellDataAOMD).visibility  = View.GONE
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).visibility = View.VISIBLE
            /* Set Adapter */
            val allistAdapter = SellMachineAdapter(mContext,alb2bproductssell)
            val manager = LinearLayoutManager(this as Context)
            manager.orientation = RecyclerView.VERTICAL
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).layoutManager = manager
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).isNestedScrollingEnabled = true
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).adapter = allistAdapter

        }else{
            findViewById<TextView>(R.id.tvSellDataAOMD).visibility  = View.VISIBLE
            findViewById<RecyclerView>(R.id.rcVwSellAAMD).visibility = View.GONE
        }
    }

}
