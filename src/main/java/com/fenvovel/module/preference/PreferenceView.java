/*
 * Builds and drives a two-level settings UI: a list of preference groups in state 5001 and, for
 * the chosen group, a page of preference rows in state 5003. createTemplate picks the screen
 * builder by state. createPreferenceList asks createItemWidget for one widget per preference id,
 * and each widget gets id 500 plus that preference id, so handlers recover the preference by
 * subtracting 500. Events arrive through isHandledLocally and resolveAction, which either write a
 * choice to MiscPreferences or stage edited text in the Hashtable under SAVE_ID through
 * savePreferenceValue. onCommand later copies staged text back into rows, or clears it. Keys in
 * the shared model such as TITLE_ID, SUBTITLE_ID, BACK_ID and USERNAME_ID link these steps, so
 * TITLE_ID must be set before a 5003 screen is built or refreshed.
 */
package com.fenvovel.module.preference;

import com.fenvovel.app.BacklightManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.preference.IntPreference;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.ActionRowWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;

/**
 * The inherited model stores values under keys such as TITLE_ID, SAVE_ID and BACK_ID. Methods here
 * write them in one state and read them while building or handling the next, so their order of
 * calls matters more than any single method.
 */
class PreferenceView extends CommandListScreen implements PreferenceConstants
{
    /**
     * buildSummary appends this once in its short form to mark that at least one option of
     * preference 15 is checked. It is static and not final, so changing it affects every instance.
     */
    protected static String SEPARATOR = "+";

    /**
     * Layout code in this class casts the inherited model2 to PreferenceLayoutValues for sizes, so
     * building any screen fails with a ClassCastException unless model2 holds such an object.
     */
    public PreferenceView(SizedScreen model2)
    {
        super(model2);
    }

    /**
     * Returns the part after '|' of the option of preference 9 whose code matches, or "en_US".
     */
    private String lookupDisplayName(int index)
    {
        // Returned unchanged when preference 9 is absent, or when no option has both a matching
        // code and a '|' in its name.
        String lang = "en_US";
        PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(9);
        if (item != null)
        {
            String names[] = item.getNames();
            int codes[] = item.getCodes();
            // The loop does not break, so if several codes match, the last matching option with a
            // '|' wins. A match without '|' leaves the earlier value in place.
            for (int i = 0; i < names.length; i++)
            {
                if (codes[i] == index)
                {
                    int n = names[i].indexOf('|');
                    if (n != -1)
                    {
                        // Example: for option "Name|xx_YY" with code 3 and index 3, the result is
                        // "xx_YY".
                        lang = names[i].substring(n + 1);
                    }
                }
            }
        }
        return lang;
    }

