/*
 * Builds and runs a point-of-interest search flow across three screen states: 9001 shows category
 * tiles in a grid, while 9003 and 9015 show a filter field over a list backed by a PoiFilterList.
 * createTemplate picks the builder for each state, and createWidget builds popups by id. The main
 * grid has two layouts chosen by Platform.getMaxCount(): primaryList when it reports 1 and
 * secondaryList otherwise. Each is built lazily once and swapped into listContainer2 by onCommand
 * and onBoundsChange, with currentMode recording the count last applied. Clicks store a selected
 * code and search text in the model through isHandledLocally, and createResultDialog and
 * createPoiDetailScreen read those keys back, while handleEvent moves the 9003 list down into a
 * category or up to its parent.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.UiResources;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CitizenIconTextWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.citizen.InfoPanel;
import com.fenvovel.ui.frogui.widget.FrogLabel;
import com.fenvovel.ui.frogui.widget.ItemProvider;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextFilter;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

/**
 * Registers itself as listener on tiles, filter fields and the route card, so their events come
 * back through handleEvent and isHandledLocally. Every layout lookup casts model2 to
 * SearchLayoutBounds, so the screen model must supply that type or the casts throw.
 */
class PoiSearchPanel extends CommandListScreen implements SearchConstants, EventHandler
{
    public PoiSearchPanel(SizedScreen model)
    {
        super(model);
    }

    /**
     * Builds the grid cell for position index: a tile for the search category at that index, or a
     * filler past the end. It returns null only when index is out of range and gridColumns is not
     * 4. createPoiGrid pads the count past the data size only when gridColumns is 4, and that is
     * the case that yields a filler.
     */
    private Component createPoiItem(int index, boolean isLandscape)
    {
        Component item = null;
        // The category tree is fetched again on each call, so every cell reads the store's current
        // search categories, not a snapshot taken by the grid.
        PoiCategory root = ((MiscDao) MiscDao.getInstance()).getCategoryStore().getSearchCategories();
        if (index < root.getChildCount())
        {
            PoiCategory child = root.getChild(index);
            String name = child.getName();
            // The category level becomes the tile id. isHandledLocally later reads that id back
            // and stores it as SELECTED_CODE_KEY, so the level works as the category code.
            int id = child.getLevel();
            String iconCode = child.getCode();
            
            CitizenIconTextWidget titledIcon = WidgetFactory.getInstance().createTitledItem(id,name);
            Theme awc = titledIcon.getLayout();
            // Gives the tile the tile-width spec layoutItem2, the same value createPoiGrid
            // multiplies by the column count to decide whether horizontal spacers are needed.
            awc.set(-10000000, ((SearchLayoutBounds) model2).layoutItem2);
            // Drops layout keys -10000007 and -10000006 from the tile, the same keys
            // createMainScreen fills with INFO_ROW_MARGIN on the info row, so the tile carries no
            // value under them.
            awc.remove(-10000007);
            awc.remove(-10000006);
            titledIcon.setPadding(0, 1, 0, 1);
            titledIcon.setIconGap2(3);

            NinePatch normalBackground = (NinePatch) UiResources.images.get(UiResources.TILE_BACKGROUND);
            NinePatch focusBackground = (NinePatch) UiResources.images.get(UiResources.TILE_BACKGROUND_FOCUSED);
            
            // Both backgrounds are sized to layoutItem13 by layoutItem14. createPoiGrid uses
            // layoutItem14 as the row height when it checks whether all rows fit vertically, so
            // these two must stay consistent.
            normalBackground.setWidth(((SearchLayoutBounds) model2).layoutItem13.intValue());
            normalBackground.setHeight(((SearchLayoutBounds) model2).layoutItem14.intValue());
            focusBackground.setWidth(((SearchLayoutBounds) model2).layoutItem13.intValue());
            focusBackground.setHeight(((SearchLayoutBounds) model2).layoutItem14.intValue());
            // Passes the focused background first and the normal one second, plus 16 as the third
            // argument.
            titledIcon.setIcons(focusBackground, normalBackground, 16);

            // The icon file comes from the category code when it is non-empty, for example code
            // "gas" gives "gas.png". A null or zero-length code falls back to iconFileNames at the
            // same position, so that table is indexed by grid position, not by level.
            titledIcon.setSecondaryIcon(new DimensionSpec((iconCode != null && iconCode.length() != 0 ? iconCode+".png" : iconFileNames[index]), IconLoader.instance).getImage());
            titledIcon.setListener(this);
            Menu2 menu = WidgetFactory.getInstance().createMenu();
            // The tile menu action depends on the category. Level 0 gets 1010004, a category with
            // children gets 1010009, and a leaf gets 1010002.
            if (id == 0)
            {
                menu.addItem("", 1010004);
            }
            else
            {
                if (child.getChildCount() > 0)
                {
                    menu.addItem("", 1010009);
                }
                else
                {
                    menu.addItem("", 1010002);
                }
            }
            titledIcon.setMenu(menu, 1);
            // The same color is passed for both states, so focus changes only the background
            // image, not the text color.
            titledIcon.setColors(BaseStyle.getInstance().getColor(34),BaseStyle.getInstance().getColor(34));
            titledIcon.setFont(BaseStyle.getInstance().getGraphic(2));
            item = titledIcon;
        }
        else
        {
            // The filler takes the tile width, so a short last row keeps the same column alignment
            // as full rows.
            if (gridColumns == 4)
            {
                // padding by partial last line
                MinSizeWidget filler = WidgetFactory.getInstance().createContainer(0);
                item = filler;
                Theme aw = filler.getLayout();
                aw.set(-10000000, ((SearchLayoutBounds) model2).layoutItem2);
            }
        }
        return item;
    }

    /**
     * Fallback icon names used by createPoiItem when a category has no code. There are 16 entries,
     * picked by grid index.
     */
    protected String[] iconFileNames = new String[]
    {
        "search_panel_atm_icon_unfocused.png", "search_panel_car_repair_icon_unfocused.png", "search_panel_car_rental_icon_unfocused.png",
        "search_panel_food_coffee_icon_unfocused.png", "search_panel_gas_icon_unfocused.png", "search_panel_gas_by_price_icon_unfocused.png",
        "search_panel_grocery_icon_unfocused.png", "search_panel_lodging_icon_unfocused.png", "search_panel_medical_icon_unfocused.png",
        "search_panel_movies_icon_unfocused.png", "search_panel_nightlife_icon_unfocused.png", "search_panel_parking_icon_unfocused.png",
        "search_panel_shopping_icon_unfocused.png", "search_panel_taxis_icon_unfocused.png", "search_panel_wifi_icon_unfocused.png",
        "search_panel_more_icon_unfocused.png"
    };

