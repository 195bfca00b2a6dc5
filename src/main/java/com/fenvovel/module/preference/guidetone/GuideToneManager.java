package com.fenvovel.module.preference.guidetone;

import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

/**
 * Keeps the guide tone (the voice that prompts are spoken in) that the user picked, by its key,
 * and saves it in its own store so that it survives a restart.
 */
public class GuideToneManager
{
    private static GuideToneManager instance;

    private String tone = "";

    public static GuideToneManager getInstance()
    {
        return instance != null ? instance : GuideToneManagerHolder.instance;
    }

    public static void setInstance(GuideToneManager manager)
    {
        instance = manager;
    }

    public void setTone(String key)
    {
        tone = key;
    }

    public void save()
    {
        Store store = getStore();
        store.put(0, tone.getBytes());
        store.save();
    }

    /**
     * Forgets the tone, saved or not, so the default one is used.
     */
    public void reset()
    {
        tone = "";
        Store store = getStore();
        store.clear();
        store.save();
    }

    private Store getStore()
    {
        Store store = StoreFactory.getInstance().getStore(0, "guide_tone");
        store.load();
        return store;
    }
}
