/*
 * Animates a loading label by rewriting a text widget with the base string plus zero to three
 * trailing dots each time the task scheduler runs it. start and stop register and unregister it
 * with the scheduler. setView must be called before the first run, because execute writes to the
 * view without a null check.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.ui.frogui.widget.TextWidget;

public class LoadingTextTicker implements Task {	
	
	protected TextWidget view;
	protected long lastRun = -1;
	protected int dotCount = 0;
	protected String baseText = "";
	
	public LoadingTextTicker(){
		baseText = ResourceManager.getInstance().getStrings().lookupString(
				30085, "poi");
	}

	@Override
	public long getInterval() {
		return 400L;
	}
	
	public void start(){
		TaskScheduler.getInstance().addTask(this);
	}

	@Override
	public void execute(long interval) {
	    // The count cycles 1, 2, 3, 0, so successive runs show the base text followed by ".",
	    // "..", "..." and then nothing, after which the cycle repeats.
	    this.dotCount++;
        this.dotCount = this.dotCount % 4;
        StringBuffer sb = new StringBuffer(this.baseText);
        for (int i=0; i<this.dotCount; i++) {
            sb.append(".");
        }        
        view.setText(sb.toString());       
	}
	
	public void setView(TextWidget view){
		this.view = view;
	}
	
	public void stop(){
		TaskScheduler.getInstance().removeTask(this);
	}

	@Override
	public void setLastRun(long runTime) {
		lastRun = runTime;		
	}

	@Override
	public long getLastRun() {
		return lastRun;
	}
}
