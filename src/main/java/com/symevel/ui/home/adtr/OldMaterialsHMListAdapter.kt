/*
 * Lists Oldmachinery items by name only, one row_b2b_market_material_list row each, with no click
 * handling. The list is read directly, so getItemCount and binding follow whatever productmaterial
 * holds at the moment they are called.
 */
package com.symevel.ui.home.adtr

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symevel.R
import com.symevel.data.responce.Oldmachinery

class OldMaterialsHMListAdapter(var context: Context, var productmaterial: List<Oldmachinery>) :
        RecyclerView.Adapter<OldMaterialsHMListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_b2b_market_material_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return productmaterial.size
    }

    override fun onBindViewHolder(viewholder: ViewHolder, pos: Int) {
        try {
            // An exception while reading the item or setting the name is printed, and the row
            // keeps its previous text.
            val item = productmaterial[pos]
            viewholder.tvMaterialNameRBMML.text = item.name
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMaterialNameRBMML: TextView = view.findViewById(R.id.tvMaterialNameRBMML)
    }
}
