/*
 * Builds the widgets the screens use. Each builder constructs a widget, styles it with fonts and
 * colors from BaseStyle, and fills its Theme with icons under keys -10000007 and -10000006 and,
 * for many widgets, DimensionSpec entries whose provider objects, such as the Scaled and Module
 * classes, compute sizes from ScreenInfo when asked. One instance is created eagerly and reached
 * through getInstance. Its only mutable state is the lazily measured cachedIndex. Many later
 * methods are alternate names that hand on to earlier builders, so changing a builder changes
 * every name that reaches it.
 */
package com.fenvovel.ui;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.MenuItem2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.ChoiceRowWidget;
import com.fenvovel.ui.citizen.CitizenIconTextWidget;
import com.fenvovel.ui.citizen.CitizenItemWidget;
import com.fenvovel.ui.citizen.CitizenList;
import com.fenvovel.ui.citizen.CitizenPage;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.citizen.IconStateItem;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.InfoPanel;
import com.fenvovel.ui.citizen.MultiSelectGroup;
import com.fenvovel.ui.citizen.OptionGroupWidget;
import com.fenvovel.ui.citizen.PoiListItem;
import com.fenvovel.ui.citizen.ProgressGauge;
import com.fenvovel.ui.citizen.RouteDetailRow;
import com.fenvovel.ui.citizen.SelectableOptionWidget;
import com.fenvovel.ui.citizen.SingleSelectGroup;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.citizen.TransitionWidget;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.FrogRoot;
import com.fenvovel.ui.frogui.widget.BubbleContainer;
import com.fenvovel.ui.frogui.widget.FrogLimitedField;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.FrogWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget2;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

/**
 * Singleton factory creating the Frog and Citizen UI widgets with their
 * default styles and theme values.
 */
public class WidgetFactory
{
   
	/**
	 * Created eagerly at class initialization, so getInstance always returns this same object and
	 * never null.
	 */
	private static WidgetFactory instance = new WidgetFactory();

	/**
	 * Width of the text "o" in BaseStyle graphic 1003, filled in by getCachedIndex on first use; 0
	 * marks it as not yet measured, so a measured width of 0 would be measured again on every
	 * call.
	 */
	private int cachedIndex = 0;

	/**
	 * Private so that the eagerly created instance is the only one.
	 */
	private WidgetFactory()
	{

	}

	public static WidgetFactory getInstance()
	{
		return instance;
	}

	public DelayedWidget createWidget(int widgetId, boolean isVertical)
	{
		return new DelayedWidget(widgetId, isVertical);
	}

	public OptionGroupWidget createOptionGroup(int id, boolean isVertical,
			int layManager)
	{
		return new OptionGroupWidget(id, isVertical, layManager);
	}

	/**
	 * The row is built first and then given the left and right soft icons under the two icon keys.
	 */
	public RouteDetailRow createRouteDetailRow(int id, int commandId, String source,
			String destination, DimensionSpec xPosition,
			DimensionSpec yPosition, DimensionSpec width, DimensionSpec height)
	{
		RouteDetailRow citizenItemWidget = new RouteDetailRow(id, commandId,
				source, destination, xPosition, yPosition, width, height);

		Theme theme = citizenItemWidget.getTheme();
		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);

