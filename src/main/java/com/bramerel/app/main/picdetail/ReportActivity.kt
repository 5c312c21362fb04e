/*
 * Report screen for one picture. start() puts the picture id and material type into the intent,
 * and initView reads them back. It keeps the chosen cause from the radio group and enables commit
 * only while the description is not empty. On commit it shows a loading dialog while
 * PicDetailViewModel sends the report, then clears the input when the result is emitted.
 */
package com.bramerel.app.main.picdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.view.LoadingDialog
import com.bramerel.app.view.MyRadioGroup
import com.bramerel.app.view.ReportInputView
import app.toast.ToastUtils2

class ReportActivity : BaseActivity(R.layout.activity_report) {
    private val viewModel: PicDetailViewModel by viewModels()
    /**
     * Sent as reportType, from 1 to 5; stays 1 until a radio button is checked.
     */
    private var reportCause = 1

    companion object {
        private val EXTRA_PID = "pid"
        private val EXTRA_MATERIAL_TYPE = "material_type"

        @JvmStatic
        fun start(context: Context, id: Long, postType: Int) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(pidKey, id)
            intent.putExtra(materialTypeKey, postType)
            //非Activity中调用
            if (context !is Activity) {
                // Starting an activity from a non-activity context requires NEW_TASK, or
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        val materialTypeKey
            get() = EXTRA_MATERIAL_TYPE

        val pidKey
            get() = EXTRA_PID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        onInitComplete()
    }

    fun onInitComplete() {

    }

    private fun initView() {
        // Both extras fall back to 1 when missing.
        val pId = intent.getLongExtra(EXTRA_PID, 1)//照片ID
        val postType = intent.getIntExtra(EXTRA_MATERIAL_TYPE, 1) //照片类型

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.textTitle).text = getString(R.string.report)

        // The second argument tells whether the input is empty, and the button is enabled only
        // when it is not.
        findViewById<ReportInputView>(R.id.view_report_describe).setOnReportInputListener { _, isEmptyChange, it ->
            findViewById<Button>(R.id.bt_commit).isEnabled = !isEmptyChange
        }

        //选择原因
        findViewById<MyRadioGroup>(R.id.view_radio_group).setOnCheckedChangeListener { _, checkId ->

            reportCause = when (checkId) {
                // Each radio id maps to a cause from 1 to 5, and any other id falls back to 1.
                R.id.rb_report_cause_1 -> {
                    1
                }
                R.id.rb_report_cause_2 -> {
                    2
                }
                R.id.rb_report_cause_3 -> {
                    3
                }
                R.id.rb_report_cause_4 -> {
                    4
                }
                R.id.rb_report_cause_5 -> {
                    5
                }
                else -> {
                    1
                }
            }
        }

        //提交
        findViewById<Button>(R.id.bt_commit).setOnClickListener {
            // An empty message here shows a toast and returns before any dialog or request is
            // made.
            if (findViewById<ReportInputView>(R.id.view_report_describe).getInputMessage() == "") {
                showToast(getString(R.string.report_filed))
                return@setOnClickListener
            }
            val loadingDialog = LoadingDialog(this)
            // The dialog cannot be cancelled, so it stays up until the report LiveData emits.
            loadingDialog.setCancelable(false)
            loadingDialog.show()
            // Each tap builds a new LiveData and observer, and the Long id is narrowed to Int with
            // toInt().
            viewModel.requestReport(
                picId = pId.toInt(),
                materialType = postType,
                reportType = reportCause,
                findViewById<ReportInputView>(R.id.view_report_describe).getInputMessage()
            ).observe(this) {
                // Runs on whatever the request emits, null included, so the completion toast does
                // not depend on the result.
                showToast(getString(R.string.report_complete))
                loadingDialog.dismiss()
                findViewById<ReportInputView>(R.id.view_report_describe).clearInput()
            }
        }
    }

    private fun showToast(content: String) {
        ToastUtils2.show(Toast.makeText(this, content, Toast.LENGTH_SHORT))
    }
}
