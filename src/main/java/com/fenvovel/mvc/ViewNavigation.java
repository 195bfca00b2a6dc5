/*
 * Picks view ids, the navigation target and the toolbar order from the isMapFirst preference,
 * which each method reads fresh on every call, so a changed preference takes effect on the next
 * call.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.Navigator;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

public class ViewNavigation {
	public static int getHomeViewId() {
		if (MiscDao.getInstance().getPreferences().isMapFirst()) {
			return 3001029;
		} else {
			return 3001030;
		}
	}

	public static void navigateTo(ActionController owner, boolean foreNav, boolean isInFavoritePullDown) {
		// True opens the map object; false opens the add-favorite screen with 19, the same id
		// getBackViewId returns in that case.
		boolean hasFavorite = MiscDao.getInstance().getPreferences().isMapFirst();
		if (hasFavorite) {
			// Only a forward navigation unlocks and then relocks the renderer before the map
			// opens.
			if (foreNav) {
				MapController.refreshStyle().unlockRenderer();
				MapController.refreshStyle().lockRenderer();
			}
			Navigator.getInstance().openMapObject(owner, 0, null, null);
		} else {
			Navigator.getInstance().openAddFavorite(owner, 19, false, false, isInFavoritePullDown);
		}
	}

	public static void configureToolbar(ToolbarConfig config) {
		// A null config or any null array returns with nothing changed; each array needs at least
		// two slots.
		if (config == null || config.primaryIds == null || config.codes == null
				|| config.altIcons == null || config.icons == null) {
			return;
		}
		// Both branches store the same entries in opposite order, so slot 0 holds the maps entries
		// when the preference is true and the drive-to entries when it is false.
		if (MiscDao.getInstance().getPreferences().isMapFirst()) {
			config.primaryIds[0] = 1001006;
			config.primaryIds[1] = 1001007;
			config.codes[0] = 5100;
			config.codes[1] = 5101;
			config.icons[0] = IconLoader.bottomBarIconMapsUnfocused;
			config.icons[1] = IconLoader.bottomBarIconDrivetoUnfocused;
			config.altIcons[0] = IconLoader.bottomBarIconMapsFocused;
			config.altIcons[1] = IconLoader.bottomBarIconDrivetoFocused;
		} else {
			config.primaryIds[0] = 1001007;
			config.primaryIds[1] = 1001006;
			config.codes[0] = 5101;
			config.codes[1] = 5100;
			config.icons[0] = IconLoader.bottomBarIconDrivetoUnfocused;
			config.icons[1] = IconLoader.bottomBarIconMapsUnfocused;
			config.altIcons[0] = IconLoader.bottomBarIconDrivetoFocused;
			config.altIcons[1] = IconLoader.bottomBarIconMapsFocused;
		}
	}

	public static int getBackViewId() {
		boolean hasFavorite = MiscDao.getInstance().getPreferences().isMapFirst();
		if (hasFavorite) {
			return 0;
		} else {
			return 19;
		}
	}

	public static int getForwardViewId() {
		boolean hasFavorite = MiscDao.getInstance().getPreferences().isMapFirst();
		if (hasFavorite) {
			return 0;
		} else {
			return 7;
		}
	}
}
