/*
 * Serves the place-detail screen's web-page calls and keeps the PoiSearchResult selection in step
 * with them. getPoiAt hands a page the address at an index and stamps that index into its score.
 * setValidationAddress reads the score back from the returned address, sets the result's
 * selection, and posts model event 2026003. callApp sends a "clearHistory" call that carries a
 * poikey to showPoiPage. showPoiPage finds the list item whose web view has that poikey and sends
 * it a show command.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.json.JsonSerializationFactory;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.citizen.CitizenList;
import com.fenvovel.ui.citizen.CitizenWidget;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;
import org.json.tnme.a;
import org.json.tnme.c;

public class PoiDetailBridge extends BrowserSdkModel implements PoiDetailConstants
{

    /**
     * Acts only while the model state is 35001, and then casts the focused component to
     * PopupWidget. Items are scanned from last to first and the scan stops at the first match, so
     * if two web views share a poikey, the one with the higher index is shown.
     */
    private void showPoiPage(int poiKey)
    {
        Screen screen = ((Platform) Platform.getInstance()).getCurrentScreen();
        if (screen != null)
        {
            int state = this.getCurrentState();
            if (state == 35001)
            {
                PopupWidget pop = (PopupWidget) screen.getFocusedComponent();
                if (pop.getChild() instanceof CitizenList)
                {
                    CitizenList citizen = (CitizenList) pop.getChild();
                    CitizenWidget foundView = null;

                    for (int i = citizen.itemCount() - 1; i >= 0; i--)
                    {
                        Component comp = citizen.itemAt(i);
                        if (comp instanceof Container)
                        {
                            // Each usable item is a container that wraps a web view with id 35001;
                            // items of any other shape are skipped.
                            comp = ((Container) comp).findById(35001);
                            if (comp instanceof CitizenWidget)
                            {
                                CitizenWidget view = (CitizenWidget) comp;
                                // Views with a null or empty value are passed over before their
                                // poikey is read.
                                if (view.getValue() != null && view.getValue().length() > 0)
                                {
                                    String poiString = view.queryString("poikey");
                                    if (poiString != null && poiString.trim().length() > 0)
                                    {
                                        // -1 stays when parsing fails, and the >= 0 test then
                                        // rejects it, so a non-numeric or negative key never
                                        // matches.
                                        int currentPoi = -1;
                                        try
                                        {
                                            currentPoi = Integer.parseInt(poiString);
                                        }
                                        catch (NumberFormatException e)
                                        {
                                            // not a numeric key
                                        }
                                        if (currentPoi >= 0 && currentPoi == poiKey)
                                        {
                                            foundView = view;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no match nothing is shown, and the caller is not told.
                    if (null != foundView)
                    {
                        foundView.sendShowCommand();
                    }

                }

            }
        }
    }

    @Override
    protected void onPoiSelected(int poiKey)
    {
        // the map opens on the result's selection, as after setValidationAddress
        ((PoiSearchResult) this.get2(poiResultKey)).setSelection(poiKey);
        super.onPoiSelected(poiKey);
    }

    @Override
    protected Address getPoiAt(int index)
    {
        Address poi = null;
        PoiSearchResult result = (PoiSearchResult) this.get2(poiResultKey);
        if (result != null)
        {
            // An index at or past the end falls back to the first address, e.g. index 5 on a
            // result of size 5 returns address 0; the score of that address is left as it was.
            if (index >= result.getSize())
            {
                poi = result.getAddressAt(0);
            }
            else
            {
                poi = result.getAddressAt(index);
                // setValidationAddress reads the score back as the selection index.
                poi.setScore(index);
            }
        }
        return poi;
    }

    @Override
    public c setValidationAddress(a jArry, HtmlServicePlugin service)
    {
        JSONObject value = new JSONObject();
        try
        {
            // When jArry.a(0) is null the selection stays as it is, but event 2026003 is still
            // posted and return_result is still set.
            if (jArry.a(0) != null)
            {
                Address poi = JsonSerializationFactory.getInstance().getAddressSerializer()
                        .deserializeAddress(jArry.f(0).toString().getBytes());
                poi.setLevel((byte) 5);

                PoiSearchResult result = (PoiSearchResult) this.get2(poiResultKey);
                int poiKey = poi.getScore();
                // The score holds the index stamped by getPoiAt; a negative score selects the
                // first place, e.g. -1 becomes 0.
                result.setSelection(poiKey < 0 ? 0 : poiKey);
            }

            // The state table pairs event 2026003 with command -2147458644, which
            // PoiDetailPage.handleCommand answers by opening the map.
            this.postModelEvent(2026003);
            value.b("return_result", true);

        }
        catch (JSONException e)
        {
            // A JSONException thrown before the event is posted skips the event; in every failing
            // case the returned object lacks return_result.
            Logger.logError(getClass().getName(), e);
        }
        return value;
    }

    @Override
    public c callApp(a jArry, HtmlServicePlugin service)
    {
        // value is never assigned in this method, so every call, including a handled clearHistory,
        // also goes to super.callApp, and the superclass's result is the one returned.
        c value = null;
        try
        {
            String method = jArry.h(0);
            if ("clearHistory".equalsIgnoreCase(method))
            {
                if (jArry.a(1) instanceof JSONObject)
                {
                    c poiObj = jArry.f(1);
                    int poiKey = poiObj.d("poikey");
                    // The poikey in poiObj picks the web view that showPoiPage shows.
                    showPoiPage(poiKey);
                }
            }
        }
        catch (JSONException e)
        {
            // malformed arguments are ignored
        }
        if (null == value)
        {
            value = super.callApp(jArry, service);
        }

        return value;
    }

}
