package VeldeVan;

//Representa um Item do Banco de Dados

public class Item {
	
	private int id;
	private int value;
	private int committedvalue;
	private int mobiletimestamp;
	private int[] writeTransaction;
    /**
     * Marks the end of the used part of writeTransaction; slots at or past it hold nothing
     * meaningful.
     */
    private int indice=0;

	Item (int _id, int _value){
		id = _id;
		value = _value;
		committedvalue = _value;
		mobiletimestamp = 0;
		// One slot per transaction, read from Simulation when the item is built, so the counts
		// must be set first. Duplicates are skipped on add, so distinct ids up to that count fit.
		this.writeTransaction = new int[Simulation.ntranserver+Simulation.ntranclient];
	}

	Item (int _id){
		id = _id;
		value = 0;
		committedvalue= 0;
		mobiletimestamp = 0;
		this.writeTransaction = new int[Simulation.ntranserver+Simulation.ntranclient];
	}

	public int getId(){
		return id;
	}

	public int getValue(){
		return value;
	}
	
	public int getCommittedValue(){
		return committedvalue;
	}
	
	public int getMobileTimestamp(){
		return mobiletimestamp;
	}

	public void setId(int _id){
		id = _id; 
	}
	
	public void setValue(int _value){
		value = _value;
	}

	public void setCommittedValue(int _committedvalue){
		committedvalue = _committedvalue;
	}
	
	public void setMobileTimestamp(int _mobiletimestamp){
		mobiletimestamp = _mobiletimestamp;
	}

	public void addWriteTransaction(int idTransaction){
	//Adiciona um Indice de Transacao na qual fez um escrita no valor
		if (!writedTransaction(idTransaction)){
			writeTransaction[indice] = idTransaction;
	    	indice=indice+1;
		}
	}

	public boolean writedTransaction(int idTransaction){
	//Verifica se a Transacao está no Vetor de Transacoes que fizeram escrita no Item
		int i=0;
		boolean found = false;
		while( (!found) && (i < indice) )
	  	{	
			if (writeTransaction[i] == idTransaction)
					found = true;
			else
				i=i+1;
        }	
        return found;
	}
	
	/**
	 * Returns a copy of the first indice entries: the transactions that wrote this item.
	 */
	public int[] getWriteTransactions(){
	//Pega o Vetor de Trasacoes que fizeram escrita em um Item
		return java.util.Arrays.copyOf(writeTransaction, indice);
	}

	/**
	 * Removal shifts the later entries one place left, so the remaining ids keep their order.
	 */
	public void removeWriteTransaction(int idTransaction){
		//Remove o Indice da Transacao que escreveu do Vetor de indices de transacoes escritas no Item
		if (writedTransaction(idTransaction)){
			//Primeiro procura pelo elemento
			int i=0;
			boolean found = false;
			while( (!found) && (i < indice) )
			  {	
				if (writeTransaction[i] == idTransaction)
						found = true;
				else
					i=i+1;
		        }	
			//econtrei o indice onde ocorre o elemento
			  if (found){ 
				  //faz o deslocamento nos indices
			    for(int j = i ; j < this.indice-1 ;j++) 
			      this.writeTransaction[j] = this.writeTransaction[j + 1]; 
			      //diminui a marca do fim do vetor 
			    this.indice--; 
			  }  }
	}

}
