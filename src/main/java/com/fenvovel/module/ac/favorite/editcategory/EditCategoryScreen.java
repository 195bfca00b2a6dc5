/*
 * Builds the popup views of a favorite-category editor and copies the text typed into them into
 * the shared model. createWidget picks a builder by view id. Views 16002 and 16008 each hold one
 * text field: 15001 for the tag and 14002 for the category name. The detail view and three
 * progress popups are built the same way. Entered text reaches the model on two paths:
 * resolveAction handles a confirm key pressed on the field, and prepareModelData handles a press
 * of the view's confirm button. Every builder reads layout sizes from model2 cast to
 * EditCategoryDimensions, and the tag views also read an AddressExtra from model.
 */
package com.fenvovel.module.ac.favorite.editcategory;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.AddressExtra;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;

/**
 * Registers itself as command listener on every button and progress popup it builds. The one-item
 * menu on each button therefore sends its command id back through prepareModelData.
 */
class EditCategoryScreen extends CommandListScreen implements EditCategoryKeys {

	/**
	 * Only passes the hosting screen to the base class; no view exists until createWidget is asked
	 * for one.
	 */
	public EditCategoryScreen(SizedScreen application) {
		super(application);
	}

	/**
	 * Wraps the factory's progress popup so that both theme keys use the same popup background
	 * image. createWidget calls it for three ids, each with a label wrapped in white markup and
	 * result type 1.
	 */
	private PopupWidget createLabeledButton(int id, String label, int resultType) {
		TimeoutWidget timeoutWidget = WidgetFactory.getInstance()
				.createProgressPopup(id, label, resultType);
		timeoutWidget.getTheme().setAttribute(-10000006,
				IconLoader.popupBackground);
		timeoutWidget.getTheme().setAttribute(-10000007,
				IconLoader.popupBackground);
		// Without this listener, the popup's commands would not reach this screen.
		timeoutWidget.setCommandListener(this);
		return timeoutWidget;
	}

	/**
	 * Builds view 16008 from a content column (label, spacer, empty field 14002) and a button row
	 * (button 14003, spacer, button 14004). resolveAction and prepareModelData both look up field
	 * id 14002 by number, so renaming the id means changing all three places.
	 */
	private PopupWidget buildEditNameView(int id) {
		PopupWidget stepper = WidgetFactory
				.getInstance().createStepper(id);

		DelayedWidget mainContainer = WidgetFactory
				.getInstance().createWidget(0, true);
		// Every builder needs model2 to be an EditCategoryDimensions; any other type fails this
		// cast before a widget is shown.
		mainContainer.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey1);

