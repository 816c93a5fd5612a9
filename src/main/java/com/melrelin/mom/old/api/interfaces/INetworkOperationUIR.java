/*
 * Same request contract as the tag-based form, but each request also carries a uri string;
 * cancellation still goes by tag only.
 */
package com.melrelin.mom.old.api.interfaces;

import java.util.HashMap;

public interface INetworkOperationUIR {

	void networkOperation(String url, int type, HashMap<String, String> parameters, String tagName, String uri);

	void networkOperationJson(String url, int type, HashMap<String, String> parameters, String tagName, String uri);

	void cancelRequest(String tagName);

}
