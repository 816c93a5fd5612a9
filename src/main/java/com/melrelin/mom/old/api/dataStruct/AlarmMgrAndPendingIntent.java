/*
 * Pairs an AlarmManager with a PendingIntent in one mutable holder, so both can be passed as a
 * single value. Both fields stay null until their setters are called.
 */
package com.melrelin.mom.old.api.dataStruct;

import android.app.AlarmManager;
import android.app.PendingIntent;

public class AlarmMgrAndPendingIntent 
{
	private AlarmManager alarmManager;
	
	private PendingIntent pendingIntent;

	public AlarmManager getAlarmManager() 
	{
		return this.alarmManager;
	}

	public void setAlarmManager(AlarmManager pAlarmManager) 
	{
		this.alarmManager = pAlarmManager;
	}

	public PendingIntent getPendingIntent() 
	{
		return this.pendingIntent;
	}

	public void setPendingIntent(PendingIntent pPendingIntent) 
	{
		this.pendingIntent = pPendingIntent;
	}
}
