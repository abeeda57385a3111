/*
 * Holds the chosen doctor type as global static state, initially "Doctors".
 */
package com.obdalio.doctors;

public class Doctors {
	public static String type= "Doctors";

	public static String getType() {
		return type;
	}

	public static void setType(String type)
	{
		Doctors.type = type;
	}

}
