/*
 * A client transaction whose operations are generated at construction: nope reads on random
 * database items, then one commit, stored in the inherited operations list. getProxOperation hands
 * them out one at a time and advances nopescheduled; readProxOperation returns the same next entry
 * without advancing.
 */
package VeldeVan;

import java.util.Random;

public abstract class ClientTransaction extends Transaction implements Runnable {
	
    	public  ClientTransaction(int nope_) {
         	super(nope_);
         	genarateOp();
    	}

    	private void genarateOp() {
                
		rand = new Random();
                
		for(int j =0; j< nope; j++){
			
			// Gives item ids from 0 to dblength-1; with dblength 10 that is 0..9. dblength must be
			// at least 1, or nextInt throws.
			operations.addElement(new Operation(id,"r",rand.nextInt(Simulation.dblength)));
			
		}
		
		operations.addElement( new Operation(id,"c",0));
    	
	}

    	public Operation getProxOperation(){
    		
		// operations holds nope+1 entries at indexes 0..nope, so this bound still returns the
		// commit at index nope. With nope 2, successive calls return r, r, c, then null.
		if(nope >= nopescheduled && !getCommit()){
				Operation o = (Operation) operations.elementAt(nopescheduled);
				nopescheduled++;  
				return(o);
		}
		else {
			
			return (null);
			
		}

    	}

	public Operation readProxOperation() {
    		
		if (nope >= nopescheduled && !getCommit()) {
			
			Operation o = (Operation) operations.elementAt(nopescheduled);
			
			return(o);
			
		} else {
			
			return (null);
			
		}

    	}

    	public void incOperation(){
         	this.nopescheduled++;
    	}
	
}
