/*
 * Starts an F-Matrix simulation run. It first checks that the database has no more items than
 * there are server transactions, then runs the shared setup and builds the matrix, transactions
 * and scheduler. Last, it launches the broadcast, concurrency, client and status-refresh threads.
 */
package VeldeVan;

import VeldeVan.FMatrix.FBroadcastServer;
import VeldeVan.FMatrix.FClientConcurrencySimulator;

public class InterSimulationFMATRIX extends InterSimulation
{
	
	public void IniciaSimulacao()throws Exception
	{	
		if (getDbsize() > getNtranserver())
			throw new Exception("O número de itens do banco de dados não pode ser maior que o número de transações no servidor");
		
		super.IniciaSimulacao();
		Simulation.generateMatrix(getNtranserver()+getNtranclient());
		Simulation.genarateFTransactions(getNtranserver(),getNtranclient(),getNopservertransaction(),getNopclienttransaction());
		// The scheduler is built after the transactions because the Scheduler constructor reads
		// Simulation.servertransactions to add its graph nodes.
		Simulation.genarateFScheduler();

		BroadcastServer bs = new FBroadcastServer();
		bs.start();	
		
		ConcurrencySimulator cs = new ConcurrencySimulator();
		cs.start();

		FClientConcurrencySimulator fccs = new FClientConcurrencySimulator();
		fccs.start();

		//Inicia Atualização do Progresso na barra de status
		RefreshThread processo = new RefreshThread(getGui());
		processo.start();
	}
	
}
