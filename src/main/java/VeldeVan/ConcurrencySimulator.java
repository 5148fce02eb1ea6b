/*
 * Server-side driver thread: picks a random server transaction, takes its next operation and
 * passes it to the shared Simulation.scheduler, pausing 600 ms after each one. It stops once all
 * client or all server transactions have committed, or when interrupted during a pause.
 */
package VeldeVan;

import java.util.Random;

public class ConcurrencySimulator extends Thread {
	
    	Random rand;

    	public void run(){
    		
        	rand =  new Random();

        	// Main Loop
        	int index =0;

        	while((Simulation.ntranclient>Simulation.ncommittedtranclient)&&(Simulation.ntranserver>Simulation.ncommittedtranserver)) {
        		
            	index = rand.nextInt(Simulation.sservertransactions.size());

				Operation o = ((ServerTransaction) Simulation.sservertransactions.elementAt(index)).getProxOperation();

            	// A null operation skips the pause, so the loop immediately tries another random
            	// transaction.
            	if( o != null ){
                
            		Simulation.scheduler.scheduleOperation(o);
                
                	try{
                    	Thread.sleep(600);
                	}catch (InterruptedException e){
                    	return;
                	}
            	}
        	}

        	System.out.println("Simulador de Transacoes de Servidor Concluido");
    	}
}
