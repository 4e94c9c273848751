/*
 * Subclass of HCKHttpResponseHandler that adds no members of its own.
 */
package com.garredor.techtradeplatform.net;

public class OnResponse extends HCKHttpResponseHandler{
}
