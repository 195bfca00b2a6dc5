/*
 * Abstract factory for players and recorders that also reads and sets audio routing. It is reached
 * through a static instance that only the first setInstance call can fill, so getInstance returns
 * null before that call.
 */
package com.fenvovel.media;

public abstract class MediaFactory{

    private static MediaFactory  instance = null;
    private static int instanceCount = 0;
    
    
    public static MediaFactory  getInstance(){
        return instance;
    }
    
    /**
     * Synchronized so two concurrent first calls cannot both store an instance; the counter turns
     * every later call into a no-op.
     */
    public static synchronized void  setInstance(MediaFactory instance){
        if(instanceCount < 1){
            MediaFactory.instance = instance;
            instanceCount++;
        }
    }
    
	abstract public MediaSource createPlayer(byte[] data, String mimeType);
	
	abstract public RecordingBase createRecorder(String mimeType);
	
	abstract public void setAudioRoute(int route);

    abstract public boolean isBluetoothA2dpOn();

	abstract public boolean isEarpieceRouted();
	
	/**
	 * 
	 * @return
	 * 0, BT, 1, Headset/Speaker, 2, Receiver
	 */
	abstract public int getAudioRoute();
}