		return citizenItemWidget;
	}

	/**
	 * Delegates with a null disabled icon, so only the normal icon reaches the row.
	 */
	public ActionRowWidget createLabeledItem(String label, int labelFontId,
			int valueFontId, String value, int commandId, Image image)
	{

		return createLabeledItemWithColors(label, labelFontId, valueFontId,
				value, commandId, null, image);
	}

	/**
	 * Both icon keys get normalIcon. Background, hint and text colors come from BaseStyle color
	 * slots 0, 7 and 8, and graphic 1011 is what setParent receives.
	 */
	public ActionRowWidget createLabeledItemWithColors(String label, int labelFontId,
			int valueFontId, String value, int commandId, Image disableIcon,
			Image icon)
	{
		ActionRowWidget item = new ActionRowWidget(label, labelFontId,
				valueFontId, value, commandId, disableIcon, icon);

		Theme theme = item.getTheme();
		theme.put(-10000007, IconLoader.normalIcon);
		theme.put(-10000006, IconLoader.normalIcon);

		item.setBackgroundColor(BaseStyle.getInstance().getColor(0));
		item
				.setHintTextColor(BaseStyle.getInstance().getColor(7));
		item.setParent(BaseStyle.getInstance().getGraphic(1011));
		item.setTextColor(BaseStyle.getInstance().getColor(8));
		return item;
	}

	/**
	 * Same icon setup as createRouteDetailRow: left and right soft icons under the two icon keys.
	 */
	public CitizenItemWidget createNavigationBar(int id, String title, String source,
			String destination, int timeToDistination, boolean isMetric,
			DimensionSpec xPosition, DimensionSpec yPosition, DimensionSpec width,
			DimensionSpec height, IconTextWidget icon)
	{
		CitizenItemWidget citizenItemWidget = new CitizenItemWidget(id, title,
				source, destination, timeToDistination, isMetric, xPosition,
				yPosition, width, height, icon);
		Theme theme = citizenItemWidget.getTheme();
		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);

		return citizenItemWidget;
	}

	/**
	 * Wraps the given animation panel without any theming; createFlaggedItem is the path that
	 * supplies a fresh panel.
	 */
	public CitizenWidget createCitizenItem(int id, DotCircleAnimation panel,
			boolean isAutoScroll)
	{
		CitizenWidget citizenItem = new CitizenWidget(id,  panel,
				isAutoScroll);
		return citizenItem;
	}

	/**
	 * Spacing {5, 0} is set first, and both icon keys get okIcon, so the entry has the same icon
	 * under either key.
	 */
	public ToggleIconItem createCitizenEntry(int id, String titles, Image icon1,
			Image icon2)
	{
		ToggleIconItem item = new ToggleIconItem(id, titles, icon1, icon2);

		item.setSpacing(new int[] { 5, 0 });
		Theme theme = item.getTheme();
		theme.put(-10000007, IconLoader.okIcon);
		theme.put(-10000006, IconLoader.okIcon);
		return item;
	}

	public CitizenList createCitizenIcon(int width, int height)
	{
		return new CitizenList(width, height);
	}

	/**
	 * Shortcut for createMapPanel with first set to true.
	 */
	public MapController getMapPanel(FrogRoot figureId, int listener)
	{
		return createMapPanel(figureId, listener, true);
	}

	public MapController createMapPanel(FrogRoot frogRoot, int poiId, boolean first)
	{
		// The root background is set only when frogRoot is non-null; createSettingsPage passes
		// null and so leaves any root untouched.
		if (frogRoot != null)
			frogRoot.getRootComponent().setBackgroundColor(
					BaseStyle.getInstance().getColor(12));
		MapController mapPanel = MapController.getInstance();

		// Width and height entries: the shorter screen side under -10000000 and the longer side
		// minus the status bar under -10000001.
		mapPanel.getTheme()
				.put(-10000000,
						new DimensionSpec(ValueCache.boxInt(0),
								new ModuleIndexProvider(this)));
		mapPanel.getTheme()
				.put(-10000001,
						new DimensionSpec(ValueCache.boxInt(0),
								new ModuleDeltaProvider(this)));

		// The reset runs after both theme entries are in place, with first passed through
		// unchanged.
		mapPanel.resetMap(first);
		return mapPanel;
	}

	public MultiSelectGroup createCitizenList(int capacity,
			ToggleIconItem[] changeStarItems)
	{
		return new MultiSelectGroup(capacity, changeStarItems);
	}

	/**
	 * Builds a detail card, then a toggle button and a spacer container that are attached only
	 * when isFirst is true, then a long chain of icons, colors and size providers on the card;
	 * commandListener goes both to the InfoPanel constructor and to setItemListener.
	 */
	public InfoPanel createRouteCard(int id, int menuResId,
			int stationItemCount, String directionText, Image startImage,
			Image endImage, EventHandler commandListener, boolean isFirst,
			boolean showCloseBtn)
	{

		InfoPanel detailCardPanel = new InfoPanel(id, stationItemCount,
				directionText, startImage, endImage, commandListener);

		detailCardPanel.setAutoHide(false);

		// The empty label makes createTextButton skip its own size entries, so the two entries put
		// below are the only sizes on the button; the dismiss icons then replace the back icons
		// that createTextButton set.
		IconTextWidget btnToggleDir = WidgetFactory.getInstance()
				.createTextButton(id, "");//$NON-NLS-1$
		btnToggleDir.setBounds(0, 0, 0, 0);
		btnToggleDir.getTheme().put(
				-10000007,
				IconLoader.dismissLeftIcon);
		btnToggleDir.getTheme().put(
				-10000006,
				IconLoader.dismissRightIcon);
		// A one-item menu whose command is menuResId, attached to the button at index 1.
		Menu2 directionMenu = WidgetFactory.getInstance().createCommandList();
		directionMenu.addItem("", menuResId);//$NON-NLS-1$
		btnToggleDir.setMenu(directionMenu, 1);
		// startImage is passed for both icon arguments.
		btnToggleDir.setIcons(startImage, startImage, 3);
		btnToggleDir.getTheme().put(
				-10000000,
				new DimensionSpec(ValueCache.boxInt(0),
						new ScaledMarginProvider(this)));
		btnToggleDir.getTheme().put(
				-10000001,
				new DimensionSpec(ValueCache.boxInt(0),
						new ScaledPaddingProvider(this)));
		// Spacer whose -10000000 entry is 1% of the larger screen side.
		MinSizeWidget routeContainer = WidgetFactory.getInstance()
				.createContainer(0);
		routeContainer.getTheme().put(-10000000,
				new DimensionSpec(ValueCache.boxInt(0),
						new ScaledDivisorProvider(this)));
		// When isFirst is false the button and spacer are still built but never added, so the card
		// has no toggle. The spacer is added before the button, which fixes their order in the
		// card.
		if (isFirst)
		{
			detailCardPanel.addChild(routeContainer);
			detailCardPanel.addChild(btnToggleDir);
		}
		// Without showCloseBtn, the card's -10000007 and -10000006 entries stay as the InfoPanel
		// constructor left them.
		if (showCloseBtn)
		{
			detailCardPanel.getTheme().put(-10000007,
					IconLoader.closeIcon);
			detailCardPanel.getTheme().put(
					-10000006, IconLoader.closeIcon);
		}

		detailCardPanel.setScrollSpeed(1001009,
				1001002);

		detailCardPanel.setRange(IconLoader.okIcon, IconLoader.okIcon);

		detailCardPanel
				.getTheme()
				.put(
						1202,
						IconLoader.normalIcon);
		detailCardPanel
				.getTheme()
				.put(
						1203,
						IconLoader.clearIcon);

		detailCardPanel.setTargets(IconLoader.dividerIcon, IconLoader.dividerIcon);

		detailCardPanel.setParent(BaseStyle.getInstance().getGraphic(1011));

		detailCardPanel.setCurrentIndex(BaseStyle.getInstance().getColor(0));

		detailCardPanel.setHintTextColor(BaseStyle.getInstance().getColor(7));

		detailCardPanel.setOffset(BaseStyle.getInstance().getColor(9),
				BaseStyle.getInstance().getColor(9));
		// The card's sizes come from four further providers, each built with this factory, under
		// keys -10000001, -10000000, 1200 and 1201.
		detailCardPanel.getTheme().put(
				-10000001,
				new DimensionSpec(ValueCache.boxInt(0),
						new ModeScaledOffsetLayout(this)));
		detailCardPanel.getTheme().put(
				-10000000,
				new DimensionSpec(ValueCache.boxInt(0),
						new WidthTwiceInsetLayout(this)));

		detailCardPanel.getTheme().put(
				1200,
				new DimensionSpec(ValueCache.boxInt(0),
						new WidthQuadrupleInsetLayout(this)));
		detailCardPanel.getTheme().put(
				1201,
				new DimensionSpec(ValueCache.boxInt(0),
						new ModeScaledLayout(this)));

		// A separate Theme holding only key 200000 is handed to setLayer rather than merged into
		// the card's own theme.
		Theme theme = new Theme();
		theme.put(200000,
				new DimensionSpec(ValueCache.boxInt(0),
						new FixedFourLayout(this)));

		detailCardPanel.setLayer(theme);

		detailCardPanel.setParent(BaseStyle.getInstance().getGraphic(1011));

		detailCardPanel.setItemListener(commandListener);
		detailCardPanel
				.setMode(1001014);
		detailCardPanel.setParent(BaseStyle.getInstance().getGraphic(1011));
		return detailCardPanel;
	}

	/**
	 * Wraps scrollComponent in a BubbleContainer.
	 */
	public BubbleContainer createScrollPanel(int id, String title,
			FrogWidget scrollComponent)
	{
		BubbleContainer scrollPanel = new BubbleContainer(id, scrollComponent);
		// The bubble, and the 1000001 entry giving it the shorter screen side, are set only for a
		// non-null, non-empty title; otherwise the component is wrapped bare.
		if (title != null && title.length() > 0)
		{
			scrollPanel.getTheme().put(
					1000001,
					new DimensionSpec(ValueCache.boxInt(0),
							new ModuleSpanProvider(this)));
			scrollPanel.showBubble(title, BaseStyle.getInstance().getGraphic(
					1003), BaseStyle
					.getInstance().getColor(0),
					1);
		}

		return scrollPanel;
	}

	/**
	 * Both icon keys get normalIcon and the background uses BaseStyle color 0, the same as
	 * createLabeledItemWithColors.
	 */
	public FrogLimitedField createTextField(int id, String text, String label,
			int limiter)
	{
		FrogLimitedField component = new FrogLimitedField(id, text, label,
				limiter);
		Theme theme = component.getTheme();
		theme.put(-10000007, IconLoader.normalIcon);
		theme.put(-10000006, IconLoader.normalIcon);

		component.setBackgroundColor(BaseStyle.getInstance().getColor(0));

		return component;
	}

	/**
	 * Only the font is styled here; the min and max values go straight to the field's constructor.
	 */
	public FrogNumericField createTextInput(String text, int minVal, int maxVal,
			String label, int lableFontId)
	{
		FrogNumericField input = new FrogNumericField(text, minVal, maxVal,
				label, lableFontId);
		input.setFont(BaseStyle.getInstance().getGraphic(1011));
		return input;
	}

	public TiledImageWidget createImageWidget(int component, Image image)
	{
		return new TiledImageWidget(component, image);
	}

	/**
	 * The same BaseStyle color 9 is given for both arguments of setColors.
	 */
	public TextWidget createLabel(int id, String text)
	{
		TextWidget textWidget = new TextWidget(id, text);
		textWidget.setFont(BaseStyle.getInstance().getGraphic(1003));
		textWidget.setColors(BaseStyle.getInstance().getColor(9),
				BaseStyle.getInstance().getColor(9));
		return textWidget;
	}

	/**
	 * Uses a three-second timeout and passes messageId on as the command id.
	 */
	public TimeoutWidget createTimedMessage(int id, String titles, int messageId)
	{
		return createTimedMessageWithTimeout(id, titles, 3, messageId);
	}

	public TimeoutWidget createTimedMessageWithTimeout(int id, String titles,
			int seconds, int commandId)
	{
		// Zero and negative timeouts throw before any widget is built.
		if (seconds <= 0)
			throw new IllegalArgumentException("Timeout should > 0");//$NON-NLS-1$
		TimeoutWidget timedMessage = new TimeoutWidget(id, titles);
		timedMessage.getTheme().put(
				-10000001,
				new DimensionSpec(ValueCache.boxInt(0),
						new ModeSizeGetter(this)));
		timedMessage.getTheme().put(-10000007,
				IconLoader.timeoutIcon);
		timedMessage.getTheme().put(-10000006,
				IconLoader.timeoutIcon);
		// startTimeout is called while building, before the bounds and title style are set, not
		// when the widget is shown.
		timedMessage.startTimeout(seconds, commandId);
		timedMessage.setBounds(20, 10, 20, 10);
		timedMessage.setTitleStyle(BaseStyle.getInstance().getGraphic(1003));

		return timedMessage;
	}

	public TimeoutWidget createCommandMenu(int id, String title, Menu2 menus)
	{
		// A null or empty menu throws before any widget exists.
		if (menus == null || menus.getItemCount() <= 0)
			throw new IllegalArgumentException("Should have 1 cmd at least");

		// More than two items lay out vertically: 3 items give a vertical page, while 1 or 2 give
		// a horizontal one. Exactly 2 items also get the -10000000 width entry below.
		boolean isVertical = menus.getItemCount() > 2;
		int menuamount = menus.getItemCount();

		CitizenPage m = new CitizenPage(id, title, isVertical);
		m.setTitleFont(BaseStyle.getInstance().getGraphic(1003));

		if (menuamount == 2)
		{
			m.getTheme().put(-10000000,
					new DimensionSpec(ValueCache.boxInt(0),
							new MinSideNinetyFiveLayout(this)));
		}
		m.getTheme().put(10000,
				new DimensionSpec(ValueCache.boxInt(0),
						new ConditionalQuarterLayout(this)));

		// Each button has id 0 and carries its own one-entry menu holding that item's command id;
		// menuamount is passed to every button's MinBasedSizeGetter.
		for (int i = 0; i < menus.getItemCount(); i++)
		{
			MenuItem2 item = menus.getItem(i);
			IconTextWidget menuItem = WidgetFactory.getInstance()
					.createTextButton(0, item.getLabel());
			menuItem.getTheme().put(-10000000,
					new DimensionSpec(ValueCache.boxInt(0),
							new MinBasedSizeGetter(this, menuamount)));
			Menu2 cmds = WidgetFactory.getInstance().createCommandList();
			cmds.addItem("", item.getCommandId());//$NON-NLS-1$
			menuItem.setMenu(cmds, 1);
			m.addItem(menuItem);
		}

		return m;
	}

	public MinSizeWidget createContainer(int xPosition)
	{
		return new MinSizeWidget(xPosition);
	}

	/**
	 * Measures once and caches the result; the cache is never cleared, so a later change to
	 * graphic 1003 is not reflected.
	 */
	public int getCachedIndex()
	{
		if (cachedIndex == 0)
		{
			cachedIndex = BaseStyle.getInstance().getGraphic(
					1003).stringWidth("o");//$NON-NLS-1$
		}
		return cachedIndex;
	}

	public DelayedWidget createScrollWidget(int id, boolean isVertical, int time)
	{
		return new DelayedWidget(id, isVertical, time);
	}

	public ContainerWidget createSwitch(int id, boolean isVertical)
	{
		return new ContainerWidget(id, isVertical);
	}

	public CountdownPanel createSettingsPage(int commandId)
	{
		CountdownPanel settingsViewer = new CountdownPanel(commandId);
		Menu2 menu = WidgetFactory.getInstance().createCommandList();
		// All four strings are looked up whatever the login state.
		String about = ResourceManager.getInstance().getStrings().getString(
				6119, "about");
		String delete = ResourceManager.getInstance().getStrings().getString(
				5110, "common");
		String edit = ResourceManager.getInstance().getStrings().getString(
				5109, "common");
		String save = ResourceManager.getInstance().getStrings().getString(
				5008, "common");
		// Logged-out users get only the save item, 1001004. Logged-in users get about, edit,
		// delete and save in that order, so save comes last in both cases.
		if (!MiscDao.getInstance().getUserData().isLoggedIn())
		{
			menu.addItem(save, 1001004);
		}
		else
		{
			menu.addItem(about, 1001005);
			menu.addItem(edit, 1001011);
			menu.addItem(delete, 1001012);
			menu.addItem(save, 1001004);
		}

		settingsViewer.getComponent().setMenu(menu, 0);

		settingsViewer.getComponent().setBackgroundColor(
				BaseStyle.getInstance().getColor(11));

		// Reuses createMapPanel with a null root and first set to false, so no root background is
		// set and the map is reset with first = false.
		settingsViewer.setMapPanel(createMapPanel(null,
				11112, false));

		return settingsViewer;
	}

	/**
	 * Font 1002 and colors 0 and 1 from BaseStyle; both icon keys get the back icons.
	 */
	public IconTextButton createCitizenButton(int id, String title, Image icon1, Image icon2)
	{
		IconTextButton iconTextWidget = new IconTextButton(id, title, icon1,icon2);
		iconTextWidget.setFont(BaseStyle.getInstance().getGraphic(1002));
		iconTextWidget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(1));
		Theme theme = iconTextWidget.getTheme();
		theme.put(-10000007, IconLoader.leftBackIcon);
		theme.put(-10000006, IconLoader.rightBackIcon);
		return iconTextWidget;
	}

	public SingleSelectGroup createCitizenSelector(int id, ToggleIconItem[] list)
	{
		return new SingleSelectGroup(id, list);
	}

	public IconTextWidget createTextButton(int label, String operation)
	{
		IconTextWidget iconTextWidget = new IconTextWidget(label, operation);
		iconTextWidget.setFont(BaseStyle.getInstance().getGraphic(1002));
		iconTextWidget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(9));
		// Size entries are added only when operation has non-whitespace text, so a null or blank
		// label leaves sizing to the widget or to callers such as createRouteCard; the back icons
		// are set in every case, after the sizes.
		if(operation != null && operation.trim().length() > 0)
		{
			iconTextWidget.getTheme().put(-10000001,
					new DimensionSpec(
							ValueCache.boxInt(0),
							new ScaledSizeProvider(this)));
			
			iconTextWidget.getTheme().put(-10000000,
					new DimensionSpec(
							ValueCache.boxInt(0),
							new ThirdWidthLayout(this)));
		}
		iconTextWidget.getTheme().put(-10000007, IconLoader.leftBackIcon);
		iconTextWidget.getTheme().put(-10000006, IconLoader.rightBackIcon);
		return iconTextWidget;
	}

	public TimeoutWidget createProgressPopup(int id, String titleInfo,
			int timeoutSeconds)
	{
		TimeoutWidget tipsContainer = new TimeoutWidget(id, titleInfo);
		// Unlike createTimedMessageWithTimeout, this does not check timeoutSeconds, so
		// createMessagePopup can pass 0; startTimeout receives command 1001001.
		tipsContainer.startTimeout(timeoutSeconds, 1001001);
		Theme theme = tipsContainer.getTheme();
		tipsContainer.setTitleStyle(BaseStyle.getInstance().getGraphic(1028));
		theme.put(-10000001, new DimensionSpec(
				ValueCache.boxInt(0), new MaxSize80Getter(this)));
		theme.put(-10000000, new DimensionSpec(
				ValueCache.boxInt(0), new MaxSize350Getter(this)));

		return tipsContainer;
	}

	/** The progress popup with no timeout: it shows the message until it is dismissed. */
	public TimeoutWidget createMessagePopup(int id, String message)
	{
		return createProgressPopup(id, message, 0);
	}

	public Menu2 createCommandList()
	{
		return new Menu2();
	}

	public PopupWidget createStepper(int type)
	{
		return new PopupWidget(type);
	}

	public DotCircleAnimation createPanel(int capacity, boolean isVertical)
	{
		return new DotCircleAnimation(capacity, isVertical);
	}

	public IconTextWidget2 createCheckBox(int id, String info)
	{
		IconTextWidget2 iconTextWidget = new IconTextWidget2(id, info);
		iconTextWidget.setFont(BaseStyle.getInstance().getGraphic(1002));
		iconTextWidget.setColors(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(9));
		// Same shape as createTextButton, but with MaxSize65Getter and WidthSize33Getter as the
		// providers, added only for non-blank info.
		if (info != null && info.trim().length() > 0)
		{
			iconTextWidget.getTheme().put(
					-10000001,
					new DimensionSpec(ValueCache.boxInt(0),
							new MaxSize65Getter(this)));

			iconTextWidget.getTheme().put(
					-10000000,
					new DimensionSpec(ValueCache.boxInt(0),
							new WidthSize33Getter(this)));
		}

		iconTextWidget.getTheme().put(-10000007,
				IconLoader.leftBackIcon);
		iconTextWidget.getTheme().put(-10000006,
				IconLoader.rightBackIcon);
		return iconTextWidget;
	}

	public SelectableOptionWidget createSearchField(int id, String operation)
	{
		SelectableOptionWidget iconTextWidget = new SelectableOptionWidget(id,
				operation);
		iconTextWidget.setFont(BaseStyle.getInstance().getGraphic(1002));
		iconTextWidget.setColors(BaseStyle.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(8));
		// Like createCheckBox with the Alt getters and text color 8, but this builder sets no icon
		// entries.
		if (operation != null && operation.trim().length() > 0)
		{
			iconTextWidget.getTheme().put(
					-10000001,
					new DimensionSpec(ValueCache.boxInt(0),
							new MaxSize65AltGetter(this)));

			iconTextWidget.getTheme().put(
					-10000000,
					new DimensionSpec(ValueCache.boxInt(0),
							new WidthSize33AltGetter(this)));
		}

		return iconTextWidget;
	}

	public CitizenWidget createFlaggedItem(int id, boolean isAutoScroll)
	{
		// Gives the item a fresh horizontal DotCircleAnimation of capacity 0.
		CitizenWidget citizenItem = createCitizenItem(id, createPanel(0, false),
				isAutoScroll);
		return citizenItem;
	}

	/**
	 * Builds a dot animation panel sized from the smaller of the short screen side and the
	 * platform display count, then derives four shrinking dot sizes from the panel's smaller
	 * dimension.
	 */
	public FrogWidget createColumnLayout()
	{
    
		// The cast throws ClassCastException if Platform.getInstance() is not a Platform; the
		// result feeds both size providers.
		int shortCut =  Math.min(ScreenInfo.getShortSide(), ((Platform)Platform
				.getInstance()).getDisplayCount());

		DotCircleAnimation graphAnimation = getInstance()
				.createPanel(0, false);
		graphAnimation.getTheme().put(-10000000,
				new DimensionSpec(ValueCache.boxInt(0),
						new HalfFiftyPercentSizeLayout(this, shortCut)));
		graphAnimation.getTheme().put(-10000001,
				new DimensionSpec(ValueCache.boxInt(0),
						new HalfSixtyPercentSizeLayout(this, shortCut)));
		// Width and height are read right after the theme entries are put, and the smaller one
		// drives the dot sizes.
		int matrix = Math.min(graphAnimation.getWidth(), graphAnimation
				.getHeight());
		int[] sizes = new int[4];
		// The base size is 3/40 of matrix, 7.5%, truncated. The step is 2 above 190 and 1
		// otherwise, and sizes 1 to 3 drop by one step each but never go below 1. For example,
		// matrix 200 gives 15, 13, 11, 9 and matrix 20 gives 1, 1, 1, 1. Matrix 10 gives a base of
		// 0, which is not floored, so the sizes are 0, 1, 1, 1.
		int Settings = 3 * matrix / 40;// 0.075
		int currency = matrix > 190 ? 2 : 1;
		sizes[0] = Settings;
		sizes[1] = Settings - currency > 0 ? Settings - currency : 1;
		sizes[2] = Settings - 2 * currency > 0 ? Settings - 2 * currency : 1;
		sizes[3] = Settings - 3 * currency > 0 ? Settings - 3 * currency : 1;
		graphAnimation.setDotSizes(sizes);
		return graphAnimation;
	}

	public ScrollableListWidget createSpinner(int id)
	{
		return new ScrollableListWidget(id);
	}

	public TextItemWidget createTextItemWidget(int id)
	{
		TextItemWidget item = new TextItemWidget(id);

		Theme theme = item.getTheme();
		// Only a height entry, MaxSize105Getter under -10000001; no width entry is set.
		theme.put(-10000001, new DimensionSpec(
				ValueCache.boxInt(0), new MaxSize105Getter(this)));
		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);
		return item;
	}

	public RichTextWidget createHeaderLabel(int id, String title)
	{
		return new RichTextWidget(id, title);
	}

	public AddressListItem createToggleItem(int id)
	{
		AddressListItem site = new AddressListItem(id);
		
		Theme theme = site.getTheme();
		// Height comes from MaxSize105AltGetter and width equals the shorter screen side.
		theme.put(-10000001, new DimensionSpec(
				ValueCache.boxInt(0), new MaxSize105AltGetter(this)));
		theme.put(-10000000,new DimensionSpec(ValueCache.boxInt(0),
							new ModuleCountProvider(this)));

		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);

		return site;
	}

	public BubbleContainer createDefaultScrollPanel(int id, String titles)
	{
		// Wraps a new column layout; a null or empty title leaves it without a bubble.
		return createScrollPanel(id, titles, createColumnLayout());
	}

	public PoiListItem createInfoCard(int id)
	{
		PoiListItem poiItem = new PoiListItem(id);
		
		Theme theme = poiItem.getTheme();
		// Height is 11.8% of the larger screen side and width is the shorter side, so a 320 by 240
		// screen gives 37 by 240.
		theme.put(-10000001, new DimensionSpec(
				ValueCache.boxInt(0), new ScaledHeightProvider(this)));
		theme.put(-10000000,new DimensionSpec(ValueCache.boxInt(0),
						new ModuleLengthProvider(this)));
		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);

		return poiItem;
	}

	public CitizenIconTextWidget createTitledItem(int id, String text)
	{
		return new CitizenIconTextWidget(id, text);
	}

	public ChoiceRowWidget createHighlightItem(int id)
	{
		ChoiceRowWidget rateItem = new ChoiceRowWidget(id);
		// The value icons are taken from the soft icons' images, right before left; checkedIcon
		// goes under -10000007 and uncheckedIcon under -10000006.
		rateItem.setValueIcons(IconLoader.rightSoftIcon.getImage(), IconLoader.leftSoftIcon.getImage());
		rateItem.getTheme().put(-10000007, IconLoader.checkedIcon);
		rateItem.getTheme().put(-10000006, IconLoader.uncheckedIcon);
		return rateItem;
	}

	public ProgressGauge createHintItem(int id)
	{
		ProgressGauge input = new ProgressGauge(id);
		input.setSurface(BaseStyle.getInstance().getGraphic(1003));
		Theme theme = input.getTheme();
		// minusIcon goes under -10000006 and plusIcon under -10000007, with graphic 1003 as the
		// surface.
		theme.put(-10000006, IconLoader.minusIcon);
		theme.put(-10000007, IconLoader.plusIcon);
		return input;
	}

	public IconStateItem createTipItem(int id)
	{
		IconStateItem iconItem = new IconStateItem(id);
		Theme theme = iconItem.getTheme();
		// Font graphic 52 and a height from MaxSize86Getter; no width entry is set.
		iconItem.setFont(BaseStyle.getInstance().getGraphic(52));
		theme.put(-10000001, new DimensionSpec(
				ValueCache.boxInt(0), new MaxSize86Getter(this)));

		theme.put(-10000007, IconLoader.leftSoftIcon);
		theme.put(-10000006, IconLoader.rightSoftIcon);
		return iconItem;
	}

	public CitizenWidget createDefaultItem(int id)
	{
		// Auto-scroll is turned on, and the panel comes fresh from createFlaggedItem.
		return createFlaggedItem(id, true);
	}

	public TransitionWidget createDivider(int id)
	{
		return new TransitionWidget(id);
	}

	// The names below are the ones the screens call; each hands on to the factory method above
	// that builds the same widget.
	public Menu2 createMenu()
	{
		return createCommandList();
	}

	public Menu2 getPanel()
	{
		return createCommandList();
	}

	public MinSizeWidget createSpacer(int id)
	{
		return createContainer(id);
	}

	public MinSizeWidget createFiller(int id)
	{
		return createContainer(id);
	}

	public MinSizeWidget createMinSizeWidget(int id)
	{
		return createContainer(id);
	}

	public DelayedWidget createDelayedContainer(int id, boolean isVertical, int time)
	{
		return createScrollWidget(id, isVertical, time);
	}

	public DelayedWidget createLayoutContainer(int id, boolean isVertical, int time)
	{
		return createScrollWidget(id, isVertical, time);
	}

	public DelayedWidget createListHolder(int id, boolean isVertical)
	{
		return createWidget(id, isVertical);
	}

	public RichTextWidget createRichText(int id, String text)
	{
		return createHeaderLabel(id, text);
	}

	public RichTextWidget createMultilineLabel(int id, String text)
	{
		return createHeaderLabel(id, text);
	}

	public ScrollableListWidget createList(int id)
	{
		return createSpinner(id);
	}

	public ScrollableListWidget createListWidget(int id)
	{
		return createSpinner(id);
	}

	/**
	 * Unlike createButton, this builds a bare IconTextWidget with no BaseStyle font, colors, size
	 * entries or icons.
	 */
	public IconTextWidget createIconTextWidget(int id, String text)
	{
		return new IconTextWidget(id, text);
	}

	public IconTextWidget createButton(int id, String text)
	{
		return createTextButton(id, text);
	}

	public TextWidget createTextWidget(int id, String text)
	{
		return createLabel(id, text);
	}

	public PopupWidget createPopup(int id)
	{
		return createStepper(id);
	}

	/**
	 * Overloads createPopup(int): passing a menu yields a command page instead of a PopupWidget.
	 */
	public TimeoutWidget createPopup(int id, String title, Menu2 menus)
	{
		return createCommandMenu(id, title, menus);
	}

	public TimeoutWidget createMenuPopup(int id, String title, Menu2 menus)
	{
		return createCommandMenu(id, title, menus);
	}

	public TimeoutWidget createDialog(int id, String title, Menu2 menus)
	{
		return createCommandMenu(id, title, menus);
	}

	public TimeoutWidget createMenuDialog(int id, String title, Menu2 menus)
	{
		return createCommandMenu(id, title, menus);
	}

	public CountdownPanel createCountdownPanel(int id)
	{
		// The one page factory: menu ending in 1001004 on the root, the map panel as content.
		return createSettingsPage(id);
	}

	/**
	 * Goes through createCountdownPanel, so the screen also gets the settings menu and map panel.
	 */
	public CountdownPanel createScreen(int id)
	{
		return createCountdownPanel(id);
	}

	public CountdownPanel createPage(int id)
	{
		return createCountdownPanel(id);
	}

	public ToggleIconItem createToggleIconItem(int id, String title, Image icon1, Image icon2)
	{
		return createCitizenEntry(id, title, icon1, icon2);
	}

	public SingleSelectGroup createSingleSelectGroup(int id, ToggleIconItem[] list)
	{
		return createCitizenSelector(id, list);
	}

	/**
	 * Overloads are picked by argument count: createContainer(int) gives a MinSizeWidget, while
	 * the two- and three-argument forms give DelayedWidgets.
	 */
	public DelayedWidget createContainer(int id, boolean isVertical)
	{
		return createWidget(id, isVertical);
	}

	public ContainerWidget createContainerWidget(int id, boolean isVertical)
	{
		return createSwitch(id, isVertical);
	}

	public ContainerWidget createScrollContainer(int id, boolean isVertical)
	{
		return createSwitch(id, isVertical);
	}

	public ContainerWidget createRow(int id, boolean isVertical)
	{
		return createSwitch(id, isVertical);
	}

	public CitizenWidget createCitizenWidget(int id)
	{
		return createDefaultItem(id);
	}

	public CitizenWidget createWebView(int id)
	{
		return createDefaultItem(id);
	}

	public TextItemWidget createTextItem(int id)
	{
		return createTextItemWidget(id);
	}

	public TransitionWidget createTransitionWidget(int id)
	{
		return createDivider(id);
	}

	public DelayedWidget createContainer(int id, boolean isVertical, int time)
	{
		return createScrollWidget(id, isVertical, time);
	}

	/**
	 * Three arguments select this DelayedWidget overload; createPanel(int, boolean) builds a
	 * DotCircleAnimation instead.
	 */
	public DelayedWidget createPanel(int id, boolean isVertical, int time)
	{
		return createScrollWidget(id, isVertical, time);
	}

}
