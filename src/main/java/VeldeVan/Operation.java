package VeldeVan;

//Representa uma Operação de uma Trasação

public class Operation {

	/**
	 * A commit is stored with item -1 by ServerTransaction.
	 */
	private String tipo; //r ou w ou c
	private int iditem; //id do item
	private int idtransaction; //id da transação
	/**
	 * Stays 0 until setTimestamp is called; clearTimestamp puts it back to 0.
	 */
	private int timestamp; //timestamp de execução no Scheduler

	public Operation(int _idtransaction, String _tipo, int _iditem){
		idtransaction = _idtransaction;
		tipo = _tipo;
		iditem = _iditem;
	}

	public String getTipo(){
		return tipo;
	}

	public int getIdItem(){
		return iditem;
	}

	public int getIdTransaction(){
		return idtransaction;
	}

	public int getTimestamp(){
		return timestamp;
	}

	public void setTimestamp(int t){
		timestamp = t;
	}

	public void clearTimestamp(){
		timestamp=0;
	}
}
