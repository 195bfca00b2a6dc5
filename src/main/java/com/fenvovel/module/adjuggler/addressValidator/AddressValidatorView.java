/*
 * Full-size view for the validator. It builds a scroll panel only for the popup id equal to the
 * state the controller enters while the request runs. It also hides the transient screen for the
 * state that opens stops selection. It maps no UI event to an action and handles no command or
 * focus change itself.
 */
package com.fenvovel.module.adjuggler.addressValidator;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;

/**
 * Address Validator View Provides the user interface used to choose one of
 * the postal addresses that matched an input address
 */
class AddressValidatorView extends CommandListScreen implements AddressValidatorConstants {

    /**
     * Constructor.
     * 
     * @param s SizedScreen
     */
    public AddressValidatorView(SizedScreen s) {
        super(s);
    }

    private PopupWidget createScrollPanel(int ID) {
        // The panel's text is string 10006 of the "sethome" table.
        return WidgetFactory.getInstance().createDefaultScrollPanel(ID,
                        ResourceManager.getInstance().getStrings().lookupString(10006, "sethome"));
    }

    @Override
    protected int resolveAction(int screenId, UiEvent event) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int popupId) {
        switch (popupId) {
            case -2147447646:
                return createScrollPanel(popupId);
        }
        // Other popup ids get no widget.
        return null;
    }

    @Override
    protected boolean onCommand(int type, Screen related) {

        return false;
    }

    @Override
    protected boolean onViewFocused(int type, PopupWidget popup) {

        return false;
    }

    @Override
    protected Screen createTemplate(int templateId) {

        return null;
    }

    @Override
    public boolean shouldShowTransient(int type) {
        switch (type) {
            case -2147447644:
                return false;
        }
        // Other states keep the base class behaviour.
        return super.shouldShowTransient(type);
    }
}