    @Override
    protected int resolveAction(int cmd, UiEvent event)
    {
        int ret = -1;
        switch (cmd)
        {

            case 5003:
                if (event.getType() == 2 
                        && event.getMenuEvent().getAction() == 2)
                {
                    if ((event.getMenuEvent().getCode() == 31))
                    {
                        if (event.getTarget() != null)
                        {
                            // Each row widget forwards to a different component: 527 (preference
                            // 27) activates component 25, 525 activates 26, 526 activates 24, and
                            // 524 activates 120.
                            if (event.getTarget().getId() == 527 
                                    && event.getTarget().getId() < 600)
                            {

                                ActionRowWidget row = ((ActionRowWidget) event.getTarget().findScreen().getComponent(25));
                                // If getComponent finds nothing, activation is skipped rather than
                                // throwing.
                                if (row != null)
                                {
                                    row.activate();
                                }
                            }
                            else if (event.getTarget().getId() == 525 
                                    && event.getTarget().getId() < 600)
                            {

                                ActionRowWidget row = ((ActionRowWidget) event.getTarget().findScreen().getComponent(26));
                                if (row != null)
                                {
                                    row.activate();
                                }
                            }
                            else if (event.getTarget().getId() == 526
                                    && event.getTarget().getId() < 600)
                            {

                                ActionRowWidget row = ((ActionRowWidget) event.getTarget().findScreen().getComponent(24));
                                if (row != null)
                                {
                                    row.activate();
                                }
                            }
                            else if (event.getTarget().getId() == 524 
                                    && event.getTarget().getId() < 600)
                            {

                                ActionRowWidget row = ((ActionRowWidget) event.getTarget().findScreen().getComponent(120));
                                if (row != null)
                                {
                                    row.activate();
                                }
                            }
                            else if (
                                    event.getTarget().getId() == 620
                                    && event.getTarget().getId() < 600)
                            {

                                ret = 1006002;
                            }
                        }
                    }
                }
                else
                if (event.getType() == 3 
                        && event.getPointerEvent().getAction() == 1)
                {
                    // Id 500 is the summary PreferencePage that createItemWidget builds for
                    // preference 0.
                    if ((event.getTarget().getId() == 500)
                            && event.getTarget().getId() < 600)
                    {
                        // backup widget values
                        MiscPreferences prefs = MiscDao.getInstance().getPreferences();
                        PreferenceItem pref1 = prefs.getPreference(0);
                        PreferenceItem pref2 = prefs.getPreference(15);
                        // An absent preference is stored as -1, so readers of LAST_NAME_ID and
                        // SYNC_ID have to treat -1 as meaning no value.
                        int login = pref1 != null ? pref1.getType() : -1;
                        int syncing = pref2 != null ? pref2.getType() : -1;
                        model.putInt(LAST_NAME_ID, login);
                        model.putInt(SYNC_ID, syncing);
                        ret = 1006005;
                    }
                }
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Returns the pixel width, in font 1005, of the widest "name:mm" string among the given
     * preference ids. Unknown ids and id 26 are skipped. Null or empty input gives 0. Example:
     * names measuring 40 and 55 give 55.
     */
    protected int measureMaxWidth(int[] itemIds)
    {
        int maxWidth = 0;
        if (itemIds != null)
        {
            for (int i = 0; i < itemIds.length; i++)
            {
                PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(itemIds[i]);
                // createItemWidget returns null for id 26 and adds its row inside preference 25's
                // panel instead, so its name does not widen the label column.
                if (item != null && item.getId() != 26)
                {
                    // The "mm" suffix measures extra room beyond the ":" that createPreferenceItem
                    // puts after each label.
                    int width = BaseStyle.getInstance().getFont(
                            1005).stringWidth(
                            item.getName() + ":mm");
                    if (maxWidth < width)
                    {
                        maxWidth = width;
                    }
                }
            }
        }
        return maxWidth;
    }

    /**
     * Builds the widget for one preference, with widget id 500 plus the preference id. Id 0 gives
     * a one-entry summary page. Ids 15 and 26 give null, and the caller skips them. Ids 24, 25, 27
     * and 120 give a labeled row panel from createPreferenceItem holding one or two text rows. Any
     * other id gives a choice page over the item's option names.
     */
    protected Component createItemWidget(int maxWidth,
            PreferenceItem item)
    {
        int id = item.getId();
        Component ret = null;
        switch (id)
        {
            case 0:
                // The single entry is buildSummary(false): preference 0's current option name,
                // plus SEPARATOR when any option of 15 is checked. onCommand rebuilds the same
                // text on later 5003 commands.
                PreferencePage page = new PreferencePage(500
                        + id, item.getName());
                ret = page;
                Theme theme = page.getTheme();
                page.setModel(model2);
                theme.put(-10000007, IconLoader.ITEM_BACKGROUND);
                theme.put(-10000006, IconLoader.ITEM_FOCUSED_BACKGROUND);
                theme.put(-10000000, model2.primaryWidth);
                theme.put(-10000001, ((PreferenceLayoutValues) model2).itemHeight);
                page.setFont(BaseStyle.getInstance().getFont(1006));
                page.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
                page.setColors2(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(20));
                page.setParent(BaseStyle.getInstance().getFont(1007));
                page.setItems(new String[]
                        {
                            buildSummary(false)
                        });
                page.setSelectedIndex(0);
                ret.getTheme().put(-10000000, model2.primaryWidth);
                ret.setThirdHandler(this);
                // Returns before the shared menu setup at the end of the method. This page
                // therefore gets setThirdHandler but no placeholder menu and no setEventHandler
                // call.
                return ret;

            // Preference 15 has no row of its own; it shows only through the id 0 summary and
            // getCheckedStates.
            case 15:
                return null;

            case 24:
                ret = createPreferenceItem(maxWidth, item);
                // The row text starts as the stored string for the preference.
                // refreshPreferenceStates reads it back from component 524 and onCommand resets
                // it.
                ActionRowWidget row = WidgetFactory.getInstance().createLabeledItem(
                        MiscDao.getInstance().getPreferences().getString(item.getId()), 80,
                        0, "", 500
                        + id, IconLoader.DEFAULT.get());
                row.setParent(BaseStyle.getInstance().getFont(1011));
                row.setTextColor(BaseStyle.getInstance().getColor(8));
                row.setPadding(3, 5, 3, 4);
                row.setMaxLength(100);
                row.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).iconSize);
                // The width spec pairs 0 with a RightAlignedValue built from this view and
                // maxWidth. The label beside it uses FixedValue with the same maxWidth, so every
                // row in the group shares one measure.
                row.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                        new RightAlignedValue(this, maxWidth)));
                row.getTheme().put(10000, ((PreferenceLayoutValues) model2).iconSize);
                row.setEventHandler(this);
                ((DelayedWidget) ret).add(row);

                break;

