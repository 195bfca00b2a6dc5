package com.fenvovel.module.dsr;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.BoundsListener;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.DotCircleAnimation;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

/**
 * The DSR screen.
 */
class DsrScreen extends CommandListScreen implements DsrValueIds
{

    /**
     * The map view shown below the status bar.
     */
    protected DotCircleAnimation mapView;

    /**
     * Height of the top prompt label, taken from its cached Y in createControlRow. It stays 0
     * until a control row is built. SpacingCallback and PanelOffsetCallback read it at layout
     * time, so the row must be built before those callbacks run.
     */
    protected int labelHeight;

    /**
     * Platform max count seen when the control row was last built. onBoundsChange compares against
     * it to decide whether the button bar must be rebuilt.
     */
    protected int lastState;

    /**
     * Constructor
     */
    public DsrScreen(SizedScreen model)
    {
        super(model);
    }

    @Override
    public void popAllViews()
    {
        super.popAllViews();
    }

    /**
     * Not handled here, so returns -1.
     */
    @Override
    protected int resolveAction(int actionId, UiEvent event)
    {
        return -1;
    }

    /**
     * Builds the panel with id 1237 that holds the volume meter. createButtonBar looks that id up
     * and dereferences the result, so the id must not change. Every call creates a new meter and
     * registers it with Dsr for status updates.
     */
    protected Component createVolumeMeterPanel()
    {

        // Create a panel to hold the volume meter.
        DelayedWidget hPanel = WidgetFactory.getInstance().createScrollWidget(
                1237, true, 3);

        // Create the dynamic volume widget.
        VolumeMeter dynamicPanel = new VolumeMeter(0);

        dynamicPanel.getAttributes().put(
                -10000001, ((DsrLayoutSizes) model2).borderSize);
        dynamicPanel.getAttributes().put(
                -10000000, ((DsrLayoutSizes) model2).primarySize);

        dynamicPanel.setFirstHandler(this);
        // Lets the meter size itself from its images before it is added. The meter computes its
        // cached size only while that size is not yet positive.
        dynamicPanel.onScrolled(0, 0);

        // Register the meter for volume updates.
        DsrManager.getInstance().addStatusListener(dynamicPanel);
        hPanel.addChild(dynamicPanel);
        return hPanel;
    }

    /**
     * Builds the bottom hint panel whose button has id 1235. With toggleOnly the tag is hidden and
     * both colors are set to color 7. refreshContent later finds the same id and restores the tag,
     * its colors, its text and its command.
     */
    protected DelayedWidget createHintPanel(boolean toggleOnly)
    {
        // Create a panel to hold the hint button.
        DelayedWidget hPanel = WidgetFactory.getInstance().createScrollWidget(
                0, true, 3);

        hPanel.getAttributes().put(-10000007,
                IconLoader.HINT_PADDING);
        hPanel.getAttributes().put(-10000006,
                IconLoader.HINT_PADDING);
        hPanel.getAttributes().put(-10000001, ((DsrLayoutSizes) model2).paddingSize);

        hPanel.setBounds(30, 10, 30, 20);

        // Add the hint button.
        ResourceManager rm = ResourceManager.getInstance();
        String tmp = rm.getStrings().lookupString(
                5009, "common");
        IconTextWidget text = WidgetFactory.getInstance().createTextButton(
                1235, tmp);
        Menu2 m = WidgetFactory.getInstance().createCommandList();
        // The empty-label item carries command 2011 until refreshContent gives the button a menu
        // with 1001002.
        m.addItem("", 2011);
        text.setMenu(m, 1);
        if (toggleOnly)
        {
            text.setViewEnabled(false);
            text.setColors(BaseStyle.getInstance().getColor(
                    7), BaseStyle.getInstance()
                    .getColor(7));
        }
        text.setFirstHandler(this);
        hPanel.addChild(text);

        return hPanel;
    }

    /**
     * Called to create the widget for the default view.
     * 
     * @param id The view id.
     * 
     * @return The PopupWidget.
     */
    @Override
    protected PopupWidget createWidget(int id)
    {
        ResourceManager rm = null;
        PopupWidget view = null;

        // Unlisted ids and the refresh id return null.
        switch (id)
        {
            case -2147480647:
            {
                view = createScreen(id);
                break;
            }
            case -2147480646:
            {
                rm = ResourceManager.getInstance();
                String titleHint = rm.getStrings().lookupString(
                        15006, "dsr");

                view = WidgetFactory.getInstance().createDefaultScrollPanel(0,
                        titleHint);
                break;
            }
            case -2147480642:
            {
                // Refreshes the current view in place; no new widget is created for this id.
                refreshContent(getCurrentView());
                break;
            }
        }

        return view;
    }

