/*
 * Checked exception whose constructor prints its message unless it is "Node not Found".
 */
package rom.RomExceptionPkg;

public class RomException extends Exception{
	
	private String Error; 
	
	private String Log=".\\LogError\\Log.txt";
	
	public RomException(String e) 
	{
		super(e);
		Error=e;
		if (!e.equals("Node not Found"))
			System.out.println(e);
	}

}
