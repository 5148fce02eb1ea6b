/*
 * Starts a TGST simulation run: after the shared setup it creates the transactions, then the
 * scheduler, whose constructor reads the server transaction list. It then launches the broadcast,
 * concurrency, client and status-refresh threads.
 */
package VeldeVan;

import VeldeVan.TGST.TBroadcastServer;
import VeldeVan.TGST.TClientConcurrencySimulator;

public class InterSimulationTGST extends InterSimulation
{

	public void IniciaSimulacao()throws Exception
	{
		super.IniciaSimulacao();
		Simulation.genarateTTransactions(getNtranserver(),getNtranclient(),getNopservertransaction(),getNopclienttransaction());
		Simulation.genarateTScheduler();

		BroadcastServer bs = new TBroadcastServer();
		bs.start();
		
		ConcurrencySimulator cs = new ConcurrencySimulator();
		cs.start();

		TClientConcurrencySimulator tccs = new TClientConcurrencySimulator();
		tccs.start();

		//Inicia Atualização do Progresso na barra de status
		RefreshThread processo = new RefreshThread(getGui());
		processo.start();
	}

}