            case 25:
                ret = createPreferenceItem(maxWidth, item);
                row = WidgetFactory.getInstance().createLabeledItem(
                        MiscDao.getInstance().getPreferences().getString(item.getId()), 80,
                        0, "", 500
                        + id, IconLoader.DEFAULT.get());
                ActionRowWidget row2 = null;
                // The second row edits preference 26 under fixed id 526. This is why case 26
                // returns null, and why refreshPreferenceStates and onCommand find 26's text at
                // component 526.
                row2 = WidgetFactory.getInstance().createLabeledItem(
                        MiscDao.getInstance().getPreferences()
                        .getString(26),
                        80,
                        0, "",
                        526, IconLoader.DEFAULT.get());
                row.setParent(BaseStyle.getInstance().getFont(1011));
                row.setTextColor(BaseStyle.getInstance().getColor(8));

                row.setPadding(3, 5, 3, 4);
                row.setMaxLength(100);
                row.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).iconSize);
                row.getTheme().put(10000, ((PreferenceLayoutValues) model2).iconSize);
                // The first and second rows use CenteredLeftValue and CenteredTopValue, while
                // single-row cases use RightAlignedValue, EndAlignedValue or BottomAlignedValue.
                // Each is built from this view and the shared maxWidth.
                row.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                        new CenteredLeftValue(this, maxWidth)));
                row.setEventHandler(this);
                row2.setParent(BaseStyle.getInstance().getFont(1011));
                row2.setTextColor(BaseStyle.getInstance().getColor(8));
                row2.setPadding(3, 5, 3, 4);
                row2.setMaxLength(100);
                row2.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).iconSize);
                row2.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                        new CenteredTopValue(this, maxWidth)));
                row2.getTheme().put(10000, ((PreferenceLayoutValues) model2).iconSize);
                row2.setEventHandler(this);
                MinSizeWidget padding = WidgetFactory.getInstance().createSpacer(0);
                // The spacer puts textPadding under key -10000000, while the spacers in
                // createPreferenceList use key -10000001.
                padding.getTheme().put(-10000000, ((PreferenceLayoutValues) model2).textPadding);
                ((DelayedWidget) ret).add(row);
                ((DelayedWidget) ret).add(padding);
                ((DelayedWidget) ret).add(row2);

                break;

            case 26:
                return null;

            case 27:
                ret = createPreferenceItem(maxWidth, item);
                // Preference 27 uses other arguments (16 and 4), no icon, padding 5,0,5,0 and
                // FIELD_BACKGROUND overrides, and gets no row-level event handler. Both
                // refreshPreferenceStates and onCommand pass over id 27.
                ActionRowWidget interim = WidgetFactory.getInstance().createLabeledItem(
                        MiscDao.getInstance().getPreferences().getString(item.getId()), 16,
                        4, "", 500 + id, null);
                interim.setParent(BaseStyle.getInstance().getFont(1011));
                interim.setTextColor(BaseStyle.getInstance().getColor(8));
                interim.setPadding(5, 0, 5, 0);
                interim.setMaxLength(100);
                interim.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).iconSize);
                interim.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0), new EndAlignedValue(this, maxWidth)));
                interim.getTheme().put(10000, ((PreferenceLayoutValues) model2).iconSize);
                interim.setOverrides(IconLoader.FIELD_BACKGROUND, IconLoader.FIELD_BACKGROUND);
                ((DelayedWidget) ret).add(interim);
                break;

            case 120:
                ret = createPreferenceItem(maxWidth, item);
                // Only id 120 passes a localized string, key 80005, as the fourth argument where
                // other rows pass "". It also uses text color 7 instead of 8.
                String type = ResourceManager.getInstance().getStrings().getString(80005, "preference");
                interim = WidgetFactory.getInstance().createLabeledItem(
                        MiscDao.getInstance().getPreferences().getString(item.getId()), 80,
                        0, type, 500
                        + id, IconLoader.DEFAULT.get());
                interim.setParent(BaseStyle.getInstance().getFont(
                        1011));
                interim.setTextColor(BaseStyle.getInstance().getColor(7));
                interim.setPadding(3, 5, 3, 4);
                interim.setMaxLength(100);
                interim.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).iconSize);
                interim.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                        new BottomAlignedValue(this, maxWidth)));
                interim.getTheme().put(10000, ((PreferenceLayoutValues) model2).iconSize);
                interim.setEventHandler(this);
                ((DelayedWidget) ret).add(interim);
                break;

            default:
                // Same page setup as case 0, but the items are the preference's own option names
                // rather than a summary.
                page = new PreferencePage(500 + id, item.getName());
                ret = page;
                theme = page.getTheme();
                page.setModel(model2);
                theme.put(-10000007, IconLoader.ITEM_BACKGROUND);
                theme.put(-10000006, IconLoader.ITEM_FOCUSED_BACKGROUND);
                theme.put(-10000000, model2.primaryWidth);
                theme.put(-10000001, ((PreferenceLayoutValues) model2).itemHeight);
                page.setFont(BaseStyle.getInstance().getFont(1006));
                page.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(8));
                page.setColors2(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(20));
                page.setParent(BaseStyle.getInstance().getFont(1007));

                if (id == 9)
                {
                    // show only the part of each option before '|'
                    String[] timeNames = new String[item.getNames().length];
                    for (int i = 0; i < item.getNames().length; i++)
                    {
                        int n = item.getNames()[i].indexOf('|');
                        // An option without '|' is shown whole. Example: "A|b" shows "A" and "C"
                        // shows "C". lookupDisplayName reads the part after '|' for the chosen
                        // code.
                        if (n != -1)
                        {
                            timeNames[i] = item.getNames()[i].substring(0, n);
                        }
                        else
                        {
                            timeNames[i] = item.getNames()[i];
                        }
                    }
                    page.setItems(timeNames);
                }
                else
                {
                    page.setItems(item.getNames());
                }
                // The starting selection is the index MiscPreferences.getIndex finds for the
                // item's current type. isHandledLocally later turns the selected index back into a
                // code with getValueAt.
                page.setSelectedIndex(MiscPreferences.getIndex(item, item.getType()));

                break;
        }
        // Reached by the row cases and the default page. Each gets a one-item menu with an empty
        // label and command -1 in slot 1, and has this view as its event handler.
        Menu2 suggestionMenu = new Menu2();
        suggestionMenu.addItem("", -1);
        ret.setMenu(suggestionMenu, 1);
        ret.setEventHandler(this);

        return ret;
    }

    /**
     * Builds the state 5001 screen: a CountdownPanel with a localized title and a scrolling list.
     * PreferenceWidgetFactory fills the list from the groups in MiscPreferences. isHandledLocally
     * expects a selected widget's id to be a group id plus 700.
     */
    protected Screen createGroupList()
    {
        CountdownPanel cp = WidgetFactory.getInstance().createScreen(
                5001);
        // Command 1001011 is also added to the 5003 screen's menu, so both states offer it.
        cp.getRoot().getMenu(0).addCommand(ResourceManager.getInstance().getStrings().getString(5109, "common"), 1001011);

        Container content = cp.getContentContainer();
        Container title = cp.getTitleContainer();
        title.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        title.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).buttonMargin);

        cp.getRoot().setBackgroundColor(BaseStyle.getInstance().getColor(0));

        String label = ResourceManager.getInstance().getStrings().getString(80001, "preference");
        TextWidget titleLabel = WidgetFactory.getInstance().createLabel(0, label);
        titleLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        titleLabel.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).buttonMargin);
        titleLabel.setFont(BaseStyle.getInstance().getFont(1000));
        titleLabel.setAlignment(3);

        title.add(titleLabel);

        ScrollableListWidget pw = WidgetFactory.getInstance().createList(0);
        content.add(pw);

        IntPreference[] ips = MiscDao.getInstance().getPreferences().getGroups();
        // The adapter receives both the group array and its length, and builds list rows from
        // them.
        pw.setAdapter(new PreferenceWidgetFactory(this, ips.length, ips));
        return cp;
    }

    @Override
    protected PopupWidget createWidget(int id)
    {
        PopupWidget ret = null;
        switch (id)
        {
            // This state is also matched in isHandledLocally, where command 1006002 from the
            // options dialog stages row text.
            case -2147478643:
                ret = createOptionsDialog(id);
                break;
            case -2147478642:
                ret = createAlertDialog(id);
                break;
            case -2147478640:
                ret = createConfirmDialog(id);
                break;
            default:
                break;
        }
        return ret;
    }

    protected TextWidget createLabelWidget(String label)
    {
        // Uses font 1005, the same font measureMaxWidth measures with, so labels fit the computed
        // column width.
        TextWidget labelWidget = WidgetFactory.getInstance().createLabel(0, label);
        labelWidget.setColors(BaseStyle.getInstance().getColor(8), BaseStyle.getInstance().getColor(8));
        labelWidget.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).buttonMargin);
        labelWidget.setFont(BaseStyle.getInstance().getFont(1005));
        labelWidget.setAlignment(6);
        return labelWidget;
    }

    /**
     * Returns the option name whose code equals the item's current type, scanning only up to the
     * shorter of the two arrays. Returns "" when the item or either array is null, or when no code
     * matches. Example: codes {0,1,2}, names {A,B,C} and type 2 give "C".
     */
    protected String getPreferenceValue(PreferenceItem item)
    {
        if (item == null)
        {
            return "";
        }

        int type = item.getType();
        String ret = "";
        int[] values = item.getCodes();
        String[] labels = item.getNames();
        if (values == null || labels == null)
        {
            return ret;
        }
        for (int i = 0; i < values.length && i < labels.length; i++)
        {
            if (type == values[i])
            {
                ret = labels[i];
                break;
            }
        }

        return ret;
    }

    /**
     * Joins preference 0's current option name with a suffix taken from preference 15. When
     * preference 0's type is 7, no suffix is added. In verbose mode it adds ", name" for each
     * checked option of 15. In short mode it adds SEPARATOR once, at the first checked option.
     * Example: names {X,Y} with checked {false,true} give ", Y" verbose or "+" short.
     */
    protected String buildSummary(boolean verbose)
    {
        StringBuffer b = new StringBuffer();
        MiscPreferences prefs = MiscDao.getInstance().getPreferences();
        PreferenceItem pref1 = prefs.getPreference(0);
        PreferenceItem pref2 = prefs.getPreference(15);
        if (pref1 != null)
        {
            b.append(getPreferenceValue(pref1));
        }
        if (pref2 != null)
        {
            String names[] = null;
            boolean checked1[] = null;

            if (pref1.getType() == 7)
            {

                b.append("");
            }
            else
            {

                names = pref2.getNames();
                // getCheckedStates adjusts for the traffic upsell setting before decoding the
                // bits, so the summary can differ from the raw stored type.
                checked1 = getCheckedStates(pref2);

                for (int i = 0; i < checked1.length; i++)
                {
                    if (verbose)
                    {
                        if (names != null && i < names.length && checked1[i])
                        {
                            b.append(", ").append(names[i]);
                        }
                    }
                    else if (checked1[i])
                    {
                        b.append(SEPARATOR);
                        break;
                    }
                }
            }
        }
        return b.toString();
    }

    /**
     * Stages a trimmed entry in the SAVE_ID Hashtable under the preference id. It raises
     * USERNAME_ID and PASSWORD_ID when there is no stored string or the entry differs from it.
     * Staging happens even when nothing changed, so onCommand can always copy staged text back.
     * Requires a non-null entry and a Hashtable under SAVE_ID. Example: "  abc " against stored
     * "abc" stages "abc" and raises no flags.
     */
    protected void savePreferenceValue(String inEntry, String original,
            int id)
    {
        String newEntry = inEntry.trim();

        if (original == null || !original.equals(newEntry))
        {
            model.putBoolean(USERNAME_ID, true);
            model.putBoolean(PASSWORD_ID, true);
        }
        ((Hashtable) model.get2(PreferenceView.SAVE_ID)).put(ValueCache.boxInt(id), newEntry);
    }

    @Override
    protected boolean onCommand(int cmd, Screen screen)
    {
        boolean ret = false;
        Component widget = null;
        switch (cmd)
        {
            case 5001:
                ((Hashtable) model.get2(PreferenceView.SAVE_ID)).clear();
                break;

            case 5003:
                // removeBoolean consumes the flag that createConfirmDialog sets, so the restore
                // runs once per confirm dialog.
                boolean back = model.removeBoolean(BACK_ID);
                if (back)
                {
                    int id = model.getInt(TITLE_ID);
                    int[] ids = MiscDao.getInstance().getPreferences().getPreferenceIds(id);
                    Hashtable values = (Hashtable) model.get2(PreferenceView.SAVE_ID);
                    for (int i = 0; i < ids.length; i++)
                    {
                        // Id 27 is skipped, so its row keeps whatever text it currently shows.
                        if (ids[i] != 27)
                        {
                            PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(ids[i]);
                            if (item != null)
                            {
                                widget = screen.getComponent(ids[i]
                                        + 500);
                                // Each component found is cast to ActionRowWidget, which matches
                                // the rows built for ids 24, 25 and 120 and row 526 for id 26.
                                ActionRowWidget interim = (ActionRowWidget) widget;
                                interim.setText(MiscDao.getInstance().getPreferences().getString(item.getId()));
                                // The stored string is set first. For 25, 26 and 120, staged text
                                // then replaces it when present, so staged edits stay visible. Id
                                // 24 always reverts to the stored value.
                                if (ids[i] == 25 || ids[i] 
                                        == 26 || ids[i] 
                                        == 120)
                                {
                                    if (values != null)
                                    {
                                        Object obj = values.get(ValueCache.boxInt(ids[i]));
                                        if (obj instanceof String)
                                        {
                                            interim.setText((String) obj);
                                        }
                                    }
                                }
                                interim.refresh();
                            }
                        }
                    }
                    if (values != null)
                    {
                        // Clearing after the loop stops these staged values from being applied
                        // again on a later restore.
                        values.clear();
                    }
                    break;
                }
                // Without the back flag, the id 0 summary page is rebuilt so it shows choices made
                // after it was first created.
                Component widget2 = screen.getComponent(500);
                if (widget2 != null)
                {
                    PreferencePage dp = (PreferencePage) widget2;
                    String value = buildSummary(false);
                    dp.setItems(new String[]
                            {
                                value
                            });
                    dp.setSelectedIndex(0);
                    dp.refresh();
                }
                break;

            default:
                break;
        }

        return ret;
    }

    @Override
    protected boolean onViewFocused(int titleId, PopupWidget screen)
    {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event)
    {
        Component widget = null;
        switch (model.getCurrentState())
        {
            case -2147478643:
                widget = event.getTarget();
                // In the options dialog state, command 1006002 from an IconTextWidget's key event
                // stages the text of every editable row in the group.
                if (widget != null && widget instanceof IconTextWidget)
                {
                    KeyCode key = event.getKeyEvent();
                    if (key != null && key.getCommand() == 1006002)
                    {
                        refreshPreferenceStates();
                    }
                }
                break;

            case 5001:
                if (event.getType() == 1)
                {
                    widget = event.getTarget();
                    if (widget != null)
                    {
                        // Group list widgets carry a group id plus 700. Example: widget 703
                        // selects group 3 if getGroups contains it.
                        int id = widget.getId() - 700;
                        IntPreference[] ips = MiscDao.getInstance().getPreferences().getGroups();
                        if (ips != null)
                        {
                            boolean found = false;
                            int len = ips.length;
                            int i = 0;
                            for (; i < len; i++)
                            {
                                if (ips[i].getId() == id)
                                {
                                    found = true;
                                    break;
                                }
                            }
                            if (found)
                            {
                                // These must be set before state 5003 is built: createTemplate
                                // reads TITLE_ID and createPreferenceList reads SUBTITLE_ID.
                                model.putInt(TITLE_ID, id);
                                model.put(SUBTITLE_ID, ips[i].getName());
                            }
                        }
                    }
                }
                break;

            case 5003:
                widget = event.getTarget();
                if (widget != null)
                {
                    if (widget instanceof PreferencePage)
                    {
                        boolean changed = false;
                        // The summary page with id 500 is left out here; resolveAction handles
                        // taps on it.
                        if (!(widget.getId() == 500 && event.getTarget().getId() < 600))
                        {
                            PreferencePage inputWidget = (PreferencePage) widget;
                            int id = widget.getId() - 500;
                            if (id >= 0)
                            {
                                MiscPreferences prefs = MiscDao.getInstance().getPreferences();
                                PreferenceItem item = prefs.getPreference(id);
                                // The selected index is turned into a code. Comparing it with the
                                // stored int means that reselecting the current option changes
                                // nothing and falls through to the superclass.
                                int actualId = MiscPreferences.getValueAt(item, inputWidget.getSelectedIndex());
                                if (actualId != MiscDao.getInstance().getPreferences().getIntValue(id))
                                {
                                    changed = true;
                                }
                                if (changed)
                                {
                                    // USERNAME_ID marks a pending change, the same flag
                                    // savePreferenceValue raises for text edits.
                                    model.putBoolean(USERNAME_ID, true);
                                    if (id == 1)
                                    {
                                        // Preference 1 is stored right away and also raises
                                        // DONE_ID.
                                        MiscPreferences prefModel = MiscDao.getInstance().getPreferences();
                                        prefModel.setValue(id, actualId);
                                        model.putBoolean(DONE_ID, true);
                                    }
                                    else
                                    if (id == 9)
                                    {
                                        // Preference 9 is not stored here. The chosen code and the
                                        // text after '|' for it go into the model, and action
                                        // 1006008 is passed to handleViewEvent.
                                        model.putBoolean(LOGIN_ID, true);
                                        model.putInt(messageId71, actualId);
                                        model.put(messageId70, lookupDisplayName(actualId));
                                        handleViewEvent(1006008);
                                    }
                                    else
                                    {
                                        MiscDao.getInstance().getPreferences().setValue(id, actualId);
                                        // After storing code 0 for preference 13, BacklightManager
                                        // is unregistered and then registered again. Other codes
                                        // for 13 leave it as it is.
                                        if (id == 13 
                                                && actualId == 0)
                                        {
                                            BacklightManager.getInstance().unregister();
                                            BacklightManager.getInstance().register();
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                    else if (widget instanceof FrogNumericField)
                    {
                        // The id must name a known preference, because its item is used without a
                        // null check. The text is staged against the stored string for that id.
                        int id = widget.getId() - 500;
                        if (id >= 0)
                        {
                            PreferenceItem interim = MiscDao.getInstance().getPreferences().getPreference(id);
                            savePreferenceValue(((FrogNumericField) widget).getText(), MiscDao.getInstance().getPreferences().getString(interim.getId()), id);
                        }
                    }
                    else if (widget instanceof DelayedWidget)
                    {
                        // A row panel forwards command 1006002 from its key event, and this stages
                        // all rows of the group.
                        KeyCode key = event.getKeyEvent();
                        if (key != null && key.getCommand() == 1006002)
                        {
                            refreshPreferenceStates();
                        }
                    }
                    else if (widget instanceof IconTextWidget)
                    {
                        // Any event on an IconTextWidget, such as the button built in
                        // createPreferenceList, stages row text.
                        refreshPreferenceStates();
                    }
                }
                break;
            default:
                break;
        }

        return super.isHandledLocally(event);
    }

    @Override
    protected Screen createTemplate(int oldState)
    {
        Screen newScreen = null;
        switch (oldState)
        {

            case 5001:
                newScreen = createGroupList();
                break;

            case 5003:
                newScreen = createPreferenceList(model.getInt(TITLE_ID));
                break;

            default:
                break;
        }
        return newScreen;
    }

    /**
     * Row panel holding the "name:" label sized through FixedValue. Callers append the value
     * widgets.
     */
    protected DelayedWidget createPreferenceItem(int width, PreferenceItem item)
    {
        DelayedWidget row = WidgetFactory.getInstance().createScrollWidget(
                0,
                false, 6);
        Theme theme = row.getTheme();
        // Puts ITEM_BACKGROUND under both -10000007 and -10000006, while the choice pages put
        // ITEM_FOCUSED_BACKGROUND under -10000006.
        theme.put(-10000007, IconLoader.ITEM_BACKGROUND);
        theme.put(-10000006, IconLoader.ITEM_BACKGROUND);
        theme.put(-10000000, model2.primaryWidth);
        theme.put(-10000001, ((PreferenceLayoutValues) model2).itemHeight);

        // The label is the name plus ":". measureMaxWidth measured the name plus ":mm", so the
        // label fits inside the FixedValue width.
        TextWidget key = createLabelWidget(item.getName() + ":");
        key.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                new FixedValue(this, width)));
        row.add(key);
        return row;
    }

    /**
     * Stages the current text of each editable row in the group named by TITLE_ID through
     * savePreferenceValue. Rows come from the 5003 page found by findPage. Id 27 is passed over.
     * The first id that is not 24, 25, 26, 120 or 27 ends the whole scan, so ids listed after it
     * are not staged.
     */
    protected void refreshPreferenceStates()
    {
        int id = model.getInt(TITLE_ID);
        int[] selectedIds = MiscDao.getInstance().getPreferences().getPreferenceIds(id);
        if (selectedIds != null)
        {
            Screen optionsPage = null;
            for (int i = 0; i < selectedIds.length; i++)
            {
                PreferenceItem selectedItem = MiscDao.getInstance().getPreferences().getPreference(selectedIds[i]);
                if (selectedItem != null)
                {
                    int intSelectedId = selectedItem.getId();
                    switch (intSelectedId)
                    {
                        case 24:
                        case 25:
                        case 26:
                        case 120:
                            // findPage runs at most once per call, on the first id that needs a
                            // row.
                            if (optionsPage == null)
                            {
                                optionsPage = findPage(5003);
                            }
                            ActionRowWidget widget = (ActionRowWidget) optionsPage.getComponent(intSelectedId
                                    + 500);
                            String value = widget.getText();
                            savePreferenceValue(value, MiscDao.getInstance().getPreferences().getString(selectedItem.getId()),
                                    intSelectedId);
                            break;
                        case 27:
                            break;
                        default:
                            // return rather than break, so the method exits instead of moving on
                            // to the next id.
                            return;
                    }
                }
            }
        }
    }

    /**
     * Decodes the item's type as a bit mask over preference 15's codes, giving one flag per option
     * name, or null when the item or its names are null. The option whose code is 0 is checked
     * when bit 1 is clear. Every other option is checked when its code shares a bit with the
     * value. The array is sized by the item's names but indexed by 15's codes, so the two lists
     * have to line up.
     */
    protected boolean[] getCheckedStates(PreferenceItem item)
    {
        boolean ret[] = null;

        if (item != null && item.getNames() != null)
        {
            ret = new boolean[item.getNames().length];
            int value = item.getType();

            if (item.getId() == 15)
            {
                int selectedId = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
                // For item 15, bit 4 is kept only when the FE_TRAFFIC upsell setting is 2 or 3.
                boolean allowTrafficRealTime = selectedId == 3 
                        || selectedId == 2;
                if (!allowTrafficRealTime && (item.getType() & 4) != 0)
                {
                    // The bit test above guarantees that the subtraction clears exactly bit 4.
                    value -= 4;
                }
            }

            PreferenceItem pref_name_value = MiscDao.getInstance().getPreferences().getPreference(15);
            if (pref_name_value != null)
            {
                int[] codes = pref_name_value.getCodes();
                int index = -1;
                for (int i = 0, length =
                        codes.length; i < length; i++)
                {
                    if (codes[i] == 0)
                    {
                        index = i;
                        break;
                    }
                }
                // Example: codes {0,1,4}, type 5 and FE_TRAFFIC 1 give value 1 and flags
                // {false,true,false}. With FE_TRAFFIC 3 the value stays 5, giving
                // {false,true,true}.
                ret[index] = (value & 1) == 0;
                for (int i = 0; i < codes.length; i++)
                {
                    if ((codes[i] & value) > 0 && i != index)
                    {
                        ret[i] = true;
                    }
                }
            }

        }
        return ret;
    }

    /**
     * Builds a menu dialog with commands 1006002 and 1006003 under title string 80004.
     * isHandledLocally reacts to 1006002 while this dialog's state is current.
     */
    protected PopupWidget createOptionsDialog(int id)
    {
        Menu2 options = WidgetFactory.getInstance().createMenu();
        options.addItem(ResourceManager.getInstance().getStrings().getString(80002, "preference"),
                1006002);
        options.addItem(ResourceManager.getInstance().getStrings().getString(80003, "preference"),
                1006003);
        return WidgetFactory.getInstance().createMenuDialog(id, ResourceManager.getInstance().getStrings().getString(80004, "preference"),
                options);
    }

    protected PopupWidget createConfirmDialog(int id)
    {
        Menu2 options = WidgetFactory.getInstance().createMenu();
        options.addItem(ResourceManager.getInstance().getStrings().getString(5001, "common"),
                1001001);
        // Setting BACK_ID while building the dialog makes the next 5003 command in onCommand
        // restore rows from stored and staged values. The dialog title is the string under
        // CANCEL_ID.
        model.putBoolean(BACK_ID, true);
        return WidgetFactory.getInstance().createMenuDialog(id,
                model.getString(CANCEL_ID), options);
    }

    /**
     * Builds the state 5003 screen for a group. It has a menu with item 1006002 and commands
     * 1001004 and 1001011, and a title from SUBTITLE_ID. A scroll container holds one widget per
     * preference, then spacers and a button. Unknown ids and the nulls from createItemWidget add
     * nothing.
     */
    protected Screen createPreferenceList(int id)
    {
        CountdownPanel cp = WidgetFactory.getInstance().createScreen(
                5003);
        String title = ResourceManager.getInstance().getStrings().getString(80002, "preference");
        Menu2 menu = cp.getRoot().getMenu(0);
        menu.addItem(title, 1006002);
        menu.addCommand(ResourceManager.getInstance().getStrings().getString(5008, "common"), 1001004);
        menu.addCommand(ResourceManager.getInstance().getStrings().getString(5109, "common"), 1001011);

        Container title2 = cp.getTitleContainer();
        title2.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        title2.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).buttonMargin);

        String subtitle = model.getString(SUBTITLE_ID);
        // A missing subtitle shows an empty label instead of failing.
        if (subtitle == null)
        {
            subtitle = "";
        }
        TextWidget subtitleLabel = WidgetFactory.getInstance().createLabel(0, subtitle);
        subtitleLabel.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        subtitleLabel.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).buttonMargin);

        subtitleLabel.setFont(BaseStyle.getInstance().getFont(1000));
        subtitleLabel.setAlignment(3);
        title2.add(subtitleLabel);

        cp.getRoot().setBackgroundColor(BaseStyle.getInstance().getColor(0));

        Container content = cp.getContentContainer();

        ContainerWidget page = WidgetFactory.getInstance().createScrollContainer(0, true);
        content.add(page);

        DelayedWidget p2 = WidgetFactory.getInstance().createWidget(1, true);
        page.addChild(p2);

        int[] ids = MiscDao.getInstance().getPreferences().getPreferenceIds(id);
        // A null id list gives an empty page, and measureMaxWidth returns 0 for it.
        int length = ids != null
                ? ids.length
                : 0;
        // Measured once for the whole group, so every label column in it has the same width.
        int maxWidth = measureMaxWidth(ids);

        for (int i = 0; i < length; i++)
        {
            PreferenceItem item = MiscDao.getInstance().getPreferences().getPreference(ids[i]);
            if (item != null)
            {
                Component p = createItemWidget(maxWidth, item);
                if (p != null)
                {
                    p2.add(p);
                }
            }
        }

        MinSizeWidget padding = WidgetFactory.getInstance().createSpacer(0);
        padding.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).textPadding);
        p2.add(padding);

        DelayedWidget padding2 = new DelayedWidget(0, false,
                1);
        // The button sits in its own panel, which puts primaryWidth under key -10000000.
        padding2.getTheme().put(-10000000, model2.primaryWidth);
        p2.add(padding2);

        // The button reuses the menu title text, and its menu item 1006002 matches the command
        // that isHandledLocally watches for before staging row text.
        IconTextWidget popup = WidgetFactory.getInstance().createButton(5003,
                title);
        popup.getTheme().put(-10000000, ((PreferenceLayoutValues) model2).buttonWidth);
        popup.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).marginSmall);
        popup.setFont(BaseStyle.getInstance().getFont(1002));
        Menu2 menu2 = WidgetFactory.getInstance().createMenu();
        menu2.addItem("", 1006002);
        popup.setMenu(menu2, 1);
        popup.setEventHandler(this);
        padding2.add(popup);

        padding = WidgetFactory.getInstance().createSpacer(0);
        padding.getTheme().put(-10000001, ((PreferenceLayoutValues) model2).textPadding);
        p2.add(padding);
        return cp;
    }

    protected PopupWidget createAlertDialog(int id)
    {
        // Builds a plain message popup with common string 5012, used for dialog state -2147478642.
        return WidgetFactory.getInstance().createMessagePopup(id,
                ResourceManager.getInstance().getStrings().getString(5012, "common"));
    }
}
