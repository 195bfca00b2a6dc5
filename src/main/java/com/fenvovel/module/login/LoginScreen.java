/*
 * Builds the pages and popups of the login module. createTemplate maps the state ids 26002, 26005,
 * 26010 and 26019 to page builders, and createWidget maps popup ids to dialogs. Both login pages
 * hold an input field and a button that fires 25017. When that command arrives, prepareModelData
 * reads the field and puts its text in the model under loginTimeoutCode. The next buildLoginPage
 * reads that entry and removes it. On the account page, the 25011 button stays disabled until the
 * terms link reports a change, which makes ResultListener schedule a RefreshTask.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

/**
 * Every builder casts model2 to LoginLayout, so model2 must be one, or a ClassCastException is
 * thrown.
 */
class LoginScreen extends CommandListScreen implements LoginConstants {

    public LoginScreen(SizedScreen info) {
        super(info);
    }

    /**
     * Makes a popup with one command, string 5001 firing 1001001, under login title 20015.
     */
    private PopupWidget createDialog(int id) {
        Menu2 commands = WidgetFactory.getInstance().createCommandList();
        commands.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
        String title = ResourceManager.getInstance().getStrings().lookupString(20015, "login");
        return WidgetFactory.getInstance().createCommandMenu(id, title, commands);
    }

    /**
     * No command is mapped to an action here: the result is -1 for every command and event.
     */
    @Override
    protected int resolveAction(int command, UiEvent event) {
        return -1;
    }

