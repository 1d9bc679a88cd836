/*
 * Numeric and file helpers with no shared state. Text files become double matrices via
 * ReadTextFile, then conv_tab_str2mat, then conv_str2tab per line. Other helpers sort parallel
 * arrays in place by a distance array (some through RomQuickSort), search and measure arrays,
 * write files after creating parent directories, launch external programs and wait for them, and
 * round doubles.
 */
package rom;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Vector;




public class Tools
{

	

	
	// Splits a space separated line into doubles; unparsable tokens become 9999, empty ones (repeated or trailing spaces) are skipped.
	// The scan ends when charAt runs past the end, the last token is read in the catch.
	public double[] conv_str2tab(String s) 
	{

		int index_s=0;
		int index_e=0;
		int index_cur=0;
		Vector values=new Vector();
		try{
				while (true)
				{
					index_cur=index_s;
					while (s.charAt(index_cur)!=' ') index_cur++;
					index_e=index_cur;
					String tmp=new String(s.substring(index_s,index_e));
					// The inner catch turns a bad token into 9999 without ending the scan; for
					// "1.5 x  2" the result is {1.5, 9999, 2}, the empty token between the two
					// spaces being skipped.
					if(tmp.length()>0) try{values.add(new Double(tmp));} catch(Exception e){values.add(new Double(9999));};
					index_s=index_e+1;
				}
			 }catch(Exception e){String tmp=new String(s.substring(index_s,s.length()));
			 						  // Reached once charAt passes the end; an empty string or one
			 						  // ending in a space leaves an empty tail here, so nothing is
			 						  // added.
			 						  if(tmp.length()>0) try{values.add(new Double(tmp));} catch(Exception e1){values.add(new Double(9999));}
			 }
		double tab[]=new double[values.size()];
		for (int i=0;i<values.size();i++)
		{
			tab[i]=Double.parseDouble(values.get(i).toString());
		}
		return tab;
		
	}

	
	
	

		
	public double[][] conv_tab_str2mat(String s[])
	{
		// Each row is as long as its own line's token count, so rows can differ in length.
		double d[][]=new double[s.length][];
		double dd[];
		for (int j=0;j<s.length;j++)
		{
			dd=conv_str2tab(s[j]);
			d[j]=dd;
		}
		return d;
	}
	
	
	

	
	public double[][] conv_file2mat(String s)
	{
		String[] Tabstr=ReadTextFile(s);
		double[][] mat=conv_tab_str2mat(Tabstr);
		return mat;
	}
	

	
	
	public String[] ReadTextFile(String file)
	{	String line;
		int nb_line=0;
		Vector vec_file=new Vector();
		try (BufferedReader in = new BufferedReader
				  (new FileReader(file)))
		{
			// nb_line counts exactly the entries added, so the array built below matches the
			// vector.
			while((line = in.readLine()) != null)
			{
				vec_file.add(new String(line));
				nb_line++;
			}
		}
		catch (IOException e) 
		{ System.out.print("\nImpossible d'ouvrir le fichier suivant :"+file+"_n");
		  e.printStackTrace(); 
		}
		String tab_file[]=new String[nb_line];
		for(int i=0;i<tab_file.length;i++)
		{
			tab_file[i]=new String(vec_file.get(i).toString());
		}
		return tab_file;
	}
	
	
		
	
	
	/**
	 * Bubble sort that reorders both arrays in place and returns index itself, not a copy. Passes
	 * repeat until one makes no swap, and the loop bound comes from mat, so index must be at least
	 * that long.
	 */
	public int[] sort_mat(double[] mat,int[] index)
	{
		
		int[] matind_sorted=index;
		double[] matdist_sorted=mat;
		int flag=0;
		while (flag==0)
		{
			flag=1;
			for (int i=0;i<mat.length-1;i++)
			{
				if (matdist_sorted[i]>matdist_sorted[i+1])
				{
					int tmp_index=matind_sorted[i];
					double tmp_dist=matdist_sorted[i];
					matind_sorted[i]=matind_sorted[i+1];
					matdist_sorted[i]=matdist_sorted[i+1];
					matind_sorted[i+1]=tmp_index;
					matdist_sorted[i+1]=tmp_dist;
					flag=0;
				}
				
			}
		}	
		return matind_sorted;
	}
	
	public void sort_vec_modif_param(double[] vecdist_sorted,int[] vecind_sorted)
	{
		RomQuickSort r=new RomQuickSort(vecind_sorted,vecdist_sorted);
		// For an empty array this calls algorithmeTri(0, -1), which returns at once.
		r.algorithmeTri(0, vecdist_sorted.length-1);
	}
	
	public void sort_vec_modif_param(double[] vecdist_sorted,String[] vecind_sorted)
	{
		RomQuickSort r=new RomQuickSort(vecind_sorted,vecdist_sorted);
		r.algorithmeTri(0, vecdist_sorted.length-1);
	}

	
		
	
	
	/**
	 * Same bubble sort as sort_mat, but the companion array holds doubles and nothing is returned.
	 */
	public void sort_vec_modif_param(double[] vecdist_sorted,double[] vecind_sorted)
	{
		int flag=0;
		while (flag==0)
		{
			flag=1;
			for (int i=0;i<vecdist_sorted.length-1;i++)
			{
				if (vecdist_sorted[i]>vecdist_sorted[i+1])
				{
					double tmp_index=vecind_sorted[i];
					double tmp_dist=vecdist_sorted[i];
					vecind_sorted[i]=vecind_sorted[i+1];
					vecdist_sorted[i]=vecdist_sorted[i+1];
					vecind_sorted[i+1]=tmp_index;
					vecdist_sorted[i+1]=tmp_dist;
					flag=0;
				}
				
			}
		}		
	}
	
		
	
