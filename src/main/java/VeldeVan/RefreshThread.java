/*
 * Redraws the simulation window's status panels every five seconds from Simulation's static
 * counters and transaction lists. It stops once the committed client count reaches ntranclient,
 * then writes a final title and does one last refresh.
 */
package VeldeVan;

//Classe de Atualizacao do Painel de Status

public class RefreshThread extends Thread{

	/**
	 * Static, so it is shared by every instance; it is read only to build the window title.
	 */
	public static String Protocolo;
	private GuiSim mainframe;

	public RefreshThread(GuiSim fpai){
		mainframe = fpai;
	}

	/**
	 * Counts the transactions aborted at least once and the total aborts, and lists each aborted
	 * one. It also sums the commit cycles of committed transactions and divides them with integer
	 * division by the whole list size, so commit cycles 3 and 4 over 2 server transactions show as
	 * 3.
	 */
	private void trans_aborts(){
		int client = 0;
		int server = 0;
		int tot_client = 0;
		int tot_server = 0;
		int commitclient = 0;
		int commitserver = 0;

		StringBuffer TransacoesAbortadas = new StringBuffer();

		for (int i=0; i < Simulation.servertransactions.size(); i++){
			Transaction t = (Transaction) Simulation.servertransactions.get(i);
			tot_server = tot_server + t.getNumAborts();
			if (t.getNumAborts() > 0){
				server++;
				TransacoesAbortadas.append("TLocal:" + t.getId() + " - "
						+ t.getNumAborts() + ((t.getNumAborts() > 1) ? "Vezes\n" : "Vez\n"));
			}
			if (t.getCommit()){
				commitserver = commitserver+t.getCommitCycle();
			}
		}

		for (int i=0; i < Simulation.clienttransactions.size(); i++){
			Transaction t = (Transaction) Simulation.clienttransactions.get(i);
			tot_client = tot_client + t.getNumAborts();
			if (t.getNumAborts() > 0){
				client++;
				TransacoesAbortadas.append("TMovel:" + t.getId() + " - "
						+ t.getNumAborts() + ((t.getNumAborts() > 1) ? "Vezes\n" : "Vez\n"));
			}
			if (t.getCommit()){
				commitclient = commitclient+t.getCommitCycle();
			}
		}

		mainframe.addPanel2(Simulation.ntranserver,Simulation.ntranclient,server,client);
		mainframe.addPanel3(commitserver/Simulation.servertransactions.size(),commitclient/Simulation.clienttransactions.size());
		mainframe.addPanel4(tot_server,tot_client);
		GuiSim.jta_TA.setText(TransacoesAbortadas.toString());
	}

	//Thread de Execução
	public void run(){
		while (Simulation.ncommittedtranclient <  Simulation.ntranclient){
			try { 
				mainframe.setTitle(RefreshThread.Protocolo,String.valueOf(BroadcastServer.bcycle));
				mainframe.addPanel1(Simulation.ntranserver,Simulation.ntranclient,Simulation.ncommittedtranserver,Simulation.ncommittedtranclient);
				trans_aborts(); 
				// An interrupt during the sleep ends the thread at once, skipping the final title
				// and summary.
				sleep(5000);
			} catch (InterruptedException e) {return;}

		}

		mainframe.setTitle("Simulação Terminada. Protocolo Usado : " + Protocolo + " Utimo Clico : "
				+ BroadcastServer.bcycle);
		mainframe.addPanel1(Simulation.ntranserver,Simulation.ntranclient,Simulation.ncommittedtranserver,Simulation.ncommittedtranclient); 
		trans_aborts(); 
	}

}
