package app.base.support.ui;

import android.view.View;

/**
 * Entries of the arc menu (edit, cut-out, puzzle) and the menu's close-by-click event.
 */
public interface ArcMenuListener {
    void onEdit(View view);

    void onCut(View view);

    void onPuzzle(View view);

    void onMenuOpened(View menuView);
}
