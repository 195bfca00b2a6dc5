package com.fenvovel.app.android.sprint;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvovel.app.MessageHost;
import com.fenvovel.tnui.core.Platform;

/**
 * Message host implementation using toasts and the Android status bar.
 */
public class AndroidNotificationManager extends MessageHost
{
    /**
     * Notification identifier
     */
    private static int notificationId = 1234;
    
    /**
     * NotificationManager instance
     */
    private NotificationManager notificationManager;
    
    /**
     * Application context
     */
    private Context context;

	private String lastTitle;

	private String lastMessage;
    
    
    /**
     * Public AndroidNotificationManager constructor, to acquire reference to NotificationManager
     */
    public AndroidNotificationManager(Context context) 
    {
        this.context = context; 
        
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    
    /**
     * Shows a temporary toast message.
     * 
     * @param message Message to be displayed  
     * @param length toast duration
     */
    @Override
    public void showMessage(CharSequence message, int length)
    {
        /*
         * Create Toast object 
         */
        Toast toast = Toast.makeText(context, message, length);
        
        /*
         * Show it near the bottom of the screen
         */
        int screenHeight = ((Platform) Platform.getInstance()).getDisplayCount();
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0, (int)(screenHeight* 0.15));

		/*
		 * Show it 
		 */
        toast.show(); 
    }
    
    
    /**
     * Shows a status bar notification with the title and message specified.
     * Nothing is posted again when both are unchanged since the last call.
     * 
     * @param title Title of notification 
     * @param message Message of notification
     */
    @Override
    public void showDialog(String title, String message)
    {
    	if (lastTitle != null && lastTitle.length() > 0 && lastTitle.equals(title))
    	{
    		if (lastMessage != null && lastMessage.length() > 0 && lastMessage.equals(message))
    		{
    			return;
    		}
    	}
    	
    	this.lastTitle = title;
    	this.lastMessage = message;
    	
        /*
         * Create and notify actual notification object
         */
    	
    	Notification notification = new Notification(2130837504, null, System.currentTimeMillis());
    	PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, FenvoVel.class), 0);
    	notification.setLatestEventInfo(context, title, message, pendingIntent);
    	notificationManager.notify(notificationId, notification);
    }

    
    /**
     * Dismisses actual notification (if any). 
     */
    @Override
    public void dismiss()
	{
		notificationManager.cancel(notificationId);
	}
}
