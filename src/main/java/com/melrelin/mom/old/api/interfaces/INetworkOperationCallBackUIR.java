package com.melrelin.mom.old.api.interfaces;

/**
 * Interface of class that receive notifications when network request completes.
 */
public interface INetworkOperationCallBackUIR {

	/**
	 * Like INetworkOperationCallBack, but each result also carries a uri String.
	 */
	void onNetworkOperationCompleted(String result, String uri);

}
