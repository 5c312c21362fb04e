/*
 * Applies named filters from the shared filter package to bitmaps, and loads filter groups into
 * that package from files already on the device or through downloads run by FilterViewModel. Every
 * load goes through appendFilterGroup, whose completion callback drives both the bulk load in
 * asyncAllFilters and the single-group request in requestFilter. applyFilter runs a filter and
 * then masks its output with the source's alpha through blendBitmaps, which reuses one Paint
 * across calls.
 */
package com.bramerel.app.core.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.save.PhotoSaver
import app.util5.FilterGroupManager
import cm.lib.core.im.CMObserver
import com.bramerel.app.main.pictake.FilterViewModel
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage

class FilterMgr:CMObserver<Any?>(),PhotoSaver {


    private var localPackage =
        FilterLocalPackage.shared()
    /**
     * Pairs a numeric group id, used to find the group's file and as the package's group key, with
     * a display label.
     */
    data class FilterGroupBean(var filterGroupId:Int,var filterGroupName:String)
    // 定义滤镜组列表
    private val filterGroups = listOf(
        FilterGroupBean(-1,"原始"),
        FilterGroupBean(17,"美颜"),
        FilterGroupBean(294,"复古"),
        FilterGroupBean(253,"动漫"),
        FilterGroupBean(293,"风景"),
        FilterGroupBean(292,"美食"),
        FilterGroupBean(6,"自然美颜"),

        FilterGroupBean(291,"人像"),

        FilterGroupBean(2,"鲜艳"),

        FilterGroupBean(104,"柔光美颜"),
        FilterGroupBean(20,"韩风"),
        FilterGroupBean(13,"电影"),
        FilterGroupBean(16,"时尚"),

        FilterGroupBean(10,"黑白"),
        FilterGroupBean(18,"光斑"),

        )

    private fun logDebug(s: String?) {
        Log.e("WS=--=", s)
    }

    /**
     * Shared across blendBitmaps calls, so its xfermode carries over from one call to the next.
     */
    private val paint: Paint  = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }



    private val xfermode: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /**
     * Returns a bitmap sized like bitmap1 with bitmap1's colours and bitmap2's alpha; returns null
     * if either input is null.
     */
    private fun blendBitmaps(bitmap1: Bitmap?, bitmap2: Bitmap?): Bitmap? {

        if(bitmap1 == null || bitmap2 == null){
            return null;
        }

        // 创建一个新的空白位图，大小与图片1相同
        val result = Bitmap.createBitmap(bitmap1.width, bitmap1.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        // 先绘制图片1
        paint.xfermode = null
        // The xfermode is cleared first because the previous call left DST_IN on the shared paint,
        // which would mask this draw against an empty canvas.
        canvas.drawBitmap(bitmap1, 0f, 0f, paint)

        // 设置混合模式为DST_IN，表示只保留图片1与图片2重合的部分
        paint.xfermode = xfermode
        // DST_IN keeps what is already drawn, scaled by this bitmap's alpha; for example, an
        // opaque filtered pixel over a source pixel with alpha 128 ends with alpha about 128.
        canvas.drawBitmap(bitmap2, 0f, 0f, paint)

        return result
    }

    override fun applyFilter(filterName: String?, sourceBitmap:Bitmap?): Bitmap? {

        if (sourceBitmap != null && filterName != null) {
            // Unlike the loaders, this looks the filter up on a fresh shared() call instead of the
            // localPackage field.
            val filter = FilterLocalPackage.shared().getFilterWrap(filterName)
            val resultBitmap = filter.process(sourceBitmap)
            // 按原图透明度裁剪滤镜结果
            val blendedBitmap = blendBitmaps(resultBitmap, sourceBitmap)
            return blendedBitmap;
        }

        return null

    }

    override fun asyncAllFilters(context: Context, asyncComplete: () -> Unit) {

        val mgr = this;
        // Counts groups with no file plus finished loads; asyncComplete runs once the count
        // reaches 15, whether or not each load succeeded, and not at all if some load never calls
        // back.
        var isAsyncCompleteCount = 0
        for (filterGroup in filterGroups) {
            val decompressedPath = FilterGroupManager.findGroupFile(
                context,
                filterGroup.filterGroupId.toLong()
            )
            // A missing file counts as done at once; for example, with 3 missing files, completion
            // waits for the 12 load callbacks.
            if (decompressedPath != null) {

            } else {
                isAsyncCompleteCount++;
                if (isAsyncCompleteCount == filterGroups.size) {
                    asyncComplete()
                }
                continue;
            }

            mgr.appendFilterGroup(decompressedPath, filterGroup.filterGroupId.toString()){

                isAsyncCompleteCount++;
                if (isAsyncCompleteCount == filterGroups.size) {
                    asyncComplete()
                }
            }

        }

    }

    fun appendFilterGroup(decompressedPath: String?, filterGroupId: String,function: (loadSuccess:Boolean)->Unit) {
        // The caller's callback runs before the log line, with only the success flag; the file
        // path reported by the package is used only for logging.
        localPackage?.asyncAppendFilterGroup(
            decompressedPath.toString(),
            filterGroupId,
            0
        ){ filterPath: String,loadSuccess:Boolean->
            function(loadSuccess)
            logDebug("路径：${filterPath}，加载成功：$loadSuccess")
        }
    }

    override fun requestFilter(activity: ComponentActivity,filterGroupName:String,function: (requestSuccess:Boolean) -> Unit) {

        // 获取滤镜 ViewModel
        val viewModelDelegate = activity.viewModels<FilterViewModel>()

        val localViewModel=viewModelDelegate.value
        // Two nested observers: a null lookup result reports false, otherwise each path emitted by
        // the download loads that group and reports its result.
        localViewModel.requestFilter(filterGroupName).observe(activity){ filterObj ->

            if (filterObj == null){
                function(false)
            }else{
                val filterViewModel = viewModelDelegate.value

                // A missing URL becomes an empty string, so the download is still started.
                val url: String = filterObj.filter_url?:""

                // 开始下载压缩包
                filterViewModel.downFilterGroup(activity, url).observe(activity){ path ->
                    appendFilterGroup(path.toString(), filterObj.filter_id.toString()){
                        function(it)
                    }
                }
            }
        }

    }
}
