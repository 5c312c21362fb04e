package app.editor.tool;

import android.content.Context;
import android.view.View;

/**
 * A tool of the make-picture and group-photo screens: a type id, a title, an icon and, for tools
 * that are not layer actions, a panel view. The enabled flag is set by the tool bar.
 */
public abstract class ToolBase {
    private boolean enabled = true;

    public abstract int getType();

    public abstract String getTitle();

    public abstract int getIconRes();

    public abstract View createView(Context context);

    public abstract boolean isNotLayerType();

    /**
     * Only tools that are not layer actions open a panel.
     */
    public boolean shouldShow() {
        return isNotLayerType();
    }

    public final int getTransformType() {
        return getType();
    }

    public final String getText() {
        return getTitle();
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