    /**
     * Lays out totalData cells in rows of the given column count inside a vertical scroll
     * container. It adds optional left-side pads before rows and horizontal spacers between tiles,
     * depending on whether the tiles fit the given screen size. Example: 16 categories in 6
     * columns gives 3 rows, and the count is padded to 18 cells.
     */
    private DelayedWidget createPoiGrid(int columns, int totalData, int leftPadding, int screenWidth, int screenHeight)
    {
        DelayedWidget scroll = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        DelayedWidget currentRow;
        // Ceiling division. For 16 items in 4 columns, 16/4 is 4 with no remainder, so 4 rows. For
        // 16 items in 6 columns, 16/6 is 2 with remainder 4, so 3 rows.
        int rowCount = totalData / columns;
        if (totalData % columns != 0)
            rowCount++;
        
        // The gap between rows is the height of graphic 2, the same graphic createPoiItem sets as
        // the tile font.
        int gap = BaseStyle.getInstance().getGraphic(2).getHeight();
        // True when the whole grid is shorter than the available height. For example, with a tile
        // height of 80, a gap of 20, 4 rows and a height of 500: (80+20)*4 = 400 < 500. The
        // leftover height is then shared out by the vertical spacing pads.
        boolean vScroll = ((((SearchLayoutBounds) model2).layoutItem14.intValue() + gap) * rowCount) < screenHeight;
        // True when a row of tiles is narrower than screenWidth, in which case spacers are placed
        // between tiles to spread the row.
        boolean hScroll = (((SearchLayoutBounds) model2).layoutItem2.intValue() * columns) < screenWidth;
        DimensionSpec padSpec = null;
        // padSpec is non-null in exactly the cases where the loop below adds a pad, vScroll or a
        // positive leftPadding, so the pad never receives a null spec.
        if(vScroll)
        {
            padSpec =
                    new DimensionSpec(ValueCache.boxInt(0), new VerticalSpacingProvider(this, screenHeight, gap, rowCount));
        }
        else if(leftPadding > 0)
        {
            padSpec =
                    new DimensionSpec(ValueCache.boxInt(0), new OffsetSpacingProvider(this, screenHeight, gap, leftPadding, rowCount));
        }
        // Rounds the cell count up to whole rows so the last row can be filled with fillers. For
        // example, 15 items in 4 columns becomes (3+1)*4 = 16 cells. This keys on the gridColumns
        // field, not on the columns argument.
        if(gridColumns == 4 &&totalData % columns > 0)
        {
            totalData = (totalData / columns + 1) * columns;
        }
        currentRow = null;
        for (int count = 0; count < totalData; count++)
        {
            // oddBegin marks the first cell of a row and oddEnd marks the last. They are
            // recomputed per cell from the position within the row.
            boolean oddBegin = count % columns == 0;
            boolean oddEnd = count % columns == columns - 1;
            if (oddBegin)
            {
                // Each row is preceded by one pad carrying padSpec, so the pads interleave with
                // rows in the outer container.
                if(vScroll || leftPadding > 0)
                {
                    // left-side padding
                    MinSizeWidget pad = WidgetFactory.getInstance().createContainer(0);
                    pad.getLayout().set(-10000001, padSpec);
                    scroll.add(pad);
                }
                // Each row is its own horizontal container, sized to the full primary width, and
                // is added to the outer container before its cells.
                currentRow = WidgetFactory.getInstance().createScrollWidget(0, false, 1);
                Theme awc_0 = currentRow.getLayout();
                awc_0.set(-10000000, model2.primaryWidth);
                scroll.add(currentRow);
            }
            boolean lineBreak = false;
            // Flags cells whose next position lies inside the row before the last, for example
            // cells 12 to 14 with 16 cells in 4 columns and 4 rows. For those cells, oddEnd is
            // then true only if the cell is the final one overall.
            lineBreak = (count + 1) / columns == rowCount - 1 && (count + 1) % columns > 0;
            if (lineBreak)
            {
                oddEnd = count == totalData - 1;
            }
            if (currentRow != null)
            {
                currentRow.add(createPoiItem(count, false));
                // A spacer follows every tile except the last of its row, so a row of n tiles has
                // n-1 spacers.
                if(hScroll && !oddEnd)
                {
                    // The spacer is told how many tiles share its row. Normally that is the column
                    // count. For flagged cells it is the cells remaining after the full rows: 16 -
                    // 3*4 = 4 with 4 columns.
                    int dx = lineBreak ? totalData - (rowCount -1) * columns : columns;
                    currentRow.add(createPoiClickItem(screenWidth, dx));
                }
            }
        }
        return scroll;
    }

    /**
     * Builds the grid for one of the two layouts. flag true uses SMALL_DIVISOR columns, no left
     * padding, the shorter screen side as width and the longer side as height. flag false uses
     * LARGE_DIVISOR columns, a left padding of 2, and the opposite sides. It returns null when the
     * store has no search categories.
     */
    private DelayedWidget createPoiGridForMode(boolean flag)
    {
        // This writes a static field, so on a large screen every later grid in the process uses 6
        // columns for the non-flag layout.
        if (ScreenInfo.isLargeScreen())
            SearchLayoutBounds.LARGE_DIVISOR = 6;
        PoiCategory poiData = MiscDao.getInstance().getCategoryStore().getSearchCategories();
        DelayedWidget poiGrid = null;
        if (poiData != null)
        {
            int baseColumns = SearchLayoutBounds.LARGE_DIVISOR;
            int columns = baseColumns;
            // A padding of -1 is not positive, so the flag layout adds left pads only when its
            // rows fit vertically.
            int padding = 2;
            if (flag)
            {
                columns = SearchLayoutBounds.SMALL_DIVISOR;
                padding = -1;
            }
            
            poiGrid = createPoiGrid(columns, poiData.getChildCount(), padding, pickScreenDimension(flag), getAvailableHeight(flag));
        }
        return poiGrid;
    }

