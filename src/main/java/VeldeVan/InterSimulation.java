/*
 * Holds the parameters gathered by the Ambient dialog. On IniciaSimulacao it copies them into the
 * static Simulation state and generates the database and transactions. The class is abstract:
 * Ambient creates InterSimulationFMATRIX or InterSimulationTGST, sets each value through the
 * setters, then calls IniciaSimulacao.
 */
package VeldeVan;

public abstract class InterSimulation {

	private int ntranserver, ntranclient, nopservertransaction, nopclienttransaction, dbsize, serverpool;

	private GuiSim gui;

	/**
	 * Gerencia a inicialização do Thread Principal.
	 * @throws Exception Interrompe a Simulação
	 */
	public void IniciaSimulacao() throws Exception {
		
		// The text areas are wired before generation so any output written during it has a target.
		// A GuiSim must already exist, or these static fields are still null.
		Simulation.jta_TransacoesConcluidas = GuiSim.jta_TC;
		Simulation.jta_OperacoesRealizadas = GuiSim.jta_OR;

		// Transaction counts are copied before the database and the transactions are generated.
		Simulation.ntranserver = getNtranserver();
		Simulation.ntranclient = getNtranclient();
		
		Simulation.genarateDatabase(getDbsize());
		
		Simulation.genarateTransactionsAux();
		
		// nstranserver and stranserverindex both start at the server pool size, and are set only
		// after the transactions exist.
		Simulation.nstranserver = getServerpool();
		
		Simulation.stranserverindex = Simulation.nstranserver;
		
	}
	
	public int getDbsize() {
		
		return dbsize;
		
	}
	
	public void setDbsize(int dbsize) {
		
		this.dbsize = dbsize;
		
	}
	
	public GuiSim getGui() {
		
		return gui;
	}
	
	public void setGui(GuiSim gui) {
		
		this.gui = gui;
	}
	
	public int getNopclienttransaction() {
		
		return nopclienttransaction;
		
	}
	
	public void setNopclienttransaction(int nopclienttransaction) {
		
		this.nopclienttransaction = nopclienttransaction;
		
	}
	
	public int getNopservertransaction() {
		
		return nopservertransaction;
		
	}
	
	public void setNopservertransaction(int nopservertransaction) {
		
		this.nopservertransaction = nopservertransaction;
		
	}
	
	public int getNtranclient() {
		
		return ntranclient;
		
	}
	
	public void setNtranclient(int ntranclient) {
		
		this.ntranclient = ntranclient;
		
	}
	
	public int getNtranserver() {
		
		return ntranserver;
		
	}
	
	public void setNtranserver(int ntranserver) {
		
		this.ntranserver = ntranserver;
		
	}
	
	public int getServerpool() {
		
		return serverpool;
	
	}
	
	public void setServerpool(int serverpool) {
	
		this.serverpool = serverpool;
	
	}
	
}
