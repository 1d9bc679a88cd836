/*
 * Sorts a distance array ascending in place by quicksort, applying each swap to parallel index and
 * key arrays too, so callers see the new order of their ints or strings.
 */
package rom;


class RomQuickSort 
{
	private String nomTri = "quickSort";
	private String nomOp = "swap";
	
	int[] TabIndex;
	String[] TabKey;
	double[] TabDist;
	
	private int nbrTest=0;
	private int nbrOp;
	
	/**
	 * Keeps the caller's arrays by reference and creates the unused parallel array, so swap can
	 * always move all three.
	 */
	public RomQuickSort(int[] index,double[] dist) 
	{
		TabIndex=index;
		TabDist=dist;
		TabKey = new String[dist.length];
	}
	
	public RomQuickSort(String[] keys,double[] dist) 
	{
		TabDist=dist;
		TabKey=keys;
		TabIndex=new int[keys.length];
	}
	
	/**
	 * Sorts the range inf..sup inclusive; for example, main's {0.1,0.5,0.3} keeps pivot 0.1 at 0,
	 * then sorting 1..2 swaps 0.5 and 0.3, giving keys a,c,b.
	 */
	public void algorithmeTri(int inf, int sup) {
		if (inf > sup)
			return;
		int i = inf + 1;
		int j = sup;
		while (j > i) {
			while (i < sup && TabDist[i] < TabDist[inf]) {
				i++;
				nbrTest++;
			}
			while (j > inf && TabDist[j] >= TabDist[inf]) {
				j--;
				nbrTest++;
			}
			if (i < j)
				swap(i, j);
		}
		if (TabDist[inf] > TabDist[j]) {
			nbrTest++;
			swap(inf, j);
		}
		if (j - 1 > inf)
			algorithmeTri(inf, j - 1);
		if (j + 1 < sup) {
			algorithmeTri(j + 1, sup);
		}
	}

	private void swap(int i, int j) {
		nbrOp++;
		double temp = TabDist[i];
		TabDist[i] = TabDist[j];
		TabDist[j] = temp;
		
		int tempindex = TabIndex[i];
		TabIndex[i] = TabIndex[j];
		TabIndex[j] = tempindex;
		
		String temps=TabKey[i];
		TabKey[i]=TabKey[j];
		TabKey[j]=temps;
	}
	public static void main(String[] args) 
	{
		String k[] = {"a","b","c"};
		double d[] = {0.1,0.5,0.3};
		RomQuickSort tri = new RomQuickSort(k,d);
		tri.algorithmeTri(0, 2);
		for (int i=0;i<k.length;i++)
			System.out.println(k[i]);
	}
}
