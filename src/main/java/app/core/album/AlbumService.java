package app.core.album;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import kotlin.random.Random;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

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

  static final class AlbumServiceDefaults {
    /**
     * Returns a random value drawn from the range 3..4 using the default Kotlin Random.
     */
    public static int nextRandomIndex(AlbumService this_) {
      Intrinsics.checkNotNullParameter(this_, "this");
      return RangesKt.random(new IntRange(3, 4), Random.Default);
    }

    public static boolean startScanAlbum(AlbumService this_, boolean scanSmall, long defaultAutoSelectAlbum, int mask, Object marker) {
      // A non-null marker means an unsupported super call with default arguments, so it is
      // rejected.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: startScanAlbum");
      }
      // Bit 2 of the mask means the caller omitted the argument, which then defaults to
      // Long.MAX_VALUE.
      return this_.startScanAlbum(scanSmall, (mask & 2) != 0 ? Long.MAX_VALUE : defaultAutoSelectAlbum);
    }
  }
}
