package common

/** The 3D LUT that a film look takes (CubiformRequest.FilmLook.set3dLUT): the tree's cube of sizes and bytes, [app.Cube]. */
typealias LutCube = app.Cube
