/*
 * Checked exception that carries only a message string to its callers.
 */
package com.lorvitix.solnotra.exception;

public class TokenError extends Exception {

	public TokenError(String message) {
		super(message);
	}
}
