package com.jjaa.base.bean

/** A file sent to the upload endpoint: its name and its bytes as Base64. */
class SimpleBean(
    var name: String? = null,
    var file: String? = null
)
