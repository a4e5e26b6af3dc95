/*
 * Declares two plain constants, ABSOLUTE and RELATIVE_TO_SENSOR, with no fields or behavior.
 */
package app.sensor;

public enum PositionMode {
    ABSOLUTE,
    RELATIVE_TO_SENSOR;
}
