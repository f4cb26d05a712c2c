/*
 * An immutable pair of a nullable script id and its liked flag.
 */
package com.lorsario.xiangcai.model

class ScripLikeBean(val scriptId: String?, val isLike: Boolean)
