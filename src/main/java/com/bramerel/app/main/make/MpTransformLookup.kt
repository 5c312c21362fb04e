/*
 * Looks up the tool list for an object type in a fixed map, and returns null for types that are
 * not in the map.
 */
package com.bramerel.app.main.make

import com.bramerel.app.core.transform.ObjEnum
import app.editor.tool.ToolBase

class MpTransformLookup(
    private val mpTransformItems: Map<ObjEnum, List<ToolBase>>
) : (ObjEnum) -> List<ToolBase>? {
    override fun invoke(type: ObjEnum): List<ToolBase>? {
        return mpTransformItems[type]
    }
}
