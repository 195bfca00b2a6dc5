/*
 * Sends the owner model's first fix to the map engine as the vehicle position, with bearing and
 * heading unchanged. Its integer latitude and longitude are divided by 100000.0, so 3712345
 * becomes 37.12345. owner.fixes must have a non-null first element when this runs.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.map.MapEngineHolder;

///////////////////////////////////////////////////////////////////////////// 
 // class VehiclePositionTask 
 ///////////////////////////////////////////////////////////////////////////// 

class VehiclePositionTask implements java.lang.Runnable {

	 final MovingMapModel owner; 
 
	VehiclePositionTask(MovingMapModel owner) {
		this.owner = owner; 
 	} 
 
	@Override
	public void run() { 			 			
		MapEngineHolder.getInstance().getEngine().setVehiclePosition(owner.fixes[0].getLatitude()/100000.0, owner.fixes[0].getLongitude()/100000.0, owner.fixes[0].getBearing(), owner.fixes[0].getHeading());
	} 
 
}
