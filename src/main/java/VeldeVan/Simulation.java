/*
 * Keeps the simulation's shared state in static fields used by the protocol classes, threads and
 * GUI: the database, the server and client transaction lists and their active subsets,
 * per-transaction abort and cycle counters, and the scheduler. Setup runs genarateDatabase, then
 * one transaction generator, then the matching scheduler generator, because building a scheduler
 * reads the server transaction list. During a run, removeActiveTransaction keeps the active sets
 * current, and printStatistics turns the counters into a report shown in a dialog.
 */
package VeldeVan;

import VeldeVan.FMatrix.FClientTransaction;
import VeldeVan.FMatrix.FScheduler;
import VeldeVan.FMatrix.FServerTransaction;
import VeldeVan.TGST.TClientTransaction;
import VeldeVan.TGST.TScheduler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//Representa a Simulação

public class Simulation {
	
	public static Database db; 	//Banco de Dados da Simulação
	/**
	 * Refers to the same Database object as db, so a change made through either one shows in both.
	 */
	public static Database dbclone;
	public static int dblength; 	//Número de Itens no BD
	public static int ntranserver; //número de transações locais
	public static int ntranclient; //número de transações móveis
	public static Vector servertransactions; //Transações Locais
	public static Vector clienttransactions; //Transações Moveis
	public static Vector sclienttransactions;
	public static Vector sservertransactions;
	/**
	 * How many server transactions the generators place in the active set at the start.
	 */
	public static int nstranserver;
	/**
	 * Position in servertransactions of the next server transaction to move into the active set
	 * when one is removed.
	 */
	public static int stranserverindex;
	public static int nopservertransaction;
	public static int nopclienttransaction;
	public static Scheduler scheduler; //escalonador de operações


	public static int ncommittedtranserver=0;
	public static int ncommittedtranclient=0; 
	/**
	 * Indexed by transaction position: entries 0 to ntranserver-1 are server transactions and the
	 * rest are client transactions, which is how printStatistics reads them.
	 */
	public static int[] naborts;
	public static int[] commitcycle;
	/**
	 * Sized for server transactions only; it holds the broadcast cycle in which each one entered
	 * the active set.
	 */
	public static int[] startedcycle;

	public static int[][] matrix;

	/**
	 * Appended to the end of the statistics report.
	 */
	public static String erros = "";

	public static int[] clienttransactionsaux;
	public static int[] servertransactionsaux;

    /**
     * Point at the last slot of clienttransactionsaux and servertransactionsaux once
     * genarateTransactionsAux has run.
     */
    public static int ctaindex=0;
    public static int staindex=0;
	
	public static JTextArea jta_TransacoesConcluidas;
	public static JTextArea jta_TransacoesAbortadas;
	public static JTextArea jta_OperacoesRealizadas;

	
	//Métodos de Inicialização
	public static void genarateDatabase(int dblength_){
		dblength = dblength_;
		db = new Database(dblength);
		dbclone = db;
	}

	/**
	 * Square, with one row and one column per transaction; 10 server and 5 client transactions
	 * give 15 by 15.
	 */
	public static void generateMatrix( int ntransactions_){
		matrix = new int[ntransactions_][ntransactions_];
	}
	
	//gera transacoes para o TGST
	public static void genarateTTransactions(int ntranserver_, int ntranclient_, int nopservertransaction_, int nopclienttransaction_){
		ntranserver=ntranserver_;
        ntranclient=ntranclient_;
		nopservertransaction=nopservertransaction_;
		nopclienttransaction=nopclienttransaction_;

		servertransactions = new Vector();
		clienttransactions = new Vector();
		
		sservertransactions = new Vector();
		sclienttransactions = new Vector();

		// Counts from 1, so the first nstranserver transactions become active; with nstranserver 3
		// and ntranserver 10, transactions 1 to 3 go into sservertransactions.
		for (int j=1; j <= ntranserver; j++){
			Transaction t = new ServerTransaction(nopservertransaction);

			servertransactions.addElement(t);
			if (j<=nstranserver){
				sservertransactions.addElement(t);
			}
		}		

		// Every client transaction is active from the start.
		for (int j=1; j <= ntranclient; j++){
			Transaction t = new TClientTransaction(nopclienttransaction);

			clienttransactions.addElement(t);
			sclienttransactions.addElement(t);
		}

		// Reallocated on each generation, so counters from an earlier run do not carry over.
		naborts = new int[ntranserver+ntranclient];
		commitcycle = new int[ntranserver+ntranclient];
		startedcycle = new int[ntranserver];
	}
	