    /**
     * When a component is resized watch for the platform value to change, if
     * it does the button bar has to be rebuilt.
     */
    @Override
    public void onBoundsChange(Component c, int ax, int ay, int aw, int ah)
    {
        // Only the main view reacts. The control row layout, the label commas and the meter image
        // all depend on the platform max count, so a change means a rebuild.
        switch (model.getCurrentState())
        {
            case -2147480647:
            {
                int i = ((Platform) Platform.getInstance()).getMaxCount();
                if (i != lastState)
                {
                    this.rebuildLayout();
                    // Set here as well because rebuildLayout only rebuilds, and so only updates
                    // lastState, when the button bar id is present.
                    lastState = i;
                }
                break;
            }
        }
    }

    /**
     * Fills texts in an already built view; a null popup is ignored. The top hint depends on the
     * state. When the state id is 7 it is 15011 for a result of 0, otherwise 15012. For any other
     * state it is 15009. A non-empty postal code overrides it with 15008.
     */
    protected void refreshContent(PopupWidget localPopup)
    {
        if (localPopup != null)
        {
            ResourceManager rm = null;
            Container content = localPopup.getChild();
            String contentStr = null;
            if (model.getInt(stateKey) == 7)
            {
                if (model.getInt(dsrResultId) == 0)
                {
                    rm = ResourceManager.getInstance();
                    contentStr = rm.getStrings().lookupString(
                            15011, "dsr");
                }
                else
                {
                    rm = ResourceManager.getInstance();
                    contentStr = rm.getStrings().lookupString(
                            15012, "dsr");
                }
            }
            else
            {

                rm = ResourceManager.getInstance();
                contentStr = rm.getStrings().lookupString(
                        15009, "dsr");
            }
            // ---------------- Text result ------------------------
            Component statusBar = content
                    .findById(1233);
            if (statusBar instanceof Container)
            {
                Font f = BaseStyle.getInstance().getGraphic(
                        1024);

                // Add the postal label if the destination has one.
                String postal = "";
                // The postal label is skipped for a missing address, a missing postal object, or a
                // null or empty code. postal is assigned inside the condition.
                Address a = (Address)model.getObject(addressKey);
                if (a != null && a.getPostal() != null
                        && (postal = a.getPostal().getZip()) != null
                        && postal.length() > 0)
                {
                    // rm is non-null here because every branch above assigned it.
                    String label = rm.getStrings().lookupString(
                            15010, "dsr");
                    TextWidget postalText = WidgetFactory.getInstance()
                            .createLabel(0, label + " " + postal);
                    postalText.setFont(f);
                    ((Container)statusBar).insertChild(postalText, 0);
                    contentStr = rm.getStrings().lookupString(
                            15008, "dsr");
                }

                // Add the status text into the status bar.
                String s = model.getString(messageId22);
                // Falls back to a second text when the status text is absent.
                if (s == null)
                {
                    s = model.getString(messageId23);
                }

                // Inserted at index 0 after the postal label, so the status text ends up above it.
                TextWidget w = WidgetFactory.getInstance().createLabel(
                        0, s);
                w.setFont(f);
                ((Container)statusBar).insertChild(w, 0);
            }

            // ----------------- Top Hint --------------------
            Component text = content
                    .findById(1234);
            // Ids that are missing or of another type are skipped silently.
            if (text instanceof TextWidget)
            {
                ((TextWidget)text).setText(contentStr);
            }

            // ------------------ Bottom Hint ------------------------
            text = content.findById(1235);
            if (text instanceof IconTextWidget)
            {
                // Undoes the toggle-only look set by createHintPanel(true).
                ((IconTextWidget)text).setViewEnabled(true);
                ((IconTextWidget)text).setColors(BaseStyle.getInstance().getColor(
                        0),
                        BaseStyle.getInstance().getColor(
                                8));

                rm = ResourceManager.getInstance();
                String tmp = rm.getStrings().lookupString(
                        5003, "common");
                ((IconTextWidget)text).setText(tmp);

                Menu2 m = WidgetFactory.getInstance().createCommandList();

                // Replaces the 2011 command set in createHintPanel.
                m.addItem("", 1001002);
                ((IconTextWidget)text).setMenu(m, 1);
            }
        }
    }

