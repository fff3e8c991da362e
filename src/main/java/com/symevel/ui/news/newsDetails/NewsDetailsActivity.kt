/*
 * Shows one news item by reading the "news_id" extra (0 if absent) and asking the news view model
 * for its details. It observes the returned LiveData and fills the title, HTML description,
 * optional link, banner image and dates when a response arrives. The back icon is the only view
 * registered with the activity's onClick, and it closes the screen. The view model factory comes
 * from Kodein and is resolved on first use in onCreate.
 */
package com.symevel.ui.news.newsDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.symevel.ui.news.newsList.AllNews.AllNewsViewModel
import com.symevel.ui.news.newsList.AllNews.AllNewsViewModelFactory
import com.symevel.R

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

import com.symevel.data.responce.DetailsNewsResponse
import com.symevel.utils.Applog
import com.symevel.utils.GlobalMethods
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_news_details.*

class NewsDetailsActivity : AppCompatActivity(), View.OnClickListener, KodeinAware {
    lateinit var mContext: Context

    override val kodein by kodein()
    private val factory: AllNewsViewModelFactory by instance()
    private lateinit var viewModel: AllNewsViewModel

    override fun onClick(v: View?) {
        if (v!!.id == R.id.imgVwBackAND) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.symevel.R.layout.activity_news_details)
        mContext = this
        // The view model is scoped to this activity through ViewModelProviders, so it is built
        // with the injected factory only if none exists yet.
        viewModel = ViewModelProviders.of(this, factory).get(AllNewsViewModel::class.java)

        val getNewsID = intent.getIntExtra("news_id", 0)

        setListners()
        callGetNewsDetailsAPI(getNewsID)

    }
    private fun setListners() {
        imgVwBackAND.setOnClickListener(this)
    }
    private fun callGetNewsDetailsAPI(newsID: Int) {
        // Each emission runs onChanged, which ignores a null emission. Any exception while filling
        // the views is swallowed, so the fields after the failing one stay unset.
        viewModel.callNewsDetailsAPIExecute(mContext, newsID).observe(this@NewsDetailsActivity,object : Observer<DetailsNewsResponse>{
            override fun onChanged(newsRes: DetailsNewsResponse?) {
                if (newsRes != null) {
                    try {
                        tvNewsDescriptionAND.text= Html.fromHtml(newsRes.data.description)
                        tvNewsDescriptionTtlAND.text= newsRes.data.title

                        // The link row shows only when the url is neither empty nor null;
                        // otherwise the view is hidden, so a response without a url gives no
                        // clickable link.
                        if(!newsRes.data.url.equals("") && newsRes.data.url != null){
                            tvNewsUrl.visibility = View.VISIBLE
                            tvNewsUrl.text= "News Url: ${newsRes.data.url}"
                            var baseUrl = newsRes.data.url
                            tvNewsUrl.setOnClickListener(object: View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // Opens the captured url in any app that handles ACTION_VIEW;
                                    // a parse failure or a missing handler throws, which is caught
                                    // and ignored.
                                    try {
                                        var uri = Uri.parse(baseUrl)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        startActivity(intent)
                                    } catch (ex: Exception) {
                                    }
                                }
                            })
                        }else{
                            tvNewsUrl.visibility = View.GONE
                        }

                        Applog.Res("News Dtls API", newsRes?.data.toString())

                        // Gives 15dp rounded corners, not an oval, applied by Picasso after fit()
                        // scales the image to the banner view's size.
                        val transformation = RoundedTransformationBuilder()
                            .cornerRadiusDp(15f)
                            .oval(false)
                            .build()
                        // A non-null image url loads through Picasso and falls back to the logo
                        // drawable if loading fails; a null url shows the fixed placeholder
                        // drawable directly.
                        if (newsRes.data.image != null) {
                            Picasso.with(mContext)
                                .load(newsRes.data.image)
                                .fit()
                                .error(com.symevel.R.drawable.fia_logo)
                                .transform(transformation)
                                .into(imgVwNewsBannerAND)
                        } else {
                            imgVwNewsBannerAND.setImageDrawable(mContext.resources.getDrawable(com.symevel.R.drawable.metting))
                        }
                        // The same created_at value feeds both labels through two different
                        // GlobalMethods formatters.
                        tvNewsTimeerAND.text = GlobalMethods.convertDate(newsRes.data.created_at)
                        tvNewsDateTimeAND.text = GlobalMethods.formatToYesterdayOrToday(newsRes.data.created_at)
                    } catch (ex: Exception) {

                    }
                }
            }
        })
    }
}
