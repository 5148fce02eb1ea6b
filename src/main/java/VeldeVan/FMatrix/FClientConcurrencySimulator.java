package VeldeVan.FMatrix;

import VeldeVan.BroadcastServer;
import VeldeVan.ClientTransaction;
import VeldeVan.Item;
import VeldeVan.Operation;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

/**
 * Drives client transactions. On each pass it picks one at random and tries its next operation,
 * until the committed client count reaches the total.
 */
public class FClientConcurrencySimulator extends Thread{
  Random rand;
  public void run(){
    rand=new Random();
    int index=0;
    boolean existop=true;
    boolean cont=false;
    int counterop=0;
    existop = Simulation.ntranclient > Simulation.ncommittedtranclient;

    System.out.println("Client Concurrency Simulator Iniciado");
    
    while(existop){
      cont=false;
      // An empty list makes nextInt throw IllegalArgumentException.
      index=rand.nextInt(Simulation.sclienttransactions.size());
      Operation o=((ClientTransaction)Simulation.sclienttransactions.
                   elementAt(index)).readProxOperation();
      if(o==null){
        System.out.println("Pegou operacao nulo");
        System.out.println(index);
      }
      ClientTransaction t=(ClientTransaction)Simulation.
        sclienttransactions.elementAt(index);
      // Only a commit, or a read whose item is on the channel, is carried out. Writes and null
      // operations leave cont false on this pass.
      if(o==null||!o.getTipo().equals("r")){
        //se a operação não é de leitura o commit deve ser verificado.
        if(o!=null&&o.getTipo().equals("c")) //se a oper. for um commmit
          cont=true;        //a operação deve ser continuada

      }else{
        // The channel holds either an Item or an Integer matrix cell. Only an Item with the wanted
        // id lets the read go ahead.
        Object ob=WirelessChannel.item; //pega o item atual da database
        //verifica se o item na database é o mesmo a ser lido pela operação
        //se o item for diferente, a oper. não é realizada
        if(ob instanceof Item){  //verifica a instancia
          Item i=(Item)ob;
          if(i.getId()==o.getIdItem()){ //compara o item
            // The read cycle stored here is what later validation compares against the matrix.
            o.setTimestamp(BroadcastServer.bcycle); //atualiza o timestamp
            cont=true; //a operação pode ser realizada
            try{ //dormir para o item ser liberado
              // Two seconds equals ten item slots at the server's 200 ms pace.
              sleep(2000);
            }catch(InterruptedException e){
              return ;
            }
          }
        }
      }

      if(cont){ //se A operação for realizada...

        // The count and the original schedule are updated before validation, so an operation that
        // leads to an abort still shows up in the original schedule.
        t.incOperation(); //atualiza o número de operações da transacao
        ((FScheduler)Simulation.scheduler).
          addElementOriginalSchedule(o); //atualiza o schedule original
        if(!o.getTipo().equals("c")){
          //se a operação não for um commit
          boolean resultscheduleoperation=true; //variável de validação
          // Checks the earlier scheduled operations and skips the last one counted. For example,
          // with 3 scheduled, indices 0 and 1 are checked.
          counterop=0; //contador de operações
          Vector vaux=t.getVectorOperations(); //pega o vetor de operações
          //loop de validação. roda até o número de operações
          while (counterop < t.getNopeScheduled() - 1) {
            //pega a operação da transacao
            Operation op = (Operation) vaux.elementAt(counterop);
            //pega o timestamp da operação
            int tim = op.getTimestamp();
            System.out.println("Pegou o timestamp: " + tim);
            int max=0; //variável para armazenar o valor da coluna da matrix
            int idItem = op.getIdItem(); //pega o item da operação
            // The matrix is indexed by item, then transaction id. A failed access leaves max at 0
            // and appends a note to Simulation.erros.
            try{
              //pega o valor da linha da Matrix
              max = Simulation.matrix[idItem][t.getId()];
            }catch (Exception e) {
              //caso dê algum erro
              Simulation.erros = Simulation.erros +
                " Erro no Acesso a Matriz ";
              Simulation.erros = Simulation.erros + " Item: " + idItem;
              Simulation.erros = Simulation.erros + " Transacao: " + t.getId();
            }
            // An operation fails when its read cycle is not later than the matrix cycle. For
            // example, a read in cycle 4 against matrix value 4 aborts, while against 3 it passes.
            System.out.println("Pegou o valor da matriz: " + max);
            System.out.println("Item: " + idItem);
            //verifica se o timestamp não é maior que o valor da matrix
            if (tim < max || tim == max) {
              //se não for, a validação falhou, e resultscheduleoperation é false
              resultscheduleoperation = false;
              break; //sai do loop e nao pergunta o resto do vetor
            }
            counterop++;
          } //se a validação ocorreu, resultscheduleoperation é true

          if (resultscheduleoperation) { //se a validação foi realizada,
            //atualiza o schedule de serialização
            ((FScheduler)Simulation.scheduler).
              addElementSerializableSchedule(o);
            System.out.println(o.getTipo() + "-" + o.getIdItem() + "-" +
                               o.getIdTransaction());

            // Writers of the item that was read join this transaction's live history.
            if (o.getTipo().equals("r")) { //se for uma operação de leitura
              //pega lista de transacoes que sao visinhas da Live Histoty
              int[] writeTrans = Simulation.db.getItem(o.getIdItem()).
                getWriteTransactions();
              //adiciona na Live Histoy
              for (int j = 0; j < writeTrans.length; j++) {
                ( (FClientTransaction)t).addLiveH(writeTrans[j]);
              }
            }
          } else { //se a validação falhou

            // Abort sets the scheduled count to zero, clears the timestamps and resets the live
            // history.
            t.abort(); //mata a transacao
            System.out.println("Transacao " + o.getIdTransaction() +
                               " abortada");
            //atualiza o numero de transacoes abortadas
            Simulation.naborts[t.getId()] =
              Simulation.naborts[t.getId()] + 1;
            //cria um objeto operação para representar o abort da transacao
            Operation op = new Operation(o.getIdTransaction(), "a", -1);
            //atualiza o schedule original
            ((FScheduler)Simulation.scheduler).
              addElementOriginalSchedule(op);
            //percorre o schedule de serialização e remove as
            //operações da transacao
            Enumeration e = Simulation.scheduler.getSerializableSchedule();
            while (e.hasMoreElements()) {
              Operation p = (Operation) e.nextElement();
              if (o.getIdTransaction() == p.getIdTransaction()) {
                ((FScheduler)Simulation.scheduler).
                  removeElementSerializableSchedule(p);
              }
            }
          }
        }else{
          //se for um commit
          
          o.setTimestamp(-1); //timestamp em -1
          System.out.println("Transacao " + o.getIdTransaction() +
                             " concluida");
          t.commit(); //commita a transacao
          // This counter drives both this loop and the broadcast loop.
          Simulation.ncommittedtranclient++;
          //atualiza o ciclo de commit
          try{
            // commitcycle is indexed by id. A failed store is only logged.
            Simulation.commitcycle[t.getId()]=BroadcastServer.bcycle;
          }catch(Exception e){
		System.out.println("Erro no commit de "+t.getId());
          }
          //atualiza o schedule de serialização
          ((FScheduler)Simulation.scheduler).
            addElementSerializableSchedule(o);
          Simulation.removeActiveTransaction(o.getIdTransaction());
        }
      }
    existop=Simulation.ntranclient>Simulation.ncommittedtranclient;
    }

    System.out.println("Simulador de Transacoes Clientes Concluido");
  }
}
