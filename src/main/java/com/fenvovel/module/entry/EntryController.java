/*
 * Drives the entry screens: createTemplate builds a sidebar page for id -2147481646 or the main
 * view for 2013, and createWidget supplies popups for three ids. The main view's bottom bar (id
 * 1100) is filled by buildMenu, or with one button when eventClose is set. onBoundsChange rebuilds
 * it while the state is 2013 with eventOpen set and eventClose clear. Key presses or corner taps
 * from four sender ids are counted by isActive, which shares pollCount and firstPollTime across
 * calls and yields 1011 once enough arrive in time. Event 3 from the sidebar page posts a
 * MapCameraUpdater.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.dao.serverproxy.StartupData;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.ScreenListener;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class EntryController extends MapScreen implements EntryConstants, ScreenListener {
  
  /**
   * Gestures counted in the current timing window; isActive sets it back to 1 when a window starts
   * and to 0 on success.
   */
  protected int pollCount = 0;
  /**
   * Time in milliseconds at which the current window began; 0 before the first gesture and after
   * each success.
   */
  protected long firstPollTime = 0;
  
  public EntryController(SizedScreen model2) {
    super(model2);
  }

  @Override
  public void onScreenEvent(Screen g, int event) {
    // Only event 3 from the page built for -2147481646 triggers the camera update.
    // createSidebarItem registers this controller on that page. The renderer is unlocked and
    // locked again before the MapCameraUpdater is posted to the map controller.
    if (g.getScreenId() == -2147481646 && event == 3) {
      MapController map = MapController.getInstance();
      map.unlockRenderer();
      map.lockRenderer();
      map.postRunnable(new MapCameraUpdater(this));
    } 
  }
  
  @Override
  protected int resolveAction(int senderId, UiEvent evt) {
    // -1 is returned for any other sender or event type, and for every gesture that isActive does
    // not complete.
    int action = -1;
    switch (senderId) {
    case -2147481646:
    case -2147481644:
    case -2147481641:
    case 2006:
      switch (evt.getType()) {
      case 2:  
    	  // A type 2 event counts only when its key code is 32 and its action is 2.
    	  if (evt.getMenuEvent().getKeyCode() == 32 && evt.getMenuEvent().getAction() == 2) {
    		  action = isActive();
    	  }
    	  break;
      case 3:
        // A type 3 event counts when it has pointer action 1 and its first point lies in the
        // top-right 60 by 60 corner. On a 480-wide screen, x must be at least 420 and y at most
        // 60.
        if (evt.getPointerEvent().getFirstX() >= (ScreenInfo.getWidth() - 60)
            && evt.getPointerEvent().getFirstY() <= 60 && evt.getPointerEvent().getAction() == 1) {
        	action = isActive();
        }
        break;
      default:
        break;
      }
      break;
    default:
      break;
    }
    return action;
  }
  
  /**
   * Counts activation gestures; returns 1011 once enough of them arrive within the model's interval.
   */
  protected int isActive() {
	  // Worked case with maxRetries 3 and retryIntervalMs 2000: gestures at 0, 500 and 1200 ms
	  // give counts 1, 2 and 3, and the third returns 1011. Had the third come at 2500 ms, the
	  // window would restart with a count of 1 and -1 would be returned.
	  pollCount ++;
	  // The first gesture of a series, or the first one after the window has expired, starts a new
	  // timing window.
	  if (pollCount == 1 || (System.currentTimeMillis() - firstPollTime) > ((EntryModel)model).retryIntervalMs) {
		  pollCount = 1;
		  firstPollTime = System.currentTimeMillis();
	  }
	  // eventMap is set to true on every counted gesture, whether or not that gesture completes
	  // the series.
	  model.putBoolean(eventMap, true);
	  if (pollCount >= ((EntryModel)model).maxRetries && (System.currentTimeMillis() - firstPollTime) <= ((EntryModel)model).retryIntervalMs) {
		  // Both counters are cleared on success, so the next gesture starts a new window.
		  pollCount = 0;
		  firstPollTime = 0;
		  return 1011;
	  } else {
		  return -1;
	  }
  }
  

  /**
   * Returns 0 when bottom has no children. Otherwise it returns the cached y of widget 1101 plus
   * two topMargin values; y 300 and topMargin 16 give 332. Both bottom layouts built in this class
   * contain a button with id 1101.
   */
  final int computeBottomOffset(DelayedWidget bottom) {
	  return (bottom.size() <= 0) ? 0 : bottom.findById(1101).getCachedY() + 2*((EntryLayoutSizes) model2).topMargin.getValue();
  }
  /**
   * Fills bottom with a topMargin spacer, a bar holding button 1101 (command 1012), a bottomMargin
   * gap and a second button (command 1013), then another topMargin spacer. A null container is
   * ignored.
   */
  private void buildMenu(Container bottom) {
	  if(bottom == null)
		  return;
	  
      // Existing children are cleared first, so each call from onBoundsChange starts from an empty
      // container instead of appending a second copy.
      if(bottom.size() > 0)
    	  bottom.clearChildren();

      MinSizeWidget m = WidgetFactory.getInstance().createContainer(0);
      m.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).topMargin);
      bottom.addChild(m);
      
      DelayedWidget bar = WidgetFactory.getInstance().createWidget(0, false);
      
      String title = ResourceManager.getInstance().getStrings().lookupString(95002, "entry");
      IconTextWidget card = WidgetFactory.getInstance().createTextButton(1101, title);
      card.setFont(BaseStyle.getInstance().getGraphic(1002));
      card.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).cardHeight);
      Menu2 menu = WidgetFactory.getInstance().createCommandList();
      menu.addItem("", 1012);
      card.setMenu(menu, 1);
      bar.addChild(card);
      
      m = WidgetFactory.getInstance().createContainer(0);
      m.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).bottomMargin);
      bar.addChild(m);

      title = ResourceManager.getInstance().getStrings().lookupString(95003, "entry");
      card = WidgetFactory.getInstance().createTextButton(0, title);
      card.setFont(BaseStyle.getInstance().getGraphic(1002));
      card.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).cardHeightAlt);
      Menu2 menu2 = WidgetFactory.getInstance().createCommandList();
      menu2.addItem("", 1013);
      card.setMenu(menu2, 1);
      bar.addChild(card);
      
      // On a 480-wide screen, the bar's -10000000 dimension is 460 (96 percent), each button's is
      // 228 and the gap is 9, as computed by EntryLayoutSizes.
      bar.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).width96Percent);
      bottom.addChild(bar);
      
      m = WidgetFactory.getInstance().createContainer(0);
      m.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).topMargin);
      bottom.addChild(m);
  }

  @Override
  protected PopupWidget createWidget(int id) {
    PopupWidget popup = null;
    Menu2 menu2=null;
    // Three popup ids are handled; any other id yields null.
    switch (id) {
    case -2147481641:
      popup = WidgetFactory.getInstance().createDefaultScrollPanel(id,
          ResourceManager.getInstance().getStrings().lookupString(5012, "common"));
      break;
    case -2147481640:
      menu2=WidgetFactory.getInstance().createCommandList();
      menu2.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
      // The message stored under messageId31 is used when present. A null or all-whitespace value
      // falls back to the "login" string 20005.
      String msg = model.removeString(messageId31);
      if (msg == null || msg.trim().length() == 0)
        msg = ResourceManager.getInstance().getStrings().lookupString(20005, "login");
      popup = WidgetFactory.getInstance().createCommandMenu(id, msg, menu2);
      break;
    // Same single-item command menu as the previous case, but its message is the fixed "entry"
    // string 95006.
    case -2147481626:
        menu2=WidgetFactory.getInstance().createCommandList();
        menu2.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
        msg = ResourceManager.getInstance().getStrings().lookupString(95006, "entry");
        popup = WidgetFactory.getInstance().createCommandMenu(id, msg, menu2);
        break;
    default:
      break;
    }
    return popup;
  }

  @Override
  public void onBoundsChange(Component container, int x, int y, int w, int h) {
	// Rebuilding happens only in state 2013 with eventOpen set and eventClose clear. In the closed
	// case, the single-button layout from createMainView is left as it is.
	if(model.getCurrentState() != 2013)
		return;
	  
    boolean open = model.getBoolean(eventOpen);
    boolean closed  = model.getBoolean(eventClose);
    if(!open || closed)
    	return;
    
    if(container instanceof Container) {
    	// 1100 is the id createMainView gives the bottom widget; buildMenu does nothing if this
    	// lookup yields null.
    	Container cn = (Container) ((Container)container).findById(1100);
    	buildMenu(cn);
    }
  }

  @Override
  protected boolean onCommand(int id, Screen express) {
    // Every command id is reported as handled.
    return true;
  }

  @Override
  protected boolean onViewFocused(int id, PopupWidget pw) {
	  return false;
  }

  @Override
  protected Screen createTemplate(int id) {
    Screen g=null;
    // Ids other than -2147481646 and 2013 yield no template.
    switch (id) {
    case -2147481646:
      g = createSidebarItem(id);
      break;
    case 2013:
      g = createMainView(id);
      break;
    default:
      break;
    }
    return g;
  }
  
  @Override
  public boolean shouldShowTransient(int id) {
    boolean result = true;
    switch (id) {
    // -2147481646 is never shown as transient; every other id defers to the parent class.
    case -2147481646:
      result = false;
      break;
    default:
      result = super.shouldShowTransient(id);
    }
    return result;
  }



  protected Screen createSidebarItem(int id) {

	CountdownPanel cp;
	// The page's title menu is removed. Its SplashScreen is sized by HeightCallback and
	// WidthCallback, so it takes the screen height and width each time its dimensions are
	// resolved.
	cp = WidgetFactory.getInstance().createSettingsPage(id);
	cp.getTitleContainer().setMenu((Menu2) null, 0);
    SplashScreen layout = new SplashScreen(0);

    layout.getTheme().setDimension(-10000001, new DimensionSpec(ValueCache.boxInt(0), new HeightCallback(this)));
    layout.getTheme().setDimension(-10000000, new DimensionSpec(ValueCache.boxInt(1), new WidthCallback(this)));

    cp.getSecondaryWidget().setBackgroundColor(-1);
    cp.getSecondaryWidget().addChild(layout);
	// This controller becomes the secondary widget's second and third handler and a listener of
	// the page, whose event 3 onScreenEvent acts on.
	cp.getSecondaryWidget().setSecondHandler((EventHandler)this);
    cp.getSecondaryWidget().setThirdHandler(this);
	cp.addListener(this);

    return cp;
  }

  
  protected Screen createMainView(int id) {
    CountdownPanel cp;
    // Builds the main view from three parts: a header of height heightSmall holding the title, a
    // scroll area tw holding the status text, and the bottom bar 1100.
    cp = WidgetFactory.getInstance().createSettingsPage(id);
    
    DelayedWidget layout = (DelayedWidget)cp.getPrimaryWidget();
    layout.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).heightSmall);
    layout.setBackgroundColor(BaseStyle.getInstance().getColor(8));

    String ts=ResourceManager.getInstance().getStrings().lookupString(95001, "entry");
    TextWidget title = WidgetFactory.getInstance().createLabel(0, ts);
    title.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).fullWidth);
    title.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).tenthWidth);
    title.setAlignment(3);
    title.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
    title.setFont(BaseStyle.getInstance().getGraphic(1000));
    layout.addChild(title);
	
	DelayedWidget tw = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
	tw.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).fullWidth);
	tw.setBackgroundColor(BaseStyle.getInstance().getColor(11));
	String text = StartupData.getInstance().getStatusText();
	String modeName =StartupData.getInstance().getUpdateType();
	// A non-blank update type other than FORCE (trimmed, case-insensitive) appends the "entry"
	// string 95005 to the status text. FORCE shows the status text alone, and a null or blank type
	// shows an empty string. For example, status "A" with type "optional" gives "A " followed by
	// that string.
	if(modeName != null && modeName.trim().length() > 0) {
	    if (!modeName.trim().equalsIgnoreCase("FORCE"))
	    	text += " " + ResourceManager.getInstance().getStrings().lookupString(95005, "entry");
	} else
		text = "";
	 
	RichTextWidget statusPanel = WidgetFactory.getInstance().createHeaderLabel(0, text);
	statusPanel.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).fullWidth);
	statusPanel.setBounds(20, 80, 20, 10);
	statusPanel.setAlignment((byte) 1);
	statusPanel.setFont(BaseStyle.getInstance().getGraphic(1003));
	statusPanel.setTextColor(BaseStyle.getInstance().getColor(8));
	tw.addChild(statusPanel);
	
    DelayedWidget bottom = WidgetFactory.getInstance().createScrollWidget(1100, true, 3);
    bottom.setBackgroundColor(BaseStyle.getInstance().getColor(7));

    // With eventClose set, bottom holds only button 1101 at seventyPercentWidth between two
    // topMargin spacers. Otherwise buildMenu lays out both buttons.
    if(model.getBoolean(eventClose)) {
        MinSizeWidget  m = WidgetFactory.getInstance().createContainer(0);
        m.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).topMargin);
        bottom.addChild(m);
        
        String tmp = ResourceManager.getInstance().getStrings().lookupString(95002, "entry");
        IconTextWidget ctxt = WidgetFactory.getInstance().createTextButton(1101, tmp);
        ctxt.getTheme().setDimension(-10000000, ((EntryLayoutSizes) model2).seventyPercentWidth);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1012);
        ctxt.setMenu(menu, 1);
        bottom.addChild(ctxt);
        
        m = WidgetFactory.getInstance().createContainer(0);
        m.getTheme().setDimension(-10000001, ((EntryLayoutSizes) model2).topMargin);
        bottom.addChild(m);
    } else {
          buildMenu(bottom);
    }

    // tw's -10000001 dimension is computed by BottomHeightCallback at resolve time, so it follows
    // whatever bottom currently contains.
    tw.getTheme().setDimension(-10000001, new DimensionSpec(ValueCache.boxInt(0), new BottomHeightCallback(this, bottom)));

    // tw is added before bottom, so the status area comes first in the secondary widget.
    cp.getSecondaryWidget().addChild(tw);
    cp.getSecondaryWidget().addChild(bottom);
    
    return cp;
  }
}
