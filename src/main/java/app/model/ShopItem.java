/*
 * Holds one catalogue entry: its position, a drawable resource, a background colour, and a
 * changeable current drawable that starts equal to the first. equals and hashCode use only index,
 * imgResId and bgColor, so changing currentImgResId never affects equality or hashing.
 */
package app.model;

public final class ShopItem {

    public final int imgResId;
    public final int index;
    public final int bgColor;
    /**
     * The only mutable field, and it is left out of equals, hashCode and toString.
     */
    public int currentImgResId;

    public ShopItem(int index, int imgResId, int bgColor) {
        this.index = index;
        this.imgResId = imgResId;
        this.bgColor = bgColor;
        this.currentImgResId = imgResId;
    }

    public final int getImgResId() {
        return imgResId;
    }

    public final int getIndex() {
        return index;
    }

    public final int getCurrentImgResId() {
        return currentImgResId;
    }

    public final void setCurrentImgResId(int currentImgResId) {
        this.currentImgResId = currentImgResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShopItem)) return false;

        ShopItem shopItem = (ShopItem) other;

        if (index != shopItem.index) return false;
        if (imgResId != shopItem.imgResId) return false;
        return bgColor == shopItem.bgColor;
    }

    @Override
    public int hashCode() {
        // Example: index 1, imgResId 2 and bgColor 3 give (1*31+2)*31+3 = 1026.
        return (index * 31 + imgResId) * 31 + bgColor;
    }

    @Override
    public java.lang.String toString() {
        return "ShopItem(index=" + index + ", imgResId=" + imgResId + ", bgColor=" + bgColor + ")";
    }
}