		DelayedWidget itemVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, true, 3);
		// padding is scaled from a 480 pixel reference size
		int m = Math.max(ScreenInfo.getDisplayHeight(), ScreenInfo.getDisplayWidth());
		// Example: on an 800x480 display m is 800, so three sides get 800*20/480 = 33 after
		// integer division and the last gets 800*10/480 = 16.
		itemVerticalContainer.setBounds(
				m * 20 / 480, m * 20 / 480, m * 20 / 480,
				m * 10 / 480);
		itemVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.contentBackground);
		itemVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.contentBackground);
		itemVerticalContainer.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey8);

		TextWidget labelCategoryName = WidgetFactory
				.getInstance().createLabel(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70015, "editcategory"));

		labelCategoryName.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey15);
		labelCategoryName.setFont(BaseStyle.getInstance().getFont(1024));

		MinSizeWidget mz = WidgetFactory
				.getInstance().createSpacer(0);
		mz.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey17);

		// The field starts empty, with string 70017 as its second text and the unfocused clear
		// icon. Id 14002 is the handle the commit code searches for.
		ActionRowWidget textFieldInputWidget = WidgetFactory
				.getInstance().createLabeledItem("",
						50, 0,
						ResourceManager.getInstance().getStrings().lookupString(
								70017, "editcategory"), 14002, IconLoader.searchboxIconClearUnfocused
								.getImage());
		textFieldInputWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));

		textFieldInputWidget.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey14);
		// These insets of 5 are fixed; unlike the container padding above, they do not change with
		// display size.
		textFieldInputWidget.setBounds(5,5,5,5);
		textFieldInputWidget.setFocusable(true);

		IconTextWidget iconTextWidget2 = WidgetFactory
				.getInstance().createTextButton(14003,
						ResourceManager.getInstance().getStrings().lookupString(
								70016, "editcategory"));
		iconTextWidget2.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);

		Menu2 confirmMenu = WidgetFactory.getInstance()
				.createCommandList();
		// Pressing this button issues 1017003, and prepareModelData then copies field 14002 into
		// categoryNameFieldId.
		confirmMenu.addItem("", 1017003);

		iconTextWidget2.setMenu(confirmMenu, 1);
		iconTextWidget2.setCommandListener(this);

		IconTextWidget iconTextWidget = WidgetFactory
				.getInstance().createTextButton(14004,
						ResourceManager.getInstance().getStrings().lookupString(
								70010, "editcategory"));

		Menu2 confirmMenu2 = WidgetFactory.getInstance()
				.createCommandList();
		// For view 16008, prepareModelData answers 1001003 by hiding this view's content through
		// AppManager.
		confirmMenu2.addItem("", 1001003);

		iconTextWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);
		iconTextWidget.setMenu(confirmMenu2, 1);
		iconTextWidget.setCommandListener(this);

		MinSizeWidget spaceWidget = WidgetFactory
				.getInstance().createSpacer(0);
		spaceWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey4);

		DelayedWidget buttonVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, false, 3);
		buttonVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.dialogButtonBarBackground);
		buttonVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.dialogButtonBarBackground);
		buttonVerticalContainer.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey10);
		buttonVerticalContainer.setBounds(0, 8, 0, 18);

		// Children are added in this order: the 1017003 button, the spacer, then the 1001003
		// button.
		buttonVerticalContainer.addChild(iconTextWidget2);
		buttonVerticalContainer.addChild(spaceWidget);
		buttonVerticalContainer.addChild(iconTextWidget);

		itemVerticalContainer.addChild(labelCategoryName);
		itemVerticalContainer.addChild(mz);

		// The cast is needed for addChild, which takes a Component.
		itemVerticalContainer.addChild((Component) textFieldInputWidget);

		mainContainer.addChild(itemVerticalContainer);
		mainContainer.addChild(buttonVerticalContainer);

		// getCurrentView().getContent() later returns this mainContainer. prepareModelData casts
		// it to DelayedWidget and calls findById on it, so the field must stay somewhere inside
		// it.
		stepper.setContent(mainContainer);

		return stepper;
	}

	/**
	 * Tag editor (view 16002). It requires an AddressExtra stored under messageId34;
	 * without one, extra.getTag() throws.
	 */
	private PopupWidget buildEditAddressView(int id) {
		// Buttons here are created with id 0 and are told apart only by their menu commands,
		// 1017001 and 1017002.
		PopupWidget stepper = WidgetFactory
				.getInstance().createStepper(id);

		DelayedWidget mainContainer = WidgetFactory
				.getInstance().createWidget(0, true);
		mainContainer.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey1);

		DelayedWidget itemVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, true, 3);
		itemVerticalContainer.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey8);
		int m = Math.max(ScreenInfo.getDisplayHeight(), ScreenInfo.getDisplayWidth());
		itemVerticalContainer.setBounds(
				m * 20 / 480, m * 20 / 480, m * 20 / 480,
				m * 10 / 480);
		itemVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.contentBackground);
		itemVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.contentBackground);

		TextWidget labelCategoryName = WidgetFactory
				.getInstance().createLabel(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70001, "editcategory"));
		labelCategoryName.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey15);
		labelCategoryName.setColors(BaseStyle.getInstance().getColor(9),
				BaseStyle.getInstance().getColor(9));
		labelCategoryName.setFont(BaseStyle.getInstance().getFont(1024));
		itemVerticalContainer.addChild(labelCategoryName);

		MinSizeWidget mz = WidgetFactory
				.getInstance().createSpacer(0);
		mz.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey17);

		itemVerticalContainer.addChild(mz);

		AddressExtra extra = (AddressExtra) model.getObject(messageId34);

		// Field 15001 is prefilled with the current tag. Confirming without editing therefore
		// stores the unchanged tag under itemNameFieldId.
		ActionRowWidget textFieldInputWidget = WidgetFactory
				.getInstance().createLabeledItem(extra.getTag(), 50, 0,
						"", 15001, IconLoader.searchboxIconClearUnfocused
								.getImage());
		textFieldInputWidget.setBackgroundColor(BaseStyle.getInstance().getColor(0));

		textFieldInputWidget.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey14);
		textFieldInputWidget.setBounds(5,5,5,5);
		textFieldInputWidget.setFocusable(true);

		itemVerticalContainer.addChild((Component) textFieldInputWidget);

		DelayedWidget buttonVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, false, 3);
		buttonVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.buttonBarBackground);
		buttonVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.buttonBarBackground);
		buttonVerticalContainer.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey10);
		buttonVerticalContainer.setBounds(0, 8, 0, 18);

		//add first column of buttons
		IconTextWidget iconTextWidget = WidgetFactory
				.getInstance().createTextButton(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70003, "editcategory"));

		iconTextWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);
		iconTextWidget.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey9);

		Menu2 confirmMenu = WidgetFactory.getInstance()
				.createCommandList();
		// This command makes prepareModelData read field 15001 into itemNameFieldId.
		confirmMenu.addItem("", 1017001);

		iconTextWidget.setMenu(confirmMenu, 1);
		iconTextWidget.setCommandListener(this);

		//add second column of buttons
		IconTextWidget iconTextWidget2 = WidgetFactory
				.getInstance().createTextButton(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70009, "editcategory"));
		iconTextWidget2.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);
		iconTextWidget2.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey9);

		Menu2 cancelMenu = WidgetFactory.getInstance()
				.createCommandList();
		// 1017002 gets no handling in this class; prepareModelData passes it straight to the base
		// class.
		cancelMenu.addItem("", 1017002);

		iconTextWidget2.setMenu(cancelMenu, 1);
		iconTextWidget2.setCommandListener(this);

		//add space between
		MinSizeWidget spaceWidget = WidgetFactory
				.getInstance().createSpacer(0);
		spaceWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey4);

		buttonVerticalContainer.addChild(iconTextWidget);
		buttonVerticalContainer.addChild(spaceWidget);
		buttonVerticalContainer.addChild(iconTextWidget2);

		mainContainer.addChild(itemVerticalContainer);
		mainContainer.addChild(buttonVerticalContainer);

		stepper.setContent(mainContainer);

		return stepper;
	}

	/**
	 * Read-only detail view: heading, tag caption, and a list item with the tag in bold and its
	 * favorite count, above two buttons. It also needs an AddressExtra under
	 * messageId34.
	 */
	private PopupWidget buildAddressDetailView(int id) {
		// Unlike the edit views, this one has no text field. Neither resolveAction nor the
		// 1017001/1017003 branches of prepareModelData apply to it.
		PopupWidget stepper = WidgetFactory
				.getInstance().createStepper(id);

		DelayedWidget mainContainer = WidgetFactory
				.getInstance().createWidget(0, true);
		mainContainer.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey1);

		DelayedWidget itemVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, true, 3);
		int m = Math.max(ScreenInfo.getDisplayHeight(), ScreenInfo.getDisplayWidth());
		itemVerticalContainer.setBounds(
				m * 20 / 480, m * 20 / 480, m * 20 / 480,
				m * 10 / 480);
		itemVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.contentBackground);
		itemVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.contentBackground);

		AddressExtra extra = (AddressExtra) model.getObject(messageId34);

		RichTextWidget labelCategoryName = WidgetFactory
				.getInstance().createRichText(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70006, "editcategory"));
		labelCategoryName.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey18);
		labelCategoryName.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey19);
		labelCategoryName.setFont(BaseStyle
				.getInstance().getFont(1014));
		labelCategoryName.setTextColor(BaseStyle
				.getInstance().getColor(8));
		labelCategoryName.setAlignment((byte) 1);
		itemVerticalContainer.addChild(labelCategoryName);

		RichTextWidget labelCategoryTag = WidgetFactory
				.getInstance().createRichText(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70007, "editcategory"));
		labelCategoryTag.setFont(BaseStyle
				.getInstance().getFont(1014));
		labelCategoryTag.setTextColor(BaseStyle
				.getInstance().getColor(3));
		labelCategoryTag.setAlignment((byte) 1);
		labelCategoryTag.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey18);
		itemVerticalContainer.addChild(labelCategoryTag);

		MinSizeWidget mz = WidgetFactory
				.getInstance().createSpacer(0);
		mz.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey17);

		itemVerticalContainer.addChild(mz);

		AddressListItem textFieldInputWidget = WidgetFactory
				.getInstance().createToggleItem(0);
		textFieldInputWidget.setColumnWidths(5,0);
		textFieldInputWidget.setTitleColors(BaseStyle
				.getInstance().getColor(8),
				BaseStyle.getInstance().getColor(8));
		textFieldInputWidget.getTheme().setAttribute(10002,
				IconLoader.listItemBackgroundImage);
		textFieldInputWidget.getTheme().setAttribute(10001,
				IconLoader.listItemBackgroundImage);
		textFieldInputWidget.setTitleColors(BaseStyle
				.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(8));
		textFieldInputWidget.setSubtitleColors(BaseStyle
				.getInstance().getColor(0),
				BaseStyle.getInstance().getColor(7));
		textFieldInputWidget.setColors(BaseStyle
				.getInstance().getColor(8),
				BaseStyle.getInstance().getColor(8));
		// Example: for tag Home with three matching addresses, the title becomes <bold>Home</bold>
		// and the subtitle " (3)". The count is fetched from the address DAO once, while the view
		// is built, so it does not change while the view stays open.
		textFieldInputWidget.setTitle2("<bold>" + extra.getTag() + "</bold>");
		// number of favorites stored under this category
		textFieldInputWidget.setSubtitle(" (" + MiscDao.getInstance().getAddressDao()
				.getAddressesByName(extra.getTag(), false).size() + ")");
		textFieldInputWidget.getTheme().setAttribute(-10000006,
				IconLoader.listItemBackground);
		textFieldInputWidget.getTheme().setAttribute(-10000007,
				IconLoader.listItemBackground);
		textFieldInputWidget.setFont(BaseStyle
				.getInstance().getFont(1005));
		textFieldInputWidget.setHighlightFont(BaseStyle
				.getInstance().getFont(48));
		itemVerticalContainer.addChild(textFieldInputWidget);

		DelayedWidget buttonVerticalContainer = WidgetFactory
				.getInstance().createScrollWidget(0, false, 3);
		buttonVerticalContainer.getTheme().setAttribute(-10000007,
				IconLoader.buttonBarBackground);
		buttonVerticalContainer.getTheme().setAttribute(-10000006,
				IconLoader.buttonBarBackground);

		buttonVerticalContainer.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey10);
		buttonVerticalContainer.setBounds(0, 8, 0, 18);

		IconTextWidget iconTextWidget = WidgetFactory
				.getInstance().createTextButton(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70009, "editcategory"));
		iconTextWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);
		iconTextWidget.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey9);

		Menu2 confirmMenu = WidgetFactory.getInstance()
				.createCommandList();
		// 1001001 is not handled in this class and goes directly to the base prepareModelData.
		confirmMenu.addItem("", 1001001);

		iconTextWidget.setMenu(confirmMenu, 1);
		iconTextWidget.setCommandListener(this);

		MinSizeWidget spaceWidget = WidgetFactory
				.getInstance().createSpacer(0);
		spaceWidget.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey4);

		IconTextWidget iconTextWidget2 = WidgetFactory
				.getInstance().createTextButton(0,
						ResourceManager.getInstance().getStrings().lookupString(
								70010, "editcategory"));
		iconTextWidget2.getTheme().setAttribute(-10000000,
				((EditCategoryDimensions) model2).dimensionKey6);
		iconTextWidget2.getTheme().setAttribute(-10000001,
				((EditCategoryDimensions) model2).dimensionKey9);

		Menu2 confirmMenu2 = WidgetFactory.getInstance()
				.createCommandList();
		// The same 1001003 command as in view 16008, but the hide branch in prepareModelData runs
		// only when viewId is 16008.
		confirmMenu2.addItem("", 1001003);

		iconTextWidget2.setMenu(confirmMenu2, 1);
		iconTextWidget2.setCommandListener(this);

		buttonVerticalContainer.addChild(iconTextWidget);
		buttonVerticalContainer.addChild(spaceWidget);
		buttonVerticalContainer.addChild(iconTextWidget2);

		mainContainer.addChild(itemVerticalContainer);
		mainContainer.addChild(buttonVerticalContainer);

		stepper.setContent(mainContainer);

		return stepper;
	}

	/**
	 * Turns a raw UI event into a command id for the two text-entry views and returns -1 for any
	 * other view or event. On a match it stores the field text in the model itself and returns the
	 * same command that view's confirm button sends.
	 */
	@Override
	protected int resolveAction(int viewType, UiEvent uiEvent) {
		int resolvedCommand = -1;
		switch (viewType) {
		case 16002:
			// confirm key on the text field commits the entered text
			if (uiEvent.getType() == 2
					&& uiEvent.getMenuEvent().getAction() == 2
					&& uiEvent.getMenuEvent().getCode() == 31 && this.getCurrentView() != null) {
				// The cast assumes that whatever carries id 15001 is an ActionRowWidget. If
				// findById finds nothing, the model is left untouched but 1017001 is still
				// returned.
				ActionRowWidget targetWidget = (ActionRowWidget) this.getCurrentView().getContent().findById(15001);

				if (targetWidget != null) {
					model.put(itemNameFieldId, targetWidget.getText());
				}
				// Matches the command of the first button built in buildEditAddressView.
				resolvedCommand = 1017001;
			}
			break;
		case 16008:
			if (uiEvent.getType() == 2
					&& uiEvent.getMenuEvent().getAction() == 2
					&& uiEvent.getMenuEvent().getCode() == 31 && this.getCurrentView() != null) {
				// Same pattern as view 16002, but for field 14002. The text goes to
				// categoryNameFieldId and the command matches button 14003.
				ActionRowWidget targetWidget = (ActionRowWidget) this.getCurrentView().getContent().findById(14002);

				if (targetWidget != null) {
					model.put(categoryNameFieldId, targetWidget.getText());
				}
				resolvedCommand = 1017003;
			}
			break;
		default:
			break;
		}
		return resolvedCommand;
	}

	@Override
	protected PopupWidget createWidget(int id) {
		PopupWidget popupWidget = null;
		switch(id) {
		case -2147467645:
			popupWidget = buildAddressDetailView(id);
			break;
		case -2147467644:
			String deleteCategory = ResourceManager.getInstance().getStrings().lookupString(
							70014, "editcategory");
			popupWidget = createLabeledButton(id, "<white>" + deleteCategory + "</white>",
						1);
			break;
		case -2147467642:
			String editCategory = ResourceManager.getInstance().getStrings().lookupString(
					70013, "editcategory");

			popupWidget = createLabeledButton(id, "<white>" + editCategory + "</white>",
					1);
			break;
		case -2147467638:
			String save = ResourceManager.getInstance().getStrings().lookupString(
					70019, "editcategory");
			popupWidget = createLabeledButton(id, "<white>" + save + "</white>",
					1);
			break;
		case 16002:
			popupWidget = buildEditAddressView(id);
			break;
		case 16008:
			popupWidget = buildEditNameView(id);
			break;
		default:
			break;
		}
		return popupWidget;
	}

	@Override
	public boolean prepareModelData(int viewId, int commandId) {
		switch (commandId) {
		case 1001003:
			if (viewId == 16008) {
				DelayedWidget targetView = (DelayedWidget) this.getCurrentView()
						.getContent();
				// Only view 16008 is hidden this way; on any other view, 1001003 goes to the base
				// class unchanged.
				AppManager.getInstance().hideApp(targetView);
			}
			break;
		case 1017001: {
			// This branch needs the current view to be a built view containing field 15001, which
			// in this class means view 16002; there is no null check on either lookup.
			DelayedWidget containerWidget = (DelayedWidget)this.getCurrentView().getContent();
			ActionRowWidget targetWidget = (ActionRowWidget)containerWidget.findById(15001);
			String value = targetWidget.getText();
			model.put(itemNameFieldId,value);

			break;
		}
		case 1017003: {
			// Needs field 14002, so it works only while view 16008 is current.
			DelayedWidget containerWidget = (DelayedWidget)this.getCurrentView().getContent();
			ActionRowWidget targetWidget = (ActionRowWidget)containerWidget.findById(14002);
			String value = targetWidget.getText();
			model.put(categoryNameFieldId,value);

			break;
		}
		default:
			break;
		}
		// Runs for every command, whether a branch above matched or not.
		return super.prepareModelData(viewId, commandId);
	}

	/**
	 * Returns false for every view id.
	 */
	@Override
	protected boolean onCommand(int viewId, Screen screen) {

		return false;
	}

	@Override
	protected boolean onViewFocused(int id, PopupWidget view) {

		return false;
	}

	/**
	 * Returns null for every id, leaving view creation to createWidget.
	 */
	@Override
	protected Screen createTemplate(int id) {

		return null;
	}

	/**
	 * Forces transient display only for the two text-entry views. Every other id, including the
	 * detail view and the progress popups, uses the base class decision.
	 */
	@Override
	public boolean shouldShowTransient(int id) {
		boolean show;
		switch (id) {
		case 16002:
		case 16008:
			show = true;
			break;
		default:
			show = super.shouldShowTransient(id);
			break;
		}
		return show;
	}
}
