/*
 * Runs on its own thread, started by LoginModel, and posts 2027010 to that model after the
 * DimProvider stops requesting.
 */
package com.fenvovel.module.login;

import com.fenvovel.logger.Logger;
import com.fenvovel.module.entry.DimProvider;

/**
 * Waits until the dim provider has finished its request, then notifies the controller.
 */
class LoginRetryTask implements Runnable 
{
	final LoginModel controller;

	LoginRetryTask(final LoginModel controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void run()
	{
    	try
		{
			// Waits 500 ms first, then polls every 200 ms. An interrupt is printed and polling
			// continues.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
   		try
   		{
   			while(DimProvider.getInstance().isRequesting())
   			{
   				try
   				{
   					Thread.sleep(200);
   				}
   				catch (InterruptedException e)
   				{
   					e.printStackTrace();
   				}
   			}
   			controller.postModelEvent(2027010);
   		}
    	catch (Throwable e)
    	{
    		// Any Throwable, including one from postModelEvent, is logged.
    		Logger.logException(getClass().getName(), e);
    	}
    	
	}

}
