/*
 * Lets the user type a new base name for a photo's file and renames the file on confirm.
 * renameFile keeps the old extension, moves the file and asks the media scanner to rescan both
 * paths. It then updates the Photo in place and calls the activity's OnResetFilListener.
 */
package com.bramerel.app.main.pictake.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.bramerel.app.R
import androidx.appcompat.app.AppCompatActivity
import java.io.File

class ResetFileDialog(activity: AppCompatActivity?, photo: com.huantansheng.easyphotos.models.album.entity.Photo?) : CMDialog(activity) {

    var listener: OnResetFilListener? = null

    init {
        setContentView(R.layout.dialog_reset_file_name)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener { v -> onConfirmClick(photo, v) }
        findViewById<TextView>(R.id.tv_no)!!.setOnClickListener { v -> onCancelClick(v) }
        // As in the delete dialog, the activity must be non-null and implement OnResetFilListener,
        // or construction throws.
        listener = activity as OnResetFilListener
    }

    private fun onConfirmClick(photo:  com.huantansheng.easyphotos.models.album.entity.Photo?, view: View) {
        // The dialog is dismissed whether the rename succeeded, failed or was rejected for an
        // empty name.
        renameFile(photo)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    interface OnResetFilListener {
        fun onFileRenamed(photo: com.huantansheng.easyphotos.models.album.entity.Photo)
    }

    fun renameFile(photo: com.huantansheng.easyphotos.models.album.entity.Photo?) {
        if (photo == null) {
            return
        }
        var file = File(photo.path);

        // The suffix starts at the first dot, so "a.b.jpg" keeps ".b.jpg". A name without a dot
        // has an empty suffix.
        val oldSuffix = photo.name.substring(photo.name.indexOf(".").takeIf { it >= 0 } ?: photo.name.length)
        val name = findViewById<EditText>(R.id.tv_edit)!!.text.toString()

        if (name.isEmpty()) {
            ToastUtils.show("文件名不能为空");
            return
        }

        // Example: with name "a.jpg", path "/x/a.jpg" and typed text "b", the replace gives
        // "/x/b", and the suffix turns it into "/x/b.jpg".
        val newFileName = photo.path.replace(photo.name, name) + oldSuffix
        val newFile: File = File(newFileName)

        val ok = file.renameTo(newFile)
        if (ok) {
            //发送广播通知更新
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)))

            // The photo now names the renamed file, so a later delete finds it.
            photo.name = name + oldSuffix;
            photo.path = newFileName
            ToastUtils.show("重命名成功")
            // The listener is called only after the Photo already holds the new name and path.
            listener?.onFileRenamed(photo)

        } else {
            ToastUtils.show("重命名失败")
        }

    }
}
