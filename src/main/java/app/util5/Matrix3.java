/*
 * Stores a 3x3 float matrix as nine values and inverts matrices of the scale-plus-translation
 * form. getValues returns a copy, so callers cannot change the matrix through it.
 */
package app.util5;

public class Matrix3 { // 3X3matrix
    // Values are stored in row major order
    public float[] values = new float[9];

    // Matrix3 operations
    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    public Matrix3 inverse() {
        float[] read = copy().getValues();
        float a = read[0];
        float e = read[4];
        // Assumes the form [a,0,c; 0,e,f; 0,0,1] and ignores the other entries. For example, a = 2
        // and c = 10 give 0.5 and -5. A zero a or e yields infinity.
        read[0] = 1 / a;
        read[1] = 0;
        read[2] = read[2] / a * -1;
        read[3] = 0;
        read[4] = 1 / e;
        read[5] = read[5] / e * -1;
        read[6] = 0;
        read[7] = 0;
        read[8] = 1;
        return new Matrix3(read);
    }

    public Matrix3() {
    }
    public float[] getValues() {
        float[] dest = new float[9];
        System.arraycopy(values, 0, dest, 0, 9);
        return dest;
    }
    public void setValues(float[] insrc) {
        int len = insrc.length;

        // Copies insrc.length values. Fewer than nine leave the remaining values unchanged; more
        // than nine throw.
        for (int i = 0; i < len; i++) {
            values[i] = insrc[i];
        }
    }
    public Matrix3(float[] insrc) {
        this();
        setValues(insrc);
    }
}
