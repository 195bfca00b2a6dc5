/*
 * Builds and drives a set of hidden diagnostic and settings pages, each made by createTemplate
 * from a state id as a CountdownPanel with a titled primary widget and a secondary widget for
 * content. Most pages show values read from MiscDao settings, preferences, user data or
 * ServerConfig, and several let the user change them. Spinner picks are written straight to
 * storage in handleEvent. Save commands (1007010) copy widget values into model keys in
 * prepareModelData, and host-list edits are written back in resolveAction. The page builders store
 * the input field, toggles and host list in instance fields, so the page must be built before its
 * events or commands are handled.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.SettingsDao;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.ToggleIconItem;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.BubbleContainer;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.util.ValueCache;

/**
 * Screen for the secret-key functions. It inherits the model, model2 and state handling from
 * CommandListScreen and takes its model key names from SecretKeyConstants.
 */
class SecretFunctionsScreen extends CommandListScreen implements SecretKeyConstants{
    
    /**
     * Holds the text input of whichever page was built last among the location-source, PTN,
     * MViewer IP and billboard-host pages. prepareModelData reads it without checking which page
     * created it.
     */
    private FrogNumericField inputField; 
    /**
     * Used by both the logger page (setting 1027) and the SetResourcePath page (setting 1034),
     * always with id 101. Building one page replaces the toggle from the other.
     */
    private ToggleIconItem loggerToggle;
    /**
     * Created only by the logger page. handleEvent turns it off and disables it whenever
     * loggerToggle is unchecked.
     */
    private ToggleIconItem sdCardToggle;
    
    public SecretFunctionsScreen(SizedScreen parentScreen) {
        super(parentScreen);
    }     
    /**
     * Spinner page for state 6004. The stored preference 1001 is passed unchanged as the adapter's
     * preselected value. When a row is picked, handleEvent maps it back through
     * mapLocationSourceToSetting.
     */
    private Screen createGpsPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        // Every page builds its title the same way: a label with theme entry -10000000 taken from
        // model2's loggerItem, alignment 1, a font from createFont(0, 1, 24) and size (-1, -1). It
        // is added to the primary widget, which gets background -7829368.
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Gps List");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        ScrollableListWidget spinner = WidgetFactory.getInstance().createSpinner(0);
        countdownPanel.getSecondaryWidget().addChild(spinner);     
        
