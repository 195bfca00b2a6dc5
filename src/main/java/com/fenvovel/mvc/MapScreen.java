/*
 * Base for command-list screens that also listen to the map overlay. Each instance passes itself
 * to MapController.submitTask during construction. popAllViews resets the map and flushes its
 * renderer before the inherited views are popped.
 */
package com.fenvovel.mvc;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.MapOverlayListener;

public abstract class MapScreen extends CommandListScreen implements MapOverlayListener{
	
	public MapScreen(SizedScreen parent) {
		super(parent);
		MapController.getInstance().submitTask(this);
	}				

	/**
	 * Setting 1031 is clamped so any negative value becomes 0 before applyFlags, and following is
	 * then disabled.
	 */
	protected void applyStoredZoom(){
		int stored = ((MiscDao)MiscDao.getInstance()).getSettings().getInt(1031);
		int index = stored<0 ? 0 : stored;
		MapController.getInstance().applyFlags(index);
		MapController.getInstance().disableFollow();
	}

	@Override
	public void popAllViews(){
		MapController.getInstance().resetMap(false);
		MapController.getInstance().flushRenderer();
		super.popAllViews();
	}
	
	@Override
	public void show(){
		
	}
	
	@Override
	public void hide(){
		
	}
	
	@Override
	public void refresh(){
		
	}
	
	@Override
	public void moveTo(double lat, double lng){
		
	}
	
	@Override
	public void onTrafficSelected(GLEngineJNI$AnnotationSearchResult$TrafficPickable tpickable){
		
	}
	
	@Override
	public void onAnnotationsChanged(MapController sender, UiEvent event){
		
	}
	
	@Override
	public void showAnnotation(MapController map){
		
	}
	
}
