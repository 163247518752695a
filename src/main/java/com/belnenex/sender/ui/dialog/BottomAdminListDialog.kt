/*
 * Bottom sheet that lists administrators: initData asks the view model to load them from
 * BelnenexDataBase, and each list that the view model's LiveData emits is shown in a single-column
 * grid. The database is passed in through show, with a fallback for sheets created without it.
 * onCreate creates the view model before onCreateView runs initData, which depends on it.
 */
package com.belnenex.sender.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.belnenex.sender.R
import com.belnenex.sender.adapter.AdministratorListAdapter
import com.belnenex.sender.database.dbnamager.BelnenexDataBase
import com.belnenex.sender.database.entity.ListAdmin
import com.belnenex.sender.databinding.DialogBottomAdminListBinding
import com.belnenex.sender.ui.activity.BaseActivity
import com.belnenex.sender.ui.model.BaseViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomAdminListDialog : BottomSheetDialogFragment() {
    private lateinit var mListAdapter: AdministratorListAdapter
    var list : List<ListAdmin> = ArrayList()
    private lateinit var binding : DialogBottomAdminListBinding
    private var viewmodel: BaseViewModel? = null
    lateinit var belnenexDataBase: BelnenexDataBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBottomAdminListBinding.inflate(inflater)
        // After 200 ms, once the sheet's view exists, its height is set to 65% of the screen
        // height, e.g. 1300 px on a 2000 px screen; assigning layoutParams back makes the view
        // pick up the new height, and the safe calls skip the change if the view is gone.
        Handler().postDelayed(
            {
                view?.layoutParams?.height =(requireContext().resources.displayMetrics.heightPixels * 0.65f).toInt()
                view?.layoutParams = view?.layoutParams
            }, 200)
        initView()
        initData()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewmodel = ViewModelProviders.of(this).get(BaseViewModel::class.java)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    private fun initView() {
        binding.ivClose .setOnClickListener {
            dismiss()
        }
    }

    /**
     * belnenexDataBase is set here before show; a sheet recreated without show, e.g. on rotation,
     * takes the app's database in initData.
     */
    fun show(belnenexDataBase: BelnenexDataBase, activity: BaseActivity, manager: FragmentManager) {
        this.belnenexDataBase = belnenexDataBase
        this.show(manager, "ShortMessageDialog")


    }

    private fun initData() {
        if (!::belnenexDataBase.isInitialized) belnenexDataBase = BelnenexDataBase.getDatabase(requireContext())
        // Each emission replaces the adapter and layout manager; the cast needs the emitted list
        // to be a MutableList at runtime, otherwise it throws ClassCastException.
        viewmodel!!.listAdmin.observe(this) { list ->
            this.list = list
            mListAdapter = AdministratorListAdapter((this.list as MutableList<ListAdmin>))
            val manager = GridLayoutManager(context, 1)
            binding.recyclerFunc.layoutManager = manager
            binding.recyclerFunc.adapter = mListAdapter
            mListAdapter.setOnItemChildClickListener { adapter, view, position ->
                val id = view.id
            }
        }
        // The observer is registered first; the load is then requested from the view model with
        // whichever database was chosen above.
        viewmodel!!.listViewData(belnenexDataBase)
    }

    /**
     * The sheet cannot be dragged, and the soft keyboard neither resizes nor pans its window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        dialog.behavior.isDraggable = false

        return dialog
    }
}
