/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.garredor.techtradeplatform.net;

public class HCKHttpResponseHandler {
}
