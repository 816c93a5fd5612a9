package com.melrelin.mom.old.api.interfaces;

/**
 * Interface of class that receive notifications when network request completes.
 */
public interface INetworkOperationCallBack {

	/**
	 * result arrives as a raw String; parsing is left to the implementer.
	 */
	void onNetworkOperationCompleted(String result);

}
