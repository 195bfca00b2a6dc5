/*
 * Loading panel that shows a title message and, once lane data arrives, a row of lane arrows that
 * slide up into place. show sets the message and either starts the slide-in by scheduling this
 * view as a task or marks it finishing. Each execute step then moves progress down toward 0 (slide
 * in) or back up to maxProgress (slide out); at the end of a slide-out it drops the lane arrays
 * and unschedules itself. The arrays are swapped under this object's lock because show and execute
 * replace them while paintContent reads them. Losing focus also unschedules the view.
 */
package com.fenvovel.module.nav;

import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

import java.util.Vector;

public class NavLoadingView  extends Component implements Task {

	int [] iconVariants = null;
	int [] iconTypes = null;
	boolean running;
	String message;
	TextRunList textLayout;
	long lastTime;
	static int maxProgress = 10;
	/**
	 * Runs from maxProgress (arrows pushed a full height down, out of view) to 0 (arrows in
	 * place).
	 */
	int progress = maxProgress;
	boolean finishing;
	
	public NavLoadingView(int id) {
		super(id);
	}
	
	/**
	 * Draws the title centered; when the shared painter is pressed or selected, it also draws a
	 * smaller line from the string table below the title.
	 */
	private void drawMessage(Graphics g) {
		String msg;
		if(NavBackgroundPainter.getInstance().pressed) {
			msg = ResourceManager.getInstance().getStrings().lookupString(30094, "nav");
		} else if(NavBackgroundPainter.getInstance().selected) {
			msg = ResourceManager.getInstance().getStrings().lookupString(30095, "nav");
		} else {
			msg = "";
		}
		int width = getWidthValue();
		int height = getHeightValue();
		Font font = BaseStyle.getInstance().getGraphic(41);
		Font smallFont = BaseStyle.getInstance().getGraphic(42);
		g.setColor(BaseStyle.getInstance().getColor(0));
		
		int gap = smallFont.getBaseline()/2;
		
		int titleLen = font.stringWidth(message);
		// A title wider than the view is limited to the view width, which puts x at 0.
		if (titleLen > width) titleLen = width;
		
		int x = (width-titleLen)/2;
		int y = (height-font.getBaseline())/2;

		// make room for the second line below the title
		if (msg != ""){
			// Splits the leftover height into three equal gaps and shifts the title up; e.g.
			// height 90 with baselines 30 and 15 gives a gap of 15, and y moves up by (15+15)/2 =
			// 15.
			gap = (height - font.getBaseline() - smallFont.getBaseline())/3;
			y -= (smallFont.getBaseline() + gap)/2;
		}
		
		RichText.drawText(g, x, y, 
				textLayout, 
				font, 
				font, 
				titleLen, 
				true);
		if (msg != ""){
			x = (width-smallFont.stringWidth(msg))/2;
			y = y + font.getBaseline() + gap;
			g.setFont(smallFont);
			g.drawString(msg, x, y, 20);
			
		}
	}
	
	@Override
	protected void onFocusLost() {
		TaskScheduler.getInstance().removeTask(this);
		running = false;
		super.onFocusLost();
	}
	
	@Override
	public long getInterval() {
		// 100 ms steps while animating, 1000 ms once progress has reached 0.
		return progress <= 0 ? 1000 : 100;
	}

	@Override
	public void execute(long when) {
		if (finishing) {
			// The slide-out ends back at maxProgress. The arrays are cleared under the same lock
			// paintContent uses, so the next paint shows only the message.
			if (progress >= maxProgress) {
				TaskScheduler.getInstance().removeTask(this);
				synchronized(this) {
					iconVariants = null;
					iconTypes = null;
				}
				running = false;
				return;
			} else {
				progress ++;
			}
		} else {
			// Fully slid in and not finishing: nothing changes and no repaint is requested.
			if (progress <= 0) return;
			else progress --;
		}
		refresh();
		
	}

	@Override
	protected void paintContent(Graphics g) {
		NavBackgroundPainter.getInstance().paintBackground(g, this, true);
		int[] variants;
		int[] types;
		synchronized(this) {
			variants = iconVariants;
			types = iconTypes;
		}
		
		if(variants == null || types == null) {
			drawMessage(g);
			return;
		}
		
		int width = getWidthValue();
		int height = getHeightValue();
		
		int h = IconLoader.laneAssistAheadFocused.getImage().getHeight();
		int w = IconLoader.laneAssistAheadFocused.getImage().getWidth();
		Image icon;
		
		// Centering uses the ahead-arrow width for every lane.
		int x = (width - w*variants.length)/2;
		int y = (height - h)/2;
		// while animating, the icons slide down and the message shows above them
		if (progress > 0) {
			// E.g. height 80 at progress 5 of 10 pushes the arrows 40 px down, and the message is
			// drawn clipped to the top 40 px.
			int dy = height*progress/maxProgress;
			y += dy;
			g.clipRect(0, 0, width, dy);
			drawMessage(g);
			// Clears the clip so the arrows are not cut off.
			g.resetState();
		}
		// Icon chosen by lane type: 3 or 5 left, 4 or 6 right, 0 to 2 ahead; variant 1 selects the
		// focused image. Any other type draws nothing and takes no space.
		for(int i=0; i<variants.length; i++) {
			if (types[i] == 3 || types[i] == 5) {
				if(variants[i] == 1) {
					icon = IconLoader.laneAssistLeftTurnFocused.getImage();
				} else {
					icon = IconLoader.laneAssistLeftTurnUnfocused.getImage();
				}
			} else if (types[i] == 4 || types[i] == 6) {
				if(variants[i] == 1) {
					icon = IconLoader.laneAssistRightTurnFocused.getImage();
				} else {
					icon = IconLoader.laneAssistRightTurnUnfocused.getImage();
				}
			} else if (types[i] == 0 || types[i] == 1 || types[i] == 2) {
				if(variants[i] == 1) {
					icon = IconLoader.laneAssistAheadFocused.getImage();
				} else {
					icon = IconLoader.laneAssistAheadUnfocused.getImage();
				}
			} else {
				icon = null;
			}
			if(icon != null) {
				g.drawImage2(icon, x, y, 20);
				x += icon.getWidth();
			}
		}
		
	}

	/**
	 * A null message counts as empty, and the text is parsed and repainted only when it changes.
	 * Null variants or types start the slide-out; otherwise the arrays are replaced, and the
	 * slide-in restarts from maxProgress only when no animation is running.
	 */
	public void show(String tgt, int[] variants, int[] types) {
		String msg = tgt == null ? "" : tgt;
		if (!msg.equals(message)) {
			message = msg;
			textLayout = TextParser.parse(msg);
			refresh();
		}
		if (variants == null || types == null) {
			finishing = true;
		} else {
			synchronized(this) {
				iconVariants = variants;
				iconTypes = types;
			}
			finishing = false;
			if (!running) {
				// start animation
				running = true;
				progress = maxProgress;
				finishing = false;
				// Edits the scheduler's own task vector in place.
				Vector v = TaskScheduler.getInstance().getTasks();
				// Drops other queued loading views before adding this one. The loop visits every
				// index, including 0.
				for (int i=v.size()-1; i>=0; i--) {
					Object o = v.elementAt(i);
					if (o instanceof NavLoadingView) {
						v.removeElement(o);
					}
				}
				TaskScheduler.getInstance().addTask(this);
			} 
		}
	}


	
	@Override
	public void setLastRun(long time) {
		lastTime = time;
	}

	@Override
	public long getLastRun() {
		return lastTime;
	}
	
}
