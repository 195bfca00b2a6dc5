/*
 * Base for screens that show a command bar. buildOptionsModel fills a ToolbarConfig with ids,
 * string codes, labels and icons. buildPanel turns it into a scroll widget with one clickable item
 * per id. showPanel moves the previous panel's children into a new container that also holds that
 * bar. Size resolvers attached to the widgets compute sizes from screen metrics, and command
 * values can pack a group into the top 8 bits and a value into the low 24.
 */
package com.fenvovel.mvc;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Caret;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.IconTextButton2;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

public abstract class CommandListScreen extends BaseController{
	
	/**
	 * Created by rebuildListWith to hold the moved list and currentPanel; replacePanel and
	 * detachPanel do nothing while it is null.
	 */
	protected Container listContainer;
	public Container currentPanel;
	
	protected abstract PopupWidget createWidget(int view);
	protected abstract Screen createTemplate(int view);
	protected abstract int resolveAction(int action,UiEvent event);
	protected abstract boolean onCommand(int viewId,Screen template);
	
	/**
	 * Moves every child of the previous panel's secondary widget into a new DelayedWidget. It
	 * always takes child 0 because each removal shifts the rest down: with 3 children, count is
	 * read once as 3 and index 0 is removed three times. The emptied widget then holds only
	 * listContainer, which holds the moved children first and newPanel second.
	 */
	private void rebuildListWith(CountdownPanel previous,Container newPanel){
		DelayedWidget oldPanel = (DelayedWidget)previous.getSecondaryWidget();
		DelayedWidget newListWidget = new DelayedWidget(0,true);
		if(oldPanel.size()>0){
			int count = oldPanel.size();
			for(int i=0;i<count;++i){
				Component child = oldPanel.getChild(0);
				oldPanel.removeChild(child);
				newListWidget.addChild(child);
			}
		}
		listContainer = new PanelWidget(0);
		newListWidget.getResolvers().put(-10000004, new DimensionSpec(ValueCache.boxInt(0),new ViewFactoryA(this)));
		newListWidget.getResolvers().put(-10000005, new DimensionSpec(ValueCache.boxInt(0),new ViewFactoryB(this)));
		listContainer.addChild(newListWidget);
		listContainer.addChild(newPanel);
		oldPanel.addChild(listContainer);
	}
	
	public CommandListScreen(SizedScreen parent) {
		super(parent);
	}	
	
	@Override
	protected boolean prepareTemplate(int viewId,Screen template){
		// refresh the unread-message count shown on the message center item
		Component mmaItem = template.getComponentById(1001007);
		if(mmaItem!=null){
			IconTextButton2 button = (IconTextButton2)mmaItem;
			if(MiscDao.getInstance().getUserData().getMessageCount()==0){
				if(button!=null){
					button.setLabel(ResourceManager.getInstance().getStrings().lookupString(5101, "common"));
					button.setText("");
					button.setIcon2((Image)null);
				}
			}else if(button!=null){
				button.setLabel(ResourceManager.getInstance().getStrings().lookupString(5101, "common"));
				button.setText("" + MiscDao.getInstance().getUserData().getMessageCount());
				button.setIcon2(IconLoader.receiveAlarmCircleUnfocused.getImage());
			}
		}
		return onCommand(viewId,template);
	}
	
	@Override
	protected int mapAction(int action,UiEvent event){
		// The subclass mapping wins. A -1 from it means unhandled and triggers the fallbacks
		// below; -1 is also the result when none of them applies.
		int mapped = resolveAction(action,event);
		if(mapped==-1){
			switch(action){
			case -2147483632:
				mapped = 1001001;
				break;
			default:
				mapped = -1;
				break;
			}
			if(mapped==-1){
				// A type 2 event maps to 1001014 only when its caret is at row 2, column 34 and
				// the target's screen contains component 11114.
				if(event.getType()==2){
					Caret caret = event.getMenuEvent();
					if(caret.getRow()==2 && caret.getColumn()==34 && hasMatchingChild(event.getTarget())){
						mapped = 1001014;
					}
				}
			}
		}
		return mapped;
	}
	
