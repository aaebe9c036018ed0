/*
 * Holds process-wide mutable static values that any code may read or overwrite.
 */
package smart.bitmapUtils;

import java.util.ArrayList;

public class Utils
{
	public static float w = 0, h = 0;
	public static ArrayList<String> packArr = null;
	public static boolean packageisLoad = false;
	public static String name = "name";
}
