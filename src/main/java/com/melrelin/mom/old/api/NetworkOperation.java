/*
 * Sends HTTP requests through the app-wide Volley queue and reports each outcome to one callback
 * as a string. networkOperation and networkOperationJson both append a query string of device and
 * delivery-location parameters to the URL and add an "MRAuth" Authorization header. Both also set
 * a 30-second single-retry policy and enqueue under a tag that cancelRequest can later use. On
 * success the response text goes to onNetworkOperationCompleted, while the failure paths pass the
 * literal "NetworkError", so callers must check for that string before parsing.
 */
package com.melrelin.mom.old.api;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.common.PrefsUtils;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.old.api.interfaces.INetworkOperation;
import com.melrelin.mom.old.api.interfaces.INetworkOperationCallBack;
import com.melrelin.mom.utils.DeviceInfo;
import com.melrelin.mom.utils.UserHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NetworkOperation implements INetworkOperation
{
	private final Context CONTEXT;
	private INetworkOperationCallBack mNetworkCallback=null;
	
	public NetworkOperation(final Context pContext, INetworkOperationCallBack pCallBack)
	{

		// Keeps the application context rather than the caller's, so a queued request does not
		// hold on to an Activity.
		this.CONTEXT=pContext.getApplicationContext();
		this.mNetworkCallback=pCallBack;
	}

	/**
	 * URLEncoder turns spaces into "+", which is then swapped for "%20": "a b" gives "a+b" and
	 * then "a%20b". A literal "+" is already "%2B", so the swap leaves it alone. A null value
	 * throws inside the try and yields "".
	 */
	public static String encodeUrlParams(String value)
	{
		try 
		{
			return URLEncoder.encode(value,"utf-8").replace("+", "%20") ;
		}
		catch (Exception e) 
		{

		}
		return "";
	}
	
	/**
	 * Builds the fixed device parameters, and adds location_id and fc_id only when a delivery
	 * location is set. Returns null on any exception, which makes getQueryStringParams fall back
	 * to an empty suffix. HashMap order is unspecified, so parameter order in the URL can vary.
	 */
	static private Map getParamsMap (final Context pContext)
	{
		try 
		{
			Map<String, String> pParamsList = new HashMap<String, String>();

			pParamsList.put("os_type", "2");
			pParamsList.put("app", DeviceInfo.getApp());
			pParamsList.put("utc_seconds", DeviceInfo.getUtc_time());
			pParamsList.put("application_version", DeviceInfo.getApp_version());
			pParamsList.put("build_number", DeviceInfo.getBuild_number());
			pParamsList.put("os_version", DeviceInfo.getOs_version());
			pParamsList.put("device_manufacturer", DeviceInfo.getDevice_manufacturer());
			pParamsList.put("device_model", DeviceInfo.getDevice_model());
			if (UserHelper.getInstance().getDeliveryLocation()!=null) {
				Location deliveryLocation=UserHelper.getInstance().getDeliveryLocation();
				pParamsList.put("location_id", Long.toString(deliveryLocation.mId));
				pParamsList.put("fc_id", Long.toString(deliveryLocation.mNearestFcId));

			}

			return pParamsList;
		}
		catch(Exception Err)
		{

		}
		return null;
	}
	
	/**
	 * Joins the map as key=value pairs and picks the leading separator from pvalues. A URL that
	 * already holds "?" gets "&", so "x?a=1" becomes "x?a=1&os_type=2…"; any other URL gets "?".
	 * Any exception, including a null map or a null pvalues, returns "", and the URL is then sent
	 * unchanged.
	 */
	static public String getQueryStringParams (final Context pContext, String pvalues)
	{
		try 
		{
			Map pParamsList = getParamsMap(pContext);

			// Add the associative array to our URL Query String.
			Iterator iter = pParamsList.entrySet().iterator(); 
			String encodedparams = "";
			while (iter.hasNext()) 
			{
				Map.Entry<String, String> pair = (Map.Entry<String, String>)iter.next();
				encodedparams = encodedparams + encodeUrlParams(pair.getKey());
				encodedparams = encodedparams + "=";
				encodedparams = encodedparams + encodeUrlParams(pair.getValue());
				
				
			    // The separator goes only between pairs, so the string never ends with "&".
			    if(iter.hasNext())
			    {
			    	encodedparams = encodedparams + "&";
			    }
			}     
			
			if(pvalues.contains("?"))
			{
				encodedparams="&"+encodedparams;
			}
			else
			{
				encodedparams="?"+encodedparams;
			}
			
			return encodedparams;
		}
		catch(Exception Err)
		{

		}
		return "";
	}
	
	@Override
	public void cancelRequest(String pTag)
	{
		MyraApplication.getInstance().cancelPendingRequests(pTag);
	}
	
	/**
	 * Accepts only a JSON object, so a JSON array or plain text returns false, which
	 * networkOperation reports as "NetworkError".
	 */
	boolean isJsonFormat(String testString){
		
		try{
			new JSONObject(testString); 
	      }
	      catch(JSONException ex){ 
	       return false;
	      }
	 
	     return true;
	     
	}
	
	/**
	 * pParams is returned from getParams, which Volley reads as form fields for the body of POST
	 * and PUT requests. Response text is passed on only if it parses as a JSON object.
	 */
	@Override
	public void networkOperation(String pUrl,
								 int pMethodType, 
								 final HashMap<String,String> pParams, 
								 String pTag) 
	{
		Request<String> objRequest = null;

		objRequest = new StringRequest(
				pMethodType, pUrl + this.getQueryStringParams(this.CONTEXT, pUrl),
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String pResponse)
					{
						Timber.d(pResponse);
						if(isJsonFormat(pResponse)){
						if (mNetworkCallback!=null)
						{

							mNetworkCallback.onNetworkOperationCompleted(pResponse.toString());
						}
						}
						else{
							if (mNetworkCallback!=null)
							{
								mNetworkCallback.onNetworkOperationCompleted("NetworkError");

							}
						}
					}
				}, 
				new Response.ErrorListener() 
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						Timber.d(error.getMessage());
						if (mNetworkCallback!=null)
						{
							mNetworkCallback.onNetworkOperationCompleted("NetworkError");

						}
					}
				}
			)
		{	
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError 
			{
				HashMap<String, String> headers = new HashMap<String, String>();

				// The token is read from UserHelper when Volley asks for headers, not when the
				// request is built.
				headers.put("Authorization", "MRAuth"+" "+ UserHelper.getInstance().getToken());

				return headers;
			}

			
			@Override
			protected Map<String, String> getParams() 
			{	
				return  pParams;
			}
		};
	
		// Set the Backoff time slots.
		objRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000, 
				1, 
				1.0f
		 ));
		
		// Print Request For Logging
		Timber.d(new Gson().toJson(objRequest));
		// With the policy above, the first attempt waits 30000 ms. The single retry's timeout then
		// grows by 30000 × 1.0 to 60000 ms, so a silent server takes about 90 s to reach the error
		// callback. The tag is what cancelRequest later passes to cancelPendingRequests.
		MyraApplication.getInstance().addToRequestQueue(objRequest, pTag);
	}

	/**
	 * pParams must hold "jsonData" as a JSON object string. A missing key or bad JSON throws, the
	 * exception is caught, no request is sent and the callback receives "NetworkError".
	 */
	@Override
	public void networkOperationJson(String pUrl,
			int pMethodType, final HashMap<String, String> pParams, String pTag)
	{
		try 
		{
			Request<JSONObject> objRequest = null;

			objRequest = new JsonObjectRequest(
					pMethodType,
					pUrl + this.getQueryStringParams(this.CONTEXT, pUrl),
					new JSONObject(pParams.get("jsonData").toString()),
					new Response.Listener<JSONObject>() 
					{
						@Override
						public void onResponse(JSONObject response) 
						{
							Timber.d(response.toString());
							if (mNetworkCallback!=null)
							{
								// A null parsed object is also reported as "NetworkError".
								if(null!=response)
								{
									mNetworkCallback.onNetworkOperationCompleted(response.toString());
								}
								else 
								{
									mNetworkCallback.onNetworkOperationCompleted("NetworkError");

								}
							}
						}
					}, 
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error) 
						{
							Timber.d(error);
							if (mNetworkCallback!=null)
							{
								mNetworkCallback.onNetworkOperationCompleted("NetworkError");
							}
						}
					} 
				)
			{
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError 
				{
					Map<String,String> headers = new WeakHashMap <String,String>();
					// Unlike networkOperation, this reads the token from the stored "access_token"
					// preference with "" as the default, so the header can be "MRAuth " with no
					// token.
					headers.put("Authorization", "MRAuth"+" "+ PrefsUtils.getString2(CONTEXT,"access_token",""));
					return headers;
				}
				
				@Override
				protected Map<String, String> getParams() 
				{	
					return pParams;
				}
			};
			
			// Same policy as networkOperation: at most two attempts, with timeouts of 30 s and
			// then 60 s.
			objRequest.setRetryPolicy(new DefaultRetryPolicy(
					30000, 
					1, 
					1.0f
			 ));
			
			// Print Request For Logging
			Timber.d(new Gson().toJson(objRequest));
		
			MyraApplication.getInstance().addToRequestQueue(objRequest, pTag);
		} 
		catch (Exception e) 
		{
			Timber.d(e);
			if (mNetworkCallback!=null)
			{
				mNetworkCallback.onNetworkOperationCompleted("NetworkError");
			}
		     
		} 
	
	}

}
