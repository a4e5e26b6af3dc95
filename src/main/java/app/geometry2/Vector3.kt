package app.geometry2

/**
 * Simple immutable vector class.
 */
class Vector3(val x: Float, val y: Float, val z: Float)
