/*
 * Callback contract reporting either an API failure code or the successful result object.
 */
package com.melrelin.mom.callbacks;

public interface ApiCallback {

    public void onFailure(String code);

    public <T> void onSuccess(T object);


}
