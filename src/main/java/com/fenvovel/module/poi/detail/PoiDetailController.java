/*
 * Builds and drives the place-detail screen's view. For page 35001 it builds a popup holding a
 * CitizenList whose items come from a PoiDetailProvider, starting at the model's
 * KEY_SELECTED_INDEX. While the model is in state 35001, a key event with code 10001 on the list
 * stores the list's current index in the model. Both 10001 and 20001 key events are logged through
 * PoiLogHelper. Page 35001 always shows as transient; other pages go to the superclass.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.app.AppManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.browsersdk.BrowserSdkView;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CitizenList;
import com.fenvovel.ui.citizen.CitizenWidget;

class PoiDetailController extends BrowserSdkView implements PoiDetailConstants
{
    /**
     * Set by createPoiWidget. PoiDetailView registers each web view with it as an ItemFilter; it
     * is null until page 35001 has been built once.
     */
    CitizenList detailPage;

    public PoiDetailController(SizedScreen layout)
    {
        super(layout);
    }

    private PopupWidget createPoiWidget(int page)
    {
        // A negative stored index, e.g. -1, starts the list at item 0.
        int selectedIndex = model.getInt(KEY_SELECTED_INDEX);
        if (selectedIndex < 0)
        {
            selectedIndex = 0;
        }

        PopupWidget pop = WidgetFactory.getInstance().createStepper(page);

        detailPage = WidgetFactory.getInstance().createCitizenIcon(0,
                selectedIndex);
        PoiDetailProvider provider = new PoiDetailProvider(this);

        // The first item shown is logged as opened and ended at once with its index, the same pair
        // of calls that handleEvent's else branch makes.
        PoiLogHelper.getInstance().logEvent(701);
        PoiLogHelper.getInstance().logEnd(701, selectedIndex);

        detailPage.setSource(provider);

        detailPage.setFirstHandler(this);

        pop.setChild(detailPage);
        return pop;

    }

    @Override
    protected PopupWidget createWidget(int page)
    {
        // The superclass widget is built for every page; for 35001 it is replaced by the place
        // list.
        PopupWidget pop = super.createWidget(page);
        switch (page)
        {
            case 35001:
                pop = createPoiWidget(page);
                break;

            default:
                break;

        }
        return pop;
    }

    @Override
    public boolean handleEvent(UiEvent event)
    {
        int currentState = model.getCurrentState();
        switch (currentState)
        {
            case 35001:
                if (event.getType() == 1
                        && event.getKeyEvent() != null
                        && event.getKeyEvent().getKeyCode() == 10001
                        && event.getTarget() instanceof CitizenList)
                {
                    CitizenList cabinet = (CitizenList) event.getTarget();
                    AppManager.getInstance().addListener(cabinet);
                    cabinet.prepareItems();
                    // Stored so that a rebuilt popup opens on the same place, since
                    // createPoiWidget starts from KEY_SELECTED_INDEX.
                    model.putInt(KEY_SELECTED_INDEX, cabinet.currentIndex());
                    Component pointer = cabinet.getCurrentItem();
                    // A current item whose web view reports state 2 gets a single value log. Any
                    // other item is logged as opened and ended, including a view that has no web
                    // view yet, which reports -1.
                    if (pointer != null && pointer instanceof PoiDetailView
                            && ((PoiDetailView) pointer).refreshStyle() == 2)
                    {
                        PoiLogHelper.getInstance().logEventValue(701, cabinet.currentIndex());
                    }
                    else
                    {
                        PoiLogHelper.getInstance().logEvent(701);
                        PoiLogHelper.getInstance().logEnd(701, cabinet.currentIndex());
                    }

                    // Consumed here, so the superclass never sees this key event.
                    return true;
                }
                else if (event.getType() == 1
                        && event.getKeyEvent() != null
                        && event.getKeyEvent().getKeyCode() == 20001
                        && event.getTarget() instanceof CitizenWidget)
                {
                    if ((((CitizenWidget) event.getTarget()) != null) && (event.getTarget() instanceof CitizenWidget))
                    {
                        CitizenWidget citizen = null;
                        citizen = (CitizenWidget) event.getTarget();
                        String poikey = citizen.queryString("poikey");
                        if (poikey != null && poikey.length() > 0)
                        {
                            try
                            {
                                // A poikey that is not a number is logged as an error and no entry
                                // is completed.
                                PoiLogHelper.getInstance().completeEntry(701, Integer.valueOf(poikey).intValue());
                            }
                            catch (NumberFormatException e)
                            {
                                Logger.logError(getClass().getName(), e);
                            }
                        }
                    }

                }
                break;
            default:
                break;

        }
        // Every event not consumed above reaches the superclass, including those that went through
        // the 20001 branch.
        return super.handleEvent(event);
    }

    @Override
    public boolean shouldShowTransient(int page)
    {
        switch (page)
        {
            case 35001:
                return true;
            default:
                break;
        }
        return super.shouldShowTransient(page);
    }


}
