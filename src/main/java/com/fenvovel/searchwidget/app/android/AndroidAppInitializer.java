/*
 * Supplies the Android implementations behind the shared app's platform singletons: graphics,
 * resource loading, the instance holder, network, persistence and location. Each init method
 * installs its implementation only when none is registered yet, so calling the methods again keeps
 * the first instances. The resource loader and the location manager take their Android context
 * from SqlDatabaseHolder, and the store factory takes the holder itself. The holder's context
 * therefore has to be set before those methods run, as WidgetAppController does.
 */
package com.fenvovel.searchwidget.app.android;

import com.fenvovel.io.ResourceLoader;
import com.fenvovel.io.android.AndroidResourceLoader;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.location.android.AndroidLocationProviderManager;
import com.fenvovel.network.NetworkManager;
import com.fenvovel.network.android.AndroidNetworkManager;
import com.fenvovel.nio.InstanceHolder;
import com.fenvovel.nio.android.AndroidInstanceHolder;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.searchwidget.app.SearchWidgetApp;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public class AndroidAppInitializer extends SearchWidgetApp {

    @Override
    public void initGraphics() {
        if (GraphicsFactory.getInstance() == null) {
            GraphicsFactory.setInstance(new AndroidDisplayContext());
        }
    }

    @Override
    public void initIo() {
        if (ResourceLoader.getInstance() == null) {
            ResourceLoader.setInstance(new AndroidResourceLoader(SqlDatabaseHolder.getInstance().getContext()));
        }

    }

    @Override
    public void initNio() {
        if (InstanceHolder.getInstance() == null) {
            InstanceHolder.init(new AndroidInstanceHolder());
        }

    }

    @Override
    public void initLocation() {
        if (LocationProviderManager.getInstance() == null) {
            LocationProviderManager.setInstance(new AndroidLocationProviderManager(SqlDatabaseHolder.getInstance()
                    .getContext()));
        }
    }

    @Override
    public void initNetwork() {
        if (NetworkManager.getInstance() == null) {
            NetworkManager.setInstance(new AndroidNetworkManager());
        }

    }

    @Override
    public void initPersistent() {
        if (StoreFactory.getInstance() == null) {
            // The shared holder is passed as the DatabaseContext through which the store factory
            // reaches the context and the database.
            StoreFactory.init(new AndroidStoreFactory(), SqlDatabaseHolder.getInstance());
        }
    }

}
