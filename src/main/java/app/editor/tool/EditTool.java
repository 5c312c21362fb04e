/*
 * Base for editor tools. Each subclass passes a type number, title and icon resource to the
 * constructor, and the getters return them to ToolBase callers. createView returns null unless
 * overridden, and the view field offers an optional cache for the built panel.
 */
package app.editor.tool;

import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class EditTool extends ToolBase {

    public final int type;
    public final String name;
    public final int iconRes;

    public EditTool(int type, String name, int iconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public View createView(Context context) {
        return null;
    }

    public View view;

    public final View getView() {
        return view;
    }

    public final void setView(View view) {
        this.view = view;
    }

    @Override
    public boolean isNotLayerType() {
        // Autoboxes the type to look it up. This is true for every tool type shown here (0, 1, 7,
        // 8, 11, 15 and 16).
        return !layerTypes.contains(getType());
    }

    // tool types that move layers up or down
    public static final List<Integer> layerTypes = Arrays.asList(12, 9, 13, 14);
}
