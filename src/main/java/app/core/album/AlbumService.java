package app.core.album;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import kotlin.random.Random;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public interface AlbumService extends ICMMgr, ICMObserver<AlbumObserver> {
  List<AlbumItem> getAlbums();

  AlbumItem getDefaultAlbum();

  AlbumItem getCurrentAlbum();

  void selectAlbum(AlbumItem album);

  List<Photo> loadPhotos(boolean isRotate);

  void previewAlbum(AlbumItem album);

  boolean startScanAlbum(boolean scanSmall, long defaultAutoSelectAlbum);

  void cancelScan();

  List<Photo> getSelectedPhotos();

  boolean isScanning();

  /**
   * Number of photo slots between two ads in the album list: a random value drawn from the range
   * 3..4 using the default Kotlin Random.
   */
  default int getAdInterval() {
    return RangesKt.random(new IntRange(3, 4), Random.Default);
  }

  /**
   * Scan without a size limit (the size limit defaults to Long.MAX_VALUE).
   */
  default boolean startScanAlbum(boolean scanSmall) {
    return startScanAlbum(scanSmall, Long.MAX_VALUE);
  }
}
