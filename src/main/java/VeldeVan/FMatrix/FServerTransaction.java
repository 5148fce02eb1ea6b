/*
 * Holds a server transaction's live history, the ids of transactions it has read from, in the same
 * array-plus-count form that FClientTransaction uses. FScheduler fills this history on reads,
 * queries it on commits and trims it on aborts.
 */
package VeldeVan.FMatrix;

import VeldeVan.ServerTransaction;
import VeldeVan.Simulation;

public class FServerTransaction extends ServerTransaction{
  public int[] liveh;
  public int indice=0;

  public FServerTransaction(int nop_){
    super(nop_);
    // The array has ntranserver slots and starts with the transaction's own id.
    liveh=new int[Simulation.ntranserver];
    addLiveH(id);
  }

  /**
   * After an abort the history is empty, without the own id that the constructor adds.
   */
  public void abort(){
    super.abort();
    liveh=new int[Simulation.ntranserver];
    indice=0;
  }

  /**
   * Appends tran only if it is absent; the capacity is the array length.
   */
  public void addLiveH(int tran){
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
   * Checks this history first, then each member's own history one level deep. Ids below
   * ntranserver map to servertransactions, and the rest map to clienttransactions at id -
   * ntranserver.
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
   * Removes tran by shifting later entries left and decrementing indice.
   */
  public void removeLiveH(int tran){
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
