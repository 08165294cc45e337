package com.calmezo.filters.utils

/** A GL error while a filter program is built, with the program's vertex and fragment shader sources. */
class FilterException(message: String, val vertexShaderSource: String, val fragmentShaderSource: String) : RuntimeException(message)