	//genera transacoes para F-Matrix
	public static void genarateFTransactions(int ntranserver_, int ntranclient_, int nopservertransaction_, int nopclienttransaction_){
		ntranserver=ntranserver_;
        ntranclient=ntranclient_;
		nopservertransaction=nopservertransaction_;
		nopclienttransaction=nopclienttransaction_;

		servertransactions = new Vector();
		sservertransactions = new Vector();
		clienttransactions = new Vector();
		sclienttransactions = new Vector();

		for (int j=1; j <= ntranserver; j++){
			Transaction t = new FServerTransaction(nopservertransaction);

			servertransactions.addElement(t);
			if (j<=nstranserver){
				sservertransactions.addElement(t);
			}
		}		

		for (int j=1; j <= ntranclient; j++){
			Transaction t = new FClientTransaction(nopclienttransaction);

			clienttransactions.addElement(t);
			sclienttransactions.addElement(t);
		}

		naborts = new int[ntranserver+ntranclient];
		commitcycle = new int[ntranserver+ntranclient];
		startedcycle = new int[ntranserver];
	}


	public static void genarateTScheduler(){
		scheduler = new TScheduler();
	}
	
	public static void genarateFScheduler(){
		scheduler = new FScheduler();
	}

	/**
	 * Runs each client transaction on its own thread; the cast requires every element of
	 * clienttransactions to be a ClientTransaction.
	 */
	public static void startClientTransaction(){
		Enumeration e = clienttransactions.elements();
		while (e.hasMoreElements()){
			ClientTransaction t = (ClientTransaction)e.nextElement();
			Thread tr = new Thread(t);
			tr.start();
		}
	}

	/**
	 * Server ids take 0 to ntranserver-1 and client ids follow them. With 3 server and 2 client
	 * transactions this gives {0,1,2} and {3,4}, with staindex 2 and ctaindex 1.
	 */
	public static void genarateTransactionsAux(){
		servertransactionsaux = new int[ntranserver];
		clienttransactionsaux = new int[ntranclient];
		
		for (int j=0;j < ntranserver; j++){
			servertransactionsaux[j]=j;
		}

		for (int j=0;j < ntranclient; j++){
			clienttransactionsaux[j]=j+ntranserver;
		}		

		ctaindex = ntranclient-1;
		staindex = ntranserver-1;

	}
	
	/**
	 * Synchronized on the class, so removals coming from different threads run one at a time. An
	 * id below ntranserver is treated as a server transaction and any other id as a client
	 * transaction, and each list is searched linearly.
	 */
	public static synchronized void removeActiveTransaction(int idTransaction){
	    //Método sincronizado na classe.
	    //Atualiza a lista de transações ativas.

		int cont = 0;
	    boolean achou = false;
        int id = 0;
        
	    if (idTransaction < ntranserver){
	        System.out.println("Entrou no removeActiveTransaction");
			
			while (cont < sservertransactions.size() && !(achou)){
				System.out.println("Tamanho do Vetor " + sservertransactions.size());
				System.out.println("Valor de cont" + cont);
				Transaction t = (Transaction)sservertransactions.elementAt(cont);
				System.out.println("Entrou np while- procurando - " + t.getId());
	    		if (t.getId() == idTransaction){
					achou=true;
				}else{
					cont++;
					System.out.println("Incrementou o cont");
				}
			}

			if (achou){
				// Removing a server transaction brings in the one at stranserverindex. That
				// transaction's start cycle is stamped with the current broadcast cycle, and
				// refilling stops once the index reaches ntranserver.
				sservertransactions.remove(cont);
				//coloca uma nova transação servidora na lista
                if (stranserverindex < ntranserver ){
				    sservertransactions.addElement(servertransactions.elementAt(stranserverindex));
					startedcycle[stranserverindex] = BroadcastServer.bcycle;
				    stranserverindex++;
                }
				System.out.println("Achou transacao servidora");
			}else
				System.out.println("Nao Achou transacao servidore");
	    }else{
			System.out.println("Entrou no else - Transacao cliente");
			while (cont < sclienttransactions.size() && !(achou)){
				Transaction t=(Transaction)sclienttransactions.elementAt(cont);
	    		if (t.getId() == idTransaction){
                    id = t.getId();
					achou=true;
				}else
					cont++;
			}

			if (achou){
				// Client transactions are removed without a replacement.
				sclienttransactions.remove(cont);
				System.out.println ("Achou transacao cliente- " + cont + "id: " + id);
            }
			else{
				System.out.println("Nao Achou transacao cliente");
			}
		}
	}

