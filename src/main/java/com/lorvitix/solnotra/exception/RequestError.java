/*
 * Checked exception that carries only a message string to its callers.
 */
package com.lorvitix.solnotra.exception;

public class RequestError extends Exception {
	
	public RequestError(String message) {
		super(message);
	}
}
