/*
 * Runs a mobile client transaction as its own thread against the broadcast channel and keeps its
 * live history, the ids of transactions it has read from. run reads each operation as its item
 * appears on WirelessChannel, then checks each earlier operation's read cycle against
 * Simulation.matrix, whose entries FScheduler raises when a transaction in this live history
 * commits. A failed check aborts the transaction and removes it from the serializable schedule; a
 * passed check records the operation and grows the live history from the item's writers.
 * FScheduler and FServerTransaction query and trim these histories through inLiveH, inLiveHR and
 * removeLiveH.
 */
package VeldeVan.FMatrix;

import VeldeVan.BroadcastServer;
import VeldeVan.ClientTransaction;
import VeldeVan.Item;
import VeldeVan.Operation;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

import java.util.Enumeration;

public class FClientTransaction extends ClientTransaction{
  /**
   * Ids in the live history; only the first indice slots are valid, and each id appears at most
   * once because addLiveH skips duplicates.
   */
  public int[] liveh;
  public int indice=0;

  /**
   * The array has ntranserver+1 slots and starts with the transaction's own id, so inLiveH(id) is
   * true for the transaction itself.
   */
  public FClientTransaction(int nop_){
    super(nop_);
    liveh=new int[Simulation.ntranserver+1];
    addLiveH(id);
  }

  synchronized public void abort(){
    super.abort();
    // A fresh array drops every link gathered before the abort and starts again from its own id.
    liveh=new int[Simulation.ntranserver+1];
    indice=0;
    addLiveH(id);
  }

  public void run(){
    boolean cont=true;
    int counterop=0;
    // Loops over operations until the commit branch breaks out; a null operation or an interrupted
    // sleep ends the thread early.
    while(nope>=nopescheduled){
      Operation o=getProxOperation();
      if(o==null){
        System.out.println("Erro Operacao "+nopescheduled);
        return;
      }
      ((FScheduler)Simulation.scheduler).addElementOriginalSchedule(o);
      if(!o.getTipo().equals("c")){
        Object ob=WirelessChannel.item;
        // Busy-waits, re-reading the shared channel on each pass, until the broadcast item matches
        // the operation's item; only reads are stamped with the current broadcast cycle.
        while(cont){
          if(ob instanceof Item){
            Item i=(Item)ob;
            if(i.getId()==o.getIdItem()){
	      if(o.getTipo().equals("r"))
		o.setTimestamp(BroadcastServer.bcycle);
              break;
            }
	  }
	  ob=WirelessChannel.item;
        }
	//valida as operacoes ja agendadas contra a matriz
	boolean resultscheduleoperation=true;
          // Each earlier operation must have a timestamp greater than matrix[item][this id].
          // Example: an item read in cycle 3 whose entry a committing writer raised to 4 fails (3
          // <= 4); with an entry of 2 it passes. A read made in the same cycle as the entry also
          // fails.
          for(counterop=0;counterop<nopescheduled-1;counterop++){
          Operation op=(Operation)operations.elementAt(counterop);
          int tim=op.getTimestamp();
          System.out.println("Pegou o timestamp: "+tim);
          int idItem=op.getIdItem();
          int max=Simulation.matrix[idItem][this.getId()];
          System.out.println("Pegou o valor da matriz: "+max);
          System.out.println("Item: "+idItem);
	  if (tim <= max) {
            resultscheduleoperation=false;
	    break;
	  }
        } // for fim
	// On failure the live history resets, the abort is counted and logged as an 'a' operation on
	// item -1, and the transaction's operations leave the serializable schedule.
	if(!resultscheduleoperation){
          abort();
          System.out.println("Transacao "+o.getIdTransaction()+
                             " abortada");
          Simulation.naborts[id]=Simulation.naborts[id]+1;
          Operation op=new Operation(o.getIdTransaction(),"a",-1);
          ((FScheduler)Simulation.scheduler).addElementOriginalSchedule(op);
          Enumeration e=Simulation.scheduler.getSerializableSchedule();
          while(e.hasMoreElements()){
            Operation p=(Operation)e.nextElement();
            if(o.getIdTransaction()==p.getIdTransaction()){
              ((FScheduler)Simulation.scheduler).removeElementSerializableSchedule(p);
            }
          }
        }else{
          ((FScheduler)Simulation.scheduler).addElementSerializableSchedule(o);
          System.out.println(o.getTipo()+"-"+o.getIdItem()+"-"+
                             o.getIdTransaction());
          // A read links this transaction to every recorded writer of the item, so FScheduler can
          // find it when one of those writers commits.
          if(o.getTipo().equals("r")){
            int[] writeTrans=Simulation.db.getItem(o.getIdItem()).getWriteTransactions();
            for(int j=0;j<writeTrans.length;j++)
              addLiveH(writeTrans[j]);
          }

        }

        // Pauses between operations so the broadcast can move on before the next one.
        try {
          Thread.sleep(300);
        } catch (InterruptedException e) {

          return;
        }
      }else{
        // A commit gets timestamp -1, and the shared commit counter is bumped under the Simulation
        // class lock.
        o.setTimestamp(-1);
	      System.out.println("Transacao "+o.getIdTransaction()+
                           " concluida");
        commit();
        synchronized(Simulation.class){
          Simulation.ncommittedtranclient++;
        }
        Simulation.commitcycle[id]=BroadcastServer.bcycle;
        cont=false;
        ((FScheduler)Simulation.scheduler).
          addElementSerializableSchedule(o);
        break;
      }
    }
  }
  /**
   * Appends tran only if it is absent. The array never grows, so its capacity is the length set at
   * construction or abort.
   */
  synchronized public void addLiveH(int tran){
    int i=0;
    boolean found=false;
    while(!found&&i<indice){
      if(liveh[i]==tran){
        found=true;
      }
      else{
        i++;
      }
    }
    if(!found){
      liveh[indice]=tran;
      indice++;
    }
  }

