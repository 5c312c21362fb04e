package app.core.album;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.List;

/**
 * Album scan events. The default bodies do nothing, so implementers override just the events they
 * need.
 */
public interface AlbumObserver {
  default void onScanError(String str) {
  }

  default void onPhotosSelected(List<Photo> list) {
  }

  default void onSelectionCleared() {
  }

  default void onPhotosChanged(List<Photo> list) {
  }
}
