package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Installs the services the toolkit runs on: the peer factory and the platform, both bound to the
 * platform context, and the text provider that components take their language from.
 */
public final class UiEnvironment {

    private UiEnvironment() {
    }

    public static void init(Object context, UiFactory uiFactory, GraphicsFactory graphics,
            TextProvider textProvider) {
        UiFactory.setInstance(uiFactory);
        uiFactory.initialize(context);
        GraphicsFactory.setInstance(graphics);
        if (graphics instanceof Platform) {
            ((Platform) graphics).setContext(context);
            ((Platform) graphics).setInstance(textProvider);
        }
    }
}
