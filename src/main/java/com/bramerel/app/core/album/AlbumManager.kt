/*
 * Scans the device media store for images on a background coroutine, files each one into numbered
 * groups of an Album keyed by a day title, and turns those groups into the lists the UI shows.
 * startScanAlbum runs scanAlbums on the IO dispatcher, makes its result the current albumData and
 * rebuilds the folder list and flat photo lists. It then starts getPortraitsAsync, which regroups
 * the group 3 photos into group 2 and replaces the public photos list. Results and errors reach
 * AlbumObserver listeners through notifyListener, while scanState and scanCancelled are shared
 * between callers and coroutines.
 */
package com.bramerel.app.core.album

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import cm.lib.core.im.CMObserver
import cm.lib.utils.UtilsLog
import com.huantansheng.easyphotos.models.album.entity.Album
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.media.common.utils.file.AlbumNameUtils
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoTakePic
import com.bramerel.app.bean.PhotoTitle
import app.core.album.AlbumObserver
import app.core.album.AlbumService
import app.core2.PhotoFactory
import app.util5.BitmapUtils
import app.util5.DateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * 相册管理器实现
 * 
 * 职责：
 * 1. 管理相册扫描逻辑
 * 2. 处理照片列表构建
 * 3. 管理广告穿插逻辑
 * 4. 维护相册数据状态
 * 5. 提供相册查询接口
 */
class AlbumManager : CMObserver<AlbumObserver>(), AlbumService {
    
    // 内部状态管理
    var albumData = Album() // 相册数据
    /**
     * Set only by selectAlbum and returned by getCurrentAlbum; scanning never changes it.
     */
    private var selectedAlbumItem: AlbumItem? = null // 当前选中的相册
    /**
     * Set by previewAlbum and returned by getDefaultAlbum.
     */
    private var recentAlbumItem: AlbumItem? = null // 最近相册
    
    // 扫描状态
    @Volatile private var scanState = 0 // 0=未开始/已取消, 1=扫描中, 2=人像扫描中
    /**
     * Checked after each cursor row in scanAlbums, reset to false at the start of every scanAlbums
     * call and set by cancelScan.
     */
    @Volatile private var scanCancelled = false
    
    // 扫描参数
    private var lastScanTime: Long = 0
    /**
     * Shared by the main scan and the portrait pass, so cancelling it stops both; null after
     * cancelScan until the next scan creates one.
     */
    private var scanScope: CoroutineScope? = null
    /**
     * Milliseconds, compared with the time since lastScanTime in startScanAlbum; at 1 ms almost
     * any repeat call counts as due.
     */
    val scanInterval: Long = 1L // 扫描间隔
    /**
     * 10 * 1024 = 10240 bytes, compared with the media store SIZE column; a 9,000-byte image is
     * skipped.
     */
    private val minFileSize = 10 * 1024 // 最小文件大小10KB
    
    // 数据存储
    val photos = mutableListOf<Photo>()
    /**
     * Filled by scanAlbums and then assigned to albumData, so afterwards both names refer to the
     * same Album object.
     */
    private val scannedAlbum = Album()
    /**
     * Flattened photos of group 3, rebuilt in place after each scan and handed out live by
     * getSelectedPhotos.
     */
    private val allPhotos = Collections.synchronizedList(mutableListOf<Photo>())
    /**
     * Holds the same photos as allPhotos and is the source list the portrait pass regroups.
     */
    private val portraits = Collections.synchronizedList(mutableListOf<Photo>())
    /**
     * Group 1 items in display order, cleared and refilled in place by rebuildAlbumLists;
     * getAlbums returns this same list.
     */
    private val albumItems = mutableListOf<AlbumItem>()
    
    // 日期格式化模式
    private val dateFormatPattern = "MM月 dd , yyyy"
    
