package com.symevel.ui.notification

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.symevel.R

/**
 * These are the bundle keys under which newInstance stores its two strings. onCreate reads them
 * back with the same keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [NotificationListFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class NotificationListFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    var rcVwNotificationListFPL: RecyclerView? = null
    var mContext: Context? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is created without newInstance, and both params then
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View=inflater.inflate(R.layout.fragment_notification_list, container, false)
        // mContext holds the host activity as it was when the view was created.
        mContext = activity
        getIds(view)
        return view

    }

    fun getIds(view: View){

        // findViewById returns null when the id is absent, and the nullable cast keeps that null
        // instead of throwing.
        rcVwNotificationListFPL = view.findViewById(R.id.rcVwNotificationListFPL) as RecyclerView?
    }

    /**
     * This does nothing while listener is null.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onDetach() {
        super.onDetach()
        // The host reference is dropped so a detached fragment no longer calls into its old
        // activity.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NotificationListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NotificationListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