	public void DescendingSort_vec_modif_param(double[] vecdist_sorted,double[] vecind_sorted)
	{

		int flag=0;
		while (flag==0)
		{
			flag=1;
			for (int i=0;i<vecdist_sorted.length-1;i++)
			{
				// The strict comparison leaves equal values where they are, giving a descending
				// order.
				if (vecdist_sorted[i]<vecdist_sorted[i+1])
				{
					double tmp_index=vecind_sorted[i];
					double tmp_dist=vecdist_sorted[i];
					vecind_sorted[i]=vecind_sorted[i+1];
					vecdist_sorted[i]=vecdist_sorted[i+1];
					vecind_sorted[i+1]=tmp_index;
					vecdist_sorted[i+1]=tmp_dist;
					flag=0;
				}
				
			}
		}
		
	}
	
	
	
		
	
	public double find_min_in_tab(double[] tab)
	{
		// This start value is returned for an empty array or when every element is above it.
		double min=999999999;
		for (int i=0;i<tab.length;i++)
		{
			if (tab[i]<min)
				min=tab[i];
		}
	return min;
	}

		
	
	public int exist_in_vector(Vector tab,double maybe)
	{
		for (int i=0;i<tab.size();i++)
		{
			// Elements are compared through their printed text, so each must print as a number;
			// the first matching position is returned.
			if(Double.parseDouble(tab.get(i).toString())==maybe)
				return i;
		}
		return -1;
	}
	
		
	
	public int exist_in_tab(double[] tab,double maybe)
	{
		for (int i=0;i<tab.length;i++)
		{
			// Exact comparison, so values that differ only by rounding do not match; NaN never
			// matches.
			if(tab[i]==maybe)
				return i;
		}
		return -1;
	}
	
		
	
	public double norme_of_vec(double[] ds)
	{
		double result=0;
		for (int i=0;i<ds.length;i++)
		{
			// Sums the squares before the square root; {3, 4} gives 5.
			result=result+(ds[i]*ds[i]);
		}
		return Math.sqrt(result);
	}
	
	
	public String ReadConsole()
	{
		String name_dir=new String();
		DataInputStream os = new DataInputStream(System.in);
		try {
			// Returns one line from standard input, or the empty string if reading throws.
			name_dir=os.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return name_dir;
	}
	
	
	
	
	
	
	public void WriteStringInTextFile(String FileName,String data)
	{
		// Parent directories must exist before FileOutputStream opens the file; an existing file
		// is overwritten, and the data gets a trailing line separator.
		MakeDirectoryForFile(FileName);
		PrintStream ps;  
		try {
			ps = new PrintStream(
					new DataOutputStream(
					new FileOutputStream(FileName)));
			ps.println(data);
			ps.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	public Integer ConvIntToInteger(int i)
	{
		String s=Integer.toString(i);
		// The string round trip yields an Integer with the same value as i.
		return Integer.valueOf(s);
	}


	
	
	
	public void MakeDirectoryForFile(String NameOfFile)
	{
		File myfile=new File(NameOfFile);
		// getParent is null for a bare name such as "out.txt", in which case no directory is
		// created.
		String parentpath=myfile.getParent();
		if (parentpath!=null)
			new File(parentpath).mkdirs();
	}

	
	
	
	public void ViewXmlFile(String XmlFile)
	{
		Process proc=null;
		try {
			// Opens the file with EXPLORER.EXE and blocks until that process ends.
			proc = Runtime.getRuntime().exec(new String[] {"EXPLORER.EXE", XmlFile});
			proc.getOutputStream();
			try {
				proc.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	

	public void OpenWithNotePad(String File)
	{
		Process proc=null;
		try {
			// Opens the file with NOTEPAD.EXE and blocks until the editor closes.
			proc = Runtime.getRuntime().exec(new String[] {"NOTEPAD.EXE", File});
			proc.getOutputStream();
			try {
				proc.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	
	
		
	
	public void Display2D(String ressource)
	{
		String s;
		Process proc=null;
		try 
		{
			// Runs wgnuplot.exe from the resource folder's gnuplot subfolder on the sc.gnu script
			// there, prints the command, then waits for it to finish.
			String[] command={ressource+File.separator+"gnuplot"+File.separator+"wgnuplot.exe", ressource+File.separator+"gnuplot"+File.separator+"sc.gnu"};
			s=String.join(" ",command);
			System.out.println(s);
			try
			{
				proc = Runtime.getRuntime().exec(command);
				proc.waitFor();
			}catch (InterruptedException e) 
			{e.printStackTrace();}
		} catch (IOException e) {e.printStackTrace();}
	}
	
	
	

	public double FormatDoubleValue2Decimal(double val)
	{
		// DecimalFormat rounds half-even to at most two decimals, with no grouping in this
		// pattern; forcing '.' as separator keeps the text parsable by Double.valueOf in any
		// locale. For example 3.14159 becomes "3.14", then 3.14.
		DecimalFormat df=new DecimalFormat("#######.##");
		DecimalFormatSymbols symbols=new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);
		return Double.valueOf(df.format(val)).doubleValue();
	}
	
	public double FormatDoubleValue3Decimal(double val)
	{
		// Same as the two-decimal version, keeping three decimals.
		DecimalFormat df=new DecimalFormat("#######.###");
		DecimalFormatSymbols symbols=new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);
		return Double.valueOf(df.format(val)).doubleValue();
	}
	
	public double FormatDoubleValue4Decimal(double val)
	{
		// Same again, keeping four decimals.
		DecimalFormat df=new DecimalFormat("#######.####");
		DecimalFormatSymbols symbols=new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		df.setDecimalFormatSymbols(symbols);
		return Double.valueOf(df.format(val)).doubleValue();
	}
}
