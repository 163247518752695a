/*
 * Bottom sheet offering two choices, media or files, each leading to a list screen reached through
 * ARouter. A tap calls requestPermission, which checks storage access first: when access is
 * missing it asks for it and the sheet stays open; when access is present it navigates and
 * dismisses the sheet. Choice 0 is media and any other value is files; the files path on Android
 * 11 and later also needs all-files access, granted in system settings. show stores three caller
 * values before displaying the sheet.
 */
package com.belnenex.sender.ui.dialog

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.belnenex.sender.R
import com.belnenex.sender.databinding.DialogBottomShareBinding
import com.belnenex.sender.ui.activity.DeviceControlActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomShareDialog : BottomSheetDialogFragment() {
    private lateinit var binding : DialogBottomShareBinding
    private var sourceId = 0
    private var sourceType = 0
    private var commentNum = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBottomShareBinding.inflate(inflater)
        // 200 ms after creation the sheet height is set to a quarter of the screen height, e.g.
        // 500 px on a 2000 px screen.
        Handler().postDelayed(
            {
                view?.layoutParams?.height =(requireContext().resources.displayMetrics.heightPixels * 0.25f).toInt()
                view?.layoutParams = view?.layoutParams
            }, 200)
        initView()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    /**
     * Values are stored before show so they exist when the fragment's views are created; a
     * fragment recreated by the system starts them at 0.
     */
    fun show(sourceType: Int, sourceId: Int, commentNum: Int, manager: FragmentManager) {
        this.sourceId = sourceId
        this.sourceType = sourceType
        this.commentNum = commentNum
        this.show(manager, "ShortMessageDialog")
    }

    private fun initView() {
        binding.ivClose .setOnClickListener {
            dismiss()
        }

        binding.rlSelectFile .setOnClickListener {
            requestPermission(1)
        }
        binding.rlSelectMedia .setOnClickListener {
            requestPermission(0)
        }


    }

    /**
     * Returns true only when read, write and all-files access are all granted; any one missing
     * sends requestPermission down its asking path.
     */
    private fun haveStoragePermission(): Boolean {
        val readStorage = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val writeStorage = ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // All-files access is a special permission that no runtime check reports as granted; from
        // Android 11 the system's own check answers for it, and earlier versions have no such
        // permission.
        val manageStorage = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager())
            PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        return readStorage == PackageManager.PERMISSION_GRANTED && writeStorage == PackageManager.PERMISSION_GRANTED && manageStorage == PackageManager.PERMISSION_GRANTED
    }
    private fun requestPermission(type: Int) {
        // The three permissions go into one request; each type uses its own request code from
        // DeviceControlActivity.
        if (!haveStoragePermission()) {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
            if (type == 0) {
                ActivityCompat.requestPermissions( requireActivity(), permissions, DeviceControlActivity.READ_EXTERNAL_STORAGE_REQUEST)
            } else {
                // On Android 11 and later the file choice first sends the user to the system's
                // all-files access screen and returns without navigating; nothing further happens
                // here until the next tap.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        //动态申请管理权限
                        val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                        startActivity(intent)
                        return
                    }
                }
                ActivityCompat.requestPermissions(  requireActivity(), permissions, DeviceControlActivity.READ_EXTERNAL_STORAGE_REQUEST1)
            }
        } else {
            // With access granted, type 0 opens the album list and any other type opens the file
            // list, and the sheet closes either way.
            if (type == 0) {
                ARouter.getInstance().build("/module_sender/AlbumListActivity").navigation()
                dismiss()
            } else {
                ARouter.getInstance().build("/module_sender/fileListActivity").navigation()
                dismiss()
            }
        }
    }


    /**
     * Dragging is turned off and the soft keyboard leaves the window as it is.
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
