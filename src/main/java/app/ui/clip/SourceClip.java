/*
 * Immutable value that carries an original photo path, a clipped portrait path and a preview flag,
 * and serves as the input to ModifyClipContract. equals, hashCode and toString all use the same
 * three fields, so two instances with equal paths and the same flag compare equal and hash alike.
 */
package app.ui.clip;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SourceClip {
    public final String pathOrigin;
    public final String pathClipPortrait;
    public final boolean showPreview;

    public SourceClip(String pathOrigin, String pathClipPortrait, boolean showPreview) {
        this.pathOrigin = pathOrigin;
        this.pathClipPortrait = pathClipPortrait;
        this.showPreview = showPreview;
    }
    /**
     * showPreview defaults to true.
     */
    public SourceClip(String pathOrigin, String pathClipPortrait) {
        this(pathOrigin, pathClipPortrait, true);
    }

    /**
     * When bit 4 of i is set, showPreview falls back to true and the passed value is ignored. For
     * example, i = 4 with false still gives true, while i = 0 keeps the passed value.
     */
    public SourceClip(String path, String pathClipPortrait,boolean showPreview, int i, DefaultConstructorMarker marker) {
        this(path, pathClipPortrait, (i & 4) != 0 ? true : showPreview);
    }

    public final String getPathClipPortrait() {
        return pathClipPortrait;
    }

    public final String getPathOrigin() {
        return pathOrigin;
    }

    public final boolean getShowPreview() {
        return showPreview;
    }

    @Override
    public boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (!(otherObj instanceof SourceClip)) {
            return false;
        }
        SourceClip other = (SourceClip) otherObj;
        // Intrinsics.areEqual treats two nulls as equal, so clips whose paths are both null still
        // match.
        if (!Intrinsics.areEqual(this.pathOrigin, other.pathOrigin)){
            return false;
        }
        if (!Intrinsics.areEqual(this.pathClipPortrait, other.pathClipPortrait)){
            return false;
        }
        return this.showPreview==other.showPreview;
    }

    @Override
    public int hashCode() {
        String str = this.pathOrigin;
        int i = 0;
        // Null paths contribute 0. The hash is (h(pathOrigin) * 31 + h(pathClipPortrait)) * 31 +
        // flag. For example, both paths null and showPreview true give (0 * 31 + 0) * 31 + 1 = 1.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.pathClipPortrait;
        if (str2 != null) {
            i = str2.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        boolean z = this.showPreview;
        if (z) {
            z = true;
        }
        // The flag adds exactly 1 or 0, which matches equals comparing it by value.
        return i2 + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SourceClip(pathOrigin=" + this.pathOrigin + ", pathClipPortrait=" + this.pathClipPortrait
                + ", showPreview=" + this.showPreview + ")";
    }
}
