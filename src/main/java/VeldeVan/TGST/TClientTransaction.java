/*
 * Runs one client transaction as its own thread. For each remaining operation it busy-waits until
 * the broadcast channel carries the operation's item, stamps reads with the current broadcast
 * cycle, and hands the operation to the scheduler, pausing 300 ms between operations. A commit
 * operation skips the wait for an item.
 */
package VeldeVan.TGST;

import VeldeVan.BroadcastServer;
import VeldeVan.ClientTransaction;
import VeldeVan.Item;
import VeldeVan.Operation;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

public class TClientTransaction extends ClientTransaction {
    
    public  TClientTransaction(int nope_){
        
        super(nope_);
        
    }
    
    public void run(){
        
        boolean cont = true;
        Object ob;
        Operation o;
        Item i;
        
        while (nope >= nopescheduled){
            
            o = getProxOperation();
            
            // A missing operation ends the thread early and reports how many operations have been
            // scheduled.
            if (o== null){
                
                System.out.println("Erro Operacao " + nopescheduled);
                return;
            }
            
            if (o.getTipo().equals("c")){
                cont = false;
            }
            
            ob = WirelessChannel.item;
            
            // Wait until the broadcast channel carries the item of this operation
            while(cont){
                
                if (ob instanceof Item) {
                    
                    i = (Item) ob;
                    
                    if (i.getId() == o.getIdItem()){
                        
                        if (o.getTipo().equals("r")){
                            
                            o.setTimestamp(BroadcastServer.bcycle);
                        }
                        
                        break;
                    }
                }
                // The channel is read again on each pass because the broadcast server keeps
                // replacing the item in it.
                ob = WirelessChannel.item;
            }
            
            Simulation.scheduler.scheduleOperation(o);
            
            try{
                Thread.sleep(300);
            }catch(InterruptedException ie){
                // An interrupt ends the thread without scheduling the remaining operations.
                return;
            }
            
        }
        
    }
    
}
