/*
 * Holds the integer constant Scan, set to 2.
 */
package com.garredor.techtradeplatform.constant;

public class IntentAction {
    public static final int Scan=2;
}
