/*
 * Receives a parsed object of any type; ParseDetailsTask calls it on completion.
 */
package com.melrelin.mom.old.api.jsonparse;

public interface IParseCallBack {
	<T> void onParseCompleted(T data);
}
