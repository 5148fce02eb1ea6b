/*
 * Simulates concurrent mobile clients from a single thread. Each step picks a random client
 * transaction, reads its next operation and submits it to the scheduler only if the operation can
 * proceed. Reads and writes proceed only when the broadcast channel carries their item at that
 * moment, and reads then take the current cycle as their timestamp. Commits proceed at once. The
 * transaction's operation pointer is advanced with incOperation only when an operation is
 * submitted, so an operation that finds no match is tried again in a later step.
 */
package VeldeVan.TGST;

import VeldeVan.BroadcastServer;
import VeldeVan.ClientTransaction;
import VeldeVan.Item;
import VeldeVan.Operation;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

import java.util.Random;

public class TClientConcurrencySimulator extends Thread {
    
    Random rand;
    
    public void run(){
        
        int index = 0;
        boolean existop = true;
        boolean cont = false;
        
        rand = new Random();
        
        Object ob;
        Item i;
        Operation o = null;
        
        existop = Simulation.ntranclient > Simulation.ncommittedtranclient;
        
        System.out.println("Simulador Cliente Iniciado");
        
        while (existop){
            
            cont = false;
            
            // An empty client transaction vector makes nextInt throw, because its bound must be
            // positive.
            index = rand.nextInt(Simulation.sclienttransactions.size());
            
            o = ((ClientTransaction)Simulation.sclienttransactions.elementAt(index)).readProxOperation();
            ClientTransaction t = (ClientTransaction) Simulation.sclienttransactions.elementAt(index);
            if ( o==null){
                System.out.println("Pegou operacao nulo");
                System.out.println("Posicao - " + index);
                System.out.println("Id - " + t.getId());
                System.out.println("Commitada - " + t.getCommit());
            }
            
             
            // An operation of any other type, such as an abort marker, is neither advanced nor
            // scheduled.
            if ((o!= null) && (o.getTipo().equals("r") || o.getTipo().equals("w"))){
                
                ob = WirelessChannel.item;
                
                if (ob instanceof Item) {
                    i = (Item) ob;
                    // This matches only if the item on the channel at this instant is the one the
                    // operation targets; otherwise a random transaction is tried again on the next
                    // step.
                    if (i.getId() == o.getIdItem()){
                        
                        if (o.getTipo().equals("r")){
                            
                            o.setTimestamp(BroadcastServer.bcycle);
                            
                        }
                        
                        cont = true;
                        
                        try{
                            
                            Thread.sleep(2000);
                            
                        }catch(InterruptedException ie){
                            
                            return;
                        }
                        
                    }
                }
            }else if((o != null) && o.getTipo().equals("c")){
                cont = true;
            }
            
            if (cont){
                
                // The pointer advances whether or not the scheduler accepts the operation. On
                // rejection, the scheduler aborts the transaction itself.
                t.incOperation();
                Simulation.scheduler.scheduleOperation(o);
                
            }
            
            // This is re-evaluated after every step, because scheduler commits raise the committed
            // client count that ends the loop.
            existop = Simulation.ntranclient > Simulation.ncommittedtranclient;
            
        }
        
        System.out.println("Simulador de Transacoes Clientes Concluido");
        
    }
}
