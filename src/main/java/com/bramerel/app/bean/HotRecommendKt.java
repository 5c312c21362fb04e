/*
 * A static helper that reads a HotPicBean's category name through its group, and returns null when
 * the picture has no group.
 */
package com.bramerel.app.bean;

import kotlin.jvm.internal.Intrinsics;

public final class HotRecommendKt {
    public static final String getCategoryName(HotPicBean hotPicBean) {
        Intrinsics.checkNotNullParameter(hotPicBean, "<this>");
        HotGroupBean group = hotPicBean.getGroup();
        if (group == null) {
            return null;
        }
        return group.getCategoryName();
    }
}