   /**
    * Drills the filtered list into the child at targetIndex when that child has children of its
    * own. It shows the child's name in bold in label 54 and returns true. It returns false for a
    * negative index, an index past the child count, or a leaf, which lets handleEvent pass the
    * event on to the superclass.
    */
   private boolean applyPoiSelection(int targetIndex, PoiFilterList vlr, PoiCategory child)
   {
       boolean observer = false;
       if(targetIndex < 0 || targetIndex > child.getChildCount())
       {
           observer = false;
       }
       else
       {
           PoiCategory childpoi = child.getChild(targetIndex);
           // popTo with the current state yields the screen whose label 54 is retitled.
           // createNearbyScreen creates that label as the title, so the title tracks the level the
           // list shows.
           if(childpoi.getChildCount() == 0)
           {
               observer = false;
           }
           else
           {
               ((FrogLabel) ((Screen) this.popTo(this.model.getCurrentState())).findComponent(54)).setText2("<bold>"+childpoi.getName()+"</bold>");
               vlr.setFilteredData(childpoi);
               observer = true;
           }
       }
       return observer;
   } 
   
   /**
    * Returns the height left for the grid: the longer screen side when the argument is true and
    * the shorter one when it is false, minus the top bar and four layout values. For example, 480
    * - 40 - 30 - 20 - 10 - 10 = 370.
    */
   int getAvailableHeight(boolean landscape)
    {
        int screenHeight = ScreenInfo.getWidth() > ScreenInfo.getHeight() ?
                           ScreenInfo.getWidth() : ScreenInfo.getHeight();
        if (!landscape)
        {
            screenHeight = ScreenInfo.getWidth() < ScreenInfo.getHeight() ?
                           ScreenInfo.getWidth() : ScreenInfo.getHeight();
        }
        // These subtractions match the rows stacked above the grid in createMainScreen (title
        // height layoutItem6, side padding layoutItem4, padding row and more). Changing those rows
        // without changing this sum would make the fit test in createPoiGrid wrong.
        screenHeight = screenHeight - ScreenInfo.getTopBarHeight()
                        - ((SearchLayoutBounds) model2).layoutItem6.intValue()
                        - ((SearchLayoutBounds) model2).layoutItem11.intValue()
                        - ((SearchLayoutBounds) model2).layoutItem4.intValue()
                        - ((SearchLayoutBounds) model2).sideWidth.intValue();
        return screenHeight;
    }

    /**
     * Builds an empty spacer whose width HorizontalSpacingProvider computes from the tile count of
     * its row and the screen width, so the gaps in a row share the space the tiles leave free.
     */
    private Component createPoiClickItem(int screenWidth, int targetColumns)
    {
        MinSizeWidget emptyItem = WidgetFactory.getInstance().createContainer(0);
        Theme awc = emptyItem.getLayout();
        awc.set(-10000000, new DimensionSpec(ValueCache.boxInt(0), new HorizontalSpacingProvider(this, targetColumns, screenWidth)));
        return emptyItem;
    }

    /**
     * Returns the shorter screen side for flag true and the longer for flag false. For an 800x480
     * screen that gives 480 and 800. This is the grid width paired with getAvailableHeight of the
     * same flag.
     */
    private int pickScreenDimension(boolean flag)
    {
        return flag ? (ScreenInfo.getWidth() < ScreenInfo.getHeight() ? ScreenInfo.getWidth() : ScreenInfo.getHeight()) : (ScreenInfo.getWidth() > ScreenInfo.getHeight() ? ScreenInfo.getWidth() : ScreenInfo.getHeight());
    }
    
    /**
     * Grid padding switch. When it is 4, createPoiGrid rounds the cell count up to full rows and
     * createPoiItem fills the extra cells with fillers, whatever the real column count is.
     */
    protected int gridColumns = 4;

    /**
     * A popup with id -2147474628, the id createWidget dispatches here, showing common string 5021
     * with a single button whose action is 1001002.
     */
    private PopupWidget createConfirmDialog()
    {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        String fault = strings.getString(5021, "common");
        Menu2 okBtnMenu = WidgetFactory.getInstance().createMenu();
        okBtnMenu.addItem(strings.getString(5001, "common"), 1001002);
        return WidgetFactory.getInstance().createPopup(-2147474628, fault, okBtnMenu);
    }

    /**
     * Builds the screen for state 9015. It finds the top-level search category whose level equals
     * SELECTED_CODE_KEY and shows a bold title, a filter field and, when that category has
     * children, a list of them filtered by the field text.
     */
    private Screen createPoiDetailScreen()
    {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createCountdownPanel(9015);
        Container scroll = countdownPanel.getSecondaryWidget();
        // SELECTED_CODE_KEY is written by isHandledLocally when a tile or list item is clicked. A
        // negative value skips the lookup.
        int type = model.getInt(SELECTED_CODE_KEY);
        PoiCategory poi = MiscDao.getInstance().getCategoryStore().getSearchCategories();
        PoiCategory result = null;
        if(type >= 0)
        {
            result = findPoiByCategory(poi, type);
        }
        String category = result != null ? result.getName() : null;
        // Title Panel
        TextWidget titleLine = WidgetFactory.getInstance().createLabel(0, "<bold>" + category + "</bold>");
        titleLine.setFont(BaseStyle.getInstance().getGraphic(53));
        titleLine.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem6);
        titleLine.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        titleLine.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        // The title sits in its own row container so the row's background color spans the full
        // width behind the label.
        Container titleBar = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        scroll.add(titleBar);
        titleBar.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        titleBar.add(titleLine);
        
