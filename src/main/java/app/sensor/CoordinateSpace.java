/*
 * Declares four plain constants, BASE, SENSOR, VIEW and OUTPUT, with no fields or behavior.
 */
package app.sensor;

public enum CoordinateSpace {
    BASE,
    SENSOR,
    VIEW,
    OUTPUT;
}
