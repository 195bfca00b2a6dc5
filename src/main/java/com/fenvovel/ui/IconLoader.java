/*
 * Declares a large set of static DimensionSpec entries, each pairing a PNG file name key with one
 * shared IconLoader, and implements the image loading those specs hand to it. loadResource looks
 * the spec's key up in CacheManager's primary cache. On a miss it asks ResourceManager for bytes
 * for that key and the current screen size class, decodes them through GraphicsFactory, rescales
 * them by the ScreenSizeHelper ratio when scaling is enabled, and stores the result under the same
 * key. The separate static cache table answers get from UiResources.images instead. Static
 * initialization order matters: instance has to exist before any spec that passes it to its
 * constructor.
 */
package com.fenvovel.ui;

import java.util.Hashtable;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * Serves as the ValueProvider handed to the specs declared below. The class holds no instance
 * fields, so its single instance works only through the static caches and singletons that
 * loadResource reaches.
 */
public class IconLoader implements ValueProvider{
    /** The nine-patch of each spec's image, built on first use and shared with UiResources. */
    public static Hashtable cache = new Hashtable() {
        // Only get is replaced. put, remove, containsKey, size and the other Hashtable methods
        // still act on this table's own storage. So entries added through put are not what get
        // returns, and get never reads them.
        @Override
        public synchronized Object get(Object spec) {
            // The argument is cast to DimensionSpec, so passing the raw key String throws
            // ClassCastException, and a null argument throws NullPointerException when getKey is
            // called on it. The lookup uses the key alone, so two specs with equal keys, such as
            // homeIconFocused and homeIconFocusedAlias, look up the same entry in
            // UiResources.images.
            return UiResources.images.get(((DimensionSpec) spec).getKey());
        }
    };
    /**
     * Must come after cache and before every spec field, because static initializers run in
     * textual order. Each DimensionSpec constructor below reads this field, and if it were
     * declared after them those constructors would receive null. The field is not final, so
     * assigning it later affects only code that reads it afterwards, not the value the
     * constructors already got.
     */
    public static IconLoader instance = new IconLoader();

