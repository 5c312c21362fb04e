/*
 * Describes one photo frame by id, path and group, and loads its image from a drawable resource
 * named after the id. getFrameResId finds the resource; getFrameBitmap decodes it and caches it in
 * bitmap for later calls.
 */
package com.bramerel.app.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.jvm.internal.Intrinsics;

public class PhotoFrameItem {
    public Bitmap bitmap;
    public final long id;
    public long groupId;
    public final String path;
    /**
     * Defaults to 0.9 until setScale changes it.
     */
    public float scale = 0.9f;

    public PhotoFrameItem(long id, String path, long groupId) {
        Intrinsics.checkNotNullParameter(path, "path");
        this.id = id;
        this.path = path;
        this.groupId = groupId;
    }

    public final Bitmap getFrameBitmap(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Decodes only while bitmap is null. Later calls return the cached bitmap even when given
        // another context, and a failed decode that left null is retried on the next call.
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(context.getResources(), getFrameResId(context));
        }
        return this.bitmap;
    }

    public final int getFrameResId(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Builds the resource name by appending the id, so id 12 looks up drawable frame_12 in the
        // app's own package. getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier(Intrinsics.stringPlus("frame_", Long.valueOf(this.id)), "drawable", context.getPackageName());
    }

    public final long getGroupId() {
        return this.groupId;
    }

    public final long getId() {
        return this.id;
    }

    public final String getPath() {
        return this.path;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }
}