	/**
	 * Builds the report in an in-memory buffer and then shows it in a modal dialog; any exception
	 * only prints a console message, and no dialog appears.
	 */
	public static void printStatistics(){	
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		OutputStreamWriter out = new OutputStreamWriter(arrayOutputStream);
		try {
			out.write("-------------------------------------------------");
			// The algorithm header depends on the runtime type of the scheduler.
			if (scheduler instanceof TScheduler){
				out.write("\n");
				out.write("Algoritmo TSGT");
				out.write("\n");
			}
			
			if (scheduler instanceof FScheduler){
				out.write("\n");
				out.write("Algoritmo APROX (F-MATRIX)");
				out.write("\n");
			}
			
			out.write("\n");
			out.write("Parametros");
			out.write("\n");
			out.write("No. de Objetos do BD: " + dblength);
			out.write("\n");
			out.write("No. de Transacoes de Servidor: " + ntranserver);
			out.write("\n");
			out.write("No. de Transacoes Moveis (Clientes): " + ntranclient);
			out.write("\n");
			out.write("No. de Operacoes de Transacoes de Servidor: " + nopservertransaction);
			out.write("\n");
			out.write("No. de Operacoes de Transacoes Moveis (Clientes): " + nopclienttransaction);
			out.write("\n");

			//Escreve o Schedule Original
			out.write("\n");
	    	out.write("Schedule Original");
			out.write("\n");
			out.write("\n");
			Enumeration e1 = scheduler.getOriginalSchedule();
			while (e1.hasMoreElements()){
				Operation op = (Operation)e1.nextElement();
				int id = op.getIdTransaction();
				String opetipo = op.getTipo();
				int iditem = op.getIdItem();
				int timestamp = op.getTimestamp();
				out.write(opetipo + id + "(" + iditem + ") C " + timestamp + " ");
			}

			//Escreve a estatistica do Numero de Aborts
			out.write("\n");
			out.write("\n");
			out.write("Numero Médio de Aborts");
			out.write("\n");
			out.write("\n");
			double numaborts = 0;
			// Client entries start at ntranserver; two clients with 1 and 3 aborts give a total of
			// 4.0 and an average of 2.0.
			for (int i=ntranserver; i < Simulation.naborts.length;i++){
				numaborts = numaborts+Simulation.naborts[i];
			}

			double nma = numaborts/ntranclient;
			out.write(String.valueOf(nma));
			out.write("\n");
			out.write("\n");
			out.write("Total de Aborts: " + numaborts);
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("Número Médio de Ciclos Necessários para Commit - Transacoes Cliente");
			out.write("\n");
			out.write("\n");
			double numciclos = 0;
			// For clients the raw commit cycle is summed, without subtracting a start cycle.
			for (int i=ntranserver; i < Simulation.commitcycle.length;i++){
				numciclos = numciclos+Simulation.commitcycle[i];
			}

			out.write(String.valueOf(numciclos/ntranclient));

			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("\n");
			out.write("Número Médio de Ciclos Necessários para Commit - Transacoes Servidoras");
			out.write("\n");
			out.write("\n");

			int numtransalive = 0;
			numciclos=0;
			// Server cycles are measured from entry into the active set, so a commit at cycle 10
			// after a start at cycle 4 counts 6. A commit cycle of 0 marks the transaction as
			// still running, and it is left out of the divisor.
			for (int i=0; i < ntranserver;i++){
				if (Simulation.commitcycle[i] > 0)
					numciclos=numciclos+(Simulation.commitcycle[i]-Simulation.startedcycle[i]);
				else numtransalive++;
			}

			out.write(String.valueOf(numciclos/(ntranserver-numtransalive)));
			out.write("\n");
			out.write("\n");
			out.write("Tempo de Resposta Médio (Em Unidades de Tempo");
			out.write("\n");
			out.write("\n");
			// numciclos still holds the server cycle sum here. With 6 cycles, 10 items and 2
			// clients, TGST prints 30.0, while the other branch adds 6*10*10/2 to 6*10 and prints
			// 360.0.
			if (scheduler instanceof TScheduler) out.write(Double.toString(numciclos*Simulation.dblength/ntranclient));
			else out.write(""+(numciclos*Simulation.dblength+numciclos*Simulation.dblength*Simulation.dblength/ntranclient));
			out.write("\n");
			out.write("\n");
			out.write("Ultimo Ciclo de Broadcast: " + BroadcastServer.bcycle);
			out.write("\n");
			out.write("\n");
			out.write("Erros: ");
			out.write(erros);
			out.write("\n");
			out.write("------------------------------------------------");
			out.write("\n");
			// Closing flushes the writer, so the buffered characters reach arrayOutputStream
			// before its bytes are read below.
			out.close();
			System.out.println("Pode Fechar");

			JTextArea jta_resumo = new JTextArea();
	        jta_resumo.setColumns(50);
	        jta_resumo.setRows(20);
        	// Decodes with the platform default charset, the same one the OutputStreamWriter used
        	// to encode.
        	jta_resumo.append(new String(arrayOutputStream.toByteArray()));
        	JScrollPane jsp = new JScrollPane( jta_resumo );
            JOptionPane.showMessageDialog(null, jsp,
                                         "Simulação Concluida",
                                         JOptionPane.INFORMATION_MESSAGE);


		}catch(Exception e){System.out.println("Erro ao Escrver");}
		
	}



}
