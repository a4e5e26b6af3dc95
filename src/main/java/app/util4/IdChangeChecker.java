/*
 * Reports whether two ids differ, treating -1 on either side as no id, which yields false.
 */
package app.util4;

public class IdChangeChecker {
    public static boolean isValidAndDifferent(int newId, int oldId) {
        if (newId == -1 || oldId == -1) {
            return false;
        }
        return newId != oldId;
    }

}
