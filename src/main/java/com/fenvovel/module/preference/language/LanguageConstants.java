/*
 * Shared key, boxed once through ValueCache, under which LocaleChangeHandler stores the previous
 * locale so that it can be restored if the change fails or is cancelled.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.util.ValueCache;

interface LanguageConstants extends NavMessageIds
{
    static Integer languageSettingId = ValueCache.boxInt(43001);
}
