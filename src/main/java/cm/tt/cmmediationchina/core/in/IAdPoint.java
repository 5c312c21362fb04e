package cm.tt.cmmediationchina.core.in;

/**
 * A position in an ad config's grid: x is the item in a row, y the row.
 */
public interface IAdPoint {
    int getX();

    int getY();

    boolean equals(int x, int y);
}
