package layout

import org.json.JSONObject

/** One node of a layout tree: type is a 1-based layout type code. */
class LayoutNode(val id: String, val type: Int, val data: JSONObject?, val children: List<LayoutNode>)
