/*
 * Holds two lists of MaterialItem: an items list that setItems can replace and a functionList
 * fixed at construction. The constructor and setItems pass every list through Kotlin null checks,
 * so a null argument throws instead of being stored.
 */
package com.bramerel.app.bean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HotItemGroup implements ArtItem {
    public final List<MaterialItem> functionList;
    /**
     * Not final, because setItems swaps in a whole new list.
     */
    public List<MaterialItem> items;

    public HotItemGroup(List<MaterialItem> items, List<MaterialItem> functionList) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(functionList, "functionList");
        this.items = items;
        this.functionList = functionList;
    }

    public final List<MaterialItem> getFunctionList() {
        return this.functionList;
    }

    public final List<MaterialItem> getItems() {
        return this.items;
    }

    public final void setItems(List<MaterialItem> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }
}
