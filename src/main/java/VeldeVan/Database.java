package VeldeVan;

import java.util.Vector;

/**
 * Esta classe implementa o Banco de Dados.
 */
public class Database {

	private Vector items;
	private int	length;

	/**
	 * Retorna uma nova instancia da classe Database
	 * @param _length tamanho do Banco de Dados
	 */
	Database(int _length){
		
		length = _length;
		items =  new Vector();
        
		// Each item is built with its own index, so getItem(id) is a direct lookup by position.
		for (int cont =0; cont < _length; cont++){
			
			Item i = new Item(cont);
			items.addElement(i);
		
        	}
		
	}

	public int getLength(){
		
		return length;
		
	}

	public Item getItem(int _id){
		
        	return (Item) items.elementAt(_id);
		
	}

	public void updateMobileTimestamp(int _id){
        	
        	Item i = (Item) items.elementAt(_id);

        	// The timestamp only moves forward. It is raised to the current broadcast cycle when
        	// it is older.
        	if(i.getMobileTimestamp()<BroadcastServer.bcycle){
            	i.setMobileTimestamp(BroadcastServer.bcycle);
        	}

	}
}
