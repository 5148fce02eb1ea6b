/*
 * Schedules operations of mixed server and client transactions. Each submitted operation is logged
 * and timestamped with the broadcast cycle. It is then compared with every accepted operation in
 * serializableschedule, and each conflicting pair passes its two transaction ids to
 * g.insereAresta, ordered by timestamp. If g.existeCiclo then reports true, the submitting
 * transaction is aborted and its accepted operations are purged. Otherwise the operation is
 * accepted, and a commit updates the counters, records the commit cycle and updates the mobile
 * timestamps of the items written. Ids below ntranserver are server transactions; higher ids map
 * to clienttransactions at index id minus ntranserver.
 */
package VeldeVan.TGST;

import VeldeVan.BroadcastServer;
import VeldeVan.ClientTransaction;
import VeldeVan.Operation;
import VeldeVan.Scheduler;
import VeldeVan.ServerTransaction;
import VeldeVan.Simulation;
import VeldeVan.Transaction;

import java.util.Enumeration;

public class TScheduler extends Scheduler {
    
    /**
     * Calls g.insereNo once for each client transaction id.
     */
    public TScheduler( ){
        
        Transaction stran;
        Enumeration e;
        int id;
        
        e = Simulation.clienttransactions.elements();
        while (e.hasMoreElements()){
            
            stran = (Transaction)e.nextElement();
            id = stran.getId();
            g.insereNo(id);
        }
    }
    
    /**
     * Returns false when existeCiclo reports true and the transaction was aborted, and true when
     * the operation was accepted.
     */
    public boolean scheduleOperation(Operation p){
        
        Enumeration e;
        Operation o;
        
        int id = 0;
        
        // Para a simualacao, manter um ecalonamento
        // que possa ser verificado posteriormente.
        // Este esalonamento não é utilizado no protocolo.
        scheduleOperationForGui(p);
        
        originalschedule.addElement(p);
        
        id = p.getIdTransaction();
        
        // Server operations are always stamped here. Client reads keep the cycle stamped when
        // their item was seen on the channel, so only client writes are stamped here.
        if (id < Simulation.ntranserver){
            
            p.setTimestamp(BroadcastServer.bcycle);
            
        }else{
            if(p.getTipo().equals("w")) {
                p.setTimestamp(BroadcastServer.bcycle);
            }
        }
        
        e = serializableschedule.elements();
        
        while (e.hasMoreElements() ){
            
            o = (Operation) e.nextElement();
            
            // Two operations conflict when they come from different transactions, neither is a
            // commit, they touch the same item, and at least one of them writes.
            if (p.getIdTransaction() != o.getIdTransaction()){
                
                if ( !p.getTipo().equals("c") && !o.getTipo().equals("c")){
                    
                    if ( p.getIdItem() == o.getIdItem()){
                        
                        if ((p.getTipo().equals("w"))||(o.getTipo().equals("w"))){
                            
                            if(id < Simulation.ntranserver){
                                
                                // For a server operation, ties put the accepted operation first.
                                // With o at cycle 5 and p at cycle 5, o's transaction id is passed
                                // first.
                                if (o.getTimestamp() <= p.getTimestamp()){
                                    
                                    g.insereAresta(o.getIdTransaction(),p.getIdTransaction());
                                    
                                }else{
                                    
                                    g.insereAresta(p.getIdTransaction(),o.getIdTransaction());
                                }
                            }else{
                                
                                // Client operations are ordered strictly by timestamp. For
                                // example, a client read stamped at cycle 4 against a write
                                // accepted at cycle 6 passes the reader's id first.
                                if (o.getTimestamp() < p.getTimestamp()){
                                    
                                    g.insereAresta(o.getIdTransaction(),p.getIdTransaction());
                                    
                                }else if (o.getTimestamp() > p.getTimestamp()){
                                    
                                    g.insereAresta(p.getIdTransaction(),o.getIdTransaction());
                                    
                                }else{
                                    // On equal timestamps, the client transaction's commit flag
                                    // breaks the tie.
                                    ClientTransaction ct = (ClientTransaction) Simulation.clienttransactions.elementAt(p.getIdTransaction() - Simulation.ntranserver);
                                    
                                    if(ct.getCommit()){
                                        g.insereAresta(o.getIdTransaction(),p.getIdTransaction());
                                    }else{
                                        
                                        g.insereAresta(p.getIdTransaction(),o.getIdTransaction());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        if (g.existeCiclo()){
            
            System.out.println("Transacao " + p.getIdTransaction() + " abortada");
            
            // The abort marker, with item id -1, goes only into originalschedule and never into
            // serializableschedule.
            Operation op = new Operation(p.getIdTransaction(),"a",-1);
            originalschedule.addElement(op);
            
            // Iterate backwards so removals do not skip elements
            for (int k = serializableschedule.size() - 1; k >= 0; k--){
                
                o = (Operation) serializableschedule.elementAt(k);
                
                if (o.getIdTransaction() == p.getIdTransaction()){
                    serializableschedule.removeElementAt(k);
                }
            }
            
            g.excluirNo(p.getIdTransaction());
            
            // naborts is indexed by the raw transaction id, so it covers both server and client
            // ids.
            Simulation.naborts[p.getIdTransaction()]++;
            
            id = p.getIdTransaction();
            
            if (id < Simulation.ntranserver){
                
                Transaction t = (ServerTransaction)Simulation.servertransactions.elementAt(p.getIdTransaction());
                t.abort();
                
            }else{
                
                Transaction t = (ClientTransaction)Simulation.clienttransactions.elementAt(p.getIdTransaction() - Simulation.ntranserver);
                t.abort();
                
            }
            
            // The aborted transaction's id is handed back to g.insereNo after g.excluirNo, so
            // later operations of that transaction are processed as before.
            g.insereNo(p.getIdTransaction());
            return(false);
            
        }else{
            
            // Accepted operations stay in serializableschedule after their transaction commits, so
            // later operations are still compared with them.
            serializableschedule.addElement(p);
            
            System.out.println(p.getTipo()+"-"+p.getIdItem() + "-" + p.getIdTransaction() );
            
            if (p.getTipo().equals("c")){
                System.out.println("Transacao " + p.getIdTransaction() + " concluida");
                
                Transaction t;
                id = p.getIdTransaction();
                
                if (id < Simulation.ntranserver){
                    
                    Simulation.ncommittedtranserver++;
                    t = (Transaction)Simulation.servertransactions.elementAt(p.getIdTransaction());
                    
                }else{
                    
                    // The broadcast server and the client threads poll this counter to decide when
                    // to stop, and it is incremented under the Simulation class lock.
                    synchronized(Simulation.class){
                        Simulation.ncommittedtranclient++;
                    }
                    t = (Transaction)Simulation.clienttransactions.elementAt(p.getIdTransaction() - Simulation.ntranserver);
                }
                t.commit();
                
                // commitcycle records the broadcast cycle in which the commit was accepted.
                Simulation.commitcycle[p.getIdTransaction()]
                        = BroadcastServer.bcycle;
                
                Simulation.removeActiveTransaction(id);
                
                // Each write in the committed transaction updates its item's mobile timestamp, so
                // an item written twice is updated twice.
                e = t.operations.elements();
                while (e.hasMoreElements()){
                    
                    o = (Operation)e.nextElement();
                    
                    if (o.getTipo().equals("w")){
                        
                        id = o.getIdItem();
                        
                        Simulation.db.updateMobileTimestamp(id);
                    }
                }
                
                g.excluirNo(p.getIdTransaction());
                return(true);
                
            }else{
                return(true);
            }
        }
        
        
    }
}
