package com.symevel.ui.home.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Rawmaterial

/**
 * Shows the name of each Rawmaterial as one row. getItemCount reads productmaterial every time it
 * is called.
 */
class B2BMaterialHMListAdapter(var context: Context,var productmaterial: List<Rawmaterial>) : RecyclerView.Adapter<B2BMaterialHMListAdapter.ViewHolder>()
{

    /**
     * This class holds the views of one material row
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMaterialNameRBMML: TextView = view.findViewById(R.id.tvMaterialNameRBMML)

    }

    /**
     * This function used to create the view holder object
     *
     * @param parent : To set parent view group
     * @param viewType : To set type of view inside list
     * @return ViewHolderObject : Return created view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. Parent is still passed
        // so the row's layout params are resolved.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_market_material_list,parent,false)
        return ViewHolder(view)
    }

    /**
     * This function used to return number of material items
     *
     * @return sizeOfMaterialList
     */
    override fun getItemCount(): Int {
        return productmaterial.size
    }

    /**
     * This function used to show the value on the respective text view
     *
     * @param viewholder : View holder of the row to fill
     * @param pos : Position of the item inside list
     */
    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        // Any exception while binding is printed and swallowed. The row then keeps the text from
        // the item it showed before.
        try {
            val productmaterial1 = productmaterial[pos]
            viewholder.tvMaterialNameRBMML.text = productmaterial1.name

        } catch (e:Exception){
            e.printStackTrace()
        }
    }


}
