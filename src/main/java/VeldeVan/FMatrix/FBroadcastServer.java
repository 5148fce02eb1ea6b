package VeldeVan.FMatrix;

import VeldeVan.BroadcastServer;
import VeldeVan.Simulation;
import VeldeVan.WirelessChannel;

public class FBroadcastServer extends BroadcastServer {


  /**
   * Servidor de Broadcast. Modela um servidor que escreve informacao
   * no canal de broadcast, disponibilizando para as transacoes moveis.
   */
  public void run() {
    // The database length is read once and is not refreshed between cycles.
    int dblength=Simulation.dbclone.getLength();
    
    //Envia todos os itens da database (bcast), e ciclos de run
    //continuamente.

    while (bcontinue) {

      bcycle++;

      System.out.println("Ciclo: " + bcycle);

      // Every matrix cell is posted with no pause, and each post replaces the previous one on the
      // channel.
      for(int i=0;i<dblength;i++)
        for(int j=0;j<dblength;j++){
          WirelessChannel.item=new Integer(Simulation.matrix[i][j]);
        }

      // Each item stays on the channel for about 200 ms, so a cycle lasts at least dblength times
      // 200 ms. For example, 50 items take 10 s.
      for (int i = 0; i < dblength; i++) {

        //Atribui Item no canal.
        WirelessChannel.item = Simulation.dbclone.getItem(i);

        try {

          sleep(200);

        } catch (InterruptedException e) {

          // An interrupt ends the thread without printing the statistics.
          return;

        }
      }
      System.out.println("N. Total de Tran. Serv. : "+Simulation.ntranserver);
      System.out.println("N. Tran. Serv. Commitadas: "+
                         Simulation.ncommittedtranserver);
      System.out.println("N. Total de Tran. Cliente. : "+Simulation.ntranclient);
      System.out.println("N. Tran. Cliente. Commitadas: "+
                         Simulation.ncommittedtranclient);
      System.out.println("Todas as comitadas:"+(Simulation.ncommittedtranserver +
        Simulation.ncommittedtranclient));

      System.out.println("Todas as transacoes cliente/servidoras:"+(Simulation.ntranserver+Simulation.ntranclient));

      // The broadcast stops once every client transaction has committed. Server transactions do
      // not affect this check.
      bcontinue = Simulation.ntranclient > Simulation.ncommittedtranclient;
      System.out.println("Valoe de continua:"+bcontinue);

    }

    //Imprime Estatisticas da Simulacao.
    System.out.println("Simulacao Concluida");

    Simulation.printStatistics();
  }
}
