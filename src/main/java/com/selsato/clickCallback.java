/*
 * Receives the label of the pressed dialog button, such as "OK".
 */
package com.selsato;

public interface clickCallback
{
	public void onClick(String btnName);

}
