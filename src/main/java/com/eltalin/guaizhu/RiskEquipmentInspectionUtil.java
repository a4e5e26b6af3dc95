/*
 * Declares a single private native boolean method with no Java body; its result comes entirely
 * from native code.
 */
package com.eltalin.guaizhu;

public final class RiskEquipmentInspectionUtil {

    private static native boolean nativeCheckRoot();

}
