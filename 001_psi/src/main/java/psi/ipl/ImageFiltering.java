/*
 * Empty IPL subclass with a no-argument constructor that does nothing.
 */
package psi.ipl;

public class ImageFiltering extends IPL
{
	public ImageFiltering()
	{}
}
