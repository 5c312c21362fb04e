/*
 * A serializable page of hot groups; code defaults to 0 when omitted.
 */
package com.bramerel.app.bean

import java.io.Serializable

data class HotRecommendBean(
    val has_next: Boolean?,
    val group_list: List<HotGroupBean>?,
    val code: Int = 0,
): Serializable
