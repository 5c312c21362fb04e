/*
 * Identifies an object by its ObjEnum type and name. The mutable selected flag is kept out of
 * equals and hashCode, so toggling selection never changes which entry a key matches in a map or
 * set.
 */
package app.layer.history;

import com.bramerel.app.core.transform.ObjEnum;

import org.jetbrains.annotations.NotNull;

public class ObjectKey {

    public final ObjEnum type;
    public final String name;
    public boolean selected;

    public ObjectKey(@NotNull ObjEnum objEnum, @NotNull String objName) {
        this.type = objEnum;
        this.name = objName;
    }

    public final ObjEnum getType() {
        return type;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }


    @Override
    public boolean equals(Object o) {
        // Equality looks at type and name, matching what hashCode mixes in.
        if (o instanceof ObjectKey) {
            // Type is compared by identity, which works for enum constants; name is compared by
            // value and must be non-null.
            return ((ObjectKey) o).type == type && ((ObjectKey) o).name.equals(name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Because result starts at 0, the hash reduces to 31 * type.hashCode() + name.hashCode().
        result = 31 * result + type.hashCode();
        return 31 * result + name.hashCode();
    }


    private final static ObjectKey key = new ObjectKey(ObjEnum.OBJ_PERSON, "");
}
