package app.ui.transform;

import com.bramerel.app.core.transform.ObjEnum;

/**
 * One entry of the make-picture "add" panel: a label, its icon resource and the ObjEnum type it
 * adds, all fixed at construction.
 */
public final class TransformItem {
    public final String name;
    public final int iconRes;
    public final ObjEnum type;

    public TransformItem(String name, int iconRes, ObjEnum type) {
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
    }

    public final ObjEnum getType() {
        return type;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIconRes() {
        return this.iconRes;
    }
}
