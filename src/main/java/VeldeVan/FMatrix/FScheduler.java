/*
 * Schedules server transaction operations and keeps the client validation matrix current.
 * scheduleOperation stamps each operation with the broadcast cycle and passes conflicts with
 * already accepted operations to g. It then either aborts the transaction, undoing its schedule
 * entries, item writer lists and live-history links, or accepts the operation. Accepting a commit
 * raises Simulation.matrix entries for every transaction whose live history reaches the committer;
 * accepting a read or a write updates live histories or item writer lists. The three helpers let
 * client code edit the schedules directly without these checks.
 */
package VeldeVan.FMatrix;

import VeldeVan.BroadcastServer;
import VeldeVan.Item;
import VeldeVan.Operation;
import VeldeVan.Scheduler;
import VeldeVan.ServerTransaction;
import VeldeVan.Simulation;
import VeldeVan.Transaction;

import java.util.Enumeration;

public class FScheduler extends Scheduler{

  /**
   * Returns false when the operation leads to an abort and true when it is accepted; synchronized
   * so two calls do not interleave their schedule and matrix updates.
   */
  synchronized public boolean scheduleOperation(Operation p){
    scheduleOperationForGui(p);
    originalschedule.addElement(p);
    p.setTimestamp(BroadcastServer.bcycle);
    int id=p.getIdTransaction();
    Operation o;
    Enumeration e=serializableschedule.elements();

    while(e.hasMoreElements()){
      o=(Operation)e.nextElement();
      // Only pairs from different transactions, neither of them a commit, on the same item and
      // with at least one write are passed to g, with the accepted operation's transaction first
      // and p's transaction second.
      if(p.getIdTransaction()!=o.getIdTransaction()){
	  //se o não for um commit da operação com o id_transação diferente, e a operação
	  //na fila for uma escrita ou a operação for uma escrita
        if(!p.getTipo().equals("c")&&!o.getTipo().equals("c")){
          if((p.getIdItem()==o.getIdItem()&&
	     (p.getTipo().equals("w")||
	      o.getTipo().equals("w")))){
            g.insereAresta(o.getIdTransaction(),p.getIdTransaction());
          }
        }
      }
    }
    if(g.existeCiclo()){  //abortar a transação se existir ciclo
      System.out.println("Transacao "+p.getIdTransaction()+
                         " abortada");
      // The abort is logged as an 'a' operation on item -1, and every accepted operation of the
      // transaction leaves the serializable schedule.
      Operation op=new Operation(p.getIdTransaction(),"a",-1);
      originalschedule.addElement(op);
      e=getSerializableSchedule();
      while(e.hasMoreElements()){
        o=(Operation)e.nextElement();
        if(o.getIdTransaction()==p.getIdTransaction()){
          serializableschedule.removeElement(o);
        }
      }
      g.excluirNo(p.getIdTransaction());
      Simulation.naborts[p.getIdTransaction()]=
        Simulation.naborts[p.getIdTransaction()]+1;
      // p's transaction id is used directly as an index into servertransactions and naborts.
      FServerTransaction t=(FServerTransaction)Simulation.servertransactions.elementAt(p.getIdTransaction());
      t.abort();
      g.insereNo(p.getIdTransaction());
      // Transaction.abort only resets the scheduled count and timestamps, so the operation vector
      // is still complete and each write can be taken off its item's writer list.
      e=t.getOperation();
      while(e.hasMoreElements()){
        o=(Operation)e.nextElement();
        if(o.getTipo().equals("w")){
          Item i=Simulation.db.getItem(o.getIdItem());
          i.removeWriteTransaction(t.getId());
        }
      }
      // Drops the aborted id from every server and client live history, so later commits no longer
      // link to it.
      for(int i=0;i<Simulation.ntranserver;i++){
        FServerTransaction st=(FServerTransaction)Simulation.
          servertransactions.elementAt(i);
        if(st.inLiveH(t.getId()))
          st.removeLiveH(t.getId());
      }
      for(int i=0;i<Simulation.ntranclient;i++){
        FClientTransaction ct=(FClientTransaction)Simulation.
          clienttransactions.elementAt(i);
        if(ct.inLiveH(t.getId()))
          ct.removeLiveH(t.getId());
      }
      return false;
    } //se não existir ciclo
    else{
      // Every accepted operation goes to the serializable schedule before the type-specific work.
      serializableschedule.addElement(p);
      System.out.println(p.getTipo()+"-"+p.getIdItem()+"-"+
                         p.getIdTransaction());
      if(p.getTipo().equals("c")){
        g.excluirNo(p.getIdTransaction());
	 //atualiza a matriz para as transacoes cuja Live History
	 //contem a transacao que esta sendo commitada
			  for(int i=0;i<Simulation.ntranserver;i++){
			    FServerTransaction st=(FServerTransaction)
			      Simulation.servertransactions.elementAt(i);
			    // For each server transaction whose live history reaches the committer, directly
			    // or one level down, raises matrix[item][that transaction] to the current cycle
			    // for every item the committer writes. Entries only ever go up. Example: the
			    // committer wrote item 4 in cycle 6 and the entry was 3, so it becomes 6.
			    if(st.inLiveHR(id)){

			      // a e-commited ja possui em sua LiveHR do Caller
			      
			      Transaction t=(FServerTransaction)Simulation.servertransactions.
				elementAt(p.getIdTransaction());

			      e=t.operations.elements();  
			      while(e.hasMoreElements()){
				o=(Operation)e.nextElement();    
					  if(o.getTipo().equals("w")){
						    int itemid=o.getIdItem();
						    if (Simulation.matrix[itemid][st.getId()] < BroadcastServer.bcycle) {
							      Simulation.matrix[itemid][st.getId()] = BroadcastServer.bcycle;
							    }
						  }
			      }
			    }
			  }
			  for(int i=0;i<Simulation.ntranclient;i++){
			    FClientTransaction ct=(FClientTransaction)
			      Simulation.clienttransactions.elementAt(i);

				// Applies the same update for client transactions. FClientTransaction.run then
				// rejects a client read of item 4 stamped in cycle 6 or earlier.
				if(ct.inLiveHR(id)){
					  
                      Transaction t=(FServerTransaction)Simulation.
						  servertransactions.elementAt(p.getIdTransaction());

					  e=t.operations.elements();  
					  while(e.hasMoreElements()){
						  o=(Operation)e.nextElement();    
						  if(o.getTipo().equals("w")){
							  int itemid=o.getIdItem();
							  if (Simulation.matrix[itemid][ct.getId()] <
								  BroadcastServer.bcycle) {
								Simulation.matrix[itemid][ct.getId()] =
								  BroadcastServer.bcycle;
  System.out.println("Atualizou matrix");
  System.out.println("Atualizou matrix");
  System.out.println("Atualizou matrix");

								}
									}
					  }
				}
			  }              
        // Completes the commit: marks it committed, counts it, stores its cycle in commitcycle and
        // passes its id to removeActiveTransaction.
        System.out.println("Transacao "+p.getIdTransaction()+
                           " concluida");
        ServerTransaction t=(ServerTransaction)
          Simulation.servertransactions.elementAt(p.getIdTransaction());
        t.commit();
        Simulation.ncommittedtranserver++;
        Simulation.commitcycle[p.getIdTransaction()]=BroadcastServer.bcycle;
        Simulation.removeActiveTransaction(p.getIdTransaction());
        return true;
      }else if(p.getTipo().equals("r")){
        // A read adds each recorded writer of the item to the reader's live history.
        FServerTransaction st=(FServerTransaction)
          Simulation.servertransactions.elementAt(p.getIdTransaction());
        int[] writeTrans=Simulation.db.getItem(p.getIdItem()).getWriteTransactions();
        for(int j=0;j<writeTrans.length;j++)
          st.addLiveH(writeTrans[j]);
        return true;
      }else if(p.getTipo().equals("w")){
        // A write registers the transaction as a writer of the item, which later reads and aborts
        // depend on.
        Item i=Simulation.db.getItem(p.getIdItem());
        i.addWriteTransaction(p.getIdTransaction());
      }
      return true;
    }
  }
  /**
   * This helper and the two below change the schedules without any conflict check;
   * FClientTransaction and the client simulator call them directly.
   */
  public void addElementOriginalSchedule(Operation p){
    originalschedule.addElement(p);
  }
  public void addElementSerializableSchedule(Operation p){
    serializableschedule.addElement(p);
  }
  public void removeElementSerializableSchedule(Operation p){
    serializableschedule.removeElement(p);
  }
}
