/*
 * Holds two points as double coordinates, x1,y1 and x2,y2.
 */
package app.geometry2

internal class DoubleQuad(val x1: Double, val y1: Double, val x2: Double, val y2: Double) {

}
