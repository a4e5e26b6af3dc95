package com.eltalin.main;

/**
 * Declares an empty final class with no fields or methods.
 */
public final class WithdrawDialog {


}
