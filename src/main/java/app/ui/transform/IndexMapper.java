/*
 * Maps adapter positions to logical indexes and back; RecyclerSyncHelper uses both.
 */
package app.ui.transform;

public interface IndexMapper {
    int toIndex(int i);

    int toPosition(int i);
}