	/**
	 * Packs key into the top 8 bits and value into the low 24, the inverse of extractCommandGroup
	 * and extractCommandValue: key 3 with value 5 gives 0x03000005. value must stay within 0 to
	 * 0xFFFFFF, or it carries into the key.
	 */
	protected int encodeCommand(int key,int value){
		return (key<<24) + value;
	}
	
	protected boolean hasMatchingChild(Component target){
		if(target!=null && target.findScreen()!=null){
			Container root = target.findScreen().getRoot();
			if(root!=null){
				return root.findById(11114) != null;
			}
		}
		return false;
	}
	
	/**
	 * The entry at model.pageCount is skipped unless model.feDsrEnabled is set. When kept, it is
	 * wrapped in its own scroll widget with the select and deselect listeners. An item counts as
	 * selected when model.selectedIndex equals its id, not its position; selected items get color
	 * 31 instead of 32 and the alternate icon.
	 */
	protected Container buildPanelWithOptions(Container oldPanel, ToolbarConfig model,boolean useCitizenItems,boolean wrapItems){
		int count = model.primaryIds.length;
		boolean dsrEnabled = model.feDsrEnabled;
		Theme primaryMap = new Theme();
		primaryMap.put(-10000000, model2.ninetyThreeWidth);
		primaryMap.put(-10000001, model2.ninetyThreeWidth);
		// ItemWidthResolver computes this from primaryMap, whose entry under -10000000 is
		// ninetyThreeWidth. secondaryMap then gives ordinary items this value together with
		// sideWidth.
		DimensionSpec primaryHeightSpec = new DimensionSpec(ValueCache.boxInt(0),new ItemWidthResolver(this,dsrEnabled,primaryMap,model));
		Theme secondaryMap = new Theme();
		secondaryMap.put(-10000000, primaryHeightSpec);
		secondaryMap.put(-10000001, model2.sideWidth);
		Container list = null;
		if(ScreenInfo.isLargeScreen()){
			list = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		}else{
			list = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
		}
		list.getResolvers().put(-10000000, model2.primaryWidth);
		list.getResolvers().put(-10000001, model2.sideWidth);
		list.getResolvers().put(-10000007, IconLoader.noopListener);
		list.getResolvers().put(-10000006, IconLoader.noopListener);
		Font font = BaseStyle.getInstance().getGraphic(1004);
		
		for(int i=0;i<count;++i){
			if(model.pageCount!=i || dsrEnabled){
				IconTextWidget itemLabel = null;
				// Label precedence is an explicit label first. For id 1001007 with
				// useCitizenItems, that label becomes a citizen button showing the message count.
				// Next comes a string looked up from a positive code, and last an unlabeled
				// widget.
				if(model.labels!=null && model.labels.length>i && model.labels[i]!=null){
					if(model.primaryIds[i] == 1001007 && useCitizenItems){
						IconTextButton2 item = new IconTextButton2(model.primaryIds[i],model.labels[i],model.altIcons[i].getImage(),model.icons[i].getImage(),"0",null);
						item.setAlignment(0);
						item.setColors3(BaseStyle.getInstance().getColor(0),BaseStyle.getInstance().getColor(0));
						item.setFont3(BaseStyle.getInstance().getGraphic(34));
						if (MiscDao.getInstance().getUserData().getMessageCount() > 0) {
							int msgCount = MiscDao.getInstance().getUserData().getMessageCount();
							item.setIcon2(IconLoader.receiveAlarmCircleUnfocused.getImage());
							item.setText("" + msgCount);
						}
						itemLabel = item;		
					}else{
						itemLabel = new IconTextWidget(model.primaryIds[i],model.labels[i]);
					}
				}else if(model.codes[i]>0){
					String label = ResourceManager.getInstance().getStrings().lookupString(model.codes[i], "common");
					itemLabel = new IconTextWidget(model.primaryIds[i],label);
					itemLabel.setBounds(0, itemLabel.getY(), 0, itemLabel.getHeight());
				}else{
					itemLabel = new IconTextWidget(model.primaryIds[i]);
				}
				Menu2 menu = WidgetFactory.getInstance().createCommandList();
				menu.addItem("", model.primaryIds[i]);
				itemLabel.setMenu(menu, 1);
				itemLabel.setFirstHandler(this);
				itemLabel.setFont(font);
				itemLabel.setHighlightFont(font);
				// Alternate icons are used only when altIcons matches icons in length; otherwise
				// the plain icon serves both states.
				if(model.altIcons!=null && model.altIcons.length==model.icons.length){
					itemLabel.setIcons(model.altIcons[i].getImage(), model.selectedIndex==model.primaryIds[i] ? model.altIcons[i].getImage() : model.icons[i].getImage(),16);
				}else{
					itemLabel.setIcons(model.icons[i].getImage(),model.icons[i].getImage(),16);
				}
				int fg = model.selectedIndex==model.primaryIds[i] ? BaseStyle.getInstance().getColor(31) : BaseStyle.getInstance().getColor(32);
				itemLabel.setColors(BaseStyle.getInstance().getColor(31), fg);
				if(model.pageCount==i){
    				DelayedWidget item = null;
					itemLabel.getResolvers().put(-10000006, IconLoader.selectListener);
					itemLabel.getResolvers().put(-10000007, IconLoader.deselectListener);
    				itemLabel.getResolvers().putAll(primaryMap);
    				if(ScreenInfo.isLargeScreen()){
        				item = WidgetFactory.getInstance().createScrollWidget(0, true, 17);
        				item.getResolvers().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),new HalfWidthResolver(this)));
    				}else{
        				item = WidgetFactory.getInstance().createScrollWidget(0, true, 16);
        				item.getResolvers().put(-10000000, model2.ninetyThreeWidth);
    				}
    				item.addChild(itemLabel);
    				item.getResolvers().put(-10000001, model2.sideWidth);
					list.addChild(item);
				}else{
					itemLabel.setBounds(0, 12, 0, 0);
					// On large screens each ordinary item gets its own copy of secondaryMap with a
					// RatioResolver width. That width is 15.78% of the screen width when
					// dsrEnabled, else 19.69%, so 800 gives 126 or 157.
					if(ScreenInfo.isLargeScreen()){
						Theme itemMap = new Theme();
						itemMap.putAll(secondaryMap);
						itemMap.put(-10000000, new DimensionSpec(ValueCache.boxInt(0),new RatioResolver(this,dsrEnabled)));
						itemLabel.getResolvers().putAll(itemMap);
					}else{
						itemLabel.getResolvers().putAll(secondaryMap);
					}
					list.addChild(itemLabel);
				}
			}
		}
		if(wrapItems){
			attachNavigationButtons(oldPanel,list);
		}
		return list;		
	}
	
	/**
	 * The -10000004 resolver always yields 0. -10000005 yields model2's remainderWidth, reduced
	 * through RemainderResolver by oldPanel's -10000001 value when oldPanel has children.
	 */
	protected void attachNavigationButtons(Container oldPanel, Container newPanel){
		Theme containerMap = newPanel.getResolvers();
		containerMap.put(-10000004, new DimensionSpec(ValueCache.boxInt(0),new ZeroResolver(this)));
		if(oldPanel!=null && oldPanel.size()>0){
			containerMap.put(-10000005, new DimensionSpec(ValueCache.boxInt(0),new RemainderResolver(this,oldPanel)));
		}else{
			containerMap.put(-10000005, model2.remainderWidth);
		}		
	}

	public Container buildPanel(Container oldPanel, ToolbarConfig model) {
		return buildPanelWithOptions(oldPanel, model, true, true);
	}
	
	/**
	 * Detaches currentPanel from any parent before adding it to listContainer, so it never sits in
	 * two containers; needs rebuildListWith to have run first.
	 */
	protected void replacePanel(){
		if(listContainer!=null && currentPanel!=null){
			if(currentPanel.getParent()!=null){
				((Container)currentPanel.getParent()).removeChild(currentPanel);
			}
			listContainer.addChild(currentPanel);
		}
	}

	protected void detachPanel(){
		if(listContainer!=null && currentPanel!=null){
			listContainer.removeChild(currentPanel);
		}
	}
		
	/**
	 * Does nothing for a null previous panel or a model that fails isModelValid. Otherwise the bar
	 * is built against previous's primary widget and placed after the moved list.
	 */
	protected void showPanel(CountdownPanel previous,ToolbarConfig model) {
		if(previous!=null && isModelValid(model)){
			currentPanel = buildPanel(previous.getPrimaryWidget(),model);
			rebuildListWith(previous,currentPanel);
		}
	}

	/**
	 * primaryIds and icons must have equal length, because buildPanelWithOptions indexes icons by
	 * position in primaryIds.
	 */
	private boolean isModelValid(ToolbarConfig model) {
		return model!=null && model.primaryIds!=null && model.icons!=null && model.primaryIds.length==model.icons.length;
	}

	@Override
	protected final PopupWidget createViewFor(int viewId) {
		// Subclass widgets take precedence. The two fallbacks are a one-item command menu titled
		// by messageId31 and a timed message labelled by messageId32. Any other id without a
		// subclass widget yields null.
		PopupWidget widget = createWidget(viewId);
		if(widget==null){
			switch(viewId){
			case -2147483637:
			{
				String title = model.getString(NavMessageIds.messageId31);
				Menu2 menu = WidgetFactory.getInstance().createCommandList();
				menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
				TimeoutWidget timed = WidgetFactory.getInstance().createCommandMenu(viewId, title, menu);
				widget = timed;
				timed.setFirstHandler(this);
				break;
			}
			case -2147483632:
			{
				String label = model.getString(NavMessageIds.messageId32);
				widget = WidgetFactory.getInstance().createTimedMessage(viewId,label,1001001);
				break;
			}
			}
		}
		return widget;
	}

	@Override
	protected final Screen createPageFor(int viewId) {
		return createTemplate(viewId);
	}
	
	/**
	 * Five slots: ViewNavigation.configureToolbar fills what it sets, then slots 2 to 4 are fixed,
	 * and slot 2's id depends on whether the platform name is ttx. The first slot whose id equals
	 * current is blanked to -1 and selectedIndex set to -1. Labels are looked up for all five
	 * codes.
	 */
	protected ToolbarConfig buildOptionsModel(int current) {
		ToolbarConfig model = new ToolbarConfig(current);
		model.primaryIds = new int[5];
		model.codes = new int[5];
		model.labels = new String[5];
		model.icons = new DimensionSpec[5];
		model.altIcons = new DimensionSpec[5];
		ViewNavigation.configureToolbar(model);
		model.primaryIds[2] = "ttx".equals(ScreenInfo.platformName) ? 1001028 : 1001008;
		model.primaryIds[3] = 1001009;
		model.primaryIds[4] = 1001010;
		for(int i=0;i<model.primaryIds.length;++i){
			if(current==model.primaryIds[i]){
				model.selectedIndex = -1;
				model.primaryIds[i] = -1;
				break;
			}
		}
		model.codes[3] = 5120;
		model.codes[4] = 5107;
		model.icons[2] = IconLoader.micIconUnfocused;
		model.icons[3] = IconLoader.bottomBarIconPlacesUnfocused;
		model.icons[4] = IconLoader.bottomBarIconExtrasUnfocused;
		model.altIcons[2] = IconLoader.micIconUnfocused;
		model.altIcons[3] = IconLoader.bottomBarIconPlacesFocused;
		model.altIcons[4] = IconLoader.bottomBarIconExtrasFocused;
		for(int i=0;i<5;++i){
			String label = ResourceManager.getInstance().getStrings().lookupString(model.codes[i], "common");
			model.labels[i] = label;
		}
		return model;
	}
	
	/**
	 * Arithmetic shift, so a group with its top bit set comes back negative: 0x83000005 gives
	 * -125.
	 */
	protected int extractCommandGroup(int command){
		return (command>>24);
	}
	
	protected int extractCommandValue(int command){
		return (0x00FFFFFF & command);
	}
}
