/*
 * Plain holder of six public int fields, with no methods or logic.
 */
package me.MelteNex.Name;

class JD_DateFormat
{	     
	 public  int		D;
	 public int   M;
	 public int	     Y;     
	 public int	     h;
	 public int		 m;
	 public int	     s;     
}
