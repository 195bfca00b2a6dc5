package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.preference.language.LanguageController;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.res.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The language chosen in the settings: its texts come from the server's file service (Sync_Apache),
 * the app switches to them and keeps the language after a restart; when they can't be had, the
 * change is rolled back with a message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageChangeTest {

    /** Lets the app switch to the language and go back to the entry, which opens the main menu. */
    private static void awaitMenuIn(String language) throws Exception {
        for (int i = 0; i < 400 && !(language.equals(ResourceManager.getInstance().getLanguage())
            && ScreenBase.getCurrent() instanceof AddressMenuPage); i++) {
            RunningApp.run(50);
        }
    }

    @Test
    public void aChosenLanguageIsShownKeptAfterARestartAndLeftForEnglish() throws Exception {
        SettingsChangeTest.openGroup("General");
        Device.tap("Language");
        Device.tap("Espanol");
        Device.tap("OK");
        // once switched the app goes back to the entry, which opens the main menu
        awaitMenuIn("es_MX");
        assertEquals("Preferencias", ResourceManager.getInstance().getStrings().lookupString(80001, "preference"));
        assertEquals(2, MiscDao.getInstance().getPreferences().getIntValue(9));
        // the switch saves the settings stored before it, as the data version the start stored
        assertEquals(ScreenInfo.dataVersion, MiscDao.getInstance().getSettings().getDataVersion());

        // after a restart the main menu's home item (3002) shows its Spanish text
        FenvoVel app = RunningApp.start();
        RunningApp.runUntil(AddressMenuPage.class);
        View home = null;
        for (int i = 0; i < 400 && (home = app.findViewById(3002)) == null; i++) {
            RunningApp.run(50);
        }
        assertEquals("Fijar casa", Device.textOf(home));
        // each item reads its own Spanish text, and so does MENU's About
        for (String item : new String[] {"Recientes", "Contactos", "Favoritos", "Aeropuertos"}) {
            assertNotNull(item, Device.await(item));
        }
        Device.key("MENU");
        assertNotNull(Device.await("Acerca de"));

        // English, the app's own language, is chosen again: its texts come from the file service too
        SettingsChangeTest.openGroup("General");
        Device.tap("Language");
        Device.tap("English");
        Device.tap("Aceptar");
        awaitMenuIn("en_US");
        assertNotNull(Device.await("Recent"));
        assertEquals("[]", RunningApp.errors().toString());
    }

    @Test
    public void aLanguageWhoseTextsFailToDownloadIsRolledBackWithAMessage() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        // a locale whose index the server's file service doesn't have (the settings offer none)
        Navigator.getInstance().openLanguage((ActionController) ScreenBase.getCurrent(), "fr_CA", 3);
        RunningApp.runUntil(LanguageController.class);
        assertNotNull(Device.await("The language could not be changed."));
        assertEquals("en_US", ResourceManager.getInstance().getLanguage());
        assertEquals("en_US", MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getParams().locale);
        // the message closes by itself and the app goes back to the main menu (not during a later test)
        RunningApp.runUntil(AddressMenuPage.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof AddressMenuPage);
    }
}
