/*
 * Builds and holds the editor's tool registry in two insertion-ordered maps: one keyed by each
 * tool's getType id, one listing the tools offered for each object kind. prepare registers only
 * the background and album tools, while init registers the full set and fills the per-kind lists.
 * Both maps are written with put, so a tool whose type id is already present replaces the earlier
 * instance. Calling init after prepare therefore swaps in new background and album objects.
 */
package app.cutout;

import android.content.Context;

import com.bramerel.app.R;
import com.bramerel.app.core.transform.ObjEnum;

import app.editor.tool.AlbumTool;
import app.editor.tool.BackgroundTool;
import app.editor.tool.BokehTool;
import app.editor.tool.EditTool;
import app.editor.tool.FineAdjustTool;
import app.editor.tool.StickerTool;
import app.editor.tool.TemplateTool;
import app.editor.tool.ToolBase;
import app.editor.tool.WatermarkTool;
import app.util5.AppUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CutoutObjectManagerImpl implements CutoutObjectManager {
    /**
     * Keyed by EditTool.getType(); getItem reads from here and gets null for a type id that was
     * never registered.
     */
    public final Map<Integer, ToolBase> itemsById = new LinkedHashMap<>();
    /**
     * Filled only by init, so getItemsByType returns an empty map until init has run.
     */
    public final Map<ObjEnum, List<ToolBase>> itemsByType = new LinkedHashMap<>();

    public final Map<Integer, ToolBase> getItemsById() {
        return this.itemsById;
    }

    @Override
    public void prepare(Context context) {
        // Throws if context is null, even though neither this method nor init otherwise uses it.
        Intrinsics.checkNotNullParameter(context, "context");
        EditTool backgroundTool = new BackgroundTool();
        getItemsById().put(backgroundTool.getType(), backgroundTool);
        EditTool editTool = new AlbumTool();
        getItemsById().put(editTool.getType(), editTool);
    }

    @Override
    public ToolBase getItem(int type) {
        return getItemsById().get(type);
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Map<ObjEnum, List<ToolBase>> map = this.itemsByType;
        EditTool editTool = new TemplateTool();
        getItemsById().put(editTool.getType(), editTool);
        EditTool backgroundTool = new BackgroundTool();
        getItemsById().put(backgroundTool.getType(), backgroundTool);
        EditTool watermarkTool = new WatermarkTool();
        getItemsById().put(watermarkTool.getType(), watermarkTool);
        EditTool finTuningTool = new FineAdjustTool();
        getItemsById().put(finTuningTool.getType(), finTuningTool);
        // Copy, layer-up and layer-down have no subclass of their own; they are plain EditTools
        // built with the fixed type ids 9, 13 and 14, a label string and an icon.
        EditTool edit9 = new EditTool(9, AppUtils.getStringById(R.string.text_copy), R.drawable.cutout_edit_icon_copy);
        getItemsById().put(edit9.getType(), edit9);
        EditTool bokehTool = new BokehTool();
        getItemsById().put(bokehTool.getType(), bokehTool);
        EditTool edit13 = new EditTool(13, AppUtils.getStringById(R.string.text_layer_up), R.drawable.cutout_edit_icon_bring_up);
        getItemsById().put(edit13.getType(), edit13);
        EditTool edit14 = new EditTool(14, AppUtils.getStringById(R.string.text_layer_down), R.drawable.cutout_edit_icon_bring_down);
        getItemsById().put(edit14.getType(), edit14);
        EditTool stickerTool = new StickerTool();
        getItemsById().put(stickerTool.getType(), stickerTool);
        // toMutableList lets callers add or remove tools per kind. OBJ_ALL offers only template,
        // background and watermark; OBJ_BACKGROUND adds fine adjust and the bokeh tool; the four
        // content kinds get all eight tools in the same order. The lists hold the same instances
        // that itemsById holds.
        map.put(ObjEnum.OBJ_ALL, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool)));
        map.put(ObjEnum.OBJ_BACKGROUND, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool, finTuningTool, bokehTool)));
        map.put(ObjEnum.OBJ_PERSON, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool, finTuningTool, edit9, bokehTool, edit13, edit14)));
        map.put(ObjEnum.OBJ_IMAGE, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool, finTuningTool, edit9, bokehTool, edit13, edit14)));
        map.put(ObjEnum.OBJ_STICKER, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool, finTuningTool, edit9, bokehTool, edit13, edit14)));
        map.put(ObjEnum.OBJ_TEXT, CollectionsKt.toMutableList(CollectionsKt.listOf(editTool, backgroundTool, watermarkTool, finTuningTool, edit9, bokehTool, edit13, edit14)));
        // Registered after the lists are built, the album tool appears in none of them and is
        // reachable only through getItem.
        EditTool editTool2 = new AlbumTool();
        getItemsById().put(editTool2.getType(), editTool2);
    }

    @Override
    public Map<ObjEnum, List<ToolBase>> getItemsByType() {
        // Returns the live map rather than a copy, so changes made by callers show up here.
        return this.itemsByType;
    }
}
