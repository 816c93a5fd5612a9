/*
 * Declares request methods taking a URL, an int type, string parameters and a tag, plus
 * cancellation by that tag.
 */
package com.melrelin.mom.old.api.interfaces;

import java.util.HashMap;

public interface INetworkOperation {

	void networkOperation(String url, int type, HashMap<String, String> parameters, String tagName);

	void networkOperationJson(String url, int type, HashMap<String, String> parameters, String tagName);

	void cancelRequest(String tagName);

}
