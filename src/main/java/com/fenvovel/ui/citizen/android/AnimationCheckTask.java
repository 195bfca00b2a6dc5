/*
 * Runnable that, for a url whose query contains the animation parameter, resets the web view's
 * load state to 0, flags its widget and requests a redraw.
 */
package com.fenvovel.ui.citizen.android;

class AnimationCheckTask implements Runnable{
    final String url;
    final CitizenWebViewClient owner;
    AnimationCheckTask(CitizenWebViewClient owner,String url){
        this.owner = owner;
        this.url = url;
    }
    public void run() {
        if(owner.hasAnimationParam(url)){
            owner.webView.loadState = 0;
            owner.webView.content.setFlagged(true);
            owner.webView.postInvalidate();
        }
    }
}