  synchronized public boolean inLiveH(int tran){
    int i=0;
    boolean found=false;
    while(!found&&i<indice){
      if(liveh[i]==tran){
        found=true;
      }
      else{
        i++;
      }
    }
    return found;
  }

  /**
   * Also looks one level further: for each id in this history, it asks that transaction's own
   * inLiveH. Ids below ntranserver index servertransactions directly; larger ids index
   * clienttransactions at id - ntranserver. Example: with history [5, 2], where server 2 holds [2,
   * 7], inLiveHR(7) is true. The search goes no deeper than that one level.
   */
  synchronized public boolean inLiveHR(int tran){
    int i=0;
    boolean found=false;
    int idTran=0;
    while(!found&&i<indice){
      if(liveh[i]==tran){
        found=true;
      }
      else{
        i++;
      }
    }
    if(!found){
      //procura nas Live Histories das transacoes da Live History
      while(!found&&idTran<indice){
        if(liveh[idTran]<Simulation.ntranserver){
          FServerTransaction st=(FServerTransaction)Simulation.
            servertransactions.elementAt(liveh[idTran]);
          found=st.inLiveH(tran);
        }else{
          FClientTransaction ct=(FClientTransaction)Simulation.
            clienttransactions.elementAt(liveh[idTran]-
                                         Simulation.ntranserver);
          found=ct.inLiveH(tran);
        }
        idTran++;
      }
    }
    return found;
  }

  /**
   * Deletes tran by shifting later entries left, which keeps their order, then shrinks indice. An
   * absent id leaves the history unchanged.
   */
  synchronized public void removeLiveH(int tran){
    if(inLiveH(tran)){
      int i=0;
      boolean found=false;
      while(!found&&i<indice){
        if(liveh[i]==tran){
          found=true;
        }
        else{
          i++;
        }
      }
      if(found){
        for(int j=i;j<indice-1;j++)
          liveh[j]=liveh[j+1];
        indice--;
      }
    }
  }
}
