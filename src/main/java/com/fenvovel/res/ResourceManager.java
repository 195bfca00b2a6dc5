package com.fenvovel.res;

import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.res.converter.EnglishFormatter;
import com.fenvovel.res.converter.SpanishFormatter;
import com.fenvovel.res.converter.TextFormatter;
import com.fenvovel.tnui.core.TextProvider;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

public class ResourceManager extends TextProvider {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static ResourceManager instance = new ResourceManager();

    private LocalizedStrings strings;

    private BaseFormatter converter;

    private String locale = "en_US";

    public static ResourceManager getInstance() {
        return instance;
    }

    @Override
    protected String lookupString(int id, String category) {
        return getStrings().getString(id, category);
    }

    public synchronized void setLocale(String locale) {
        this.locale = locale;

        // We need to clear out the converter so that it can be updated
        // to use the new default language.
        converter = null;

        // We also need to get a new converter based on new locale.
        converter = getConverter();

        // A newly created strings object already carries the new locale; an existing one is
        // switched over.
        strings = getStrings();
        if (null != strings) {
            strings.setLocale(this.locale);
        }
    }

    /**
     * Built lazily with the locale current at the first call.
     */
    public synchronized LocalizedStrings getStrings() {
        if (null == strings) {
            strings = new LocalizedStrings(locale, ResourceLoader.getInstance(), StoreFactory.getInstance());
        }
        return strings;
    }

    /**
     * Locales other than en_US, es_MX and zh_CN fall back to EnglishFormatter.
     */
    public synchronized BaseFormatter getConverter() {
        if (null == converter) {
            if ("en_US".equals(locale)) {
                converter = new EnglishFormatter();
            } else if ("es_MX".equals(locale)) {
                converter = new SpanishFormatter();
            } else if ("zh_CN".equals(locale)) {
                converter = new TextFormatter();
            } else {
                converter = new EnglishFormatter();
            }
        }
        return converter;
    }

    /**
     * The resource categories that come in the locale's language (the ones a language change
     * syncs again), for a resource sync.
     */
    public Vector getResourceCategories() {
        Vector categories = new Vector();
        int[] ids = {3, 6, 5, 4, 8, 7, 11};
        for (int i = 0; i < ids.length; i++) {
            categories.addElement(ValueCache.boxInt(ids[i]));
        }
        return categories;
    }

    // Returns the current locale.
    @Override
    public String getLanguage() {
        return locale;
    }
}
