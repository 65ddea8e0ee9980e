/*
 * Unchecked exception with no fields or message, signalling an expired token.
 */
package com.rallerel.master.wifi.wifi.http.Exception;

public class TokenExpiredException extends RuntimeException {
}
