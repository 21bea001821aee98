/*
 * Declares an empty class with no members and no base type.
 */
package com.cmcc.medicalregister.adapter;

public class ListAdapter  {

}
