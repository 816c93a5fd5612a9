/*
 * Parse-completion callback that receives a uri string alongside the parsed object.
 */
package com.melrelin.mom.old.api.jsonparse;

public interface IParseCallBackURI {
	<T> void onParseCompleted(T data, String uri);
}
