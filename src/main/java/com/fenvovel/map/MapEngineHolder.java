/*
 * Process-wide singleton that keeps one IMapEngine reference. Only the first setEngine call stores
 * it and every later call is ignored, so getEngine returns null until that first call.
 */
package com.fenvovel.map;

public class MapEngineHolder{

    private static int engineSetCount = 0;
    
    private static MapEngineHolder instance = new MapEngineHolder();
    private IMapEngine engine;
    
    private MapEngineHolder(){
        
    }
    
    static public MapEngineHolder getInstance(){
        return instance;
    }
	
    public void setEngine(IMapEngine engine){
        if(engineSetCount < 1){
            this.engine = engine;
            engineSetCount ++;
        }
    }
    
    public IMapEngine getEngine(){
        return engine;
    }
}
