package app.core.album;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import l.z.c.r;

public interface AlbumObserver {
  void onScanError(String str);

  void onPhotosSelected(List<Photo> list);

  void onSelectionCleared();

  void onPhotosChanged(List<Photo> list);

  static final class AlbumObserverDefaults {
    /**
     * Default implementations only null-check their arguments and otherwise do nothing, so
     * implementers override just the events they need.
     */
    public static void onPhotosSelected(AlbumObserver this_, List<Photo> portraits) {
      r.e(this_, "this");
      r.e(portraits, "portraits");
    }

    public static void onPhotosChanged(AlbumObserver this_, List<Photo> portraits) {
      r.e(this_, "this");
      r.e(portraits, "portraits");
    }

    public static void onSelectionCleared(AlbumObserver this_) {
      r.e(this_, "this");
    }

    public static void onScanError(AlbumObserver this_, String str) {
      r.e(this_, "this");
      r.e(str, "str");
    }
  }
}