        // TextField
        scroll.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        DelayedWidget textFilterRow = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        textFilterRow.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        textFilterRow.getLayout().set(-10000000, model2.primaryWidth);
        textFilterRow.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem8);
        String hintText = ResourceManager.getInstance().getStrings().getString(30075, "poi");
        // The filter field gets component id 52 and event id 1010017. handleEvent and
        // isHandledLocally find it by id 52 on the current screen.
        ActionRowWidget textFilterLine = WidgetFactory.getInstance().createLabeledItem("", 100,
                0, hintText, 52, IconLoader.searchboxIconClearUnfocused.getImage());
        textFilterLine.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        textFilterLine.getLayout().set(10000, ((SearchLayoutBounds) model2).layoutItem5);
        textFilterLine.getLayout().set(-10000000, ((SearchLayoutBounds) model2).layoutItem3);
        textFilterLine.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem5);
        textFilterLine.setPadding(5, 5, 5, 5);
        textFilterLine.addListener(this);
        textFilterLine.setEventId(1010017);
        
        textFilterRow.add((Component) textFilterLine);
        scroll.add(textFilterRow);        

        // Without children there is no list, so nothing on this screen has id 53, and
        // isHandledLocally in state 9015 then does nothing.
        if (result != null && result.getChildCount()>0)
        {
            // The list gets id 53, the id isHandledLocally looks up in state 9015 to read the
            // filtered category back.
            ScrollableListWidget listWidget = WidgetFactory.getInstance().createListWidget(53);
            scroll.add(listWidget);
            // One PoiFilterList serves three roles: the text filter of the field, a listener on
            // the field, and the list's item provider. Typing therefore refilters the same data
            // the list draws.
            PoiFilterList categoryRefiner = new PoiFilterList(listWidget, result, poi);
            textFilterLine.setWidgetStyle((TextFilter) categoryRefiner);
            textFilterLine.addListener(categoryRefiner);
            listWidget.setAdapter((ItemProvider) categoryRefiner);
        }
        return countdownPanel;
    }

    /**
     * Builds the screen for state 9001. It stacks a title and search row, a padding row, and a
     * container holding the category grid that matches the current Platform.getMaxCount(), then
     * attaches the toolbar that fits the search type.
     */
    private Screen createMainScreen()
    {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createCountdownPanel(9001);
        countdownPanel.getRootComponent().setBackgroundColor(BaseStyle.getInstance().getColor(33));
        // Bounds changes of the page reach onBoundsChanged, which swaps the grids.
        countdownPanel.getRootComponent().setListener((BoundsListener) this);
        // Title
        countdownPanel.getRoot().getMenu(0).insertItem(ResourceManager.getInstance().getStrings().getString(5125, "common"), 1001027, 0);
        // Search type 7 or panel mode 13 selects poi string 30100 as the title. The same test
        // picks the tab bar below and the margins in buildPanel.
        String searchTitle = model.getInt(SEARCH_TYPE_KEY) == 7 || model.getInt(PANEL_MODE_KEY) == 13?
                ResourceManager.getInstance().getStrings().getString(30100, "poi"):
                    ResourceManager.getInstance().getStrings().getString(5120, "common");
        // Label id 54 is the title that handleEvent and applyPoiSelection retitle when they find
        // it on a screen.
        TextWidget label = WidgetFactory.getInstance().createLabel(54, searchTitle);
        label.setFont(BaseStyle.getInstance().getGraphic(1000));
        label.setAlignment(1);
        label.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem6);
        label.getLayout().set(-10000000, ((SearchLayoutBounds) model2).layoutItem17);
       
        label.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        Container paddingContainer = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        paddingContainer.getLayout().set(-10000000, ((SearchLayoutBounds) model2).primaryWidth);
        countdownPanel.getSecondaryWidget().add(paddingContainer);
        
        Container infoRow = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        paddingContainer.add(infoRow);
        
        // SideWidth
        MinSizeWidget sideBarPadding = WidgetFactory.getInstance().createContainer(0);
        sideBarPadding.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem4);
        
        // InfoPanel
        Container placeholder = WidgetFactory.getInstance().createContainer(0, false);
        placeholder.add(label);

        infoRow.add(placeholder);
        infoRow.setPadding(0, 0, 0, 0);
        infoRow.getLayout().set(-10000006, UiResources.INFO_ROW_MARGIN);
        infoRow.getLayout().set(-10000007, UiResources.INFO_ROW_MARGIN);
        infoRow.getLayout().set(-10000000, ((SearchLayoutBounds) model2).layoutItem15);
        String hint = ResourceManager.getInstance().getStrings().getString(5111, "common");
        // The route card is created with event id 1001014. isHandledLocally compares a key code
        // with that value to capture the typed text from a FrogNumericField.
        InfoPanel infoPanel
            = WidgetFactory.getInstance().createRouteCard(
                      11114,
                      1001014,
                      4,
                      hint,
                      IconLoader.searchboxIconSearchUnfocused.getImage(),
                      IconLoader.searchboxIconClearUnfocused.getImage(), this, false, false);
        infoPanel.addListener(this);
        infoRow.add(infoPanel);
        infoRow.add(sideBarPadding);
        
        MinSizeWidget paddingRow = WidgetFactory.getInstance().createContainer(0);

        paddingRow.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem1);
        countdownPanel.getSecondaryWidget().add(paddingRow);

        // List Main Container
        ContainerWidget listMainContainer = WidgetFactory.getInstance().createContainerWidget(0, true);
        countdownPanel.getSecondaryWidget().add(listMainContainer);
        listMainContainer.getLayout().set(-10000000, model2.primaryWidth);
        // The grid container's height is computed by SearchToggleProvider from this panel instead
        // of being fixed.
        listMainContainer.getLayout().set(-10000001, new DimensionSpec(ValueCache.boxInt(0), new SearchToggleProvider(this)));

        int reportedMaxCount = ((Platform) Platform.getInstance()).getMaxCount();
        // listContainer2 is the single slot holding whichever grid is shown. The grid-swapping
        // code in onCommand and onBoundsChange works only through it.
        listContainer2 = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        listContainer2.getLayout().set(-10000000, ((SearchLayoutBounds) model2).primaryWidth);
        listMainContainer.addChild(listContainer2);
        // With no search categories no grid is added and currentMode stays at its previous value,
        // so the first bounds change with a different count builds one.
        if (MiscDao.getInstance().getCategoryStore().getSearchCategories() != null)
        {
            // A count of 1 selects the flag-true layout, cached as primaryList. Any other count
            // selects secondaryList. The other layout is not built until the count changes.
            if (reportedMaxCount == 1)
            {
                primaryList = createPoiGridForMode(true);
                listContainer2.add(primaryList);
            }
            else
            {
                secondaryList = createPoiGridForMode(false);
                listContainer2.add(secondaryList);
            }
            currentMode = reportedMaxCount;
        }

        // screenPanel is stored so onBoundsChange can tell whether this screen was built before it
        // reattaches the options panel.
        screenPanel = (DelayedWidget)countdownPanel.getSecondaryWidget();
        int searchType = model.getInt(SEARCH_TYPE_KEY);
        int panelMode = model.getInt(PANEL_MODE_KEY);
        if (searchType == 7 || panelMode == 13)
        {
            showPanel(countdownPanel, createTabBarInfo(1010014));
        }
        else
        {
            showPanel(countdownPanel, buildOptionsModel(1001009));
        }
        return countdownPanel;
    }

    /**
     * Maps no action: every id resolves to -1.
     */
    @Override
    protected int resolveAction(int actionId, UiEvent event)
    {
        return -1;
    }

    /**
     * Scans the direct children of category and returns the first whose level equals targetCode. A
     * null category makes total 0 and returns null.
     */
    protected PoiCategory findPoiByCategory(PoiCategory category, int targetCode)
    {
        int total = category != null ? category.getChildCount() : 0;
        PoiCategory poi = null;
        for (int count = 0; count < total; count++)
        {
            poi = category.getChild(count);
            if (poi.getLevel() == targetCode)
                break;
        }
        return poi;
    }

    /**
     * Adds PANEL_MARGIN under keys -10000006 and -10000007 to the built panel in the same
     * search-type-7 or panel-mode-13 case that createMainScreen uses for the tab bar.
     */
    @Override
    public Container buildPanel(Container container, ToolbarConfig info)
    {
        Container panel = super.buildPanel(container, info);
        
        int searchType = model.getInt(SEARCH_TYPE_KEY);
        int panelMode = model.getInt(PANEL_MODE_KEY);
        if (searchType == 7 || panelMode == 13)
        {
           panel.getLayout().set(-10000006, UiResources.PANEL_MARGIN);
           panel.getLayout().set(-10000007, UiResources.PANEL_MARGIN);
        }
        return panel;
    }
    
    /**
     * Builds the popup for id -2147474632. In search-active or panel-mode-13 state it shows nav
     * string 30032. With a destination set and navigation running it returns the three-choice
     * option dialog instead. Otherwise it shows nav string 30025. Both popup forms use the same
     * key, so createWidget needs just one case.
     */
    protected PopupWidget isActive()
    {
        boolean tooltipStep = model.getInt(PANEL_MODE_KEY) == 13;
        String s;
        if ((model.getBoolean(SEARCH_ACTIVE_KEY)) || tooltipStep)
        {
            s = ResourceManager.getInstance().getStrings().getString(30032, "nav");
        }
        else if (MiscDao.getInstance().getDriveTo().getDestination() != null
                && NavigationEngine.getInstance().isRunning())
        {
            // This branch returns early, so the two-button menu below is built only for the other
            // two cases.
            return createOptionDialog(-2147474632);
        }
        else
        {
            s = ResourceManager.getInstance().getStrings().getString(30025, "nav");
        }
        String q = ResourceManager.getInstance().getStrings().getString(30026, "nav");
        String goBack = ResourceManager.getInstance().getStrings().getString(5003, "common");
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        // Null strings become empty, so a missing resource yields a blank title or button instead
        // of passing null to the factory.
        String fb = (s == null) ? "" : s;
        String gb = (goBack == null) ? "" : goBack;
        String qa = (q == null) ? "" : q;
        menu.addItem(qa, 1010011);
        menu.addItem(gb, 1001002);
        return WidgetFactory.getInstance().createPopup(-2147474632, fb, menu);
    }

    /**
     * On command 9001, rebuilds listContainer2 with the grid for the current
     * Platform.getMaxCount(). It does this when the count differs from currentMode, or when the
     * slot's first child is a ScrollableListWidget. It returns true only when it swapped, and
     * false otherwise so other handling continues.
     */
    @Override
    protected boolean onCommand(int command, Screen nextScreen)
    {
        boolean panelHandled = false;
        if(command == 9001 && listContainer2 != null)
        {
            int reportedMaxCount = ((Platform) Platform.getInstance()).getMaxCount();
            Component selected = listContainer2.getChild(0);
            // The instanceof test also forces a rebuild when the slot holds a list instead of a
            // grid, even if the count has not changed.
            if (reportedMaxCount != currentMode || selected instanceof ScrollableListWidget)
            {
                currentMode = reportedMaxCount;
                panelHandled = true;
                if (reportedMaxCount == 1)
                {
                    if(primaryList == null)
                    {
                        primaryList = createPoiGridForMode(true);
                    }
                    // Clearing the slot before adding keeps exactly one child in it. The cached
                    // grid is reused, so returning to a layout costs no rebuild.
                    listContainer2.removeAll();
                    if(primaryList != null)
                        listContainer2.add(primaryList);
                }
                else
                {
                    if(secondaryList == null)
                    {
                        secondaryList = createPoiGridForMode(false);
                    }
                    listContainer2.removeAll();
                    if(secondaryList != null)
                        listContainer2.add(secondaryList);
                }
                return panelHandled;
            }
        }
        return false;
    }

    /**
     * Maps popup ids to builders. Any other id returns null.
     */
    @Override
    protected PopupWidget createWidget(int widgetId)
    {
        PopupWidget tooltip = null;
        switch (widgetId)
        {
            case -2147474643:
                tooltip = createResultDialog();
                break;
            case -2147474632:
                tooltip = isActive();
                break;
            case -2147474628:
                tooltip = createConfirmDialog();
                break;
            default:
                break;
        }
        return tooltip;
    }

    /**
     * In state 9001, reacts to a change in Platform.getMaxCount() by swapping the cached grids in
     * listContainer2 and refreshing the panel before passing to the superclass. When the count is
     * unchanged it returns at once without calling the superclass. Every other state goes straight
     * to the superclass.
     */
    @Override
    public void onBoundsChange(Component component, int x, int y, int width, int height)
    {
        switch (model.getCurrentState())
        {
            case 9001:
            {
                int reportedMaxCount = ((Platform) Platform.getInstance()).getMaxCount();
                // currentMode is updated before the swap, so a repeated bounds call with the same
                // count takes the early return.
                if (reportedMaxCount != currentMode)
                {
                    currentMode = reportedMaxCount;
                    if (listContainer2 != null)
                    {
                        if (reportedMaxCount == 1)
                        {
                            if (primaryList == null)
                            {
                                primaryList = createPoiGridForMode(true);
                            }
                            if (secondaryList != null)
                            {
                                // Only the other layout's grid is removed, unlike onCommand's
                                // removeAll. The slot is assumed to hold nothing else.
                                listContainer2.remove(secondaryList);
                            }
                            if (primaryList != null)
                            {
                                listContainer2.add(primaryList);
                            }
                        }
                        else
                        {
                            if (secondaryList == null)
                            {
                                secondaryList = createPoiGridForMode(false);
                            }
                            if (primaryList != null)
                            {
                                listContainer2.remove(primaryList);
                            }
                            if (secondaryList != null)
                            {
                                listContainer2.add(secondaryList);
                            }
                        }
                        // When no panel is attached yet, the options panel for 1001009 is shown on
                        // the current screen, cast to CountdownPanel. That requires the current
                        // screen to be a CountdownPanel, as createMainScreen builds it. When a
                        // panel is attached, replacePanel is called instead.
                        if (currentPanel == null)
                        {
                            if (screenPanel != null)
                            {
                                showPanel((CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen(), buildOptionsModel(1001009));
                            }
                            break;
                        }
                        replacePanel();
                    }
                    break;
                }
                // Orientation unchanged: nothing to relayout
                return;
            }
            default:
                break;
        }
        // Reached after a count change in state 9001 or from any other state.
        super.onBoundsChange(component, x, y, width, height);
    }

    /**
     * Claims no focus events for any popup.
     */
    @Override
    protected boolean onViewFocused(int widgetId, PopupWidget tooltip)
    {
        return false;
    }
    
    /**
     * In state 9003, while the current screen has filter field 52 and list 51, it steers the
     * PoiFilterList. A selection with key code 1010008 drills into a category with children. Menu
     * action 1 with key code 29 moves up one level and retitles label 54. All other events go to
     * the superclass.
     */
    @Override
    public boolean handleEvent(UiEvent event)
    {
        final int current_screen = model.getCurrentState();
        Component filterField = ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(52);
        if(current_screen == 9003 && filterField instanceof ActionRowWidget)
        {
            PoiFilterList vlr = null;
            // List id 51 is the one createNearbyScreen creates. Without it the event goes straight
            // to the superclass.
            Component rawcmp = ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(51);
            if(!(rawcmp instanceof ScrollableListWidget))
            {
                return super.handleEvent(event);
            }
            else
            {
                ScrollableListWidget listWidget = (ScrollableListWidget)rawcmp; 
                vlr = (PoiFilterList)listWidget.getAdapter();
            }
            switch (event.getType())
            {
            case 1:
                {
                    // The target's id is used as an index into the filtered category's children,
                    // so list item ids must equal child positions.
                    final int targetIndex = event.getTarget().getId();
                    if (vlr != null && event.getKeyEvent().getCode() == 1010008)
                    {
                        PoiCategory child = vlr.getFilteredData();
                        if(applyPoiSelection(targetIndex, vlr, child))
                            return true;
                    }
                    return super.handleEvent(event);
                }
            case 2:
                    // Walking up needs the current category to have a parent. At the top it falls
                    // through to the superclass.
                    if (vlr != null && event.getMenuEvent().getAction() == 1
                            && event.getMenuEvent().getKeyCode() == 29)
                    {
                        PoiCategory current = vlr.getFilteredData();
                        if (current != null)
                        {
                            PoiCategory par = current.getParent();
                            if (par != null)
                            {
                                PoiCategory grandPar = par.getParent();
                                // A parent without its own parent is the tree root, so the title
                                // goes back to poi string 30017, the same title createNearbyScreen
                                // starts with, instead of the root's name.
                                if (grandPar == null)
                                {
                                    String allCategory = ResourceManager.getInstance().getStrings().getString(30017, "poi");
                                    ((FrogLabel) ((Screen) this.popTo(this.model.getCurrentState())).findComponent(54)).setText2("<bold>"+allCategory+"</bold>");
                                    vlr.setFilteredData(par);
                                    return true;
                                }
                                else
                                {
                                    ((FrogLabel) ((Screen) this.popTo(this.model.getCurrentState())).findComponent(54)).setText2("<bold>"+par.getName()+"</bold>");
                                    vlr.setFilteredData(par);
                                    return true;
                                }
                            }
                        }
                    }
                    // Else fall to super.handleEvent(event)
                    break;
            default: break;
            }
        }
        return super.handleEvent(event);
    }

    /**
     * Before the superclass handles an event, stores what the user picked in the model:
     * SELECTED_CODE_KEY and SEARCH_TEXT_KEY for a selection, INPUT_TEXT_KEY for typed text, and
     * SEARCH_ACTION_8 for restricted items on the nearby list.
     */
    @Override
    protected boolean isHandledLocally(UiEvent event)
    {
        // SEARCH_ACTION_8 is cleared on every event, so it holds a value only right after a 9003
        // item selection set it.
        model.remove(SEARCH_ACTION_8);
        switch (model.getCurrentState())
        {
            case 9001:
            {
                // A tile click records the tile id, which is the category level, as the selected
                // code and the tile text as the search text.
                if (event.getType() == 1 && event.getTarget() instanceof IconTextWidget)
                {
                    int data = event.getTarget().getId();
                    model.putInt(SELECTED_CODE_KEY, data);
                    String searchText = ((IconTextWidget) event.getTarget()).getText();
                    model.put(SEARCH_TEXT_KEY, searchText);
                }
                else if (event.getType() == 1 && event.getKeyEvent().getCode() == 1001014 && event.getTarget() instanceof FrogNumericField)
                {
                    // Typed text from the route card is stored and its hint is cleared, so
                    // createResultDialog can fall back to INPUT_TEXT_KEY when no search text is
                    // set.
                    FrogNumericField ntf = (FrogNumericField)event.getTarget();
                    String inputText = ntf.getText();
                    model.put(INPUT_TEXT_KEY, inputText);
                    ntf.setHint("");
                }
                break;
            }
            case 9003:
            {
                Component list = ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(51);
                Component filter = ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(52);
                // All three conditions are checked before the casts, so the casts below cannot
                // fail.
                if (event.getType() == 1 && event.getTarget() instanceof TextItemWidget && list instanceof ScrollableListWidget && filter instanceof ActionRowWidget)
                {
                    ActionRowWidget filterLineData = (ActionRowWidget) filter;
                    PoiFilterList filterlistResult = (PoiFilterList) ((ScrollableListWidget) list).getAdapter();
                    int targetIndex = event.getTarget().getId();
                    if(filterlistResult != null && filterlistResult.getFilteredData() != null)
                    {
                       if (filterLineData != null && filterLineData.getText() != null)
                       {
                           PoiCategory data = filterlistResult.getFilteredData();
                           if(data != null)
                           {
                               String dataName = data.getName();
                               int dataLevel = data.getLevel();
                               // Unlike state 9015, this path bounds-checks the index, so an
                               // out-of-range id stores nothing.
                               if(targetIndex >= 0 && targetIndex < data.getChildCount())
                               {
                                  PoiCategory target = data.getChild(targetIndex);
                                  int code = target.getLevel();
                                  String labelName = target.getName();
                                  boolean isLeaf = target.isRestricted();
                                  // A category with level above -2 and a non-blank name prefixes
                                  // the label. The parent name is followed by poi template 30093
                                  // filled with the child name.
                                  if (dataLevel > -2 && dataName != null && dataName.trim().length() > 0)
                                  {
                                      String text = ResourceManager.getInstance().getStrings().getString(30093, "poi");
                                      labelName = dataName + ResourceManager.getInstance().getConverter().formatTemplate(text, new String[] { labelName });
                                  }

                                  model.putInt(SELECTED_CODE_KEY, code);
                                  model.put(SEARCH_TEXT_KEY, labelName);
                                  // Records whether the chosen child is restricted, using the flag
                                  // cleared at the top of this method.
                                  model.putBoolean(SEARCH_ACTION_8, isLeaf);                       
                               }
                           }
                       }
                    }
                }
                break;
            }
            case 9015:
            {
                // Get ListWidget
                Component listWidget = ((Platform) Platform.getInstance()).getCurrentScreen().findComponent(53);
                if (event.getType() == 1 && event.getTarget() instanceof TextItemWidget && listWidget instanceof ScrollableListWidget)
                {
                    ScrollableListWidget list = (ScrollableListWidget) listWidget;
                    ItemProvider provider = list.getAdapter();
                    if(provider instanceof PoiFilterList)
                    {
                        PoiCategory target = ((PoiFilterList)provider).getFilteredData();
                        if(target != null)
                        {
                            // The item id indexes the filtered category's children directly.
                            target = target.getChild(event.getTarget().getId());
                            if(target != null)
                            {
                                int code = target.getLevel();
                                String parentCategory = "";
                                if(target.getParent() != null && target.getParent().getName() != null && target.getParent().getName().trim().length() != 0)
                                {
                                    parentCategory = target.getParent().getName();
                                }
                                String labelName = target.getName();
                                if(parentCategory.length() > 0)
                                {
                                    // When the name contains both characters with codes 40 and 41,
                                    // the parent name is joined with a single space. Otherwise
                                    // template 30093 is used as on the nearby screen.
                                    if (labelName.indexOf(40) >= 0 && labelName.indexOf(41) >= 0)
                                    {
                                        labelName = parentCategory+" "+labelName;
                                    }
                                    else
                                    {
                                        String text = ResourceManager.getInstance().getStrings().getString(30093, "poi");
                                        labelName = parentCategory + ResourceManager.getInstance().getConverter().formatTemplate(text, new String[] { labelName });
                                    }
                                }
                                model.putInt(SELECTED_CODE_KEY, code);
                                model.put(SEARCH_TEXT_KEY, labelName);
                            }
                        }
                    }
                    
                }
                break;
            }
            default: break;
        }
        // Always defers to the superclass, so the values stored above are in the model before its
        // handling runs.
        return super.isHandledLocally(event);
    }
    
    /**
     * Maps states 9001, 9003 and 9015 to their builders. Any other id returns null.
     */
    @Override
    protected Screen createTemplate(int id)
    {
        Screen panel = null;
        switch (id)
        {
            case 9001:
                panel = createMainScreen();
                break;
            case 9003:
                panel = createNearbyScreen();
                break;
            case 9015:
                panel = createPoiDetailScreen();
                break;
            default: break;
        }
        return panel;
    }
    
    /**
     * Builds the message popup from common template 5112. It uses SEARCH_TEXT_KEY, or
     * INPUT_TEXT_KEY when that is null, and shows dsr string 15008 when both are null.
     */
    protected PopupWidget createResultDialog()
    {
        String format = ResourceManager.getInstance().getStrings().getString(5112, "common");
        String label = model.getString(SEARCH_TEXT_KEY);
        if (label == null)
        {
            label = model.getString(INPUT_TEXT_KEY);
        }
        String message = null;
        if (label != null)
        {
            message = ResourceManager.getInstance().getConverter().formatTemplate(format, new String[]
            { label });
        }
        else
        {
            message = ResourceManager.getInstance().getStrings().getString(15008, "dsr");
        }
        return WidgetFactory.getInstance().createMessagePopup(0, message);
    }
    
    /**
     * Builds the screen for state 9003: a bold title labelled 54, filter field 52 and, when the
     * browse tree has children, list 51 driven by a PoiFilterList. handleEvent and
     * isHandledLocally depend on those three ids.
     */
    protected Screen createNearbyScreen()
    {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createCountdownPanel(9003);
        Container scroll = countdownPanel.getSecondaryWidget();
        // Title Panel
        String title = ResourceManager.getInstance().getStrings().getString(30017, "poi");
        TextWidget titleWidget = WidgetFactory.getInstance().createLabel(54, "<bold>"+title+"</bold>");
        titleWidget.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem6);
        titleWidget.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        titleWidget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        titleWidget.setFont(BaseStyle.getInstance().getGraphic(53));
        
        Container titleBar = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        Container titleParent = titleBar;
        scroll.add(titleBar);

        titleParent.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        titleParent.add(titleWidget);
        
        // TextField
        scroll.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        DelayedWidget textFilterRow = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        textFilterRow.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        textFilterRow.getLayout().set(-10000000, model2.primaryWidth);
        textFilterRow.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem8);
        String hintText = ResourceManager.getInstance().getStrings().getString(30075, "poi");
        ActionRowWidget textFilterLine = WidgetFactory.getInstance().createLabeledItem("", 100,
                0, hintText, 52, IconLoader.searchboxIconClearUnfocused.getImage());
        textFilterLine.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        textFilterLine.getLayout().set(10000, ((SearchLayoutBounds) model2).layoutItem5);
        textFilterLine.getLayout().set(-10000000, ((SearchLayoutBounds) model2).layoutItem3);
        textFilterLine.getLayout().set(-10000001, ((SearchLayoutBounds) model2).layoutItem5);
        textFilterLine.setPadding(5, 5, 5, 5);
        textFilterLine.addListener(this);
        textFilterLine.setEventId(1010017);
        
        textFilterRow.add((Component) textFilterLine);
        scroll.add(textFilterRow);        
        
        PoiCategory result = null;
        // This screen reads the browse categories, while the main and detail screens read the
        // search categories.
        PoiCategory root = MiscDao.getInstance().getCategoryStore().getBrowseCategories();
        if(root != null && root.getChildCount() > 0)
        {
            int total = root.getChildCount();
            result = null;
            for (int count = 0; count < total; count++)
            {
                PoiCategory poi = root.getChild(count);
                // Picks the first top-level child with level -1 that has children. When none
                // qualifies, result stays null and the list is still built.
                if(poi.getLevel() == -1 && poi.getChildCount() > 0)
                {
                    result = poi;
                    break;
                }
            }
            ScrollableListWidget listWidget = WidgetFactory.getInstance().createListWidget(51);
            scroll.add(listWidget);
            // Here the root goes second and the chosen child third, while createPoiDetailScreen
            // passes the selected category second and the root third.
            PoiFilterList categoryRefiner = new PoiFilterList(listWidget, root, result);
            textFilterLine.setWidgetStyle((TextFilter) categoryRefiner);
            textFilterLine.addListener(categoryRefiner);
            listWidget.setAdapter((ItemProvider) categoryRefiner);
        }
        return countdownPanel;
    }

    /**
     * Builds a five-slot toolbar. Each slot has an action id, a string code, an unfocused and a
     * focused icon, and a label looked up in the common table from its code.
     */
    protected ToolbarConfig createTabBarInfo(int mode)
    {
        ToolbarConfig info = new ToolbarConfig(mode);
        // Panel mode 0 switches slot 0's action, code and both icons together, so the four arrays
        // stay aligned.
        boolean isNavMode = model.getInt(PANEL_MODE_KEY) == 0;
        info.primaryIds = new int[5];
        if(isNavMode)
            info.primaryIds[0] = 1010013;
        else
            info.primaryIds[0] = 1010016;
        info.primaryIds[1] = 1010012;
        // Slot 2's action depends on the device type being "ttx". Its two icons are the same
        // image, so it shows no focus change.
        info.primaryIds[2] = "ttx".equals(ScreenInfo.deviceType)?1001028:1001008;
        info.primaryIds[3] = 1010014;
        info.primaryIds[4] = 1010010;
        info.codes = new int[5];
        if(isNavMode)
            info.codes[0] = 5118;
        else
            info.codes[0] = 5122;
        info.codes[1] = 5119;
        info.codes[3] = 5120;
        info.codes[4] = 5121;
        info.icons = new DimensionSpec[5];
        if(isNavMode)
            info.icons[0] = IconLoader.bottomBarIconDrivetoUnfocused;
        else
            info.icons[0] = IconLoader.bottomBarIconDirectionsUnfocused;
        info.icons[1] = IconLoader.bottomBarIconRouteUnfocused;
        info.icons[2] = IconLoader.micIconUnfocused;
        info.icons[3] = IconLoader.bottomBarIconPlacesUnfocused;
        info.icons[4] = IconLoader.bottomBarIconExitUnfocused;
        info.altIcons = new DimensionSpec[5];
        if(isNavMode)
            info.altIcons[0] = IconLoader.bottomBarIconDrivetoFocused;
        else
            info.altIcons[0] = IconLoader.bottomBarIconDirectionsFocused;
        info.altIcons[1] = IconLoader.bottomBarIconRouteFocused;
        info.altIcons[2] = IconLoader.micIconUnfocused; 
        info.altIcons[3] = IconLoader.bottomBarIconPlacesFocused;
        info.altIcons[4] = IconLoader.bottomBarIconExitFocused;        
        info.labels = new String[5];
        for (int i = 0; i < 5; i++)
        {
            String string = ResourceManager.getInstance().getStrings().getString(info.codes[i], "common");
            info.labels[i] = string;
        }
        return info;
    }
    
    /**
     * Builds a timed popup under key with nav title 30037 and three choices: 1010015, 1010011 and
     * 1001002. It then replaces the content with a centered prompt from nav string 30039.
     */
    protected PopupWidget createOptionDialog(int key)
    {
        String option_title = ResourceManager.getInstance().getStrings().getString(30037, "nav");
        String q = ResourceManager.getInstance().getStrings().getString(30038, "nav");
        String storeoption = ResourceManager.getInstance().getStrings().getString(30026, "nav");
        String goBack = ResourceManager.getInstance().getStrings().getString(5003, "common");
        Menu2 menu = WidgetFactory.getInstance().createMenu();
        String fb = (option_title == null) ? "" : option_title;
        String qa = (storeoption == null) ? "" : storeoption;
        String gb = (goBack == null) ? "" : goBack;
        menu.addItem(q, 1010015);
        menu.addItem(qa, 1010011);
        menu.addItem(gb, 1001002);
        
        TimeoutWidget timeout = WidgetFactory.getInstance().createPopup(key, fb, menu);
        Container c = timeout.getContent();
        DimensionSpec width = null;
        if(c != null)
        {
            Theme awc = c.getLayout();
            // The width is read from the original content before it is replaced, so the prompt
            // takes the same width. When there is no content or no width entry, the prompt keeps
            // its own.
            width = awc.get(-10000000);
        }
        String prompt = ResourceManager.getInstance().getStrings().getString(30039, "nav");
        TextWidget timeoutQuestion = WidgetFactory.getInstance().createLabel(0, prompt);
        timeoutQuestion.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        timeoutQuestion.setFont(BaseStyle.getInstance().getGraphic(1024));
        timeoutQuestion.setAlignment(1);
        if(width != null)
            timeoutQuestion.getLayout().set(-10000000, width);
        timeout.setContent(timeoutQuestion);
        return timeout;
    }

    /**
     * The secondary widget of the main screen, set in createMainScreen. onBoundsChange reattaches
     * the options panel only when it is non-null.
     */
    protected DelayedWidget screenPanel;

    /**
     * The container holding the grid currently shown. It stays null until createMainScreen runs,
     * and both swap paths check it.
     */
    protected DelayedWidget listContainer2;
    
    /**
     * Cached grid for Platform.getMaxCount() of 1, built by createPoiGridForMode(true) on first
     * need and reused afterwards.
     */
    protected DelayedWidget primaryList;

    /**
     * Cached grid for any other count, built by createPoiGridForMode(false) on first need and
     * reused afterwards.
     */
    protected DelayedWidget secondaryList;

    /**
     * The count from Platform.getMaxCount() that the shown grid was built for. It is compared on
     * commands and bounds changes to decide whether to swap.
     */
    protected int currentMode = 0;
    
}