	/**
	 * The key string given here is the only thing loadResource uses. It is the primary-cache key,
	 * the name sent to getResourceData and the key the cache table's get passes to
	 * UiResources.images. Changing the string changes which resource is fetched and which cache
	 * slot it fills, while renaming the field changes neither.
	 */
	public static DimensionSpec closeBlur = new DimensionSpec("close_blur.png", IconLoader.instance);
	/**
	 * The focus and blur variants have different keys, so each is fetched, decoded, scaled and
	 * cached on its own. Loading one never fills the cache for the other, and the first draw of
	 * each costs a separate decode.
	 */
	public static DimensionSpec closeFocus = new DimensionSpec("close_focus.png", IconLoader.instance);
	/**
	 * Shares its key with homeIconFocusedAlias further down. Whichever of the two is loaded first
	 * does the decode, and the other then takes the cache-hit path and gets the same cached image.
	 */
	public static DimensionSpec homeIconFocused = new DimensionSpec("home_icon_focused.png", IconLoader.instance);
	public static DimensionSpec homeIconUnfocused = new DimensionSpec("home_icon_unfocused.png", IconLoader.instance);
	/**
	 * The landscape variant is a separate key. loadResource does not pick it by orientation; it
	 * chooses only by key and screen size class, so the code that picks the spec decides between
	 * landscape and portrait.
	 */
	public static DimensionSpec hugeMicIconLandscapeUnfocused = new DimensionSpec("huge_mic_icon_landscape_unfocused.png", IconLoader.instance);
	public static DimensionSpec hugeMicIconUnfocused = new DimensionSpec("huge_mic_icon_unfocused.png", IconLoader.instance);
	/**
	 * Left and right halves are separate keys and separate cache entries. When scaling is on, each
	 * half is scaled by itself, and since each side is truncated on its own, two halves of odd
	 * widths can lose a pixel each, as the scaleToDensity example shows.
	 */
	public static DimensionSpec hugeMicWaveIconLoudUnfocusedLeft = new DimensionSpec("huge_mic_wave_icon_loud_unfocused_left.png", IconLoader.instance);
	public static DimensionSpec hugeMicWaveIconLoudUnfocusedRight = new DimensionSpec("huge_mic_wave_icon_loud_unfocused_right.png", IconLoader.instance);
	public static DimensionSpec hugeMicWaveIconLowUnfocusedLeft = new DimensionSpec("huge_mic_wave_icon_low_unfocused_left.png", IconLoader.instance);
	public static DimensionSpec hugeMicWaveIconLowUnfocusedRight = new DimensionSpec("huge_mic_wave_icon_low_unfocused_right.png", IconLoader.instance);
	public static DimensionSpec hugeMicWaveIconNormalUnfocusedLeft = new DimensionSpec("huge_mic_wave_icon_normal_unfocused_left.png", IconLoader.instance);
	public static DimensionSpec hugeMicWaveIconNormalUnfocusedRight = new DimensionSpec("huge_mic_wave_icon_normal_unfocused_right.png", IconLoader.instance);
	/**
	 * Same key as homeIconFocused, so both fields resolve to one primary-cache entry and one
	 * resource. Giving either field a different key string would split them into two independent
	 * loads.
	 */
	public static DimensionSpec homeIconFocusedAlias = new DimensionSpec("home_icon_focused.png", IconLoader.instance);
	/**
	 * Same key as homeIconUnfocused. Once either is loaded, a call for the other is a cache hit
	 * that returns the same image with no further decode or scale.
	 */
	public static DimensionSpec homeIconUnfocusedAlias = new DimensionSpec("home_icon_unfocused.png", IconLoader.instance);
	/**
	 * Disabled, focused and unfocused states are three keys. Nothing in loadResource derives one
	 * state from another, so each state's image has to exist as its own resource or loading it
	 * returns null.
	 */
	public static DimensionSpec acMainHomeIconDisabled = new DimensionSpec("ac_main_home_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec acMainHomeIconFocused = new DimensionSpec("ac_main_home_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainHomeIconUnfocused = new DimensionSpec("ac_main_home_icon_unfocused.png", IconLoader.instance);
	/**
	 * Each unfocused entry in this run has a focused counterpart with a different key a few
	 * declarations below. The pairing exists only in the names; the loader treats them as
	 * unrelated keys.
	 */
	public static DimensionSpec acMainRecentIconUnfocused = new DimensionSpec("ac_main_recent_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainFavoritesIconUnfocused = new DimensionSpec("ac_main_favorites_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainContactsIconUnfocused = new DimensionSpec("ac_main_contacts_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainBusinessesIconUnfocused = new DimensionSpec("ac_main_businesses_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainAirportsIconUnfocused = new DimensionSpec("ac_main_airports_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainArrowIconUnfocused = new DimensionSpec("ac_main_arrow_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainAddressIconUnfocused = new DimensionSpec("ac_main_address_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainPlacesIconUnfocused = new DimensionSpec("ac_main_places_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainRecentIconFocused = new DimensionSpec("ac_main_recent_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainFavoritesIconFocused = new DimensionSpec("ac_main_favorites_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainContactsIconFocused = new DimensionSpec("ac_main_contacts_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainBusinessesIconFocused = new DimensionSpec("ac_main_businesses_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainAirportsIconFocused = new DimensionSpec("ac_main_airports_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainArrowIconFocused = new DimensionSpec("ac_main_arrow_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainAddressIconFocused = new DimensionSpec("ac_main_address_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainPlacesIconFocused = new DimensionSpec("ac_main_places_icon_focused.png", IconLoader.instance);
	/**
	 * A spec whose resource has no data for the current screen size class makes loadResource
	 * return null and cache nothing. Every later call for it asks ResourceManager again.
	 */
	public static DimensionSpec listFavoritesFolderIconUnfocused = new DimensionSpec("list_favorites_folder_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec listFavoritesIconUnfocused = new DimensionSpec("list_favorites_icon_unfocused.png", IconLoader.instance);
	/**
	 * The field name and the key string differ. Only the string reaches loadResource, so the
	 * resource requested is the one named in the string, whatever the field is called.
	 */
	public static DimensionSpec carrierNavBrandingUnfocused = new DimensionSpec("att_nav_branding_unfocused.png", IconLoader.instance);
	public static DimensionSpec contactsFilterListIconFocused = new DimensionSpec("contacts_filter_list_icon_focused.png", IconLoader.instance);
	public static DimensionSpec homeFilterListIconFocused = new DimensionSpec("home_filter_list_icon_focused.png", IconLoader.instance);
	public static DimensionSpec recentFilterListIconFocused = new DimensionSpec("recent_filter_list_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listFavoritesFolderIconFocused = new DimensionSpec("list_favorites_folder_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listFavoritesIconFocused = new DimensionSpec("list_favorites_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listHistoryIconFocused = new DimensionSpec("list_history_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listHistoryIconUnfocused = new DimensionSpec("list_history_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec listReceivedIconFocused = new DimensionSpec("list_received_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listReceivedIconUnfocused = new DimensionSpec("list_received_icon_unfocused.png", IconLoader.instance);
	/**
	 * searchboxIconSearchUnfocusedAlias further down uses this same key, so both fields share one
	 * cached image.
	 */
	public static DimensionSpec searchboxIconSearchUnfocused = new DimensionSpec("searchbox_icon_search_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconSearchFocused = new DimensionSpec("searchbox_icon_search_focused.png", IconLoader.instance);
	/**
	 * searchboxIconClearUnfocusedAlias further down repeats this key. After either is loaded, the
	 * other is served from the primary cache.
	 */
	public static DimensionSpec searchboxIconClearUnfocused = new DimensionSpec("searchbox_icon_clear_unfocused.png", IconLoader.instance);
	/**
	 * The key text is used exactly as written, with its own spelling. Changing it to match the
	 * field name would request a different resource name and fill a different cache slot.
	 */
	public static DimensionSpec buttoniconAddfavorateUnfocused = new DimensionSpec("buttonicon_addfavorate_unfocused.png", IconLoader.instance);
	public static DimensionSpec buttoniconAddfavorateFocused = new DimensionSpec("buttonicon_addfavorate_focused.png", IconLoader.instance);
	public static DimensionSpec buttoniconAddcategoryUnfocused = new DimensionSpec("buttonicon_addcategory_unfocused.png", IconLoader.instance);
	public static DimensionSpec buttoniconAddcategoryFocused = new DimensionSpec("buttonicon_addcategory_focused.png", IconLoader.instance);
	public static DimensionSpec buttoniconRefreshUnfocused = new DimensionSpec("buttonicon_refresh_unfocused.png", IconLoader.instance);
	public static DimensionSpec buttoniconRefreshFocused = new DimensionSpec("buttonicon_refresh_focused.png", IconLoader.instance);
	/**
	 * Has no focused or unfocused suffix. loadResource attaches no meaning to such suffixes, so a
	 * spec without one loads just like the rest.
	 */
	public static DimensionSpec iconAcFavorites = new DimensionSpec("icon_ac_favorites.png", IconLoader.instance);
	public static DimensionSpec buttoniconEditUnfocused = new DimensionSpec("buttonicon_edit_unfocused.png", IconLoader.instance);
	public static DimensionSpec buttoniconEditFocused = new DimensionSpec("buttonicon_edit_focused.png", IconLoader.instance);
	public static DimensionSpec favorityAdded = new DimensionSpec("favority_added.png", IconLoader.instance);
	/**
	 * Checked, unchecked and disabled looks are separate keys, here and in checkBoxCheckedIcon and
	 * checkBoxUncheckedIcon later. Each set loads and caches independently even where the pictures
	 * serve the same kind of widget.
	 */
	public static DimensionSpec checkBoxFocused = new DimensionSpec("check_box_focused.png", IconLoader.instance);
	public static DimensionSpec checkBoxUnfocused = new DimensionSpec("check_box_unfocused.png", IconLoader.instance);
	public static DimensionSpec checkBoxDisabled = new DimensionSpec("check_box_disabled.png", IconLoader.instance);
	public static DimensionSpec radioButtonFocused = new DimensionSpec("radio_button_focused.png", IconLoader.instance);
	public static DimensionSpec radioButtonUnfocused = new DimensionSpec("radio_button_unfocused.png", IconLoader.instance);
	/**
	 * Loaded through the same path as the production icons. Declaring a spec here creates the spec
	 * object during static initialization, but its image is fetched only when loadResource is
	 * called for it.
	 */
	public static DimensionSpec testGalleryFocus = new DimensionSpec("test_gallery_focus.png", IconLoader.instance);
	public static DimensionSpec myLocationIconUnfocused = new DimensionSpec("my_location_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec myLocationIconFocused = new DimensionSpec("my_location_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapCurrentLocationIconUnfocused = new DimensionSpec("map_current_location_icon_unfocused.png", IconLoader.instance);
	/**
	 * Night variants are separate keys. loadResource has no day/night switch, so choosing between
	 * mapCurrentLocationIconUnfocused and this spec is up to the code that picks the spec.
	 */
	public static DimensionSpec mapCurrentLocationIconNightUnfocused = new DimensionSpec("map_current_location_icon_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapCurrentLocationIconFocused = new DimensionSpec("map_current_location_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapMapLayerIconUnfocused = new DimensionSpec("map_map_layer_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapMapLayerIconNightUnfocused = new DimensionSpec("map_map_layer_icon_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapMapLayerIconFocused = new DimensionSpec("map_map_layer_icon_focused.png", IconLoader.instance);
	/**
	 * The poi bubble icons that follow are independent keys. A focused and an unfocused entry for
	 * the same action are two resources and two cache entries, and some actions have only one of
	 * the two declared.
	 */
	public static DimensionSpec poiBubbleDetailsIconUnfocused = new DimensionSpec("poi_bubble_details_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleDrivetoIconUnfocused = new DimensionSpec("poi_bubble_driveto_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleDrivetoIconFocused = new DimensionSpec("poi_bubble_driveto_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleCallIconUnfocused = new DimensionSpec("poi_bubble_call_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleCallIconFocused = new DimensionSpec("poi_bubble_call_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleShareIconUnfocused = new DimensionSpec("poi_bubble_share_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleShareIconFocused = new DimensionSpec("poi_bubble_share_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleNearbyIconFocused = new DimensionSpec("poi_bubble_nearby_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleNearbyIconUnfocused = new DimensionSpec("poi_bubble_nearby_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleSaveIconFocused = new DimensionSpec("poi_bubble_save_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleSaveIconUnfocused = new DimensionSpec("poi_bubble_save_icon_unfocused.png", IconLoader.instance);
	/**
	 * Whether an added or a plain save icon appears depends on which spec the caller passes. The
	 * loader keeps both cached side by side once each has been requested.
	 */
	public static DimensionSpec poiBubbleSaveAddedIconUnfocused = new DimensionSpec("poi_bubble_save_added_icon_unfocused.png", IconLoader.instance);
	/**
	 * A background piece is loaded exactly like an icon. When scaling is enabled it is resized by
	 * the same ratio, so any fixed pixel layout drawn around it must account for the scaled size.
	 */
	public static DimensionSpec poiBubbleBgUnfocusedArrow = new DimensionSpec("poi_bubble_bg_unfocused_arrow.png", IconLoader.instance);
	/**
	 * Small and big variants are separate resources, not scaled versions of one image.
	 * scaleToDensity applies only the global ratio and never converts a big icon into a small one.
	 */
	public static DimensionSpec poiSmallIconUnfocused = new DimensionSpec("poi_small_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiSmallIconFocused = new DimensionSpec("poi_small_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBigIconUnfocused = new DimensionSpec("poi_big_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBigIconFocused = new DimensionSpec("poi_big_icon_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubblePreviousButtonUnfocused = new DimensionSpec("poi_bubble_previous_button_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubblePreviousButtonFocused = new DimensionSpec("poi_bubble_previous_button_focused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleNextButtonUnfocused = new DimensionSpec("poi_bubble_next_button_unfocused.png", IconLoader.instance);
	public static DimensionSpec poiBubbleNextButtonFocused = new DimensionSpec("poi_bubble_next_button_focused.png", IconLoader.instance);
	/**
	 * The bottom bar icons come in focused and unfocused pairs keyed separately. Drawing a focus
	 * change for the first time therefore triggers a load for the newly shown key.
	 */
	public static DimensionSpec bottomBarIconDrivetoUnfocused = new DimensionSpec("bottom_bar_icon_driveto_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconDrivetoFocused = new DimensionSpec("bottom_bar_icon_driveto_focused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconExtrasUnfocused = new DimensionSpec("bottom_bar_icon_extras_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconExtrasFocused = new DimensionSpec("bottom_bar_icon_extras_focused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconMapsUnfocused = new DimensionSpec("bottom_bar_icon_maps_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconMapsFocused = new DimensionSpec("bottom_bar_icon_maps_focused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconRouteUnfocused = new DimensionSpec("bottom_bar_icon_route_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconRouteFocused = new DimensionSpec("bottom_bar_icon_route_focused.png", IconLoader.instance);
	/**
	 * Only an unfocused key exists for this icon. A caller that asks for a focused look must reuse
	 * this spec or declare a new one; nothing falls back automatically.
	 */
	public static DimensionSpec micIconUnfocused = new DimensionSpec("mic_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconBookmarksUnfocused = new DimensionSpec("searchbox_icon_bookmarks_unfocused.png", IconLoader.instance);
	/**
	 * Repeats the key of searchboxIconClearUnfocused, so the two fields are interchangeable for
	 * loading and share a cache entry.
	 */
	public static DimensionSpec searchboxIconClearUnfocusedAlias = new DimensionSpec("searchbox_icon_clear_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconPoimapUnfocused = new DimensionSpec("searchbox_icon_poimap_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconPoilistUnfocused = new DimensionSpec("searchbox_icon_poilist_unfocused.png", IconLoader.instance);
	/**
	 * Repeats the key of searchboxIconSearchUnfocused and resolves to the same cached image.
	 */
	public static DimensionSpec searchboxIconSearchUnfocusedAlias = new DimensionSpec("searchbox_icon_search_unfocused.png", IconLoader.instance);
	/**
	 * Repeats the key of buttoniconAddfavorateUnfocused, including its spelling, so both read one
	 * cache slot.
	 */
	public static DimensionSpec buttoniconAddfavorateUnfocusedAlias = new DimensionSpec("buttonicon_addfavorate_unfocused.png", IconLoader.instance);
	/**
	 * Repeats the key of buttoniconAddcategoryUnfocused and shares its cached image.
	 */
	public static DimensionSpec buttoniconAddcategoryUnfocusedAlias = new DimensionSpec("buttonicon_addcategory_unfocused.png", IconLoader.instance);
	/**
	 * Repeats the key of buttoniconEditUnfocused and shares its cached image.
	 */
	public static DimensionSpec buttoniconEditUnfocusedAlias = new DimensionSpec("buttonicon_edit_unfocused.png", IconLoader.instance);
	/**
	 * Full and vacancy stars in three sizes make six keys. Each size is its own resource, so a
	 * size set never comes from rescaling another.
	 */
	public static DimensionSpec fullBigStarIconUnfocused = new DimensionSpec("full_big_star_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec vacancyBigStarIconUnfocused = new DimensionSpec("vacancy_big_star_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec fullMediumStarIconUnfocused = new DimensionSpec("full_medium_star_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec vacancyMediumStarIconUnfocused = new DimensionSpec("vacancy_medium_star_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec fullSmallStarIconUnfocused = new DimensionSpec("full_small_star_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec vacancySmallStarIconUnfocused = new DimensionSpec("vacancy_small_star_icon_unfocused.png", IconLoader.instance);
	/**
	 * When scaling is on, a number badge image is resized by truncating integer math like every
	 * other image. Any text laid over it has to fit the scaled size, not the size stored in the
	 * resource.
	 */
	public static DimensionSpec searchResultsNumberIconUnfocused = new DimensionSpec("search_results_number_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchPanelAtmIconUnfocused = new DimensionSpec("search_panel_atm_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec navHeaderBarBlueBgUnfocused = new DimensionSpec("nav_header_bar_blue_bg_unfocused.png", IconLoader.instance);
	/**
	 * The big turn icons below each map to their own key. A direction shown for the first time
	 * costs one resource fetch and decode, and after that it is served from the primary cache.
	 */
	public static DimensionSpec turnIconBigUturnRightUnfocused = new DimensionSpec("turn_icon_big_uturn_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigUturnLeftUnfocused = new DimensionSpec("turn_icon_big_uturn_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigStartUnfocused = new DimensionSpec("turn_icon_big_start_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigSlideRightUnfocused = new DimensionSpec("turn_icon_big_slide_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigSlideLeftUnfocused = new DimensionSpec("turn_icon_big_slide_left_unfocused.png", IconLoader.instance);
	/**
	 * Roundabout entry images for each side are separate keys. The choice of side rests on which
	 * spec the caller holds.
	 */
	public static DimensionSpec turnIconBigRoundaboutEntertorightUnfocused = new DimensionSpec("turn_icon_big_roundabout_entertoright_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigRoundaboutEntertoleftUnfocused = new DimensionSpec("turn_icon_big_roundabout_entertoleft_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigRightUnfocused = new DimensionSpec("turn_icon_big_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigOnRightUnfocused = new DimensionSpec("turn_icon_big_on_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigOnLeftUnfocused = new DimensionSpec("turn_icon_big_on_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigMergeRightUnfocused = new DimensionSpec("turn_icon_big_merge_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigMergeLeftUnfocused = new DimensionSpec("turn_icon_big_merge_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigLeftUnfocused = new DimensionSpec("turn_icon_big_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigHardRightUnfocused = new DimensionSpec("turn_icon_big_hard_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigHardLeftUnfocused = new DimensionSpec("turn_icon_big_hard_left_unfocused.png", IconLoader.instance);
	/**
	 * The exit-roundabout keys spell topright and topleft as one word, while the field names split
	 * them. Only the key spelling matters to loading.
	 */
	public static DimensionSpec turnIconBigExitRoundaboutTopRightUnfocused = new DimensionSpec("turn_icon_big_exit_roundabout_topright_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigExitRoundaboutTopLeftUnfocused = new DimensionSpec("turn_icon_big_exit_roundabout_topleft_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigExitRightUnfocused = new DimensionSpec("turn_icon_big_exit_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigExitLeftUnfocused = new DimensionSpec("turn_icon_big_exit_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigContinueUnfocused = new DimensionSpec("turn_icon_big_continue_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigBearRightUnfocused = new DimensionSpec("turn_icon_big_bear_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigBearLeftUnfocused = new DimensionSpec("turn_icon_big_bear_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigAheadUnfocused = new DimensionSpec("turn_icon_big_ahead_unfocused.png", IconLoader.instance);
	/**
	 * The small turn set mirrors the big set key for key, but with small in the name, so each
	 * small image is a separate resource and cache entry, not a scaled big one.
	 */
	public static DimensionSpec turnIconSmallAheadUnfocused = new DimensionSpec("turn_icon_small_ahead_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallBearLeftUnfocused = new DimensionSpec("turn_icon_small_bear_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallBearRightUnfocused = new DimensionSpec("turn_icon_small_bear_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallContinueUnfocused = new DimensionSpec("turn_icon_small_continue_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallExitLeftUnfocused = new DimensionSpec("turn_icon_small_exit_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallExitRightUnfocused = new DimensionSpec("turn_icon_small_exit_right_unfocused.png", IconLoader.instance);
	/**
	 * As with the big set, the key strings here join topleft and topright. Any code building keys
	 * from parts would have to match this spelling exactly to reach the same cache entry.
	 */
	public static DimensionSpec turnIconSmallExitRoundaboutTopLeftUnfocused = new DimensionSpec("turn_icon_small_exit_roundabout_topleft_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallExitRoundaboutTopRightUnfocused = new DimensionSpec("turn_icon_small_exit_roundabout_topright_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallHardLeftUnfocused = new DimensionSpec("turn_icon_small_hard_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallHardRightUnfocused = new DimensionSpec("turn_icon_small_hard_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallLeftUnfocused = new DimensionSpec("turn_icon_small_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallMergeLeftUnfocused = new DimensionSpec("turn_icon_small_merge_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallMergeRightUnfocused = new DimensionSpec("turn_icon_small_merge_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallOnLeftUnfocused = new DimensionSpec("turn_icon_small_on_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallOnRightUnfocused = new DimensionSpec("turn_icon_small_on_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallRightUnfocused = new DimensionSpec("turn_icon_small_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallRoundaboutEntertoleftUnfocused = new DimensionSpec("turn_icon_small_roundabout_entertoleft_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallRoundaboutEntertorightUnfocused = new DimensionSpec("turn_icon_small_roundabout_entertoright_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallSlideLeftUnfocused = new DimensionSpec("turn_icon_small_slide_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallSlideRightUnfocused = new DimensionSpec("turn_icon_small_slide_right_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallStartUnfocused = new DimensionSpec("turn_icon_small_start_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallUturnLeftUnfocused = new DimensionSpec("turn_icon_small_uturn_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallUturnRightUnfocused = new DimensionSpec("turn_icon_small_uturn_right_unfocused.png", IconLoader.instance);
	/**
	 * The ferry, stay-middle and via-point icons extend the big turn set with the same key
	 * pattern. Nothing in loadResource enumerates them, so each is reachable only through its
	 * field.
	 */
	public static DimensionSpec turnIconBigEnterFerryUnfocused = new DimensionSpec("turn_icon_big_enter_ferry_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigExitFerryUnfocused = new DimensionSpec("turn_icon_big_exit_ferry_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigStayMiddleUnfocused = new DimensionSpec("turn_icon_big_stay_middle_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigViaPointAheadUnfocused = new DimensionSpec("turn_icon_big_via_point_ahead_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigViaPointLeftUnfocused = new DimensionSpec("turn_icon_big_via_point_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconBigViaPointRightUnfocused = new DimensionSpec("turn_icon_big_via_point_right_unfocused.png", IconLoader.instance);
	/**
	 * Small counterparts of the big ferry, stay-middle and via-point icons, each keyed and cached
	 * on its own.
	 */
	public static DimensionSpec turnIconSmallEnterFerryUnfocused = new DimensionSpec("turn_icon_small_enter_ferry_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallExitFerryUnfocused = new DimensionSpec("turn_icon_small_exit_ferry_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallStayMiddleUnfocused = new DimensionSpec("turn_icon_small_stay_middle_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallViaPointAheadUnfocused = new DimensionSpec("turn_icon_small_via_point_ahead_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallViaPointLeftUnfocused = new DimensionSpec("turn_icon_small_via_point_left_unfocused.png", IconLoader.instance);
	public static DimensionSpec turnIconSmallViaPointRightUnfocused = new DimensionSpec("turn_icon_small_via_point_right_unfocused.png", IconLoader.instance);
	/**
	 * Search result markers load like the other icons. The shown code links none of them to a data
	 * field, so whether a result shows one depends on the code that picks the spec.
	 */
	public static DimensionSpec searchResultsMenuIconUnfocused = new DimensionSpec("search_results_menu_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchResultsDealsIconUnfocused = new DimensionSpec("search_results_deals_icon_unfocused.png", IconLoader.instance);
	/**
	 * Origin and destination come in a normal and a small size, four keys in all, each decoded
	 * separately on first use.
	 */
	public static DimensionSpec originIconUnfocused = new DimensionSpec("origin_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec destinationIconUnfocused = new DimensionSpec("destination_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec originSmallIconUnfocused = new DimensionSpec("origin_small_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec destinationSmallIconUnfocused = new DimensionSpec("destination_small_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationIconUnfocused = new DimensionSpec("current_location_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentSegmentIconUnfocused = new DimensionSpec("current_segment_icon_unfocused.png", IconLoader.instance);
	/**
	 * Camera, GPS, traffic and small map layer icons are focused and unfocused pairs. Each state
	 * is fetched and scaled separately the first time it is shown.
	 */
	public static DimensionSpec mapCameraIconFocused = new DimensionSpec("map_camera_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapCameraIconUnfocused = new DimensionSpec("map_camera_icon_unfocused.png", IconLoader.instance);
	/**
	 * The key keeps its capital letters. loadResource passes the string unchanged to the primary
	 * cache and to getResourceData, with no case folding, so the resource must be found under
	 * exactly this spelling.
	 */
	public static DimensionSpec mapGPSIconFocused = new DimensionSpec("map_GPS_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapGPSIconUnfocused = new DimensionSpec("map_GPS_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapTrafficIconFocused = new DimensionSpec("map_traffic_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapTrafficIconUnfocused = new DimensionSpec("map_traffic_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapSmallMapLayerIconFocused = new DimensionSpec("map_small_map_layer_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapSmallMapLayerIconUnfocused = new DimensionSpec("map_small_map_layer_icon_unfocused.png", IconLoader.instance);
	/**
	 * A single state icon. Loading it on a screen size class with no data for it returns null, and
	 * the caller has to handle the null itself.
	 */
	public static DimensionSpec sortTypeArrowUnfocused = new DimensionSpec("sort_type_arrow_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchResultsAdIconUnfocused = new DimensionSpec("search_results_ad_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconPoilistFocused = new DimensionSpec("searchbox_icon_poilist_focused.png", IconLoader.instance);
	/**
	 * Lane assist icons come in regular and small sizes, each in a focused and an unfocused state:
	 * twelve independent keys, none derived from another.
	 */
	public static DimensionSpec laneAssistLeftTurnUnfocused = new DimensionSpec("lane_assist_left_turn_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistRightTurnUnfocused = new DimensionSpec("lane_assist_right_turn_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistAheadUnfocused = new DimensionSpec("lane_assist_ahead_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistLeftTurnFocused = new DimensionSpec("lane_assist_left_turn_focused.png", IconLoader.instance);
	public static DimensionSpec laneAssistRightTurnFocused = new DimensionSpec("lane_assist_right_turn_focused.png", IconLoader.instance);
	public static DimensionSpec laneAssistAheadFocused = new DimensionSpec("lane_assist_ahead_focused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallLeftTurnUnfocused = new DimensionSpec("lane_assist_small_left_turn_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallRightTurnUnfocused = new DimensionSpec("lane_assist_small_right_turn_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallAheadUnfocused = new DimensionSpec("lane_assist_small_ahead_unfocused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallLeftTurnFocused = new DimensionSpec("lane_assist_small_left_turn_focused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallRightTurnFocused = new DimensionSpec("lane_assist_small_right_turn_focused.png", IconLoader.instance);
	public static DimensionSpec laneAssistSmallAheadFocused = new DimensionSpec("lane_assist_small_ahead_focused.png", IconLoader.instance);
	/**
	 * The portrait and landscape traffic bars are separate keys, so a rotation that switches specs
	 * loads the other image the first time.
	 */
	public static DimensionSpec trafficColorBarUnfocused = new DimensionSpec("traffic_color_bar_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficColorBarLandscapeUnfocused = new DimensionSpec("traffic_color_bar_landscape_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficGrayBarUnfocused = new DimensionSpec("traffic_gray_bar_unfocused.png", IconLoader.instance);
	/**
	 * Its key differs by one letter from the key of trafficGrayBarLandscapeUnfocused further down.
	 * The two fields therefore never share a cache entry, and each asks for its own resource.
	 */
	public static DimensionSpec trafficGaryBarLandscapeUnfocused = new DimensionSpec("traffic_gary_bar_landscape_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficSliderUnfocused = new DimensionSpec("traffic_slider_unfocused.png", IconLoader.instance);
	/**
	 * Trend and incident icons are standalone keys. When scaling is enabled they are resized by
	 * the global ratio like the rest, and every result is clamped to at least one pixel per side.
	 */
	public static DimensionSpec trafficTrendUpUnfocused = new DimensionSpec("traffic_trend_up_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficTrendDownUnfocused = new DimensionSpec("traffic_trend_down_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficIncidentUnfocused = new DimensionSpec("traffic_incident_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAccidentUnfocused = new DimensionSpec("traffic_accident_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficConjestionUnfocused = new DimensionSpec("traffic_conjestion_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficConstructionUnfocused = new DimensionSpec("traffic_construction_unfocused.png", IconLoader.instance);
	/**
	 * List icons for contacts, calls and airports follow the usual focused and unfocused pairing
	 * with independent keys.
	 */
	public static DimensionSpec listContactsIconFocused = new DimensionSpec("list_contacts_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listContactsIconUnfocused = new DimensionSpec("list_contacts_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec listCallIconFocused = new DimensionSpec("list_call_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listCallIconUnfocused = new DimensionSpec("list_call_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec listAirportIconFocused = new DimensionSpec("list_airport_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listAirportIconUnfocused = new DimensionSpec("list_airport_icon_unfocused.png", IconLoader.instance);
	/**
	 * Nav zoom buttons have unfocused and disabled keys only. A caller that needs a focused look
	 * must use one of these or the map zoom specs below.
	 */
	public static DimensionSpec navZoomOutIconUnfocused = new DimensionSpec("nav_zoom_out_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec navZoomInIconUnfocused = new DimensionSpec("nav_zoom_in_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec navZoomOutIconDisabled = new DimensionSpec("nav_zoom_out_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec navZoomInIconDisabled = new DimensionSpec("nav_zoom_in_icon_disabled.png", IconLoader.instance);
	/**
	 * Map zoom buttons come in day, night, focused and disabled forms. Each combination is its own
	 * key, and loadResource does not choose between them on its own.
	 */
	public static DimensionSpec mapZoomInIconUnfocused = new DimensionSpec("map_zoom_in_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapZoomInIconNightUnfocused = new DimensionSpec("map_zoom_in_icon_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapZoomInIconFocused = new DimensionSpec("map_zoom_in_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapZoomInIconDisabled = new DimensionSpec("map_zoom_in_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec mapZoomInIconNightDisabled = new DimensionSpec("map_zoom_in_icon_night_disabled.png", IconLoader.instance);
	public static DimensionSpec mapZoomOutIconUnfocused = new DimensionSpec("map_zoom_out_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapZoomOutIconNightUnfocused = new DimensionSpec("map_zoom_out_icon_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapZoomOutIconFocused = new DimensionSpec("map_zoom_out_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapZoomOutIconDisabled = new DimensionSpec("map_zoom_out_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec mapZoomOutIconNightDisabled = new DimensionSpec("map_zoom_out_icon_night_disabled.png", IconLoader.instance);
	/**
	 * Only an unfocused key is declared for this button. Its image is shared by any caller using
	 * this spec once the first load fills the cache.
	 */
	public static DimensionSpec navCenterLocationIconUnfocused = new DimensionSpec("nav_center_location_icon_unfocused.png", IconLoader.instance);
	/**
	 * Previous and next POI buttons each have focused, unfocused and disabled keys, six resources
	 * in all with no fallback between them.
	 */
	public static DimensionSpec previousPoiIconFocused = new DimensionSpec("previous_poi_icon_focused.png", IconLoader.instance);
	public static DimensionSpec previousPoiIconUnfocused = new DimensionSpec("previous_poi_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec previousPoiIconDisabled = new DimensionSpec("previous_poi_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec nextPoiIconFocused = new DimensionSpec("next_poi_icon_focused.png", IconLoader.instance);
	public static DimensionSpec nextPoiIconUnfocused = new DimensionSpec("next_poi_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec nextPoiIconDisabled = new DimensionSpec("next_poi_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconPlacesUnfocused = new DimensionSpec("bottom_bar_icon_places_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconPlacesFocused = new DimensionSpec("bottom_bar_icon_places_focused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconExitUnfocused = new DimensionSpec("bottom_bar_icon_exit_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconExitFocused = new DimensionSpec("bottom_bar_icon_exit_focused.png", IconLoader.instance);
	/**
	 * When scaling is on, this single icon is resized by the ratio like the rest. Its size on
	 * screen follows the resource size times pixelCount divided by bufferSize.
	 */
	public static DimensionSpec summaryItemSoundIconUnfocused = new DimensionSpec("summary_item_sound_icon_unfocused.png", IconLoader.instance);
	/**
	 * Yellow, orange and red alerts, each filled and empty, give six independent keys. The choice
	 * among them is made by whoever picks the spec.
	 */
	public static DimensionSpec trafficAlertSmallYellowIconUnfocused = new DimensionSpec("traffic_alert_small_yellow_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAlertSmallOrangeIconUnfocused = new DimensionSpec("traffic_alert_small_orange_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAlertSmallRedIconUnfocused = new DimensionSpec("traffic_alert_small_red_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAlertSmallYellowEmptyIconUnfocused = new DimensionSpec("traffic_alert_small_yellow_empty_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAlertSmallOrangeEmptyIconUnfocused = new DimensionSpec("traffic_alert_small_orange_empty_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficAlertSmallRedEmptyIconUnfocused = new DimensionSpec("traffic_alert_small_red_empty_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconDirectionsFocused = new DimensionSpec("bottom_bar_icon_directions_focused.png", IconLoader.instance);
	public static DimensionSpec bottomBarIconDirectionsUnfocused = new DimensionSpec("bottom_bar_icon_directions_unfocused.png", IconLoader.instance);
	/**
	 * The fit icon has focused, unfocused and night unfocused keys, with no night focused key
	 * declared here.
	 */
	public static DimensionSpec mapFitIconFocused = new DimensionSpec("map_fit_icon_focused.png", IconLoader.instance);
	public static DimensionSpec mapFitIconUnfocused = new DimensionSpec("map_fit_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec mapFitIconNightUnfocused = new DimensionSpec("map_fit_icon_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconMapFocused = new DimensionSpec("searchbox_icon_map_focused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconMapUnfocused = new DimensionSpec("searchbox_icon_map_unfocused.png", IconLoader.instance);
	public static DimensionSpec listCreateCategoryIconUnfocused = new DimensionSpec("list_create_category_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec listCreateCategoryIconFocused = new DimensionSpec("list_create_category_icon_focused.png", IconLoader.instance);
	public static DimensionSpec directionsIconFocused = new DimensionSpec("directions_icon_focused.png", IconLoader.instance);
	public static DimensionSpec directionsIconUnfocused = new DimensionSpec("directions_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec navigateIconFocused = new DimensionSpec("navigate_icon_focused.png", IconLoader.instance);
	public static DimensionSpec navigateIconUnfocused = new DimensionSpec("navigate_icon_unfocused.png", IconLoader.instance);
	/**
	 * Compass headings are nine separate keys, including the 2d form. Each heading loads on first
	 * display and is then kept in the primary cache.
	 */
	public static DimensionSpec compassE = new DimensionSpec("compass_e.png", IconLoader.instance);
	public static DimensionSpec compassN = new DimensionSpec("compass_n.png", IconLoader.instance);
	public static DimensionSpec compassNe = new DimensionSpec("compass_ne.png", IconLoader.instance);
	public static DimensionSpec compassNw = new DimensionSpec("compass_nw.png", IconLoader.instance);
	public static DimensionSpec compassS = new DimensionSpec("compass_s.png", IconLoader.instance);
	public static DimensionSpec compassSe = new DimensionSpec("compass_se.png", IconLoader.instance);
	public static DimensionSpec compassSw = new DimensionSpec("compass_sw.png", IconLoader.instance);
	public static DimensionSpec compassW = new DimensionSpec("compass_w.png", IconLoader.instance);
	public static DimensionSpec compass2d = new DimensionSpec("compass_2d.png", IconLoader.instance);
	public static DimensionSpec receiveAlarmCircleUnfocused = new DimensionSpec("receive_alarm_circle_unfocused.png", IconLoader.instance);
	public static DimensionSpec receiveAlarmSmallCircleUnfocused = new DimensionSpec("receive_alarm_small_circle_unfocused.png", IconLoader.instance);
	/**
	 * Top and bottom shadows are separate images. A scaled shadow whose side works out to zero is
	 * still drawn one pixel thick because of the clamp in scaleToDensity.
	 */
	public static DimensionSpec shadowTopUnfocused = new DimensionSpec("shadow_top_unfocused.png", IconLoader.instance);
	public static DimensionSpec shadowBottomUnfocused = new DimensionSpec("shadow_bottom_unfocused.png", IconLoader.instance);
	/**
	 * Same key as fenvovelWatermarkLogoUnfocused further down, so both fields resolve to one
	 * cached image.
	 */
	public static DimensionSpec watermarkLogoUnfocused = new DimensionSpec("fenvovel_watermark_logo_unfocused.png", IconLoader.instance);
	/**
	 * Same key as fenvovelWatermarkLogoNightUnfocused further down, and it shares that entry in
	 * the primary cache.
	 */
	public static DimensionSpec watermarkLogoNightUnfocused = new DimensionSpec("fenvovel_watermark_logo_night_unfocused.png", IconLoader.instance);
	public static DimensionSpec routeCurrentIconUnfocused = new DimensionSpec("route_current_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec routeNewIconUnfocused = new DimensionSpec("route_new_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec suggestRouteHeaderBarBlueBgUnfocused = new DimensionSpec("suggest_route_header_bar_blue_bg_unfocused.png", IconLoader.instance);
	public static DimensionSpec listAdSignUnfocused = new DimensionSpec("list_ad_sign_unfocused.png", IconLoader.instance);
	public static DimensionSpec favoritesIconFocused = new DimensionSpec("favorites_icon_focused.png", IconLoader.instance);
	public static DimensionSpec favoritesIconUnfocused = new DimensionSpec("favorites_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec favoritesAddIconFocused = new DimensionSpec("favorites_add_icon_focused.png", IconLoader.instance);
	public static DimensionSpec favoritesAddIconUnfocused = new DimensionSpec("favorites_add_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec arrivalPopTransparentBgUnfocused = new DimensionSpec("arrival_pop_transparent_bg_unfocused.png", IconLoader.instance);
	/**
	 * Eight numbered shadow keys, each loaded and cached on its own. Nothing in the shown code
	 * steps through them by number, so any code using them in sequence must name each spec itself.
	 */
	public static DimensionSpec currentLocationShadowIcon1Unfocused = new DimensionSpec("current_location_shadow_icon_1_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon2Unfocused = new DimensionSpec("current_location_shadow_icon_2_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon3Unfocused = new DimensionSpec("current_location_shadow_icon_3_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon4Unfocused = new DimensionSpec("current_location_shadow_icon_4_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon5Unfocused = new DimensionSpec("current_location_shadow_icon_5_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon6Unfocused = new DimensionSpec("current_location_shadow_icon_6_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon7Unfocused = new DimensionSpec("current_location_shadow_icon_7_unfocused.png", IconLoader.instance);
	public static DimensionSpec currentLocationShadowIcon8Unfocused = new DimensionSpec("current_location_shadow_icon_8_unfocused.png", IconLoader.instance);
	/**
	 * Up and down arrows, each focused and unfocused, are four independent keys.
	 */
	public static DimensionSpec navAdDownArrowFocused = new DimensionSpec("nav_ad_down_arrow_focused.png", IconLoader.instance);
	public static DimensionSpec navAdDownArrowUnfocused = new DimensionSpec("nav_ad_down_arrow_unfocused.png", IconLoader.instance);
	public static DimensionSpec navAdUpArrowFocused = new DimensionSpec("nav_ad_up_arrow_focused.png", IconLoader.instance);
	public static DimensionSpec navAdUpArrowUnfocused = new DimensionSpec("nav_ad_up_arrow_unfocused.png", IconLoader.instance);
	public static DimensionSpec navMyLocationIconWeakgpsUnfocused = new DimensionSpec("nav_my_location_icon_weakgps_unfocused.png", IconLoader.instance);
	public static DimensionSpec navTrafficIconUnfocused = new DimensionSpec("nav_traffic_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchResultsNumberEllipseIconUnfocused = new DimensionSpec("search_results_number_ellipse_icon_unfocused.png", IconLoader.instance);
	/**
	 * Camera and trap icons load like the rest. If the current screen size class has no data for
	 * one of them, the load returns null each time it is asked.
	 */
	public static DimensionSpec speedCameraIconUnfocused = new DimensionSpec("speed_camera_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec speedTrapIconUnfocused = new DimensionSpec("speed_trap_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec acMainCurrentLocationIconFocused = new DimensionSpec("ac_main_current_location_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainCurrentLocationIconUnfocused = new DimensionSpec("ac_main_current_location_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconSelectLocationUnfocused = new DimensionSpec("searchbox_icon_select_location_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxIconSelectLocationFocused = new DimensionSpec("searchbox_icon_select_location_focused.png", IconLoader.instance);
	/**
	 * The drive-to banner icons repeat the focused and unfocused pattern per category. Each state
	 * of each category is a separate fetch on first use.
	 */
	public static DimensionSpec driveToBannerAirportsIconFocused = new DimensionSpec("drive_to_banner_airports_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerAirportsIconUnfocused = new DimensionSpec("drive_to_banner_airports_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerArrowIconFocused = new DimensionSpec("drive_to_banner_arrow_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerArrowIconUnfocused = new DimensionSpec("drive_to_banner_arrow_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerContactsIconFocused = new DimensionSpec("drive_to_banner_contacts_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerContactsIconUnfocused = new DimensionSpec("drive_to_banner_contacts_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerFavoritesIconFocused = new DimensionSpec("drive_to_banner_favorites_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerFavoritesIconUnfocused = new DimensionSpec("drive_to_banner_favorites_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerRecentsIconFocused = new DimensionSpec("drive_to_banner_recents_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerRecentsIconUnfocused = new DimensionSpec("drive_to_banner_recents_icon_unfocused.png", IconLoader.instance);
	/**
	 * A line image is scaled on both axes by the same ratio, so a thin line can round down to zero
	 * and is then kept at one pixel by the clamp.
	 */
	public static DimensionSpec driveToBannerLineUnfocused = new DimensionSpec("drive_to_banner_line_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToReceiveAlarmCircleUnfocused = new DimensionSpec("drive_to_receive_alarm_circle_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToRoutePictureUnfocused = new DimensionSpec("drive_to_route_picture_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerAddressIconUnfocused = new DimensionSpec("drive_to_banner_address_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerAddressIconFocused = new DimensionSpec("drive_to_banner_address_icon_focused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerIntersectionIconUnfocused = new DimensionSpec("drive_to_banner_intersection_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec driveToBannerIntersectionIconFocused = new DimensionSpec("drive_to_banner_intersection_icon_focused.png", IconLoader.instance);
	/**
	 * Intersection icons for the main screen, keyed separately from the drive-to banner
	 * intersection icons above even though the pictures may match.
	 */
	public static DimensionSpec acMainIntersectionIconFocused = new DimensionSpec("ac_main_intersection_icon_focused.png", IconLoader.instance);
	public static DimensionSpec acMainIntersectionIconUnfocused = new DimensionSpec("ac_main_intersection_icon_unfocused.png", IconLoader.instance);
	/**
	 * These keys are handled by the same loader and decoder as every other spec. When scaling is
	 * enabled they are rescaled like the rest, with no special path.
	 */
	public static DimensionSpec accidentOpengl = new DimensionSpec("accident_opengl.png", IconLoader.instance);
	public static DimensionSpec congestionOpengl = new DimensionSpec("congestion_opengl.png", IconLoader.instance);
	public static DimensionSpec constructionOpengl = new DimensionSpec("construction_opengl.png", IconLoader.instance);
	public static DimensionSpec incidentYellowOpengl = new DimensionSpec("incident_yellow_opengl.png", IconLoader.instance);
	public static DimensionSpec trafficCamOpengl = new DimensionSpec("traffic_cam_opengl.png", IconLoader.instance);
	/**
	 * This key has no state suffix, so there is only one image to load regardless of focus.
	 */
	public static DimensionSpec trafficPolice = new DimensionSpec("traffic_police.png", IconLoader.instance);

	// Theme backgrounds, borders and icons of the widgets and screens, loaded the same way.
	public static DimensionSpec leftSoftIcon = new DimensionSpec("left_soft_icon.png", IconLoader.instance);
	/**
	 * The theme specs from here on share instance and the same loading path as the icons above.
	 * Grouping them under a comment changes nothing about how they are cached.
	 */
	public static DimensionSpec rightSoftIcon = new DimensionSpec("right_soft_icon.png", IconLoader.instance);
	public static DimensionSpec normalIcon = new DimensionSpec("normal_icon.png", IconLoader.instance);
	public static DimensionSpec okIcon = new DimensionSpec("ok_icon.png", IconLoader.instance);
	public static DimensionSpec dismissLeftIcon = new DimensionSpec("dismiss_left_icon.png", IconLoader.instance);
	public static DimensionSpec dismissRightIcon = new DimensionSpec("dismiss_right_icon.png", IconLoader.instance);
	public static DimensionSpec closeIcon = new DimensionSpec("close_icon.png", IconLoader.instance);
	public static DimensionSpec clearIcon = new DimensionSpec("clear_icon.png", IconLoader.instance);
	public static DimensionSpec dividerIcon = new DimensionSpec("divider_icon.png", IconLoader.instance);
	public static DimensionSpec timeoutIcon = new DimensionSpec("timeout_icon.png", IconLoader.instance);
	public static DimensionSpec leftBackIcon = new DimensionSpec("left_back_icon.png", IconLoader.instance);
	public static DimensionSpec rightBackIcon = new DimensionSpec("right_back_icon.png", IconLoader.instance);
	public static DimensionSpec checkedIcon = new DimensionSpec("checked_icon.png", IconLoader.instance);
	public static DimensionSpec uncheckedIcon = new DimensionSpec("unchecked_icon.png", IconLoader.instance);
	public static DimensionSpec minusIcon = new DimensionSpec("minus_icon.png", IconLoader.instance);
	public static DimensionSpec plusIcon = new DimensionSpec("plus_icon.png", IconLoader.instance);
	/**
	 * Upper-case and camel-case field names behave the same. The field style plays no part in
	 * loading; only the key string matters.
	 */
	public static DimensionSpec PAGE_CONTAINER = new DimensionSpec("page_container.png", IconLoader.instance);
	public static DimensionSpec FOOTER_SMALL = new DimensionSpec("footer_small.png", IconLoader.instance);
	public static DimensionSpec FOOTER_LARGE = new DimensionSpec("footer_large.png", IconLoader.instance);
	public static DimensionSpec iconFrame = new DimensionSpec("icon_frame.png", IconLoader.instance);
	public static DimensionSpec iconFrameHighlighted = new DimensionSpec("icon_frame_highlighted.png", IconLoader.instance);
	/**
	 * First, middle and last button backgrounds each have a focused partner, six keys in all. A
	 * row of buttons therefore loads up to six images the first time every state is shown.
	 */
	public static DimensionSpec firstButtonBackground = new DimensionSpec("first_button_background.png", IconLoader.instance);
	public static DimensionSpec firstButtonFocusedBackground = new DimensionSpec("first_button_focused_background.png", IconLoader.instance);
	public static DimensionSpec middleButtonBackground = new DimensionSpec("middle_button_background.png", IconLoader.instance);
	public static DimensionSpec middleButtonFocusedBackground = new DimensionSpec("middle_button_focused_background.png", IconLoader.instance);
	public static DimensionSpec lastButtonBackground = new DimensionSpec("last_button_background.png", IconLoader.instance);
	public static DimensionSpec lastButtonFocusedBackground = new DimensionSpec("last_button_focused_background.png", IconLoader.instance);
	public static DimensionSpec adContainerBackground = new DimensionSpec("ad_container_background.png", IconLoader.instance);
	/**
	 * Same key as ITEM_FOCUSED_BACKGROUND further down, so the two fields share a cached image.
	 */
	public static DimensionSpec itemFocusedBackground = new DimensionSpec("item_focused_background.png", IconLoader.instance);
	/**
	 * Same key as ITEM_BACKGROUND further down, so the two fields share a cached image.
	 */
	public static DimensionSpec itemBackground = new DimensionSpec("item_background.png", IconLoader.instance);
	public static DimensionSpec headerBackground = new DimensionSpec("header_background.png", IconLoader.instance);
	public static DimensionSpec slotBackground = new DimensionSpec("slot_background.png", IconLoader.instance);
	/**
	 * Forward and done buttons each have an unfocused and a focused key, loaded independently.
	 */
	public static DimensionSpec forwardUnfocused = new DimensionSpec("forward_unfocused.png", IconLoader.instance);
	public static DimensionSpec forwardFocused = new DimensionSpec("forward_focused.png", IconLoader.instance);
	public static DimensionSpec doneUnfocused = new DimensionSpec("done_unfocused.png", IconLoader.instance);
	public static DimensionSpec doneFocused = new DimensionSpec("done_focused.png", IconLoader.instance);
	/**
	 * Arrow images loaded like any other spec. Left and right variants are separate keys, not one
	 * image flipped in code.
	 */
	public static DimensionSpec blankArrow = new DimensionSpec("blank_arrow.png", IconLoader.instance);
	public static DimensionSpec nextArrowLeft = new DimensionSpec("next_arrow_left.png", IconLoader.instance);
	public static DimensionSpec nextArrowRight = new DimensionSpec("next_arrow_right.png", IconLoader.instance);
	public static DimensionSpec lastArrowLeft = new DimensionSpec("last_arrow_left.png", IconLoader.instance);
	public static DimensionSpec lastArrowRight = new DimensionSpec("last_arrow_right.png", IconLoader.instance);
	/**
	 * Focused and plain list item styles are separate images. Switching focus on an item draws
	 * from a different cache entry.
	 */
	public static DimensionSpec listItemFocusedStyle = new DimensionSpec("list_item_focused_style.png", IconLoader.instance);
	public static DimensionSpec listItemStyle = new DimensionSpec("list_item_style.png", IconLoader.instance);
	public static DimensionSpec navIconMask = new DimensionSpec("nav_icon_mask.png", IconLoader.instance);
	public static DimensionSpec navHeaderBarFg = new DimensionSpec("nav_header_bar_fg.png", IconLoader.instance);
	/**
	 * A style image is scaled like an icon when scaling is enabled. Code that reads fixed pixel
	 * insets from it would need those insets adjusted by the same ratio.
	 */
	public static DimensionSpec POPUP_STYLE = new DimensionSpec("popup_style.png", IconLoader.instance);
	public static DimensionSpec ROW_STYLE = new DimensionSpec("row_style.png", IconLoader.instance);
	public static DimensionSpec ROW_FOCUS_STYLE = new DimensionSpec("row_focus_style.png", IconLoader.instance);
	public static DimensionSpec CONTENT_STYLE = new DimensionSpec("content_style.png", IconLoader.instance);
	public static DimensionSpec ADDRESS_STYLE = new DimensionSpec("address_style.png", IconLoader.instance);
	public static DimensionSpec BUTTON_BAR_STYLE = new DimensionSpec("button_bar_style.png", IconLoader.instance);
	public static DimensionSpec normalStyle = new DimensionSpec("normal_style.png", IconLoader.instance);
	public static DimensionSpec selectedStyle = new DimensionSpec("selected_style.png", IconLoader.instance);
	public static DimensionSpec flatStyle = new DimensionSpec("flat_style.png", IconLoader.instance);
	public static DimensionSpec flatFocusedStyle = new DimensionSpec("flat_focused_style.png", IconLoader.instance);
	/**
	 * Border images in this run are keyed per widget and state. The compact variants further on
	 * are separate keys, not computed from the regular borders.
	 */
	public static DimensionSpec TRAFFIC_DETAIL_BORDER = new DimensionSpec("traffic_detail_border.png", IconLoader.instance);
	public static DimensionSpec TRAFFIC_MESSAGE_BORDER = new DimensionSpec("traffic_message_border.png", IconLoader.instance);
	public static DimensionSpec HINT_BORDER = new DimensionSpec("hint_border.png", IconLoader.instance);
	public static DimensionSpec POPUP_BORDER = new DimensionSpec("popup_border.png", IconLoader.instance);
	public static DimensionSpec LEFT_BUTTON_BORDER = new DimensionSpec("left_button_border.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_BUTTON_BORDER = new DimensionSpec("middle_button_border.png", IconLoader.instance);
	public static DimensionSpec RIGHT_BUTTON_BORDER = new DimensionSpec("right_button_border.png", IconLoader.instance);
	public static DimensionSpec ROUTE_MENU_BAR_BORDER = new DimensionSpec("route_menu_bar_border.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_BORDER = new DimensionSpec("zoom_in_border.png", IconLoader.instance);
	/**
	 * The compact border is a distinct key. loadResource does not swap to it by screen size; the
	 * screen size class is passed only to getResourceData, which may return size-specific data for
	 * the very same key.
	 */
	public static DimensionSpec ZOOM_IN_BORDER_COMPACT = new DimensionSpec("zoom_in_border_compact.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_FOCUSED_BORDER = new DimensionSpec("zoom_in_focused_border.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BORDER = new DimensionSpec("zoom_out_border.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BORDER_COMPACT = new DimensionSpec("zoom_out_border_compact.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_FOCUSED_BORDER = new DimensionSpec("zoom_out_focused_border.png", IconLoader.instance);
	public static DimensionSpec LOCATE_BORDER = new DimensionSpec("locate_border.png", IconLoader.instance);
	public static DimensionSpec LOCATE_BORDER_COMPACT = new DimensionSpec("locate_border_compact.png", IconLoader.instance);
	public static DimensionSpec LOCATE_FOCUSED_BORDER = new DimensionSpec("locate_focused_border.png", IconLoader.instance);
	/**
	 * List panel and item pieces (top, divider, middle, bottom) are four separate images plus
	 * group and footer, each cached under its own key.
	 */
	public static DimensionSpec LIST_PANEL = new DimensionSpec("list_panel.png", IconLoader.instance);
	public static DimensionSpec ITEM_TOP = new DimensionSpec("item_top.png", IconLoader.instance);
	public static DimensionSpec ITEM_DIVIDER = new DimensionSpec("item_divider.png", IconLoader.instance);
	public static DimensionSpec ITEM_BOTTOM = new DimensionSpec("item_bottom.png", IconLoader.instance);
	public static DimensionSpec ITEM_MIDDLE = new DimensionSpec("item_middle.png", IconLoader.instance);
	public static DimensionSpec GROUP = new DimensionSpec("group.png", IconLoader.instance);
	public static DimensionSpec FOOTER = new DimensionSpec("footer.png", IconLoader.instance);
	/**
	 * Trip tab backgrounds in focused and plain forms, loaded separately like other state pairs.
	 */
	public static DimensionSpec tripTabBackground = new DimensionSpec("trip_tab_background.png", IconLoader.instance);
	public static DimensionSpec tripTabFocusedBackground = new DimensionSpec("trip_tab_focused_background.png", IconLoader.instance);
	public static DimensionSpec navigateButtonFocused = new DimensionSpec("navigate_button_focused.png", IconLoader.instance);
	public static DimensionSpec bottomButtonBackground = new DimensionSpec("bottom_button_background.png", IconLoader.instance);
	public static DimensionSpec startButtonFocused = new DimensionSpec("start_button_focused.png", IconLoader.instance);
	public static DimensionSpec titleBackground = new DimensionSpec("title_background.png", IconLoader.instance);
	/**
	 * The single, first, second-of-two, second-of-three and third positions, each for distance and
	 * duration and each selected or unselected, make twenty keys. The caller picks the one
	 * matching the tab position and state.
	 */
	public static DimensionSpec singleDistanceSelected = new DimensionSpec("single_distance_selected.png", IconLoader.instance);
	public static DimensionSpec singleDistanceUnselected = new DimensionSpec("single_distance_unselected.png", IconLoader.instance);
	public static DimensionSpec singleDurationSelected = new DimensionSpec("single_duration_selected.png", IconLoader.instance);
	public static DimensionSpec singleDurationUnselected = new DimensionSpec("single_duration_unselected.png", IconLoader.instance);
	public static DimensionSpec firstDistanceSelected = new DimensionSpec("first_distance_selected.png", IconLoader.instance);
	public static DimensionSpec firstDistanceUnselected = new DimensionSpec("first_distance_unselected.png", IconLoader.instance);
	public static DimensionSpec firstDurationSelected = new DimensionSpec("first_duration_selected.png", IconLoader.instance);
	public static DimensionSpec firstDurationUnselected = new DimensionSpec("first_duration_unselected.png", IconLoader.instance);
	public static DimensionSpec secondOfTwoDistanceUnselected = new DimensionSpec("second_of_two_distance_unselected.png", IconLoader.instance);
	public static DimensionSpec secondOfTwoDistanceSelected = new DimensionSpec("second_of_two_distance_selected.png", IconLoader.instance);
	public static DimensionSpec secondOfTwoDurationSelected = new DimensionSpec("second_of_two_duration_selected.png", IconLoader.instance);
	public static DimensionSpec secondOfTwoDurationUnselected = new DimensionSpec("second_of_two_duration_unselected.png", IconLoader.instance);
	public static DimensionSpec secondOfThreeDistanceUnselected = new DimensionSpec("second_of_three_distance_unselected.png", IconLoader.instance);
	public static DimensionSpec secondOfThreeDistanceSelected = new DimensionSpec("second_of_three_distance_selected.png", IconLoader.instance);
	public static DimensionSpec secondOfThreeDurationSelected = new DimensionSpec("second_of_three_duration_selected.png", IconLoader.instance);
	public static DimensionSpec secondOfThreeDurationUnselected = new DimensionSpec("second_of_three_duration_unselected.png", IconLoader.instance);
	public static DimensionSpec thirdDistanceUnselected = new DimensionSpec("third_distance_unselected.png", IconLoader.instance);
	public static DimensionSpec thirdDistanceSelected = new DimensionSpec("third_distance_selected.png", IconLoader.instance);
	public static DimensionSpec thirdDurationSelected = new DimensionSpec("third_duration_selected.png", IconLoader.instance);
	public static DimensionSpec thirdDurationUnselected = new DimensionSpec("third_duration_unselected.png", IconLoader.instance);
	/**
	 * Item style images for popup panels. First, middle and last positions are separate keys with
	 * no shared base image.
	 */
	public static DimensionSpec POPUP_PANEL_STYLE = new DimensionSpec("popup_panel_style.png", IconLoader.instance);
	public static DimensionSpec FIRST_ITEM_STYLE = new DimensionSpec("first_item_style.png", IconLoader.instance);
	public static DimensionSpec ITEM_BORDER_STYLE = new DimensionSpec("item_border_style.png", IconLoader.instance);
	public static DimensionSpec LAST_ITEM_STYLE = new DimensionSpec("last_item_style.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_ITEM_STYLE = new DimensionSpec("middle_item_style.png", IconLoader.instance);
	public static DimensionSpec GROUP_STYLE = new DimensionSpec("group_style.png", IconLoader.instance);
	/**
	 * Icon roles are separate keys. Nothing in the loader maps a role to a fallback key when one
	 * resource is missing.
	 */
	public static DimensionSpec ICON_LEFT = new DimensionSpec("icon_left.png", IconLoader.instance);
	public static DimensionSpec ICON_ALT = new DimensionSpec("icon_alt.png", IconLoader.instance);
	public static DimensionSpec ICON_NORMAL = new DimensionSpec("icon_normal.png", IconLoader.instance);
	public static DimensionSpec ICON_PRIMARY = new DimensionSpec("icon_primary.png", IconLoader.instance);
	public static DimensionSpec ICON_SECONDARY = new DimensionSpec("icon_secondary.png", IconLoader.instance);
	/**
	 * Theme images are loaded and scaled just like icons. The loader attaches no theme meaning to
	 * them beyond the key.
	 */
	public static DimensionSpec TRAFFIC_THEME = new DimensionSpec("traffic_theme.png", IconLoader.instance);
	public static DimensionSpec BILLBOARD_THEME = new DimensionSpec("billboard_theme.png", IconLoader.instance);
	public static DimensionSpec ROUTE_THEME = new DimensionSpec("route_theme.png", IconLoader.instance);
	public static DimensionSpec DRIVE_THEME = new DimensionSpec("drive_theme.png", IconLoader.instance);
	public static DimensionSpec CONFIRM_THEME = new DimensionSpec("confirm_theme.png", IconLoader.instance);
	public static DimensionSpec MENU_BAR_THEME = new DimensionSpec("menu_bar_theme.png", IconLoader.instance);
	public static DimensionSpec BUBBLE_THEME = new DimensionSpec("bubble_theme.png", IconLoader.instance);
	/**
	 * Same key as panelBackground further down, so either field yields the one cached image once
	 * it is loaded.
	 */
	public static DimensionSpec PANEL_BACKGROUND = new DimensionSpec("panel_background.png", IconLoader.instance);
	public static DimensionSpec PANEL_CONTENT_BACKGROUND = new DimensionSpec("panel_content_background.png", IconLoader.instance);
	public static DimensionSpec AD_PANEL_THEME = new DimensionSpec("ad_panel_theme.png", IconLoader.instance);
	public static DimensionSpec AD_TITLE_THEME = new DimensionSpec("ad_title_theme.png", IconLoader.instance);
	public static DimensionSpec ITEM_SEPARATOR = new DimensionSpec("item_separator.png", IconLoader.instance);
	public static DimensionSpec LIST_FRAME = new DimensionSpec("list_frame.png", IconLoader.instance);
	/**
	 * Left, right and middle item images in selected and plain forms, six independent keys.
	 */
	public static DimensionSpec LEFT_ITEM_SELECTED = new DimensionSpec("left_item_selected.png", IconLoader.instance);
	public static DimensionSpec LEFT_ITEM = new DimensionSpec("left_item.png", IconLoader.instance);
	public static DimensionSpec RIGHT_ITEM_SELECTED = new DimensionSpec("right_item_selected.png", IconLoader.instance);
	public static DimensionSpec RIGHT_ITEM = new DimensionSpec("right_item.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_ITEM_SELECTED = new DimensionSpec("middle_item_selected.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_ITEM = new DimensionSpec("middle_item.png", IconLoader.instance);
	public static DimensionSpec PANEL_FRAME = new DimensionSpec("panel_frame.png", IconLoader.instance);
	public static DimensionSpec BUTTON_BAR_FRAME = new DimensionSpec("button_bar_frame.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_ITEM_PRIMARY = new DimensionSpec("middle_item_primary.png", IconLoader.instance);
	public static DimensionSpec MIDDLE_ITEM_SECONDARY = new DimensionSpec("middle_item_secondary.png", IconLoader.instance);
	public static DimensionSpec LAST_ITEM_PRIMARY = new DimensionSpec("last_item_primary.png", IconLoader.instance);
	public static DimensionSpec LAST_ITEM_SECONDARY = new DimensionSpec("last_item_secondary.png", IconLoader.instance);
	/**
	 * Single-button zoom backgrounds are keyed apart from the grouped ZOOM_IN_BG and ZOOM_OUT_BG
	 * images below.
	 */
	public static DimensionSpec ZOOM_IN_BG_FOCUSED_SINGLE = new DimensionSpec("zoom_in_bg_focused_single.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_BG_SINGLE = new DimensionSpec("zoom_in_bg_single.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BG_FOCUSED_SINGLE = new DimensionSpec("zoom_out_bg_focused_single.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BG_SINGLE = new DimensionSpec("zoom_out_bg_single.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_BG_FOCUSED = new DimensionSpec("zoom_in_bg_focused.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_BG = new DimensionSpec("zoom_in_bg.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BG_FOCUSED = new DimensionSpec("zoom_out_bg_focused.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_BG = new DimensionSpec("zoom_out_bg.png", IconLoader.instance);
	/**
	 * Tab backgrounds for left, middle and right positions, each a single state.
	 */
	public static DimensionSpec leftTabBackground = new DimensionSpec("left_tab_background.png", IconLoader.instance);
	public static DimensionSpec middleTabBackground = new DimensionSpec("middle_tab_background.png", IconLoader.instance);
	public static DimensionSpec rightTabBackground = new DimensionSpec("right_tab_background.png", IconLoader.instance);
	public static DimensionSpec toolbarBackground = new DimensionSpec("toolbar_background.png", IconLoader.instance);
	/**
	 * Icons declared in upper case here are loaded the same way as the lower-case icons above.
	 */
	public static DimensionSpec EDIT_BOX_ICON = new DimensionSpec("edit_box_icon.png", IconLoader.instance);
	public static DimensionSpec LOCATE_ICON_FOCUSED = new DimensionSpec("locate_icon_focused.png", IconLoader.instance);
	public static DimensionSpec LOCATE_ICON_UNFOCUSED = new DimensionSpec("locate_icon_unfocused.png", IconLoader.instance);
	public static DimensionSpec SEARCH_ICON_FOCUSED = new DimensionSpec("search_icon_focused.png", IconLoader.instance);
	public static DimensionSpec SEARCH_ICON_UNFOCUSED = new DimensionSpec("search_icon_unfocused.png", IconLoader.instance);
	/**
	 * The pressed and unfocused more-button images are separate keys, and a pressed image is
	 * loaded only when first requested.
	 */
	public static DimensionSpec pageBarBackground = new DimensionSpec("page_bar_background.png", IconLoader.instance);
	public static DimensionSpec moreButtonPressed = new DimensionSpec("more_button_pressed.png", IconLoader.instance);
	public static DimensionSpec moreButtonUnfocused = new DimensionSpec("more_button_unfocused.png", IconLoader.instance);
	/**
	 * The map layer backgrounds include a night unfocused key. As elsewhere, the choice of night
	 * image lies with the caller.
	 */
	public static DimensionSpec MAP_LAYER_BG_FOCUSED = new DimensionSpec("map_layer_bg_focused.png", IconLoader.instance);
	public static DimensionSpec MAP_LAYER_ITEM_BG_FOCUSED = new DimensionSpec("map_layer_item_bg_focused.png", IconLoader.instance);
	public static DimensionSpec MAP_LAYER_ITEM_BG_UNFOCUSED = new DimensionSpec("map_layer_item_bg_unfocused.png", IconLoader.instance);
	public static DimensionSpec MAP_LAYER_ARROW_BG = new DimensionSpec("map_layer_arrow_bg.png", IconLoader.instance);
	public static DimensionSpec MAP_LAYER_BG_UNFOCUSED = new DimensionSpec("map_layer_bg_unfocused.png", IconLoader.instance);
	public static DimensionSpec MAP_LAYER_BG_NIGHT_UNFOCUSED = new DimensionSpec("map_layer_bg_night_unfocused.png", IconLoader.instance);
	/**
	 * Same key as itemBackground above, so both fields look up one primary-cache entry and one
	 * resource.
	 */
	public static DimensionSpec ITEM_BACKGROUND = new DimensionSpec("item_background.png", IconLoader.instance);
	/**
	 * Same key as itemFocusedBackground above, sharing its cached image.
	 */
	public static DimensionSpec ITEM_FOCUSED_BACKGROUND = new DimensionSpec("item_focused_background.png", IconLoader.instance);
	public static DimensionSpec FIELD_BACKGROUND = new DimensionSpec("field_background.png", IconLoader.instance);
	public static DimensionSpec ADDRESS_ICON = new DimensionSpec("address_icon.png", IconLoader.instance);
	public static DimensionSpec ADD_TAG_ARROW = new DimensionSpec("add_tag_arrow.png", IconLoader.instance);
	public static DimensionSpec ADD_TAG_ARROW_FOCUSED = new DimensionSpec("add_tag_arrow_focused.png", IconLoader.instance);
	public static DimensionSpec ADD_TAG_ICON = new DimensionSpec("add_tag_icon.png", IconLoader.instance);
	public static DimensionSpec ADD_TAG_ICON_FOCUSED = new DimensionSpec("add_tag_icon_focused.png", IconLoader.instance);
	/**
	 * Focused icon variants from here on use a plain focused suffix in the key. The loader sees
	 * them as independent strings like every other key.
	 */
	public static DimensionSpec BACK_ICON = new DimensionSpec("back_icon.png", IconLoader.instance);
	public static DimensionSpec BACK_ICON_FOCUSED = new DimensionSpec("back_icon_focused.png", IconLoader.instance);
	public static DimensionSpec BADGE_ICON = new DimensionSpec("badge_icon.png", IconLoader.instance);
	public static DimensionSpec DESTINATION_ICON = new DimensionSpec("destination_icon.png", IconLoader.instance);
	public static DimensionSpec DESTINATION_ICON_FOCUSED = new DimensionSpec("destination_icon_focused.png", IconLoader.instance);
	public static DimensionSpec DRIVE_ICON = new DimensionSpec("drive_icon.png", IconLoader.instance);
	public static DimensionSpec DRIVE_ICON_FOCUSED = new DimensionSpec("drive_icon_focused.png", IconLoader.instance);
	public static DimensionSpec END_FLAG_ICON = new DimensionSpec("end_flag_icon.png", IconLoader.instance);
	public static DimensionSpec ENTRY_ICON = new DimensionSpec("entry_icon.png", IconLoader.instance);
	public static DimensionSpec ENTRY_ICON_FOCUSED = new DimensionSpec("entry_icon_focused.png", IconLoader.instance);
	public static DimensionSpec ERRAND_ICON = new DimensionSpec("errand_icon.png", IconLoader.instance);
	public static DimensionSpec ERRAND_ICON_FOCUSED = new DimensionSpec("errand_icon_focused.png", IconLoader.instance);
	public static DimensionSpec LOCATE_ICON = new DimensionSpec("locate_icon.png", IconLoader.instance);
	public static DimensionSpec LOCATE_ICON_FOCUSED_COMPACT = new DimensionSpec("locate_icon_focused_compact.png", IconLoader.instance);
	public static DimensionSpec MORE_ICON = new DimensionSpec("more_icon.png", IconLoader.instance);
	public static DimensionSpec MORE_ICON_FOCUSED = new DimensionSpec("more_icon_focused.png", IconLoader.instance);
	public static DimensionSpec NAME_FIELD_ICON = new DimensionSpec("name_field_icon.png", IconLoader.instance);
	/**
	 * Same key as searchIcon further down, so both fields share one cached image.
	 */
	public static DimensionSpec SEARCH_ICON = new DimensionSpec("search_icon.png", IconLoader.instance);
	public static DimensionSpec SEARCH_MENU_ICON = new DimensionSpec("search_menu_icon.png", IconLoader.instance);
	public static DimensionSpec SECTION_TITLE_ICON = new DimensionSpec("section_title_icon.png", IconLoader.instance);
	public static DimensionSpec START_FLAG_ICON = new DimensionSpec("start_flag_icon.png", IconLoader.instance);
	public static DimensionSpec TAG_ICON = new DimensionSpec("tag_icon.png", IconLoader.instance);
	public static DimensionSpec TAG_ICON_FOCUSED = new DimensionSpec("tag_icon_focused.png", IconLoader.instance);
	public static DimensionSpec TITLE_ICON = new DimensionSpec("title_icon.png", IconLoader.instance);
	public static DimensionSpec TRAFFIC_INFO_ICON = new DimensionSpec("traffic_info_icon.png", IconLoader.instance);
	/**
	 * The numbered turn icons come in off and on pairs. The number is just part of the key string,
	 * and nothing in the shown code maps a number to a spec, so callers reach each one by its
	 * field.
	 */
	public static DimensionSpec TURN_ICON_0_OFF = new DimensionSpec("turn_icon_0_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_0_ON = new DimensionSpec("turn_icon_0_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_10_OFF = new DimensionSpec("turn_icon_10_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_10_ON = new DimensionSpec("turn_icon_10_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_11_OFF = new DimensionSpec("turn_icon_11_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_11_ON = new DimensionSpec("turn_icon_11_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_121_OFF = new DimensionSpec("turn_icon_121_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_121_ON = new DimensionSpec("turn_icon_121_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_12_OFF = new DimensionSpec("turn_icon_12_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_12_ON = new DimensionSpec("turn_icon_12_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_13_OFF = new DimensionSpec("turn_icon_13_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_13_ON = new DimensionSpec("turn_icon_13_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_17_OFF = new DimensionSpec("turn_icon_17_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_17_ON = new DimensionSpec("turn_icon_17_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_18_OFF = new DimensionSpec("turn_icon_18_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_18_ON = new DimensionSpec("turn_icon_18_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_19_OFF = new DimensionSpec("turn_icon_19_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_19_ON = new DimensionSpec("turn_icon_19_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_1_OFF = new DimensionSpec("turn_icon_1_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_1_ON = new DimensionSpec("turn_icon_1_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_20_OFF = new DimensionSpec("turn_icon_20_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_20_ON = new DimensionSpec("turn_icon_20_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_21_OFF = new DimensionSpec("turn_icon_21_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_21_ON = new DimensionSpec("turn_icon_21_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_26_OFF = new DimensionSpec("turn_icon_26_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_26_ON = new DimensionSpec("turn_icon_26_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_27_OFF = new DimensionSpec("turn_icon_27_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_27_ON = new DimensionSpec("turn_icon_27_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_28_OFF = new DimensionSpec("turn_icon_28_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_28_ON = new DimensionSpec("turn_icon_28_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_2_OFF = new DimensionSpec("turn_icon_2_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_2_ON = new DimensionSpec("turn_icon_2_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_3_OFF = new DimensionSpec("turn_icon_3_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_3_ON = new DimensionSpec("turn_icon_3_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_4_OFF = new DimensionSpec("turn_icon_4_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_4_ON = new DimensionSpec("turn_icon_4_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_51_OFF = new DimensionSpec("turn_icon_51_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_51_ON = new DimensionSpec("turn_icon_51_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_52_OFF = new DimensionSpec("turn_icon_52_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_52_ON = new DimensionSpec("turn_icon_52_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_5_OFF = new DimensionSpec("turn_icon_5_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_5_ON = new DimensionSpec("turn_icon_5_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_60_OFF = new DimensionSpec("turn_icon_60_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_60_ON = new DimensionSpec("turn_icon_60_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_6_OFF = new DimensionSpec("turn_icon_6_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_6_ON = new DimensionSpec("turn_icon_6_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_7_OFF = new DimensionSpec("turn_icon_7_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_7_ON = new DimensionSpec("turn_icon_7_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_97_OFF = new DimensionSpec("turn_icon_97_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_97_ON = new DimensionSpec("turn_icon_97_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_98_OFF = new DimensionSpec("turn_icon_98_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_98_ON = new DimensionSpec("turn_icon_98_on.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_99_OFF = new DimensionSpec("turn_icon_99_off.png", IconLoader.instance);
	public static DimensionSpec TURN_ICON_99_ON = new DimensionSpec("turn_icon_99_on.png", IconLoader.instance);
	/**
	 * Zoom icons with disabled, regular, focused and compact focused forms, each its own key and
	 * cache entry.
	 */
	public static DimensionSpec ZOOM_IN_DISABLED_ICON = new DimensionSpec("zoom_in_disabled_icon.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_ICON = new DimensionSpec("zoom_in_icon.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_ICON_FOCUSED = new DimensionSpec("zoom_in_icon_focused.png", IconLoader.instance);
	public static DimensionSpec ZOOM_IN_ICON_FOCUSED_COMPACT = new DimensionSpec("zoom_in_icon_focused_compact.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_DISABLED_ICON = new DimensionSpec("zoom_out_disabled_icon.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_ICON = new DimensionSpec("zoom_out_icon.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_ICON_FOCUSED = new DimensionSpec("zoom_out_icon_focused.png", IconLoader.instance);
	public static DimensionSpec ZOOM_OUT_ICON_FOCUSED_COMPACT = new DimensionSpec("zoom_out_icon_focused_compact.png", IconLoader.instance);
	/**
	 * The icons in this stretch follow the plain and focused pattern, loaded on demand through the
	 * same path.
	 */
	public static DimensionSpec amberModeIcon = new DimensionSpec("amber_mode_icon.png", IconLoader.instance);
	public static DimensionSpec amberModeIconFocused = new DimensionSpec("amber_mode_icon_focused.png", IconLoader.instance);
	public static DimensionSpec bannerIcon = new DimensionSpec("banner_icon.png", IconLoader.instance);
	public static DimensionSpec bottomBarIcon = new DimensionSpec("bottom_bar_icon.png", IconLoader.instance);
	public static DimensionSpec callButtonFocusedIcon = new DimensionSpec("call_button_focused_icon.png", IconLoader.instance);
	public static DimensionSpec callButtonIcon = new DimensionSpec("call_button_icon.png", IconLoader.instance);
	public static DimensionSpec cancelIcon = new DimensionSpec("cancel_icon.png", IconLoader.instance);
	public static DimensionSpec cancelIconFocused = new DimensionSpec("cancel_icon_focused.png", IconLoader.instance);
	public static DimensionSpec categoryIcon = new DimensionSpec("category_icon.png", IconLoader.instance);
	public static DimensionSpec categoryIconFocused = new DimensionSpec("category_icon_focused.png", IconLoader.instance);
	public static DimensionSpec checkBoxCheckedIcon = new DimensionSpec("check_box_checked_icon.png", IconLoader.instance);
	public static DimensionSpec checkBoxUncheckedIcon = new DimensionSpec("check_box_unchecked_icon.png", IconLoader.instance);
	public static DimensionSpec dashboardIcon = new DimensionSpec("dashboard_icon.png", IconLoader.instance);
	public static DimensionSpec endButtonIcon = new DimensionSpec("end_button_icon.png", IconLoader.instance);
	public static DimensionSpec endIcon = new DimensionSpec("end_icon.png", IconLoader.instance);
	public static DimensionSpec endIconFocused = new DimensionSpec("end_icon_focused.png", IconLoader.instance);
	/**
	 * Numbered event icons plus a default. The loader offers no fallback to the default when a
	 * numbered key has no data; a missing one simply returns null.
	 */
	public static DimensionSpec eventIcon1 = new DimensionSpec("event_icon_1.png", IconLoader.instance);
	public static DimensionSpec eventIcon2 = new DimensionSpec("event_icon_2.png", IconLoader.instance);
	public static DimensionSpec eventIcon3 = new DimensionSpec("event_icon_3.png", IconLoader.instance);
	public static DimensionSpec eventIcon7 = new DimensionSpec("event_icon_7.png", IconLoader.instance);
	public static DimensionSpec eventIcon8 = new DimensionSpec("event_icon_8.png", IconLoader.instance);
	public static DimensionSpec eventIconDefault = new DimensionSpec("event_icon_default.png", IconLoader.instance);
	/**
	 * Same key as FAVORITE_ICON further down, sharing one cache entry.
	 */
	public static DimensionSpec favoriteIcon = new DimensionSpec("favorite_icon.png", IconLoader.instance);
	/**
	 * Same key as FAVORITE_ICON_FOCUSED further down, sharing one cache entry.
	 */
	public static DimensionSpec favoriteIconFocused = new DimensionSpec("favorite_icon_focused.png", IconLoader.instance);
	/**
	 * The off and on favorite icons and their focused forms are four further separate keys
	 * alongside favoriteIcon.
	 */
	public static DimensionSpec favoriteIconOff = new DimensionSpec("favorite_icon_off.png", IconLoader.instance);
	public static DimensionSpec favoriteIconOffFocused = new DimensionSpec("favorite_icon_off_focused.png", IconLoader.instance);
	public static DimensionSpec favoriteIconOn = new DimensionSpec("favorite_icon_on.png", IconLoader.instance);
	public static DimensionSpec favoriteIconOnFocused = new DimensionSpec("favorite_icon_on_focused.png", IconLoader.instance);
	public static DimensionSpec favoritesIcon = new DimensionSpec("favorites_icon.png", IconLoader.instance);
	/**
	 * Same key as watermarkLogoNightUnfocused above, so both resolve to one cached image.
	 */
	public static DimensionSpec fenvovelWatermarkLogoNightUnfocused = new DimensionSpec("fenvovel_watermark_logo_night_unfocused.png", IconLoader.instance);
	/**
	 * Same key as watermarkLogoUnfocused above, so both resolve to one cached image.
	 */
	public static DimensionSpec fenvovelWatermarkLogoUnfocused = new DimensionSpec("fenvovel_watermark_logo_unfocused.png", IconLoader.instance);
	public static DimensionSpec goIcon = new DimensionSpec("go_icon.png", IconLoader.instance);
	public static DimensionSpec goIconFocused = new DimensionSpec("go_icon_focused.png", IconLoader.instance);
	/**
	 * Grid icons come in pairs of plain and focused keys for each grid entry, loaded
	 * independently.
	 */
	public static DimensionSpec gridActionIcon = new DimensionSpec("grid_action_icon.png", IconLoader.instance);
	public static DimensionSpec gridActionIconFocused = new DimensionSpec("grid_action_icon_focused.png", IconLoader.instance);
	public static DimensionSpec gridExtraIcon = new DimensionSpec("grid_extra_icon.png", IconLoader.instance);
	public static DimensionSpec gridExtraIconFocused = new DimensionSpec("grid_extra_icon_focused.png", IconLoader.instance);
	public static DimensionSpec gridFavoritesIcon = new DimensionSpec("grid_favorites_icon.png", IconLoader.instance);
	public static DimensionSpec gridFavoritesIconFocused = new DimensionSpec("grid_favorites_icon_focused.png", IconLoader.instance);
	public static DimensionSpec gridMapIcon = new DimensionSpec("grid_map_icon.png", IconLoader.instance);
	public static DimensionSpec gridMapIconFocused = new DimensionSpec("grid_map_icon_focused.png", IconLoader.instance);
	public static DimensionSpec gridResultsIcon = new DimensionSpec("grid_results_icon.png", IconLoader.instance);
	public static DimensionSpec gridResultsIconFocused = new DimensionSpec("grid_results_icon_focused.png", IconLoader.instance);
	public static DimensionSpec gridTripIcon = new DimensionSpec("grid_trip_icon.png", IconLoader.instance);
	public static DimensionSpec gridTripIconFocused = new DimensionSpec("grid_trip_icon_focused.png", IconLoader.instance);
	public static DimensionSpec homeIcon = new DimensionSpec("home_icon.png", IconLoader.instance);
	public static DimensionSpec itemArrowIcon = new DimensionSpec("item_arrow_icon.png", IconLoader.instance);
	public static DimensionSpec itemArrowIconFocused = new DimensionSpec("item_arrow_icon_focused.png", IconLoader.instance);
	/**
	 * The legend icon and its alternate form are two keys. Which one appears is decided by the
	 * spec the caller passes.
	 */
	public static DimensionSpec legendIcon = new DimensionSpec("legend_icon.png", IconLoader.instance);
	public static DimensionSpec legendIconAlternate = new DimensionSpec("legend_icon_alternate.png", IconLoader.instance);
	public static DimensionSpec listIcon = new DimensionSpec("list_icon.png", IconLoader.instance);
	public static DimensionSpec listIconFocused = new DimensionSpec("list_icon_focused.png", IconLoader.instance);
	public static DimensionSpec listItemBackgroundImage = new DimensionSpec("list_item_background_image.png", IconLoader.instance);
	public static DimensionSpec mapIcon = new DimensionSpec("map_icon.png", IconLoader.instance);
	public static DimensionSpec mapIconFocused = new DimensionSpec("map_icon_focused.png", IconLoader.instance);
	public static DimensionSpec messageButtonFocusedIcon = new DimensionSpec("message_button_focused_icon.png", IconLoader.instance);
	public static DimensionSpec messageButtonIcon = new DimensionSpec("message_button_icon.png", IconLoader.instance);
	public static DimensionSpec minimizeIcon = new DimensionSpec("minimize_icon.png", IconLoader.instance);
	public static DimensionSpec minimizeIconFocused = new DimensionSpec("minimize_icon_focused.png", IconLoader.instance);
	public static DimensionSpec modeIcon = new DimensionSpec("mode_icon.png", IconLoader.instance);
	public static DimensionSpec modeIconFocused = new DimensionSpec("mode_icon_focused.png", IconLoader.instance);
	public static DimensionSpec myLocationIcon = new DimensionSpec("my_location_icon.png", IconLoader.instance);
	public static DimensionSpec navigateIcon = new DimensionSpec("navigate_icon.png", IconLoader.instance);
	public static DimensionSpec nextButtonIcon = new DimensionSpec("next_button_icon.png", IconLoader.instance);
	public static DimensionSpec overviewIcon = new DimensionSpec("overview_icon.png", IconLoader.instance);
	public static DimensionSpec overviewIconFocused = new DimensionSpec("overview_icon_focused.png", IconLoader.instance);
	/**
	 * A divider and a badge image, each a single state and scaled by the global ratio when scaling
	 * is enabled.
	 */
	public static DimensionSpec panelDivider = new DimensionSpec("panel_divider.png", IconLoader.instance);
	public static DimensionSpec pendingBadge = new DimensionSpec("pending_badge.png", IconLoader.instance);
	public static DimensionSpec receivedAddressIcon = new DimensionSpec("received_address_icon.png", IconLoader.instance);
	public static DimensionSpec receivedAddressIconFocused = new DimensionSpec("received_address_icon_focused.png", IconLoader.instance);
	public static DimensionSpec recentAddressIcon = new DimensionSpec("recent_address_icon.png", IconLoader.instance);
	public static DimensionSpec recentAddressIconFocused = new DimensionSpec("recent_address_icon_focused.png", IconLoader.instance);
	public static DimensionSpec recentItemIcon = new DimensionSpec("recent_item_icon.png", IconLoader.instance);
	public static DimensionSpec recentRouteImage = new DimensionSpec("recent_route_image.png", IconLoader.instance);
	public static DimensionSpec resultsIcon = new DimensionSpec("results_icon.png", IconLoader.instance);
	public static DimensionSpec resultsIconFocused = new DimensionSpec("results_icon_focused.png", IconLoader.instance);
	public static DimensionSpec routeCardIcon = new DimensionSpec("route_card_icon.png", IconLoader.instance);
	public static DimensionSpec routeCardIconFocused = new DimensionSpec("route_card_icon_focused.png", IconLoader.instance);
	public static DimensionSpec routeEndIcon = new DimensionSpec("route_end_icon.png", IconLoader.instance);
	public static DimensionSpec routeIcon = new DimensionSpec("route_icon.png", IconLoader.instance);
	public static DimensionSpec routeStartIcon = new DimensionSpec("route_start_icon.png", IconLoader.instance);
	public static DimensionSpec savedAddressIcon = new DimensionSpec("saved_address_icon.png", IconLoader.instance);
	public static DimensionSpec savedAddressIconFocused = new DimensionSpec("saved_address_icon_focused.png", IconLoader.instance);
	public static DimensionSpec searchAppIcon = new DimensionSpec("search_app_icon.png", IconLoader.instance);
	public static DimensionSpec searchAppIconFocused = new DimensionSpec("search_app_icon_focused.png", IconLoader.instance);
	public static DimensionSpec searchBarBackground = new DimensionSpec("search_bar_background.png", IconLoader.instance);
	/**
	 * Same key as SEARCH_ICON above, so both fields read the same cache entry.
	 */
	public static DimensionSpec searchIcon = new DimensionSpec("search_icon.png", IconLoader.instance);
	/**
	 * Severity levels are three separate keys. The loader does not rank them or pick one from a
	 * value.
	 */
	public static DimensionSpec severityHighIcon = new DimensionSpec("severity_high_icon.png", IconLoader.instance);
	public static DimensionSpec severityLowIcon = new DimensionSpec("severity_low_icon.png", IconLoader.instance);
	public static DimensionSpec severityMediumIcon = new DimensionSpec("severity_medium_icon.png", IconLoader.instance);
	public static DimensionSpec titleBarArrow = new DimensionSpec("title_bar_arrow.png", IconLoader.instance);
	public static DimensionSpec topItemBaseIcon = new DimensionSpec("top_item_base_icon.png", IconLoader.instance);
	public static DimensionSpec topItemIcon = new DimensionSpec("top_item_icon.png", IconLoader.instance);
	public static DimensionSpec trafficDetailIcon = new DimensionSpec("traffic_detail_icon.png", IconLoader.instance);
	public static DimensionSpec trafficDetailIconFocused = new DimensionSpec("traffic_detail_icon_focused.png", IconLoader.instance);
	/**
	 * Its key differs by one letter from the key of trafficGaryBarLandscapeUnfocused above. The
	 * two never share a cache entry and each requests its own resource data.
	 */
	public static DimensionSpec trafficGrayBarLandscapeUnfocused = new DimensionSpec("traffic_gray_bar_landscape_unfocused.png", IconLoader.instance);
	public static DimensionSpec trafficIcon = new DimensionSpec("traffic_icon.png", IconLoader.instance);
	public static DimensionSpec trafficIconFocused = new DimensionSpec("traffic_icon_focused.png", IconLoader.instance);
	/**
	 * Traffic levels 1 to 3 are three independent keys with no numeric lookup in the shown code.
	 */
	public static DimensionSpec trafficLevel1Icon = new DimensionSpec("traffic_level_1_icon.png", IconLoader.instance);
	public static DimensionSpec trafficLevel2Icon = new DimensionSpec("traffic_level_2_icon.png", IconLoader.instance);
	public static DimensionSpec trafficLevel3Icon = new DimensionSpec("traffic_level_3_icon.png", IconLoader.instance);
	public static DimensionSpec tripIcon = new DimensionSpec("trip_icon.png", IconLoader.instance);
	public static DimensionSpec tripIconFocused = new DimensionSpec("trip_icon_focused.png", IconLoader.instance);
	public static DimensionSpec tripInfoIcon = new DimensionSpec("trip_info_icon.png", IconLoader.instance);
	public static DimensionSpec tripInfoIconFocused = new DimensionSpec("trip_info_icon_focused.png", IconLoader.instance);
	public static DimensionSpec tripSummaryBackground = new DimensionSpec("trip_summary_background.png", IconLoader.instance);
	public static DimensionSpec workIcon = new DimensionSpec("work_icon.png", IconLoader.instance);
	public static DimensionSpec workIconFocused = new DimensionSpec("work_icon_focused.png", IconLoader.instance);
	/**
	 * Names that suggest colors, paddings, sizes or listeners still resolve here as image
	 * resources. loadResource treats the key only as a file name and decodes whatever bytes it
	 * gets as an image.
	 */
	public static DimensionSpec AD_COLOR = new DimensionSpec("ad_color.png", IconLoader.instance);
	public static DimensionSpec BUTTON_FOCUSED_BG = new DimensionSpec("button_focused_bg.png", IconLoader.instance);
	public static DimensionSpec BUTTON_UNFOCUSED_BG = new DimensionSpec("button_unfocused_bg.png", IconLoader.instance);
	/**
	 * Same key as highlightColor further down, so both fields share a cached image.
	 */
	public static DimensionSpec HIGHLIGHT_COLOR = new DimensionSpec("highlight_color.png", IconLoader.instance);
	public static DimensionSpec HINT_PADDING = new DimensionSpec("hint_padding.png", IconLoader.instance);
	public static DimensionSpec NORMAL_COLOR = new DimensionSpec("normal_color.png", IconLoader.instance);
	public static DimensionSpec PANEL_PADDING = new DimensionSpec("panel_padding.png", IconLoader.instance);
	public static DimensionSpec RADIO_LEFT_FOCUSED_BG = new DimensionSpec("radio_left_focused_bg.png", IconLoader.instance);
	public static DimensionSpec RADIO_LEFT_UNFOCUSED_BG = new DimensionSpec("radio_left_unfocused_bg.png", IconLoader.instance);
	public static DimensionSpec RADIO_RIGHT_FOCUSED_BG = new DimensionSpec("radio_right_focused_bg.png", IconLoader.instance);
	public static DimensionSpec RADIO_RIGHT_UNFOCUSED_BG = new DimensionSpec("radio_right_unfocused_bg.png", IconLoader.instance);
	public static DimensionSpec SORT_TITLE_BG = new DimensionSpec("sort_title_bg.png", IconLoader.instance);
	public static DimensionSpec TITLE_COLOR = new DimensionSpec("title_color.png", IconLoader.instance);
	/**
	 * Backgrounds for cards, content, dialogs and button bars, loaded and scaled like every other
	 * spec.
	 */
	public static DimensionSpec alternateBackground = new DimensionSpec("alternate_background.png", IconLoader.instance);
	public static DimensionSpec buttonBarBackground = new DimensionSpec("button_bar_background.png", IconLoader.instance);
	public static DimensionSpec cardBackground = new DimensionSpec("card_background.png", IconLoader.instance);
	public static DimensionSpec cardFooterBackground = new DimensionSpec("card_footer_background.png", IconLoader.instance);
	public static DimensionSpec cardItemBackground = new DimensionSpec("card_item_background.png", IconLoader.instance);
	/**
	 * Compact and default soft key images are separate keys. The loader does not switch between
	 * them by screen size class.
	 */
	public static DimensionSpec compactSoftKey = new DimensionSpec("compact_soft_key.png", IconLoader.instance);
	public static DimensionSpec contentBackground = new DimensionSpec("content_background.png", IconLoader.instance);
	public static DimensionSpec defaultSoftKey = new DimensionSpec("default_soft_key.png", IconLoader.instance);
	/**
	 * Despite the name, this is an image spec like the rest. loadResource fetches and decodes data
	 * for its key, the same as for noopListener and selectListener.
	 */
	public static DimensionSpec deselectListener = new DimensionSpec("deselect_listener.png", IconLoader.instance);
	public static DimensionSpec dialogButtonBarBackground = new DimensionSpec("dialog_button_bar_background.png", IconLoader.instance);
	/**
	 * Plain, day and night fit images are three keys. The loader has no day or night logic, so
	 * selection happens in whatever code picks the spec.
	 */
	public static DimensionSpec fitAction = new DimensionSpec("fit_action.png", IconLoader.instance);
	public static DimensionSpec fitActionDay = new DimensionSpec("fit_action_day.png", IconLoader.instance);
	public static DimensionSpec fitActionNight = new DimensionSpec("fit_action_night.png", IconLoader.instance);
	/**
	 * Same key as HIGHLIGHT_COLOR above, sharing one cached image.
	 */
	public static DimensionSpec highlightColor = new DimensionSpec("highlight_color.png", IconLoader.instance);
	public static DimensionSpec leftStyle = new DimensionSpec("left_style.png", IconLoader.instance);
	public static DimensionSpec listItemBackground = new DimensionSpec("list_item_background.png", IconLoader.instance);
	public static DimensionSpec listItemPrimarySize = new DimensionSpec("list_item_primary_size.png", IconLoader.instance);
	public static DimensionSpec listItemSecondarySize = new DimensionSpec("list_item_secondary_size.png", IconLoader.instance);
	public static DimensionSpec mapButtonColor = new DimensionSpec("map_button_color.png", IconLoader.instance);
	public static DimensionSpec noopListener = new DimensionSpec("noop_listener.png", IconLoader.instance);
	/**
	 * Same key as PANEL_BACKGROUND above, sharing one cached image.
	 */
	public static DimensionSpec panelBackground = new DimensionSpec("panel_background.png", IconLoader.instance);
	public static DimensionSpec placesButtonColor = new DimensionSpec("places_button_color.png", IconLoader.instance);
	public static DimensionSpec popupBackground = new DimensionSpec("popup_background.png", IconLoader.instance);
	public static DimensionSpec primaryColor = new DimensionSpec("primary_color.png", IconLoader.instance);
	public static DimensionSpec rightStyle = new DimensionSpec("right_style.png", IconLoader.instance);
	public static DimensionSpec secondaryColor = new DimensionSpec("secondary_color.png", IconLoader.instance);
	public static DimensionSpec selectListener = new DimensionSpec("select_listener.png", IconLoader.instance);
	public static DimensionSpec subtitleStyle = new DimensionSpec("subtitle_style.png", IconLoader.instance);
	public static DimensionSpec textColor = new DimensionSpec("text_color.png", IconLoader.instance);
	public static DimensionSpec textColor_important = new DimensionSpec("text_color_important.png", IconLoader.instance);
	public static DimensionSpec titleStyle = new DimensionSpec("title_style.png", IconLoader.instance);
	public static DimensionSpec toolbarHighlightColor = new DimensionSpec("toolbar_highlight_color.png", IconLoader.instance);
	public static DimensionSpec trafficButtonColor = new DimensionSpec("traffic_button_color.png", IconLoader.instance);
	/**
	 * Zoom actions come in plain, day and night keys for each direction, six independent
	 * resources.
	 */
	public static DimensionSpec zoomInAction = new DimensionSpec("zoom_in_action.png", IconLoader.instance);
	public static DimensionSpec zoomInActionDay = new DimensionSpec("zoom_in_action_day.png", IconLoader.instance);
	public static DimensionSpec zoomInActionNight = new DimensionSpec("zoom_in_action_night.png", IconLoader.instance);
	public static DimensionSpec zoomOutAction = new DimensionSpec("zoom_out_action.png", IconLoader.instance);
	public static DimensionSpec zoomOutActionDay = new DimensionSpec("zoom_out_action_day.png", IconLoader.instance);
	public static DimensionSpec zoomOutActionNight = new DimensionSpec("zoom_out_action_night.png", IconLoader.instance);
	/**
	 * Same key as favoriteIcon above, so both fields load one shared image.
	 */
	public static DimensionSpec FAVORITE_ICON = new DimensionSpec("favorite_icon.png", IconLoader.instance);
	/**
	 * Same key as favoriteIconFocused above, so both fields load one shared image.
	 */
	public static DimensionSpec FAVORITE_ICON_FOCUSED = new DimensionSpec("favorite_icon_focused.png", IconLoader.instance);
	public static DimensionSpec FILTER_BAR_SHADOW = new DimensionSpec("filter_bar_shadow.png", IconLoader.instance);
	public static DimensionSpec SEARCH_BUTTON_ICON = new DimensionSpec("search_button_icon.png", IconLoader.instance);
	public static DimensionSpec SEARCH_BUTTON_ICON_FOCUSED = new DimensionSpec("search_button_icon_focused.png", IconLoader.instance);
	public static DimensionSpec SEARCH_ICON_DISABLED = new DimensionSpec("search_icon_disabled.png", IconLoader.instance);
	public static DimensionSpec SORT_TAB_BACKGROUND = new DimensionSpec("sort_tab_background.png", IconLoader.instance);
	/**
	 * A key without a state suffix, distinct from navHeaderBarBlueBgUnfocused above, so the two
	 * are separate resources.
	 */
	public static DimensionSpec navHeaderBarBlueBg = new DimensionSpec("nav_header_bar_blue_bg.png", IconLoader.instance);
	public static DimensionSpec titleBarBackground = new DimensionSpec("title_bar_background.png", IconLoader.instance);
	/**
	 * The field is named DEFAULT, but only its key text_style_default.png reaches loadResource.
	 */
	public static DimensionSpec DEFAULT = new DimensionSpec("text_style_default.png", IconLoader.instance);
	/**
	 * Default searchbox buttons in unfocused and focused forms, loaded separately.
	 */
	public static DimensionSpec searchboxButtonDefaultUnfocused = new DimensionSpec("searchbox_button_default_unfocused.png", IconLoader.instance);
	public static DimensionSpec searchboxButtonDefaultFocused = new DimensionSpec("searchbox_button_default_focused.png", IconLoader.instance);
	/**
	 * Like every spec here, these last two are public static and not final, so other code can
	 * reassign them. A reassigned field then points at whatever spec was stored, and loading
	 * follows that spec's key and provider.
	 */
	public static DimensionSpec packageFocusLeft = new DimensionSpec("package_focus_left.png", IconLoader.instance);
	public static DimensionSpec packageButtonDefault = new DimensionSpec("package_button_default.png", IconLoader.instance);

    /**
     * Passes the image through unchanged when it is null or when ScreenSizeHelper.configured is
     * false; otherwise it returns what scaleToDensity produces. Unlike scale, it never calls
     * configure, so it only scales once configuration has already happened elsewhere. loadResource
     * uses it so a decode result can be handed over without a separate null check.
     */
    protected static Image scaleIfEnabled( Image image)
    {
        // The null check keeps scaleToDensity from calling getWidth on null, and the configured
        // check means pixelCount and bufferSize are used only after configuration.
        if( ScreenSizeHelper.configured && image != null)
        {
            return scaleToDensity( image);
        }
        return image;
    }
    /**
     * Forces configuration, then always rescales, whatever configured was before. There is no null
     * check, so a null image throws NullPointerException inside scaleToDensity. Results from this
     * method are not stored in the primary cache.
     */
    public static Image scale( Image image)
    {
        // Has to run before scaleToDensity, which reads pixelCount and bufferSize directly with no
        // check of its own.
        ScreenSizeHelper.configure();
        return scaleToDensity( image);
    }
    // Scales both sides by the configured ratio, never below one pixel.
    private static Image scaleToDensity( Image sourceImage)
    {
        // Multiplying before dividing keeps integer division from losing the fraction. With width
        // 45, pixelCount 2 and bufferSize 3, 45*2/3 gives 30, while dividing 2/3 first would give
        // 0. The division truncates, so width 50 gives 33. A bufferSize of zero throws
        // ArithmeticException. A product past Integer.MAX_VALUE wraps, and any resulting zero or
        // negative width is replaced by the clamp below.
        int scaledW = sourceImage.getWidth() * ScreenSizeHelper.pixelCount / ScreenSizeHelper.bufferSize;
        // Height uses the same ratio, so the aspect ratio holds up to truncation. A 45 by 20 image
        // at 2 over 3 becomes 30 by 13, since 40/3 truncates to 13.
        int scaledH = sourceImage.getHeight() * ScreenSizeHelper.pixelCount / ScreenSizeHelper.bufferSize;
        // Sizes of zero or less become 1. A 1 by 1 image at a ratio of 1 over 2 computes 0 by 0
        // and is scaled to 1 by 1 instead, so this call never passes an empty size to Image.scale.
        return sourceImage.scale( scaledW <= 0 ? 1 : scaledW, scaledH <= 0 ? 1 : scaledH);
    }
    
    /**
     * Loads the image for a spec, looking in the primary cache first. The cache holds the image
     * after scaleIfEnabled, so a hit is returned as it is and never scaled again. An image first
     * loaded while ScreenSizeHelper.configured was false therefore keeps its unscaled size for
     * as long as its entry stays in the cache, even after configuration is turned on. In the same
     * way, an image scaled under one ratio keeps that size if the ratio changes later. Returns
     * null when there is no resource data for the key.
     */
    @Override
    public Object loadResource( DimensionSpec spec) {
        // getKey's result is cast to String, so a spec whose key is not a String throws
        // ClassCastException here. The same string is used for the cache read, the resource
        // request and the cache write, which keeps all three in step.
        String key = (String) spec.getKey();
    	// A hit returns at once with no resource access, decode or scale. The cast assumes that
    	// whatever the primary cache holds under this key is an Image; any other object under the
    	// same key would throw ClassCastException.
    	Image image = (Image)CacheManager.getInstance().getPrimaryCache().get(key);
        // Only a null result counts as a miss. Any non-null cached value is returned as it stands.
        if( image == null) {
            // The request carries the current screen size class, but the cache key is only the
            // file name. So an image loaded under one size class is returned for every later size
            // class for as long as its entry stays in the cache.
            byte[] data = ResourceManager.getInstance().getStrings().getResourceData( key, ScreenSizeHelper.getScreenSizeClass());
            // With no data nothing is stored and null is returned, so every later call for this
            // key asks ResourceManager again.
            if( data != null)
            {
                // Decoding happens only on a cache miss where data exists. Whether the decoded
                // image is scaled depends on ScreenSizeHelper.configured at this moment, and the
                // result, scaled or not, is what the cache keeps.
                image = scaleIfEnabled( GraphicsFactory.getInstance().createImageFromBytes( data));
                // Stored under the same key that was read above, so later calls for any spec
                // sharing this key, including fields declared with the same string, take the hit
                // path.
                CacheManager.getInstance().getPrimaryCache().put(key, image);
            }
        }
        // Typed Object as the overridden method requires. The value is the cached or newly loaded
        // Image, or null when no data was found.
        return image;
    }
}
