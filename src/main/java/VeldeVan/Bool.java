package VeldeVan;

/**
 * This class implements a Boolean....
 */
public class Bool {
	
	/** Wrapped boolean value */
    	public boolean value;
	
	/**
	 * Mutable holder, so one boolean can be shared and changed by reference.
	 */
	public Bool (boolean b) {
		
		this.value = b;
		
	}
	
}
