/*
 * Builds and shows modal AlertDialogs from custom layouts and wires their buttons to listeners the
 * caller passes in. Each method inflates a layout and wraps it in a dialog. It turns off
 * cancelling by back press or outside touch, shows the dialog, and only then sizes the window to a
 * fraction of screen width with a drawable background. Button handlers dismiss the dialog before
 * calling the caller's listener. The overloads differ by layout, width fraction, and whether they
 * return the dialog for later dismissal.
 */
package com.belnenex.base.util

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belnenex.base.R
import com.belnenex.base.event.PasswordCallback

object DialogUtil{
    /**
     * Asks for a password. The title is the connecct_tip_title string, two spaces, then name. On
     * OK it dismisses, calls positiveListener, then passes the entered text, trimmed, to
     * callback.getPassword, so " abc " arrives as "abc" and blank input arrives as an empty
     * string. Cancel only dismisses and calls negativeListener, so the callback is not called.
     * Nothing is returned, so the buttons are the only way to close it.
     */
    @JvmStatic
    fun showCommonDialog(context: Context, name: String, positiveListener: View.OnClickListener, negativeListener: View.OnClickListener, callback: PasswordCallback){
        val view = View.inflate(context, R.layout.dialog_splash,null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        view.findViewById<TextView>(R.id.et_possword).letterSpacing = 0.1f
        view.findViewById<TextView>(R.id.dialog_title).text = context.getString(R.string.connecct_tip_title) + "  " + name
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickListener {
            dialog.dismiss()
            negativeListener.onClick(it)
        }
        val ok = view.findViewById<TextView>(R.id.tv_ok)
        ok.setOnClickListener {
            dialog.dismiss()
            positiveListener.onClick(it)
            callback.getPassword(view.findViewById<TextView>(R.id.et_possword).text.toString().trim())
        }
        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Integer math multiplies before dividing: a width of 1080 gives 810, and 1081 gives 3243
        // / 4 = 810 after truncation.
        window?.setLayout(screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
    }


    /**
     * Dialog with a single cancel button at 2/3 of screen width (720 px on a 1080 px display). It
     * is returned so the caller can dismiss it when it is no longer needed; the cancel button
     * dismisses it and calls negativeListener.
     */
    @JvmStatic
    fun showCommonDialogLoading(context: Context, negativeListener: View.OnClickListener):AlertDialog{
        val view = View.inflate(context, R.layout.dialog_loading_connect,null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickListener {
            dialog.dismiss()
            negativeListener.onClick(it)
        }

        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window
        val screenWidth = context.resources.displayMetrics.widthPixels
        window?.setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        return dialog
    }

    @JvmStatic
    fun showCommonDialog(context: Context, negativeListener: View.OnClickListener){
        val view = View.inflate(context, R.layout.dialog_error_connect,null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickListener {
            dialog.dismiss()
            negativeListener.onClick(it)
        }

        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window
        val screenWidth = context.resources.displayMetrics.widthPixels
        window?.setLayout(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
    }


    /**
     * Two-button dialog where the caller sets the title, body and both button labels. A null title
     * or content leaves that TextView showing empty text. It is returned so the caller can also
     * dismiss it directly.
     */
    @JvmStatic
    fun showCommonDialog(context: Context, dialogTitle: String?, dialogContent: String?, okText: String, positiveListener: View.OnClickListener, cancelText: String, negativeListener: View.OnClickListener):AlertDialog{
        val view = View.inflate(context, R.layout.dialog_text_attention, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val dialogtitle = view.findViewById<TextView>(R.id.dialog_title)
        dialogtitle.text = dialogTitle
        val dialogcontent = view.findViewById<TextView>(R.id.dialog_content)
        dialogcontent.text = dialogContent
        val cancel = view.findViewById<TextView>(R.id.tv_cancel)
        cancel.text = cancelText
        cancel.setOnClickListener {
            dialog.dismiss()
            negativeListener.onClick(it)
        }
        val ok = view.findViewById<TextView>(R.id.tv_ok)
        ok.text = okText
        ok.setOnClickListener {
            dialog.dismiss()
            positiveListener.onClick(it)
        }
        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window
        val screenWidth = context.resources.displayMetrics.widthPixels
        window?.setLayout(screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        return dialog
    }

    /**
     * One-button notice without a title. name fills the body text, cancel sets the button label,
     * and the dialog is 3/4 of screen width.
     */
    @JvmStatic
    fun showCommonDialog(context: Context, name: String,cancel:String, negativeListener: View.OnClickListener):AlertDialog{
        val view = View.inflate(context, R.layout.dialog_text_notitle, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        val dialogcontent = view.findViewById<TextView>(R.id.dialog_content)
        dialogcontent.text = name
        view.findViewById<TextView>(R.id.tv_cancel).text = cancel
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
            negativeListener.onClick(it)
        }
        dialog.setCancelable(false)
        dialog.show()
        val screenWidth = context.resources.displayMetrics.widthPixels
        val window = dialog.window
        window?.setLayout(screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        return dialog
    }

    @JvmStatic
    fun showCommonDialog(context: Context,): AlertDialog{
        val view = View.inflate(context, R.layout.dialog_connnecting, null)
        val dialog = AlertDialog.Builder(context).setView(view).create()
        dialog.setCancelable(false)
        dialog.show()
        val screenWidth = context.resources.displayMetrics.widthPixels
        val window = dialog.window
        window?.setLayout(screenWidth * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog1)
        return dialog
    }
}
