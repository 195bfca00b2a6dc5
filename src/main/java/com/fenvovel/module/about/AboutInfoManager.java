/*
 * Shared singleton that forwards getItem to the AboutItemProvider set last; setProvider must run
 * before any getItem call.
 */
package com.fenvovel.module.about;

public class AboutInfoManager {

    private static AboutInfoManager instance = new AboutInfoManager();
    
    private AboutItemProvider provider = null;

    public static AboutInfoManager getInstance() {
        return instance;
    }
    
    public AboutItem getItem(int code) {
        return provider.getItem(code);
    }
    
    public void setProvider(AboutItemProvider provider) {
        this.provider = provider;
    }
}
