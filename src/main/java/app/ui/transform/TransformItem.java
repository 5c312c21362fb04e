package app.ui.transform;

import com.bramerel.app.core.transform.ObjEnum;

/**
 * Holds a label, a position index and an ObjEnum type, all fixed at construction.
 */
public final class TransformItem {
    public final String text;
    public final int index;
    public final ObjEnum objType;

    public TransformItem(String text, int index, ObjEnum objEnum) {
        this.text = text;
        this.index = index;
        this.objType = objEnum;
    }

    public final ObjEnum getObjType() {
        return objType;
    }

    public final String getText() {
        return this.text;
    }

    public final int getIndex() {
        return this.index;
    }
}