    /**
     * 创建协程作用域
     */
    private fun createScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling the others; Main.immediate runs
        // launched code at once when already on the main thread instead of posting it.
        return CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }
    
    /**
     * 格式化日期（内部使用）
     */
    private fun formatDate(date: Long): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe and this runs on IO
        // threads. Titles compare as formatted strings, so two times on the same calendar day in
        // the default time zone get the same title.
        val simpleDateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
        val d = Date(date)
        return simpleDateFormat.format(d)
    }
    
    /**
     * 构建带标题和广告的照片列表
     */
    override fun loadPhotos(isCamPage: Boolean): List<Photo> {
        // Returns an empty list while the main scan is in state 1, since albumData is being
        // replaced then. Otherwise each group 0 date entry yields a PhotoTitle followed by its
        // photos, with one PhotoTakePic after the first title on the camera page and PhotoAd items
        // between photos.
        if (scanState == 1) {
            return mutableListOf()
        }
        
        val listData = albumData.getAlbumItems(0)
        val photos = mutableListOf<Photo>()
        
        if (!listData.isNullOrEmpty()) {
            // bigSize numbers the ads 1, 2, 3…; nativeAdCount counts candidate slots since the
            // last ad and nativeAdIndex is how many slots must pass before the next one.
            var bigSize = 1
            var addCamPhoto = true
            var first = true
            var nativeAdIndex = 3
            var nativeAdCount = 0
            
            for (entry in listData.entries) {
                val title = entry.key
                val album = entry.value
                photos.add(PhotoTitle(title, album))
                
                if (isCamPage && addCamPhoto) {
                    photos.add(PhotoTakePic())
                    addCamPhoto = false
                }
                
                val photosItem = album.photos
                for (i in photosItem.indices) {
                    // Candidate slots fall at positions 2, 5, 8… in the first group and 0, 3, 6…
                    // in later ones. With 9 photos in the first group the count reaches 3 at
                    // position 8, so ad 1 goes just before the ninth photo; the count carries over
                    // between groups.
                    val isShowAd = if (first) ((i % 3) == 2) else ((i % 3) == 0)
                    
                    if (isShowAd) {
                        nativeAdCount++
                        if (nativeAdCount == nativeAdIndex) {
                            // After the first ad the gap comes from getAdInterval instead of the
                            // initial 3.
                            nativeAdIndex = getAdInterval()
                            photos.add(PhotoAd(bigSize))
                            nativeAdCount = 0
                            bigSize++
                        }
                    }
                    
                    photos.add(photosItem[i])
                }
                
                first = false
            }
        } else {
            // With no group 0 entries a "今天" header and the take-picture cell are still returned,
            // and listeners get onScanError.
            val item1 = AlbumItem()
            photos.add(PhotoTitle("今天", item1))
            photos.add(PhotoTakePic())
            notifyListener { it.onScanError("当前相册无图片，请先用系统相机拍照再来。") }
        }
        
        return photos
    }
    
    /**
     * 获取人像照片
     */
    private fun getPortraitsAsync(sourceList: List<Photo>) {
        // Regroups sourceList by day into group 2 on the IO dispatcher, sending listeners the
        // whole regrouped list after each photo, then replacing photos with the final list.
        // Returns at once if this pass is already in state 2.
        if (scanState == 2) return // 已经在扫描中
        
        val list = mutableListOf<Photo>()
        val context = PhotoFactory.getApplication()
        scanScope = scanScope ?: createScope()
        
        scanScope?.launch {
            withContext(Dispatchers.IO) {
                // State 2 is set inside the IO block, and isScanning only checks for 1, so it
                // reports false during this pass.
                scanState = 2
                albumData.getAlbumItems(2)?.clear()
                
                try {
                    for (photo in sourceList) {
                        // Header and take-picture cells are skipped in case sourceList is a
                        // display list, as are paths BitmapUtils does not accept as images.
                        if (photo is PhotoTitle || photo is PhotoTakePic) continue
                        if (!BitmapUtils.isImage(photo.path)) continue

                        val title = DateFormatter.formatDate(context, photo.time)
                        val file = File(photo.path)
                        val folder = file.parentFile ?: continue
                        val albumName = folder.absolutePath
                        UtilsLog.logD("portrait:", photo.path)
                        val album = AlbumNameUtils.getAlbumName(photo.path)
                        albumData.addAlbumItem(2, title, album, albumName, photo.path, photo.uri).addImageItem(photo)
                        // Each added photo re-flattens every group 2 entry into a new list, so
                        // listeners see the result grow one photo at a time.
                        albumData.getAlbumItems(2)?.let {
                            val currentPhotos = mutableListOf<Photo>()
                            for (set in it) {
                                currentPhotos.add(PhotoTitle(set.key, set.value))
                                currentPhotos.addAll(set.value.photos)
                            }
                            withContext(Dispatchers.Main) {
                                notifyListener { it.onPhotosChanged(currentPhotos) }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception ends the loop early; the photos regrouped so far are still
                    // published below.
                    val itemLog = JSONObject()
                    itemLog.put("msg", e.message)
                    UtilsLog.log("scan", "foreach", itemLog)
                }
                
                albumData.getAlbumItems(2)?.let {
                    for (set in it) {
                        list.add(PhotoTitle(set.key, set.value))
                        list.addAll(set.value.photos)
                    }
                }
                
                // photos is replaced on the main thread, where listeners read it.
                withContext(Dispatchers.Main) {
                    photos.clear()
                    photos.addAll(list)
                    notifyListener { it.onPhotosSelected(photos) }
                }
            }
            // Reached only when the coroutine finishes without cancellation; cancelScan resets the
            // state itself.
            scanState = 0
        }
    }
    
    /**
     * 检查是否在30天内修改
     */
    private fun isWithinThirtyDays(timestamp: Long): Boolean {
        // Long literals keep the product, 2,592,000,000 ms, from overflowing Int, whose maximum is
        // 2,147,483,647. A future timestamp gives a negative difference and so counts as recent.
        val timeBoundary = 30L * 24L * 60L * 60L * 1000L // 30天的毫秒数
        return System.currentTimeMillis() - timestamp <= timeBoundary
    }
    
    /**
     * 扫描相册
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun scanAlbums(maxSize: Long) {
        // Reads rows newest-modified first and adds each kept photo to scannedAlbum: group 0 if it
        // sits directly in DCIM/Camera, group 1 under its folder's album name and also under the
        // newest label if modified within 30 days, and group 3 under "all". Rows with an empty
        // path or MIME type, GIFs, files under minFileSize and paths that are not existing files
        // are skipped.
        scanCancelled = false
        
        val context = PhotoFactory.getApplication()
        
        val contentUri = MediaStore.Files.getContentUri("external")
        val selection = ("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR " 
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)") + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND " + MediaStore.MediaColumns.SIZE + "<" + maxSize
        val selectionArgs = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
        val sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
        
        val cursor = context.contentResolver.query(
            contentUri,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.WIDTH,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.DURATION
                )
            else
                arrayOf(
                    MediaStore.MediaColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE
                ),
            selection,
            selectionArgs,
            sortOrder,
        )
        val newest = context.getString(R.string.text_newest) // 最新
        val today = context.getString(R.string.today) // 今天
        val yesterday = context.getString(R.string.yesterday) // 昨天
        
        var title = ""
        var albumName = ""
        var folderPath = ""
        
        // Today's and yesterday's titles are computed once before the loop; a photo whose
        // formatted date matches one gets the localized word instead of the date.
        val todayTime = Calendar.getInstance()
        val todayTitle = formatDate(todayTime.timeInMillis)
        
        todayTime.add(Calendar.DAY_OF_YEAR, -1)
        val yesterdayTitle = formatDate(todayTime.timeInMillis)
        
        val cameraPath = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/Camera"
        
        try {
        // moveToFirst is false on an empty result, so no group is touched and the albums stay
        // empty.
        if (null != cursor && cursor.moveToFirst()) {
            val indexId: Int = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
            val indexPath: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            val indexDisplayName: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            val indexModifiedDate: Int = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
            val indexMimeType: Int = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            // Stay 0 below JELLY_BEAN, where the width and height columns are not requested.
            var indexWidth = 0
            var indexHeight = 0
            
            val indexSize: Int = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                indexWidth = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
                indexHeight = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
            }
            
            do {
                val id = cursor.getString(indexId)
                val path = cursor.getString(indexPath)
                val name = cursor.getString(indexDisplayName)
                cursor.getLong(indexModifiedDate)
                val type = cursor.getString(indexMimeType)
                val size = cursor.getLong(indexSize)
                
                // In a Kotlin do-while, continue jumps to the loop condition, so a skipped row
                // still advances the cursor and still checks scanCancelled.
                if (TextUtils.isEmpty(path)) continue
                if (TextUtils.isEmpty(type)) continue
                
                val isVideo = type.contains("video")
                // The content URI is the row id appended to the video or image collection, chosen
                // by whether the MIME type contains "video".
                val uri = Uri.withAppendedPath(
                    if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id,
                )
                
                // 过滤掉gif图
                if (path.endsWith("gif") || type.endsWith("gif")) continue
                
                // 过滤掉尺寸过小的图
                if (size < minFileSize) continue
                
                val width: Int
                val height: Int
                
                // Videos and old API levels get 0×0.
                if (!isVideo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    width = cursor.getInt(indexWidth)
                    height = cursor.getInt(indexHeight)
                } else {
                    height = 0
                    width = height
                }
                
                // 去除不存在的文件
                val f: File = File(path)
                if (!f.exists() || !f.isFile) continue
                
                // 时间取文件的最后修改时间
                val dateTime = f.lastModified()
                
                // dateTime is in milliseconds, as Date and the 30-day check expect, whereas the
                // DATE_MODIFIED column holds seconds.
                val photo = Photo(
                    name,
                    uri,
                    path,
                    dateTime,
                    width,
                    height,
                    size,
                    0,
                    type,
                )
                
                // parentFile is null only for a path without a parent part; such a row is dropped.
                val parent = File(path).parentFile ?: continue
                
                folderPath = parent.absolutePath
                albumName = AlbumNameUtils.getAlbumName(folderPath)
                
                title = formatDate(dateTime)
                if (todayTitle == title) {
                    title = today
                } else if (yesterdayTitle == title) {
                    title = yesterday
                }
                
                // 添加到相机相册
                if (folderPath == cameraPath) {
                    // 添加到时间轴
                    scannedAlbum.addAlbumItem(0, title, albumName, folderPath, path, uri)
                        .addImageItem(photo)
                }
                
                // 添加到图片轴
                scannedAlbum.addAlbumItem(1, title, albumName, folderPath, path, uri)
                    .addImageItem(photo)
                
                // 添加到全部图片
                scannedAlbum.addAlbumItem(3, title, "all", folderPath, path, uri)
                    .addImageItem(photo)
                
                // 添加到最近图片
                if (isWithinThirtyDays(dateTime)) {
                    // The newest label serves as both album name and folder path, so recent photos
                    // from every folder gather into one extra group 1 item that rebuildAlbumLists
                    // places first.
                    scannedAlbum.addAlbumItem(1, title, newest, newest, path, uri)
                        .addImageItem(photo)
                }
                
            } while (cursor.moveToNext() && !scanCancelled)
            // The cursor is closed here when the loop ran; the finally block below also closes a
            // cursor with no rows or one whose reading threw.
            cursor.close()
        }
        } finally {
            // cursor is null when the query returns none.
            cursor?.close()
        }
    }
    
    // ========== AlbumService 实现 ==========
    
    @Synchronized
    override fun startScanAlbum(isRefresh: Boolean, maxSize: Long): Boolean {
        // Scans when isRefresh is set or more than scanInterval has passed, and only while
        // scanState is 0; otherwise the current photos are replayed to listeners. The return value
        // is needScan, so it can be true while a running scan kept a new one from starting.
        val currentTime = System.currentTimeMillis()
        val needScan = isRefresh || (currentTime - lastScanTime > scanInterval)
        
        try {
            if (needScan && scanState == 0) {
                // Once a previous scan has assigned albumData, clearing scannedAlbum also empties
                // albumData, since both refer to the same object.
                scannedAlbum.clear()
                
                val scope = createScope()
                scope.launch {
                    scanState = 1
                    withContext<Unit>(Dispatchers.IO) {
                        scanAlbums(maxSize)
                        // albumData must point at the freshly filled album before
                        // rebuildAlbumLists reads groups 1 and 3 from it.
                        albumData = scannedAlbum
                        rebuildAlbumLists()
                    }
                    
                    // On normal completion the state stays 1 until the portrait pass sets 2 and
                    // later 0; after cancellation the cached photos are replayed and the state is
                    // reset here.
                    if (!scanCancelled) {
                        // 开始扫描人像照片
                        try {
                            getPortraitsAsync(portraits)
                        } catch (e: Exception) {
                            val itemLog = JSONObject()
                            itemLog.put("msg", e.message)
                            UtilsLog.log("scan", "portrait", itemLog)
                        }
                        
                    } else {
                        notifyListener { it.onPhotosSelected(photos) }
                        scanState = 0
                    }
                    
                    // Records the time the call began, not when the scan finished.
                    lastScanTime = currentTime
                    notifyListener { it.onSelectionCleared() }
                }
                // Stored so cancelScan and getPortraitsAsync use this scope.
                scanScope = scope
            } else {
                // 使用已有数据
                notifyListener { it.onPhotosSelected(photos) }
                notifyListener { it.onSelectionCleared() }
            }
        } catch (e: Exception) {
            val itemLog = JSONObject()
            itemLog.put("msg", e.message)
            UtilsLog.log("scan", "error", itemLog)
        }
        return needScan
    }
    
    override fun cancelScan() {
        // The flag stops scanAlbums after its current row, which matters because the blocking
        // cursor loop does not react to coroutine cancellation.
        scanCancelled = true
        scanState = 0
        try {
            // Also stops a portrait pass started from this scope, so its final onPhotosSelected is
            // not sent.
            scanScope?.cancel()
            scanScope = null
        } catch (e: Exception) {
        }
    }
    
    override fun getAlbums(): List<AlbumItem> {
        // The live list that rebuildAlbumLists clears and refills; a caller holding it sees the
        // next scan's result.
        return albumItems
    }
    
    override fun getCurrentAlbum(): AlbumItem? {
        return selectedAlbumItem
    }
    
    override fun selectAlbum(albumName: AlbumItem) {
        selectedAlbumItem = albumName
    }
    
    override fun previewAlbum(albumName: AlbumItem) {
        recentAlbumItem = albumName
    }
    
    override fun getSelectedPhotos(): List<Photo> {
        // Live synchronized list; iterating it while a scan rebuilds it needs the list's own lock.
        return allPhotos
    }
    
    override fun isScanning(): Boolean {
        // Only state 1 counts; the portrait pass in state 2 is not reported.
        return scanState == 1
    }
    
    override fun getDefaultAlbum(): AlbumItem? {
        return recentAlbumItem
    }
    
    /**
     * 重建相册列表（扫描完成后调用）
     */
    private fun rebuildAlbumLists() {
        // 规则：
        // 1) 最新 ALWAYS first if exists
        // 2) others sorted by name
        // 3) photos flattened from albumItems
        val items = albumData.getAlbumItems(1) ?: LinkedHashMap<String, AlbumItem>()
        // Orders group 1 items with the newest-labelled item first and the rest by name, then
        // fills allPhotos and portraits with every group 3 photo in that group's entry order. Runs
        // on the IO thread right after scanAlbums.
        val list = items.values.toList()
        val newest = PhotoFactory.getApplication().getString(R.string.text_newest)
        val comparator = Comparator<AlbumItem> { o1, o2 ->
            if (o1 == null || o2 == null) {
                0
            } else if (newest == o1.name) {
                -1
            } else if (newest == o2.name) {
                1
            } else {
                // String.compareTo is case-sensitive and compares UTF-16 code units, so "Zoo"
                // sorts before "album".
                o1.name.compareTo(o2.name)
            }
        }
        val sorted = list.sortedWith(comparator)
        albumItems.clear()
        albumItems.addAll(sorted)
        
        val photoItems = albumData.getAlbumItems(3) ?: LinkedHashMap<String, AlbumItem>()
        val photoList = mutableListOf<Photo>()
        // Refilled here just before startScanAlbum passes portraits to getPortraitsAsync.
        portraits.clear()
        for (e in photoItems.entries) {
            val p = e.value.photos
            photoList.addAll(p)
            portraits.addAll(p)
        }
        allPhotos.clear()
        allPhotos.addAll(photoList)
    }
}