    /**
     * Nothing is handled here.
     */
    @Override
    protected boolean onCommand(int command, Screen stepper)
    {
        return false;
    }

    /**
     * Fills the given popup with the content for the view.
     * 
     * @param id The current view id.
     * @param popup The popup view.
     * 
     * @return Always false.
     */
    @Override
    protected boolean onViewFocused(int id, PopupWidget popup)
    {
        // Always returns false. removeBoolean consumes the cancel flag, so the cancel layout (main
        // panel plus toggle-only hint) is shown once. The next populate falls back to the button
        // bar.
        switch (id)
        {
            case -2147480647:
                if (model.removeBoolean(cancelId))
                {
                    DelayedWidget screen = WidgetFactory.getInstance()
                            .createScrollWidget(0, true,
                                    3);
                    screen.addChild(createMainPanel());
                    screen.addChild(createHintPanel(true));
                    popup.setContent(screen);
                }
                else
                {
                    boolean toggle = model.getBoolean(toggleId);

                    DelayedWidget screen = WidgetFactory.getInstance()
                            .createScrollWidget(0, true,
                                    3);
                    screen.addChild(createButtonBar(toggle));
                    screen.addChild(createHintPanel(toggle));
                    popup.setContent(screen);
                }
                break;
        }

        return false;
    }

    /**
     * A new object is never returned from this screen.
     */
    @Override
    protected Screen createTemplate(int id)
    {
        return null;
    }