        int oldMethod = ((MiscDao)MiscDao.getInstance()).getPreferences().getIntValue(1001);
        // The option strings come from the model under networkTypesKey, so they must be stored
        // there before this template is built, or the adapter gets null.
        String[] networkType = (String[])model.getObject(networkTypesKey);        
        spinner.setAdapter(new SecretKeyListAdapter(this, networkType, null, oldMethod));   
        return countdownPanel;
    }
    /**
     * Spinner page for state 6007. It lists transport types and preselects the row derived from
     * setting 1022. handleEvent writes the pick back to 1022.
     */
    private Screen createNetworkTypePage (int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Network Type List");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        ScrollableListWidget spinner = WidgetFactory.getInstance().createSpinner(0);
        countdownPanel.getSecondaryWidget().addChild(spinner);     
        
        String[] transportTypes = (String[])model.getObject(transportTypesKey);   
        // Stored value to row, e.g. stored 0 gives row 2. Picking row 2 then writes
        // mapLocationSourceFromInput(2) = 0, so the value round-trips. Any stored value other than
        // 0, 1 or 2 preselects row 0.
        int oldTransportType = mapSettingToLocationSource (((MiscDao)MiscDao.getInstance()).getSettings().getInt(1022));
        spinner.setAdapter(new SecretKeyListAdapter(this, transportTypes, null, oldTransportType));
        return countdownPanel;
    }
    /**
     * Shows only a fixed success message for state 6005. Nothing is cleared in this method.
     */
    private Screen createClearRmsPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Clear RMS");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, "Clear RMS successfully!");
        countdownPanel.getSecondaryWidget().addChild(text);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        return countdownPanel;
    }
    
    /**
     * Result page for state 6009. It reads setting 1023, which the location-source page's save
     * stores through logLevelKey, and shows a text for that value.
     */
    private Screen createChangeLocationResultPage (int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "change location");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        String description;
        // If getSettings() returns null, the value falls back to 0 and the page reads "All
        // location sources are not disable".
        int currentLocationType = ((MiscDao)MiscDao.getInstance()).getSettings() != null ? 
                ((MiscDao)MiscDao.getInstance()).getSettings().getInt(1023):0;
        // The case texts combine as bits: 1 is CarrierNetwork, 2 is CellID and 4 is Wifi. For
        // example, 5 = 1 + 4 gives "Disable CarrierNetwork and Wifi", and 7 disables all three.
        switch(currentLocationType){
        case 0:
            description = "All location sources are not disable";
            break;
        case 1:
            description = "Disable CarrierNetwork";
            break;
        case 2:
            description = "Disable CellID";
            break;
        case 3:
            description = "Disable CarrierNetwork and CellID";
            break;
        case 4:
            description = "Disable Wifi";
            break;
        case 5:
            description = "Disable CarrierNetwork and Wifi";
            break;
        case 6:
            description = "Disable CellID and Wifi";
            break;
        case 7:
            description = "Disable CarrierNetwork, CellID and Wifi";
            break;
        // Any value below 0 or above 7 lands here. prepareModelData does not check the range, so a
        // typed 12 is stored and then shown with this message.
        default:
            description = "The type your input is wrong.";
            break;
        }
        
        RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, "CHANGE_DONE: " + description);
        countdownPanel.getSecondaryWidget().addChild(text);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);   
        
        return countdownPanel;
    }   
    
    /**
     * Input page for state 6008. The user types a number from 0 to 7, using the notes below as a
     * legend. The Save button's command 1007010 makes prepareModelData parse the text into
     * logLevelKey.
     */
    private Screen createLocationSourcePage(int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "change location");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        // Assigns the shared inputField. The typed value is read only when Save is processed, so
        // this page must stay the last one to assign the field until then.
        inputField = WidgetFactory.getInstance().createTextInput("", -1, 2, "", 0);
        countdownPanel.getSecondaryWidget().addChild(inputField);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        // The eight notes repeat the texts that createChangeLocationResultPage shows for values 0
        // to 7. Both lists must be kept in step when a value is added.
        RichTextWidget note = WidgetFactory.getInstance().createHeaderLabel(0, " 0: nothing be disable");        
        note.setPeerEnabled(false);
        countdownPanel.getSecondaryWidget().addChild(note);
        RichTextWidget note1 = WidgetFactory.getInstance().createHeaderLabel(1, "1: Disable CarrierNetwork");
        note1.setPeerEnabled(false);
        countdownPanel.getSecondaryWidget().addChild(note1);
        RichTextWidget note2 = WidgetFactory.getInstance().createHeaderLabel(2, "2: Disable CellID");
        countdownPanel.getSecondaryWidget().addChild(note2);
        note2.setPeerEnabled(false);
        RichTextWidget note3 = WidgetFactory.getInstance().createHeaderLabel(3, "3: Disable CarrierNetwork and CellID");
        countdownPanel.getSecondaryWidget().addChild(note3);
        note3.setPeerEnabled(false);
        RichTextWidget note4 = WidgetFactory.getInstance().createHeaderLabel(4, "4: Disable Wifi");
        countdownPanel.getSecondaryWidget().addChild(note4);
        note4.setPeerEnabled(false);
        RichTextWidget note5 = WidgetFactory.getInstance().createHeaderLabel(5, "5: Disable CarrierNetwork and Wifi");
        countdownPanel.getSecondaryWidget().addChild(note5);
        note5.setPeerEnabled(false);
        RichTextWidget note6 = WidgetFactory.getInstance().createHeaderLabel(6, "6: Disable CellID and Wifi");
        countdownPanel.getSecondaryWidget().addChild(note6);
        note6.setPeerEnabled(false);
        RichTextWidget note7 = WidgetFactory.getInstance().createHeaderLabel(7, "7: Disable CarrierNetwork, CellID and Wifi");
        countdownPanel.getSecondaryWidget().addChild(note7);
        note7.setPeerEnabled(false);
        
        // The button carries command 1007010, the same id that prepareModelData checks for states
        // 6008, 6010, 6011, 6012, 6015 and 6017. The current state alone decides which value is
        // saved.
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Used for the GPS page's preference 1001. Rows 0, 2 and 3 map to themselves, and every other
     * row, including 1 and any unexpected id, maps to 1. For example, 4 gives 1.
     */
    private int mapLocationSourceToSetting(int lsPosition) {
        int oldMethod = 1;
        switch (lsPosition) {
            case 0:
                oldMethod = 0;
                break;
            case 2:
                oldMethod = 2;
                break;
            case 3:
                oldMethod = 3;
                break;
            default:
                break;
        }
        return oldMethod;
    }
    /**
     * Used to preselect the network-type row from setting 1022: 0 gives 2, 1 gives 1, 2 gives 3,
     * and anything else gives 0. It is the inverse of mapLocationSourceFromInput for rows 1 to 3.
     */
    private int mapSettingToLocationSource(int oldMethod) {
        int lsPosition;
        switch (oldMethod) {
            case 0:
                lsPosition = 2;
                break;
            case 1:
                lsPosition = 1;
                break;
            case 2:
                lsPosition = 3;
                break;
            default:
                lsPosition = 0;
                break;
        }
        return lsPosition;
    }
    /**
     * Converts a network-type row back into setting 1022: 1 gives 1, 2 gives 0, 3 gives 2, and any
     * other row gives -1. The -1 in turn maps back to row 0 in mapSettingToLocationSource.
     */
    private int mapLocationSourceFromInput(int lsPosition) {
        int oldMethod;
        switch (lsPosition) {
            case 1:
                oldMethod = 1;
                break;
            case 2:                
                oldMethod = 0;
                break;
            case 3:
                oldMethod = 2;
                break;
            default:
                oldMethod = -1;
                break;
        }
        return oldMethod;
    }
    /**
     * Linear scan using equals. It returns false when either argument is null or the array has no
     * match. Duplicate entries in the array do not change the result.
     */
    private boolean containsName(String name, String[] nameArray) {
        if (name != null && nameArray != null) {
            for (int i = 0; i < nameArray.length; i ++) {
                if (name.equals(nameArray[i])) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Names whose host entries are listed first on the host-list page, in this array's order, and
     * skipped in the second pass.
     */
    private static String[] syncExcludedNames = {"CombinationSyncResource", "SyncServiceLocator"};
    
    /**
     * Set by createHostListPage and read in resolveAction for state 6003. A submit on that state
     * before the page is built would find it null.
     */
    private ContainerWidget hostList;
    /**
     * Input page for state 6017. It starts with the stored host (setting 1037) or, if that is
     * blank, a URL built from the "BillBoardAds" request config. Save passes the text to
     * billboardHostKey.
     */
    private Screen createBillboardHostPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Set Billboard Host");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget note = WidgetFactory.getInstance().createHeaderLabel(0, "Notes: if keep null and save, it will use default host");
        countdownPanel.getSecondaryWidget().addChild(note);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        String billboardHost = MiscDao.getInstance().getSettings().getString(1037);
        RequestConfig billboardConfig = ServerConfig.getInstance().getPrimaryComm().getLocator().getConfig("BillBoardAds");
        // Null, empty or all-whitespace stored values all count as unset. trim() makes "  " behave
        // like "".
        if ((billboardHost == null) || (billboardHost.trim().length() <= 0)) {
            // use default host
            if (billboardConfig != null) {
                billboardHost = billboardConfig.protocol + "://" + billboardConfig.host;
                if (billboardConfig.port > 0) {
                    billboardHost += (":" + billboardConfig.port);
                }
            }
        }
        inputField = WidgetFactory.getInstance().createTextInput(billboardHost, -1, 0, "", 0);
        countdownPanel.getSecondaryWidget().addChild(inputField);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Shows only a fixed success message for state 6018. No audio is cleared here.
     */
    private Screen createClearStaticAudioPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Clear Static Audio");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, "Clear Static Audio successfully!");
        countdownPanel.getSecondaryWidget().addChild(text);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        return countdownPanel;
    }
    
    /**
     * Read-only page for state 6013 with two lines, one for the stored PTN and one for the
     * account's userId. The prefix is added only when a value is non-null; a null is passed
     * through to the label as is.
     */
    private Screen createPtnUserIdPage(int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Ptn & UserId");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
                
        String ptnInfo = MiscDao.getInstance().getUserData().getPtn();
        if (ptnInfo != null){
            ptnInfo = "PTN: " + ptnInfo;
        }
        RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, ptnInfo);
        countdownPanel.getSecondaryWidget().addChild(text);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        // Follows the chain MiscDao, account DAO, account, user info. Each step must return a
        // non-null object for this page to build.
        String userId = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId;
        if (userId != null) {
            userId = "UserId: " + userId;
        }
        RichTextWidget text2 = WidgetFactory.getInstance().createHeaderLabel(0, userId);
        countdownPanel.getSecondaryWidget().addChild(text2);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        return countdownPanel;
    }
    
    /**
     * Input page for state 6010 that edits the stored PTN. Save passes the raw text, which may be
     * empty, to ptnKey.
     */
    private Screen createPtnPage(int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Set PTN");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget note = WidgetFactory.getInstance().createHeaderLabel(0, "Notes: if keep null and save, it will clean PTN stored before");
        countdownPanel.getSecondaryWidget().addChild(note);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        String ptnInfo = MiscDao.getInstance().getUserData().getPtn();
        // A missing PTN is shown as an empty field rather than null, so saving without typing
        // stores "".
        if (ptnInfo == null){
            ptnInfo = "";
        }
        inputField = WidgetFactory.getInstance().createTextInput(ptnInfo, -1, 2, "", 0);
        countdownPanel.getSecondaryWidget().addChild(inputField);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Input page for state 6011 for the MViewer address stored in setting 1026. Save copies the
     * text to mviewerIpKey.
     */
    private Screen createMviewerIpPage(int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Set MViewer Ip");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget note = WidgetFactory.getInstance().createHeaderLabel(0, "Notes: if keep null and save, it will use default Mviewer IP");
        countdownPanel.getSecondaryWidget().addChild(note);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        String mviewerIp = ((MiscDao)MiscDao.getInstance()).getSettings().getString(1026);
        if (mviewerIp == null){
            mviewerIp = "";
        }
        inputField = WidgetFactory.getInstance().createTextInput(mviewerIp, -1, 0, "", 0);
        countdownPanel.getSecondaryWidget().addChild(inputField);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Page for state 6012 with two check toggles, for logger enabled (setting 1027) and output to
     * sd card (setting 1033). Save copies both checked states into model keys.
     */
    private Screen createLoggerPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Set Logger");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        // Id 101 is what handleEvent checks to react to this toggle. Only this toggle gets the
        // screen as its listener.
        loggerToggle = WidgetFactory.getInstance().createCitizenEntry(101, "Logger Enabled:", IconLoader.checkBoxFocused.getImage(), IconLoader.checkBoxUnfocused.getImage());
        loggerToggle.getTheme().put(-10000000, ((SecretKeyItemProvider)model2).loggerItem);
        loggerToggle.getTheme().put(-10000001, ((SecretKeyItemProvider)model2).userIdItem);
        loggerToggle.setOrientation(8);
        loggerToggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1027));
        // The same BaseStyle value is used as both width and height of both toggles.
        int size = BaseStyle.getInstance().getColor(6);
        loggerToggle.setSize(size, size);
        loggerToggle.setDisabledIcon(IconLoader.checkBoxDisabled.getImage());
        boolean isEnabled = ((MiscDao)MiscDao.getInstance()).getSettings().isSet(1027);
        loggerToggle.setChecked(isEnabled);
        loggerToggle.setListener(this);
        countdownPanel.getSecondaryWidget().addChild(loggerToggle);
        
        sdCardToggle = WidgetFactory.getInstance().createCitizenEntry(102, "Output to sd card Enabled:", IconLoader.checkBoxFocused.getImage(), IconLoader.checkBoxUnfocused.getImage());
        sdCardToggle.getTheme().put(-10000000, ((SecretKeyItemProvider)model2).loggerItem);
        sdCardToggle.getTheme().put(-10000001, ((SecretKeyItemProvider)model2).userIdItem);
        sdCardToggle.setOrientation(8);
        sdCardToggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1027));
        sdCardToggle.setSize(size, size);
        sdCardToggle.setDisabledIcon(IconLoader.checkBoxDisabled.getImage());
        boolean isEnabledOutputToSdCard = ((MiscDao)MiscDao.getInstance()).getSettings().isSet(1033);
        sdCardToggle.setChecked(isEnabledOutputToSdCard);
        // The sd-card toggle starts disabled when logging is off, the same rule that handleEvent
        // applies when the logger toggle changes later.
        if (!loggerToggle.isChecked()) {
            sdCardToggle.setEnabled(false);
        }
        countdownPanel.getSecondaryWidget().addChild(sdCardToggle);
        
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Page for state 6015 with a single toggle for setting 1034. It reuses loggerToggle and id
     * 101, but handleEvent's id-101 logic runs only in state 6012, so nothing else reacts here.
     */
    private Screen createSetResourcePathPage(int pageId){
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Disable SetResourcePath");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        loggerToggle = WidgetFactory.getInstance().createCitizenEntry(101, "Disable SetResourcePath:", IconLoader.checkBoxFocused.getImage(), IconLoader.checkBoxUnfocused.getImage());
        loggerToggle.getTheme().put(-10000000, ((SecretKeyItemProvider)model2).loggerItem);
        loggerToggle.getTheme().put(-10000001, ((SecretKeyItemProvider)model2).userIdItem);
        loggerToggle.setOrientation(8);
        loggerToggle.setHighlightFont(BaseStyle.getInstance().getGraphic(1027));
        int size = BaseStyle.getInstance().getColor(6);
        loggerToggle.setSize(size, size);
        loggerToggle.setDisabledIcon(IconLoader.checkBoxDisabled.getImage());
        boolean isEnabled = ((MiscDao)MiscDao.getInstance()).getSettings().isSet(1034);
        loggerToggle.setChecked(isEnabled);
        loggerToggle.setListener(this);
        countdownPanel.getSecondaryWidget().addChild(loggerToggle);
                
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(1007010, "Save");        
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1007010);     
        saveButton.setMenu(menu, 1);        
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Result page for state 6014. Both the title and the message are read from the model under
     * resultTitleKey and resultMessageKey.
     */
    private Screen createSyncServicePage(int pageId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, model.getString(resultTitleKey));  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        RichTextWidget text = WidgetFactory.getInstance().createHeaderLabel(0, model.getString(resultMessageKey));
        countdownPanel.getSecondaryWidget().addChild(text);
        countdownPanel.getSecondaryWidget().setBackgroundColor(-1);
        return countdownPanel;
    }
    /**
     * Page for state 6003 that lists every active ServerConfig entry as a name label plus an
     * editable value field. Submitting writes the edited values back in resolveAction.
     */
    private Screen createHostListPage(int pageId){
        String title = "Host List";
        // syncEnabledKey is set by handleEvent in state 6002 when a different URL group is picked.
        // When it is true, the title gets a red-tagged marker.
        if (model.removeBoolean(syncEnabledKey)) {
            title += ("<red>" + " ****** (RMS has been cleared)" + "</red>");
        }
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(pageId);
        TextWidget titleWidget = WidgetFactory.getInstance().createLabel(0, title);  
        titleWidget.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        titleWidget.setAlignment(1); 
        titleWidget.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        titleWidget.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(titleWidget);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        // The switch wraps containerForSwitch, whose rows resolveAction walks through
        // hostList.getContent().
        hostList = WidgetFactory.getInstance().createSwitch(0, true);
        Container containerForSwitch = WidgetFactory.getInstance().createWidget(0, true);
        containerForSwitch.setBackgroundColor(-1);
        // Each entry is used as [name, value]. If no entries are active yet, ServerConfig is
        // initialised once and asked again.
        String[][] urls = ServerConfig.getInstance().getActiveEntries();
        if (urls == null) {
            ServerConfig.getInstance().init();
            urls = ServerConfig.getInstance().getActiveEntries();
        }
        // sync-related hosts are listed first, in the order of syncExcludedNames
        if (syncExcludedNames != null) {
            // For each excluded name, in array order, every matching entry is added. With urls [A,
            // SyncServiceLocator, CombinationSyncResource], the order becomes
            // CombinationSyncResource (i = 2), SyncServiceLocator (i = 1), then A.
            for (int j = 0; j < syncExcludedNames.length; j ++) {
                for (int i = 0; i < urls.length; i ++) {
                    if (urls[i][0].equals(syncExcludedNames[j])) {
                        String[] hostEntry = urls[i];
                        Container hostWidget = WidgetFactory.getInstance().createWidget(0, false);       
                        
                        TextWidget label = WidgetFactory.getInstance().createLabel(i, hostEntry[0]);
                        // Each row is a label at child 0 and a text field at child 1, and both are
                        // created with the entry index i. resolveAction depends on the field
                        // sitting at child 1.
                        FrogNumericField hostValue = WidgetFactory.getInstance().createTextInput(hostEntry[1], -1, 0, "", i);
                        hostWidget.addChild(label);
                        hostWidget.addChild(hostValue);
                        containerForSwitch.addChild(hostWidget);  
                    }
                }
            }
        }
        // The second pass adds the remaining entries in their original order. containsName skips
        // those already placed, so no entry appears twice.
        for (int i = 0; i < urls.length; i ++) {            
            String[] hostEntry = urls[i];
            if (containsName(hostEntry[0], syncExcludedNames)) {
                continue;
            }
            Container hostWidget = WidgetFactory.getInstance().createWidget(0, false);       
            
            TextWidget label = WidgetFactory.getInstance().createLabel(i, hostEntry[0]);
            FrogNumericField hostValue = WidgetFactory.getInstance().createTextInput(hostEntry[1], -1, 0, "", i);
            hostWidget.addChild(label);
            hostWidget.addChild(hostValue);
            containerForSwitch.addChild(hostWidget);
        }
        hostList.addChild(containerForSwitch);
        countdownPanel.getSecondaryWidget().addChild(hostList);
        // Adds a separate container whose theme entry -10000001 holds a DimensionSpec backed by
        // SecretKeyValueProvider. Its theme is inherited by the outer container.
        Container scrollContainer = WidgetFactory.getInstance().createWidget(0, true);
        MinSizeWidget scrollableSwitch = WidgetFactory.getInstance().createContainer(0);
        Theme scrollTheme = scrollableSwitch.getTheme();
        scrollTheme.put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new SecretKeyValueProvider(this)));
        scrollContainer.getTheme().inherit(scrollTheme);
        scrollContainer.addChild(scrollableSwitch);
        scrollContainer.setBackgroundColor(-1);
        countdownPanel.getSecondaryWidget().addChild(scrollContainer);
        
        // Unlike the other Save buttons, this one carries command 1001001 and has the screen as
        // its listener. The write-back happens in resolveAction rather than prepareModelData.
        IconTextWidget saveButton = WidgetFactory.getInstance().createTextButton(0, "Submit");
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1001001);     
        saveButton.setMenu(menu, 1);
        saveButton.setListener(this);
        countdownPanel.getSecondaryWidget().addChild(saveButton);
        
        return countdownPanel;
    }
    
    /**
     * Handles only action 6003, and there only an event of type 2 whose menu command id is 29. It
     * always returns -1, whether or not anything was written.
     */
    @Override
    protected int resolveAction(int action, UiEvent evt) {
        switch(action) {
            case 6003: {
                if (evt.getType() == 2 && evt.getMenuEvent().getCommandId() == 29) {
                    // Walks the rows built by createHostListPage. Rows with fewer than two
                    // children, or whose second child is not a FrogNumericField, are skipped.
                    Container widgets = (Container)hostList.getContent();
                    int len = widgets.size();
                    MiscDao dao = ((MiscDao)MiscDao.getInstance());
                    SettingsDao settings = dao.getSettings();                    
                    for (int i = 0; i < len; i ++) {
                        Container widget = (Container)widgets.getChild(i);
                        if (widget.size() > 1) {
                            if (widget.getChild(1) instanceof FrogNumericField) {
                                FrogNumericField entry = (FrogNumericField)widget.getChild(1);
                                // The field's id is the key for both the settings store and
                                // ServerConfig.updateUrl, so every row's text is written to both
                                // places, changed or not.
                                settings.putString(entry.getId(), entry.getText());
                                ServerConfig.getInstance().updateUrl(entry.getId(), entry.getText());
                            }
                        }
                    }  
                    // clear() runs once after all rows are written, not once per row.
                    settings.clear();
                }
                break;
            }
        }
        return -1; 
    }

    /**
     * For the input pages, copies the widget values into model keys when the command is 1007010,
     * before the parent class handles the state. Each widget field is checked for null, so a page
     * that was never built stores nothing. Every other state or command goes straight to super.
     */
    @Override
    public boolean prepareModelData(int state, int commandId) {
        switch (state) {
            case 6008: {
                if (commandId == 1007010) {
                    if (inputField != null) {
                        // Integer.parseInt throws NumberFormatException for empty or non-numeric
                        // text. The exception leaves this method before logLevelKey is set, so the
                        // put only happens when the field holds a number. The controller's action
                        // for this page stores logLevelKey under setting 1023.
                        model.putInt(logLevelKey, Integer.parseInt(inputField.getText()));
                    }
                }
                break;
            }
            case 6010: {
                if (commandId == 1007010) {
                    if (inputField != null) {
                        // The text is stored as is, including an empty string, which the PTN
                        // page's note describes as clearing the stored PTN.
                        model.put(ptnKey, inputField.getText());
                    }
                }
                break;
            }            
            case 6011: {
                if (commandId == 1007010) {
                    if (inputField != null) {
                        model.put(mviewerIpKey, inputField.getText());
                    }
                }
                break;
            }
            case 6012: {
                if (commandId == 1007010) {
                    if (loggerToggle != null) {
                        // The two flags are stored separately, so the sd-card value is saved even
                        // when its toggle is disabled and unchecked.
                        model.putBoolean(loggerEnabledKey, loggerToggle.isChecked());
                    }
                    if (sdCardToggle != null) {
                        model.putBoolean(sdcardLoggerKey, sdCardToggle.isChecked());
                    }
                }
                break;
            }
            case 6015: {
                if (commandId == 1007010) {
                    if (loggerToggle != null) {
                        // On this page loggerToggle is the SetResourcePath toggle, so its checked
                        // state goes to resourcePathDisabledKey.
                        model.putBoolean(resourcePathDisabledKey, loggerToggle.isChecked());
                    }
                }
                break;
            }
            case 6017: {
                if (commandId == 1007010) {
                    if (inputField != null) {
                        model.put(billboardHostKey, inputField.getText());
                    }
                }
                break;
            }
        }
        return super.prepareModelData(state, commandId);
    }
                    
    /**
     * Returns false for every index and screen.
     */
    @Override
    protected boolean onCommand(int index, Screen screen) {
                    
        return false;
    }

    /**
     * Returns false for every message and widget.
     */
    @Override
    protected boolean onViewFocused(int messageId, PopupWidget widget) {

        return false;
    }

    /**
     * Reacts to events according to the model's current state, then always passes the event to
     * super.handleEvent, so the parent class also sees events handled here.
     */
    @Override
    public boolean handleEvent(UiEvent evt) {
        switch (model.getCurrentState()) {
            case 6002: {
                if (evt.getType() == 1) {
                    int userId = evt.getTarget().getId();
                    // Picking the group that matches settings.getVersion(), which the URL group
                    // page preselects, or an id of -1, clears syncEnabledKey. Any other id sets it
                    // and stores the id under userIdKey for later steps.
                    if (userId == ((MiscDao)MiscDao.getInstance()).getSettings().getVersion() || userId == -1) {
                        model.putBoolean(syncEnabledKey, false);
                    } else {
                        model.putBoolean(syncEnabledKey, true);
                        model.putInt(userIdKey, userId);
                    }
                }
                break;
            }
            case 6004: {
                if (evt.getType() == 1) {
                    // The GPS spinner pick is mapped through mapLocationSourceToSetting and
                    // committed to preference 1001 at once, with no Save step. For example, row 4
                    // is saved as 1.
                    int selection = evt.getTarget().getId();
                    ((MiscDao)MiscDao.getInstance()).getPreferences().setValue(1001, 
                            mapLocationSourceToSetting(selection));
                    ((MiscDao)MiscDao.getInstance()).getPreferences().commit();
                }
                break;
            }
            case 6007: {
                if (evt.getType() == 1) {
                    // The network-type pick is written to setting 1022 through
                    // mapLocationSourceFromInput at once. Any row other than 1 to 3 is written as
                    // -1.
                    int selection = evt.getTarget().getId();
                    ((MiscDao)MiscDao.getInstance()).getSettings().putInt(1022, mapLocationSourceFromInput(selection));
                    ((MiscDao)MiscDao.getInstance()).getSettings().clear();
                }
                break;
            }
            case 6012: {
                switch (evt.getType()) {
                    case 3: {
                        Component component = evt.getTarget();
                        PointerState pointerState = evt.getPointerEvent();
                        // Only events of type 3 whose pointer capacity is 1 count, and only for a
                        // non-null target.
                        if ((component != null) && (pointerState.getCapacity() == 1)) {
                            // Id 101 is the logger toggle. Unchecking it also unchecks and
                            // disables the sd-card toggle and writes 0 to setting 1033 at once,
                            // not waiting for Save. Checking it again only re-enables the sd-card
                            // toggle.
                            if (component.getId() == 101) {
                                if (!loggerToggle.isChecked()) {
                                     sdCardToggle.setEnabled(false);
                                     sdCardToggle.setChecked(false);
                                     ((MiscDao)MiscDao.getInstance()).getSettings().putInt(1033, 0);
                                    ((MiscDao)MiscDao.getInstance()).getSettings().clear();
                                } else {
                                    sdCardToggle.setEnabled(true);
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }     
             
        return super.handleEvent(evt);
    }

    /**
     * Only template -2147477632 produces a widget, a scroll panel with a progress text. Every
     * other id returns null.
     */
    @Override
    protected PopupWidget createWidget(int templateId) {
        BubbleContainer widget = null;
        switch (templateId) {
            case -2147477632: {
                widget = WidgetFactory.getInstance().createDefaultScrollPanel(0, "Getting new Service Locator ... ");
                break;
            }
        }
        return widget;
    }
                
    /**
     * Maps each state id to its page builder. An id with no case returns null.
     */
    @Override
    protected Screen createTemplate(int templateId) {
        Screen screen = null;
        switch (templateId) {
            case 6004: {
                screen = createGpsPage(templateId);
                break;
            }
            case 6007: {
                screen = createNetworkTypePage(templateId);
                break;
            }
            case 6008:{
                screen = createLocationSourcePage(templateId);
                break;
            }
            case 6009:{
                screen = createChangeLocationResultPage(templateId);
                break;
            }
            case 6005: {
                screen = createClearRmsPage(templateId);
                break;
            }
            case 6010: {
                screen = createPtnPage(templateId);
                break;
            }
            case 6011: {
                screen = createMviewerIpPage(templateId);
                break;
            }
            case 6013: {
                screen = createPtnUserIdPage(templateId);
                break;
            }
            case 6012: {
                screen = createLoggerPage(templateId);
                break;
            }
            case 6015: {
                screen = createSetResourcePathPage(templateId);
                break;
            }
            case 6014: {
                screen = createSyncServicePage(templateId);
                break;
            }
            case 6017: {
                screen = createBillboardHostPage(templateId);
                break;
            }
            case 6018: {
                screen = createClearStaticAudioPage(templateId);
                break;
            }
            case 6003: {
                screen = createHostListPage(templateId);
                break;
            }
            case 6001: {
                screen = createSecretMenuPage(templateId);
                break;
            }
            case 6002:
                screen = createUrlGroupPage(templateId);
                break;
        }

        return screen;
    }
    
    /**
     * Root menu for state 6001. The adapter gets parallel arrays of titles and action ids from the
     * model, with no preselected row.
     */
    private Screen createSecretMenuPage(int templateId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(templateId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Secret Functions");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        ScrollableListWidget spinner = WidgetFactory.getInstance().createSpinner(0);
        countdownPanel.getSecondaryWidget().addChild(spinner);     
        
        String[] menuTitles = (String[])model.getObject(menuTitlesKey);   
        int[] menuActionIds = (int[])model.getObject(menuActionIdsKey);   
        spinner.setAdapter(new SecretKeyListAdapter(this, menuTitles, menuActionIds));
        return countdownPanel;
    }
    /**
     * Spinner page for state 6002 that lists the strings under resourcePathKey. It preselects the
     * value from settings.getVersion(), the same value handleEvent compares a pick against.
     */
    private Screen createUrlGroupPage(int templateId) {
        CountdownPanel countdownPanel = WidgetFactory.getInstance().createSettingsPage(templateId);
        TextWidget title = WidgetFactory.getInstance().createLabel(0, "Url Group List");  
        title.getTheme().put(-10000000, ((SecretKeyItemProvider) model2).loggerItem);     
        title.setAlignment(1); 
        title.setFont(((Platform) Platform.getInstance()).createFont(0, 1, 24));
        title.setSize(-1, -1);
        countdownPanel.getPrimaryWidget().addChild(title);
        countdownPanel.getPrimaryWidget().setBackgroundColor(-7829368);
        
        ScrollableListWidget spinner = WidgetFactory.getInstance().createSpinner(0);
        countdownPanel.getSecondaryWidget().addChild(spinner);          
        String[] group = (String[])model.getObject(resourcePathKey);
        int version = ((MiscDao)MiscDao.getInstance()).getSettings().getVersion();
        spinner.setAdapter(new SecretKeyListAdapter(this, group, null, version));
        return countdownPanel;
    }
}
