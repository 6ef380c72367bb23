package com.ralrozo.an.wordswipe;

import java.util.Comparator;

/**
 * A raw Comparator on toString() lengths, longest first. Equal lengths compare as 0, so their
 * order depends on the sort. Null elements throw.
 */
public class LengthComparator
// the Comparator which sorts by length, longest first
implements Comparator
{
	@Override
	public int compare(Object obj1, Object obj2)
	{
		Integer  objLen1 = new Integer(obj1.toString().length());
		Integer  objLen2 = new Integer(obj2.toString().length()); 
		
	return objLen2.compareTo( objLen1 );
		
		  
	}
	
	        
	                
}
