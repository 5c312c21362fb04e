package app.core.album;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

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
      Intrinsics.checkNotNullParameter(this_, "this");
      Intrinsics.checkNotNullParameter(portraits, "portraits");
    }

    public static void onPhotosChanged(AlbumObserver this_, List<Photo> portraits) {
      Intrinsics.checkNotNullParameter(this_, "this");
      Intrinsics.checkNotNullParameter(portraits, "portraits");
    }

    public static void onSelectionCleared(AlbumObserver this_) {
      Intrinsics.checkNotNullParameter(this_, "this");
    }

    public static void onScanError(AlbumObserver this_, String str) {
      Intrinsics.checkNotNullParameter(this_, "this");
      Intrinsics.checkNotNullParameter(str, "str");
    }
  }
}
