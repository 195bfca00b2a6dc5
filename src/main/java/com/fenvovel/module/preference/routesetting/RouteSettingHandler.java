/*
 * Writes the choices in the route settings model into three PreferenceItem entries in
 * MiscPreferences, and does so only when the controller enters action 4042001. Each entry is
 * changed only when the value it works out differs from the stored type. Server responses are
 * ignored.
 */
package com.fenvovel.module.preference.routesetting;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.mvc.ServerResponseScreen;

public class RouteSettingHandler extends ServerResponseScreen implements RouteSettingConstants
{

    /**
     * The routeOptionId and routeTypeId values are indexes into each preference's codes array. The
     * array under avoidOptionsId holds one checkbox state per code of preference 15.
     */
    protected void applyRouteSettings()
    {
        MiscPreferences preferenceStore = MiscDao.getInstance().getPreferences();

        PreferenceItem speedpref = preferenceStore.getPreference(3);
        int idx = getInt(routeOptionId);
        int[] codes = speedpref.getCodes();
        // An index outside the codes range leaves preference 3 as it is.
        if ((idx >= 0) && (idx < codes.length))
        {
            int mode = codes[idx];
            if (mode != speedpref.getType())
            {
                speedpref.setType(mode);

                // The label is updated only when a name exists at the same index; otherwise the
                // type changes and the old label stays.
                String[] codeNames = speedpref.getNames();
                if ((codeNames != null) && (codeNames.length > idx))
                {
                    speedpref.setLabel(codeNames[idx]);
                }
            }
        }

        PreferenceItem catpref = preferenceStore.getPreference(0);

        PreferenceItem locpref = preferenceStore.getPreference(15);
        
        int idx2 = getInt(routeTypeId);
        boolean[] cat_state= (boolean[])getObject(avoidOptionsId);

        // -1 means no route type was chosen, and then preference 0 is left as it is.
        if (idx2 != -1)
        {
            int[] codes2 = catpref.getCodes();
            if (idx2 < codes2.length)
            {
                int thiscolor = codes2[idx2];
                if (catpref.getType() != thiscolor)
                {
                    catpref.setType(thiscolor);

                    String[] codeNames = catpref.getNames();
                    if ((codeNames != null) && (codeNames.length > idx2))
                    {
                        catpref.setLabel(codeNames[idx2]);
                    }

                }

            }
        }

        // Finds the first position whose code is 0; its checkbox is handled apart from the others.
        int[] Codes = locpref.getCodes();
        int idx3 = -1;
        for (int i = 0; i < Codes.length; i++)
        {
            if (Codes[i] == 0)
            {
                idx3 = i;
                break;
            }

        }

        // Builds a bit mask. For codes {0,2,4} with checks {false,true,true} it starts at 1 and
        // ORs in 2 and 4 to get 7. With {true,false,true} it starts at 0 and gives 4. With no
        // avoid array the preference is left as it is.
        if (cat_state != null)
        {
            int colorcheck = cat_state[idx3] ? 0 : 1;//bit0
            for (int i = 0; i < cat_state.length; i++)
            {

                if (i != idx3)
                {
                    if (cat_state[i])
                    {
                        int code = Codes[i];

                        colorcheck = colorcheck | code;
                    }
                }

            }
            // The mask is written only when it differs from the stored type.
            if (colorcheck != locpref.getType())
            {
                locpref.setType(colorcheck);
            }

        }
    }

    @Override
    protected void handleAction(int state)
    {

        switch (state)
        {
        case 4042001:
            applyRouteSettings();
            break;
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String serverReturn)
    {

    }
}