    /**
     * This method will create the main screen panel with the status bar and
     * the map view.
     * 
     * @return The panel.
     */
    protected DelayedWidget createMainPanel()
    {
        // Make sure the map view is created.
        ensureMapView();

        // Create the main panel for the screen, this contains all the other
        // components.
        DelayedWidget mainPanel = WidgetFactory.getInstance()
                .createScrollWidget(0, true,
                        17);

        // Main panel layout: padding, a top offset, the status bar, then the shared map view.
        mainPanel.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).marginSize);

        mainPanel.getAttributes().put(-10000007,
                IconLoader.PANEL_PADDING);
        mainPanel.getAttributes().put(-10000006,
                IconLoader.PANEL_PADDING);

        // The offset is the baseline of graphic 1003 plus 10. createControlRow and
        // PanelOffsetCallback use the same expression, so keep all three equal.
        mainPanel.setBounds(30, BaseStyle.getInstance().getGraphic(
                1003).getBaseline() + 10, 30, 0);

        // ---------------------- Status Bar -------------------------
        // Create the status bar, this is the top bar that will be populated
        // later.
        DelayedWidget statusBar = WidgetFactory.getInstance()
                .createScrollWidget(1233, true,
                        3);

        statusBar.getAttributes().put(-10000000,
                ((DsrLayoutSizes) model2).primarySize);

        // The status bar height is recomputed by SpacingCallback from labelHeight and the model
        // sizes at each layout.
        statusBar.getAttributes().put(-10000001,
                new DimensionSpec(ValueCache.boxInt(0), new SpacingCallback(
                        this)));

        // Add the top panel text.
        ResourceManager rm = ResourceManager.getInstance();
        String tmp = rm.getStrings().lookupString(15006, "dsr");
        TextWidget text = WidgetFactory.getInstance().createLabel(
                1234, tmp);
        text.onScrolled(0, 0);
        statusBar.addChild(text);

        // Add the status bar.
        mainPanel.addChild(statusBar);

        // Remove the map view from its previous parent.
        if (mapView.getParent() != null)
        {
            ((Container)mapView.getParent()).removeChild(mapView);
        }

        // Add the map view.
        mainPanel.addChild(mapView);

        return mainPanel;
    }

    /**
     * This method will create the button bar.
     * 
     * @return The button bar.
     */
    protected DelayedWidget createButtonBar(boolean toggle)
    {
        // Create a layout to hold the control row.
        DelayedWidget buttons = WidgetFactory.getInstance().createScrollWidget(
                1236, true,
                17);

        // Create the row.
        buttons.addChild(createControlRow(toggle));

        // Attach the offset callback to the volume container.
        Component child = buttons.findById(1237);
        // Id 1236 marks the button bar for rebuildLayout. The panel with id 1237 is created by
        // createVolumeMeterPanel inside the control row. Its offset comes from PanelOffsetCallback, which must
        // get the same toggle flag as the row.
        child.getAttributes().put(-10000001,
                new DimensionSpec(ValueCache.boxInt(0), new PanelOffsetCallback(
                        this, toggle)));

        buttons.refresh();
        return buttons;
    }

    @Override
    public boolean shouldShowTransient(int id)
    {
        boolean b;
        switch (id)
        {
            // The main view always shows as transient; other ids use the default.
            case -2147480647:
            {
                b = true;
                break;
            }
            default:
            {
                b = super.shouldShowTransient(id);
                break;
            }
        }
        return b;
    }

    /**
     * This method will create the row with the label texts and the volume
     * meter.
     * 
     * @return The row.
     */
    protected Container createControlRow(boolean toggle)
    {
        // Records the max count for onBoundsChange. A count of 1 gives each text its own line;
        // otherwise left and right share a line. PanelOffsetCallback counts 3 or 2 lines to match.
        lastState = ((Platform) Platform.getInstance()).getMaxCount();
        boolean singleLine = lastState == 1 ? true : false;

        DelayedWidget row = WidgetFactory.getInstance().createScrollWidget(0,
                true, 20);

        row.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).marginSize);
        row.getAttributes().put(-10000007,
                IconLoader.PANEL_PADDING);
        row.getAttributes().put(-10000006,
                IconLoader.PANEL_PADDING);
        row.setBounds(30, BaseStyle.getInstance().getGraphic(
                1003).getBaseline() + 10, 30, 0);

        // ---------------------------------------------
        // Left label
        TextWidget micText = WidgetFactory.getInstance().createLabel(0,
                ResourceManager.getInstance().getStrings()
                        .lookupString(15001, "dsr"));
        micText.setFont(BaseStyle.getInstance().getGraphic(1025));
        micText.getAttributes().put(-10000000,
                ((DsrLayoutSizes) model2).primarySize);
        micText.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).iconSize);

        // ---------------------------------------------
        // Center Area
        MinSizeWidget ac = new MinSizeWidget(0);
        ac.getAttributes().put(-10000000,
                ((DsrLayoutSizes) model2).labelSize);
        ac.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).spacingSize);

        row.addChild(micText);
        row.addChild(ac);

        // Add the texts.
        String textLeft = null;
        String textRight = null;
        String textBottom = null;
        String textTop = null;
        if (toggle)
        {
            // If toggle this will be a single line.
            String tmp = ResourceManager.getInstance().getStrings()
                    .lookupString(15013, "dsr");
            textTop = tmp;
            textLeft = " ";
            textRight = " ";
            textBottom = " ";
        }
        else
        {
            String tmp = ResourceManager.getInstance().getStrings()
                    .lookupString(15002, "dsr");
            textTop = tmp;
            tmp = ResourceManager.getInstance().getStrings()
                    .lookupString(15003, "dsr");
            // The comma is added only when left and right share one line.
            textLeft = tmp + (singleLine ? "" : ",");

            tmp = ResourceManager.getInstance().getStrings()
                    .lookupString(15004, "dsr");
            textRight = tmp + (singleLine ? "" : ",");

            tmp = ResourceManager.getInstance().getStrings()
                    .lookupString(15005, "dsr");
            textBottom = tmp;
        }

        // ----------------------------------------------------------
        // Create the text items, one for each line of text.
        TextWidget top = WidgetFactory.getInstance().createLabel(0, textTop);
        TextWidget left = WidgetFactory.getInstance().createLabel(0, textLeft);
        TextWidget right = WidgetFactory.getInstance()
                .createLabel(0, textRight);
        TextWidget bottom = WidgetFactory.getInstance().createLabel(0,
                textBottom);

        // Set the fonts for each of the items.
        Font f = BaseStyle.getInstance().getGraphic(1025);
        Font f2 = BaseStyle.getInstance().getGraphic(1026);
        top.setFont(f);
        left.setFont(f2);
        right.setFont(f2);
        bottom.setFont(f2);

        if (toggle)
        {
            // If a single line don't show the rows below.
            left.setPeerVisible(false);
            right.setPeerVisible(false);
            bottom.setPeerVisible(false);
        }

        // Use the same color for all of the texts.
        int color = BaseStyle.getInstance().getColor(
                8);
        top.setColors(color, color);
        left.setColors(color, color);
        right.setColors(color, color);
        bottom.setColors(color, color);

        // Set the fixed size to match the layout requirements.
        left.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).secondarySize);
        right.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).secondarySize);
        bottom.getAttributes().put(-10000001,
                ((DsrLayoutSizes) model2).secondarySize);

        // All labels take their x and width from the mic label.
        top.setBounds(micText.getX(), micText.getY(), micText.getWidth(), 0);
        left.setBounds(micText.getX(), 0, micText.getWidth(), 0);
        right.setBounds(micText.getX(), 0, micText.getWidth(), 0);
        bottom.setBounds(micText.getX(), 0, micText.getWidth(), 0);
        top.onScrolled(0, 0);
        // Must be set before layout runs, since the spacing and offset callbacks read labelHeight.
        labelHeight = top.getCachedY();

        row.addChild(top);

        if (singleLine)
        {
            // Each text gets its own line.
            row.addChild(left);
            row.addChild(right);
            row.addChild(bottom);
        }
        else
        {
            // The left and right texts share one line.
            DelayedWidget w = WidgetFactory.getInstance().createWidget(0, false);
            w.addChild(left);
            w.addChild(right);
            row.addChild(w);
            row.addChild(bottom);
        }

        // This will be the panel that holds the volume meter.
        row.addChild(createVolumeMeterPanel());

        return row;
    }

    /**
     * Called to create the map view. If it hasn't already been created.
     */
    protected void ensureMapView()
    {
        // Created once and kept across rebuilds. Its width comes from ThirdWidthCallback and its
        // height from FrameHeightCallback, both evaluated at layout time.
        if (mapView == null)
        {
            // Create the map view. It will not be added to the view at
            // create.
            mapView = (DotCircleAnimation)WidgetFactory.getInstance()
                    .createColumnLayout();

            // Set the map view sizes through callbacks.
            mapView.getAttributes().put(-10000000,
                    new DimensionSpec(ValueCache.boxInt(0), new ThirdWidthCallback(this)));

            mapView.getAttributes().put(-10000001,
                    new DimensionSpec(ValueCache.boxInt(0), new FrameHeightCallback(this)));
        }
    }

    /**
     * Called to rebuild the button bar.
     */
    protected void rebuildLayout()
    {
        // Get the container.
        Container c = getCurrentView().getChild();

        // Reset the map view.
        if (mapView != null)
        {
            // Assumes a current view. The button bar is replaced by index 0, so it must stay the
            // first child of the content, as createScreen adds it.
            mapView.layoutContent();
        }

        // Check if there is already a action row.
        Component component = c.findById(1236);
        if (component != null)
        {
            // Rebuild the button rows.
            DelayedWidget fc = createButtonBar(model.getBoolean(toggleId));
            c.removeChildAt(0);
            c.insertChild(fc, 0);
        }
    }

    /**
     * This method creates the view for the given id.
     * 
     * @param commandId The view id.
     * 
     * @return The view.
     */
    protected PopupWidget createScreen(int commandId)
    {
        // The button bar is added first because rebuildLayout replaces child 0.
        PopupWidget responsePop;
        // Row One
        DelayedWidget fc = WidgetFactory.getInstance().createScrollWidget(0,
                true, 3);

        // Add the button bar.
        fc.addChild(createButtonBar(model.getBoolean(toggleId)));
        fc.addChild(createHintPanel(false));

        // Create the stepper.
        responsePop = WidgetFactory.getInstance().createStepper(commandId);
        responsePop.setContent(fc);

        // Register this class as the listener.
        responsePop.setListener((BoundsListener) this);

        return responsePop;
    }

    @Override
    public void onShow()
    {
        // Map updates are suspended while this screen is shown. onHide resumes them, so the two
        // must stay paired.
        MapController.getInstance().requestPause();
    }

    @Override
    public void onHide()
    {
        MapController.getInstance().resumeMap();
    }
}
