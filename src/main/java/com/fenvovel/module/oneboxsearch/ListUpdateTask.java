/*
 * Applies one filter result on the UI side: a new adapter replaces the list widget's, then the
 * screen's inner state is toggled.
 */
package com.fenvovel.module.oneboxsearch;

import java.util.Vector;

class ListUpdateTask implements Runnable {
	
	final Vector results;
	final ResultLoader owner;
	
	ListUpdateTask(ResultLoader owner, Vector results){
		this.owner = owner;
		this.results = results;
	}
	public void run() {
		if (owner.listWidget != null) {
            owner.listWidget.setAdapter(new ResultAdapter(owner.owner, results));
            if(owner.screen != null) {
                if (results.size() > 0) {
                    // Results stop it only while focused; an empty result always starts it.
                    if(owner.screen.isFocusedState()) {
                        owner.screen.stopInner();
                    } 
                } else {
                    owner.screen.startInner();
                }
            }
        }
	}

}
