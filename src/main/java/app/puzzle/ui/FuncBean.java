/*
 * Value object holding one action button's label, drawable resource id, delWithPiece flag and the
 * function to run when tapped. FuncAdapter reads the flag to decide whether its enabled switch
 * applies to the button. equals and hashCode cover all four fields, and func is compared through
 * its own equals. Beans built with distinct function objects therefore differ unless that function
 * type overrides equals.
 */
package app.puzzle.ui;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FuncBean {

    public final String text;
    public final int res;
    public final boolean delWithPiece;
    public final Function0<Unit> func;

    public FuncBean(@NonNull String text, int res, boolean delWithPiece, @NonNull Function0<Unit> func) {
        this.text = text;
        this.res = res;
        this.delWithPiece = delWithPiece;
        this.func = func;
    }

    public final boolean isDelWithPiece() {
        return delWithPiece;
    }

    public final Function0<Unit> getFunc() {
        return func;
    }

    public final int getRes() {
        return res;
    }

    public final String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FuncBean)) return false;

        FuncBean funcBean = (FuncBean) o;


        // text and func are dereferenced here and in hashCode, so a bean built with a null text or
        // func throws NullPointerException on comparison or hashing.
        if (!text.equals(funcBean.text)) return false;
        if (res != funcBean.res) return false;
        if (delWithPiece != funcBean.delWithPiece) return false;
        return func.equals(funcBean.func);
    }

    @Override
    public int hashCode() {
        int result = text.hashCode();
        // The usual 31-multiplier combination; the boolean contributes 1 for true and 0 for false.
        result = 31 * result + res;
        result = 31 * result + (delWithPiece ? 1 : 0);
        result = 31 * result + func.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "FuncBean(" +
                "text=" + text +
                ", res=" + res +
                ", delWithPiece=" + delWithPiece +
                ", func=" + func +
                ')';
    }

}
