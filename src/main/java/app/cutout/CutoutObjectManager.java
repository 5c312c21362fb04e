/*
 * Registry contract for editor tools: prepare and init fill it, getItem finds one by type id, and
 * getItemsByType groups tools per object kind.
 */
package app.cutout;

import android.content.Context;

import cm.lib.core.in.ICMObj;

import com.bramerel.app.core.transform.ObjEnum;

import app.editor.tool.ToolBase;

import java.util.List;
import java.util.Map;

public interface CutoutObjectManager extends ICMObj {
    void prepare(Context context);
    ToolBase getItem(int type);
    void init(Context context);
    Map<ObjEnum, List<ToolBase>> getItemsByType();
}
