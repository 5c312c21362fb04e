/*
 * Asks the user to confirm deleting one photo's file. On confirm it dismisses, deletes the file at
 * the photo's path, and only on success notifies the hosting activity through OnDeletePicListener
 * and shows a toast.
 */
package com.bramerel.app.main.pictake.dialog

import android.view.View
import android.widget.TextView
import cm.lib.view.CMDialog
import cm.logic.utils.ToastUtils
import com.bramerel.app.R
import androidx.appcompat.app.AppCompatActivity
import java.io.File

class DeletePicDialog (activity: AppCompatActivity?, photo: com.huantansheng.easyphotos.models.album.entity.Photo?) : CMDialog(activity) {

    var listener: DeletePicDialog.OnDeletePicListener? = null

    init {
        setContentView(R.layout.dialog_delete_pic)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_no)!!.setOnClickListener { v -> onCancelClick(v) }
        findViewById<TextView>(R.id.tv_yes)!!.setOnClickListener { v -> onYesClick(photo, v) }
        // The activity must be non-null and implement OnDeletePicListener, or this cast throws
        // while the dialog is being built.
        listener = activity as DeletePicDialog.OnDeletePicListener
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onYesClick(photo: com.huantansheng.easyphotos.models.album.entity.Photo?, view: View) {
        // The dialog closes even when photo is null or the delete fails, and in those cases no
        // listener call or toast follows.
        dismiss()
        if (photo != null) {
            var isDelete = deleteFile(photo.path) // 删除文件
            if (isDelete && listener != null) {
                listener?.onPicDeleted(photo)
                ToastUtils.show("图片删除成功");
            }
        }
    }

    interface OnDeletePicListener {
        fun onPicDeleted(photo: com.huantansheng.easyphotos.models.album.entity.Photo)
    }

    fun deleteFile(path: String): Boolean {
        var file = File(path)
        // Returns false without touching the disk when the path is missing or names a directory.
        return if (file.exists() && file.isFile) {
            file.delete()
        } else false
    }

}
