/*
 * Result callback with plain success and failure, typed-data success, and status-with-message
 * success.
 */
package com.melrelin.mom.old.api.interfaces;

public interface NetworkResult {

	void onSuccess();

	void onFailure();

	<T> void onSuccess(T data);

	<T> void onSuccess(boolean status, String message);

}
