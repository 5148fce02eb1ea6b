/*
 * Broadcast cycle counter kept in a static field; Database reads it when raising an item's mobile
 * timestamp.
 */
package VeldeVan;

/**
 * Esta classe implementa o Servidor Broadcast.
 */
public class BroadcastServer extends Thread {
	
    	/**
    	 * Static, so constructing any BroadcastServer resets the cycle to 0 for every reader.
    	 */
    	public static int bcycle;
    	protected boolean bcontinue;
	
	public BroadcastServer() {
        	
		bcycle = 0;
		bcontinue = true;
		
    	}
	
	public static int getBCycle() {
		
		return bcycle;
		
	}
	
	protected void setBCycle (int _bcycle) {
		
		bcycle = _bcycle;
		
	}
	
}
