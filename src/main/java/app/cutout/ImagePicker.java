/*
 * Callback-based pickers: pickImage takes a TextInfo and returns one through its callback, while
 * pickPhoto hands a chosen Photo to its callback.
 */
package app.cutout;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import app.ui.clip.TextInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ImagePicker {
    void pickImage(TextInfo info, Function1<? super TextInfo, Unit> callback);
    void pickPhoto(Function1<? super Photo, Unit> callback);
}
