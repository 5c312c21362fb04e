// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): one photo of a
// puzzle, with the rotation and flips applied to it inside its area.
package com.huantansheng.easyphotos.models.puzzle;

import android.graphics.drawable.Drawable;

public class PuzzlePiece {
    private Drawable drawable;
    float rotation;
    boolean flipHorizontal;
    boolean flipVertical;

    public PuzzlePiece(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * A new drawable starts unrotated and unflipped.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        rotation = 0f;
        flipHorizontal = false;
        flipVertical = false;
    }

    public float getRotation() {
        return rotation;
    }
}
