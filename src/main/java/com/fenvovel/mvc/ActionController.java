/*
 * Base for screens that turn command codes into navigation. dispatchEvent, which subclasses cannot
 * override, handles a fixed set of commands: it reads their arguments from the inherited bundle
 * and calls the Navigator singleton or sendEvent. Every other command goes on to the subclass's
 * handleCommand. hasAncestorClass lets a screen test whether any screen above it in the parent
 * chain has a given class.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.nav.NavigationEngine;
import java.util.Hashtable;

public abstract class ActionController extends ScreenBase{

	protected abstract void handleCommand(int key, int command);
	
	public ActionController(ScreenBase parent) {
		super(parent);
	}
	
	/**
	 * Walks the parent chain starting at the direct parent, so the screen's own class is never
	 * matched. The comparison ignores case but needs the fully qualified class name, not the
	 * simple name. Returns false when parent is null.
	 */
	public boolean hasAncestorClass(String className){
  	boolean has = false;
  	ScreenBase current = parent;
  	while(current!=null){
  		if (current.getClass().getName().equalsIgnoreCase(className)){
  			has = true;
  			break;
  		}
  		current = current.getParent();
  	}
  	return has;
  }

	@Override
	protected final void dispatchEvent(int key, int command) {
		switch(command){
		case -2147483636:
			Navigator.getInstance().openPreferences(this);
			break;
		case -2147483635:
			Navigator.getInstance().openFeedback(this);
			break;
		// Opens the onebox search with every argument, including whether it can be cancelled, read
		// from bundle without removal. The sixth argument is false here and true in the later
		// search case.
		case -2147483634:
		{
			int view1 = bundle.getInt(NavMessageIds.messageIdIndexA);
			int view2 = bundle.getInt(NavMessageIds.messageIdIndexB);
			int screen = bundle.getInt(NavMessageIds.messageIdIndexC);
			boolean canceable = bundle.getBoolean(NavMessageIds.messageId55);
			String query = bundle.getString(NavMessageIds.messageId22);
			Address address = (Address)bundle.get2(NavMessageIds.messageId24);
			Address viaAddress = (Address)bundle.get2(NavMessageIds.messageId25);
			NavCursor navc = (NavCursor)bundle.get2(NavMessageIds.messageId27);
			
			Navigator.getInstance().openOneboxSearch(this,view1,view2,screen,query,false,canceable,address,viaAddress,navc);
			break;
		}
		case -2147483631:
		{
			Address address = (Address)bundle.get2(NavMessageIds.messageId44);
			Navigator.getInstance().openShare(this,address);
			break;
		}
		case -2147483630:
			sendEvent(3001018,null);
			break;
		// Second search entry. The first index and the address come from the remove calls, the
		// other keys from plain reads. The cursor is the navigation engine's current match only
		// while the engine is running, otherwise null. The cancel flag is fixed at false.
		case -2147483629:
		{
			int view1 = bundle.removeInt(NavMessageIds.messageIdIndexA);
			int view2 = bundle.getInt(NavMessageIds.messageIdIndexB);
			int screen = bundle.getInt(NavMessageIds.messageIdIndexC);
			String query = bundle.getString(NavMessageIds.messageId22);
			Address address = (Address)bundle.removeObject(NavMessageIds.messageIdAddress);
			Address viaAddress = (Address)bundle.get2(NavMessageIds.messageId25);
			NavCursor navc = NavigationEngine.getInstance().isRunning() ? NavigationEngine.getInstance().getCurrentMatch() : null;
			Navigator.getInstance().openOneboxSearch(this,view1,view2,screen,query,true,false,address,viaAddress,navc);
			break;
		}
		case -2147483628:
		{
			int index = bundle.removeInt(NavMessageIds.messageIdIndexA);
			Address address = (Address)bundle.removeObject(NavMessageIds.messageIdAddress);
			Navigator.getInstance().openMapObject(this,index,address,null);
			break;
		}
		case -2147483627:
		{
			Address address = (Address)bundle.removeObject(NavMessageIds.messageIdAddress);
			Navigator.getInstance().openRouteMission(this,null,address,bundle.removeVector(NavMessageIds.messageId39),false,false);
			break;
		}
		case -2147483626:
		{
			// Only the first index is copied into a fresh bundle, so the event carries none of the
			// other keys.
			DataBundle b = new DataBundle();
			b.putInt(NavMessageIds.messageIdIndexA,bundle.getInt(NavMessageIds.messageIdIndexA));
			sendEvent(3001029,b);
			break;
		}
		case -2147483625:
			sendEvent(3001030,null);
			break;
		case -2147483624:
		{
			Address address = (Address)bundle.get2(NavMessageIds.messageIdAddress);
			DataBundle b = new DataBundle();
			b.put(NavMessageIds.messageIdAddress,address);
			sendEvent(3001031,b);
			break;
		}
		case -2147483623:
			sendEvent(3001032, null);
			break;
		case -2147483622:
		{
			int view1 = bundle.getInt(NavMessageIds.messageIdIndexA);
			Navigator.getInstance().openDsr(this, view1,-1,-1,null,null);
			break;
		}
		case -2147483620:
			Navigator.getInstance().openAbout(this);
			break;
		case -2147483619:
		{
			DataBundle b = new DataBundle();
			b.putInt(NavMessageIds.messageIdIndexA,bundle.getInt(NavMessageIds.messageIdIndexA));
			sendEvent(ViewNavigation.getHomeViewId(),b);
			break;
		}
		case -2147483618:
			Navigator.getInstance().openOkc(this);
			break;
		// The stack is cleared and MP3 playback stopped before any entry opens. A Hashtable under
		// messageId63 goes to openEntry; anything else, including null, relaunches the entry.
		case -2147483616:
		{
			Object eventData = bundle.get2(NavMessageIds.messageId63);
			clearStack();
			AudioPlaybackManager.getInstance().getMp3Player().stop();
			if(eventData instanceof Hashtable){
				Navigator.getInstance().openEntry(3001047, (Hashtable)eventData);
			}else{
				Navigator.getInstance().relaunchEntry();
			}
			break;
		}
		// Every command not listed above reaches the subclass, with its key unchanged.
		default:
			handleCommand(key,command);
			break;
		}
	}

}
