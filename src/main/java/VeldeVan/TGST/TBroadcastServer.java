/*
 * Drives the broadcast side of the simulation: each pass over the cloned database is one broadcast
 * cycle, which places every item in turn in the shared WirelessChannel.item slot that client
 * threads poll. Cycles repeat until every client transaction has committed, and then the
 * statistics are printed.
 */
package VeldeVan.TGST;

import VeldeVan.BroadcastServer;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

public class TBroadcastServer extends BroadcastServer{
    
    public void run(){
        int dblength;
        int cont;
        
        dblength = Simulation.dbclone.getLength();
        
        // The condition is only checked again after a full cycle, so the last cycle always
        // broadcasts every item before the loop stops.
        while (bcontinue){
            
            // The cycle number is advanced before any item of the cycle goes out, so reads stamped
            // during this pass carry the new cycle number.
            bcycle += 1;
            System.out.println("Ciclo: " + bcycle);
            for (cont=0;cont<dblength;cont++){
                
                WirelessChannel.item = Simulation.dbclone.getItem(cont);
                
                try{
                    Thread.sleep(200);
                }catch(InterruptedException ie){
                    // An interrupt ends the thread at once and skips the final statistics.
                    return;
                }
            }
            
            System.out.println("N. Total de Tran. Serv. : " + Simulation.ntranserver);
            System.out.println("N. Tran. Serv. Commitadas: " + Simulation.ncommittedtranserver);
            System.out.println("N. Total de Tran. Cliente. : " + Simulation.ntranclient);
            System.out.println("N. Tran. Cliente. Commitadas: " + Simulation.ncommittedtranclient);
            System.out.println("Todas as comitadas:" + (Simulation.ncommittedtranserver + Simulation.ncommittedtranclient));
            
            System.out.println("Todas as transacoes cliente/servidoras:" + (Simulation.ntranserver + Simulation.ntranclient));
            
            // The loop continues only while some client transaction is still uncommitted.
            bcontinue = (Simulation.ntranclient > Simulation.ncommittedtranclient);
            System.out.println("Valoe de continua:" + bcontinue);
            
        }
        
        System.out.println("Simulacao Concluida");
        
        Simulation.printStatistics();
    }
}
