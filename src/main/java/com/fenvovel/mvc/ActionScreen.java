/*
 * Base for screens that share two actions: 4001001 exits the app and 4001002 toggles the audio
 * route. onAction runs the shared handling first and then always calls the subclass's handleAction
 * as well, including for those two.
 */
package com.fenvovel.mvc;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.media.MediaFactory;
import com.fenvovel.res.ResourceManager;

public abstract class ActionScreen extends ModelController{
	
	protected abstract void handleAction(int action);

	@Override
	protected final void onAction(int action) {
		switch(action){
		case 4001001:
			AppManager.getInstance().exit();
			break;
		case 4001002:
			toggleMedia();
			break;
		}
		handleAction(action);
	}
	
	protected void resetAndClose(){
		MiscDao.reset();
		AppManager.getInstance().exit();
	}
	
	/**
	 * Route 0 switches to 1. From any other route, an active Bluetooth A2DP link switches to 0.
	 * Without one, the route is set to 1, string 5115 is stored under messageId32 (the key
	 * CommandListScreen reads as a timed message label) and model event 2001002 is posted.
	 */
	protected void toggleMedia(){
		if(MediaFactory.getInstance().getAudioRoute()==0){
			MediaFactory.getInstance().setAudioRoute(1);
		}else{
			if(MediaFactory.getInstance().isBluetoothA2dpOn()){
				MediaFactory.getInstance().setAudioRoute(0);
			}else{
				MediaFactory.getInstance().setAudioRoute(1);
    			final String currentString = ResourceManager.getInstance().getStrings().lookupString(5115 ,"common");
    			put(NavMessageIds.messageId32, currentString);
    			postModelEvent(2001002);
			}
		}	
	}
}
