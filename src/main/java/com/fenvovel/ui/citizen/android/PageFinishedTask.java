/*
 * Runs on its own thread after a page finishes: it waits 100 ms if the widget is pending, queues a
 * PageReadyTask on the platform thread, then reports the loaded url to the widget's handler
 * through onChanged.
 */
package com.fenvovel.ui.citizen.android;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;

class PageFinishedTask implements Runnable{
    final CitizenWebViewClient owner;
    final String url;
    final String loadedUrl;

    PageFinishedTask(CitizenWebViewClient owner,String url,String loadedUrl){
        this.owner = owner;
        this.url = url;
        this.loadedUrl = loadedUrl;
    }
    /* (non-Java doc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        try {
            // The wait happens only once; if the widget is still pending afterwards, or the sleep
            // is interrupted, the task proceeds anyway.
            if(owner.webView.content.isPending()){
                // wait 100ms while the widget is pending
                Thread.sleep(100);
            }
        }catch (InterruptedException e){
            Logger.logException(getClass().getName(),e);
        }
        ((Platform) Platform.getInstance()).runLater(new PageReadyTask(this));
        if(owner.webView.content.getHandler()!=null){
            owner.webView.content.getHandler().onChanged(owner.webView.content, loadedUrl);
        }
    }
}
