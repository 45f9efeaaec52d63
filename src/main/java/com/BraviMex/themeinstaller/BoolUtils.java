package com.BraviMex.themeinstaller;

/**
 *@brief Class used for converting boolean to integers
 *
 * This class is used to convert a boolean value to an integer value
 * which represent its numeric value (false=0,true=1)
 *
 */

public class BoolUtils {	
/**
*@brief Return integegr value of boolean
*@param theBoolean Boolean to translate into integer
*@return the numerical (integer) value for the boolean given as input
*/
static public int toInt(boolean theBoolean){
	// true gives 1 and false gives 0.
	if(theBoolean==true)return 1;
	else return 0;
	}
}
