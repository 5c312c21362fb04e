/*
 * Holds a mutable x/y position tagged with an ObjEnum type. Equality and hashing look at the type
 * alone, so two positions of the same type but different coordinates are equal. Changing x or y
 * therefore leaves an entry findable in a hashed collection.
 */
package app.layer.history;

import com.bramerel.app.core.transform.ObjEnum;

import org.jetbrains.annotations.NotNull;

public final class ObjectPosition {
    public ObjEnum type;
    public int x;
    public int y;

    public ObjectPosition(@NotNull ObjEnum objEnum, int index, int x, int y) {
        type = objEnum;
        this.x = x;
        this.y = y;
    }

    public final int getY() {
        return y;
    }

    public final int getX() {
        return x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setX(int x) {
        this.x = x;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            return !(o instanceof ObjectPosition) ? false : (((ObjectPosition)o).type == type);
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        return 31 * result + type.hashCode();
    }
}