    /**
     * Builds the login page for states 26010 (store false, generic prompt) and 26019 (store true,
     * prompt that shows the PTN). It consumes the model entry for loginTimeoutCode, which is removed
     * before returning.
     */
    protected Screen buildLoginPage(int id, boolean store) {
        CountdownPanel content = WidgetFactory.getInstance().createSettingsPage(id);        
        // Both sizes are read once as plain ints for the setBounds calls below, whereas the theme
        // overrides receive the layout objects themselves.
        int width = ((LoginLayout) model2).iconSize.getValue();
        int offset = ((LoginLayout) model2).tenPercentHeight.getValue();
        //title
        String text = ResourceManager.getInstance().getStrings().lookupString(5000, "common");
        TextWidget title = WidgetFactory.getInstance().createLabel(0, text);
        title.getTheme().setOverride(-10000000, model2.primaryWidth);
        title.setAlignment(1);
        // Only landscape gives the title the extra override; in portrait the title keeps its theme
        // default.
        if(ScreenInfo.isLandscape()) {
            title.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingEleventh);
        }  
        content.getPrimaryWidget().addChild(title);
        content.getPrimaryWidget().getTheme().setOverride(-10000001, ((LoginLayout) model2).largeLogoSize);
        content.getPrimaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(7));
        
        // Spacers of spacingFortieth separate the title area, the prompt, the field and the
        // button. The variable dv is reused for each new container.
        MinSizeWidget dv = WidgetFactory.getInstance().createContainer(0);
        dv.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingFortieth);
        content.getSecondaryWidget().addChild(dv);
        
        String login1 ;
        if(store){
            String content1 = ResourceManager.getInstance().getStrings().lookupString(20019, "login");  
            // A PTN handed in through the model under loginTimeoutCode takes priority, and the
            // saved user PTN is the fallback.
            String ptn = model.getString(loginTimeoutCode);
            if(ptn == null)
                ptn = MiscDao.getInstance().getUserData().getPtn();
            // The formatted number is wrapped in blue tags and passed as the only template
            // argument of string 20019.
            ptn = "<blue>" + ResourceManager.getInstance().getConverter().formatPhoneNumber(ptn) + "</blue>";
            login1 = ResourceManager.getInstance().getConverter().formatTemplate(content1, new String[]{ptn});
        }    
        else{
            // Without store, the prompt is the fixed string 20011 and shows no number.
            login1 = ResourceManager.getInstance().getStrings().lookupString(20011, "login");
        }
        
        RichTextWidget label = WidgetFactory.getInstance().createHeaderLabel(1001, login1);
        label.setFont(BaseStyle.getInstance().getGraphic(1002));
        content.getSecondaryWidget().addChild(label);
        
        dv = WidgetFactory.getInstance().createContainer(0);
        dv.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingFortieth);
        content.getSecondaryWidget().addChild(dv);

        String ptn;

        // a stored PTN prefills the field once and is then cleared from the account
        if (store || ((ptn = MiscDao.getInstance().getUserData().getPtn()) == null)
                || (ptn.trim().length() <= 0)) {
            // For example, a saved PTN of three spaces trims to length 0, so the field starts
            // empty. With store true, the short-circuit skips getPtn entirely, so the field is
            // empty and the saved PTN is left as it is.
            ptn = "";
        }
        else{
            MiscDao.getInstance().getUserData().setPtn(""); 
        }    
        
        DelayedWidget button = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        button.getTheme().setOverride(-10000000, model2.primaryWidth);
        
        // Chooses the input mode passed to the field: 11 for the "ttx" flavor and 10 otherwise. A
        // null flavor also gives 10, because equals is called on the literal.
        int keyboard = "ttx".equals(ScreenInfo.flavor) ? 11 : 10;
        
        // The 1000 passed here matches the id that prepareModelData looks up with findComponent to
        // read the entered number.
        ActionRowWidget field = WidgetFactory.getInstance().
                createLabeledItem(ptn, keyboard, 3, 
                "", 1000, IconLoader.searchboxIconClearUnfocused.getImage());
        field.getTheme().setOverride(-10000000, ((LoginLayout) model2).fiftyFivePercentHeight);
        field.getTheme().setOverride(-10000001, ((LoginLayout) model2).smallLogoSize);
        field.setBounds(width, 2, 5, 2);      
        button.addChild((Component) field);
        
        dv = WidgetFactory.getInstance().createContainer(0);
        dv.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingFortieth);
        button.addChild(dv);

        String button1 = ResourceManager.getInstance().getStrings().lookupString(30091, "nav");
        // Button 1003 carries a one-item menu with command 25017, and prepareModelData reacts to
        // that command by capturing the field text.
        IconTextWidget item = WidgetFactory.getInstance().createTextButton(1003, button1);
        item.getTheme().setOverride(-10000000, ((LoginLayout) model2).spacingHalf);
        Menu2 commands = new Menu2();
        commands.addItem("", 25017);
        item.setMenu(commands, 1);
        button.addChild(item);

        
        content.getSecondaryWidget().setBounds(offset, 0, offset, 0);
        content.getSecondaryWidget().addChild(button);

        // Removing the entry makes each build use the handed-in PTN only once. handleCommand puts
        // the entered PTN back under the same loginTimeoutCode key.
        model.remove(loginTimeoutCode);
        return content;
    }

    /**
     * Maps popup ids to dialogs; any id not listed returns null.
     */
    @Override
    protected PopupWidget createWidget(int id) {
        PopupWidget popup = null;
        switch (id) {
            case -2147457645:
            {
                String title = ResourceManager.getInstance().getStrings().lookupString(20003, "login");
                popup = WidgetFactory.getInstance().createMessagePopup(id, title);
                break;
            }
            case -2147457642:
                popup = createOptionsWidget(id);
                break;
            // These two ids share one popup titled with login string 20016. Like -2147457631, it
            // is created with id 0 rather than the requested id.
            case -2147457636:
            case -2147457630:
            {
                String title = ResourceManager.getInstance().getStrings().lookupString(20016, "login");
                popup = WidgetFactory.getInstance().createMessagePopup(0, title);
                break;
            }
            // Delegates to createDialog, which uses title 20015.
            case -2147457635:
                popup = createDialog(id);
                break;
            case -2147457634:
                popup = createHelpDialog(id);
                break;
            case -2147457631:
            {
                String title = ResourceManager.getInstance().getStrings().lookupString(20016, "login");
                popup = WidgetFactory.getInstance().createMessagePopup(0, title);
                break;
            }
            // Builds the same single-command menu as createDialog, but titled with login string
            // 20013.
            case -2147457626:
            {
                Menu2 commands = WidgetFactory.getInstance().createCommandList();
                commands.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
                String title = ResourceManager.getInstance().getStrings().lookupString(20013, "login");
                popup = WidgetFactory.getInstance().createCommandMenu(id, title, commands);
                break;
            }
            default:
                break;
        }
        return popup;
    }

    /**
     * Only the two login states react, and only to command 25017 from the login button. Every call
     * returns true, whatever the state or command.
     */
    @Override
    public boolean prepareModelData(int state, int command) {
        switch (state) {
            case 26010:
            case 26019:
                if (command == 25017) {
                    // The current screen is cast to CountdownPanel, so it must be the page built
                    // by buildLoginPage. A null screen or a missing field 1000 leaves the model
                    // unchanged.
                    CountdownPanel page = (CountdownPanel) ((Platform) Platform.getInstance()).getCurrentScreen();
                    if (page != null) {
                        ActionRowWidget field = (ActionRowWidget) page.findComponent(1000);
                        if (field != null) {
                            // Only the generic login state clears and saves the stored user PTN;
                            // state 26019 keeps it.
                            if (state == 26010) {
                                MiscDao.getInstance().getUserData().setPtn("");
                                MiscDao.getInstance().getUserData().save();
                            }
                            String ptn = field.getText();
                            // Each submit sets the account's ptnType to "2" and stores the account
                            // before the text reaches the model.
                            MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnType = "2";
                            MiscDao.getInstance().getAccountDao().store();
                            // The raw field text, which may be empty, is the PTN that a following
                            // buildLoginPage with store true shows in its prompt. Either variant
                            // then removes it.
                            model.put(loginTimeoutCode, ptn);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Builds a stepper popup with two text buttons: string 5001 firing 1001001 and string 5003
     * firing 1001003. Both buttons register this screen as their first handler.
     */
    protected PopupWidget createOptionsWidget(int id) {
        PopupWidget popup = WidgetFactory.getInstance().createStepper(id);

        DelayedWidget scroll = WidgetFactory.getInstance().createWidget(0, true);
        
        IconTextWidget leaf = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(5001, "common"));
        Menu2 commands = WidgetFactory.getInstance().createCommandList();
        commands.addItem("", 1001001);
        leaf.setMenu(commands, 1);
        leaf.setFirstHandler(this);

        IconTextWidget button2 = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(5003, "common"));
        commands = WidgetFactory.getInstance().createCommandList();
        commands.addItem("", 1001003);
        button2.setMenu(commands, 1);
        button2.setFirstHandler(this);

        scroll.addChild(leaf);
        scroll.addChild(button2);

        popup.setChild(scroll);
        return popup;
    }

    /**
     * Returns false for every id and screen; onViewFocused below likewise returns false for every
     * popup.
     */
    @Override
    protected boolean onCommand(int id, Screen screen) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget widget) {
        return false;
    }

    /**
     * Maps state ids to page builders, and unknown ids yield null. The two login states share
     * buildLoginPage and differ only in the store flag.
     */
    @Override
    protected Screen createTemplate(int id) {
        Screen window = null;
        switch (id) {
            case 26002:
                window = buildAccountPage(id);
                break;
            case 26005:
                window = buildHintPage(id);
                break;
            case 26010:
                window = buildLoginPage(id, false);
                break;
            case 26019:
                window = buildLoginPage(id, true);
                break;
            default:
                break;
        }
        return window;
    }

    /**
     * The order of addItem sets the menu order: string 5005 firing 1001002 first, then string 5004
     * firing 1001001, under title 20017.
     */
    protected PopupWidget createHelpDialog(int id) {
        Menu2 commands = WidgetFactory.getInstance().createCommandList();
        String title = ResourceManager.getInstance().getStrings().lookupString(20017, "login");
        String button2 = ResourceManager.getInstance().getStrings().lookupString(5004, "common");  
        commands.addItem(ResourceManager.getInstance().getStrings().lookupString(5005, "common"), 1001002);
        commands.addItem(button2, 1001001);      
        return WidgetFactory.getInstance().createCommandMenu(id, title, commands);
    }    

    /**
     * Builds a page with a label in color 0 and a button whose one-item menu fires 25014.
     */
    protected Screen buildHintPage(int id) {
        CountdownPanel content = WidgetFactory.getInstance().createSettingsPage(id);
        RichTextWidget label = WidgetFactory.getInstance().createHeaderLabel(0, ResourceManager.getInstance().getStrings().lookupString(20008, "login"));
        label.setTextColor(BaseStyle.getInstance().getColor(0));
        content.getSecondaryWidget().addChild(label);
        IconTextWidget item = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(20009, "login"));
        Menu2 commands = new Menu2();
        commands.addItem("", 25014);
        item.setMenu(commands, 1);
        content.getSecondaryWidget().addChild(item);
        return content;
    }

    /**
     * Builds a title bar, the terms link, and a viewport holding two buttons separated by a
     * spacer. Button 1002, firing 25011, starts disabled; button2 fires 25012.
     */
    protected Screen buildAccountPage(int id) {
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(id);
        DelayedWidget primary = (DelayedWidget) panel.getPrimaryWidget();
        primary.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        primary.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingEleventh);
        //title
        String text = ResourceManager.getInstance().getStrings().lookupString(20001, "login");
        TextWidget label = WidgetFactory.getInstance().createLabel(0, text);
        label.getTheme().setOverride(-10000000, model2.primaryWidth);
        label.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingEleventh);
        label.setAlignment(1);
        label.setColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(0));
        label.setFont(BaseStyle.getInstance().getGraphic(1000));
        primary.addChild(label);
        //main
        DelayedWidget viewport = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        viewport.setBackgroundColor(BaseStyle.getInstance().getColor(7));
        viewport.getTheme().setOverride(-10000000, model2.primaryWidth);
        MinSizeWidget dv = WidgetFactory.getInstance().createContainer(0);
        dv.getTheme().setOverride(-10000000, ((LoginLayout) model2).unitWidthFortieth);
        dv.getTheme().setOverride(-10000001, ((LoginLayout) model2).spacingTenth);
        String text1 = ResourceManager.getInstance().getStrings().lookupString(5011, "common");
        String text2 = ResourceManager.getInstance().getStrings().lookupString(5008, "common");
        IconTextWidget button1 = WidgetFactory.getInstance().createTextButton(1002, text1);
        IconTextWidget button2 = WidgetFactory.getInstance().createTextButton(0, text2);
        button1.getTheme().setOverride(-10000000, ((LoginLayout) model2).unitWidthScaled);
        button2.getTheme().setOverride(-10000000, ((LoginLayout) model2).unitWidthScaled);
        button1.setFont(BaseStyle.getInstance().getGraphic(1002));
        button1.setColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(7));
        button2.setFont(BaseStyle.getInstance().getGraphic(1002));
        button2.setColors(BaseStyle.getInstance().getColor(0),
                BaseStyle.getInstance().getColor(9));
        Menu2 commands = WidgetFactory.getInstance().createCommandList();
        commands.addItem("", 25011);
        button1.setMenu(commands, 1);
        button1.setFirstHandler(this);
        // Stays disabled until ResultListener.onChanged schedules RefreshTask, which enables it
        // and switches its second color from 7 to 9.
        button1.setViewEnabled(false);
        commands = WidgetFactory.getInstance().createCommandList();
        commands.addItem("", 25012);
        button2.setMenu(commands, 1);
        button2.setFirstHandler(this);
        //link
        CitizenWidget link = WidgetFactory.getInstance().
                createFlaggedItem(0, false);
        // ResultListener receives button1 so that a change on the link can enable it later.
        link.setUrl(ServerConfig.getInstance().getTermsUrl());
        link.registerFilter(new ResultListener(this, button1));
        
        Theme theme = link.getTheme();
        theme.setOverride(-10000000, model2.primaryWidth);        
        // The link's override -10000001 is a DimensionSpec backed by AdjustedLength. It is
        // recomputed as the screen height minus the status bar and the same spacingEleventh and
        // spacingTenth given to the title area and the spacer.
        theme.setOverride(-10000001, new DimensionSpec(ValueCache.boxInt(0), new AdjustedLength(this)));
        
        viewport.addChild(button1);
        viewport.addChild(dv);
        viewport.addChild(button2);
       
        // The link is added first, ahead of the viewport with the buttons.
        panel.getSecondaryWidget().addChild(link);
        panel.getSecondaryWidget().addChild(viewport);
        return panel;
    }
}
