/*
 * Translates Android view callbacks for keys, touch, trackball, scrolling and menus into framework
 * UiEvents, hands them to Component.dispatchEvent, and returns whether they were consumed.
 * mapKeyCode maps keys to framework codes. The back key on key down goes to component menu 2, and
 * the enter key on key up goes to menu 1, as does handleMenuKey. When a menu has several items,
 * its id is stored as a view tag and showContextMenu is called; createContextMenu later reads and
 * clears that tag to build the menu. Static state holds a copy of the last touch event, and
 * dispatchScrollEvent reads it for its position.
 */
package com.fenvovel.tnui.core.android;

import android.os.Build;
import android.view.ContextMenu;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Caret;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;

public class AndroidEventDispatcher {

	/**
	 * Loaded on the first traced event and reused by every trace call for its name.
	 */
	static Class cachedClass;
	
	/**
	 * A private copy of the latest touch event, owned here and recycled when it is replaced.
	 */
	private static MotionEvent lastTouchEvent;
	
	/**
	 * Candidate characters for getMatchingChar: the lowercase letters and space.
	 */
	private static char[] keyChars = new char[] { 
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 
		'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 
		's', 't', 'u', 'v', 'w', 'x', 'y', 'z', ' '};
		
	static Class loadClass(String className) {
		try {
			Class candidate = Class.forName(className);
			return candidate;
		} catch (ClassNotFoundException e) {
			// Rethrown as an Error so that callers need no checked-exception handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	
	private static char getMatchingChar(int deviceId, int keyCode) {
		// getMatch returns the character from keyChars that this key produces in the device's key
		// map, or 0 when none matches. A digit key, for example, gives 0.
		return KeyCharacterMap.load(deviceId).getMatch(keyCode, keyChars);
	}

	/**
	 * Map an Android key code to the framework's key code, or -1 if unsupported.
	 */
	private static int mapKeyCode(int keyCode) {
		// Android keys that are not listed stay -1. Digits 0 to 9 map to 10 to 19, so KEYCODE_5
		// gives 15.
		int result = -1;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			result = 29;
			break;
		case KeyEvent.KEYCODE_CALL:
			result = 50;
			break;
		case KeyEvent.KEYCODE_ENDCALL:
			result = 51;
			break;
		case KeyEvent.KEYCODE_0:
			result = 10;
			break;
		case KeyEvent.KEYCODE_1:
			result = 11;
			break;
		case KeyEvent.KEYCODE_2:
			result = 12;
			break;
		case KeyEvent.KEYCODE_3:
			result = 13;
			break;
		case KeyEvent.KEYCODE_4:
			result = 14;
			break;
		case KeyEvent.KEYCODE_5:
			result = 15;
			break;
		case KeyEvent.KEYCODE_6:
			result = 16;
			break;
		case KeyEvent.KEYCODE_7:
			result = 17;
			break;
		case KeyEvent.KEYCODE_8:
			result = 18;
			break;
		case KeyEvent.KEYCODE_9:
			result = 19;
			break;
		case KeyEvent.KEYCODE_STAR:
			result = 36;
			break;
		case KeyEvent.KEYCODE_POUND:
			result = 35;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			result = 23;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			result = 22;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			result = 20;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			result = 21;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			result = 24;
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			result = 52;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			result = 53;
			break;
		case KeyEvent.KEYCODE_SPACE:
			result = 32;
			break;
		case KeyEvent.KEYCODE_ENTER:
			result = 31;
			break;
		case KeyEvent.KEYCODE_DEL:
			result = 30;
			break;
		case KeyEvent.KEYCODE_MENU:
			result = 33;
			break;
		case KeyEvent.KEYCODE_SEARCH:
			result = 34;
			break;

		}
		return result;
	}	

	/**
	 * Open menu 1 of the component: a single item is dispatched directly,
	 * several items are shown as a context menu.
	 * @param component the component owning the menu
	 */
	public static void handleMenuKey(Component component) {
		
		UiEvent uiEvent;
		KeyCode keyEvent;
		
		// A null menu or a menu with no items makes this a no-op.
		Menu2 options = component.getMenu(1);

		// If only one option, fire off single click
		if (options != null) {
			if (options.getItemCount() == 1) {
				// The item's command id travels as the KeyCode of a type 1 UiEvent, the same shape
				// dispatchMenuItem builds for a chosen menu item.
				keyEvent = new KeyCode(options.getItem(0).getCommandId());
				uiEvent = new UiEvent(1, component);
				uiEvent.setKeyEvent(keyEvent);
				component.dispatchEvent(uiEvent);
			} else if (options.getItemCount() > 1) {			
				// otherwise fire off the context menu
				((View) component.getPeer()).setTag(-1001111111, new Integer(1));
				((View) component.getPeer()).showContextMenu();
			}
		}
	}

	private static void populateMenu(Menu2 options, Menu menu) {
		
		// Item order in the Android menu follows the index in the framework menu. The command id
		// becomes the item id, so dispatchMenuItem can send it back.
		for (int i=0; i<options.getItemCount(); i++) {
			MenuItem2 item = options.getItem(i);
			int id = item.getCommandId();
			int order = i;
			MenuItem addedItem = menu.add(Menu.NONE, id, order, item.getLabel()); 
			if (item.getIcon() != null) {
				// Icons are wrapped as Drawables; items without an icon get none.
				addedItem.setIcon(new AndroidImageDrawable(item.getIcon()));				
			}

		}
	}

	public static boolean dispatchKeyDown(Component component, int keyCode, KeyEvent event) {
		if (Logger.traceEnabled) {
			Class tempClass;
			if (cachedClass == null) {
				// Loaded once and cached. loadClass throws an Error if the class is absent.
				tempClass = loadClass("com.fenvovel.tnui.core.android.m");
				cachedClass = tempClass;
			} else {
				tempClass = cachedClass;
			}
			Logger.trace(0, tempClass.getName(), "onKeyDown", null, new Object[]{"marts_uiEvent",event, new Integer(keyCode)}, true);
		}
		int marts_uiEventType = 1;
		// Two cases for key down, repeat or not
		if (event.getRepeatCount() > 0) {
			// A repeat count above 0 marks an auto-repeated key, which is sent as type 3 instead
			// of 1.
			marts_uiEventType = 3;
		} else {
			marts_uiEventType = 1;
		}

		// Map to the framework key code
		int mappedKeyCode = mapKeyCode(keyCode);
		
		boolean result;
		Menu2 options;
		// Only the back key, code 29, is diverted; every other code, including -1, goes to
		// default.
		switch (mappedKeyCode) {
		case 29:
			// The back key
			options = component.getMenu(2);
			// If only one option, fire off single click
			if (options != null) {
				if (options.getItemCount() == 1) {
					// With a single item, the back key acts as that item's command and returns the
					// dispatch result.
					KeyCode keyEvent = new KeyCode(options.getItem(0).getCommandId());
					UiEvent uiEvent2 = new UiEvent(1, component);
					uiEvent2.setKeyEvent(keyEvent);
					result = component.dispatchEvent(uiEvent2);
					break;
				}
				if (options.getItemCount() > 1) {			
					// otherwise fire off the context menu
					((View) component.getPeer()).setTag(-1001111111, new Integer(2));
					((View) component.getPeer()).showContextMenu();

				}				

				// Make sure the key isn't handled any further
				result = true;
				break;
			}
			// Without a menu the key is dispatched like any other key

		default:
			// The framework code and its matching character go in a Caret on a type 2 UiEvent.
			// Unmapped keys are still sent, with code -1.
			Caret menuEvent = new Caret(marts_uiEventType, mappedKeyCode);
			menuEvent.setSymbol(getMatchingChar(event.getDeviceId(), keyCode));
			UiEvent uiEvent = new UiEvent(2, component);
			uiEvent.setMenuEvent(menuEvent);
			result = component.dispatchEvent(uiEvent);
			break;

		}

		return result;
	}

	public static boolean createOptionsMenu(Component component, Menu menu) {

		boolean result;
		
		// The options menu comes from menu 0. Returning false tells Android not to show an empty
		// menu.
		Menu2 options = component.getMenu(0);

		if (options != null && options.getItemCount() > 0) {

			populateMenu(options, menu);

			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public static boolean dispatchMenuItem(Component component, MenuItem menuItem) {

		boolean result;
		
		// The Android item id is the command id that populateMenu stored, so it goes straight back
		// as a KeyCode.
		KeyCode keyEvent = new KeyCode(menuItem.getItemId());
		UiEvent uiEvent = new UiEvent(1, component);
		uiEvent.setKeyEvent(keyEvent);

		result = component.dispatchEvent(uiEvent);

		return result;
	}

	public static boolean dispatchTouchEvent(Component component, MotionEvent event) {

		boolean result;
		
		// A copy is taken because Android may reuse the passed event after the callback. The
		// previous copy is recycled first, so only one copy is ever held.
		if (lastTouchEvent != null) {
			lastTouchEvent.recycle();
		}
		lastTouchEvent = MotionEvent.obtain(event);
		
		// Fire off to fenvovel ui event. 
		if (Logger.traceEnabled) {
			Class tempClass;
			if (cachedClass == null) {
				tempClass = loadClass("com.fenvovel.tnui.core.android.m");
				cachedClass = tempClass;
			} else {
				tempClass = cachedClass;
			}
			Logger.trace(0, tempClass.getName(), "onTouchEvent", null, new Object[]{"marts_uiEvent",event}, true);
		}

		int marts_eventType = 0;

		UiEvent uiEvent = new UiEvent(3, component);

		int action = 0;

		// getActionMasked exists only from API level 8, so below that level the raw action is
		// switched on.
		if (android.os.Build.VERSION.SDK_INT < 8) {
			action = event.getAction();
		} else {
			action = event.getActionMasked();
		}

		// Actions that are not listed leave the type at 0, the same as a press. Pointer down and
		// pointer up share the codes of the first finger's down and up.
		switch (action) 
		{
			case MotionEvent.ACTION_UP:
			 case MotionEvent.ACTION_POINTER_UP:
			 	marts_eventType = 1;
			 	break;
			 case MotionEvent.ACTION_CANCEL:
			 	marts_eventType = 3;
			 	break;
			 
			 case MotionEvent.ACTION_DOWN:
			 	marts_eventType = 0;
			 	break;	
			 case MotionEvent.ACTION_POINTER_DOWN:
			 	marts_eventType = 0;
			 	break;
			 
			 case MotionEvent.ACTION_MOVE:
			 	marts_eventType = 2;
			 	break;
			 
			 case MotionEvent.ACTION_OUTSIDE:
			 	marts_eventType = 4;
			 	break;

		}

		PointerState pointerEvent = new PointerState(marts_eventType);
		pointerEvent.setPointerCount(event.getPointerCount());
		// Every pointer's position is recorded by its index, truncated to int.
		for (int i = 0; i < event.getPointerCount(); i++) {
			pointerEvent.setPoint((int) event.getX(i), (int) event.getY(i), i);
		}
		pointerEvent.setTimestamp(event.getEventTime());

		uiEvent.setPointerEvent(pointerEvent);

		result = component.dispatchEvent(uiEvent);

		return result;
	}

	public static boolean dispatchScrollEvent(Component component) {

		// Stays false unless a context menu is shown; the dispatch result is ignored.
		boolean result = false;

		// Get gesture information
		UiEvent uiEvent = new UiEvent(3, component);

		final PointerState pointerEvent = new PointerState(5);
		// Use the position of the last touch event
		pointerEvent.setFirstPoint(lastTouchEvent != null ? (int)lastTouchEvent.getX() : 0, lastTouchEvent != null ? (int)lastTouchEvent.getY() : 0);
		uiEvent.setPointerEvent(pointerEvent);

		if (Logger.traceEnabled) {
			Class tempClass;
			if (cachedClass == null) {
				tempClass = loadClass("com.fenvovel.tnui.core.android.m");
				cachedClass = tempClass;
			} else {
				tempClass = cachedClass;
			}
			Logger.trace(0, tempClass.getName(), "onScrollEvent", null, new Object[]{"marts_uiEvent",pointerEvent.getFirstX(), pointerEvent.getFirstY(), pointerEvent.getFirstX(),pointerEvent.getFirstY()}, true);
		}

		component.dispatchEvent(uiEvent);

		// Menu 3 is tied to scrolling. Its id is stored under the same tag key that
		// createContextMenu reads.
		Menu2 options = component.getMenu(3);

		// Show the context menu if the component has one
		if (options != null && options.getItemCount() > 0) {
			((View) component.getPeer()).setTag(-1001111111, new Integer(3));
			((View) component.getPeer()).showContextMenu();
			result = true;
		}

		return result;
	}

	public static boolean dispatchKeyUp(Component component, int keyCode, KeyEvent event) {
		
		boolean result;
		
		if (Logger.traceEnabled) {
			Class tempClass;
			if (cachedClass == null) {
				tempClass = loadClass("com.fenvovel.tnui.core.android.m");
				cachedClass = tempClass;
			} else {
				tempClass = cachedClass;
			}
			Logger.trace(0, tempClass.getName(), "onKeyUp", null, new Object[]{"marts_uiEvent", event, new Integer(keyCode)}, true);
		}
		// Map to the framework key code
		int mappedKeyCode = mapKeyCode(keyCode);

		Menu2 options;
		switch (mappedKeyCode) {
			// Enter on key up is routed to menu 1, as in handleMenuKey. Without a menu it falls
			// through to normal dispatch.
			case 31:
				// The enter key
				options = component.getMenu(1);
				// If only one option, fire off single click
				if (options != null) {
					if (options.getItemCount() == 1) {
						KeyCode keyEvent = new KeyCode(options.getItem(0).getCommandId());
						UiEvent uiEvent2 = new UiEvent(1, component);
						uiEvent2.setKeyEvent(keyEvent);
						result = component.dispatchEvent(uiEvent2);
						break;
					}
					if (options.getItemCount() > 1) {			
						// otherwise fire off the context menu
						((View) component.getPeer()).setTag(-1001111111, new Integer(1));
						((View) component.getPeer()).showContextMenu();
					}
					result = true;
					break;
				}
				// Without a menu the key is dispatched like any other key

			default:
				// Key up is always sent as Caret type 2, whatever the repeat count.
				Caret menuEvent = new Caret(2, mappedKeyCode);
				menuEvent.setSymbol(getMatchingChar(event.getDeviceId(), keyCode));
				UiEvent uiEvent = new UiEvent(2, component);
				uiEvent.setMenuEvent(menuEvent);
				result = component.dispatchEvent(uiEvent);
				break;
			
		}

		return result;
	}

	public static boolean createContextMenu(Component component, Menu menu) {
		
		boolean result;
		
		// Any tag value that is not an Integer means no menu request is pending.
		Object tag = ((View) component.getPeer()).getTag(-1001111111);
		
		if (!(tag instanceof Integer)) {
			result = false;
		} else {
			// Read the requested menu id, then overwrite the tag with a plain Object so that a
			// later call without a new request returns false.
			int menuId = (Integer) tag;
			
			((View) component.getPeer()).setTag(-1001111111, new Object());
			
			Menu2 options = component.getMenu(menuId);

			// The header icon and title apply only when Android passes a ContextMenu.
			if (menu instanceof ContextMenu) {
				ContextMenu cMenu = (ContextMenu) menu;
				if (options.getImage() != null) {
					cMenu.setHeaderIcon(new AndroidImageDrawable(options.getImage()));
				}
				if (options.getTitle() != null) {
					cMenu.setHeaderTitle(options.getTitle());
				}
			}
			
			// Items are added only when the menu has some; returning false means there is nothing
			// to show.
			if (options != null && options.getItemCount() > 0) {
				populateMenu(options, menu);
				result = true;
			} else {
				result = false;
			}
		}

		return result;
	}

	public static boolean dispatchTrackballEvent(Component component,
			MotionEvent event) {
		
		boolean result;
		
		UiEvent uiEvent = new UiEvent(3, component);

		// Trackball motion is reported as a type 2 pointer state, the same code as a touch move,
		// with a single point.
		PointerState pointerEvent = new PointerState(2);
		pointerEvent.setFirstPoint((int) event.getX(), (int) event.getY());
		pointerEvent.setTimestamp(event.getEventTime());

		uiEvent.setPointerEvent(pointerEvent);

		result = component.dispatchEvent(uiEvent);

		return result;
	}

	public static boolean drawBackground(Component component) {
		BoundsListener bl = component.getListener();
		// Passes the component's cached position and its size to the listener. Without a listener
		// nothing happens and false is returned.
		if (bl != null) {
			bl.onBoundsChange(
					component, 
					component.getCachedX(),
					component.getCachedY(),
					component.getWidthValue(),
					component.getHeightValue()
					);
			return true;
		}
		return false;
	}

}
