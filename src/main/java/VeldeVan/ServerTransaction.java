package VeldeVan;

import java.util.Random;

//Classe que representa uma Transação Servidora

public class ServerTransaction extends Transaction{
	
	//Operações Serão escritas em qualquer posição do BD
	public ServerTransaction(int nope_){
		super(nope_);
		genarateOp();
	}

	/**
	 * Every operation writes to a random item in [0, dblength), and items may repeat. A commit
	 * follows, giving nope + 1 entries.
	 */
	private void genarateOp(){
		rand = new Random();
		for (int j =0; j < nope ; j++){
			operations.addElement(new Operation(id,"w",rand.nextInt(Simulation.dblength)));
		}
		//Adiciona uma Commit no final da lista
		operations.addElement(new Operation(id,"c",-1));
	}

	//Pega a Próxima Operação a ser lida
	public Operation getProxOperation(){
		// nopescheduled may reach nope, because index nope is the commit. After a commit, null is
		// returned.
		if (nope >= nopescheduled){
			if (!getCommit()){
				Operation o= (Operation)operations.elementAt(nopescheduled);
				nopescheduled++;
				return o;
			}else
				return null;
		} else 
				return null;
	}
}
