/*
 * Its four constructors pass a message, a cause, both or neither straight to Exception. Callers
 * must catch or declare it.
 */
package com.midenix.meila.exception;

/**
 * Checked exception signalling a problem with data.
 */
public class DataException extends Exception {

	private static final long serialVersionUID = -2846484017141855467L;

	public DataException(){
		super();
	}
	
	public DataException(String message) {
		super(message);
	}
	
	public DataException(Throwable cause){
		super(cause);
	}
	
	public DataException(String message, Throwable cause){
		super(message,cause);
	}
}
