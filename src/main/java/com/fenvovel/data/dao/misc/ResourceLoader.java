/*
 * Singleton that moves every code entry into the code data store, then hands each resource entry
 * to ResourceManager's resource store by kind. The kinds are images and binaries, generic or not,
 * and string property files parsed into numbered strings. The key's path decides the kind and the
 * app id. Both source stores are emptied and saved at the end.
 */
package com.fenvovel.data.dao.misc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Enumeration;

import com.fenvovel.io.PropertySet;
import com.fenvovel.logger.Logger;
import com.fenvovel.res.ResourceManager;

public class ResourceLoader {

    private static final ResourceLoader INSTANCE = new ResourceLoader();

    private ResourceLoader() {
    }

    public final static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the whole key, name included, for "generic"; this branch is tested first, so a
     * generic key is never read as a strings file.
     */
    private boolean isGenericPath(String path) {
        return (path.indexOf("generic") != -1);
    }

    public void loadAll() {
        // move all entries from the code dao into the code data dao
        ByteArrayDao codeDao = MiscDao.getInstance().getCodeDao();
        ByteArrayDao codeDataDao = MiscDao.getInstance().getCodeDataDao();
        Enumeration keys = codeDao.keys();

        // Every entry is copied before codeDao is flushed, so nothing is lost; the close calls
        // then save both stores.
        while (keys.hasMoreElements()) {
            String codeKey = (String) keys.nextElement();
            byte[] data = codeDao.get(codeKey);
            codeDataDao.put(codeKey, data);
        }

        codeDao.flush();
        codeDao.close();
        codeDataDao.close();

        // load resources into resource manager
        ByteArrayDao resDao = MiscDao.getInstance().getResourceDao();
        keys = resDao.keys();

        while (keys.hasMoreElements()) {
            String resKey = (String) keys.nextElement();
            byte[] data = resDao.get(resKey);
            // Every key needs a '/': with none, i is -1 and substring(0, -1) throws, ending
            // loadAll. For "res/generic/images/app1/logo.png", resPath is
            // "res/generic/images/app1" and resName is "logo.png".
            int i = resKey.lastIndexOf('/');
            String resPath = resKey.substring(0, i);
            String resName = resKey.substring(i + 1);

            if (isGenericPath(resKey)) {
                // The last path segment is the app id, "app1" in the example above.
                String appId = resPath.substring(resPath.lastIndexOf('/') + 1);
                // A key matching neither "images" nor "binaries" is skipped, but the flush below
                // still removes it.
                if (resPath.indexOf("images") != -1) {
                    ((MiscDao) MiscDao.getInstance()).getSettings().set(1029, false);
                    ResourceManager.getInstance().getStrings().getResourceStore().putGenericImage(resName, appId, data);
                } else if (resPath.indexOf("binaries") != -1) {
                    ((MiscDao) MiscDao.getInstance()).getSettings().set(1029, false);
                    ResourceManager.getInstance().getStrings().getResourceStore().putGenericBinary(resName, "", data);
                }
            } else {
                if (resPath.indexOf("strings") != -1) {
                    // The app id is the file name up to its first dot, so "nav.properties" gives
                    // "nav"; a name with no dot makes substring throw.
                    String appId = resName.substring(0, resName.indexOf('.'));

                    PropertySet ps = com.fenvovel.io.ResourceLoader.getInstance().createPropertySet();
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    try {
                        // A read failure is only logged; loading goes on with whatever ps holds.
                        ps.load(bais);
                    } catch (IOException e) {
                        Logger.logException(this.getClass().getName(), e);
                    }
                    Logger.log(0, this.getClass().getName(), "----i18n---file: "
                            + resName + ", string count: " + ps.size());
                    Enumeration em = ps.propertyNames();
                    while (em.hasMoreElements()) {
                        try {
                            String key = (String) em.nextElement();
                            String value = ps.getProperty(key);

                            // Property keys must be decimal numbers; a key such as "title" fails
                            // parseInt, and only that entry is logged and skipped.
                            ResourceManager.getInstance().getStrings().getResourceStore().putString(Integer.parseInt(key),
                                    appId, value);
                        } catch (Exception e) {
                            Logger.logException(this.getClass().getName(), e);
                        }
                    }
                } else if (resPath.indexOf("images") != -1) {
                    String appId = resPath.substring(resPath.lastIndexOf('/') + 1);
                    ResourceManager.getInstance().getStrings().getResourceStore().putImage(resName, appId, data);
                } else if (resPath.indexOf("binaries") != -1) {
                    ResourceManager.getInstance().getStrings().getResourceStore().putBinary(resName, "", data);
                }
            }
        }

        // Emptied only after all resources are installed; the settings (flag 1029 cleared, so the
        // map copies its files again) and the resource store are saved afterwards.
        resDao.flush();
        resDao.close();
        ((MiscDao) MiscDao.getInstance()).getSettings().clear();
        ResourceManager.getInstance().getStrings().getResourceStore().save();

        Logger.log(0, this.getClass().getName(), "Finished");
    }

    /**
     * Empties the code and resource stores without calling close, so no save follows here.
     */
    public void clearCaches() {
        MiscDao.getInstance().getCodeDao().flush();
        MiscDao.getInstance().getResourceDao().flush();
    }
}
